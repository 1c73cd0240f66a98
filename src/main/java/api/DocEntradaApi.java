package api;

import java.util.List;

import app.model3.DocEntryModel;
import od.b_2;
import okhttp3.MultipartBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * Incoming documents: PUT endpoints write lists, GET endpoints filter by company, branch and ERP
 * truck or user.
 */
public interface DocEntradaApi {

    /**
     * Deletion is a PUT to a separate path carrying the list, not an HTTP DELETE.
     */
    @PUT("private/docentrada/mobilein/borrado")
    b_2 deleteDocEntradas(@Header("Authorization") String token, @Body List<DocEntryModel> list);

    /**
     * Plain save; syncDocEntradas posts the same list type to a different path, so pick the
     * endpoint deliberately.
     */
    @PUT("private/docentrada/mobilein")
    b_2 saveDocEntradas(@Header("Authorization") String token, @Body List<DocEntryModel> list);

    @GET("private/docentrada/mobile/borrado")
    b_2 getDocEntradasBorrado(@Header("Authorization") String token, @Query("codempresa") Integer codempresa, @Query("codsucursal") Integer codsucursal, @Query("codcamionerp") String codcamionerp);

    @GET("private/docentrada/mobile")
    b_2 getDocEntradas(@Header("Authorization") String token, @Query("codempresa") Integer codempresa, @Query("codsucursal") Integer codsucursal, @Query("codcamionerp") String codcamionerp);

    /**
     * Pending collections add a date filter on top of company, branch and truck.
     */
    @GET("private/docentrada/mobile/cobropendiente")
    b_2 getCobroPendiente(@Header("Authorization") String token, @Query("codempresa") Integer codempresa, @Query("codsucursal") Integer codsucursal, @Query("codcamionerp") String codcamionerp, @Query("fecha") String fecha);

    /**
     * Reassigned collections filter by user code instead of ERP truck code.
     */
    @GET("private/docentrada/mobile/cobroreasignado")
    b_2 getCobroReasignado(@Header("Authorization") String token, @Query("codempresa") Integer codempresa, @Query("codsucursal") Integer codsucursal, @Query("codusuario") Integer codusuario);

    /**
     * Images attach to one entry code given in the query string.
     */
    @Multipart
    @POST("private/docentradaimg/upload-image")
    b_2 uploadDocEntradaImages(@Header("Authorization") String token, @Part List<MultipartBody.Part> list, @Query("codentrada") Integer codentrada);

    /**
     * History uses ERP string codes for company and client, with cantidad bounding how many
     * records to ask for.
     */
    @GET("private/docentrada/hist")
    b_2 getHistDocEntrada(
            @Header("Authorization") String token,
            @Query("codempresaerp") String codempresaerp,
            @Query("codclienteerp") String codclienteerp,
            @Query("cantidad") Integer cantidad
    );

    @GET("private/docentrada/mobile/cobroparcial")
    b_2 getCobroParcial(
            @Header("Authorization") String token,
            @Query("codempresa") Integer codempresa,
            @Query("codsucursal") Integer codsucursal,
            @Query("codcamionerp") String codcamionerp
    );

    @GET("private/docentrada/mobile/cobrador")
    b_2 getCobradorDocEntradas(
            @Header("Authorization") String token,
            @Query("codempresa") Integer codempresa,
            @Query("codsucursal") Integer codsucursal,
            @Query("cobrador") String cobrador
    );

    /**
     * Separate sync path taking the same document list as saveDocEntradas.
     */
    @PUT("private/docentrada/mobilesync")
    b_2 syncDocEntradas(@Header("Authorization") String token, @Body List<DocEntryModel> list);

    @GET("private/docentrada/mobile/resync")
    b_2 resyncDocEntradas(
            @Header("Authorization") String token,
            @Query("codempresa") Integer codempresa,
            @Query("codsucursal") Integer codsucursal,
            @Query("codcamionerp") String codcamionerp
    );

}
