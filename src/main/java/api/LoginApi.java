package api;

import java.util.Map;

import od.b_2;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Public login, so no authorization header; the credentials map becomes the JSON body.
 */
public interface LoginApi {

    @POST("public/login")
    b_2 login(@Body Map<String, Object> request);

}
