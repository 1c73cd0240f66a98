package api;

import od.b_2;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Company endpoints.
 */
public interface EmpresaApi {

    /**
     * The company code forms part of the path, so a null value cannot build the URL.
     */
    @GET("private/empresas/mobile/{codempresa}")
    b_2 getEmpresa(
            @Header("Authorization") String token,
            @Path("codempresa") Integer codempresa
    );

    /**
     * The pdf name goes as a query parameter next to the company code.
     */
    @GET("private/empresas/download-pdf")
    b_2 downloadEmpresaPdf(@Header("Authorization") String token, @Query("codempresa") Integer codempresa, @Query("pdf") String pdf);

}
