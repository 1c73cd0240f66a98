/*
 * Stores one AUDITORIA row through Sugar ORM together with its list of question details parsed
 * from JSON. Two fields are bound to columns named differently from the Java fields, codigo to
 * CODAUDITORIA and dato4 to DESCRIPCION, while the rest keep Sugar's default mapping from their
 * own names.
 */
package app.model;

import java.util.List;

import com.orm.SugarRecord;
import com.google.gson.annotations.SerializedName;
import com.orm.dsl.Column;
import com.orm.dsl.Table;

/**
 * Mutable holder with no equals or hashCode of its own, so comparison falls back to whatever
 * SugarRecord supplies.
 */
@Table(name = "AUDITORIA")
public class DataRecord extends SugarRecord {
	/**
	 * Queries written against the table must use CODAUDITORIA, not codigo, since the annotation
	 * replaces the column name that would come from the field.
	 */
	@Column(name = "CODAUDITORIA") private Integer codigo;
	private String nombre;
	private Integer cantidad;
	private String dato1;
	private String dato2;
	private String dato3;
	/**
	 * Only dato4 has an explicit column; dato1, dato2, dato3 and dato5 map by their own names, so
	 * renaming any of them changes the column it reads.
	 */
	@Column(name = "DESCRIPCION") private String dato4;
	private String dato5;
	/**
	 * A primitive boolean, so a record built without setActivo reads as inactive rather than null.
	 */
	private boolean activo;
	private Integer codempresa;
	/**
	 * The three dates are plain strings; nothing here parses or validates them or checks that
	 * fechadesde comes before fechahasta.
	 */
	private String fechacreacion;
	private String fechadesde;
	private String fechahasta;
	private String tipo;
	private String usuarioalta;
	/**
	 * The audit's questions as the server sends them ("detalles"); items has no setter, the
	 * download stores them as AUDITORIADETALLE rows.
	 */
	@SerializedName("detalles") private List<AuditoriaDetalle> items;

	public Integer getCodigo() {
		return codigo;
	}
	public String getNombre() {
		return nombre;
	}
	public Integer getCantidad() {
		return cantidad;
	}
	public String getDato1() {
		return dato1;
	}
	public String getDato2() {
		return dato2;
	}
	public String getDato3() {
		return dato3;
	}
	public String getDato4() {
		return dato4;
	}
	public String getDato5() {
		return dato5;
	}
	public boolean isActivo() {
		return activo;
	}
	public void setActivo(boolean activo) {
		this.activo = activo;
	}
	public void setCodigo(Integer codigo) {
		this.codigo = codigo;
	}
	public void setNombre(String nombre) {
		this.nombre = nombre;
	}
	public void setCantidad(Integer cantidad) {
		this.cantidad = cantidad;
	}
	public void setDato1(String dato) {
		this.dato1 = dato;
	}
	public void setDato2(String dato) {
		this.dato2 = dato;
	}
	public void setDato3(String dato) {
		this.dato3 = dato;
	}
	public void setDato4(String dato) {
		this.dato4 = dato;
	}
	public void setDato5(String dato) {
		this.dato5 = dato;
	}
	public Integer getCodempresa() {
		return codempresa;
	}
	public void setCodempresa(Integer codempresa) {
		this.codempresa = codempresa;
	}
	public String getFechacreacion() {
		return fechacreacion;
	}
	public void setFechacreacion(String fechacreacion) {
		this.fechacreacion = fechacreacion;
	}
	public String getFechadesde() {
		return fechadesde;
	}
	public void setFechadesde(String fechadesde) {
		this.fechadesde = fechadesde;
	}
	public String getFechahasta() {
		return fechahasta;
	}
	public void setFechahasta(String fechahasta) {
		this.fechahasta = fechahasta;
	}
	public String getTipo() {
		return tipo;
	}
	public void setTipo(String tipo) {
		this.tipo = tipo;
	}
	public String getUsuarioalta() {
		return usuarioalta;
	}
	public void setUsuarioalta(String usuarioalta) {
		this.usuarioalta = usuarioalta;
	}
	/**
	 * Returns the list field itself rather than a copy, so it is null when the JSON had no
	 * detalles, and changes made by the caller reach this record.
	 */
	public List<AuditoriaDetalle> getItems() {
		return items;
	}
}
