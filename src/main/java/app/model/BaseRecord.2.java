package app.model;

import com.orm.SugarRecord;

/**
 * Abstract base with no fields; its constructor only calls the Database constructor.
 */
public abstract class BaseRecord extends SugarRecord {

    public BaseRecord() {
        super();
    }
}
