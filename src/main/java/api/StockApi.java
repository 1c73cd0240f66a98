package api;

import od.b_2;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

/**
 * Stock query by centre, warehouse and class strings.
 */
public interface StockApi {

    @GET("private/stock")
    b_2 getStock(@Header("Authorization") String token, @Query("centro") String centro, @Query("almacen") String almacen, @Query("clase") String clase);

}
