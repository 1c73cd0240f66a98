/*
 * Retrofit endpoint fetching a company's mobile price list as a raw ResponseBody for the caller to
 * parse.
 */
package api;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface PrecioApi {

    @GET("private/precios/mobile")
    Call<ResponseBody> getPrecios(@Header("Authorization") String token, @Query("codempresa") Integer codempresa);

}
