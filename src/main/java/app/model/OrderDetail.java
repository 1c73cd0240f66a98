/*
 * Holds one order line as a Sugar ORM record mapped to the DETALLEPEDIDO table. Callers fill it
 * through setters, and the library reads and writes its fields, using the @Column names where they
 * are given. Quantities, prices and discounts are boxed values that may be null, while the
 * SUBTOTAL* columns and sugerido are primitives. equals and hashCode read the fields through the
 * getters in the same order and with matching comparison rules, which keeps equal objects at equal
 * hashes.
 */
package app.model;

import java.io.Serializable;
import com.orm.SugarRecord;
import com.orm.dsl.Column;
import com.orm.dsl.Table;

/**
 * One order line item. Reference fields start as null and stay null until set. The primitive
 * subtotals start at 0.0 and sugerido starts at false. Every field takes part in equals, hashCode
 * and toString. State inherited from SugarRecord takes no part in any of them.
 */
@Table(name = "DETALLEPEDIDO")
public class OrderDetail extends SugarRecord implements Serializable
{

    private Double cantidad;
    /**
     * Each code appears twice, as a number here and as a String in the matching ...Erp field. No
     * code in the class keeps the two in step, so a setter call changes only one of them.
     */
    @Column(name = "CODUNIDAD") private Integer codUnidad;
    @Column(name = "CODUNIDADERP") private String codUnidadErp;
    private Double descuento;
    private Double precio;
    private Double comision;
    /**
     * nroPedido ties the line to an order and nroItem numbers it within that order. Nothing here
     * checks that the pair is unique or that nroItem is positive.
     */
    @Column(name = "NROPEDIDO") private Long nroPedido;
    @Column(name = "CODPRODUCTO") private Long codProducto;
    @Column(name = "CODPRODUCTOERP") private String codProductoErp;
    @Column(name = "NROITEM") private Integer nroItem;
    @Column(name = "NOMBREPRODUCTO") private String nombreProducto;
    @Column(name = "NOMBREUNIDAD") private String nombreUnidad;
    @Column(name = "DESCUENTOADIC") private Double   descuentoAdic;
    @Column(name = "DESCUENTOREF") private Double     descuentoRef;
    /**
     * subtotal is a boxed Double that can be null, unlike the primitive SUBTOTAL* fields below.
     * equals and hashCode therefore need a null branch for it, but not for getSubtotalNeto and its
     * siblings.
     */
    private Double  subtotal;
    @Column(name = "CODCOMBOERP") private String codComboErp;
    
    /**
     * A primitive double column always holds a number. A line whose subtotals were never set reads
     * back as 0.0, which cannot be told apart from a real zero subtotal.
     */
    @Column(name = "SUBTOTALNETO") private double subtotalNeto;
    @Column(name = "SUBTOTALPESO") private double subtotalPeso;
    @Column(name = "SUBTOTALIVA") private double subtotalIva;
    @Column(name = "TIPOPRECIO") private String tipoPrecio;
    @Column(name = "SUBTOTALDESC") private double subtotalDesc;
    private String codigoAccion;
    private boolean sugerido;

    public Double getCantidad()
    {
        return cantidad;
    }

    public String getCodComboErp()
    {
        return codComboErp;
    }

    public Long getCodProducto()
    {
        return codProducto;
    }

    public String getCodProductoErp()
    {
        return codProductoErp;
    }

    public Integer getCodUnidad()
    {
        return codUnidad;
    }

    public String getCodUnidadErp()
    {
        return codUnidadErp;
    }

    public Double getComision()
    {
        return comision;
    }

    public Double getDescuento()
    {
        return descuento;
    }

    public Double getDescuentoAdic()
    {
        return descuentoAdic;
    }

    public Double getDescuentoRef()
    {
        return descuentoRef;
    }

    public String getNombreProducto()
    {
        return nombreProducto;
    }

    public String getNombreUnidad()
    {
        return nombreUnidad;
    }

    public Integer getNroItem()
    {
        return nroItem;
    }

