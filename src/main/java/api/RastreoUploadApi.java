/*
 * Retrofit endpoint that posts a batch of tracking records as VisitRecord objects and reads no
 * response body.
 */
package api;

import java.util.List;

import app.model.VisitRecord;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface RastreoUploadApi {

    @POST("private/rastreo")
    Call<Void> saveRastreo(@Header("Authorization") String token, @Body List<VisitRecord> rastreos);

}
