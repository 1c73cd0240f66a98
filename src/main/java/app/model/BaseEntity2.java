package app.model;

import data.Database;

/**
 * Abstract and empty, so it adds no state of its own. Subclasses get only what Database provides.
 */
public abstract class BaseEntity2 extends Database {
}
