package app.model;

import com.orm.SugarRecord;

/**
 * Adds no members; it only marks subclasses of Database.
 */
public abstract class AbstractBase extends SugarRecord {
	
}
