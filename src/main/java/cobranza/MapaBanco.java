package cobranza;

import java.util.function.Function;

import mobile.com.py.mbusinessapp.cobranza.CobranzaActivity;

public final class MapaBanco implements Function {
    @Override
    public final Object apply(Object element) {
        // Mapping whose result comes from CobranzaActivity.getBancoNombre after the element goes
        // to b_2.a.
        android.support.v4.media.session.b_2.a(element);
        String nombre = CobranzaActivity.getBancoNombre(null);
        return nombre;
    }
}
