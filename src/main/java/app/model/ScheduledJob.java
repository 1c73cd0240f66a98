package app.model;

import java.util.Date;
import com.orm.SugarRecord;
import com.orm.dsl.Column;
import com.orm.dsl.Table;

/**
 * Job record whose counters and codes are nullable wrappers, so callers that unbox them must
 * handle null first.
 */
@Table(name = "BLOQUEOPRODUCTOS")
public class ScheduledJob extends SugarRecord {

  @Column(name = "CODBLOQUEO") private Long timestamp;
  /**
   * No check keeps retryCount at or below maxAttempts; any such limit has to be enforced by the
   * caller.
   */
  @Column(name = "CODEMPRESA") private Integer retryCount;
  @Column(name = "SUCURSAL") private Integer maxAttempts;
  @Column(name = "PRODUCTO") private Integer statusCode;
  @Column(name = "UNIDAD") private Integer priority;
  /**
   * The Date is stored and returned as the same object, so a change made through either reference
   * shows in this record.
   */
  @Column(name = "FECHAFIN") private Date startDate;
  /**
   * Nothing here checks that endDate falls after startDate.
   */
  @Column(name = "FECHAINICIO") private Date endDate;
  @Column(name = "OBS") private String title;
  @Column(name = "CODEMPRESAERP") private String description;
  @Column(name = "CODSUCURSALERP") private String owner;
  @Column(name = "CODPRODUCTOERP") private String category;
  @Column(name = "CODUNIDADERP") private String source;
  @Column(name = "CODCANALERP") private String label;
  @Column(name = "CODSUBCANALERP") private String tag;

  public String getLabel() {
    return label;
  }

  public Integer getRetryCount() {
    return retryCount;
  }

  public String getDescription() {
    return description;
  }

  public String getCategory() {
    return category;
  }

  public String getTag() {
    return tag;
  }

  public String getOwner() {
    return owner;
  }

  public String getSource() {
    return source;
  }

  public Date getStartDate() {
    return startDate;
  }

  public Date getEndDate() {
    return endDate;
  }

  public String getTitle() {
    return title;
  }

  public Integer getStatusCode() {
    return statusCode;
  }

  public Integer getMaxAttempts() {
    return maxAttempts;
  }

  public Integer getPriority() {
    return priority;
  }

  public void setTimestamp(Long timestamp) {
    this.timestamp = timestamp;
  }

  public void setLabel(String label) {
    this.label = label;
  }

  public void setRetryCount(Integer retryCount) {
    this.retryCount = retryCount;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public void setCategory(String category) {
    this.category = category;
  }

  public void setTag(String tag) {
    this.tag = tag;
  }

  public void setOwner(String owner) {
    this.owner = owner;
  }

  public void setSource(String source) {
    this.source = source;
  }

  public void setStartDate(Date startDate) {
    this.startDate = startDate;
  }

  public void setEndDate(Date endDate) {
    this.endDate = endDate;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public void setStatusCode(Integer statusCode) {
    this.statusCode = statusCode;
  }

  public void setMaxAttempts(Integer maxAttempts) {
    this.maxAttempts = maxAttempts;
  }

  public void setPriority(Integer priority) {
    this.priority = priority;
  }

  public Long getTimestamp() {
    return timestamp;
  }
}
