package api;

import od.b_2;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

/**
 * ERP channel catalogue lookup, scoped to one company code.
 */
public interface CanalErpApi {

    @GET("private/canaleserp")
    b_2 getCanalesErp(@Header("Authorization") String token, @Query("codempresa") Integer codempresa);

}
