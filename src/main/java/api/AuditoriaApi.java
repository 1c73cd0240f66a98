package api;

import java.util.List;

import model.AuditoriaFormModel;
import od.b_2;
import okhttp3.MultipartBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * Retrofit endpoints for audits; every private call takes the authorization header value exactly
 * as passed, so the caller supplies any scheme prefix.
 */
public interface AuditoriaApi {

    @POST("private/auditoriamobile")
    b_2 saveAuditorias(@Header("Authorization") String token, @Body List<AuditoriaFormModel> list);

    @GET("private/auditorias/mobile")
    b_2 getAuditorias(@Header("Authorization") String token, @Query("codusuario") Integer codusuario);

    @GET("private/auditoriaimg/verificaimagenes")
    b_2 getVerificaImagenes(@Header("Authorization") String token, @Query("codusuario") Integer codusuario, @Query("fecha") String fecha);

    /**
     * Multipart upload: each part in the list is sent as is, while client, audit and date still
     * travel as query parameters.
     */
    @Multipart
    @POST("private/auditoriaimg/upload-image")
    b_2 uploadAuditoriaImages(@Header("Authorization") String token, @Part List<MultipartBody.Part> list, @Query("codcliente") Integer codcliente, @Query("codauditoria") Integer codauditoria, @Query("fecha") String fecha);

}
