/*
 * Retrofit endpoints for discount requests: a POST that sends a batch of requests and reads no
 * response body, and a GET that lists requests for a company, branch, date range, ERP seller code
 * and user.
 */
package api;

import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;
import sales.model.SdescSendModel;

public interface DescuentoApi {

    @POST("private/solicituddescuento")
    Call<Void> saveSolicitudDescuento(@Header("Authorization") String token, @Body List<SdescSendModel> solicitudes);

    /**
     * The dates are sent as plain strings, so the caller must already format them the way the
     * server expects.
     */
    @GET("private/solicituddescuento/mobile")
    Call<ResponseBody> getSolicitudesDescuento(
            @Header("Authorization") String token,
            @Query("codempresa") Integer codempresa,
            @Query("codsucursal") Integer codsucursal,
            @Query("fechadesde") String fechadesde,
            @Query("fechahasta") String fechahasta,
            @Query("codvendedorerp") String codvendedorerp,
            @Query("codusuario") Integer codusuario
    );

}
