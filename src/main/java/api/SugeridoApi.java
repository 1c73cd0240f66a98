/*
 * Retrofit endpoints returning raw bodies: suggestions for a user, and product recommendations for
 * a client identified by its ERP code rather than a numeric code.
 */
package api;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface SugeridoApi {

    @GET("private/sugeridos/mobile")
    Call<ResponseBody> getSugeridos(@Header("Authorization") String token, @Query("codusuario") Integer codusuario);

    @GET("private/productos_ia/recomenders")
    Call<ResponseBody> getProductosIa(@Header("Authorization") String token, @Query("codclienteerp") String codclienteerp);

}
