package app.model;

import app.data.Database;

/**
 * Abstract base with no own state; it only puts subclasses under Database.
 */
public abstract class BaseRecord extends Database {

  public BaseRecord() {
  }

}
