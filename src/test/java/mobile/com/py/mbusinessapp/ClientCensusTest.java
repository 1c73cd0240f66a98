package mobile.com.py.mbusinessapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.util.Base64;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.reflect.TypeToken;
import com.orm.SugarRecord;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import api.CanalErpApi;
import api.ClienteApi;
import api.LoginApi;
import app.adapter.ClienteAdapter;
import app.data.CensusClientDao;
import app.data.ConfigDao;
import app.model.ClientCenso;
import app.model.Cliente;
import app.model.ClientesImg;
import app.model.ErpZone;
import app.model.Usuario;
import app.model2.Channel;
import http.HttpRequest;
import maps.MapStandIn;
import mobile.com.py.mbusinessapp.Broadcastreceiver.MyStartServiceReceiver;
import network.ApiConfig;
import server.StubServer;

/**
 * The census (ActualizarCliente updates a client, RegistroCliente registers a new one: both leave a TEMP
 * census row for the send job) and the census sent (CensosEnviadosFecha asks the server for the census sent in
 * a date range and CensosEnviados lists them), on the seller's data downloaded from the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ClientCensusTest {

    private StubServer server;
    private Usuario user;
    private String basicAuth;

    /** Logs in as the seller (as Login keeps it) and downloads clients, channels and zones as the sync does. */
    @Before
    public void signIn() throws Exception {
        server = StubServer.start(0);
        ApiConfig.setBaseUrl(server.baseUrl());
        Map<String, Object> form = new HashMap<>();
        form.put("usuario", "vendedor");
        form.put("password", "clave");
        user = ApiConfig.getClient().create(LoginApi.class).login(form).execute().body();
        user.setPassword("clave");
        new ConfigDao(RuntimeEnvironment.getApplication()).resetConfig(user);
        Menu.session = user;
        basicAuth = "Basic " + Base64.encodeToString("vendedor:clave".getBytes(), Base64.NO_WRAP);
        SugarRecord.saveInTx(ApiConfig.getInstance().create(ClienteApi.class).getClientes(basicAuth, user.getCodusuario()).execute().body());
        SugarRecord.saveInTx(ApiConfig.getInstance().create(CanalErpApi.class).getCanalesErp(basicAuth, user.getCodempresa()).execute().body());
        String zonas = new HttpRequest(RuntimeEnvironment.getApplication()).request(new String[]{"GET", "/private/zonaserp?codempresa=" + user.getCodempresa(), user.getAuth()});
        List<ErpZone> list = ApiConfig.GSON.fromJson(zonas.split("\\|")[1], new TypeToken<List<ErpZone>>() {}.getType());
        SugarRecord.saveInTx(list);
    }

    @After
    public void stopServer() {
        server.stop();
        // the client list screen's adapters are static: a later send would refresh this test's lists
        ClienteActivity.filtroClientesAdapter = null;
    }

    private ActualizarCliente openUpdate(int codcliente) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActualizarCliente.class)
                .putExtra("codcliente", codcliente).putExtra("codclientecenso", 0L)
                .putExtra("actualizado", "false").putExtra("visita", true);
        return Robolectric.buildActivity(ActualizarCliente.class, intent).setup().get();
    }

    @Test
    public void updatedAddressAndLocationLeaveAPendingCensusRow() {
        ActualizarCliente screen = openUpdate(1001);
        ((EditText) screen.findViewById(R.id.direccion)).setText("Avda. Espana 1550");
        // the point picked on MapsClienteActualizar
        ActualizarCliente.latitude = -25.2901;
        ActualizarCliente.longitude = -57.6102;
        screen.findViewById(R.id.register_guardar).performClick();

        List<ClientCenso> pending = new CensusClientDao(screen).getTempCensusClients();
        assertEquals(1, pending.size());
        assertEquals(Integer.valueOf(1001), pending.get(0).getCodcliente());
        assertEquals("-25.2901", pending.get(0).getLatitud());
        assertEquals("-57.6102", pending.get(0).getLongitud());
        ClientCenso row = new CensusClientDao(screen).getCensusClientById(pending.get(0).getCodclientecenso());
        assertEquals("Avda. Espana 1550", row.getDireccion());
        assertEquals("C1001", row.getCodclienteerp());
        assertTrue(screen.isFinishing());
    }

    /** The client's photo screen: the camera's picture comes back to it. */
    private static ConfiguracionCliente photographClient1001() {
        ConfiguracionCliente camera = Robolectric.buildActivity(ConfiguracionCliente.class,
                new Intent().putExtra("codcliente", 1001)).setup().get();
        Intent shot = shadowOf(camera).getNextStartedActivityForResult().intent;
        shadowOf(camera).receiveResult(shot, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)));
        return camera;
    }

    @Test
    public void censusWithPhotoIsSentAndMarkedSent() throws Exception {
        photographClient1001();
        String photo = ConfiguracionCliente.nombreFoto;
        openUpdate(1001).findViewById(R.id.register_guardar).performClick();
        Menu menu = Robolectric.buildActivity(Menu.class).setup().get();
        ExpandableListView entries = menu.findViewById(R.id.menu_list);
        entries.expandGroup(1);
        entries.performItemClick(entries, entries.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, 1)), 0);

        LoginTest.waitFor(() -> SugarRecord.count(ClientesImg.class, "ESTADO = 'SYNC'", null) == 1);
        // the census rows' reply may be handled after the images', so its toast can come last
        assertTrue(ShadowToast.showedToast("Clientes Imagenes Enviados : 1"));
        assertTrue(LoginTest.standIn(server, "censoimg").toString().contains(photo));
    }

    @Test
    public void aPhotoSavedWhileTheUploadIsInFlightWaitsForTheNextOne() throws Exception {
        ConfiguracionCliente camera = photographClient1001();
        openUpdate(1001).findViewById(R.id.register_guardar).performClick();
        // the send job's broadcast, as Enviar datos sends it; the replies wait for the main thread
        new MyStartServiceReceiver().onReceive(camera, new Intent().putExtra("rol_elegido", "VENDEDOR"));
        LoginTest.awaitStandIn(server, "censoimg");
        ClientesImg later = new ClientesImg();
        later.setCodcliente(1002);
        later.setEstado("TEMP");
        later.save();

        LoginTest.waitFor(() -> SugarRecord.count(ClientesImg.class, "ESTADO = 'SYNC'", null) > 0
                && SugarRecord.count(ClientCenso.class, "ESTADO = 'SYNC'", null) > 0);
        assertEquals(1, SugarRecord.count(ClientesImg.class, "ESTADO = 'TEMP' AND ID = ?", new String[]{String.valueOf(later.getId())}));
    }

    @Test
    public void deletingACensusWhileSearchingKeepsTheOtherCensusForTheNextSearch() {
        openUpdate(1001).findViewById(R.id.register_guardar).performClick();
        openUpdate(1002).findViewById(R.id.register_guardar).performClick();
        ClienteActivity screen = Robolectric.buildActivity(ClienteActivity.class).setup().get();
        ClienteAdapter censados = ClienteActivity.adaptadorClientesActualizados;
        screen.campoBusquedaActualizados.setText("Don Pedro");
        LoginTest.waitFor(() -> censados.getCount() == 1);
        censados.getView(0, null, new ListView(screen)).findViewById(R.id.cliente_eliminar).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        screen.campoBusquedaActualizados.setText("");
        LoginTest.waitFor(() -> censados.getCount() == 1 && censados.getItem(0).getCodcliente() == 1002);
    }

    @Test
    public void thePointPickerOpensWithoutTheLocationPermission() throws Exception {
        MapStandIn map = new MapStandIn();
        Robolectric.buildActivity(MapsClienteActualizar.class).setup().get().onMapReady(map.map);
        assertTrue(map.added("setMyLocationEnabled").isEmpty());
    }

    @Test
    public void confirmingThePointBeforeTheMapMovesKeepsTheClientsPoint() {
        ActualizarCliente screen = openUpdate(1001);
        screen.findViewById(R.id.abrir_mapa).performClick();
        Robolectric.buildActivity(MapsClienteActualizar.class, shadowOf(screen).getNextStartedActivity()).setup().get()
                .findViewById(R.id.aceptar_posicion).performClick();
        assertEquals(-25.2820, ActualizarCliente.latitude, 0);
        assertEquals(-57.6350, ActualizarCliente.longitude, 0);
    }

    @Test
    public void censusWithoutNameIsRefused() {
        ActualizarCliente screen = openUpdate(1001);
        ((EditText) screen.findViewById(R.id.razonsocial)).setText("");
        screen.findViewById(R.id.register_guardar).performClick();

        assertEquals("Debes ingresar el nombre", ShadowToast.getTextOfLatestToast());
        assertEquals(0, SugarRecord.count(ClientCenso.class));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void newClientIsRegisteredAsPendingCensus() {
        RegistroCliente screen = Robolectric.buildActivity(RegistroCliente.class).setup().get();
        ((EditText) screen.findViewById(R.id.razonsocial)).setText("Despensa La Esquina");
        ((EditText) screen.findViewById(R.id.ruc)).setText("4455667-8");
        ((EditText) screen.findViewById(R.id.direccion)).setText("Mcal. Lopez 2020");
        ((EditText) screen.findViewById(R.id.celular)).setText("0981 222333");
        screen.findViewById(R.id.register_guardar).performClick();

        List<ClientCenso> rows = SugarRecord.find(ClientCenso.class, "codcliente = ?", "0");
        assertEquals(1, rows.size());
        assertEquals("Despensa La Esquina", rows.get(0).getRazonsocial());
        assertEquals("TEMP", rows.get(0).getEstado());
        assertEquals(rows.get(0).getId(), rows.get(0).getCodclientecenso());
        assertEquals("1011", rows.get(0).getCodsubcanalerp2());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void censusReportListsTheCensusTheServerHolds() throws Exception {
        ClientCenso sent = new ClientCenso();
        sent.setCodcliente(1001);
        sent.setRazonsocial("Almacen Don Pedro");
        sent.setRuc("1234567-1");
        sent.setDireccion("Avda. Espana 1550");
        sent.setFechacenso(System.currentTimeMillis());
        ApiConfig.getInstance().create(ClienteApi.class).saveCenso(basicAuth, Collections.singletonList(sent)).execute();

        CensosEnviadosFecha range = Robolectric.buildActivity(CensosEnviadosFecha.class).setup().get();
        range.findViewById(R.id.buttonEnviar).performClick();
        for (int i = 0; i < 100 && CensosEnviadosFecha.censosEnviados.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, CensosEnviadosFecha.censosEnviados.size());
        Intent next = shadowOf(range).getNextStartedActivity();
        assertEquals(CensosEnviados.class.getName(), next.getComponent().getClassName());

        CensosEnviados report = Robolectric.buildActivity(CensosEnviados.class, next).setup().get();
        assertEquals("1", ((TextView) report.findViewById(R.id.cantidad)).getText().toString());
        Channel shown = (Channel) ((ListView) report.findViewById(R.id.list)).getAdapter().getItem(0);
        assertEquals("Almacen Don Pedro", shown.getName());
        assertEquals("Avda. Espana 1550", shown.getShortName());
    }
}
