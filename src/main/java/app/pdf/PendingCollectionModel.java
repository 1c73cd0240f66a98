/*
 * Holds one client's contact details and coordinates, with Lombok-generated getters, equality,
 * toString and a constructor taking all fields in declared order.
 */
package app.pdf;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@EqualsAndHashCode
@ToString
@AllArgsConstructor
public class PendingCollectionModel {

  private String erpClientCode;
  private Integer clientCode;
  private String name;
  private String phone;
  private String mobile;
  /**
   * Coordinates are primitive doubles, so they can never be null, unlike the fields above.
   */
  private double latitude;
  private double longitude;
}
