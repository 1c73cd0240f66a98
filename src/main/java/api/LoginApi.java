/*
 * Login endpoint under the public path; it sends no Authorization header, only a map body.
 */
package api;

import java.util.Map;

import app.model.Usuario;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface LoginApi {

    @POST("public/login")
    Call<Usuario> login(@Body Map<String, Object> request);

}
