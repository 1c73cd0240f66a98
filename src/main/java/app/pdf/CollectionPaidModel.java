package app.pdf;

import java.io.Serializable;
import java.util.List;
import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

/**
 * Only getters and an all-arguments constructor are generated, so every field is set once in
 * declaration order and never changed afterwards.
 */
@Getter
@EqualsAndHashCode
@ToString
@AllArgsConstructor
public class CollectionPaidModel implements Serializable {

  private Long id;
  private Integer entryCode;
  private String erpClientCode;
  private Integer clientCode;
  private String name;
  private String erpDocNumber;
  private String phone;
  private String mobile;
  private double totalCollected;
  private String status;
  /**
   * The entry codes the collection paid; its contents take part in equals, hashCode and toString.
   */
  private List<Integer> entryCodes;
}
