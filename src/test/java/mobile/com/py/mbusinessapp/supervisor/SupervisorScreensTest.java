package mobile.com.py.mbusinessapp.supervisor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieEntry;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import api.LoginApi;
import app.model.Usuario;
import maps.MapStandIn;
import mobile.com.py.mbusinessapp.Menu;
import mobile.com.py.mbusinessapp.R;
import network.ApiConfig;
import okhttp3.Credentials;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import server.StubServer;

/** The supervisor's screens on the server stand-in, logged in as "supervisor" (team: Ana Vendedora, Victor Vendedor). */
@RunWith(RobolectricTestRunner.class)
public class SupervisorScreensTest {

    private StubServer server;

    @Before
    public void logInAsSupervisor() throws Exception {
        server = StubServer.start(0);
        ApiConfig.setBaseUrl(server.baseUrl());
        Map<String, Object> form = new HashMap<>();
        form.put("usuario", "supervisor");
        form.put("password", "clave");
        // As Login.onServerResponse keeps it
        Usuario usuario = ApiConfig.getClient().create(LoginApi.class).login(form).execute().body();
        usuario.setPassword("clave");
        usuario.save();
        Menu.authHeader = Credentials.basic("supervisor", "clave");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private String http(String method, String path, String user, String json) throws Exception {
        Request.Builder b = new Request.Builder().url(server.baseUrl() + path).header("Authorization", Credentials.basic(user, "clave"));
        if (json != null) b.method(method, RequestBody.create(MediaType.parse("application/json"), json));
        return new OkHttpClient().newCall(b.build()).execute().body().string();
    }

    // GPS points as the seller's phone posts them
    private void track(String user, String... latLng) throws Exception {
        StringBuilder json = new StringBuilder("[");
        for (int i = 0; i < latLng.length; i++) {
            String[] p = latLng[i].split(",");
            json.append(i > 0 ? "," : "").append("{\"latitud\":\"").append(p[0]).append("\",\"longitud\":\"").append(p[1])
                    .append("\",\"bateria\":80,\"gpsactivo\":\"true\",\"imei\":\"m-1\",\"tipored\":\"GPS_PROVIDER\",\"version\":\"1.0\",\"fechacaptura\":")
                    .append(System.currentTimeMillis() - 60000L * (latLng.length - i)).append("}");
        }
        http("POST", "private/rastreo", user, json.append("]").toString());
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
    }

    private static View withText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    private static void pick(Spinner spinner, String item) {
        for (int i = 0; i < spinner.getAdapter().getCount(); i++)
            if (spinner.getAdapter().getItem(i).toString().equals(item)) spinner.setSelection(i);
        ShadowLooper.idleMainLooper();
    }

    private static LatLng at(String latLng) {
        String[] p = latLng.split(",");
        return new LatLng(Double.parseDouble(p[0]), Double.parseDouble(p[1]));
    }

    // one marker per supervised seller, at the last point the stand-in keeps for each
    @Test
    public void summaryMarksEachSellersLastPoint() throws Exception {
        track("vendedor", "-25.2800,-57.6300", "-25.2900,-57.6400");
        track("vendedor2", "-25.3100,-57.6100");
        ResumenTrackingActivity screen = Robolectric.buildActivity(ResumenTrackingActivity.class).setup().get();
        MapStandIn map = new MapStandIn();

        screen.onMapReady(map.map);
        screen.onMapLoaded();
        Spinner sellers = screen.findViewById(R.id.spinner_vendedor1);
        await(() -> sellers.getAdapter() != null);

        Map<String, LatLng> marked = new HashMap<>();
        for (MarkerOptions o : map.<MarkerOptions>added("addMarker")) marked.put(o.getTitle(), o.getPosition());
        Map<String, LatLng> expected = new HashMap<>();
        expected.put("1, Ana Vendedora", at("-25.2900,-57.6400"));
        expected.put("6, Victor Vendedor", at("-25.3100,-57.6100"));
        assertEquals(expected, marked);
        assertEquals(3, sellers.getAdapter().getCount());
    }

    private TrackingVendedorActivity historyOf(String seller) throws Exception {
        TrackingVendedorActivity screen = Robolectric.buildActivity(TrackingVendedorActivity.class).setup().get();
        Spinner sellers = screen.findViewById(R.id.spinner_vendedor);
        await(() -> sellers.getAdapter() != null);
        pick(sellers, seller);
        withText(screen.getWindow().getDecorView(), "Ver mapa").performClick();
        return screen;
    }

    // the day's points of the seller, numbered and joined in the order they were taken
    @Test
    public void historyDrawsThePostedPointsInOrder() throws Exception {
        track("vendedor", "-25.2800,-57.6300", "-25.2900,-57.6400");
        TrackingVendedorActivity screen = historyOf("Ana Vendedora");
        await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(MapsTrackingActivity.class.getName(), next.getComponent().getClassName());

        MapsTrackingActivity mapScreen = Robolectric.buildActivity(MapsTrackingActivity.class, next).setup().get();
        MapStandIn map = new MapStandIn();
        mapScreen.onMapReady(map.map);

        List<String> titles = new ArrayList<>();
        List<LatLng> points = new ArrayList<>();
        for (MarkerOptions o : map.<MarkerOptions>added("addMarker")) {
            titles.add(o.getTitle());
            points.add(o.getPosition());
        }
        assertEquals(Arrays.asList("Secuencia: 1 - Usuario: 1, Ana Vendedora", "Secuencia: 2 - Usuario: 1, Ana Vendedora"), titles);
        assertEquals(Arrays.asList(at("-25.2800,-57.6300"), at("-25.2900,-57.6400")), points);
        List<PolylineOptions> lines = map.added("addPolyline");
        assertEquals(1, lines.size());
        assertEquals(points, lines.get(0).getPoints());
    }

    // a seller with no points that day gets the code's message, and no map
    @Test
    public void emptyHistoryShowsMessage() throws Exception {
        track("vendedor", "-25.2800,-57.6300");
        TrackingVendedorActivity screen = historyOf("Victor Vendedor");
        await(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("No existen rastreos", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    // the seller's objective as the stand-in reckons it (orders of the month vs target) feeds the chart
    @Test
    public void objectivesChartShowsTheStandInFigures() throws Exception {
        http("POST", "private/visitas", "vendedor", "[{\"nrovisita\":1,\"codcliente\":1001,\"codestadovisita\":1,"
                + "\"pedido\":{\"codcliente\":1001,\"pedidodetalle\":[{\"codproducto\":11,\"cantidad\":10,\"precio\":4500}]}}]");
        Calendar now = Calendar.getInstance();
        JsonObject figures = new JsonParser().parse(http("GET", "private/objetivos/vs?codempresa=1&codvendedorerp=101&mes="
                + (now.get(Calendar.MONTH) + 1) + "&anho=" + now.get(Calendar.YEAR), "supervisor", null)).getAsJsonArray().get(0).getAsJsonObject();
        ObjetivosActivity screen = Robolectric.buildActivity(ObjetivosActivity.class).setup().get();
        pick(screen.findViewById(R.id.spinner_vendedor), "vendedor");

        withText(screen.getWindow().getDecorView(), "Consultar").performClick();
        await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertNotNull(next);
        GraficosObjetivosActivity charts = Robolectric.buildActivity(GraficosObjetivosActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();

        PieChart gs = charts.findViewById(R.id.pieChartGs);
        List<PieEntry> slices = gs.getData().getDataSet().getEntries();
        assertEquals(figures.get("categoria").getAsString(), ((Spinner) charts.findViewById(R.id.spinnerCategoriaSup)).getSelectedItem());
        assertEquals(figures.get("gs").getAsFloat(), slices.get(0).getValue(), 0f);
        assertEquals(figures.get("objgs").getAsFloat() - figures.get("gs").getAsFloat(), slices.get(1).getValue(), 0f);
        assertEquals(45000f, slices.get(0).getValue(), 0f);
    }
}
