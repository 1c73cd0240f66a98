package api;

import java.util.List;

import app.model.ClientCenso;
import od.b_2;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Client endpoints; most filter by user code, except the collector lookup, which filters by a
 * collector string.
 */
public interface ClienteApi {

    @GET("private/clientes/mobile/cobroreasignado")
    b_2 getClienteCobroReasignado(@Header("Authorization") String token, @Query("codusuario") Integer codusuario);

    @GET("private/clientes/mobile")
    b_2 getClientes(@Header("Authorization") String token, @Query("codusuario") Integer codusuario);

    /**
     * Sends the whole census list in one body, so one request carries every pending record.
     */
    @POST("private/censo")
    b_2 saveCenso(@Header("Authorization") String token, @Body List<ClientCenso> request);

    @GET("private/clientes/mobile/repartidor")
    b_2 getClientesRepartidor(@Header("Authorization") String token, @Query("codusuario") Integer codusuario);

    @GET("private/clientes/mobile/cobrador")
    b_2 getClientesByCobrador(@Header("Authorization") String token, @Query("cobrador") String cobrador);

    @GET("private/clientes/mobile/resync")
    b_2 resyncClientes(@Header("Authorization") String token, @Query("codusuario") Integer codusuario);

}
