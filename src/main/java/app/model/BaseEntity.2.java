package app.model;

import com.orm.SugarRecord;

/**
 * Empty abstract base over Database, declaring no members of its own.
 */
public abstract class BaseEntity extends SugarRecord {
}
