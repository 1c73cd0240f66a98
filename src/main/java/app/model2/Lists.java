/*
 * Static factory: each newList call returns a fresh, empty, mutable ArrayList.
 */
package app.model2;

import java.util.ArrayList;
import java.util.List;

public abstract class Lists {

    public static <T> List<T> newList() {
        return new ArrayList<T>();
    }
}
