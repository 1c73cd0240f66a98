package app.model;

import com.orm.SugarRecord;

/**
 * Abstract base with no state of its own; it only chains to the SugarRecord constructor.
 */
public abstract class BaseEntity3 extends SugarRecord {

    public BaseEntity3() {
        super();
    }
}
