/*
 * Retrofit endpoint listing a company's payment methods, read as ClienteBase records, with the
 * token sent in the Authorization header.
 */
package api;

import java.util.List;

import app.model.ClienteBase;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface MedioPagoApi {

    @GET("private/mediopago")
    Call<List<ClienteBase>> getMedioPagos(@Header("Authorization") String token, @Query("codempresa") Integer codempresa);

}
