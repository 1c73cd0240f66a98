package mobile.com.py.mbusinessapp;

import static mobile.com.py.mbusinessapp.LoginTest.standIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.Spinner;

import com.orm.SugarRecord;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import api.LoginApi;
import app.model.ClientPop;
import app.model.Usuario;
import network.ApiConfig;
import server.StubServer;

/**
 * POP material as the seller works it, after Menu > Sincronizacion > Recibir datos: Menu > Pop > Agenda
 * lists the clients (PopActivity), a client's row opens AgregarPopActivity, where POP items are
 * added (TEMP CLIENTEPOP rows) and photographed from their rows (the camera app's result comes back
 * as on a phone; the photo is resized); Enviar datos puts rows and photos on the server and marks
 * them SYNC.
 */
@RunWith(RobolectricTestRunner.class)
public class AgregarPopActivityTest {

    private StubServer server;

    /** The stand-in is up and a camera app is installed. */
    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        ApiConfig.setBaseUrl(server.baseUrl());
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        pm.setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Capture");
        pm.addActivityIfNotPresent(camera);
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        pm.addIntentFilterForActivity(camera, capture);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static void tap(Menu menu, int group, int child) {
        ExpandableListView list = menu.findViewById(R.id.menu_list);
        list.expandGroup(group);
        list.performItemClick(list, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child)), 0);
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 60000; !done.getAsBoolean() && System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private int held(String table) {
        try {
            return standIn(server, table).size();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Adds the POP type at this position of the dialog's list, with its quantity. */
    private static void addPop(AgregarPopActivity screen, int type, String quantity) {
        screen.findViewById(R.id.id_add).performClick();
        idle();
        ((Spinner) ShadowDialog.getLatestDialog().findViewById(R.id.spinner)).setSelection(type);
        idle();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.cantPop)).setText(quantity);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogo_ok).performClick();
        idle();
    }

    /** Takes the photo of the list's row from its camera button; returns the photo's file. */
    private static File takePhoto(AgregarPopActivity screen, int row) throws Exception {
        AgregarPopActivity.clientPopAdapter.getView(row, null, screen.findViewById(R.id.pop_list)).findViewById(R.id.camara_pop).performClick();
        ShadowActivity.IntentForResult shot = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
        // the camera app writes its photo where the app asked
        File photo = new File(screen.getOutputImagePath());
        ImageIO.write(new BufferedImage(2400, 3200, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        shadowOf(screen).receiveResult(shot.intent, Activity.RESULT_OK, null);
        idle();
        return photo;
    }

    @Test
    public void popItemsWithPhotosAddedFromTheMenuAreSent() throws Exception {
        Map<String, Object> form = new HashMap<>();
        form.put("usuario", "vendedor");
        form.put("password", "clave");
        Usuario user = ApiConfig.getClient().create(LoginApi.class).login(form).execute().body();
        user.setPassword("clave");
        user.save();
        Menu menu = Robolectric.buildActivity(Menu.class).setup().get();
        tap(menu, 1, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.button_iniciar).performClick();
        waitFor(() -> Menu.receiveTask.getStatus() == AsyncTask.Status.FINISHED);

        tap(menu, 6, 0);
        PopActivity clients = Robolectric.buildActivity(PopActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
        idle();
        int row = 0;
        while (PopActivity.clientesAdapter.getItem(row).getCodcliente() != 1002) row++;
        View clientRow = PopActivity.clientesAdapter.getView(row, null, clients.findViewById(R.id.clientes_list));
        clientRow.findViewById(R.id.cliente_actualizar).performClick();
        AgregarPopActivity screen = Robolectric.buildActivity(AgregarPopActivity.class, shadowOf(clients).getNextStartedActivity()).setup().get();
        long before = SugarRecord.count(ClientPop.class);
        addPop(screen, 0, "1.5");
        assertEquals("Cantidad no puede ser vacio o cero", ShadowToast.getTextOfLatestToast());
        assertEquals(before, SugarRecord.count(ClientPop.class));
        addPop(screen, 0, "2");
        addPop(screen, 1, "1");
        assertEquals(2, AgregarPopActivity.clientPopAdapter.getCount());
        assertEquals("Heladera vertical", AgregarPopActivity.clientPopAdapter.getItem(0).getDescription());
        assertEquals("TEMP", AgregarPopActivity.clientPopAdapter.getItem(0).getStatus());
        File heladera = takePhoto(screen, 0);
        File exhibidor = takePhoto(screen, 1);
        assertEquals(1024, ImageIO.read(heladera).getWidth());

        tap(menu, 1, 1);
        String pending = "CODCLIENTE = 1002 AND (ESTADO <> 'SYNC' OR ESTADOIMAGEN <> 'SYNC')";
        waitFor(() -> SugarRecord.count(ClientPop.class, pending, null) == 0 && held("clientespopimg") == 2);

        assertEquals(0, SugarRecord.count(ClientPop.class, pending, null));
        String rows = standIn(server, "clientespop").toString();
        assertTrue(rows, rows.contains("\"codcliente\":1002,\"cantidad\":2") && rows.contains("\"codcliente\":1002,\"cantidad\":1"));
        assertTrue(rows, rows.contains("\"img\":\"" + heladera.getName()) && rows.contains("\"img\":\"" + exhibidor.getName()));
        String photos = standIn(server, "clientespopimg").toString();
        assertTrue(photos, photos.contains(heladera.getName()) && photos.contains(exhibidor.getName()));
    }
}
