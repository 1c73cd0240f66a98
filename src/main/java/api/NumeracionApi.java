package api;

import od.b_2;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

/**
 * Numbering series lookup.
 */
public interface NumeracionApi {

    /**
     * activo is a primitive boolean, so it is always sent, unlike the boxed filters elsewhere.
     */
    @GET("private/numeraciones")
    b_2 getNumeraciones(
            @Header("Authorization") String token,
            @Query("codempresa") Integer codempresa,
            @Query("codsucursal") Integer codsucursal,
            @Query("referencia") String referencia,
            @Query("activo") boolean activo,
            @Query("tipo") String tipo
    );

}
