/*
 * Retrofit endpoint listing numbering records for a company and branch, filtered by reference,
 * type and active flag.
 */
package api;

import java.util.List;

import app.model.BaseRecord;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface NumeracionApi {

    @GET("private/numeraciones")
    Call<List<BaseRecord>> getNumeraciones(
            @Header("Authorization") String token,
            @Query("codempresa") Integer codempresa,
            @Query("codsucursal") Integer codsucursal,
            @Query("referencia") String referencia,
            @Query("activo") boolean activo,
            @Query("tipo") String tipo
    );

}
