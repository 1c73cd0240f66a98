/*
 * Holds connect and read timeouts with a context; the one-argument constructor uses 5000 and
 * 20000.
 */
package app.net2;

import android.content.Context;

public class NetworkConfig implements NetworkSettings {

    protected final Context context;
    protected final int connectTimeout;
    protected final int readTimeout;

    public NetworkConfig(Context context) {
        this(context, 5000, 20000);
    }

    public NetworkConfig(Context context, int connectTimeout, int readTimeout) {
        super();
        // Keeps the application context, so the config does not hold on to an Activity.
        this.context = context.getApplicationContext();
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
    }

}
