package app.model;

import com.orm.SugarRecord;

/**
 * An empty abstract type. Its subclasses share the SugarRecord supertype.
 */
public abstract class OrderAuxBase extends SugarRecord
{
}
