package api;

import od.b_2;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

/**
 * Client group catalogue, scoped to one company code.
 */
public interface GrupoClienteApi {

    @GET("private/grupocliente")
    b_2 getGrupoClientes(@Header("Authorization") String token, @Query("codempresa") Integer codempresa);

}
