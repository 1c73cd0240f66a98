/*
 * Persists one LOGENVIO row through SugarRecord as a plain holder with no logic of its own; each
 * field is stored under the column its annotation names.
 */
package app.model;

import java.util.Date;
import com.orm.SugarRecord;
import com.orm.dsl.Column;
import com.orm.dsl.Table;

@Table(name = "LOGENVIO")
public class LogEntry extends SugarRecord {

  @Column(name = "CODLOG") private String name;
  /**
   * This field is a primitive int, so it is 0 when never set and can never be null, unlike the
   * other fields.
   */
  @Column(name = "CODUSUARIO") private int level;
  @Column(name = "ESTADO") private String code;
  @Column(name = "FECHA") private Date createdAt;
  @Column(name = "TIPO") private String note;

  public int getLevel() {
    return level;
  }

  public String getCode() {
    return code;
  }

  /**
   * Returns the stored Date object itself, so a caller that changes it also changes this entry.
   */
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
