package cobranza;

import java.util.function.Predicate;

import mobile.com.py.mbusinessapp.cobranza.CobranzaActivity;

public final class FiltroPagoTotal implements Predicate {
    @Override
    public final boolean test(Object element) {
        // Predicate whose result comes from CobranzaActivity.isMedioPagoVisible after the element
        // goes to b_2.a.
        android.support.v4.media.session.b_2.a(element);
        boolean visible = CobranzaActivity.isMedioPagoVisible(null);
        return visible;
    }
}
