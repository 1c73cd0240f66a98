package maps;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolylineOptions;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import app.reparto.fragment.RepartoPendienteFragment;
import app.sync.DataSyncTest;
import cobranza.AppConfig;
import mobile.com.py.mbusinessapp.Menu;
import mobile.com.py.mbusinessapp.R;
import mobile.com.py.mbusinessapp.cobranza.CobranzaMapsActivity;
import mobile.com.py.mbusinessapp.cobranza.ListadoCobranzaActivity;
import mobile.com.py.mbusinessapp.reparto.RepartoActivity;
import mobile.com.py.mbusinessapp.reparto.RepartoMapsActivity;
import network.ApiConfig;
import server.StubServer;

/**
 * The route maps of the collection and delivery agendas (CobranzaMapsActivity, RepartoMapsActivity):
 * from the received agenda row's map action, the route from the GPS fix to the client that the
 * Directions address (the stand-in) answers is drawn on the map.
 */
@RunWith(RobolectricTestRunner.class)
public class RouteMapsTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        ApiConfig.setBaseUrl(server.baseUrl());
        ApiConfig.setDirectionsUrl(server.directionsUrl());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager gps = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(-25.29);
        fix.setLongitude(-57.64);
        shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(gps).simulateLocation(fix);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        }
    }

    /** The next screen started (permission requests aside), built. */
    private static Activity next(Class<? extends Activity> type) throws InterruptedException {
        Intent[] started = new Intent[1];
        idleUntil(() -> {
            started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return started[0] != null && started[0].getComponent() != null;
        });
        assertEquals(type.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildActivity(type, started[0]).setup().get();
    }

    /** Recibir datos as the user, Menu's group 1 Agenda, the map action on the client's row: the route drawn on its map. */
    private List<LatLng> route(String usuario, Class<? extends Activity> agenda, Supplier<Adapter> rows, String codclienteerp,
                               Class<? extends Activity> screen) throws Exception {
        Menu menu = DataSyncTest.login(usuario);
        DataSyncTest.tap(menu, 0, 0);
        DataSyncTest.receive();
        DataSyncTest.tap(menu, 1, 0);
        Activity list = next(agenda);
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < rows.get().getCount(); i++) {
            View row = rows.get().getView(i, null, new ListView(list));
            if (((TextView) row.findViewById(R.id.titulo)).getText().toString().startsWith(codclienteerp + " "))
                row.findViewById(R.id.cobranza_mapa).performClick();
        }
        MapStandIn map = new MapStandIn();
        ((OnMapReadyCallback) next(screen)).onMapReady(map.map);
        idleUntil(() -> !map.added("addPolyline").isEmpty());
        return map.<PolylineOptions>added("addPolyline").get(0).getPoints();
    }

    private static void assertNear(double lat, double lng, LatLng point) {
        assertEquals(lat, point.latitude, 1e-5);
        assertEquals(lng, point.longitude, 1e-5);
    }

    @Test
    public void theCollectionMapDrawsTheRouteFromTheFixToTheClient() throws Exception {
        List<LatLng> route = route("cobrador", ListadoCobranzaActivity.class, () -> AppConfig.adapter, "C1005", CobranzaMapsActivity.class);
        assertNear(-25.29, -57.64, route.get(0));
        assertNear(-25.26, -57.61, route.get(route.size() - 1));
    }

    @Test
    public void theDeliveryMapDrawsTheRouteFromTheFixToTheClient() throws Exception {
        List<LatLng> route = route("repcob", RepartoActivity.class, () -> RepartoPendienteFragment.adapter, "C1003", RepartoMapsActivity.class);
        assertNear(-25.29, -57.64, route.get(0));
        assertNear(-25.28, -57.628, route.get(route.size() - 1));
    }
}
