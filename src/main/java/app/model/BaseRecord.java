package app.model;

import com.orm.SugarRecord;
import com.orm.dsl.Table;

/**
 * A receipt numbering (NUMERACION row): found by TIPO and ACTIVO, it gives the serie and keeps the
 * last numero used.
 */
@Table(name = "NUMERACION")
public class BaseRecord extends SugarRecord {
  private String tipo;
  private Boolean activo;
  private String serie;
  private Integer numero;

  public BaseRecord() {
    super();
  }

  public String getSerie() {
    return serie;
  }

  public void setNumero(int numero) {
    this.numero = numero;
  }

}
