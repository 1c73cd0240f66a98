package app.model;

import data.Database;

/**
 * Empty abstract base over Database, declaring no members of its own.
 */
public abstract class BaseEntity extends Database {
}
