package api;

import java.util.List;

import app.model.CollectionRecord;
import od.b_2;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Collection report and upload endpoints.
 */
public interface CobranzaApi {

    /**
     * The date range goes as plain strings; their format must match what the server expects, since
     * nothing here converts it.
     */
    @GET("private/cobranzas/mobile/reporte")
    b_2 getReporteCobranzas(@Header("Authorization") String token, @Query("codempresa") Integer codempresa, @Query("codsucursal") Integer codsucursal, @Query("codusuario") Integer codusuario, @Query("fechainicio") String fechainicio, @Query("fechafin") String fechafin);

    @POST("private/cobranzas")
    b_2 saveCobranzas(@Header("Authorization") String token, @Body List<CollectionRecord> cobranzas);

}
