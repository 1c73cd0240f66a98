package mobile.com.py.mbusinessapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import app.sync.DataSyncTest;
import audits.FilterState;
import app.reparto.fragment.RepartoPendienteFragment;
import cobranza.AppConfig;
import mobile.com.py.mbusinessapp.auditoria.AuditoriaActivity;
import mobile.com.py.mbusinessapp.cobranza.ListadoCobranzaActivity;
import mobile.com.py.mbusinessapp.reparto.RepartoActivity;
import mobile.com.py.mbusinessapp.ventas.ObjetivoMesCategoriaResumido;
import network.ApiConfig;
import server.StubServer;

/**
 * Each role's agendas and reports opened on what "Recibir datos" stored from the server stand-in's
 * seed (J09 then J17, J24, J25, J27, J30): no row is written by the test.
 */
@RunWith(RobolectricTestRunner.class)
public class ReceivedDataScreensTest {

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

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 3000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Logs in as Login keeps the user, then Sincronizacion > Recibir datos > Iniciar on the role menu. */
    private static Menu receiveAs(String usuario, int syncGroup) throws Exception {
        Menu menu = DataSyncTest.login(usuario);
        DataSyncTest.tap(menu, syncGroup, 0);
        assertEquals("Datos Sincronizados", DataSyncTest.receive());
        return menu;
    }

    private static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T opened = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return opened;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void aReceivedRouteClientIsFoundOpensItsVisitPageAndSellsWithItsSaleForms() throws Exception {
        receiveAs("vendedor", 1);
        VisitaActivity agenda = Robolectric.buildActivity(VisitaActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        agenda.visitasSearchField.setText("c1001 - almacen");
        idleUntil(() -> VisitaActivity.visitasData.getCount() == 1);

        agenda.visitasList.getAdapter().getView(0, null, agenda.visitasList).findViewById(R.id.rechazado_nuevo).performClick();
        VisitasOperaciones page = next(agenda, VisitasOperaciones.class);
        assertEquals("CANAL : 10 - TRADICIONAL\n SUBCANAL :101 - ALMACEN", text(page, R.id.canal));

        page.venderOperaciones(page.findViewById(R.id.operacion_vender));
        ViewGroup form = ShadowDialog.getLatestDialog().findViewById(R.id.layout_dialogo);
        Spinner salesForms = null;
        for (int i = 0; i < form.getChildCount(); i++) {
            if (form.getChildAt(i) instanceof Spinner) salesForms = (Spinner) form.getChildAt(i);
        }
        assertEquals(2, salesForms.getCount());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogo_ok).performClick();
        next(page, Detalle.class);
    }

    @Test
    public void theSellersAuditAgendaAndCommissionObjectivesComeFromTheReceive() throws Exception {
        receiveAs("vendedor", 1);
        Robolectric.buildActivity(AuditoriaActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, FilterState.adapter.getCount());

        ObjetivoMesCategoriaResumido summary = Robolectric.buildActivity(ObjetivoMesCategoriaResumido.class).setup().get();
        shadowOf(summary).clickMenuItem(R.id.action_sync);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogo_ok).performClick();
        TableLayout detail = summary.findViewById(R.id.tabla);
        idleUntil(() -> text(summary, R.id.diasHabiles).length() > 0);
        assertTrue(detail.getChildCount() > 2);
    }

    @Test
    public void theDeliveryAgendaListsTheReceivedClientsOfTheDocumentsToDeliver() throws Exception {
        receiveAs("repartidor", 0);
        Robolectric.buildActivity(RepartoActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, RepartoPendienteFragment.adapter.getCount());
    }

    @Test
    public void aCollectorsReceivedCreditDocumentsReachTheCollectionAgendaAndTheMenuBadge() throws Exception {
        receiveAs("cobrador", 0);
        Robolectric.buildActivity(ListadoCobranzaActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, AppConfig.adapter.getCount());

        Robolectric.buildActivity(Menu.class).setup();
        assertEquals("3", Menu.cobranzaCount);
    }
}
