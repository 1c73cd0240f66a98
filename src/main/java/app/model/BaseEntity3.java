package app.model;

import com.orm.SugarRecord;

/**
 * Base with no state of its own; it only chains to the Database constructor.
 */
public class BaseEntity3 extends SugarRecord {

    public BaseEntity3() {
        super();
    }
}
