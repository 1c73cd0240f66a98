package app.ui;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Keeps the activity in the foreground (resumed) and the latest one started, for the
 * push notifications to reopen the screen the user was on.
 */
public class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    private static Activity foregroundActivity;
    private static Activity latestActivity;

    public static Activity getForegroundActivity() {
        return foregroundActivity;
    }

    public static Activity getLatestActivity() {
        return latestActivity;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        latestActivity = activity;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        latestActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        foregroundActivity = activity;
        latestActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (foregroundActivity == activity) {
            foregroundActivity = null;
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (latestActivity == activity) {
            latestActivity = null;
        }
        if (foregroundActivity == activity) {
            foregroundActivity = null;
        }
    }
}
