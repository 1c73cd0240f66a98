package api;

import od.b_2;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

/**
 * Monthly objective endpoints.
 */
public interface ObjetivoApi {

    @GET("private/objetivomensual")
    b_2 getObjetivoMensual(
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
     * Same path as getObjetivosVsByErp; this variant sends only supervisor and seller, omitting
     * branch and ERP company.
     */
    @GET("private/objetivos/vs")
    b_2 getObjetivosVs(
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
    b_2 getObjetivoComisionable(
            @Header("Authorization") String token,
            @Query("codempresa") Integer codempresa,
            @Query("anho") Integer anho
    );

    /**
     * Same path as getObjetivosVs with the extra ERP branch and company filters; Retrofit omits
     * null query values.
     */
    @GET("private/objetivos/vs")
    b_2 getObjetivosVsByErp(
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
