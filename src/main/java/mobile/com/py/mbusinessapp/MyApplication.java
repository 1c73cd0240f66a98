package mobile.com.py.mbusinessapp;

import app.ui.ActivityTracker;

import orm.DatabaseApplication;

/**
 * Registers the ActivityTracker for every activity when the application starts.
 */
public class MyApplication extends DatabaseApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(new ActivityTracker());
    }

}
