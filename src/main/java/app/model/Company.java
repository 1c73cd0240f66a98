/*
 * Maps a company's settings row through Sugar ORM and compares instances by value. It carries no
 * @Table annotation, so Sugar takes the table name from the class itself. The four settings held
 * as primitive boolean default to false and can never be null, while every other field, activo
 * included, starts null until set. equals, hashCode and toString each walk all twenty-eight
 * fields, so a field added later must go into all three to keep equal objects hashing alike. None
 * of them consults the record id kept by SugarRecord.
 */
package app.model;

import com.orm.SugarRecord;

public class Company extends SugarRecord {
	/**
	 * Two identifiers sit side by side, numeric codempresa and string codempresaerp, and equals
	 * compares them independently, so matching one without the other does not make two companies
	 * equal.
	 */
	private Integer codempresa;
	private String codempresaerp;
	private String razonsocial;
	private String ruc;
	private String telefono;
	private String direccion;
	private String emailprincipal;
	private String emailcomercial;
	private String emailsoporte;
	private String pagweb;
	/**
	 * mobilecomprado and mobileusado are independent boxed Integers; this class neither relates
	 * nor bounds them, and either may be null.
	 */
	private Integer mobilecomprado;
	private Integer mobileusado;
	/**
	 * activo is a boxed Boolean, unlike the four primitive flags below, so it has three states,
	 * and equals treats null as different from false.
	 */
	private Boolean activo;
	/**
	 * cantfactura, like cantfoto and cantvisitahist further down, is a boxed Integer that may be
	 * null; no range is checked on any of them here.
	 */
	private Integer cantfactura;
	private String  empresaimg;
	private String obs;
	/**
	 * descuentoadic and montominimo are boxed Doubles compared with Double.equals, under which 0.0
	 * and -0.0 differ and NaN equals NaN, unlike the == operator.
	 */
	private Double descuentoadic;
	/**
	 * These primitive flags default to false and are read through is-prefixed getters rather than
	 * get.
	 */
	private boolean descuentocat;
	private boolean bloqueocenso;
	private Double montominimo;
	private Integer cantfoto;
	/**
	 * password is an ordinary string field and takes part in equals and hashCode, so two rows
	 * differing only here are unequal.
	 */
	private String password;
	private Integer cantvisitahist;
	/**
	 * Unlike every other field this one starts with a capital letter while its accessors are
	 * getCatalogo and setCatalogo, so anything that reads fields by name sees Catalogo.
	 */
	private String  Catalogo;
	private boolean mostrarmix;
	private boolean bloqueoaudit;
	/**
	 * rastreoinicio and rastreofin are stored as given; no ordering between them is enforced here.
	 */
	private Integer rastreoinicio;
	private Integer rastreofin;

	/**
	 * Returns the boxed value, so a caller unboxing it into a boolean gets a NullPointerException
	 * when activo was never set.
	 */
	public Boolean getActivo() {
		return activo;
	}

	public Integer getCantfactura() {
		return cantfactura;
	}

	public Integer getCantfoto() {
		return cantfoto;
	}

	public Integer getCantvisitahist() {
		return cantvisitahist;
	}

	public String getCatalogo() {
		return Catalogo;
	}

	public Integer getCodempresa() {
		return codempresa;
	}

	public String getCodempresaerp() {
		return codempresaerp;
	}

	public Double getDescuentoadic() {
		return descuentoadic;
	}

	public String getDireccion() {
		return direccion;
	}

	public String getEmailcomercial() {
		return emailcomercial;
	}

	public String getEmailprincipal() {
		return emailprincipal;
	}

	public String getEmailsoporte() {
		return emailsoporte;
	}

	public String getEmpresaimg() {
		return empresaimg;
	}

	public Integer getMobilecomprado() {
		return mobilecomprado;
	}

	public Integer getMobileusado() {
		return mobileusado;
	}

	public Double getMontominimo() {
		return montominimo;
	}

	public String getObs() {
		return obs;
	}

	public String getPagweb() {
		return pagweb;
	}