    public Long getNroPedido()
    {
        return nroPedido;
    }

    public Double getPrecio()
    {
        return precio;
    }

    public Double getSubtotal()
    {
        return subtotal;
    }

    /**
     * Setters store the value as given, with no null or range check. A null, negative or NaN
     * cantidad is accepted and kept.
     */
    public void setCantidad(Double cantidad)
    {
        this.cantidad = cantidad;
    }

    public void setCodComboErp(String codComboErp)
    {
        this.codComboErp = codComboErp;
    }

    public void setCodigoAccion(String codigoAccion)
    {
        this.codigoAccion = codigoAccion;
    }

    public void setCodProducto(Long codProducto)
    {
        this.codProducto = codProducto;
    }

    public void setCodProductoErp(String codProductoErp)
    {
        this.codProductoErp = codProductoErp;
    }

    public void setCodUnidad(Integer codUnidad)
    {
        this.codUnidad = codUnidad;
    }

    public void setCodUnidadErp(String codUnidadErp)
    {
        this.codUnidadErp = codUnidadErp;
    }

    public void setComision(Double comision)
    {
        this.comision = comision;
    }

    /**
     * Equality is by value, not by database row. Two records saved as separate rows with identical
     * data compare equal.
     */
    @Override
    public boolean equals(Object o)
    {
        if (o == this) return true;
        if (!(o instanceof OrderDetail)) return false;
        OrderDetail other = (OrderDetail)o;
        // The other object's canEqual must accept this one. A subclass that overrides canEqual to
        // demand its own type then refuses equality in both directions, which keeps equals
        // symmetric.
        if (!other.canEqual((Object)this)) return false;
        // Double.compare is used so the primitive subtotals follow the same rules as Double.equals
        // on the boxed fields: NaN equals NaN, and 0.0 differs from -0.0. For example, a
        // subtotalNeto of 0.0 against -0.0 returns false here, even though 0.0 == -0.0 is true.
        if (Double.compare(this.getSubtotalNeto(), other.getSubtotalNeto()) != 0) return false;
        if (Double.compare(this.getSubtotalPeso(), other.getSubtotalPeso()) != 0) return false;
        if (Double.compare(this.getSubtotalIva(), other.getSubtotalIva()) != 0) return false;
        if (Double.compare(this.getSubtotalDesc(), other.getSubtotalDesc()) != 0) return false;
        // The primitive checks come first, so a mismatch in any of them returns before any boxed
        // field is read.
        if (this.isSugerido() != other.isSugerido()) return false;
        Double this$cantidad = this.getCantidad();
        Double other$cantidad = other.getCantidad();
        // Each nullable field follows one pattern. Both null counts as a match, exactly one null
        // makes the objects differ, and otherwise the wrapper's equals decides.
        if (this$cantidad == null ? other$cantidad != null : !this$cantidad.equals(other$cantidad)) return false;
        Integer this$codUnidad = this.getCodUnidad();
        Integer other$codUnidad = other.getCodUnidad();
        // The cast to Object does not change which method runs; Integer.equals is still called.
        if (this$codUnidad == null ? other$codUnidad != null : !((Object)this$codUnidad).equals(other$codUnidad)) return false;
        Double this$descuento = this.getDescuento();
        Double other$descuento = other.getDescuento();
        if (this$descuento == null ? other$descuento != null : !this$descuento.equals(other$descuento)) return false;
        Double this$precio = this.getPrecio();
        Double other$precio = other.getPrecio();
        if (this$precio == null ? other$precio != null : !this$precio.equals(other$precio)) return false;
        Double this$comision = this.getComision();
        Double other$comision = other.getComision();
        if (this$comision == null ? other$comision != null : !this$comision.equals(other$comision)) return false;
        Long this$nroPedido = this.getNroPedido();
        Long other$nroPedido = other.getNroPedido();
        if (this$nroPedido == null ? other$nroPedido != null : !((Object)this$nroPedido).equals(other$nroPedido)) return false;
        Long this$codProducto = this.getCodProducto();
        Long other$codProducto = other.getCodProducto();
        if (this$codProducto == null ? other$codProducto != null : !((Object)this$codProducto).equals(other$codProducto)) return false;
        Integer this$nroItem = this.getNroItem();
        Integer other$nroItem = other.getNroItem();
        if (this$nroItem == null ? other$nroItem != null : !((Object)this$nroItem).equals(other$nroItem)) return false;
        Double this$descuentoAdic = this.getDescuentoAdic();
        Double other$descuentoAdic = other.getDescuentoAdic();
        if (this$descuentoAdic == null ? other$descuentoAdic != null : !this$descuentoAdic.equals(other$descuentoAdic)) return false;
        Double this$descuentoRef = this.getDescuentoRef();
        Double other$descuentoRef = other.getDescuentoRef();
        if (this$descuentoRef == null ? other$descuentoRef != null : !this$descuentoRef.equals(other$descuentoRef)) return false;
        Double this$subtotal = this.getSubtotal();
        Double other$subtotal = other.getSubtotal();
        if (this$subtotal == null ? other$subtotal != null : !this$subtotal.equals(other$subtotal)) return false;
        String this$codUnidadErp = this.getCodUnidadErp();
        String other$codUnidadErp = other.getCodUnidadErp();
        if (this$codUnidadErp == null ? other$codUnidadErp != null : !this$codUnidadErp.equals(other$codUnidadErp)) return false;
        String this$codProductoErp = this.getCodProductoErp();
        String other$codProductoErp = other.getCodProductoErp();
        if (this$codProductoErp == null ? other$codProductoErp != null : !this$codProductoErp.equals(other$codProductoErp)) return false;
        String this$nombreProducto = this.getNombreProducto();
        String other$nombreProducto = other.getNombreProducto();
        if (this$nombreProducto == null ? other$nombreProducto != null : !this$nombreProducto.equals(other$nombreProducto)) return false;
        String this$nombreUnidad = this.getNombreUnidad();
        String other$nombreUnidad = other.getNombreUnidad();
        if (this$nombreUnidad == null ? other$nombreUnidad != null : !this$nombreUnidad.equals(other$nombreUnidad)) return false;
        String this$codComboErp = this.getCodComboErp();
        String other$codComboErp = other.getCodComboErp();
        if (this$codComboErp == null ? other$codComboErp != null : !this$codComboErp.equals(other$codComboErp)) return false;
        String this$tipoPrecio = this.getTipoPrecio();
        String other$tipoPrecio = other.getTipoPrecio();
        // Strings compare exactly. A difference in case or in trailing spaces, such as "A" against
        // "a ", makes two lines unequal.
        if (this$tipoPrecio == null ? other$tipoPrecio != null : !this$tipoPrecio.equals(other$tipoPrecio)) return false;
        String this$codigoAccion = this.getCodigoAccion();
        String other$codigoAccion = other.getCodigoAccion();
        if (this$codigoAccion == null ? other$codigoAccion != null : !this$codigoAccion.equals(other$codigoAccion)) return false;
        return true;
    }

