/*
 * Retrofit endpoints for POP items assigned to clients: listing the POP catalogue and the client
 * assignments, inserting, updating and deleting assignments in batches, deleting a single
 * assignment or image, and uploading images. Batch writes send the whole list of ClientPopSend as
 * the JSON body.
 */
package api;

import java.util.List;

import app.model.OrderItemBase;
import app.model2.ClientPopSend;
import okhttp3.MultipartBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ClientePopApi {

    // POST with Multipart: file multiple + params GET-like.
    @Multipart
    @POST("private/clientespop/insert/upload-image")
    Call<Void> uploadPopImages(@Header("Authorization") String token, @Part List<MultipartBody.Part> images, @Query("codcliente") Integer codcliente, @Query("codpop") Integer codpop);

    @GET("private/pop")
    Call<List<OrderItemBase>> getPops(@Header("Authorization") String token, @Query("codempresa") Integer codempresa);

    /**
     * The reply is left as a raw ResponseBody, so the caller must read and parse it and then close
     * it.
     */
    @GET("private/clientespop/mobile")
    Call<ResponseBody> getClientesPop(@Header("Authorization") String token, @Query("codempresa") Integer codempresa, @Query("codusuario") Integer codusuario);

    @HTTP(method = "DELETE", path = "private/clientespop/deletelist", hasBody = true)
    Call<Void> deleteClientesPopList(@Header("Authorization") String token, @Body List<ClientPopSend> body);

    @POST("private/clientespop/insertlist")
    Call<Void> insertClientesPopList(@Header("Authorization") String token, @Body List<ClientPopSend> body);

    // DELETE sin Multipart
    @DELETE("private/clientespop/delete-image/{img}")
    Call<Void> deletePopImage(@Header("Authorization") String token, @Path("img") String img);

    /**
     * Removes one assignment by its numeric code in the path, whereas deletePopImage puts an image
     * name in the path instead.
     */
    @DELETE("private/clientespop/{codclientepop}")
    Call<Void> deleteClientePop(@Header("Authorization") String token, @Path("codclientepop") Integer codclientepop);

    @PUT("private/clientespop/updatelist")
    Call<Void> updateClientesPopList(@Header("Authorization") String token, @Body List<ClientPopSend> body);

}
