package model;

import lombok.AccessLevel;
import lombok.Data;
import lombok.Setter;

@Data
public class MedioPagoModel {

  private String codclienteerp;
  private String nombrecliente;
  private String nrodocerp;
  /**
   * No setter is generated, so formapago stays null unless set elsewhere.
   */
  @Setter(AccessLevel.NONE)
  private String formapago;
  private String monto;
}
