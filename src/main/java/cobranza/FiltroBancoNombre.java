/*
 * Accepts a payment method row when CobranzaActivity.isMedioPagoPendiente returns true for it,
 * after a cast to ClienteBase.
 */
package cobranza;

import app.model.ClienteBase;

import java.util.function.Predicate;

import mobile.com.py.mbusinessapp.cobranza.CobranzaActivity;

public final class FiltroBancoNombre implements Predicate {
    @Override
    public final boolean test(Object element) {
        // The element is a payment method (MEDIOPAGO row).
        boolean pendiente = CobranzaActivity.isMedioPagoPendiente((ClienteBase) element);
        return pendiente;
    }
}
