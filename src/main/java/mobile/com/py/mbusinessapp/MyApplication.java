/*
 * Adds one ActivityTracker to SugarApp's startup, receiving every activity's lifecycle callbacks.
 */
package mobile.com.py.mbusinessapp;

import app.ui.ActivityTracker;

import com.orm.SugarApp;

public class MyApplication extends SugarApp {

    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(new ActivityTracker());
    }

}
