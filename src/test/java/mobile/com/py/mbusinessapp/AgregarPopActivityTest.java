package mobile.com.py.mbusinessapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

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

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import api.ClienteApi;
import api.ClientePopApi;
import api.LoginApi;
import app.data.ConfigDao;
import app.model.ClientPop;
import app.model.Usuario;
import app.model2.ClientPopModel;
import app.util.GpsTracker;
import network.ApiConfig;
import server.StubServer;

/**
 * J24: on AgregarPopActivity the seller adds a POP item for the client (a TEMP CLIENTEPOP row shown
 * in the list), then takes its photo from the row's camera button; the camera app's result comes
 * back as on a phone and the row keeps the resized photo, pending upload.
 */
@RunWith(RobolectricTestRunner.class)
public class AgregarPopActivityTest {

    private StubServer server;

    /** Logs in as the seller and downloads clients and POP types as the sync does; a camera app is installed. */
    @Before
    public void signIn() throws Exception {
        server = StubServer.start(0);
        ApiConfig.setBaseUrl(server.baseUrl());
        Map<String, Object> form = new HashMap<>();
        form.put("usuario", "vendedor");
        form.put("password", "clave");
        Usuario user = ApiConfig.getClient().create(LoginApi.class).login(form).execute().body();
        user.setPassword("clave");
        Application app = RuntimeEnvironment.getApplication();
        new ConfigDao(app).resetConfig(user);
        Menu.session = user;
        String basicAuth = "Basic " + Base64.encodeToString("vendedor:clave".getBytes(), Base64.NO_WRAP);
        SugarRecord.saveInTx(ApiConfig.getInstance().create(ClienteApi.class).getClientes(basicAuth, user.getCodusuario()).execute().body());
        SugarRecord.saveInTx(ApiConfig.getInstance().create(ClientePopApi.class).getPops(basicAuth, user.getCodempresa()).execute().body());
        VisitaActivity.gpsTracker = new GpsTracker(app);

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

    @Test
    public void popItemWithPhotoIsListedPending() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AgregarPopActivity.class).putExtra("codcliente", 1001);
        AgregarPopActivity screen = Robolectric.buildActivity(AgregarPopActivity.class, intent).setup().get();
        screen.findViewById(R.id.id_add).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ((EditText) dialog.findViewById(R.id.cantPop)).setText("2");
        dialog.findViewById(R.id.dialogo_ok).performClick();

        assertEquals(1, AgregarPopActivity.clientPopAdapter.getCount());
        ClientPopModel listed = AgregarPopActivity.clientPopAdapter.getItem(0);
        assertEquals("Exhibidor de pie", listed.getDescription());
        assertEquals(Integer.valueOf(2), listed.getQuantity());
        assertEquals("TEMP", listed.getStatus());

        ListView list = screen.findViewById(R.id.pop_list);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        list.getChildAt(0).findViewById(R.id.camara_pop).performClick();
        ShadowActivity.IntentForResult shot = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
        // the camera app writes its photo where the app asked
        File photo = new File(screen.getOutputImagePath());
        ImageIO.write(new BufferedImage(2400, 3200, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        shadowOf(screen).receiveResult(shot.intent, Activity.RESULT_OK, null);

        List<ClientPop> rows = SugarRecord.find(ClientPop.class, "CODCLIENTE = ?", "1001");
        assertEquals(photo.getName(), rows.get(0).getImage());
        assertEquals("TEMP", rows.get(0).getImageStatus());
        assertEquals(photo.getName(), AgregarPopActivity.clientPopAdapter.getItem(0).getImage());
        assertEquals(1024, ImageIO.read(photo).getWidth());
    }
}
