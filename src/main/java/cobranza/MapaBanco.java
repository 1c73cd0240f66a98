/*
 * Maps a bank element, after a cast to AbstractBaseC, to the name string that
 * CobranzaActivity.getBancoNombre returns.
 */
package cobranza;

import app.model.AbstractBaseC;

import java.util.function.Function;

import mobile.com.py.mbusinessapp.cobranza.CobranzaActivity;

public final class MapaBanco implements Function {
    @Override
    public final Object apply(Object element) {
        // The element is a bank.
        String nombre = CobranzaActivity.getBancoNombre((AbstractBaseC) element);
        return nombre;
    }
}
