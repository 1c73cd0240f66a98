/*
 * Creates one shared AnalyticsService, on first use, that wraps a measurement SDK object. Every
 * later call to getInstance returns that same object. Event logging and user properties pass
 * through EventRules checks before they reach the SDK. A rejected call returns quietly and nothing
 * is sent. Listener registration creates a bridge handler for a few known origins and stores it by
 * origin in a concurrent map, so an origin that already has a handler is refused.
 */
package analytics;

import android.content.Context;
import android.os.Bundle;

import c4.Checks;

import com.google.android.gms.internal.measurement.h_2;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import u5.AppInstance;
import u5.DataCollectionChangeEvent;

import w5.CrashListenerBridge;
import w5.EventRules;
import w5.FiamListenerBridge;

import z6.EventSubscriber;

public class AnalyticsManager implements AnalyticsService {
    /**
     * Volatile so the double-checked locking in getInstance never lets another thread see a partly
     * built instance.
     */
    private static volatile AnalyticsService instance = null;
    private final x4.MeasurementSdk analytics;
    /**
     * Maps an origin string to the bridge handler made for it in registerListener.
     */
    final Map listeners;

    private AnalyticsManager(x4.MeasurementSdk analytics) {
        Checks.checkNotNull(analytics);
        this.analytics = analytics;
        this.listeners = new ConcurrentHashMap();
    }

    /**
     * The arguments are checked on every call, even when the instance already exists. After the
     * first call they are ignored: a different app or context still gets the first instance.
     */
    public static AnalyticsService getInstance(AppInstance firebaseApp, Context context, EventSubscriber subscriber) {
        Checks.checkNotNull(firebaseApp);
        Checks.checkNotNull(context);
        Checks.checkNotNull(subscriber);
        Checks.checkNotNull(context.getApplicationContext());
        // The outer check skips locking once the instance exists. The inner check stops a second
        // thread that waited on the lock from building another instance.
        if (instance == null) {
            synchronized (AnalyticsManager.class) {
                if (instance == null) {
                    // Capacity 1 fits the single flag. Only the default app adds it, so other apps
                    // pass an empty bundle.
                    Bundle bundle = new Bundle(1);
                    if (firebaseApp.isDefaultApp()) {
                        subscriber.subscribe(DataCollectionChangeEvent.class, Runnable::run, event -> {
                            throw null;
                        });
                        bundle.putBoolean("dataCollectionDefaultEnabled", firebaseApp.isDataCollectionDefaultEnabled());
                    }
                    instance = new AnalyticsManager(h_2.b(context, null, null, null, bundle).f());
                }
            }
        }
        return instance;
    }

    /**
     * An empty origin never counts as registered, even if the map holds a key for it.
     */
    private final boolean hasListener(String str) {
        return !str.isEmpty() && this.listeners.containsKey(str) && this.listeners.get(str) != null;
    }

    @Override
    public void logEvent(String str, String str2, Bundle bundle) {
        // A null bundle becomes an empty one, because the rule checks and adjustEventParams all
        // read it.
        if (bundle == null) bundle = new Bundle();
        // The checks run in order: origin, then event, then the origin and event pair. The first
        // one that fails drops the event without any signal to the caller.
        if (!EventRules.isOriginAllowed(str)) return;
        if (!EventRules.isEventAllowed(str2, bundle)) return;
        if (!EventRules.isOriginEventAllowed(str, str2, bundle)) return;
        // Runs on the same bundle that is logged next, so anything it changes in the bundle
        // reaches the SDK.
        EventRules.adjustEventParams(str, str2, bundle);
        analytics.logEvent(str, str2, bundle);
    }

    @Override
    public AnalyticsService.Registration registerListener(String str, AnalyticsService.Listener listener) {
        Checks.checkNotNull(listener);
        if (!EventRules.isOriginAllowed(str)) return null;
        // A second registration for an origin that already has a handler returns null and leaves
        // the first handler in place.
        if (hasListener(str)) return null;
        x4.MeasurementSdk measurement = analytics;
        Object handler;
        // "fiam" gets a FiamListenerBridge, and "crash" or "clx" get a CrashListenerBridge. Any
        // other origin that passes the rules gets no handler and a null result.
        if ("fiam".equals(str)) {
            handler = new FiamListenerBridge(measurement, listener);
        } else if (!"crash".equals(str) && !"clx".equals(str)) {
            handler = null;
        } else {
            handler = new CrashListenerBridge(measurement, listener);
        }
        if (handler == null) return null;
        listeners.put(str, handler);
        // The returned registration is an empty anonymous object and holds no reference to the
        // stored handler.
        return new AnalyticsService.Registration() {};
    }

    @Override
    public void setUserProperty(String str, String str2, Object obj) {
        // Both the origin and the origin and name pair must pass before the SDK call. Otherwise
        // the property is dropped silently.
        if (!EventRules.isOriginAllowed(str)) return;
        if (!EventRules.isUserPropertyAllowed(str, str2)) return;
        analytics.setUserProperty(str, str2, obj);
    }
}
