package app.model;

import com.orm.SugarRecord;
import com.orm.dsl.Table;

/**
 * A POP (point-of-sale material) type, keyed by codpop; client POP rows refer to it.
 */
@Table(name = "POP")
public class OrderItemBase extends SugarRecord
{
	private Integer codpop;
	private String descripcion;
	private String img;

	public String getDescripcion() {
		return descripcion;
	}
	public Integer getCodpop() {
		return codpop;
	}
	public String getImg() {
		return img;
	}
}