    public void setDescuento(Double descuento)
    {
        this.descuento = descuento;
    }

    public void setDescuentoAdic(Double descuentoAdic)
    {
        this.descuentoAdic = descuentoAdic;
    }

    public void setDescuentoRef(Double descuentoRef)
    {
        this.descuentoRef = descuentoRef;
    }

    /**
     * Builds the hash with a multiply-and-add chain. It starts at 1, and for each field, in the
     * same order as equals, it multiplies by 59 and adds that field's hash. A field compared in
     * equals but left out here, or the reverse, could give equal objects different hashes.
     */
    @Override
    public int hashCode()
    {
        int result = 1;
        long $subtotalNeto = Double.doubleToLongBits(this.getSubtotalNeto());
        // Each primitive double is folded as Double.hashCode does it: the 64 bits are XORed with
        // their high half and cut to an int. For a subtotalNeto of 1.0 the bits are
        // 0x3FF0000000000000, the fold gives 1072693248, and result becomes 1 * 59 + 1072693248 =
        // 1072693307. A subtotal of 0.0 adds nothing, so a fresh line gives 59 after this step.
        // Int overflow in the chain wraps silently.
        result = result * 59 + (int)($subtotalNeto >>> 32 ^ $subtotalNeto);
        long $subtotalPeso = Double.doubleToLongBits(this.getSubtotalPeso());
        result = result * 59 + (int)($subtotalPeso >>> 32 ^ $subtotalPeso);
        long $subtotalIva = Double.doubleToLongBits(this.getSubtotalIva());
        result = result * 59 + (int)($subtotalIva >>> 32 ^ $subtotalIva);
        long $subtotalDesc = Double.doubleToLongBits(this.getSubtotalDesc());
        result = result * 59 + (int)($subtotalDesc >>> 32 ^ $subtotalDesc);
        // true adds 79 and false adds 97, so the two states contribute different amounts.
        result = result * 59 + (this.isSugerido() ? 79 : 97);
        Double $cantidad = this.getCantidad();
        // A null field adds the fixed 43, and a non-null one adds its wrapper's hashCode. A null
        // cantidad therefore contributes 43, while 0.0 contributes 0.
        result = result * 59 + ($cantidad == null ? 43 : $cantidad.hashCode());
        Integer $codUnidad = this.getCodUnidad();
        result = result * 59 + ($codUnidad == null ? 43 : ((Object)$codUnidad).hashCode());
        Double $descuento = this.getDescuento();
        result = result * 59 + ($descuento == null ? 43 : $descuento.hashCode());
        Double $precio = this.getPrecio();
        result = result * 59 + ($precio == null ? 43 : $precio.hashCode());
        Double $comision = this.getComision();
        result = result * 59 + ($comision == null ? 43 : $comision.hashCode());
        Long $nroPedido = this.getNroPedido();
        result = result * 59 + ($nroPedido == null ? 43 : ((Object)$nroPedido).hashCode());
        Long $codProducto = this.getCodProducto();
        result = result * 59 + ($codProducto == null ? 43 : ((Object)$codProducto).hashCode());
        Integer $nroItem = this.getNroItem();
        result = result * 59 + ($nroItem == null ? 43 : ((Object)$nroItem).hashCode());
        Double $descuentoAdic = this.getDescuentoAdic();
        result = result * 59 + ($descuentoAdic == null ? 43 : $descuentoAdic.hashCode());
        Double $descuentoRef = this.getDescuentoRef();
        result = result * 59 + ($descuentoRef == null ? 43 : $descuentoRef.hashCode());
        Double $subtotal = this.getSubtotal();
        result = result * 59 + ($subtotal == null ? 43 : $subtotal.hashCode());
        String $codUnidadErp = this.getCodUnidadErp();
        result = result * 59 + ($codUnidadErp == null ? 43 : $codUnidadErp.hashCode());
        String $codProductoErp = this.getCodProductoErp();
        result = result * 59 + ($codProductoErp == null ? 43 : $codProductoErp.hashCode());
        String $nombreProducto = this.getNombreProducto();
        result = result * 59 + ($nombreProducto == null ? 43 : $nombreProducto.hashCode());
        String $nombreUnidad = this.getNombreUnidad();
        result = result * 59 + ($nombreUnidad == null ? 43 : $nombreUnidad.hashCode());
        String $codComboErp = this.getCodComboErp();
        result = result * 59 + ($codComboErp == null ? 43 : $codComboErp.hashCode());
        String $tipoPrecio = this.getTipoPrecio();
        result = result * 59 + ($tipoPrecio == null ? 43 : $tipoPrecio.hashCode());
        String $codigoAccion = this.getCodigoAccion();
        result = result * 59 + ($codigoAccion == null ? 43 : $codigoAccion.hashCode());
        // The result depends on every mutable field. Changing any field of a line already held in
        // a HashSet, or used as a HashMap key, leaves it in the wrong bucket, and later lookups
        // miss it.
        return result;
    }

