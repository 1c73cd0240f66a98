/*
 * Declares two members: b taking any Object, and e returning an e_2.
 */
package pa;

public interface c_2 {
    void b(Object result);

    e_2 e();
}
