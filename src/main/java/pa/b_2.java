/*
 * Key that stores a cast function and a base key; a(key) accepts itself or that base, and
 * b(element) runs the element through the cast function.
 */
package pa;

import ya.l_2;

import za.k_2;

public abstract class b_2 implements e_2.b_2 {
    private final l_2 f;
    private final e_2.b_2 g;

    public b_2(e_2.b_2 baseKey, l_2 safeCast) {
        k_2.f(baseKey, "baseKey");
        k_2.f(safeCast, "safeCast");
        this.f = safeCast;
        // a key built on another such key shares that key's base
        e_2.b_2 topKey;
        // Example: if K1 has base A and K2 is built on K1, K2's base becomes A, not K1.
        if (baseKey instanceof b_2) {
            topKey = ((b_2) baseKey).g;
        } else {
            topKey = baseKey;
        }

        this.g = topKey;
    }

    public final boolean a(e_2.b_2 key) {
        k_2.f(key, "key");
        boolean matches;
        if (key != this && this.g != key) {
            matches = false;
        } else {
            matches = true;
        }

        return matches;
    }

    public final e_2.a_2 b(e_2.a_2 element) {
        k_2.f(element, "element");
        return (e_2.a_2) this.f.g(element);
    }
}
