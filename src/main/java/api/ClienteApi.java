/*
 * Retrofit endpoints for client data: several GET variants that each return a client list for a
 * user code or a collector string, plus a POST that uploads census records. Retrofit puts the
 * token into the Authorization header as given, so any scheme prefix must already be part of the
 * string.
 */
package api;

import java.util.List;

import app.model.ClientCenso;
import app.model.Cliente;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ClienteApi {

    @GET("private/clientes/mobile/cobroreasignado")
    Call<List<Cliente>> getClienteCobroReasignado(@Header("Authorization") String token, @Query("codusuario") Integer codusuario);

    @GET("private/clientes/mobile")
    Call<List<Cliente>> getClientes(@Header("Authorization") String token, @Query("codusuario") Integer codusuario);

    @POST("private/censo")
    Call<List<ClientCenso>> saveCenso(@Header("Authorization") String token, @Body List<ClientCenso> request);

    @GET("private/clientes/mobile/repartidor")
    Call<List<Cliente>> getClientesRepartidor(@Header("Authorization") String token, @Query("codusuario") Integer codusuario);

    /**
     * Unlike the other list calls, this one filters by the collector as a string, not by the
     * numeric user code.
     */
    @GET("private/clientes/mobile/cobrador")
    Call<List<Cliente>> getClientesByCobrador(@Header("Authorization") String token, @Query("cobrador") String cobrador);

    @GET("private/clientes/mobile/resync")
    Call<List<Cliente>> resyncClientes(@Header("Authorization") String token, @Query("codusuario") Integer codusuario);

}
