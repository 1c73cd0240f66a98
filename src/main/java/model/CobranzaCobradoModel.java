package model;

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
public class CobranzaCobradoModel implements Serializable {

  private Long id;
  private Integer codentrada;
  private String codclienteerp;
  private Integer codcliente;
  private String nombre;
  private String nrodocerp;
  private String telefono;
  private String celular;
  private double totalcobrado;
  private String estado;
  /**
   * Raw List, so element type is unchecked and its contents take part in equals, hashCode and
   * toString.
   */
  private List codentradas;
}
