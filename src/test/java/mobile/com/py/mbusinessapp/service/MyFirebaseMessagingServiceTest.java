package mobile.com.py.mbusinessapp.service;

import static mobile.com.py.mbusinessapp.LoginTest.standIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import api.LoginApi;
import app.ui.ActivityTracker;
import mobile.com.py.mbusinessapp.Login;
import network.ApiConfig;
import server.StubServer;

/** A pushed data message shows its notification, opening the launcher; a new token is sent for the stored user. */
@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    @Before
    public void noScreenOpen() {
        // the earlier tests of this JVM leave their screens in ActivityTracker: the app is not running
        ActivityTracker tracker = new ActivityTracker();
        tracker.onActivityDestroyed(ActivityTracker.getForegroundActivity());
        tracker.onActivityDestroyed(ActivityTracker.getLatestActivity());
    }

    @Test
    public void dataMessageShowsItsNotification() {
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();

        service.onMessageReceived(new RemoteMessage.Builder("server@fcm")
                .addData("title", "Aviso").addData("body", "Nueva ruta asignada").build());

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Aviso", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Nueva ruta asignada", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(Login.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void newTokenIsRegisteredForTheStoredUser() throws Exception {
        StubServer server = StubServer.start(0);
        try {
            ApiConfig.setBaseUrl(server.baseUrl());
            Map<String, Object> form = new HashMap<>();
            form.put("usuario", "cobrador");
            form.put("password", "clave");
            ApiConfig.getClient().create(LoginApi.class).login(form).execute().body().save();

            Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onNewToken("token-1");

            assertTrue(standIn(server, "usuarios").get(3).toString().contains("\"tokenfirebase\":\"token-1\""));
        } finally {
            server.stop();
        }
        // with the server unreachable the next token is not sent, and the service goes on
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onNewToken("token-2");
    }
}
