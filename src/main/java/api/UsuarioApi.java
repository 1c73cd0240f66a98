package api;

import java.util.Map;

import od.b_2;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;
import retrofit2.http.PUT;
import retrofit2.http.Url;

/**
 * User endpoints.
 */
public interface UsuarioApi {

    /**
     * The user id goes in the path, so it must not be null.
     */
    @GET("private/usuarios/{id}")
    b_2 getUsuario(@Header("Authorization") String token, @Path("id") Integer id);

    /**
     * GET a una URL completa usando @Url
     */
    @GET
    b_2 getUsuarioByUrl(@Header("Authorization") String token, @Url String url);

    /**
     * Actualiza el token de Firebase FCM del usuario
     */
    @PUT("private/usuarios/token/firebase")
    b_2 updateFirebaseToken(@Header("Authorization") String token, @Body Map<String, Object> request);

}
