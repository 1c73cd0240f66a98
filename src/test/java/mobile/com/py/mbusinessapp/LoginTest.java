package mobile.com.py.mbusinessapp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.orm.SugarRecord;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.model.Company;
import app.sync.DataSyncTest;
import mobile.com.py.mbusinessapp.Broadcastreceiver.AutoArranque;
import mobile.com.py.mbusinessapp.configuracion.ConfiguracionPermisosActivity;
import mobile.com.py.mbusinessapp.service.GPSService;
import app.model.Usuario;
import network.ApiConfig;
import server.StubServer;

/** The login screen against the server stand-in and offline, its options, the role menu it opens, the tracking alarms. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        ApiConfig.setBaseUrl(server.baseUrl());
        prepareDevice();
    }

    @After
    public void tearDown() {
        server.stop();
        FirebaseApp.getInstance().delete();
    }

    /** A phone with GPS on, the permissions granted and Firebase set up with test options. */
    public static void prepareDevice() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CALL_PHONE, Manifest.permission.CAMERA,
                Manifest.permission.RECEIVE_BOOT_COMPLETED, Manifest.permission.READ_PHONE_STATE);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Firebase's own servers are not reached: HTTPS goes to a closed local port (the stand-in is plain HTTP)
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", "9");
        FirebaseApp.initializeApp(app, new FirebaseOptions.Builder().setApplicationId("1:1:android:1")
                .setProjectId("p").setApiKey("k").build());
    }

    /** Opens Login, waits out the splash, types the password (and the user when asked) and logs in. */
    static Login logIn(String user, String password) {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        if (login.getUserField().isEnabled()) {
            login.getUserField().setText(user);
        }
        login.getPasswordField().setText(password);
        while (nextScreen(login) != null) {
            // earlier screens are not this login's
        }
        login.getLoginButton().performClick();
        waitFor(() -> login.getLoginButton().isEnabled());
        return login;
    }

    /** Runs the main looper until the condition holds (background threads and tasks post to it). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Presses the positive button of the dialog on screen, after typing the text if it asks for one. */
    static void answer(String typed) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        if (typed != null) {
            editText(dialog.getWindow().getDecorView()).setText(typed);
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static EditText editText(View view) {
        if (view instanceof EditText) return (EditText) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = editText(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** The rows of one of the stand-in's tables (what the app posted to it). */
    public static List<?> standIn(StubServer server, String table) throws Exception {
        Field field = StubServer.class.getDeclaredField("store");
        field.setAccessible(true);
        Object store = field.get(server);
        Method rows = store.getClass().getDeclaredMethod("table", String.class);
        rows.setAccessible(true);
        return (List<?>) rows.invoke(store, table);
    }

    /** Waits, without running the main thread (where the app's replies wait), until the stand-in's table holds a row. */
    public static void awaitStandIn(StubServer server, String table) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (standIn(server, table).isEmpty()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    static Class<?> nextScreen(android.app.Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null || next.getComponent() == null ? null : classOf(next.getComponent().getClassName());
    }

    private static Class<?> classOf(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static List<String> groupTitles() {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < Menu.menuAdapter.getGroupCount(); i++) {
            titles.add(((TextView) Menu.menuAdapter.getGroupView(i, false, null, Menu.expandableList)
                    .findViewById(R.id.list_item_expandable_shop_title)).getText().toString());
        }
        return titles;
    }

    @Test
    public void firstLoginStoresUserAndCompanyAndOpensTheSellersMenu() {
        Login login = logIn("vendedor", "clave");

        assertEquals(Menu.class, nextScreen(login));
        Usuario usuario = SugarRecord.listAll(Usuario.class).get(0);
        assertEquals("VENDEDOR", usuario.getRol());
        assertEquals("clave", usuario.getPassword());
        assertEquals("Distribuidora Ejemplo S.A.", SugarRecord.listAll(Company.class).get(0).getRazonsocial());

        Robolectric.buildActivity(Menu.class).setup();
        assertEquals(Arrays.asList("Iniciar/Finalizar", "Sincronizacion", "Visitas", "Clientes", "Mapa", "Auditoria", "Pop"), groupTitles());
    }

    @Test
    public void companyWithoutTrackingHoursIsStoredAndTheMenuOpens() throws Exception {
        ((JsonObject) standIn(server, "empresas").get(0)).add("rastreoinicio", JsonNull.INSTANCE);

        assertEquals(Menu.class, nextScreen(logIn("vendedor", "clave")));
        assertNull(SugarRecord.listAll(Company.class).get(0).getRastreoinicio());
    }

    @Test
    public void firstLoginSchedulesTheDailyTrackingAlarmsThatStartTheGpsService() {
        Application app = RuntimeEnvironment.getApplication();
        logIn("vendedor", "clave");
        while (shadowOf(app).getNextStartedService() != null) {
            // the service started by the login itself
        }

        Intent start = null;
        List<Integer> hours = new ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            Calendar at = Calendar.getInstance();
            at.setTimeInMillis(alarm.getTriggerAtMs());
            hours.add(at.get(Calendar.HOUR_OF_DAY));
            Intent fired = shadowOf(alarm.operation).getSavedIntent();
            start = fired.getBooleanExtra("activate", false) ? fired : start;
        }
        Collections.sort(hours);
        assertEquals(Arrays.asList(7, 19), hours); // the company's rastreoinicio / rastreofin

        new AutoArranque().onReceive(app, start);
        assertEquals(GPSService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void missingLocationPermissionOpensThePermissionScreen() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        Login login = reopen();

        assertEquals(ConfiguracionPermisosActivity.class, nextScreen(login));
    }

    @Test
    public void laterLoginWorksOfflineAgainstTheStoredPassword() {
        logIn("vendedor", "clave");
        server.stop();

        Login wrong = logIn("vendedor", "otra");
        assertNull(nextScreen(wrong));
        assertEquals("contrase\u00f1a incorrecto", wrong.getPasswordField().getError().toString());

        Login login = logIn("vendedor", "clave");
        assertFalse(login.getUserField().isEnabled());
        assertEquals("vendedor", login.getUserField().getText().toString());
        assertEquals(Menu.class, nextScreen(login));
    }

    @Test
    public void wrongPasswordIsRefused() {
        Login login = logIn("vendedor", "otra");

        assertNull(nextScreen(login));
        assertEquals("Credenciales incorrectas", ShadowToast.getTextOfLatestToast());
        assertEquals(0, SugarRecord.count(Usuario.class));
    }

    /** Login again at the form with a user stored (as when the app is opened the next day). */
    private static Login reopen() {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        return login;
    }

    @Test
    public void changeUserWipesLocalDataWithTheCompanyPassword() throws Exception {
        logIn("vendedor", "clave");
        Login login = reopen();

        shadowOf(login).clickMenuItem(R.id.action_cambiarusuario);
        answer("admin");

        assertEquals(0, SugarRecord.count(Usuario.class));
        assertEquals(0, SugarRecord.count(Company.class));
        assertTrue(login.getUserField().isEnabled());
        assertTrue(standIn(server, "usuarios").get(0).toString().contains("\"tokenfirebase\":null"));
    }

    /** The tables of Pedidos.db that hold rows, with their counts (SQLite's own tables left out). */
    private static List<String> filledTables(Context context) {
        List<String> filled = new ArrayList<>();
        try (SQLiteDatabase db = context.openOrCreateDatabase("Pedidos.db", 0, null);
             Cursor tables = db.rawQuery("SELECT name FROM sqlite_master WHERE type = ? AND name NOT IN (?, ?)",
                     new String[]{"table", "android_metadata", "sqlite_sequence"})) {
            while (tables.moveToNext()) {
                long rows = DatabaseUtils.queryNumEntries(db, tables.getString(0));
                if (rows > 0) filled.add(tables.getString(0) + "=" + rows);
            }
        }
        return filled;
    }

    @Test
    public void changeUserLeavesNoneOfTheReceivedRows() throws Exception {
        for (String user : new String[]{"vendedor", "repcob"}) {
            logIn(user, "clave");
            Menu menu = Robolectric.buildActivity(Menu.class).setup().get();
            DataSyncTest.tap(menu, user.equals("vendedor") ? 1 : 0, 0);
            assertEquals("Datos Sincronizados", DataSyncTest.receive());
            Login login = reopen();

            shadowOf(login).clickMenuItem(R.id.action_cambiarusuario);
            answer("admin");

            assertEquals(user, Collections.emptyList(), filledTables(login));
        }
    }

    /** The colour in the middle of the avatar the menu's drawer shows. */
    private static int avatarColour(Menu menu) {
        return ((BitmapDrawable) Menu.getAvatar(menu).getDrawable()).getBitmap().getPixel(4, 4);
    }

    @Test
    public void eachRolesMenuShowsItsUsersAvatar() throws Exception {
        String[] users = {"repartidor", "cobrador", "repcob"};
        int[] colours = {0xFF1E88E5, 0xFF43A047, 0xFFFB8C00}; // the stand-in's avatar of each
        for (int i = 0; i < users.length; i++) {
            int colour = colours[i];
            SugarRecord.deleteAll(Usuario.class);
            Menu menu = DataSyncTest.login(users[i]);
            waitFor(() -> avatarColour(menu) == colour || ShadowToast.getLatestToast() != null);

            assertNull(ShadowToast.getTextOfLatestToast());
            assertEquals(users[i], colour, avatarColour(menu));
        }
    }

    @Test
    public void optionsMenuExportsTheDatabase() throws Exception {
        logIn("vendedor", "clave");
        Login login = reopen();

        shadowOf(login).clickMenuItem(R.id.action_exportar);
        answer("1234");

        assertArrayEquals(Files.readAllBytes(login.getDatabasePath("Pedidos.db").toPath()),
                Files.readAllBytes(new File(login.getExternalFilesDir(null), "Pedidos.db").toPath()));
    }

    @Test
    public void collectorSeesTheCollectorsGroups() {
        assertEquals(Menu.class, nextScreen(logIn("cobrador", "clave")));

        Robolectric.buildActivity(Menu.class).setup();
        assertEquals(Arrays.asList("Sincronizacion", "Cobranza"), groupTitles());
    }
}
