package api;

import od.b_2;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

/**
 * Product unit catalogue for one company.
 */
public interface ProductoUnidadApi {

    @GET("private/productosunidad")
    b_2 getProductosUnidad(@Header("Authorization") String token, @Query("codempresa") Integer codempresa);

}
