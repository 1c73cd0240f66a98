/*
 * Carries ten client fields, from codcliente and codclienteerp through estado. The constructor
 * sets all ten values, and they are only read afterwards, since the class has getters but no
 * setters. equals, hashCode and toString each walk the same ten fields in declaration order, so
 * equal instances always hash alike.
 */
package model;

public class AuditoriaRealizadosModel {
    private Integer codcliente;
    private String codclienteerp;
    private String concatcliente;
    private String razonsocial;
    /**
     * Kept as a String, so the value is stored exactly as given, with any leading zeros or
     * separators.
     */
    private String ruc;
    private String direccion;
    private String telefono;
    private String celular;
    private String contacto;
    private String estado;

    /**
     * Accepts null for any argument; nothing is checked or trimmed, and each value is stored as
     * passed.
     */
    public AuditoriaRealizadosModel(Integer codcliente, String codclienteerp, String concatcliente, String razonsocial, String ruc, String direccion, String telefono, String celular, String contacto, String estado) {
        this.codcliente = codcliente;
        this.codclienteerp = codclienteerp;
        this.concatcliente = concatcliente;
        this.razonsocial = razonsocial;
        this.ruc = ruc;
        this.direccion = direccion;
        this.telefono = telefono;
        this.celular = celular;
        this.contacto = contacto;
        this.estado = estado;
    }

    /**
     * Consulted on the other object inside equals, so a subclass that overrides it can keep
     * equality symmetric by refusing both directions.
     */
    protected boolean canEqual(Object other) {
        return other instanceof AuditoriaRealizadosModel;
    }

    public String getCelular() {
        return this.celular;
    }

    public Integer getCodcliente() {
        return this.codcliente;
    }

    /**
     * The ERP code is a String while codcliente is an Integer, and the two are never compared to
     * each other here.
     */
    public String getCodclienteerp() {
        return this.codclienteerp;
    }

    public String getConcatcliente() {
        return this.concatcliente;
    }

    public String getContacto() {
        return this.contacto;
    }

    public String getDireccion() {
        return this.direccion;
    }

    /**
     * estado is a free string; no set of allowed values is enforced here.
     */
    public String getEstado() {
        return this.estado;
    }

    public String getRazonsocial() {
        return this.razonsocial;
    }

    public String getRuc() {
        return this.ruc;
    }

    public String getTelefono() {
        return this.telefono;
    }

    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // instanceof also rejects null, so equals(null) returns false.
        if (!(o instanceof AuditoriaRealizadosModel)) {
            return false;
        }
        AuditoriaRealizadosModel other = (AuditoriaRealizadosModel) o;
        if (!other.canEqual(this)) {
            return false;
        }
        Integer this$codcliente = getCodcliente();
        Integer other$codcliente = other.getCodcliente();
        // Each field check treats two nulls as equal and a null against a value as different. The
        // first mismatch returns false without checking later fields.
        if (this$codcliente != null ? !this$codcliente.equals(other$codcliente) : other$codcliente != null) {
            return false;
        }
        String this$codclienteerp = getCodclienteerp();
        String other$codclienteerp = other.getCodclienteerp();
        if (this$codclienteerp != null ? !this$codclienteerp.equals(other$codclienteerp) : other$codclienteerp != null) {
            return false;
        }
        String this$concatcliente = getConcatcliente();
        String other$concatcliente = other.getConcatcliente();
        if (this$concatcliente != null ? !this$concatcliente.equals(other$concatcliente) : other$concatcliente != null) {
            return false;
        }
        String this$razonsocial = getRazonsocial();
        String other$razonsocial = other.getRazonsocial();
        if (this$razonsocial != null ? !this$razonsocial.equals(other$razonsocial) : other$razonsocial != null) {
            return false;
        }
        String this$ruc = getRuc();
        String other$ruc = other.getRuc();
        if (this$ruc != null ? !this$ruc.equals(other$ruc) : other$ruc != null) {
            return false;
        }
        String this$direccion = getDireccion();
        String other$direccion = other.getDireccion();
        if (this$direccion != null ? !this$direccion.equals(other$direccion) : other$direccion != null) {
            return false;
        }
        String this$telefono = getTelefono();
        String other$telefono = other.getTelefono();
        if (this$telefono != null ? !this$telefono.equals(other$telefono) : other$telefono != null) {
            return false;
        }
        String this$celular = getCelular();
        String other$celular = other.getCelular();
        if (this$celular != null ? !this$celular.equals(other$celular) : other$celular != null) {
            return false;
        }
        String this$contacto = getContacto();
        String other$contacto = other.getContacto();
        if (this$contacto != null ? !this$contacto.equals(other$contacto) : other$contacto != null) {
            return false;
        }
        String this$estado = getEstado();
        String other$estado = other.getEstado();
        if (this$estado != null ? !this$estado.equals(other$estado) : other$estado != null) {
            return false;
        }
        return true;
    }

    /**
     * Starts from 59 plus the hash of codcliente, or 43 when it is null. Each later field
     * multiplies the result by 59 and adds that field's hash, or 43 when null. With every field
     * null: 59 + 43 = 102, then 102 * 59 + 43 = 6061, and so on through all ten fields; int
     * overflow wraps around without error.
     */
    public int hashCode() {
        Integer $codcliente = getCodcliente();
        int result = 59 + ($codcliente == null ? 43 : $codcliente.hashCode());
        String $codclienteerp = getCodclienteerp();
        result = (result * 59) + ($codclienteerp == null ? 43 : $codclienteerp.hashCode());
        String $concatcliente = getConcatcliente();
        result = (result * 59) + ($concatcliente == null ? 43 : $concatcliente.hashCode());
        String $razonsocial = getRazonsocial();
        result = (result * 59) + ($razonsocial == null ? 43 : $razonsocial.hashCode());
        String $ruc = getRuc();
        result = (result * 59) + ($ruc == null ? 43 : $ruc.hashCode());
        String $direccion = getDireccion();
        result = (result * 59) + ($direccion == null ? 43 : $direccion.hashCode());
        String $telefono = getTelefono();
        result = (result * 59) + ($telefono == null ? 43 : $telefono.hashCode());
        String $celular = getCelular();
        result = (result * 59) + ($celular == null ? 43 : $celular.hashCode());
        String $contacto = getContacto();
        result = (result * 59) + ($contacto == null ? 43 : $contacto.hashCode());
        String $estado = getEstado();
        return (result * 59) + ($estado == null ? 43 : $estado.hashCode());
    }

    /**
     * Prints every field under its own name, with null fields appearing as the text null, in
     * declaration order.
     */
    public String toString() {
        return "AuditoriaRealizadosModel(codcliente=" + getCodcliente() + ", codclienteerp=" + getCodclienteerp() + ", concatcliente=" + getConcatcliente() + ", razonsocial=" + getRazonsocial() + ", ruc=" + getRuc() + ", direccion=" + getDireccion() + ", telefono=" + getTelefono() + ", celular=" + getCelular() + ", contacto=" + getContacto() + ", estado=" + getEstado() + ")";
    }
}
