package app.model;

import com.orm.SugarRecord;

/**
 * This declares no members and adds nothing beyond SugarRecord.
 */
public abstract class AbstractRecord2 extends SugarRecord {}
