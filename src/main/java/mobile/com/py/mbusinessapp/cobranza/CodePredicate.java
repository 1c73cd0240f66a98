package mobile.com.py.mbusinessapp.cobranza;

import java.util.function.Predicate;

import app.model.ClienteBase;

public final class CodePredicate implements Predicate {
    public final String value;

    public CodePredicate(final String value) {
        this.value = value;
    }

    @Override
    public final boolean test(final Object o) {
        // Delegates the match on the value to BancoListener.isBancoDeNombre.
        return CobranzaActivity.BancoListener.isBancoDeNombre(this.value, (ClienteBase)o);
    }
}
