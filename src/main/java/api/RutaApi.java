package api;

import com.google.gson.JsonElement;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

/**
 * Tracking and route endpoints.
 */
public interface RutaApi {

    /**
     * codusuario is a String here, but an Integer in getResumenZona.
     */
    @GET("private/rastreo")
    Call<JsonElement> getRastreo(
            @Header("Authorization") String token,
            @Query("fechainicio") String fechainicio,
            @Query("fechafin") String fechafin,
            @Query("tipo") String tipo,
            @Query("codusuario") String codusuario
    );

    /**
     * GET /private/rastreo/resumenzona
     * Obtiene el resumen de puntos de rastreo agrupados por zona
     * 
     * @param token Token de autorización
     * @param codusuario Código del usuario
     */
    @GET("private/rastreo/resumenzona")
    Call<JsonElement> getResumenZona(
            @Header("Authorization") String token,
            @Query("codusuario") Integer codusuario
    );

    /**
     * GET /private/rutas/listzonas
     * Obtiene los rastreos agrupados por zona
     * 
     * @param token Token de autorización
     * @param codusuario Código del usuario
     * @param fechainicio Fecha de inicio
     * @param fechafin Fecha de fin
     */
    @GET("private/rutas/listzonas")
    Call<JsonElement> getRutasZonas(
            @Header("Authorization") String token,
            @Query("codusuario") String codusuario,
            @Query("fechainicio") String fechainicio,
            @Query("fechafin") String fechafin
    );

}
