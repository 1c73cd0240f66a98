package api;

import java.util.List;

import app.model.RouteAssignment;
import app.model3.RepartoVisitaDto;
import od.b_2;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Visit endpoints.
 */
public interface VisitaApi {

    /**
     * Sends route assignments to the visits path.
     */
    @POST("private/visitas")
    b_2 saveVisitas(@Header("Authorization") String token, @Body List<RouteAssignment> visitas);

    @GET("private/visitas/hist")
    b_2 getVisitasHist(@Header("Authorization") String token, @Query("codcliente") Integer codcliente, @Query("cantidad") Integer cantidad);

    /**
     * Date range given as strings, filtered by user.
     */
    @GET("private/visitas")
    b_2 getVisitasByUsuario(@Header("Authorization") String token, @Query("codusuario") Integer codusuario, @Query("fechainicio") String fechainicio, @Query("fechafin") String fechafin);

    @GET("private/visitas/{codvisita}")
    b_2 getVisita(@Header("Authorization") String token, @Path("codvisita") Integer codvisita);

    /**
     * Visit states from a start date only, with no end date.
     */
    @GET("private/visitas/estadovisitas")
    b_2 getEstadoVisitas(
            @Header("Authorization") String token,
            @Query("codempresa") Integer codempresa,
            @Query("tipo") String tipo,
            @Query("fechainicio") String fechainicio,
            @Query("codusuario") Integer codusuario
    );

    /**
     * Delivery visits use their own path and DTO, apart from saveVisitas.
     */
    @POST("private/visitasreparto")
    b_2 saveVisitasReparto(@Header("Authorization") String token, @Body List<RepartoVisitaDto> visitas);

}
