/*
 * Holds one PRODUCTOS_IA row through Sugar ORM: a product's codproductoerp and descripcion, an
 * integer probabilidad and an origen string. There are no setters, so fields are written only by
 * the four-argument constructor or by Sugar loading a row through the empty one. equals and
 * hashCode use the four fields, null-safe, and ignore the record id.
 */
package app.model;

import com.orm.SugarRecord;
import com.orm.dsl.Table;

@Table(name = "PRODUCTOS_IA")
public class ProductAiInfo extends SugarRecord {
	private String  codproductoerp;
	private String  descripcion;
	private Integer probabilidad;
	private String  origen;
	
	public ProductAiInfo() {
	}
	
	/**
	 * Assigns the arguments as given, without checks; a null probabilidad is kept and compares
	 * equal only to another null.
	 */
	public ProductAiInfo(String codproductoerp, String descripcion, Integer probabilidad, String origen) {
		super();
		this.codproductoerp = codproductoerp;
		this.descripcion = descripcion;
		this.probabilidad = probabilidad;
		this.origen = origen;
	}
	
	public String getCodproductoerp() {
		return codproductoerp;
	}
	public String getDescripcion() {
		return descripcion;
	}
	public String getOrigen() {
		return origen;
	}
	public Integer getProbabilidad() {
		return probabilidad;
	}
	@Override
	public boolean equals(final Object o) {
	    if (o == this) return true;
	    if (!(o instanceof ProductAiInfo)) return false;
	    final ProductAiInfo other = (ProductAiInfo) o;
	    if (!other.canEqual((Object) this)) return false;
	    // probabilidad is compared first, ahead of the strings; the order affects speed only, but
	    // hashCode folds fields in the same order and changing it there alters every hash value.
	    final Object this$probabilidad = this.getProbabilidad();
	    final Object other$probabilidad = other.getProbabilidad();
	    if (this$probabilidad == null ? other$probabilidad != null : !this$probabilidad.equals(other$probabilidad)) return false;
	    final Object this$codproductoerp = this.getCodproductoerp();
	    final Object other$codproductoerp = other.getCodproductoerp();
	    if (this$codproductoerp == null ? other$codproductoerp != null : !this$codproductoerp.equals(other$codproductoerp)) return false;
	    final Object this$descripcion = this.getDescripcion();
	    final Object other$descripcion = other.getDescripcion();
	    if (this$descripcion == null ? other$descripcion != null : !this$descripcion.equals(other$descripcion)) return false;
	    final Object this$origen = this.getOrigen();
	    final Object other$origen = other.getOrigen();
	    if (this$origen == null ? other$origen != null : !this$origen.equals(other$origen)) return false;
	    return true;
	}
	protected boolean canEqual(final Object other) {
	    return other instanceof ProductAiInfo;
	}
	@Override
	public int hashCode() {
	    // With probabilidad 5 and the three strings null: 1*59+5=64, 64*59+43=3819,
	    // 3819*59+43=225364, 225364*59+43=13296519.
	    final int PRIME = 59;
	    int result = 1;
	    final Object $probabilidad = this.getProbabilidad();
	    result = result * PRIME + ($probabilidad == null ? 43 : $probabilidad.hashCode());
	    final Object $codproductoerp = this.getCodproductoerp();
	    result = result * PRIME + ($codproductoerp == null ? 43 : $codproductoerp.hashCode());
	    final Object $descripcion = this.getDescripcion();
	    result = result * PRIME + ($descripcion == null ? 43 : $descripcion.hashCode());
	    final Object $origen = this.getOrigen();
	    result = result * PRIME + ($origen == null ? 43 : $origen.hashCode());
	    return result;
	}
	@Override
	public String toString() {
	    // The prefix reads ProductosIA, not the class name, and fields print in declaration order,
	    // which differs from the order equals uses.
	    return "ProductosIA(codproductoerp=" + this.getCodproductoerp() + ", descripcion=" + this.getDescripcion() + ", probabilidad=" + this.getProbabilidad() + ", origen=" + this.getOrigen() + ")";
	}
}
