package app.model;

import com.orm.SugarRecord;
import com.orm.dsl.Table;

import lombok.Getter;
import lombok.Setter;

/**
 * A product suggested for a channel and subchannel (PRODUCTOSUGERIDO). Products sharing a
 * CODAGRUPADOR form one group.
 */
@Getter
@Setter
@Table(name = "PRODUCTOSUGERIDO")
public class AbstractRecord extends SugarRecord {

  private Integer codproducto;
  private String codcanalerp;
  private String codsubcanalerp;
  private String codagrupador;
  private Integer secuencia;

  public AbstractRecord() {
  }

}
