package maps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.data.VisitaRepository;
import app.model.Audit;
import app.model.Cliente;
import app.model.ClientRecord;
import app.model.RouteDetail;
import app.model.Usuario;
import app.util.DateUtil;
import mobile.com.py.mbusinessapp.MapsActivity;
import mobile.com.py.mbusinessapp.VisitasOperaciones;
import mobile.com.py.mbusinessapp.auditoria.AuditoriaFormulario;

/** The "Dia" tab of MapsActivity draws today's route and a tap on a client starts its visit. */
@RunWith(RobolectricTestRunner.class)
public class DailyMapFragmentTest {

    private MapsActivity screen;
    private DailyMapFragment dayMap;
    private final MapStandIn map;

    public DailyMapFragmentTest() throws Exception {
        map = new MapStandIn();
    }

    private static void client(int cod, String lat, String lng, Integer visitState) {
        Cliente c = new Cliente();
        c.setCodcliente(cod);
        c.setCodclienteerp("C" + cod);
        c.setRuc(cod + "-1");
        c.setRazonsocial("Cliente " + cod);
        c.setLatitud(lat);
        c.setLongitud(lng);
        c.setTelefono("021 " + cod);
        c.setCelular("");
        c.save();
        RouteDetail stop = new RouteDetail();
        stop.setCodcliente(cod);
        stop.setFecha(DateUtil.formatDate(new Date()));
        stop.save();
        if (visitState != null) {
            ClientRecord visit = new ClientRecord();
            visit.setQuantity(cod);
            visit.setCity(DateUtil.formatDateTime(new Date()));
            visit.setPriority(visitState);
            visit.setTitle("TEMP");
            visit.save();
        }
    }

    @Before
    public void openTheDayMap() {
        new Gson().fromJson("{\"codusuario\":1,\"usuario\":\"vendedor\",\"codempresa\":1,\"codempresaerp\":\"1000\","
                + "\"codpersonaerp\":\"101\",\"bloqueodist\":false,\"bloqueomov\":false}", Usuario.class).save();
        client(1001, "-25.2820", "-57.6350", null);
        client(1002, "-25.2850", "-57.6300", 2);
        client(1003, "-25.2900", "-57.6250", 1);
        client(1004, null, null, null);
        Cliente offRoute = new Cliente();
        offRoute.setCodcliente(1005);
        offRoute.setLatitud("-25.3000");
        offRoute.setLongitud("-57.6000");
        offRoute.save();

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        screen = Robolectric.buildActivity(MapsActivity.class).setup().get();
        for (Fragment f : screen.getSupportFragmentManager().getFragments())
            if (f instanceof DailyMapFragment) dayMap = (DailyMapFragment) f;
        dayMap.onMapReady(map.map);
    }

    // One marker per located client of today's route: red pending, yellow rejected, green visited
    @Test
    public void marksTodaysClientsColouredByVisitState() {
        Map<String, Object> hues = new HashMap<>();
        for (MarkerOptions o : map.<MarkerOptions>added("addMarker")) hues.put(o.getTitle(), MapStandIn.iconSource(o));

        Map<String, Object> expected = new HashMap<>();
        expected.put("C1001, Cliente 1001", 0f);
        expected.put("C1002, Cliente 1002", 60f);
        expected.put("C1003, Cliente 1003", 120f);
        assertEquals(expected, hues);
    }

    // Tapping a pending client's info window starts (records) its visit and opens the visit's operations
    @Test
    public void tapStartsThatClientsVisit() {
        Marker pending = map.markers.get(0);
        assertEquals(1001, (int) ((Cliente) pending.getTag()).getCodcliente());

        dayMap.onInfoWindowClick(pending);

        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(VisitasOperaciones.class.getName(), next.getComponent().getClassName());
        ClientRecord visit = new VisitaRepository(screen).getVisitaIniciada();
        assertEquals(1001, (int) visit.getQuantity());
        assertEquals("C1001", visit.getLabel());
    }

    // A visit left open at one client blocks starting another: the map only asks to finish it
    @Test
    public void openVisitElsewhereBlocksTheTap() {
        dayMap.onInfoWindowClick(map.markers.get(0));
        shadowOf(screen).getNextStartedActivity();

        dayMap.onInfoWindowClick(map.markers.get(1));
        ShadowLooper.idleMainLooper();

        assertNull(shadowOf(screen).getNextStartedActivity());
        TextView message = screen.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals("Finalizar visita al cliente C1001", message.getText().toString());
    }

    // Today's unfinished audit is opened first
    @Test
    public void tapOpensTodaysPendingAuditFirst() {
        Audit audit = new Audit();
        audit.setCodigo(7);
        audit.setCodcliente(1001);
        audit.setFechainicio(DateUtil.formatDateTime(new Date()));
        audit.save();

        dayMap.onInfoWindowClick(map.markers.get(0));

        List<Intent> started = new ArrayList<>();
        for (Intent i; (i = shadowOf(screen).getNextStartedActivity()) != null; ) started.add(0, i);
        assertEquals(AuditoriaFormulario.class.getName(), started.get(0).getComponent().getClassName());
        assertEquals(7, started.get(0).getIntExtra("codauditoria", 0));
    }

    // The answer to the location request is read from its grant result: a refusal is told, a grant is not
    @Test
    public void onlyARefusedLocationRequestIsToldAsDenied() {
        screen.onRequestPermissionsResult(0, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertNull(ShadowToast.getTextOfLatestToast());

        // the system hands back its own copy of the permission's name
        screen.onRequestPermissionsResult(0, new String[]{new String(Manifest.permission.ACCESS_FINE_LOCATION)}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Acceso Denegado", ShadowToast.getTextOfLatestToast());
    }
}
