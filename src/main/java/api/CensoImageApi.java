package api;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface CensoImageApi {

    /**
     * The file goes as a multipart part named "file"; the "image" query parameter carries the
     * file's name (the caller passes the census image name, not its content).
     */
    @Multipart
    @POST("private/censo/upload-image")
    Call<Void> uploadCensoImage(
            @Header("Authorization") String token,
            @Part("file") RequestBody file,
            @Query("codcliente") Integer codcliente,
            @Query("image") String base64
    );

}
