package app.model;

import java.util.Date;
import com.orm.SugarRecord;

/**
 * Small record whose level is a primitive int, so an unset level reads as 0 instead of null.
 */
public class TrackingStore extends SugarRecord {

  private String name;
  private int level;
  private String code;
  /**
   * The Date is held as the given reference; changing it outside also changes this record.
   */
  private Date createdAt;
  private String note;

  public int getLevel() {
    return level;
  }

  public String getCode() {
    return code;
  }

  public Date getCreatedAt() {
    return createdAt;
  }

  public String getNote() {
    return note;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setLevel(int level) {
    this.level = level;
  }

  public void setCode(String code) {
    this.code = code;
  }

  public void setCreatedAt(Date createdAt) {
    this.createdAt = createdAt;
  }

  public void setNote(String note) {
    this.note = note;
  }

  public String getName() {
    return name;
  }
}
