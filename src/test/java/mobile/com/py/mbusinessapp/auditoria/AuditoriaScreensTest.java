package mobile.com.py.mbusinessapp.auditoria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Environment;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.orm.SugarRecord;
import com.squareup.picasso.PicassoProvider;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Date;
import java.util.List;
import java.util.Map;

import api.AuditoriaApi;
import app.model.Audit;
import app.model.AuditImage;
import app.model.AuditoriaDetalle;
import app.model.ClientAudit;
import app.model.Cliente;
import app.model.DataRecord;
import app.model.RouteDetail;
import app.model.Usuario;
import app.util.DateUtil;
import audits.CompletedFilterState;
import audits.FilterState;
import auditoria.AuditoriaRepository;
import mobile.com.py.mbusinessapp.Broadcastreceiver.MyStartServiceReceiver;
import mobile.com.py.mbusinessapp.Login;
import mobile.com.py.mbusinessapp.Menu;
import mobile.com.py.mbusinessapp.R;
import model.AuditoriaFormModel;
import network.ApiConfig;
import server.StubServer;

/** The audit agenda (menu Auditoria), the audit form, and the audit's way up in the send job. */
@RunWith(RobolectricTestRunner.class)
public class AuditoriaScreensTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final String today = DateUtil.formatDate(new Date());
    private ActivityController<AuditoriaActivity> agenda;

    @Before
    public void seed() throws Exception {
        // FileProvider keeps the first test's storage roots; each Robolectric test has new ones
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // Picasso's provider (declared in the manifest) gives Picasso.get() the context; Robolectric creates
        // manifest providers only when their authority is first resolved, a phone at the app's start
        Robolectric.setupContentProvider(PicassoProvider.class);
        FilterState.adapter = null;
        CompletedFilterState.adapter = null;
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        // the seller as Login stores it from the server's reply
        Usuario u = ApiConfig.GSON.fromJson("{codusuario:1, usuario:vendedor, password:clave, rol:VENDEDOR}", Usuario.class);
        u.save();
        Menu.session = u;
        Cliente c = new Cliente();
        c.setCodcliente(501);
        c.setCodclienteerp("C501");
        c.setRazonsocial("Almacen Central");
        c.setConcatcliente("C501 Almacen Central");
        c.save();
        RouteDetail rd = new RouteDetail();
        rd.setCodcliente(501);
        rd.setFecha(today);
        rd.setBloqueoaudit(true);
        rd.save();
        DataRecord audit = new DataRecord();
        audit.setCodigo(7);
        audit.setNombre("Exhibicion");
        audit.setDato4("Exhibicion en gondola");
        audit.save();
        question(1, "Producto exhibido?", "SI;NO", true);
        question(2, "Observaciones", null, false);
        ClientAudit ca = new ClientAudit();
        ca.setCodcliente(501);
        ca.setCodauditoria(7);
        ca.setFecha(today);
        ca.setEstado("PENDIENTE");
        ca.save();
    }

    private static void question(int cod, String text, String options, boolean required) {
        AuditoriaDetalle q = new AuditoriaDetalle();
        q.setCodauditoriadetalle(cod);
        q.setCodauditoria(7);
        q.setPregunta(text);
        q.setOpciones(options);
        q.setOrden(cod);
        q.setObligatorio(required);
        q.setActivo(true);
        q.save();
    }

    private AuditoriaActivity openAgenda() {
        // as Menu's Auditoria -> Agenda entry starts it
        agenda = Robolectric.buildActivity(AuditoriaActivity.class, new Intent(app, AuditoriaActivity.class)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return agenda.get();
    }

    /** From the agenda: the client's start button, "Si", the audit picked in the dialog; returns the form opened. */
    private AuditoriaFormulario openForm() {
        AuditoriaActivity activity = openAgenda();
        View row = FilterState.adapter.getView(0, null, new FrameLayout(activity));
        row.findViewById(R.id.cliente_iniciar).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog picker = ShadowDialog.getLatestDialog();
        ListView audits = picker.findViewById(R.id.list_auditoria);
        audits.performItemClick(null, 0, 0);
        agenda.pause();
        Intent form = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(AuditoriaFormulario.class, form).setup().get();
    }

    /** Answers q1 (when given) and takes a photo: the camera's result handed in as the system would. */
    private void fill(AuditoriaFormulario form, boolean answer) throws Exception {
        LinearLayout questions = form.findViewById(R.id.auditoria_preguntas);
        if (answer) ((Spinner) questions.getChildAt(1)).setSelection(1);
        form.findViewById(R.id.auditoria_foto).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(form).getNextStartedActivityForResult();
        File photo = new File(Environment.getExternalStorageDirectory(), Login.AUDITORIAS_DIR + "/" + AuditoriaFormulario.photoFileName);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{1, 2, 3});
        }
        shadowOf(form).receiveResult(camera.intent, Activity.RESULT_OK, null);
        form.findViewById(R.id.auditoria_guardar).performClick();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void agendaFromMenuListsTodaysClientToAudit() {
        AuditoriaActivity activity = openAgenda();

        assertEquals("1", text(activity, R.id.cantidad_pendiente));
        assertEquals("0", text(activity, R.id.cantidad_realizado));
        assertEquals(1, FilterState.adapter.getCount());
        assertEquals(Integer.valueOf(501), FilterState.adapter.getItem(0).getCodcliente());
    }

    @Test
    public void clientWithoutLocationUnderTheDistanceLockIsRefusedWithTheLimit() {
        Menu.session.setBloqueodist(true);
        Menu.session.setMtsdist(100);
        RouteDetail stop = SugarRecord.listAll(RouteDetail.class).get(0);
        stop.setBloqueodist(true);
        stop.save();
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        AuditoriaActivity activity = openAgenda();
        FilterState.adapter.getView(0, null, new FrameLayout(activity)).findViewById(R.id.cliente_iniciar).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Distancia maxima de 100 mts.",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void filledAuditIsPendingForSendingAndListedDone() throws Exception {
        AuditoriaFormulario form = openForm();
        fill(form, true);

        assertTrue(form.isFinishing());
        assertEquals(1, AuditoriaRepository.getPendientes().size());
        List<AuditImage> images = SugarRecord.listAll(AuditImage.class);
        assertEquals(1, images.size());
        assertEquals("TEMP", images.get(0).getStatus());
        AuditoriaRepository repo = new AuditoriaRepository(app);
        repo.setAuditoriaUid("u");
        List<AuditoriaFormModel> batch = repo.getAuditoriasPendientesPorUid("u");
        assertEquals(1, batch.size());
        assertEquals(2, batch.get(0).detalles.size());

        agenda.resume();
        AuditoriaActivity activity = agenda.get();
        assertEquals(1, CompletedFilterState.adapter.getCount());
        assertEquals(Integer.valueOf(501), CompletedFilterState.adapter.getItem(0).getCodcliente());
        assertEquals("1", text(activity, R.id.cantidad_realizado));
        assertEquals("0", text(activity, R.id.cantidad_pendiente));
    }

    @Test
    public void auditWithRequiredQuestionUnansweredIsRefused() throws Exception {
        AuditoriaFormulario form = openForm();
        fill(form, false);

        assertFalse(form.isFinishing());
        assertNull(SugarRecord.listAll(Audit.class).get(0).getEstado());
        assertTrue(AuditoriaRepository.getPendientes().isEmpty());
    }

    @Test
    public void sendJobTakesAuditAndPhotoToServer() throws Exception {
        fill(openForm(), true);
        StubServer server = StubServer.start(0);
        ApiConfig.setBaseUrl(server.baseUrl());
        try {
            new MyStartServiceReceiver().onReceive(app, new Intent().putExtra("rol_elegido", "VENDEDOR"));
            for (int i = 0; i < 200 && (MyStartServiceReceiver.sendingAuditorias || MyStartServiceReceiver.sendingAuditoriaImages); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }

            assertTrue(AuditoriaRepository.getPendientes().isEmpty());
            assertEquals("SYNC", SugarRecord.listAll(AuditImage.class).get(0).getStatus());
            String auth = "Basic " + Base64.encodeToString("vendedor:clave".getBytes(), Base64.NO_WRAP);
            JSONArray held = new JSONArray(ApiConfig.getInstance().create(AuditoriaApi.class)
                    .getVerificaImagenes(auth, 1, today).execute().body().string());
            assertEquals(1, held.length());
            assertEquals(AuditoriaFormulario.photoFileName, held.getJSONObject(0).getString("imagen"));
            assertEquals(501, held.getJSONObject(0).getInt("codcliente"));
            assertEquals(7, held.getJSONObject(0).getInt("codauditoria"));
        } finally {
            server.stop();
        }
    }
}
