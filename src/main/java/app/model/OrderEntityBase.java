package app.model;

import db.Database;

/**
 * An empty abstract type. Its subclasses share the Database supertype.
 */
public abstract class OrderEntityBase extends Database
{
}
