/*
 * Singleton context with no elements: u returns null for every key and z returns the initial value
 * without running the operation.
 */
package pa;

import java.io.Serializable;

import ya.p_2;

import za.k_2;

public final class f_2 implements e_2, Serializable {
    public static final f_2 f = new f_2();

    private f_2() {}

    public int hashCode() {
        return 0;
    }

    public String toString() {
        return "EmptyCoroutineContext";
    }

    public e_2.a_2 u(e_2.b_2 key) {
        k_2.f(key, "key");
        return null;
    }

    public Object z(Object initial, p_2 operation) {
        k_2.f(operation, "operation");
        return initial;
    }
}
