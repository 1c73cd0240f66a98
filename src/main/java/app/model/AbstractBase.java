package app.model;

import data.Database;

/**
 * Adds no members; it only marks subclasses of Database.
 */
public abstract class AbstractBase extends Database {
	
}
