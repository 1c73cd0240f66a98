package mobile.com.py.mbusinessapp.service;

import static mobile.com.py.mbusinessapp.LoginTest.awaitStandIn;
import static mobile.com.py.mbusinessapp.LoginTest.standIn;
import static mobile.com.py.mbusinessapp.LoginTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.location.Location;
import android.os.BatteryManager;
import android.util.Base64;

import com.orm.SugarRecord;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;


import api.LoginApi;
import app.data.TrackingManager;
import app.model.VisitRecord;
import mobile.com.py.mbusinessapp.Menu;
import network.ApiConfig;
import server.StubServer;

/** A location handed to the GPS service is stored as a TRACKING row and sent to the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GPSServiceTest {

    StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        ApiConfig.setBaseUrl(server.baseUrl());
        Map<String, Object> form = new HashMap<>();
        form.put("usuario", "vendedor");
        form.put("password", "clave");
        ApiConfig.getClient().create(LoginApi.class).login(form).execute().body().save();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static GPSService startService() {
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 50).putExtra(BatteryManager.EXTRA_SCALE, 100));
        return Robolectric.buildService(GPSService.class).create().get();
    }

    /**
     * Once the stand-in holds the upload (its reply waits for the main thread), a new row is saved
     * as a fix saves it; when the reply is handled only the row that was sent turns SYNC.
     */
    private void rowSavedWhileTheUploadIsInFlightStaysTemp() throws Exception {
        awaitStandIn(server, "rastreo");
        VisitRecord later = new VisitRecord();
        later.setCategory("TEMP");
        TrackingManager.saveTrackings(RuntimeEnvironment.getApplication(), Collections.singletonList(later));
        waitFor(() -> !SugarRecord.find(VisitRecord.class, "ESTADO = ?", "SYNC").isEmpty());
        assertEquals(1, SugarRecord.find(VisitRecord.class, "ESTADO = ? AND ID = ?", "TEMP", String.valueOf(later.getId())).size());
    }

    @Test
    public void locationReachesTheServerAndItsRowTurnsSync() throws Exception {
        GPSService service = startService();
        // a foreground notification without a small icon is refused on a phone
        assertNotNull(shadowOf(service).getLastForegroundNotification().getSmallIcon());
        Location location = new Location("gps");
        location.setLatitude(-25.2637);
        location.setLongitude(-57.5759);

        service.onLocationChanged(location);
        waitFor(() -> SugarRecord.find(VisitRecord.class, "ESTADO = ?", "SYNC").size() == 1);

        assertEquals(1, standIn(server, "rastreo").size());
        String point = standIn(server, "rastreo").get(0).toString();
        assertTrue(point, point.contains("\"latitud\":\"-25.2637\"") && point.contains("\"longitud\":\"-57.5759\"")
                && point.contains("\"bateria\":50"));
    }

    @Test
    public void aFixSavedWhileTheServicesUploadIsInFlightIsLeftForTheNextSend() throws Exception {
        Location location = new Location("gps");
        location.setLatitude(-25.2637);
        location.setLongitude(-57.5759);
        startService().onLocationChanged(location);
        rowSavedWhileTheUploadIsInFlightStaysTemp();
    }

    @Test
    public void aFixSavedWhileAVisitsUploadIsInFlightIsLeftForTheNextSend() throws Exception {
        Menu.authHeader = "Basic " + Base64.encodeToString("vendedor:clave".getBytes(), Base64.NO_WRAP);
        new TrackingManager(RuntimeEnvironment.getApplication()).saveLocation(-25.2637, -57.5759);
        rowSavedWhileTheUploadIsInFlightStaysTemp();
    }
}
