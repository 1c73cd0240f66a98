/*
 * Retrofit endpoints for visits: posting route visits and delivery visits in batches, reading a
 * client's visit history, a user's visits in a date range, a single visit by code, and visit
 * states read as VisitaEstadoMes records. Results returned as a raw ResponseBody leave parsing to
 * the caller.
 */
package api;

import java.util.List;

import app.model.ClientRecord;
import app.model.RouteAssignment;
import app.model.VisitaEstadoMes;
import app.model3.RepartoVisitaDto;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface VisitaApi {

    /**
     * Sends RouteAssignment items but reads the reply as ClientRecord items, so the request and
     * response types differ.
     */
    @POST("private/visitas")
    Call<List<ClientRecord>> saveVisitas(@Header("Authorization") String token, @Body List<RouteAssignment> visitas);

    @GET("private/visitas/hist")
    Call<ResponseBody> getVisitasHist(@Header("Authorization") String token, @Query("codcliente") Integer codcliente, @Query("cantidad") Integer cantidad);

    @GET("private/visitas")
    Call<ResponseBody> getVisitasByUsuario(@Header("Authorization") String token, @Query("codusuario") Integer codusuario, @Query("fechainicio") String fechainicio, @Query("fechafin") String fechafin);

    @GET("private/visitas/{codvisita}")
    Call<ResponseBody> getVisita(@Header("Authorization") String token, @Path("codvisita") Integer codvisita);

    @GET("private/visitas/estadovisitas")
    Call<List<VisitaEstadoMes>> getEstadoVisitas(
            @Header("Authorization") String token,
            @Query("codempresa") Integer codempresa,
            @Query("tipo") String tipo,
            @Query("fechainicio") String fechainicio,
            @Query("codusuario") Integer codusuario
    );

    /**
     * Unlike saveVisitas, the same RepartoVisitaDto type is used for both the request body and the
     * response list.
     */
    @POST("private/visitasreparto")
    Call<List<RepartoVisitaDto>> saveVisitasReparto(@Header("Authorization") String token, @Body List<RepartoVisitaDto> visitas);

}
