package app.model;

import persistence.Database;

/**
 * Abstract base with no state of its own; it only chains to the Database constructor.
 */
public abstract class BaseEntity extends Database {

    public BaseEntity() {
        super();
    }
}
