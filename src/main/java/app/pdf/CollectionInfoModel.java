package app.pdf;

import lombok.Data;

@Data
public class CollectionInfoModel {

  /**
   * Fields are boxed, so any of them may be null when unset; amount is an Integer, so amounts carry
   * no fractional part.
   */
  private Integer collectionCode;
  private String collectionDate;
  private String erpDocNumber;
  private Integer entryCode;
  private String truckErpCode;
  private String driverErpCode;
  private Integer collectionDetailCode;
  private String issueDate;
  private String dueDate;
  private Integer amount;
  private String accountNumber;
  private String referenceNumber;
  private Integer bankCode;
  private String bankName;
  private Integer paymentMethodCode;
  private String paymentMethodName;
  private String status;
  private String erpClientCode;
  private String clientName;
  private String recipientErpCode;
  private String recipientName;
}
