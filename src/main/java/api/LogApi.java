package api;

import java.util.List;

import app.model2.LogSyncDto;
import od.b_2;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * Sends accumulated sync logs as one list.
 */
public interface LogApi {

    @POST("private/log/insertar")
    b_2 insertLogs(@Header("Authorization") String token, @Body List<LogSyncDto> logs);

}
