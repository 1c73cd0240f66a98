/*
 * Abstract element that keeps the key given to its constructor and hands lookup and folding to
 * static helpers on e_2.a_2.a_3, passing itself.
 */
package pa;

import ya.p_2;

import za.k_2;

public abstract class a_2 implements e_2.a_2 {
    private final e_2.b_2 f;

    public a_2(e_2.b_2 key) {
        k_2.f(key, "key");
        this.f = key;
    }

    @Override
    public e_2.b_2 getKey() {
        return this.f;
    }

    @Override
    public e_2.a_2 u(e_2.b_2 key) {
        return e_2.a_2.a_3.b(this, key);
    }

    @Override
    public Object z(Object initial, p_2 operation) {
        return e_2.a_2.a_3.a(this, initial, operation);
    }
}
