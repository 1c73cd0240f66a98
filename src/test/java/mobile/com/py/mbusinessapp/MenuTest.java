package mobile.com.py.mbusinessapp;

import static mobile.com.py.mbusinessapp.LoginTest.answer;
import static mobile.com.py.mbusinessapp.LoginTest.logIn;
import static mobile.com.py.mbusinessapp.LoginTest.nextScreen;
import static mobile.com.py.mbusinessapp.LoginTest.standIn;
import static mobile.com.py.mbusinessapp.LoginTest.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.os.Environment;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetupTest;
import com.google.firebase.FirebaseApp;
import com.orm.SugarRecord;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.Date;
import java.util.List;

import app.model.ClientRecord;
import app.model.Company;
import app.model.DatabaseSender;
import app.model.SqlFix;
import app.model.SyncLog;
import app.model.Usuario;
import app.util.DateUtil;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import mobile.com.py.mbusinessapp.auditoria.AuditoriaActivity;
import mobile.com.py.mbusinessapp.bluetooth.MainActivityBluetooth;
import mobile.com.py.mbusinessapp.cobranza.ListadoCobranzaActivity;
import mobile.com.py.mbusinessapp.cobranza.informes.InformeCobranzaActivity;
import mobile.com.py.mbusinessapp.informes.InformePdfActivity;
import mobile.com.py.mbusinessapp.reparto.RepartoActivity;
import mobile.com.py.mbusinessapp.supervisor.ObjetivosActivity;
import mobile.com.py.mbusinessapp.supervisor.ResumenTrackingActivity;
import mobile.com.py.mbusinessapp.supervisor.TrackingVendedorActivity;
import mobile.com.py.mbusinessapp.ventas.SDescuentosActivity;
import network.ApiConfig;
import server.StubServer;

/** The role menu's entries, the working day and the drawer. */
@RunWith(MenuTest.Runner.class)
public class MenuTest {

    /** Robolectric, with the mail classes (GreenMail's) left to the JVM's loader beside com.sun.mail that implements them. */
    public static class Runner extends RobolectricTestRunner {
        public Runner(Class<?> testClass) throws InitializationError {
            super(testClass);
        }

