/*
 * Retrofit endpoint that posts a batch of sync logs and reads the reply as a single LogSyncDto.
 */
package api;

import java.util.List;

import app.model2.LogSyncDto;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface LogApi {

    @POST("private/log/insertar")
    Call<LogSyncDto> insertLogs(@Header("Authorization") String token, @Body List<LogSyncDto> logs);

}
