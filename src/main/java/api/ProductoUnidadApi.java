/*
 * Retrofit endpoint listing product units for a company, deserialized as ProductoUnidad records,
 * with the token sent in the Authorization header.
 */
package api;

import java.util.List;

import app.model.ProductoUnidad;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface ProductoUnidadApi {

    @GET("private/productosunidad")
    Call<List<ProductoUnidad>> getProductosUnidad(@Header("Authorization") String token, @Query("codempresa") Integer codempresa);

}
