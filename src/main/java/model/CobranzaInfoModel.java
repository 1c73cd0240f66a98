package model;

import lombok.Data;

@Data
public class CobranzaInfoModel {

  /**
   * Fields are boxed, so any of them may be null when unset; monto is an Integer, so amounts carry
   * no fractional part.
   */
  private Integer codcobranza;
  private String fechacobro;
  private String nrodocerp;
  private Integer codentrada;
  private String codcamionerp;
  private String codchofererp;
  private Integer codcobranzadetalle;
  private String fechaemision;
  private String fechavencimiento;
  private Integer monto;
  private String nrocuenta;
  private String nroref;
  private Integer codbanco;
  private String bancodesc;
  private Integer codmediopago;
  private String mediopagodesc;
  private String estado;
  private String codclienteerp;
  private String clientedescerp;
  private String destinatarioerp;
  private String destinatariodescerp;
}
