package app.model;

import com.orm.SugarRecord;

/**
 * Declares no members, so any behaviour comes only from Database.
 */
public abstract class ClienteBase extends SugarRecord {
}
