package mapper;

import java.util.function.Function;

import app.model.ClienteBase;

/**
 * Maps a payment method (MEDIOPAGO row) to the name shown in the spinners.
 */
public final class MedioPagoNameMapper implements Function<ClienteBase, String> {
    @Override
    public String apply(ClienteBase medioPago) {
        return medioPago.getNombre();
    }
}
