package api;

import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Url;

/**
 * User endpoints.
 */
public interface UsuarioApi {

    /**
     * The user id goes in the path, so it must not be null.
     */
    @GET("private/usuarios/{id}")
    Call<ResponseBody> getUsuario(@Header("Authorization") String token, @Path("id") Integer id);

    /**
     * GET a una URL completa usando @Url
     */
    @GET
    Call<ResponseBody> getUsuarioByUrl(@Header("Authorization") String token, @Url String url);

    /**
     * Actualiza el token de Firebase FCM del usuario
     */
    @PUT("private/usuarios/token/firebase")
    Call<Void> updateFirebaseToken(@Header("Authorization") String token, @Body Map<String, Object> request);

}
