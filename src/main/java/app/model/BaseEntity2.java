package app.model;

import com.orm.SugarRecord;

/**
 * Abstract and empty, so it adds no state of its own. Subclasses get only what SugarRecord provides.
 */
public abstract class BaseEntity2 extends SugarRecord {
}
