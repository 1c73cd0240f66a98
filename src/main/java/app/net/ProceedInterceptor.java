package app.net;

import dd.g_2;
import xc.d0_2;
import xc.w_2;

/**
 * Interceptor that proceeds with the request through a copy of the chain
 * built from the state its call provides.
 */
public final class ProceedInterceptor implements w_2 {

    /**
     * One shared instance, since the interceptor keeps no state.
     */
    public static final ProceedInterceptor instance = new ProceedInterceptor();

    private ProceedInterceptor() {
        // Empty
    }

    @Override public d0_2 a(w_2.a_2 chain) {
        // The incoming chain must be a g_2, otherwise this cast throws ClassCastException.
        g_2 realChain = (g_2) chain;
        return g_2.d(realChain, 0, realChain.f().v(realChain), null, 0, 0, 0, 61, null).b(realChain.j());
    }
}
