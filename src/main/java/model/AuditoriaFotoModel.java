/*
 * Holds one audit photo's id, url, image, title, favourite flag and the client and audit codes it
 * belongs to, with value-based equality. equals and hashCode read the same eight fields through
 * their getters, so two equal instances always produce the same hash. canEqual lets a subclass
 * refuse equality in both directions.
 */
package model;

public class AuditoriaFotoModel {
    private long id;
    private String url;
    private String auditoriaimg;
    private String title;
    private boolean favourite;
    private Integer codcliente;
    private Integer codauditoria;
    private Integer codauditoriamobile;

    /**
     * Called on the other object during equals, so a subclass that overrides it can make the
     * comparison fail both ways and keep equals symmetric.
     */
    protected boolean canEqual(Object other) {
        return other instanceof AuditoriaFotoModel;
    }

    public String getAuditoriaimg() {
        return this.auditoriaimg;
    }

    public Integer getCodauditoria() {
        return this.codauditoria;
    }

    public Integer getCodauditoriamobile() {
        return this.codauditoriamobile;
    }

    public Integer getCodcliente() {
        return this.codcliente;
    }

    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof AuditoriaFotoModel)) {
            return false;
        }
        AuditoriaFotoModel other = (AuditoriaFotoModel) o;
        // The primitive id and favourite are compared first. The boxed and string fields follow
        // with null-safe checks, in which two nulls count as equal.
        if (!other.canEqual(this) || getId() != other.getId() || isFavourite() != other.isFavourite()) {
            return false;
        }
        Integer this$codcliente = getCodcliente();
        Integer other$codcliente = other.getCodcliente();
        // A null code on one side matches only a null on the other; non-null Integers compare by
        // value, not identity.
        if (this$codcliente != null ? !this$codcliente.equals(other$codcliente) : other$codcliente != null) {
            return false;
        }
        Integer this$codauditoria = getCodauditoria();
        Integer other$codauditoria = other.getCodauditoria();
        if (this$codauditoria != null ? !this$codauditoria.equals(other$codauditoria) : other$codauditoria != null) {
            return false;
        }
        Integer this$codauditoriamobile = getCodauditoriamobile();
        Integer other$codauditoriamobile = other.getCodauditoriamobile();
        if (this$codauditoriamobile != null ? !this$codauditoriamobile.equals(other$codauditoriamobile) : other$codauditoriamobile != null) {
            return false;
        }
        String this$url = getUrl();
        String other$url = other.getUrl();
        if (this$url != null ? !this$url.equals(other$url) : other$url != null) {
            return false;
        }
        String this$auditoriaimg = getAuditoriaimg();
        String other$auditoriaimg = other.getAuditoriaimg();
        if (this$auditoriaimg != null ? !this$auditoriaimg.equals(other$auditoriaimg) : other$auditoriaimg != null) {
            return false;
        }
        String this$title = getTitle();
        String other$title = other.getTitle();
        if (this$title != null ? !this$title.equals(other$title) : other$title != null) {
            return false;
        }
        return true;
    }

    public long getId() {
        return this.id;
    }

    public String getTitle() {
        return this.title;
    }

    public String getUrl() {
        return this.url;
    }

    /**
     * Folds the fields into a running result, multiplying by 59 before each step and adding 43 for
     * a null field. favourite adds 79 when true and 97 when false. For id 0, favourite false and
     * codcliente null: (0 + 59) * 59 + 97 = 3578, then 3578 * 59 + 43 = 211145. The int products
     * may overflow and wrap around without error.
     */
    public int hashCode() {
        long $id = getId();
        Integer num = 79;
        Integer num2 = 97;

        // The long id is folded to an int by XOR-ing its high and low 32 bits.
        int result = ((((int) ($id ^ ($id >>> 32))) + 59) * 59) + (isFavourite() ? num : num2).intValue();
        Integer $codcliente = getCodcliente();
        int hashCode = result * 59;
        Integer num3 = 43;
        result = hashCode + ($codcliente == null ? 43 : $codcliente.hashCode());
        Integer $codauditoria = getCodauditoria();
        result = (result * 59) + ($codauditoria == null ? 43 : $codauditoria.hashCode());
        Integer $codauditoriamobile = getCodauditoriamobile();
        hashCode= result * 59;
        // Applies the same null-to-43 rule as the other fields, written out as a branch.
        if ($codauditoriamobile == null) {
            num3 = Integer.valueOf(43);
        } else {
            num3 = Integer.valueOf($codauditoriamobile.hashCode());
        }
        result = hashCode + num3.intValue();
        String $url = getUrl();
        result = (result * 59) + ($url == null ? 43 : $url.hashCode());
        String $auditoriaimg = getAuditoriaimg();
        result = (result * 59) + ($auditoriaimg == null ? 43 : $auditoriaimg.hashCode());
        String $title = getTitle();
        return (result * 59) + ($title == null ? 43 : $title.hashCode());
    }

    public boolean isFavourite() {
        return this.favourite;
    }

    public void setAuditoriaimg(String auditoriaimg) {
        this.auditoriaimg = auditoriaimg;
    }

    public void setCodauditoria(Integer codauditoria) {
        this.codauditoria = codauditoria;
    }

    public void setCodauditoriamobile(Integer codauditoriamobile) {
        this.codauditoriamobile = codauditoriamobile;
    }

    public void setCodcliente(Integer codcliente) {
        this.codcliente = codcliente;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * The labels for id, url, title and favourite carry an m prefix that the field names lack.
     * Text parsed from this output must therefore look for mId, mUrl, mTitle and mFavourite.
     */
    public String toString() {
        return "AuditoriaFotoModel(mId=" + getId() + ", mUrl=" + getUrl() + ", auditoriaimg=" + getAuditoriaimg() + ", mTitle=" + getTitle() + ", mFavourite=" + isFavourite() + ", codcliente=" + getCodcliente() + ", codauditoria=" + getCodauditoria() + ", codauditoriamobile=" + getCodauditoriamobile() + ")";
    }
}
