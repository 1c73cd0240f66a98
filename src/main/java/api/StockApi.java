/*
 * Retrofit endpoint querying stock by centre, warehouse and class strings, with no company code;
 * the reply is a raw ResponseBody the caller parses.
 */
package api;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface StockApi {

    @GET("private/stock")
    Call<ResponseBody> getStock(@Header("Authorization") String token, @Query("centro") String centro, @Query("almacen") String almacen, @Query("clase") String clase);

}
