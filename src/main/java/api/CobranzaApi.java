/*
 * Retrofit endpoints for collections: a report for a company, branch and user over a start and end
 * date range, returned as a raw body, and a POST that uploads collection records and reads back a
 * list of CollectionRecord.
 */
package api;

import java.util.List;

import app.model.CollectionRecord;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface CobranzaApi {

    @GET("private/cobranzas/mobile/reporte")
    Call<ResponseBody> getReporteCobranzas(@Header("Authorization") String token, @Query("codempresa") Integer codempresa, @Query("codsucursal") Integer codsucursal, @Query("codusuario") Integer codusuario, @Query("fechainicio") String fechainicio, @Query("fechafin") String fechafin);

    @POST("private/cobranzas")
    Call<List<CollectionRecord>> saveCobranzas(@Header("Authorization") String token, @Body List<CollectionRecord> cobranzas);

}
