/*
 * Holds one line of an entry document as a SugarRecord row in the DOCENTRADADET table, with
 * quantities, prices, subtotals, discounts, a state string and a removal flag. equals, hashCode
 * and toString all read the same fifteen fields through the getters, so they stay consistent with
 * each other. The fields with Lombok accessors are left out of all three. Every compared field can
 * be changed through a setter, so an instance stored as a hash key or set member must not be
 * changed while stored there, or lookups stop finding it.
 */
package app.model;

import com.orm.SugarRecord;
import com.orm.dsl.Table;

import java.util.List;

@Table(name = "DOCENTRADADET")
public class EntryDetail extends SugarRecord {

    /**
     * These are boxed Integers, so each may be null. equals treats two nulls as a match, and
     * hashCode maps null to 43.
     */
    private Integer codentrada, codentradadet, codproducto, codunidad;
    /**
     * These are compared with Double.equals, which works on bit patterns: 0.0 and -0.0 are unequal
     * and NaN equals NaN, unlike the == operator.
     */
    private Double precio, subtotal, subtotaliva, subtotalneto, descuento, descuentoref, cantidad, cantidadconfirmada;
    /**
     * This is a raw List. Equality and hashing go to the list's own equals and hashCode, so for
     * standard List types two lines match only when the elements match in the same order, and
     * changing the list's contents changes the hash.
     */
    private List devoluciones;
    private String estado;
    /**
     * This starts as false rather than null, so a fresh instance hashes this field as
     * Boolean.FALSE.hashCode() (1237) instead of 43. setItemeliminado(null) can still make it
     * null.
     */
    private Boolean itemeliminado = false;
    /**
     * Read from the server's document lines by the sync download (DataSyncTask2); not part of
     * equals, hashCode or toString.
     */
    @lombok.Getter @lombok.Setter private String codproductoerp;
    /**
     * Lombok supplies getIva5, setIva5 and so on for these five. They stay outside equals,
     * hashCode and toString, so two lines that differ only in these totals compare equal.
     */
    @lombok.Getter @lombok.Setter private Double iva5, iva10, exento, total, cantidadpendiente;

    public Double getCantidad() {
        return cantidad;
    }

    public Double getCantidadconfirmada() {
        return cantidadconfirmada;
    }

    public Integer getCodentrada() {
        return codentrada;
    }

    public Integer getCodentradadet() {
        return codentradadet;
    }

    public Integer getCodproducto() {
        return codproducto;
    }

    public Integer getCodunidad() {
        return codunidad;
    }

    public Double getDescuento() {
        return descuento;
    }

    public Double getDescuentoref() {
        return descuentoref;
    }

    public List getDevoluciones() {
        return devoluciones;
    }

    public String getEstado() {
        return estado;
    }

    /**
     * This returns the boxed value, so a caller that unboxes it into a boolean gets a
     * NullPointerException after setItemeliminado(null).
     */
    public Boolean getItemeliminado() {
        return itemeliminado;
    }

    public Double getPrecio() {
        return precio;
    }

    public Double getSubtotal() {
        return subtotal;
    }

    public Double getSubtotaliva() {
        return subtotaliva;
    }

    public Double getSubtotalneto() {
        return subtotalneto;
    }

    public void setCantidad(Double cantidad) {
        this.cantidad = cantidad;
    }

    public void setCantidadconfirmada(Double cantidadconfirmada) {
        this.cantidadconfirmada = cantidadconfirmada;
    }

    public void setCodentrada(Integer codentrada) {
        this.codentrada = codentrada;
    }

    public void setCodentradadet(Integer codentradadet) {
        this.codentradadet = codentradadet;
    }

    public void setCodproducto(Integer codproducto) {
        this.codproducto = codproducto;
    }

    public void setCodunidad(Integer codunidad) {
        this.codunidad = codunidad;
    }

    public void setDescuento(Double descuento) {
        this.descuento = descuento;
    }

    public void setDescuentoref(Double descuentoref) {
        this.descuentoref = descuentoref;
    }

    public void setEstado(String estado) {
        this.estado = estado;
    }

    public void setItemeliminado(Boolean itemeliminado) {
        this.itemeliminado = itemeliminado;
    }

