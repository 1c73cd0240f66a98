package mobile.com.py.mbusinessapp;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import network.ApiConfig;
import server.StubServer;

/**
 * The program's start under Robolectric, its host here (not a test: surefire runs it only when
 * named, see README): the server stand-in on a free loopback port with the app's server setting
 * pointed at it, the Application from the manifest, then the manifest's launcher activity,
 * printing the texts its screen shows and saving a screenshot to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        StubServer server = StubServer.start(0);
        ApiConfig.setBaseUrl(server.baseUrl());
        ApiConfig.setDirectionsUrl(server.directionsUrl());
        System.out.println("[start] server stand-in at " + server.baseUrl());
        try {
            open();
        } finally {
            server.stop();
        }
    }

    private void open() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("[start] application " + app.getClass().getName() + " booted");
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        String launcher = launch.getComponent().getClassName();
        Class<? extends Activity> launcherClass;
        try {
            launcherClass = Class.forName(launcher).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            System.out.println("[start] launcher " + launcher + " is not in the build yet: not opened");
            return;
        }
        LoginTest.prepareDevice();
        Activity activity = Robolectric.buildActivity(launcherClass, launch).setup().get();
        // past the splash, as a person waiting at the phone
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        String user = System.getProperty("start.user", "");
        if (!user.isEmpty() && activity instanceof Login) {
            // log in as that user (password -Dstart.password, default the stand-in's "clave") and open its menu
            Login login = (Login) activity;
            login.getUserField().setText(user);
            login.getPasswordField().setText(System.getProperty("start.password", "clave"));
            login.getLoginButton().performClick();
            LoginTest.waitFor(() -> login.getLoginButton().isEnabled());
            Intent next = org.robolectric.Shadows.shadowOf(login).getNextStartedActivity();
            if (next == null) {
                report(login);
                return;
            }
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        }
        report(activity);
    }

    private void report(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("[start] screen " + activity.getClass().getName() + " shows:");
        for (String text : visibleTexts(root, new ArrayList<>())) {
            System.out.println("[start]   " + text);
        }
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File("target/start-screen.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("[start] screenshot " + png.getAbsolutePath());
        }
    }

    private static List<String> visibleTexts(View view, List<String> texts) {
        if (!view.isShown()) {
            return texts;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            } else if (hint != null && hint.length() > 0) {
                texts.add("(" + hint + ")");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                visibleTexts(group.getChildAt(i), texts);
            }
        }
        return texts;
    }
}
