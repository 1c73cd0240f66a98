package app.model;

import core.Database;

/**
 * This declares no members and adds nothing beyond Database.
 */
public abstract class AbstractRecord2 extends Database {}
