package app.model;

import com.orm.SugarRecord;

/**
 * Adds no members; it only marks subclasses of SugarRecord.
 */
public abstract class AbstractBase extends SugarRecord {
	
}
