/*
 * Persists one LISTAPRECIO row through SugarRecord, storing each field under the column its
 * annotation names rather than under its own name, so queries on this table must use the column
 * names. The class only holds values: setters store what they are given, null included, and
 * nothing here checks the fields or links them to each other.
 */
package app.model;

import com.orm.SugarRecord;
import com.orm.dsl.Column;
import com.orm.dsl.Table;

@Table(name = "LISTAPRECIO")
public class ContactInfo extends SugarRecord {

  /**
   * Integer wrappers such as this one stay null until set, so callers that unbox them must check
   * for null first.
   */
  @Column(name = "CODLISTAPRECIO") private Integer code;
  @Column(name = "CODLISTAPRECIOERP") private String name;
  @Column(name = "NOMBRELISTAPRECIO") private String address;
  @Column(name = "CODEMPRESA") private Integer priority;
  @Column(name = "CODSUCURSAL") private Integer limit;
  @Column(name = "CODMONEDA") private Integer days;
  @Column(name = "CODEMPRESAERP") private String email;
  @Column(name = "CODSUCURSALERP") private String phone;
  @Column(name = "CODMONEDAERP") private String notes;

  public ContactInfo() {
  }

  public Integer getDays() {
    return days;
  }

  public String getNotes() {
    return notes;
  }

  public String getAddress() {
    return address;
  }

  public void setPriority(Integer priority) {
    this.priority = priority;
  }

  public void setEmail(String email) {
    this.email = email;
  }

  public void setCode(Integer code) {
    this.code = code;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setDays(Integer days) {
    this.days = days;
  }

  public void setNotes(String notes) {
    this.notes = notes;
  }

  public void setLimit(Integer limit) {
    this.limit = limit;
  }

  public void setPhone(String phone) {
    this.phone = phone;
  }

  public void setAddress(String address) {
    this.address = address;
  }

  public String getName() {
    return name;
  }
}
