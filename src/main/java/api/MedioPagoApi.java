package api;

import od.b_2;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

/**
 * Payment method catalogue, scoped to one company code.
 */
public interface MedioPagoApi {

    @GET("private/mediopago")
    b_2 getMedioPagos(@Header("Authorization") String token, @Query("codempresa") Integer codempresa);

}
