/*
 * Retrofit endpoints for the mix: one returns a company's mix filtered by an active flag as a raw
 * body, and the other lists mix clients for a company, date string and user.
 */
package api;

import java.util.List;

import app.model.MixClient;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface MixApi {

    @GET("private/mix")
    Call<ResponseBody> getMix(@Header("Authorization") String token, @Query("codempresa") Integer codempresa, @Query("activo") Boolean activo);

    @GET("private/mix/clientes")
    Call<List<MixClient>> getMixClientes(@Header("Authorization") String token, @Query("codempresa") Integer codempresa, @Query("fecha") String fecha, @Query("codusuario") Integer codusuario);

}
