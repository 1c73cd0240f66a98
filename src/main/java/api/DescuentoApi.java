package api;

import java.util.List;

import od.b_2;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;
import sales.model.SdescSendModel;

/**
 * Discount request endpoints.
 */
public interface DescuentoApi {

    @POST("private/solicituddescuento")
    b_2 saveSolicitudDescuento(@Header("Authorization") String token, @Body List<SdescSendModel> solicitudes);

    /**
     * Filters by date range strings, ERP seller code and user code together.
     */
    @GET("private/solicituddescuento/mobile")
    b_2 getSolicitudesDescuento(
            @Header("Authorization") String token,
            @Query("codempresa") Integer codempresa,
            @Query("codsucursal") Integer codsucursal,
            @Query("fechadesde") String fechadesde,
            @Query("fechahasta") String fechahasta,
            @Query("codvendedorerp") String codvendedorerp,
            @Query("codusuario") Integer codusuario
    );

}
