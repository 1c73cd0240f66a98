package app.model;

import com.orm.SugarRecord;

/**
 * Contact record whose fields are all nullable; several, such as code, priority, limit, email and
 * phone, can be set here but have no getter.
 */
public class ContactInfo extends SugarRecord {

  private Integer code;
  private String name;
  private String address;
  private Integer priority;
  /**
   * Integer wrapper, so null means unset rather than zero.
   */
  private Integer limit;
  private Integer days;
  private String email;
  private String phone;
  private String notes;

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
