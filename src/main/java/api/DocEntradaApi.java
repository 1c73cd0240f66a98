/*
 * Retrofit endpoints for incoming documents: fetching them in several views (current, deleted,
 * pending, partial or reassigned collection, by collector, resync, client history), writing them
 * back with PUT, and uploading their images. Most GET views are scoped by company, branch and a
 * truck ERP code; the reassigned view uses a user code and the collector view a collector string
 * instead. Writes send a list of DocEntryModel as the body.
 */
package api;

import java.util.List;

import app.model.DocEntry;
import app.model.DocEntryImage;
import app.model3.DocEntryModel;
import okhttp3.MultipartBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface DocEntradaApi {

    /**
     * Deletions are marked with PUT, not DELETE, with the documents to delete in the body;
     * saveDocEntradas uses the same path without the trailing segment and reads back a list.
     */
    @PUT("private/docentrada/mobilein/borrado")
    Call<Void> deleteDocEntradas(@Header("Authorization") String token, @Body List<DocEntryModel> list);

    @PUT("private/docentrada/mobilein")
    Call<List<DocEntryModel>> saveDocEntradas(@Header("Authorization") String token, @Body List<DocEntryModel> list);

    @GET("private/docentrada/mobile/borrado")
    Call<List<DocEntry>> getDocEntradasBorrado(@Header("Authorization") String token, @Query("codempresa") Integer codempresa, @Query("codsucursal") Integer codsucursal, @Query("codcamionerp") String codcamionerp);

    @GET("private/docentrada/mobile")
    Call<List<DocEntry>> getDocEntradas(@Header("Authorization") String token, @Query("codempresa") Integer codempresa, @Query("codsucursal") Integer codsucursal, @Query("codcamionerp") String codcamionerp);

    /**
     * Adds a fecha filter on top of the company, branch and truck scope; the date is passed as a
     * plain string.
     */
    @GET("private/docentrada/mobile/cobropendiente")
    Call<List<DocEntry>> getCobroPendiente(@Header("Authorization") String token, @Query("codempresa") Integer codempresa, @Query("codsucursal") Integer codsucursal, @Query("codcamionerp") String codcamionerp, @Query("fecha") String fecha);

    @GET("private/docentrada/mobile/cobroreasignado")
    Call<List<DocEntry>> getCobroReasignado(@Header("Authorization") String token, @Query("codempresa") Integer codempresa, @Query("codsucursal") Integer codsucursal, @Query("codusuario") Integer codusuario);

    @Multipart
    @POST("private/docentradaimg/upload-image")
    Call<List<DocEntryImage>> uploadDocEntradaImages(@Header("Authorization") String token, @Part List<MultipartBody.Part> list, @Query("codentrada") Integer codentrada);

    /**
     * Scoped by ERP codes for company and client instead of the numeric codes used elsewhere, with
     * cantidad as an extra count parameter; the body is returned raw for the caller to parse.
     */
    @GET("private/docentrada/hist")
    Call<ResponseBody> getHistDocEntrada(
            @Header("Authorization") String token,
            @Query("codempresaerp") String codempresaerp,
            @Query("codclienteerp") String codclienteerp,
            @Query("cantidad") Integer cantidad
    );

    @GET("private/docentrada/mobile/cobroparcial")
    Call<List<DocEntry>> getCobroParcial(
            @Header("Authorization") String token,
            @Query("codempresa") Integer codempresa,
            @Query("codsucursal") Integer codsucursal,
            @Query("codcamionerp") String codcamionerp
    );

    @GET("private/docentrada/mobile/cobrador")
    Call<List<DocEntry>> getCobradorDocEntradas(
            @Header("Authorization") String token,
            @Query("codempresa") Integer codempresa,
            @Query("codsucursal") Integer codsucursal,
            @Query("cobrador") String cobrador
    );

    /**
     * Unlike saveDocEntradas, this PUT reads no response body, so only the status code tells the
     * caller whether it worked.
     */
    @PUT("private/docentrada/mobilesync")
    Call<Void> syncDocEntradas(@Header("Authorization") String token, @Body List<DocEntryModel> list);

    @GET("private/docentrada/mobile/resync")
    Call<List<DocEntry>> resyncDocEntradas(
            @Header("Authorization") String token,
            @Query("codempresa") Integer codempresa,
            @Query("codsucursal") Integer codsucursal,
            @Query("codcamionerp") String codcamionerp
    );

}
