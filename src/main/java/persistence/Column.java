/*
 * Annotation kept at runtime that gives a column name, with unique and notNull flags that default
 * to false.
 */
package persistence;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Column {
    String name();

    boolean unique() default false;

    boolean notNull() default false;
}
