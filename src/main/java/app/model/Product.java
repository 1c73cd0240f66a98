/*
 * Stores one catalogue product as a SugarRecord row in the PRODUCTOS table: local and ERP
 * identifiers, descriptive text, four flags, two timestamps, net weight, VAT rate and image
 * references. equals, hashCode and toString read through the getters and cover twenty-three of the
 * twenty-four fields, leaving out rutaimg. pesoneto and iva are primitives that default to 0 and
 * can never be null. Every other field is boxed or a String and starts null. Because every
 * compared field that has a setter can change, an instance must not be changed while it is held as
 * a hash key or set member.
 */
package app.model;

import com.orm.SugarRecord;
import com.orm.dsl.Table;

@Table(name = "PRODUCTOS")
public class Product extends SugarRecord {

    /**
     * These are boxed, so a product whose codproducto was never set compares unequal to one
     * holding any number, and hashes this field as 43.
     */
    private Integer codproducto, codempresa;
    /**
     * rutaimg is the only field outside equals, hashCode and toString, so recording a local image
     * path never changes equality. productosimg and productoimg are separate fields, and both are
     * compared.
     */
    private String codproductoerp, concatproducto, nombreproducto, descripcion, codbarra, marca, color, grupo, subgrupo, codempresaerp, productosimg, productoimg,codcomboerp, rutaimg;
    /**
     * These start null, not false. Unboxing getActivo() or the other three into a boolean while
     * unset throws NullPointerException, and equals treats null and false as different.
     */
    private Boolean activo, sindescuento, destacado, visibleapp;
    /**
     * These are compared with Long.equals and null until set. A product whose modification
     * timestamp differs from another's is unequal even when every descriptive field matches.
     */
    private Long fechacreacion, fechamodificacion;    
    /**
     * This is a primitive double, so it reads 0.0 when never set and can't hold null.
     */
    private double pesoneto;    
    /**
     * This is a primitive int, so an unset rate reads 0 and can't be told apart from an explicit
     * 0.
     */
    private int iva;

    /**
     * @return the activo
     */
    public Boolean getActivo() {
        return activo;
    }

    /**
     * @return the codbarra
     */
    public String getCodbarra() {
        return codbarra;
    }

    /**
     * @return the codcomboerp
     */
    public String getCodcomboerp() {
        return codcomboerp;
    }

    /**
     * @return the codempresa
     */
    public Integer getCodempresa() {
        // This may be null, since codempresa is boxed and nothing here assigns it a default.
        return codempresa;
    }

    /**
     * @return the codempresaerp
     */
    public String getCodempresaerp() {
        return codempresaerp;
    }

    /**
     * @return the codproducto
     */
    public Integer getCodproducto() {
        return codproducto;
    }

    /**
     * @return the codproductoerp
     */
    public String getCodproductoerp() {
        return codproductoerp;
    }

    /**
     * @return the color
     */
    public String getColor() {
        return color;
    }

    /**
     * @return the concatproducto
     */
    public String getConcatproducto() {
        return concatproducto;
    }

    /**
     * @return the descripcion
     */
    public String getDescripcion() {
        return descripcion;
    }

    /**
     * @return the destacado
     */
    public Boolean getDestacado() {
        return destacado;
    }

    /**
     * @return the fechacreacion
     */
    public Long getFechacreacion() {
        return fechacreacion;
    }

    /**
     * @return the fechamodificacion
     */
    public Long getFechamodificacion() {
        return fechamodificacion;
    }

    /**
     * @return the grupo
     */
    public String getGrupo() {
        return grupo;
    }

    /**
     * @return the iva
     */
    public int getIva() {
        // Never null: this returns 0 when no rate was set.
        return iva;
    }

    /**
     * @return the marca
     */
    public String getMarca() {
        return marca;
    }

    /**
     * @return the nombreproducto
     */
    public String getNombreproducto() {
        return nombreproducto;
    }

