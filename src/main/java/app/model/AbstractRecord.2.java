package app.model;

import app.data.Database;

public abstract class AbstractRecord extends Database {

  public AbstractRecord() {
  }

}
