/*
 * Holds one AUDITORIACLIENTE row through Sugar ORM, pairing codcliente with codauditoria plus
 * fecha and estado strings, and gives it value semantics. equals and hashCode are built from
 * exactly those four fields, null-safe, and neither consults the record id kept by SugarRecord, so
 * two rows with equal fields compare equal even when stored separately.
 */
package app.model;

import com.orm.SugarRecord;
import com.orm.dsl.Table;

@Table(name = "AUDITORIACLIENTE")
public class ClientAudit extends SugarRecord {
	private Integer codcliente;
	private Integer codauditoria;
	private String fecha;
	private String estado;

	public Integer getCodauditoria() {
		return codauditoria;
	}
	public Integer getCodcliente() {
		return codcliente;
	}
	public String getEstado() {
		return estado;
	}
	public String getFecha() {
		return fecha;
	}
	public void setCodauditoria(Integer codauditoria) {
		this.codauditoria = codauditoria;
	}
	public void setCodcliente(Integer codcliente) {
		this.codcliente = codcliente;
	}
	public void setEstado(String estado) {
		this.estado = estado;
	}
	public void setFecha(String fecha) {
		this.fecha = fecha;
	}

	@Override
	public boolean equals(final Object o) {
	    if (o == this) return true;
	    if (!(o instanceof ClientAudit)) return false;
	    final ClientAudit other = (ClientAudit) o;
	    // canEqual is asked of the other object, so a subclass that narrows it can refuse equality
	    // from either side and keep equals symmetric.
	    if (!other.canEqual((Object) this)) return false;
	    final Object this$codcliente = this.getCodcliente();
	    final Object other$codcliente = other.getCodcliente();
	    if (this$codcliente == null ? other$codcliente != null : !this$codcliente.equals(other$codcliente)) return false;
	    final Object this$codauditoria = this.getCodauditoria();
	    final Object other$codauditoria = other.getCodauditoria();
	    if (this$codauditoria == null ? other$codauditoria != null : !this$codauditoria.equals(other$codauditoria)) return false;
	    final Object this$fecha = this.getFecha();
	    final Object other$fecha = other.getFecha();
	    if (this$fecha == null ? other$fecha != null : !this$fecha.equals(other$fecha)) return false;
	    final Object this$estado = this.getEstado();
	    final Object other$estado = other.getEstado();
	    if (this$estado == null ? other$estado != null : !this$estado.equals(other$estado)) return false;
	    return true;
	}
	protected boolean canEqual(final Object other) {
	    return other instanceof ClientAudit;
	}
	@Override
	public int hashCode() {
	    // Each field folds in as result times 59 plus its hash, with 43 standing for null; with
	    // all four fields null the steps give 102, 6061, 357642 and finally 21100921. Keep the
	    // field set here identical to the one in equals so equal objects hash alike.
	    final int PRIME = 59;
	    int result = 1;
	    final Object $codcliente = this.getCodcliente();
	    result = result * PRIME + ($codcliente == null ? 43 : $codcliente.hashCode());
	    final Object $codauditoria = this.getCodauditoria();
	    result = result * PRIME + ($codauditoria == null ? 43 : $codauditoria.hashCode());
	    final Object $fecha = this.getFecha();
	    result = result * PRIME + ($fecha == null ? 43 : $fecha.hashCode());
	    final Object $estado = this.getEstado();
	    result = result * PRIME + ($estado == null ? 43 : $estado.hashCode());
	    return result;
	}
	@Override
	public String toString() {
	    // The printed prefix reads Auditoriacliente, not the class name.
	    return "Auditoriacliente(codcliente=" + this.getCodcliente() + ", codauditoria=" + this.getCodauditoria() + ", fecha=" + this.getFecha() + ", estado=" + this.getEstado() + ")";
	}


}
