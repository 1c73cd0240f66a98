package app.model;

import com.orm.SugarRecord;

/**
 * Empty, so it adds no state of its own; Sugar still makes its table, which Login clears.
 */
public class BaseEntity2 extends SugarRecord {
}
