package app.model;

import com.orm.SugarRecord;

public abstract class AbstractRecord extends SugarRecord {

  public AbstractRecord() {
  }

}
