/*
 * Holds one visit record: client identity and contact strings, sale type, subtotals, state, date
 * strings and status codes. Lombok @Data generates the accessors, equals and hashCode; the class
 * only stores what callers set.
 */
package app.model2;

import java.io.Serializable;

import lombok.Data;

@Data
public class VisitModel implements Serializable {
	private String razonSocial;
	private Integer codVisita;
	private Integer codUsuario;
	private Integer codCliente;
	private String codClienteErp;
	private String direccion;
	private String telefono;
	private String celular;
	private String tipoVenta;
	/**
	 * Boxed, so it can be null while the other subtotals default to 0.0.
	 */
	private Double subtotal;
	private double subtotalNeto;
	private double subtotalPeso;
	private double subtotalIva;
	private String estado;
	private String fechaInicio;
	private String fechaFin;
	private String fechaEnvio;
	private Integer codEstadoVisita;
	
	/**
	 * Declared by hand, so Lombok generates no getter of its own for this field.
	 */
	public String getCodClienteErp() {
		return codClienteErp;
	}

	@Override
	public String toString() {
		// Fixed label and lowercase keys, independent of the class and field names.
		return "VisitaModel(razonsocial=" + getRazonSocial() + ", codvisita=" + getCodVisita() + ", codusuario="
				+ getCodUsuario() + ", codcliente=" + getCodCliente() + ", codclienteerp=" + getCodClienteErp()
				+ ", direccion=" + getDireccion() + ", telefono=" + getTelefono() + ", celular=" + getCelular()
				+ ", tipoventa=" + getTipoVenta() + ", subtotal=" + getSubtotal() + ", subtotalneto="
				+ getSubtotalNeto() + ", subtotalpeso=" + getSubtotalPeso() + ", subtotaliva=" + getSubtotalIva()
				+ ", estado=" + getEstado() + ", fechainicio=" + getFechaInicio() + ", fechafin=" + getFechaFin()
				+ ", fechaenvio=" + getFechaEnvio() + ", codestadovisita=" + getCodEstadoVisita() + ")";
	}
}
