package api;

import od.b_2;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

/**
 * Price list for one company.
 */
public interface PrecioApi {

    @GET("private/precios/mobile")
    b_2 getPrecios(@Header("Authorization") String token, @Query("codempresa") Integer codempresa);

}
