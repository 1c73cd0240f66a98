package model;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

/**
 * Immutable after construction; coordinates are primitive doubles, so a missing location reads as
 * zero rather than null.
 */
@Getter
@EqualsAndHashCode
@ToString
@AllArgsConstructor
public class CobranzaPendienteModel {

  private String codclienteerp;
  private Integer codcliente;
  private String nombre;
  private String telefono;
  private String celular;
  private double latitud;
  private double longitud;
}