    /**
     * @return the pesoneto
     */
    public double getPesoneto() {
        // Returns 0.0 for a product whose weight was never assigned.
        return pesoneto;
    }

    /**
     * @return the productoimg
     */
    public String getProductoimg() {
        return productoimg;
    }

    /**
     * @return the productosimg
     */
    public String getProductosimg() {
        return productosimg;
    }

    /**
     * @return the sindescuento
     */
    public Boolean getSindescuento() {
        return sindescuento;
    }

    /**
     * @return the subgrupo
     */
    public String getSubgrupo() {
        return subgrupo;
    }

    /**
     * @return the visibleapp
     */
    public Boolean getVisibleapp() {
        return visibleapp;
    }

    /**
     * @param codbarra the codbarra to set
     */
    public void setCodbarra(String codbarra) {
        this.codbarra = codbarra;
    }

    /**
     * @param codcomboerp the codcomboerp to set
     */
    public void setCodcomboerp(String codcomboerp) {
        this.codcomboerp = codcomboerp;
    }

    /**
     * @param codempresa the codempresa to set
     */
    public void setCodempresa(Integer codempresa) {
        this.codempresa = codempresa;
    }

    /**
     * @param codempresaerp the codempresaerp to set
     */
    public void setCodempresaerp(String codempresaerp) {
        this.codempresaerp = codempresaerp;
    }

    /**
     * @param codproducto the codproducto to set
     */
    public void setCodproducto(Integer codproducto) {
        this.codproducto = codproducto;
    }

    /**
     * @param codproductoerp the codproductoerp to set
     */
    public void setCodproductoerp(String codproductoerp) {
        this.codproductoerp = codproductoerp;
    }

    /**
     * @param color the color to set
     */
    public void setColor(String color) {
        this.color = color;
    }

    /**
     * @param concatproducto the concatproducto to set
     */
    public void setConcatproducto(String concatproducto) {
        this.concatproducto = concatproducto;
    }

    /**
     * @param descripcion the descripcion to set
     */
    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    /**
     * @param destacado the destacado to set
     */
    public void setDestacado(Boolean destacado) {
        this.destacado = destacado;
    }

    /**
     * @param grupo the grupo to set
     */
    public void setGrupo(String grupo) {
        this.grupo = grupo;
    }

    /**
     * @param iva the iva to set
     */
    public void setIva(int iva) {
        // Takes a primitive, so a caller holding a null Integer fails with NullPointerException
        // when unboxing it, before this runs.
        this.iva = iva;
    }

    /**
     * @param marca the marca to set
     */
    public void setMarca(String marca) {
        this.marca = marca;
    }

    /**
     * @param nombreproducto the nombreproducto to set
     */
    public void setNombreproducto(String nombreproducto) {
        this.nombreproducto = nombreproducto;
    }

    /**
     * @param pesoneto the pesoneto to set
     */
    public void setPesoneto(double pesoneto) {
        // equals and hashCode compare the stored bits, so assigning -0.0 here makes the product
        // unequal to one holding 0.0.
        this.pesoneto = pesoneto;
    }

    /**
     * @param productoimg the productoimg to set
     */
    public void setProductoimg(String productoimg) {
        this.productoimg = productoimg;
    }

    /**
     * @param productosimg the productosimg to set
     */
    public void setProductosimg(String productosimg) {
        this.productosimg = productosimg;
    }

    /**
     * Local path of the product image the sync saved.
     */
    public void setRutaimg(String rutaimg) {
        this.rutaimg = rutaimg;
    }

    /**
     * @param sindescuento the sindescuento to set
     */
    public void setSindescuento(Boolean sindescuento) {
        this.sindescuento = sindescuento;
    }

    /**
     * @param subgrupo the subgrupo to set
     */
    public void setSubgrupo(String subgrupo) {
        this.subgrupo = subgrupo;
    }

