package api;

import od.b_2;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

/**
 * Product mix endpoints.
 */
public interface MixApi {

    /**
     * Boxed Boolean: a null activo drops the parameter, so the server gets no filter.
     */
    @GET("private/mix")
    b_2 getMix(@Header("Authorization") String token, @Query("codempresa") Integer codempresa, @Query("activo") Boolean activo);

    @GET("private/mix/clientes")
    b_2 getMixClientes(@Header("Authorization") String token, @Query("codempresa") Integer codempresa, @Query("fecha") String fecha, @Query("codusuario") Integer codusuario);

}
