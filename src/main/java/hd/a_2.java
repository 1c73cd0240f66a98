/*
 * Selects socket adapters when the class is built and uses them to handle SSL sockets, enabled
 * only when j_2.c.h() holds and the API level is 29 or higher. The nested a_3 factory returns an
 * instance only under that condition. The constructor tries four m_2 candidates and keeps those
 * whose b() returns true, in their original order. e and h hand each socket to the first kept
 * adapter whose a(socket) accepts it. j asks the platform NetworkSecurityPolicy whether cleartext
 * traffic to a host is allowed.
 */
package hd;

import android.os.Build;
import android.security.NetworkSecurityPolicy;

import id.k_2;
import id.l_2;
import id.m_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.X509TrustManager;

import ma.n_2;

public final class a_2 extends j_2 {
    public static final a_3 f = new a_3(null);
    /**
     * Computed once when the class loads, so later changes to the condition are not seen.
     */
    private static final boolean e = j_2.c.h() && Build.VERSION.SDK_INT >= 29;
    private final List d;

    public static final class a_3 {
        /**
         * Delegates to the private constructor; the argument plays no part.
         */
        public a_3(za.g_2 marker) {
            this();
        }

        private a_3() {
        }

        /**
         * Returns null when the condition is false, so callers must check for null before use.
         */
        public final j_2 a() {
            if (b()) {
                return new a_2();
            }
            return null;
        }

        public final boolean b() {
            return a_2.q();
        }
    }

    public a_2() {
        // The order of this array is the order in which e and h try the adapters.
        m_2[] adapters = new m_2[4];
        adapters[0] = id.c_2.a.a();
        adapters[1] = new l_2(id.h_2.g.d());
        adapters[2] = new l_2(k_2.b.a());
        adapters[3] = new l_2(id.i_2.b.a());
        List candidates = n_2.j(adapters);
        // Filtering keeps the original order. If no candidate passes b(), d is empty, e does
        // nothing and h returns null.
        ArrayList arrayList = new ArrayList();
        for (Object obj : candidates) {
            if (((m_2) obj).b()) {
                arrayList.add(obj);
            }
        }
        this.d = arrayList;
    }

    public static final boolean q() {
        return e;
    }

    @Override
    public kd.c_2 c(X509TrustManager trustManager) {
        za.k_2.f(trustManager, "trustManager");
        // Uses the object from id.d_2.d.a when it is not null, and otherwise the superclass
        // result.
        id.d_2 cleaner = id.d_2.d.a(trustManager);
        return cleaner == null ? super.c(trustManager) : cleaner;
    }

    @Override
    public void e(SSLSocket sslSocket, String str, List protocols) {
        Object obj;
        za.k_2.f(sslSocket, "sslSocket");
        za.k_2.f(protocols, "protocols");
        // A linear search that stops at the first adapter that accepts the socket; obj stays null
        // when none does.
        Iterator it = this.d.iterator();
        while (true) {
            if (!it.hasNext()) {
                obj = null;
                break;
            }
            obj = it.next();
            if (((m_2) obj).a(sslSocket)) {
                break;
            }
        }
        m_2 adapter = (m_2) obj;
        // With no matching adapter the socket is left unconfigured and no error is raised.
        if (adapter != null) {
            adapter.d(sslSocket, str, protocols);
        }
    }

    @Override
    public String h(SSLSocket sslSocket) {
        Object obj;
        za.k_2.f(sslSocket, "sslSocket");
        Iterator it = this.d.iterator();
        while (true) {
            if (!it.hasNext()) {
                obj = null;
                break;
            }
            obj = it.next();
            if (((m_2) obj).a(sslSocket)) {
                break;
            }
        }
        m_2 adapter = (m_2) obj;
        if (adapter != null) {
            return adapter.c(sslSocket);
        }
        return null;
    }

    @Override
    public boolean j(String hostname) {
        za.k_2.f(hostname, "hostname");
        // The decision depends on the app's network security configuration for that hostname.
        NetworkSecurityPolicy networkSecurityPolicy = NetworkSecurityPolicy.getInstance();
        return networkSecurityPolicy.isCleartextTrafficPermitted(hostname);
    }
}
