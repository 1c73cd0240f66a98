/*
 * Retrofit endpoint returning a company's client groups as a raw ResponseBody, left for the caller
 * to parse.
 */
package api;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface GrupoClienteApi {

    @GET("private/grupocliente")
    Call<ResponseBody> getGrupoClientes(@Header("Authorization") String token, @Query("codempresa") Integer codempresa);

}
