/*
 * Retrofit endpoint that fetches a company's banks, filtered by the codempresa query parameter,
 * with the token sent as a header.
 */
package api;

import java.util.List;

import app.model.AbstractBaseC;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface BancoApi {

    @GET("private/bancos")
    Call<List<AbstractBaseC>> getBancos(@Header("Authorization") String token, @Query("codempresa") Integer codempresa);

}
