package app.model;

import com.orm.SugarRecord;

/**
 * Abstract base with no own state; it only puts subclasses under SugarRecord.
 */
public abstract class AbstractEntity extends SugarRecord {

  public AbstractEntity() {
  }

}