    public void setNombreProducto(String nombreProducto)
    {
        this.nombreProducto = nombreProducto;
    }

    public void setNombreUnidad(String nombreUnidad)
    {
        this.nombreUnidad = nombreUnidad;
    }

    public void setNroItem(Integer nroItem)
    {
        this.nroItem = nroItem;
    }

    public void setNroPedido(Long nroPedido)
    {
        this.nroPedido = nroPedido;
    }

    public void setPrecio(Double precio)
    {
        this.precio = precio;
    }

    public void setSubtotal(Double subtotal)
    {
        this.subtotal = subtotal;
    }

    public double getSubtotalDesc()
    {
        return subtotalDesc;
    }

    public String getCodigoAccion()
    {
        return codigoAccion;
    }

    public boolean isSugerido()
    {
        return sugerido;
    }

    public void setSubtotalDesc(double subtotalDesc)
    {
        this.subtotalDesc = subtotalDesc;
    }

    public void setSubtotalIva(double subtotalIva)
    {
        this.subtotalIva = subtotalIva;
    }

    /**
     * Values are stored without rounding. A subtotal computed as 0.1 + 0.2 is kept as
     * 0.30000000000000004, and equals then treats it as different from 0.3.
     */
    public void setSubtotalNeto(double subtotalNeto)
    {
        this.subtotalNeto = subtotalNeto;
    }

