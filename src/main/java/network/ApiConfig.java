package network;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.orm.dsl.Column;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the app's Retrofit client and the server address. The address is the one setting every
 * request reads (the api/ interfaces through this client, app.rest through getBaseUrl()); it comes
 * from the system property "mbusiness.server.url" and can be changed with setBaseUrl.
 */
public class ApiConfig {

    public static final String SERVER_URL_PROPERTY = "mbusiness.server.url";

    private static final ApiConfig instance = new ApiConfig();

    /**
     * The server's JSON carries the first (Spanish) field names, which renamed entity fields keep
     * as their @Column names.
     */
    public static final Gson GSON = new GsonBuilder().setFieldNamingStrategy(field ->
            field.isAnnotationPresent(Column.class) ? field.getAnnotation(Column.class).name().toLowerCase() : field.getName())
            .create();

    /**
     * Ends in "/", because the paths in api/ are relative ("public/login").
     */
    private static String baseUrl = System.getProperty(SERVER_URL_PROPERTY, "http://127.0.0.1:8080/service/rest/");
    private static Retrofit client;

    public static final String DIRECTIONS_URL_PROPERTY = "mbusiness.directions.url";

    /**
     * Address of the Directions web service the route maps ask ("origin", "destination" and "key"
     * go after it): the system property "mbusiness.directions.url", by default the server
     * stand-in's answer to it; setDirectionsUrl changes it.
     */
    private static String directionsUrl = System.getProperty(DIRECTIONS_URL_PROPERTY, "http://127.0.0.1:8080/maps/api/directions/json");

    public static ApiConfig getInstance() {
        return instance;
    }

    public static ApiConfig get() {
        return instance;
    }

    /**
     * Built on first use for the current address; setBaseUrl drops it.
     */
    public static synchronized Retrofit getClient() {
        if (client == null) {
            client = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create(GSON))
                    // callbacks on the main thread, as Retrofit does on a device
                    .callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command))
                    .build();
        }
        return client;
    }

    public static synchronized void setBaseUrl(String url) {
        baseUrl = url;
        client = null;
    }

    public static String getDirectionsUrl() {
        return directionsUrl;
    }

    public static void setDirectionsUrl(String url) {
        directionsUrl = url;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public <T> T create(Class<T> service) {
        return getClient().create(service);
    }

    public <T> T createService(Class<T> service) {
        return create(service);
    }

    public <T> T getService(Class<T> service) {
        return create(service);
    }
}
