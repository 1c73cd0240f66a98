package app.pdf;

import java.io.Serializable;
import lombok.Data;

@Data
public class InvoiceModel implements Serializable {

  private Long id;
  private Integer entryCode;
  private Integer clientCode;
  private String invoiceNumber;
  private Integer totalAmount;
  private String deliveryDate;
  private String dueDate;
  private String status;
  /**
   * Primitive flags default to false; totalAmount is a boxed Integer and may be null.
   */
  private boolean toCollect;
  private boolean selected;
}
