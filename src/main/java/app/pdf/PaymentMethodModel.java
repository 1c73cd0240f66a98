package app.pdf;

import lombok.Data;

@Data
public class PaymentMethodModel {

  private String erpClientCode;
  private String clientName;
  private String erpDocNumber;
  private String paymentForm;
  private String amount;
}