        @Override
        protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
            return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                    .doNotAcquirePackage("javax.mail.").doNotAcquirePackage("javax.activation.").doNotAcquirePackage("com.sun.mail.").doNotAcquirePackage("com.sun.activation.").doNotAcquirePackage("com.icegreen.").build();
        }
    }

    StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        ApiConfig.setBaseUrl(server.baseUrl());
        LoginTest.prepareDevice();
    }

    @After
    public void tearDown() {
        server.stop();
        FirebaseApp.getInstance().delete();
    }

    /** Logs the user in on a phone with no user and no working day stored, and opens the menu. */
    private Menu openMenu(String user) {
        SugarRecord.deleteAll(Usuario.class);
        SugarRecord.deleteAll(SyncLog.class);
        assertEquals(Menu.class, nextScreen(logIn(user, "clave")));
        return Robolectric.buildActivity(Menu.class).setup().get();
    }

    private static void clickEntry(int group, int child) {
        ExpandableListView list = Menu.expandableList;
        list.expandGroup(group);
        list.performItemClick(list, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child)), 0);
        ShadowLooper.idleMainLooper();
    }

    private static void clickDrawer(Menu menu, int position) {
        ListView drawer = menu.findViewById(R.id.list_view);
        drawer.performItemClick(drawer, position, 0);
        ShadowLooper.idleMainLooper();
    }

    /** Whether the dialog on screen offers this positive button. */
    private static boolean dialogOffers(String button) {
        return ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE) != null
                && button.contentEquals(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).getText());
    }

    private static SyncLog dayLog(String tipo) {
        List<SyncLog> logs = SugarRecord.find(SyncLog.class, "tipo = ?", tipo);
        return logs.isEmpty() ? null : logs.get(0);
    }

    private void startDay() {
        clickEntry(0, 0);
        answer(null);
        waitFor(() -> "SYNC".equals(dayLog("INICIOMOBILE").getStatus()));
    }

    @Test
    public void startingTheDayPostsItsLog() throws Exception {
        openMenu("vendedor");
        startDay();

        assertTrue(dayLog("INICIOMOBILE").getStartSync());
        assertTrue(standIn(server, "logs").toString().contains("\"tipo\":\"INICIOMOBILE\""));
    }

    @Test
    public void finishingTheDayPostsItsLog() throws Exception {
        openMenu("vendedor");
        startDay();
        clickEntry(0, 1);
        waitFor(() -> dialogOffers("Si"));
        answer(null);
        waitFor(() -> "SYNC".equals(dayLog("FINMOBILE").getStatus()));

        assertTrue(dayLog("FINMOBILE").getStartSync());
        assertTrue(standIn(server, "logs").toString().contains("\"tipo\":\"FINMOBILE\""));
    }

    @Test
    public void theDayCannotBeFinishedWithAnUnsentVisit() throws Exception {
        openMenu("vendedor");
        startDay();
        ClientRecord visit = new ClientRecord();
        visit.setCity(DateUtil.formatDateTime(new Date()));
        visit.setTitle("TEMP");
        visit.save();
        clickEntry(0, 1);
        waitFor(() -> dialogOffers("OK"));

        String message = ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
        assertTrue(message, message.startsWith("Visitas pendientes a enviar: 1"));
    }

    @Test
    public void theDayCannotBeFinishedBeforeItStarts() throws Exception {
        openMenu("vendedor");
        clickEntry(0, 1);
        waitFor(() -> dialogOffers("OK"));

        assertNull(dayLog("FINMOBILE"));
        assertEquals(0, standIn(server, "logs").size());
    }

    @Test
    public void everyRoleMenuEntryOpensItsScreen() {
        Object[][] roles = {
                {"vendedor", 2, 0, VisitaActivity.class, 2, 1, InfoVisitaActivity.class, 2, 2, SDescuentosActivity.class,
                        3, 0, ClienteActivity.class, 3, 1, InfoClienteActivity.class, 4, 0, MapsActivity.class,
                        5, 0, AuditoriaActivity.class, 6, 0, PopActivity.class},
                {"supervisor", 2, 0, ResumenTrackingActivity.class, 2, 1, TrackingVendedorActivity.class, 2, 2, ObjetivosActivity.class,
                        3, 0, VisitaActivity.class, 3, 1, InfoVisitaActivity.class, 4, 0, ClienteActivity.class,
                        4, 1, InfoClienteActivity.class, 5, 0, AuditoriaActivity.class, 6, 0, MapsActivity.class,
                        7, 0, PopActivity.class},
                {"repartidor", 1, 0, RepartoActivity.class, 1, 1, InformeCobranzaActivity.class},
                {"cobrador", 1, 0, ListadoCobranzaActivity.class, 1, 1, InformeCobranzaActivity.class},
                {"repcob", 1, 0, RepartoActivity.class, 1, 1, InformeCobranzaActivity.class,
                        2, 0, ListadoCobranzaActivity.class, 2, 1, InformeCobranzaActivity.class},
        };
        for (Object[] role : roles) {
            Menu menu = openMenu((String) role[0]);
            if (role[0].equals("vendedor") || role[0].equals("supervisor")) {
                startDay();
            }
            for (int i = 1; i < role.length; i += 3) {
                clickEntry((Integer) role[i], (Integer) role[i + 1]);
                Class<?>[] opened = new Class<?>[1];
                waitFor(() -> (opened[0] = nextScreen(menu)) != null);
                assertEquals(role[0] + " " + role[i] + "/" + role[i + 1], role[i + 2], opened[0]);
            }
        }
    }

    @Test
    public void drawerEntriesOpenTheirScreens() {
        Menu menu = openMenu("vendedor");
        Company company = SugarRecord.listAll(Company.class).get(0);
        company.setCatalogo("catalogo.pdf");
        company.save();

        clickDrawer(menu, 3);
        Class<?>[] opened = new Class<?>[1];
        waitFor(() -> (opened[0] = nextScreen(menu)) != null);
        assertEquals(InformePdfActivity.class, opened[0]);
        assertTrue(new File(RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS),
                Login.documentosDir + "/catalogo.pdf").length() > 0);

        clickDrawer(menu, 5);
        assertEquals(MainActivityBluetooth.class, nextScreen(menu));

        clickDrawer(menu, 4);
        assertTrue(Menu.getVersionView(menu).getText().toString().contains("Version"));

        clickDrawer(menu, 8);
        answer(null);
        assertTrue(menu.isFinishing());
    }

    @Test
    public void correctionsAreDownloaded() {
        Menu menu = openMenu("vendedor");
        clickDrawer(menu, 2);
        waitFor(() -> SugarRecord.count(SqlFix.class) > 0);
        assertEquals(1, SugarRecord.count(SqlFix.class));
    }

    @Test
    public void databaseIsMailedToTheSmtpServer() throws Exception {
        GreenMail mail = new GreenMail(ServerSetupTest.SMTP.dynamicPort());
        mail.start();
        try {
            System.setProperty(DatabaseSender.SMTP_HOST_PROPERTY, "127.0.0.1");
            System.setProperty(DatabaseSender.SMTP_PORT_PROPERTY, String.valueOf(mail.getSmtp().getPort()));
            Menu menu = openMenu("vendedor");
            clickDrawer(menu, 1);
            answer(null);

            assertTrue(mail.waitForIncomingEmail(10000, 1));
            MimeMessage message = mail.getReceivedMessages()[0];
            assertEquals("1 - vendedor", message.getSubject());
            MimeMultipart parts = (MimeMultipart) message.getContent();
            assertEquals("Pedidos.db", parts.getBodyPart(0).getFileName());
            assertArrayEquals(Files.readAllBytes(menu.getDatabasePath("Pedidos.db").toPath()),
                    parts.getBodyPart(0).getInputStream().readAllBytes());
        } finally {
            mail.stop();
        }
    }

    @Test
    public void exportCopiesTheDatabaseToDownloads() throws Exception {
        Menu menu = openMenu("vendedor");
        clickDrawer(menu, 6);
        answer("1234");

        File exported = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Pedidos.db");
        assertArrayEquals(Files.readAllBytes(menu.getDatabasePath("Pedidos.db").toPath()), Files.readAllBytes(exported.toPath()));
    }

    @Test
    public void deletePhotosEmptiesThePhotoFolders() throws Exception {
        Menu menu = openMenu("vendedor");
        File[] folders = {
                new File(Environment.getExternalStorageDirectory(), Login.fotosDir),
                new File(Environment.getExternalStorageDirectory(), Login.imagenesDir),
                new File(menu.getExternalFilesDir(Environment.DIRECTORY_PICTURES), Login.fotosExternasDir),
                new File(menu.getExternalFilesDir(Environment.DIRECTORY_PICTURES), Login.fotosDir)};
        for (File folder : folders) {
            folder.mkdirs();
            assertTrue(new File(folder, "foto.jpg").createNewFile());
        }
        clickDrawer(menu, 7);
        answer(null);

        for (File folder : folders) {
            waitFor(() -> folder.list().length == 0);
        }
    }
}
