package cobranza;

import java.util.function.Predicate;

import mobile.com.py.mbusinessapp.cobranza.CobranzaActivity;

public final class FiltroPagoParcial implements Predicate {
    @Override
    public final boolean test(Object element) {
        // Predicate whose result comes from CobranzaActivity.isMedioPagoActivo after the element
        // goes to b_2.a.
        android.support.v4.media.session.b_2.a(element);
        boolean activo = CobranzaActivity.isMedioPagoActivo(null);
        return activo;
    }
}