    public void setSubtotalPeso(double subtotalPeso)
    {
        this.subtotalPeso = subtotalPeso;
    }

    public void setSugerido(boolean sugerido)
    {
        this.sugerido = sugerido;
    }

    /**
     * The label and keys differ from the class and field names: the label is Detallepedido, the
     * keys are lower case, and codigo_accion has an underscore. Any code matching on this text
     * must use these spellings. Null fields print as the word null through string concatenation.
     */
    @Override
    public String toString()
    {
        return "Detallepedido(cantidad=" + this.getCantidad() + ", codunidad=" + this.getCodUnidad() + ", codunidaderp=" + this.getCodUnidadErp() + ", descuento=" + this.getDescuento() + ", precio=" + this.getPrecio() + ", comision=" + this.getComision() + ", nropedido=" + this.getNroPedido() + ", codproducto=" + this.getCodProducto() + ", codproductoerp=" + this.getCodProductoErp() + ", nroitem=" + this.getNroItem() + ", nombreproducto=" + this.getNombreProducto() + ", nombreunidad=" + this.getNombreUnidad() + ", descuentoadic=" + this.getDescuentoAdic() + ", descuentoref=" + this.getDescuentoRef() + ", subtotal=" + this.getSubtotal() + ", codcomboerp=" + this.getCodComboErp() + ", subtotalneto=" + this.getSubtotalNeto() + ", subtotalpeso=" + this.getSubtotalPeso() + ", subtotaliva=" + this.getSubtotalIva() + ", tipoprecio=" + this.getTipoPrecio() + ", subtotaldesc=" + this.getSubtotalDesc() + ", codigo_accion=" + this.getCodigoAccion() + ", sugerido=" + this.isSugerido() + ")";
    }

    public String getTipoPrecio()
    {
        return tipoPrecio;
    }

    /**
     * Accepts any OrderDetail, including subclasses. A subclass that adds its own fields to equals
     * should override this method to accept only its own type.
     */
    protected boolean canEqual(Object other)
    {
        return other instanceof OrderDetail;
    }

    /**
     * The subtotal getters return primitives and so never return null. Callers can do arithmetic
     * on them without a null check, unlike with getSubtotal.
     */
    public double getSubtotalIva()
    {
        return subtotalIva;
    }

    public double getSubtotalNeto()
    {
        return subtotalNeto;
    }

    public double getSubtotalPeso()
    {
        return subtotalPeso;
    }
    
    
  
}
