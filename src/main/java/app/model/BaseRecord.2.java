package app.model;

import persistence.Database;

/**
 * Abstract base with no fields; its constructor only calls the Database constructor.
 */
public abstract class BaseRecord extends Database {

    public BaseRecord() {
        super();
    }
}
