/*
 * Holds one mix row as a SugarRecord subclass with six boxed fields, each readable and writable
 * through its own getter and setter. equals and hashCode read the same six fields in the same
 * order, which keeps equal objects hashing alike, so a change to one must be matched in the other.
 * toString prints the fields in declaration order instead.
 */
package app.model;

import com.orm.SugarRecord;

public class Mix extends SugarRecord {

    /**
     * Every field is boxed, so each may be null, and equals treats null as matching only another
     * null.
     */
    private Integer codmix;
    private Integer codempresa;
    private String grupo;
    private String descripcion;
    /**
     * Compared with Double.equals, so two NaN values count as equal and 0.0 and -0.0 count as
     * different, unlike a comparison with ==.
     */
    private Double kgmin;
    /**
     * Boolean rather than boolean, so null, false and true are three distinct states for equals
     * and hashCode; a null activo does not equal false.
     */
    private Boolean activo;

    public Boolean getActivo() {
        return this.activo;
    }

    public Integer getCodempresa() {
        return this.codempresa;
    }

    public Integer getCodmix() {
        return this.codmix;
    }

    public String getDescripcion() {
        return this.descripcion;
    }

    public String getGrupo() {
        return this.grupo;
    }

    public Double getKgmin() {
        return this.kgmin;
    }

    public void setActivo(final Boolean activo) {
        this.activo = activo;
    }

    public void setCodempresa(final Integer codempresa) {
        this.codempresa = codempresa;
    }

    public void setCodmix(final Integer codmix) {
        this.codmix = codmix;
    }

    public void setDescripcion(final String descripcion) {
        this.descripcion = descripcion;
    }

    public void setGrupo(final String grupo) {
        this.grupo = grupo;
    }

    public void setKgmin(final Double kgmin) {
        this.kgmin = kgmin;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof Mix)) return false;
        final Mix other = (Mix) o;
        // The other object must also accept this one through canEqual, so a subclass that
        // overrides canEqual stays unequal to a plain Mix in both directions.
        if (!other.canEqual((java.lang.Object) this)) return false;
        final Object this$codmix = this.getCodmix();
        final Object other$codmix = other.getCodmix();
        if (this$codmix == null ? other$codmix != null : !this$codmix.equals(other$codmix)) return false;
        final Object this$codempresa = this.getCodempresa();
        final Object other$codempresa = other.getCodempresa();
        if (this$codempresa == null ? other$codempresa != null : !this$codempresa.equals(other$codempresa))
            return false;
        final Object this$kgmin = this.getKgmin();
        final Object other$kgmin = other.getKgmin();
        if (this$kgmin == null ? other$kgmin != null : !this$kgmin.equals(other$kgmin)) return false;
        final Object this$activo = this.getActivo();
        final Object other$activo = other.getActivo();
        if (this$activo == null ? other$activo != null : !this$activo.equals(other$activo)) return false;
        final Object this$grupo = this.getGrupo();
        final Object other$grupo = other.getGrupo();
        if (this$grupo == null ? other$grupo != null : !this$grupo.equals(other$grupo)) return false;
        final Object this$descripcion = this.getDescripcion();
        final Object other$descripcion = other.getDescripcion();
        if (this$descripcion == null ? other$descripcion != null : !this$descripcion.equals(other$descripcion))
            return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof Mix;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        // Starting at 1, each field multiplies the total by 59 and adds its own hashCode, or 43
        // when null. With all six fields null this gives 1*59+43 = 102 after the first step and
        // 102*59+43 = 6061 after the second; later steps overflow int and wrap without error.
        int result = 1;
        final Object $codmix = this.getCodmix();
        result = result * PRIME + ($codmix == null ? 43 : $codmix.hashCode());
        final Object $codempresa = this.getCodempresa();
        result = result * PRIME + ($codempresa == null ? 43 : $codempresa.hashCode());
        final Object $kgmin = this.getKgmin();
        result = result * PRIME + ($kgmin == null ? 43 : $kgmin.hashCode());
        final Object $activo = this.getActivo();
        result = result * PRIME + ($activo == null ? 43 : $activo.hashCode());
        final Object $grupo = this.getGrupo();
        result = result * PRIME + ($grupo == null ? 43 : $grupo.hashCode());
        final Object $descripcion = this.getDescripcion();
        result = result * PRIME + ($descripcion == null ? 43 : $descripcion.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Null fields print as null, and kgmin prints through Double's own formatting, so 5.0
        // appears as 5.0 rather than 5.
        return ("Mix(codmix=" + this.getCodmix() + ", codempresa=" + this.getCodempresa() + ", grupo=" + this.getGrupo() + ", descripcion=" + this.getDescripcion()) + ", kgmin=" + this.getKgmin() + ", activo=" + this.getActivo() + ")";
    }
}
