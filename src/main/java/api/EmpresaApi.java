/*
 * Retrofit endpoints for company data: one GET with the company code in the path, and one that
 * downloads a named PDF for a company as a raw ResponseBody that the caller must stream or save.
 */
package api;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface EmpresaApi {

    @GET("private/empresas/mobile/{codempresa}")
    Call<ResponseBody> getEmpresa(
            @Header("Authorization") String token,
            @Path("codempresa") Integer codempresa
    );

    @GET("private/empresas/download-pdf")
    Call<ResponseBody> downloadEmpresaPdf(@Header("Authorization") String token, @Query("codempresa") Integer codempresa, @Query("pdf") String pdf);

}