    /**
     * @param visibleapp the visibleapp to set
     */
    public void setVisibleapp(Boolean visibleapp) {
        this.visibleapp = visibleapp;
    }

    /**
     * Every field is compared and the superclass equals is never called, so state held by SugarRecord
     * has no effect on equality.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof Product)) return false;
        final Product other = (Product) o;
        // This asks the other object's canEqual, not this one's, so a subclass that narrows
        // canEqual to its own type keeps equality symmetric with a plain Product.
        if (!other.canEqual(this)) return false;
        // The primitives are checked first because they need no null handling. Double.compare
        // returns 0 for 1.5 against 1.5, but not for 0.0 against -0.0, and it treats two NaNs as
        // equal.
        if (Double.compare(this.getPesoneto(), other.getPesoneto()) != 0) return false;
        // A plain int comparison: a rate of 10 against 5 returns false here, before any boxed
        // field is read.
        if (this.getIva() != other.getIva()) return false;
        // From here on each field follows the same rule: both null matches, one null fails, and
        // otherwise the value's equals decides. The first mismatch returns false.
        final Object this$codproducto = this.getCodproducto();
        final Object other$codproducto = other.getCodproducto();
        if (this$codproducto == null ? other$codproducto != null : !this$codproducto.equals(other$codproducto))
            return false;
        // Boolean.equals: null against false fails, and so does true against false.
        final Object this$activo = this.getActivo();
        final Object other$activo = other.getActivo();
        if (this$activo == null ? other$activo != null : !this$activo.equals(other$activo)) return false;
        final Object this$sindescuento = this.getSindescuento();
        final Object other$sindescuento = other.getSindescuento();
        if (this$sindescuento == null ? other$sindescuento != null : !this$sindescuento.equals(other$sindescuento))
            return false;
        final Object this$destacado = this.getDestacado();
        final Object other$destacado = other.getDestacado();
        if (this$destacado == null ? other$destacado != null : !this$destacado.equals(other$destacado))
            return false;
        final Object this$codempresa = this.getCodempresa();
        final Object other$codempresa = other.getCodempresa();
        if (this$codempresa == null ? other$codempresa != null : !this$codempresa.equals(other$codempresa))
            return false;
        // Long.equals compares values, so two separately boxed equal timestamps match.
        final Object this$fechacreacion = this.getFechacreacion();
        final Object other$fechacreacion = other.getFechacreacion();
        if (this$fechacreacion == null ? other$fechacreacion != null : !this$fechacreacion.equals(other$fechacreacion))
            return false;
        final Object this$fechamodificacion = this.getFechamodificacion();
        final Object other$fechamodificacion = other.getFechamodificacion();
        if (this$fechamodificacion == null ? other$fechamodificacion != null : !this$fechamodificacion.equals(other$fechamodificacion))
            return false;
        final Object this$visibleapp = this.getVisibleapp();
        final Object other$visibleapp = other.getVisibleapp();
        if (this$visibleapp == null ? other$visibleapp != null : !this$visibleapp.equals(other$visibleapp))
            return false;
        // String.equals is exact and case-sensitive, so ERP codes that differ only in case or
        // trailing spaces make two products unequal.
        final Object this$codproductoerp = this.getCodproductoerp();
        final Object other$codproductoerp = other.getCodproductoerp();
        if (this$codproductoerp == null ? other$codproductoerp != null : !this$codproductoerp.equals(other$codproductoerp))
            return false;
        final Object this$concatproducto = this.getConcatproducto();
        final Object other$concatproducto = other.getConcatproducto();
        if (this$concatproducto == null ? other$concatproducto != null : !this$concatproducto.equals(other$concatproducto))
            return false;
        final Object this$nombreproducto = this.getNombreproducto();
        final Object other$nombreproducto = other.getNombreproducto();
        if (this$nombreproducto == null ? other$nombreproducto != null : !this$nombreproducto.equals(other$nombreproducto))
            return false;
        final Object this$descripcion = this.getDescripcion();
        final Object other$descripcion = other.getDescripcion();
        if (this$descripcion == null ? other$descripcion != null : !this$descripcion.equals(other$descripcion))
            return false;
        final Object this$codbarra = this.getCodbarra();
        final Object other$codbarra = other.getCodbarra();
        if (this$codbarra == null ? other$codbarra != null : !this$codbarra.equals(other$codbarra)) return false;
        final Object this$marca = this.getMarca();
        final Object other$marca = other.getMarca();
        if (this$marca == null ? other$marca != null : !this$marca.equals(other$marca)) return false;
        final Object this$color = this.getColor();
        final Object other$color = other.getColor();
        if (this$color == null ? other$color != null : !this$color.equals(other$color)) return false;
        final Object this$grupo = this.getGrupo();
        final Object other$grupo = other.getGrupo();
        if (this$grupo == null ? other$grupo != null : !this$grupo.equals(other$grupo)) return false;
        final Object this$subgrupo = this.getSubgrupo();
        final Object other$subgrupo = other.getSubgrupo();
        if (this$subgrupo == null ? other$subgrupo != null : !this$subgrupo.equals(other$subgrupo)) return false;
        final Object this$codempresaerp = this.getCodempresaerp();
        final Object other$codempresaerp = other.getCodempresaerp();
        if (this$codempresaerp == null ? other$codempresaerp != null : !this$codempresaerp.equals(other$codempresaerp))
            return false;
        final Object this$productosimg = this.getProductosimg();
        final Object other$productosimg = other.getProductosimg();
        if (this$productosimg == null ? other$productosimg != null : !this$productosimg.equals(other$productosimg))
            return false;
        final Object this$productoimg = this.getProductoimg();
        final Object other$productoimg = other.getProductoimg();
        if (this$productoimg == null ? other$productoimg != null : !this$productoimg.equals(other$productoimg))
            return false;
        final Object this$codcomboerp = this.getCodcomboerp();
        final Object other$codcomboerp = other.getCodcomboerp();
        if (this$codcomboerp == null ? other$codcomboerp != null : !this$codcomboerp.equals(other$codcomboerp))
            return false;
        // This is reached only when all twenty-three compared fields match.
        return true;
    }

    /**
     * Folds the same twenty-three fields as equals, in the same order, as result = result * 59 +
     * fieldHash, with 43 for a null boxed field, so equal products always hash alike. Overflow
     * wraps silently. For pesoneto 0.0, iva 10 and a null codproducto, the steps give 1*59+0 = 59,
     * then 59*59+10 = 3491, then 3491*59+43 = 206012.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        // doubleToLongBits turns every NaN into one bit pattern, which matches Double.compare
        // treating NaNs as equal, so equal products still hash alike.
        final long $pesoneto = Double.doubleToLongBits(this.getPesoneto());
        // >>> binds tighter than ^, so this XORs the high 32 bits into the low 32 and the cast
        // keeps the low half, the same value Double.hashCode gives. For 1.0 the bits are
        // 0x3FF0000000000000, the low half is 0, and the term is 0x3FF00000.
        result = result * PRIME + (int) ($pesoneto >>> 32 ^ $pesoneto);
        // iva is added directly with no null substitute, since a primitive int can't be null.
        result = result * PRIME + this.getIva();
        final Object $codproducto = this.getCodproducto();
        result = result * PRIME + ($codproducto == null ? 43 : $codproducto.hashCode());
        final Object $activo = this.getActivo();
        result = result * PRIME + ($activo == null ? 43 : $activo.hashCode());
        final Object $sindescuento = this.getSindescuento();
        result = result * PRIME + ($sindescuento == null ? 43 : $sindescuento.hashCode());
        final Object $destacado = this.getDestacado();
        result = result * PRIME + ($destacado == null ? 43 : $destacado.hashCode());
        final Object $codempresa = this.getCodempresa();
        result = result * PRIME + ($codempresa == null ? 43 : $codempresa.hashCode());
        final Object $fechacreacion = this.getFechacreacion();
        result = result * PRIME + ($fechacreacion == null ? 43 : $fechacreacion.hashCode());
        final Object $fechamodificacion = this.getFechamodificacion();
        result = result * PRIME + ($fechamodificacion == null ? 43 : $fechamodificacion.hashCode());
        final Object $visibleapp = this.getVisibleapp();
        result = result * PRIME + ($visibleapp == null ? 43 : $visibleapp.hashCode());
        final Object $codproductoerp = this.getCodproductoerp();
        result = result * PRIME + ($codproductoerp == null ? 43 : $codproductoerp.hashCode());
        final Object $concatproducto = this.getConcatproducto();
        result = result * PRIME + ($concatproducto == null ? 43 : $concatproducto.hashCode());
        final Object $nombreproducto = this.getNombreproducto();
        result = result * PRIME + ($nombreproducto == null ? 43 : $nombreproducto.hashCode());
        final Object $descripcion = this.getDescripcion();
        result = result * PRIME + ($descripcion == null ? 43 : $descripcion.hashCode());
        final Object $codbarra = this.getCodbarra();
        result = result * PRIME + ($codbarra == null ? 43 : $codbarra.hashCode());
        final Object $marca = this.getMarca();
        result = result * PRIME + ($marca == null ? 43 : $marca.hashCode());
        final Object $color = this.getColor();
        result = result * PRIME + ($color == null ? 43 : $color.hashCode());
        final Object $grupo = this.getGrupo();
        result = result * PRIME + ($grupo == null ? 43 : $grupo.hashCode());
        final Object $subgrupo = this.getSubgrupo();
        result = result * PRIME + ($subgrupo == null ? 43 : $subgrupo.hashCode());
        final Object $codempresaerp = this.getCodempresaerp();
        result = result * PRIME + ($codempresaerp == null ? 43 : $codempresaerp.hashCode());
        final Object $productosimg = this.getProductosimg();
        result = result * PRIME + ($productosimg == null ? 43 : $productosimg.hashCode());
        final Object $productoimg = this.getProductoimg();
        result = result * PRIME + ($productoimg == null ? 43 : $productoimg.hashCode());
        final Object $codcomboerp = this.getCodcomboerp();
        result = result * PRIME + ($codcomboerp == null ? 43 : $codcomboerp.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Prints every compared field under the label Productos, in a different order from equals,
        // with nulls as "null" and pesoneto in Java's default double form, such as 0.0. rutaimg is
        // not shown.
        return "Productos(codproducto=" + this.getCodproducto() + ", codproductoerp=" + this.getCodproductoerp() + ", concatproducto=" + this.getConcatproducto() + ", nombreproducto=" + this.getNombreproducto() + ", descripcion=" + this.getDescripcion() + ", codbarra=" + this.getCodbarra() + ", pesoneto=" + this.getPesoneto() + ", marca=" + this.getMarca() + ", color=" + this.getColor() + ", grupo=" + this.getGrupo() + ", subgrupo=" + this.getSubgrupo() + ", activo=" + this.getActivo() + ", sindescuento=" + this.getSindescuento() + ", destacado=" + this.getDestacado() + ", codempresa=" + this.getCodempresa() + ", codempresaerp=" + this.getCodempresaerp() + ", productosimg=" + this.getProductosimg() + ", fechacreacion=" + this.getFechacreacion() + ", fechamodificacion=" + this.getFechamodificacion() + ", iva=" + this.getIva() + ", productoimg=" + this.getProductoimg() + ", codcomboerp=" + this.getCodcomboerp() + ", visibleapp=" + this.getVisibleapp() + ")";
    }

    /**
     * equals calls this on the other object. It accepts any Product, so a subclass must override
     * it to keep its own instances apart from plain products.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof Product;
    }
}
