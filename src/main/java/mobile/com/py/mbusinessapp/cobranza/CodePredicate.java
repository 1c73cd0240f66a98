/*
 * A predicate that casts each object to AbstractBaseC and passes it when
 * BancoListener.isBancoDeNombre matches it against the stored value.
 */
package mobile.com.py.mbusinessapp.cobranza;

import java.util.function.Predicate;

import app.model.AbstractBaseC;

public final class CodePredicate implements Predicate {
    public final String value;

    public CodePredicate(final String value) {
        this.value = value;
    }

    @Override
    public final boolean test(final Object o) {
        return BancoListener.isBancoDeNombre(this.value, (AbstractBaseC)o);
    }
}
