package api;

import java.util.List;

import app.model.VisitRecord;
import od.b_2;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * Uploads tracking points as visit records.
 */
public interface RastreoUploadApi {

    @POST("private/rastreo")
    b_2 saveRastreo(@Header("Authorization") String token, @Body List<VisitRecord> rastreos);

}
