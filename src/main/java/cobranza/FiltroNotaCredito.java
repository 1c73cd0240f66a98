package cobranza;

import java.util.function.Predicate;

import mobile.com.py.mbusinessapp.cobranza.CobranzaActivity;

public final class FiltroNotaCredito implements Predicate {
    @Override
    public final boolean test(Object element) {
        // Predicate whose result comes from CobranzaActivity.isMedioPagoElegible after the element
        // goes to b_2.a.
        android.support.v4.media.session.b_2.a(element);
        boolean elegible = CobranzaActivity.isMedioPagoElegible(null);
        return elegible;
    }
}
