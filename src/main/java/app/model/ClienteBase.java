package app.model;

import data.Database;

/**
 * Declares no members, so any behaviour comes only from Database.
 */
public abstract class ClienteBase extends Database {
}
