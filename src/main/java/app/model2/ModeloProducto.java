/*
 * Holds product data; Lombok generates the accessors, equals and hashCode, and toString is written
 * by hand. The single constructor sets every field except mId and mImage, which stay 0 until their
 * setters run.
 */
package app.model2;

import lombok.Data;

@Data
public class ModeloProducto {
    private long mId;
    private int mImage;
    private Integer codproducto;
    private String mImageURL;
    private String codproductoerp;
    private String nombreproducto;
    /**
     * The price is kept as text, so a caller must parse it before doing arithmetic.
     */
    private String precio;
    private String concatproducto;
    private boolean destacado;
    private String codcomboerp;
    private boolean sugerido;

    public ModeloProducto(String mImageURL, Integer codproducto, String codproductoerp, String nombreproducto, String precio, String concatproducto, boolean destacado, String codcomboerp, boolean sugerido) {
        this.mImageURL = mImageURL;
        this.codproducto = codproducto;
        this.codproductoerp = codproductoerp;
        this.nombreproducto = nombreproducto;
        this.precio = precio;
        this.concatproducto = concatproducto;
        this.destacado = destacado;
        this.codcomboerp = codcomboerp;
        this.sugerido = sugerido;
    }

    @Override
    public String toString() {
        // Lists mImageURL ahead of codproducto and mImage after precio, an order that differs from
        // the field declarations.
        return "ModeloProducto(mId=" + this.getMId() + ", mImageURL=" + this.getMImageURL() + ", codproducto=" + this.getCodproducto() + ", codproductoerp=" + this.getCodproductoerp() + ", nombreproducto=" + this.getNombreproducto() + ", precio=" + this.getPrecio() + ", mImage=" + this.getMImage() + ", concatproducto=" + this.getConcatproducto() + ", destacado=" + this.isDestacado() + ", codcomboerp=" + this.getCodcomboerp() + ", sugerido=" + this.isSugerido() + ")";
    }
}