    public void setPrecio(Double precio) {
        this.precio = precio;
    }

    public void setSubtotal(Double subtotal) {
        this.subtotal = subtotal;
    }

    public void setSubtotaliva(Double subtotaliva) {
        this.subtotaliva = subtotaliva;
    }

    public void setSubtotalneto(Double subtotalneto) {
        this.subtotalneto = subtotalneto;
    }

    /**
     * Every field is compared and the superclass equals is never called, so state held by SugarRecord
     * has no effect on equality.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof EntryDetail)) return false;
        final EntryDetail other = (EntryDetail) o;
        // This asks the other object's canEqual, not this one's. A subclass that narrows canEqual
        // to its own type then rejects a plain EntryDetail from either side, which keeps equals
        // symmetric.
        if (!other.canEqual(this)) return false;
        // Each field follows the same rule: both null matches, one null fails, and otherwise the
        // value's own equals decides. The first mismatch returns false, so field order affects
        // only speed.
        final Object this$codentrada = this.getCodentrada();
        final Object other$codentrada = other.getCodentrada();
        if (this$codentrada == null ? other$codentrada != null : !this$codentrada.equals(other$codentrada))
            return false;
        final Object this$codentradadet = this.getCodentradadet();
        final Object other$codentradadet = other.getCodentradadet();
        if (this$codentradadet == null ? other$codentradadet != null : !this$codentradadet.equals(other$codentradadet))
            return false;
        final Object this$codproducto = this.getCodproducto();
        final Object other$codproducto = other.getCodproducto();
        if (this$codproducto == null ? other$codproducto != null : !this$codproducto.equals(other$codproducto))
            return false;
        final Object this$codunidad = this.getCodunidad();
        final Object other$codunidad = other.getCodunidad();
        if (this$codunidad == null ? other$codunidad != null : !this$codunidad.equals(other$codunidad))
            return false;
        final Object this$precio = this.getPrecio();
        final Object other$precio = other.getPrecio();
        if (this$precio == null ? other$precio != null : !this$precio.equals(other$precio)) return false;
        final Object this$subtotal = this.getSubtotal();
        final Object other$subtotal = other.getSubtotal();
        if (this$subtotal == null ? other$subtotal != null : !this$subtotal.equals(other$subtotal)) return false;
        final Object this$subtotaliva = this.getSubtotaliva();
        final Object other$subtotaliva = other.getSubtotaliva();
        if (this$subtotaliva == null ? other$subtotaliva != null : !this$subtotaliva.equals(other$subtotaliva))
            return false;
        final Object this$subtotalneto = this.getSubtotalneto();
        final Object other$subtotalneto = other.getSubtotalneto();
        if (this$subtotalneto == null ? other$subtotalneto != null : !this$subtotalneto.equals(other$subtotalneto))
            return false;
        final Object this$descuento = this.getDescuento();
        final Object other$descuento = other.getDescuento();
        if (this$descuento == null ? other$descuento != null : !this$descuento.equals(other$descuento))
            return false;
        final Object this$descuentoref = this.getDescuentoref();
        final Object other$descuentoref = other.getDescuentoref();
        if (this$descuentoref == null ? other$descuentoref != null : !this$descuentoref.equals(other$descuentoref))
            return false;
        final Object this$cantidad = this.getCantidad();
        final Object other$cantidad = other.getCantidad();
        if (this$cantidad == null ? other$cantidad != null : !this$cantidad.equals(other$cantidad)) return false;
        final Object this$cantidadconfirmada = this.getCantidadconfirmada();
        final Object other$cantidadconfirmada = other.getCantidadconfirmada();
        if (this$cantidadconfirmada == null ? other$cantidadconfirmada != null : !this$cantidadconfirmada.equals(other$cantidadconfirmada))
            return false;
        final Object this$itemeliminado = this.getItemeliminado();
        final Object other$itemeliminado = other.getItemeliminado();
        if (this$itemeliminado == null ? other$itemeliminado != null : !this$itemeliminado.equals(other$itemeliminado))
            return false;
        // The lists are compared with List.equals, so two lines whose devoluciones lists hold
        // equal elements in the same order match even when the lists are separate objects.
        final Object this$devoluciones = this.getDevoluciones();
        final Object other$devoluciones = other.getDevoluciones();
        if (this$devoluciones == null ? other$devoluciones != null : !this$devoluciones.equals(other$devoluciones))
            return false;
        final Object this$estado = this.getEstado();
        final Object other$estado = other.getEstado();
        if (this$estado == null ? other$estado != null : !this$estado.equals(other$estado)) return false;
        // This is reached only when all fifteen fields have matched.
        return true;
    }

    /**
     * Folds the same fifteen fields that equals compares, in the same order, as result = result *
     * 59 + fieldHash, with 43 standing for null, so equal lines always hash alike. Int overflow
     * simply wraps. With codentrada and codentradadet both null, the first step gives 1*59+43 =
     * 102 and the second 102*59+43 = 6061.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $codentrada = this.getCodentrada();
        result = result * PRIME + ($codentrada == null ? 43 : $codentrada.hashCode());
        final Object $codentradadet = this.getCodentradadet();
        result = result * PRIME + ($codentradadet == null ? 43 : $codentradadet.hashCode());
        final Object $codproducto = this.getCodproducto();
        result = result * PRIME + ($codproducto == null ? 43 : $codproducto.hashCode());
        final Object $codunidad = this.getCodunidad();
        result = result * PRIME + ($codunidad == null ? 43 : $codunidad.hashCode());
        final Object $precio = this.getPrecio();
        result = result * PRIME + ($precio == null ? 43 : $precio.hashCode());
        final Object $subtotal = this.getSubtotal();
        result = result * PRIME + ($subtotal == null ? 43 : $subtotal.hashCode());
        final Object $subtotaliva = this.getSubtotaliva();
        result = result * PRIME + ($subtotaliva == null ? 43 : $subtotaliva.hashCode());
        final Object $subtotalneto = this.getSubtotalneto();
        result = result * PRIME + ($subtotalneto == null ? 43 : $subtotalneto.hashCode());
        final Object $descuento = this.getDescuento();
        result = result * PRIME + ($descuento == null ? 43 : $descuento.hashCode());
        final Object $descuentoref = this.getDescuentoref();
        result = result * PRIME + ($descuentoref == null ? 43 : $descuentoref.hashCode());
        final Object $cantidad = this.getCantidad();
        result = result * PRIME + ($cantidad == null ? 43 : $cantidad.hashCode());
        final Object $cantidadconfirmada = this.getCantidadconfirmada();
        result = result * PRIME + ($cantidadconfirmada == null ? 43 : $cantidadconfirmada.hashCode());
        final Object $itemeliminado = this.getItemeliminado();
        result = result * PRIME + ($itemeliminado == null ? 43 : $itemeliminado.hashCode());
        final Object $devoluciones = this.getDevoluciones();
        result = result * PRIME + ($devoluciones == null ? 43 : $devoluciones.hashCode());
        final Object $estado = this.getEstado();
        result = result * PRIME + ($estado == null ? 43 : $estado.hashCode());
        return result;
    }

    /**
     * Prints the fifteen compared fields under the label Docentradadet, with nulls shown as "null"
     * and devoluciones in its list's own toString form. The Lombok-accessed totals do not appear.
     */
    @Override
    public String toString() {
        return "Docentradadet(codentrada=" + this.getCodentrada() + ", codentradadet=" + this.getCodentradadet() + ", codproducto=" + this.getCodproducto() + ", codunidad=" + this.getCodunidad() + ", precio=" + this.getPrecio() + ", subtotal=" + this.getSubtotal() + ", subtotaliva=" + this.getSubtotaliva() + ", subtotalneto=" + this.getSubtotalneto() + ", descuento=" + this.getDescuento() + ", descuentoref=" + this.getDescuentoref() + ", cantidad=" + this.getCantidad() + ", cantidadconfirmada=" + this.getCantidadconfirmada() + ", devoluciones=" + this.getDevoluciones() + ", estado=" + this.getEstado() + ", itemeliminado=" + this.getItemeliminado() + ")";
    }

    /**
     * equals calls this on the other object. Returning true for any EntryDetail lets a subclass
     * override it to accept only its own type.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof EntryDetail;
    }

}