	public String getPassword() {
		return password;
	}

	public Integer getRastreofin() {
		return rastreofin;
	}

	public Integer getRastreoinicio() {
		return rastreoinicio;
	}

	public String getRazonsocial() {
		return razonsocial;
	}

	public String getRuc() {
		return ruc;
	}

	public String getTelefono() {
		return telefono;
	}

	/**
	 * The four is-getters return primitives and are what equals, hashCode and toString call for
	 * the flags.
	 */
	public boolean isBloqueoaudit() {
		return bloqueoaudit;
	}

	public boolean isBloqueocenso() {
		return bloqueocenso;
	}

	public boolean isDescuentocat() {
		return descuentocat;
	}

	public boolean isMostrarmix() {
		return mostrarmix;
	}

	/**
	 * Accepts null, which puts activo back into its unset state.
	 */
	public void setActivo(Boolean activo) {
		this.activo = activo;
	}

	public void setBloqueoaudit(boolean bloqueoaudit) {
		this.bloqueoaudit = bloqueoaudit;
	}

	public void setBloqueocenso(boolean bloqueocenso) {
		this.bloqueocenso = bloqueocenso;
	}

	public void setCantfactura(Integer cantfactura) {
		this.cantfactura = cantfactura;
	}

	public void setCantfoto(Integer cantfoto) {
		this.cantfoto = cantfoto;
	}

	public void setCantvisitahist(Integer cantvisitahist) {
		this.cantvisitahist = cantvisitahist;
	}

	/**
	 * The assignment needs no this because the field is capitalised and the parameter is not;
	 * renaming the parameter to Catalogo would turn this into a self-assignment that leaves the
	 * field unchanged.
	 */
	public void setCatalogo(String catalogo) {
		Catalogo = catalogo;
	}

	public void setCodempresa(Integer codempresa) {
		this.codempresa = codempresa;
	}

	public void setCodempresaerp(String codempresaerp) {
		this.codempresaerp = codempresaerp;
	}

	public void setDescuentoadic(Double descuentoadic) {
		this.descuentoadic = descuentoadic;
	}

	public void setDescuentocat(boolean descuentocat) {
		this.descuentocat = descuentocat;
	}

	public void setDireccion(String direccion) {
		this.direccion = direccion;
	}

	public void setEmailcomercial(String emailcomercial) {
		this.emailcomercial = emailcomercial;
	}

	public void setEmailprincipal(String emailprincipal) {
		this.emailprincipal = emailprincipal;
	}

	public void setEmpresaimg(String empresaimg) {
		this.empresaimg = empresaimg;
	}

	public void setMontominimo(Double montominimo) {
		this.montominimo = montominimo;
	}

	public void setMostrarmix(boolean mostrarmix) {
		this.mostrarmix = mostrarmix;
	}

