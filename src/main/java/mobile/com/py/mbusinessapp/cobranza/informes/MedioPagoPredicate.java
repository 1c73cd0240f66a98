/*
 * Tests a `ClienteBase` against the stored payment-method string by delegating to
 * `SpinnerSelectionListener.matchesMedioPago`.
 */
package mobile.com.py.mbusinessapp.cobranza.informes;

import java.util.function.Predicate;

import app.model.ClienteBase;

public final  class MedioPagoPredicate implements Predicate<ClienteBase> {

    public final String medioPago;

    public MedioPagoPredicate(String medioPago) {
        this.medioPago = medioPago;
    }

    @Override
    public final boolean test(ClienteBase medio) {
        return  SpinnerSelectionListener.matchesMedioPago(this.medioPago, medio);
    }
}
