package model;

import java.io.Serializable;
import lombok.Data;

@Data
public class ModeloFactura implements Serializable {

  private Long id;
  private Integer codentrada;
  private Integer codcliente;
  private String nrofactura;
  private Integer montototal;
  private String fechaentrega;
  private String fechavencimiento;
  private String estado;
  /**
   * Primitive flags default to false; montototal is a boxed Integer and may be null.
   */
  private boolean acobrar;
  private boolean seleccionar;
}
