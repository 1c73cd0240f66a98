/*
 * Holds one client image row as a SugarRecord subclass: the raw bytes in img, text fields beside
 * them, two flags and three client codes, with value-based equals and hashCode built from the
 * getters. Both methods read the same eight fields in matching order. activo is not among them, so
 * records that differ only in activo compare equal and hash alike.
 */
package app.model;

import com.orm.SugarRecord;

/**
 * Mutable record of one client image, extending SugarRecord. The image bytes are stored both as a
 * byte array and alongside string fields, and all of them feed equals and hashCode.
 */
public class ClientesImg extends SugarRecord {

    private boolean principal;
    /**
     * getImg returns this array itself, not a copy, so a caller that changes its bytes also
     * changes what equals, hashCode and toString report for this record afterwards.
     */
    private byte[] img;
    private String imagen;
    private String censoimg;
    /**
     * A primitive long, so it is never null and starts at 0; hashCode folds its upper and lower 32
     * bits together rather than boxing it.
     */
    private long codclientecenso;
    private Integer codcliente;
    private String codclienteerp;
    private String estado;
    /**
     * Written by setActivo, but equals, hashCode and toString never read it, so it has no effect
     * on comparison or printing.
     */
    private boolean activo;

    public String getCensoimg() {
        return this.censoimg;
    }

    public Integer getCodcliente() {
        return this.codcliente;
    }

    public long getCodclientecenso() {
        return this.codclientecenso;
    }

    public String getCodclienteerp() {
        return this.codclienteerp;
    }

    public String getEstado() {
        return this.estado;
    }

    public String getImagen() {
        return this.imagen;
    }

    public byte[] getImg() {
        return this.img;
    }

    public boolean getPrincipal() {
        return this.principal;
    }

    public void setCensoimg(final String censoimg) {
        this.censoimg = censoimg;
    }

    public void setCodcliente(final Integer codcliente) {
        this.codcliente = codcliente;
    }

    public void setCodclientecenso(final long codclientecenso) {
        this.codclientecenso = codclientecenso;
    }

    public void setCodclienteerp(final String codclienteerp) {
        this.codclienteerp = codclienteerp;
    }

    public void setEstado(final String estado) {
        this.estado = estado;
    }

    public void setActivo(final boolean activo) {
        this.activo = activo;
    }

    public void setImagen(final String imagen) {
        this.imagen = imagen;
    }

    public void setPrincipal(final boolean principal) {
        this.principal = principal;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof ClientesImg)) return false;
        final ClientesImg other = (ClientesImg) o;
        // Asks the other object whether it accepts this one. A subclass that narrows canEqual then
        // refuses equality in both directions, not just one, which keeps equals symmetric.
        if (!other.canEqual((java.lang.Object) this)) return false;
        if (this.getPrincipal() != other.getPrincipal()) return false;
        if (this.getCodclientecenso() != other.getCodclientecenso()) return false;
        final Object this$codcliente = this.getCodcliente();
        final Object other$codcliente = other.getCodcliente();
        if (this$codcliente == null ? other$codcliente != null : !this$codcliente.equals(other$codcliente))
            return false;
        // Arrays.equals compares contents, so two distinct arrays with the same bytes match and
        // two null arrays match, while a null array against an empty one does not.
        if (!java.util.Arrays.equals(this.getImg(), other.getImg())) return false;
        final Object this$imagen = this.getImagen();
        final Object other$imagen = other.getImagen();
        if (this$imagen == null ? other$imagen != null : !this$imagen.equals(other$imagen)) return false;
        final Object this$censoimg = this.getCensoimg();
        final Object other$censoimg = other.getCensoimg();
        if (this$censoimg == null ? other$censoimg != null : !this$censoimg.equals(other$censoimg)) return false;
        final Object this$codclienteerp = this.getCodclienteerp();
        final Object other$codclienteerp = other.getCodclienteerp();
        if (this$codclienteerp == null ? other$codclienteerp != null : !this$codclienteerp.equals(other$codclienteerp))
            return false;
        final Object this$estado = this.getEstado();
        final Object other$estado = other.getEstado();
        if (this$estado == null ? other$estado != null : !this$estado.equals(other$estado)) return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof ClientesImg;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        // Booleans add 79 for true and 97 for false, and null object fields add 43 further down;
        // with principal true the running value becomes 1*59+79 = 138.
        result = result * PRIME + (this.getPrincipal() ? 79 : 97);
        final long $codclientecenso = this.getCodclientecenso();
        // Shift binds tighter than xor, so this is (v>>>32)^v cast to int. For v = 4294967299 the
        // upper half 1 xors the lower half 3 to give 2; for v = 5 it stays 5, taking the example
        // above to 138*59+5 = 8147.
        result = result * PRIME + (int) ($codclientecenso >>> 32 ^ $codclientecenso);
        final Object $codcliente = this.getCodcliente();
        result = result * PRIME + ($codcliente == null ? 43 : $codcliente.hashCode());
        result = result * PRIME + java.util.Arrays.hashCode(this.getImg());
        final Object $imagen = this.getImagen();
        result = result * PRIME + ($imagen == null ? 43 : $imagen.hashCode());
        final Object $censoimg = this.getCensoimg();
        result = result * PRIME + ($censoimg == null ? 43 : $censoimg.hashCode());
        final Object $codclienteerp = this.getCodclienteerp();
        result = result * PRIME + ($codclienteerp == null ? 43 : $codclienteerp.hashCode());
        final Object $estado = this.getEstado();
        result = result * PRIME + ($estado == null ? 43 : $estado.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Arrays.toString prints every byte, so a large image gives a very long string; a null img
        // prints as null.
        return ("ClientesImg(principal=" + this.getPrincipal() + ", img=" + java.util.Arrays.toString(this.getImg()) + ", imagen=" + this.getImagen() + ", censoimg=" + this.getCensoimg() + ", codclientecenso=" + this.getCodclientecenso() + ", codcliente=" + this.getCodcliente() + ", codclienteerp=" + this.getCodclienteerp()) + ", estado=" + this.getEstado() + ")";
    }
}
