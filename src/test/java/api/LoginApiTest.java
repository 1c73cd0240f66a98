package api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import app.model.Usuario;
import app.rest.HttpRequester;
import network.ApiConfig;
import okhttp3.ResponseBody;
import retrofit2.Response;
import server.StubServer;

/**
 * Login and the company download (Login.performLogin / loadCompanyInfo) through the app's own
 * Retrofit client and api/ interfaces, against the stand-in server started on a free port; the
 * string-path requests (app.rest) go to the same configured server.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginApiTest {

    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(0);
        ApiConfig.setBaseUrl(server.baseUrl());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private Response<Usuario> login(String usuario, String password) throws Exception {
        Map<String, Object> formulario = new HashMap<>();
        formulario.put("usuario", usuario);
        formulario.put("password", password);
        return ApiConfig.getClient().create(LoginApi.class).login(formulario).execute();
    }

    @Test
    public void loginReturnsTheUserAndDownloadsItsCompany() throws Exception {
        Response<Usuario> login = login("vendedor", "clave");
        assertTrue(login.isSuccessful());
        Usuario usuario = login.body();
        assertEquals("VENDEDOR", usuario.getRol());

        String authHeader = "Basic " + Base64.encodeToString(("vendedor:clave").getBytes(), Base64.NO_WRAP);
        Response<ResponseBody> empresa = ApiConfig.getInstance().create(EmpresaApi.class)
                .getEmpresa(authHeader, usuario.getCodempresa()).execute();
        assertTrue(empresa.isSuccessful());
        JSONObject json = new JSONObject(empresa.body().string());
        assertEquals((int) usuario.getCodempresa(), json.getInt("codempresa"));
        assertEquals("Distribuidora Ejemplo S.A.", json.getString("razonsocial"));
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        Response<Usuario> login = login("vendedor", "otra");
        assertFalse(login.isSuccessful());
        assertEquals(401, login.code());
    }

    @Test
    public void stringPathRequestsGoToTheConfiguredServer() throws Exception {
        String auth = login("vendedor", "clave").body().getAuth();
        String result = new HttpRequester(RuntimeEnvironment.getApplication())
                .sendRequest(new String[]{"GET", "/private/estadosvisita", auth});
        assertTrue(result, result.startsWith("200|["));
    }
}
