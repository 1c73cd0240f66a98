package app.model;

import com.orm.SugarRecord;

/**
 * An entity with no fields of its own; it still has a table, which the logout clean-up empties.
 */
public class AbstractBaseB extends SugarRecord {
}
