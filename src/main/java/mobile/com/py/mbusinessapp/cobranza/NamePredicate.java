/*
 * A predicate that casts each object to ClienteBase and passes it when
 * MetodoPagoListener.isMedioPagoDeNombre matches it against the stored value.
 */
package mobile.com.py.mbusinessapp.cobranza;

import java.util.function.Predicate;

import app.model.ClienteBase;

public final class NamePredicate implements Predicate {
    public final String value;

    public NamePredicate(final String value) {
        this.value = value;
    }

    @Override
    public final boolean test(final Object o) {
        return MetodoPagoListener.isMedioPagoDeNombre(this.value, (ClienteBase)o);
    }
}
