package app.model;

import app.data.Database;

/**
 * Abstract base with no own state; it only puts subclasses under Database.
 */
public abstract class AbstractEntity extends Database {

  public AbstractEntity() {
  }

}
