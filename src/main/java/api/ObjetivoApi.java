/*
 * Retrofit endpoints for targets: a monthly target, the objetivos/vs view, and a yearly
 * commissionable target. Two methods call the same private/objetivos/vs path and differ only in
 * which query parameters they send.
 */
package api;

import com.google.gson.JsonElement;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface ObjetivoApi {

    @GET("private/objetivomensual")
    Call<ResponseBody> getObjetivoMensual(
            @Header("Authorization") String token,
            @Query("codempresa") Integer codempresa,
            @Query("mes") Integer mes,
            @Query("anho") Integer anho,
            @Query("codempresaerp") String codempresaerp,
            @Query("codvendedorerp") String codvendedorerp,
            @Query("codsupervisorerp") String codsupervisorerp,
            @Query("codsucursalerp") String codsucursalerp
    );

    /**
     * Returns a generic Gson JsonElement, so the caller walks the JSON tree itself instead of
     * mapping it to a model class.
     */
    @GET("private/objetivos/vs")
    Call<JsonElement> getObjetivosVs(
            @Header("Authorization") String token,
            @Query("codempresa") Integer codempresa,
            @Query("mes") Integer mes,
            @Query("anho") Integer anho,
            @Query("codsupervisorerp") String codsupervisorerp,
            @Query("codvendedorerp")  String codvendedorerp
    );

    /**
     * Obtiene el objetivo comisionable desde el backend
     */
    @GET("private/objetivocomisionable")
    Call<ResponseBody> getObjetivoComisionable(
            @Header("Authorization") String token,
            @Query("codempresa") Integer codempresa,
            @Query("anho") Integer anho
    );

    /**
     * Uses the same path as getObjetivosVs but adds branch and company ERP codes. Retrofit drops
     * null query parameters, so passing null for both extra codes makes the two calls send the
     * same query.
     */
    @GET("private/objetivos/vs")
    Call<JsonElement> getObjetivosVsByErp(
            @Header("Authorization") String token,
            @Query("codempresa") Integer codempresa,
            @Query("mes") Integer mes,
            @Query("anho") Integer anho,
            @Query("codsucursalerp") String codsucursalerp,
            @Query("codsupervisorerp") String codsupervisorerp,
            @Query("codvendedorerp") String codvendedorerp,
            @Query("codempresaerp") String codempresaerp
    );

}