	public void setPagweb(String pagweb) {
		this.pagweb = pagweb;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setRastreofin(Integer rastreofin) {
		this.rastreofin = rastreofin;
	}

	public void setRastreoinicio(Integer rastreoinicio) {
		this.rastreoinicio = rastreoinicio;
	}

	public void setRazonsocial(String razonsocial) {
		this.razonsocial = razonsocial;
	}

	public void setRuc(String ruc) {
		this.ruc = ruc;
	}

	public void setTelefono(String telefono) {
		this.telefono = telefono;
	}


	@Override
	public boolean equals(final Object o) {
		// Identity is checked first as a shortcut, then the type, then canEqual on the other
		// argument, so a subclass that narrows canEqual can refuse equality symmetrically.
		if (o == this) return true;
		if (!(o instanceof Company)) return false;
		final Company other = (Company) o;
		if (!other.canEqual((Object) this)) return false;
		// Primitive flags are compared before the boxed and string fields only because they are
		// cheapest; the order changes speed, not the outcome.
		if (this.isDescuentocat() != other.isDescuentocat()) return false;
		if (this.isBloqueocenso() != other.isBloqueocenso()) return false;
		if (this.isMostrarmix() != other.isMostrarmix()) return false;
		if (this.isBloqueoaudit() != other.isBloqueoaudit()) return false;
		final Object this$codempresa = this.getCodempresa();
		final Object other$codempresa = other.getCodempresa();
		// Each boxed or string field follows the same null-safe pattern: both null counts as
		// equal, exactly one null as unequal, otherwise the field's own equals decides.
		if (this$codempresa == null ? other$codempresa != null : !this$codempresa.equals(other$codempresa)) return false;
		final Object this$mobilecomprado = this.getMobilecomprado();
		final Object other$mobilecomprado = other.getMobilecomprado();
		if (this$mobilecomprado == null ? other$mobilecomprado != null : !this$mobilecomprado.equals(other$mobilecomprado)) return false;
		final Object this$mobileusado = this.getMobileusado();
		final Object other$mobileusado = other.getMobileusado();
		if (this$mobileusado == null ? other$mobileusado != null : !this$mobileusado.equals(other$mobileusado)) return false;
		final Object this$activo = this.getActivo();
		final Object other$activo = other.getActivo();
		if (this$activo == null ? other$activo != null : !this$activo.equals(other$activo)) return false;
		final Object this$cantfactura = this.getCantfactura();
		final Object other$cantfactura = other.getCantfactura();
		if (this$cantfactura == null ? other$cantfactura != null : !this$cantfactura.equals(other$cantfactura)) return false;
		final Object this$descuentoadic = this.getDescuentoadic();
		final Object other$descuentoadic = other.getDescuentoadic();
		if (this$descuentoadic == null ? other$descuentoadic != null : !this$descuentoadic.equals(other$descuentoadic)) return false;
		final Object this$montominimo = this.getMontominimo();
		final Object other$montominimo = other.getMontominimo();
		if (this$montominimo == null ? other$montominimo != null : !this$montominimo.equals(other$montominimo)) return false;
		final Object this$cantfoto = this.getCantfoto();
		final Object other$cantfoto = other.getCantfoto();
		if (this$cantfoto == null ? other$cantfoto != null : !this$cantfoto.equals(other$cantfoto)) return false;
		final Object this$cantvisitahist = this.getCantvisitahist();
		final Object other$cantvisitahist = other.getCantvisitahist();
		if (this$cantvisitahist == null ? other$cantvisitahist != null : !this$cantvisitahist.equals(other$cantvisitahist)) return false;
		final Object this$rastreoinicio = this.getRastreoinicio();
		final Object other$rastreoinicio = other.getRastreoinicio();
		if (this$rastreoinicio == null ? other$rastreoinicio != null : !this$rastreoinicio.equals(other$rastreoinicio)) return false;
		final Object this$rastreofin = this.getRastreofin();
		final Object other$rastreofin = other.getRastreofin();
		if (this$rastreofin == null ? other$rastreofin != null : !this$rastreofin.equals(other$rastreofin)) return false;
		final Object this$codempresaerp = this.getCodempresaerp();
		final Object other$codempresaerp = other.getCodempresaerp();
		if (this$codempresaerp == null ? other$codempresaerp != null : !this$codempresaerp.equals(other$codempresaerp)) return false;
		final Object this$razonsocial = this.getRazonsocial();
		final Object other$razonsocial = other.getRazonsocial();
		if (this$razonsocial == null ? other$razonsocial != null : !this$razonsocial.equals(other$razonsocial)) return false;
		final Object this$ruc = this.getRuc();
		final Object other$ruc = other.getRuc();
		if (this$ruc == null ? other$ruc != null : !this$ruc.equals(other$ruc)) return false;
		final Object this$telefono = this.getTelefono();
		final Object other$telefono = other.getTelefono();
		if (this$telefono == null ? other$telefono != null : !this$telefono.equals(other$telefono)) return false;
		final Object this$direccion = this.getDireccion();
		final Object other$direccion = other.getDireccion();
		if (this$direccion == null ? other$direccion != null : !this$direccion.equals(other$direccion)) return false;
		final Object this$emailprincipal = this.getEmailprincipal();
		final Object other$emailprincipal = other.getEmailprincipal();
		if (this$emailprincipal == null ? other$emailprincipal != null : !this$emailprincipal.equals(other$emailprincipal)) return false;
		final Object this$emailcomercial = this.getEmailcomercial();
		final Object other$emailcomercial = other.getEmailcomercial();
		if (this$emailcomercial == null ? other$emailcomercial != null : !this$emailcomercial.equals(other$emailcomercial)) return false;
		final Object this$emailsoporte = this.getEmailsoporte();
		final Object other$emailsoporte = other.getEmailsoporte();
		if (this$emailsoporte == null ? other$emailsoporte != null : !this$emailsoporte.equals(other$emailsoporte)) return false;
		final Object this$pagweb = this.getPagweb();
		final Object other$pagweb = other.getPagweb();
		if (this$pagweb == null ? other$pagweb != null : !this$pagweb.equals(other$pagweb)) return false;
		final Object this$empresaimg = this.getEmpresaimg();
		final Object other$empresaimg = other.getEmpresaimg();
		if (this$empresaimg == null ? other$empresaimg != null : !this$empresaimg.equals(other$empresaimg)) return false;
		final Object this$obs = this.getObs();
		final Object other$obs = other.getObs();
		if (this$obs == null ? other$obs != null : !this$obs.equals(other$obs)) return false;
		final Object this$password = this.getPassword();
		final Object other$password = other.getPassword();
		if (this$password == null ? other$password != null : !this$password.equals(other$password)) return false;
		// Catalogo is read through getCatalogo, so its comparison goes through the accessor even
		// though the field name differs in case.
		final Object this$Catalogo = this.getCatalogo();
		final Object other$Catalogo = other.getCatalogo();
		if (this$Catalogo == null ? other$Catalogo != null : !this$Catalogo.equals(other$Catalogo)) return false;
		return true;
	}

	/**
	 * A subclass overriding canEqual can decline comparison with plain Company objects, because
	 * equals consults it on the other argument.
	 */
	protected boolean canEqual(final Object other) {
	    return other instanceof Company;
	}

	@Override
	public int hashCode() {
	    // Each field folds in as result times 59 plus its contribution: 79 for a true flag, 97 for
	    // a false one, 43 for a null field, else the field's own hashCode. With all four flags
	    // false the first steps give 156, 9301, 548856 and 32382601; the later steps overflow and
	    // wrap around in int arithmetic, which Java allows without error.
	    final int PRIME = 59;
	    int result = 1;
	    result = result * PRIME + (this.isDescuentocat() ? 79 : 97);
	    result = result * PRIME + (this.isBloqueocenso() ? 79 : 97);
	    result = result * PRIME + (this.isMostrarmix() ? 79 : 97);
	    result = result * PRIME + (this.isBloqueoaudit() ? 79 : 97);
	    final Object $codempresa = this.getCodempresa();
	    result = result * PRIME + ($codempresa == null ? 43 : $codempresa.hashCode());
	    final Object $mobilecomprado = this.getMobilecomprado();
	    result = result * PRIME + ($mobilecomprado == null ? 43 : $mobilecomprado.hashCode());
	    final Object $mobileusado = this.getMobileusado();
	    result = result * PRIME + ($mobileusado == null ? 43 : $mobileusado.hashCode());
	    final Object $activo = this.getActivo();
	    result = result * PRIME + ($activo == null ? 43 : $activo.hashCode());
	    final Object $cantfactura = this.getCantfactura();
	    result = result * PRIME + ($cantfactura == null ? 43 : $cantfactura.hashCode());
	    final Object $descuentoadic = this.getDescuentoadic();
	    result = result * PRIME + ($descuentoadic == null ? 43 : $descuentoadic.hashCode());
	    final Object $montominimo = this.getMontominimo();
	    result = result * PRIME + ($montominimo == null ? 43 : $montominimo.hashCode());
	    final Object $cantfoto = this.getCantfoto();
	    result = result * PRIME + ($cantfoto == null ? 43 : $cantfoto.hashCode());
	    final Object $cantvisitahist = this.getCantvisitahist();
	    result = result * PRIME + ($cantvisitahist == null ? 43 : $cantvisitahist.hashCode());
	    final Object $rastreoinicio = this.getRastreoinicio();
	    result = result * PRIME + ($rastreoinicio == null ? 43 : $rastreoinicio.hashCode());
	    final Object $rastreofin = this.getRastreofin();
	    result = result * PRIME + ($rastreofin == null ? 43 : $rastreofin.hashCode());
	    final Object $codempresaerp = this.getCodempresaerp();
	    result = result * PRIME + ($codempresaerp == null ? 43 : $codempresaerp.hashCode());
	    final Object $razonsocial = this.getRazonsocial();
	    result = result * PRIME + ($razonsocial == null ? 43 : $razonsocial.hashCode());
	    final Object $ruc = this.getRuc();
	    result = result * PRIME + ($ruc == null ? 43 : $ruc.hashCode());
	    final Object $telefono = this.getTelefono();
	    result = result * PRIME + ($telefono == null ? 43 : $telefono.hashCode());
	    final Object $direccion = this.getDireccion();
	    result = result * PRIME + ($direccion == null ? 43 : $direccion.hashCode());
	    final Object $emailprincipal = this.getEmailprincipal();
	    result = result * PRIME + ($emailprincipal == null ? 43 : $emailprincipal.hashCode());
	    final Object $emailcomercial = this.getEmailcomercial();
	    result = result * PRIME + ($emailcomercial == null ? 43 : $emailcomercial.hashCode());
	    final Object $emailsoporte = this.getEmailsoporte();
	    result = result * PRIME + ($emailsoporte == null ? 43 : $emailsoporte.hashCode());
	    final Object $pagweb = this.getPagweb();
	    result = result * PRIME + ($pagweb == null ? 43 : $pagweb.hashCode());
	    final Object $empresaimg = this.getEmpresaimg();
	    result = result * PRIME + ($empresaimg == null ? 43 : $empresaimg.hashCode());
	    final Object $obs = this.getObs();
	    result = result * PRIME + ($obs == null ? 43 : $obs.hashCode());
	    final Object $password = this.getPassword();
	    result = result * PRIME + ($password == null ? 43 : $password.hashCode());
	    final Object $Catalogo = this.getCatalogo();
	    result = result * PRIME + ($Catalogo == null ? 43 : $Catalogo.hashCode());
	    return result;
	}

	@Override
	public String toString() {
	    // Prints all twenty-eight fields in declaration order under the prefix Empresas, not the
	    // class name; null fields print as null.
	    return "Empresas(codempresa=" + this.getCodempresa() + ", codempresaerp=" + this.getCodempresaerp() + ", razonsocial=" + this.getRazonsocial() + ", ruc=" + this.getRuc() + ", telefono=" + this.getTelefono() + ", direccion=" + this.getDireccion() + ", emailprincipal=" + this.getEmailprincipal() + ", emailcomercial=" + this.getEmailcomercial() + ", emailsoporte=" + this.getEmailsoporte() + ", pagweb=" + this.getPagweb() + ", mobilecomprado=" + this.getMobilecomprado() + ", mobileusado=" + this.getMobileusado() + ", activo=" + this.getActivo() + ", cantfactura=" + this.getCantfactura() + ", empresaimg=" + this.getEmpresaimg() + ", obs=" + this.getObs() + ", descuentoadic=" + this.getDescuentoadic() + ", descuentocat=" + this.isDescuentocat() + ", bloqueocenso=" + this.isBloqueocenso() + ", montominimo=" + this.getMontominimo() + ", cantfoto=" + this.getCantfoto() + ", password=" + this.getPassword() + ", cantvisitahist=" + this.getCantvisitahist() + ", Catalogo=" + this.getCatalogo() + ", mostrarmix=" + this.isMostrarmix() + ", bloqueoaudit=" + this.isBloqueoaudit() + ", rastreoinicio=" + this.getRastreoinicio() + ", rastreofin=" + this.getRastreofin() + ")";
	}
}
