/*
 * Persists a SugarRecord with two integer limits, a step size, a label and a FacturaRef link. With
 * no @Table annotation, its table name comes from SugarRecord's default naming of the class.
 */
package app.model;

import com.orm.SugarRecord;

public class RangeSettings extends SugarRecord {

  /**
   * Nothing here checks that upperLimit is at least lowerLimit, or that any of these values is
   * set.
   */
  private Integer upperLimit;
  private Integer lowerLimit;
  private Integer stepSize;
  private String label;
  private FacturaRef settings;

  public RangeSettings() {
  }

  public Integer getUpperLimit() {
    return upperLimit;
  }

  public Integer getLowerLimit() {
    return lowerLimit;
  }

  public String getLabel() {
    return label;
  }

  public void setSettings(FacturaRef settings) {
    this.settings = settings;
  }

  public void setStepSize(Integer stepSize) {
    this.stepSize = stepSize;
  }

  public void setUpperLimit(Integer upperLimit) {
    this.upperLimit = upperLimit;
  }

  public void setLowerLimit(Integer lowerLimit) {
    this.lowerLimit = lowerLimit;
  }

  public void setLabel(String label) {
    this.label = label;
  }

  public Integer getStepSize() {
    return stepSize;
  }
}
