package api;

import od.b_2;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

/**
 * Bank catalogue lookup, scoped to one company code.
 */
public interface BancoApi {

    @GET("private/bancos")
    b_2 getBancos(@Header("Authorization") String token, @Query("codempresa") Integer codempresa);

}
