package app.model;

import com.orm.SugarRecord;

/**
 * Abstract base with no own state; it only puts subclasses under SugarRecord.
 */
public abstract class BaseEntity extends SugarRecord {

  public BaseEntity() {
  }

}
