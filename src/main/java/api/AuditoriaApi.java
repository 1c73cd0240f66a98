/*
 * Declares the Retrofit endpoints for audits: uploading audit forms, listing a user's audits,
 * checking which images exist for a user and date, and uploading audit photos. Every call sends
 * the caller's token in the Authorization header.
 */
package api;

import java.util.List;

import app.model.Audit;
import app.model.AuditImage;
import app.model.DataRecord;
import model.AuditoriaFormModel;
import okhttp3.MultipartBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface AuditoriaApi {

    @POST("private/auditoriamobile")
    Call<List<Audit>> saveAuditorias(@Header("Authorization") String token, @Body List<AuditoriaFormModel> list);

    @GET("private/auditorias/mobile")
    Call<List<DataRecord>> getAuditorias(@Header("Authorization") String token, @Query("codusuario") Integer codusuario);

    @GET("private/auditoriaimg/verificaimagenes")
    Call<ResponseBody> getVerificaImagenes(@Header("Authorization") String token, @Query("codusuario") Integer codusuario, @Query("fecha") String fecha);

    /**
     * Each list element goes as its own multipart part, while the audit, client and date travel as
     * query parameters rather than form fields; the reply is read as a list of AuditImage.
     */
    @Multipart
    @POST("private/auditoriaimg/upload-image")
    Call<List<AuditImage>> uploadAuditoriaImages(@Header("Authorization") String token, @Part List<MultipartBody.Part> list, @Query("codauditoria") Integer codauditoria, @Query("codcliente") Integer codcliente, @Query("fecha") String fecha);

}
