package cobranza;

import app.model.ClienteBase;

import java.util.function.Function;

import mobile.com.py.mbusinessapp.cobranza.CobranzaActivity;

public final class MapaMedioPago implements Function {
    @Override
    public final Object apply(Object element) {
        // The element is a payment method (MEDIOPAGO row).
        String nombre = CobranzaActivity.getMedioPagoNombre((ClienteBase) element);
        return nombre;
    }
}
