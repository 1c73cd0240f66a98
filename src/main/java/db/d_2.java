/*
 * Empty public subclass through which f_2's public static helpers can be called.
 */
package db;

public abstract class d_2 extends f_2 {
}
