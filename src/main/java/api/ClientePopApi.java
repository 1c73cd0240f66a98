package api;

import java.util.List;

import app.model2.ClientPopSend;
import od.b_2;
import okhttp3.MultipartBody;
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

/**
 * Client POP material endpoints, mixing images, lists and single deletes.
 */
public interface ClientePopApi {

    // POST with Multipart: file multiple + params GET-like.
    @Multipart
    @POST("private/clientespop/insert/upload-image")
    b_2 uploadPopImages(@Header("Authorization") String token, @Part List<MultipartBody.Part> images, @Query("codcliente") Integer codcliente, @Query("codpop") Integer codpop);

    @GET("private/pop")
    b_2 getPops(@Header("Authorization") String token, @Query("codempresa") Integer codempresa);

    @GET("private/clientespop/mobile")
    b_2 getClientesPop(@Header("Authorization") String token, @Query("codempresa") Integer codempresa, @Query("codusuario") Integer codusuario);

    @HTTP(method = "DELETE", path = "private/clientespop/deletelist", hasBody = true)
    b_2 deleteClientesPopList(@Header("Authorization") String token, @Body List<ClientPopSend> body);

    @POST("private/clientespop/insertlist")
    b_2 insertClientesPopList(@Header("Authorization") String token, @Body List<ClientPopSend> body);

    // DELETE sin Multipart
    @DELETE("private/clientespop/delete-image/{img}")
    b_2 deletePopImage(@Header("Authorization") String token, @Path("img") String img);

    /**
     * Removes one record by its numeric code in the path.
     */
    @DELETE("private/clientespop/{codclientepop}")
    b_2 deleteClientePop(@Header("Authorization") String token, @Path("codclientepop") Integer codclientepop);

    /**
     * List update is a PUT, while insert is a POST to insertlist and delete a DELETE with a body.
     */
    @PUT("private/clientespop/updatelist")
    b_2 updateClientesPopList(@Header("Authorization") String token, @Body List<ClientPopSend> body);

}
