package cobranza;

import java.util.function.Function;

import mobile.com.py.mbusinessapp.cobranza.CobranzaActivity;

public final class MapaMedioPago implements Function {
    @Override
    public final Object apply(Object element) {
        // Mapping whose result comes from CobranzaActivity.getMedioPagoNombre after the element
        // goes to b_2.a.
        android.support.v4.media.session.b_2.a(element);
        String nombre = CobranzaActivity.getMedioPagoNombre(null);
        return nombre;
    }
}
