/*
 * Retrofit endpoint returning the sales channels for one company, selected by codempresa, with the
 * token in the Authorization header.
 */
package api;

import java.util.List;

import app.model.SalesChannel;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface CanalErpApi {

    @GET("private/canaleserp")
    Call<List<SalesChannel>> getCanalesErp(@Header("Authorization") String token, @Query("codempresa") Integer codempresa);

}
