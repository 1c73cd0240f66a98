/*
 * Holds one DOCENTRADAIMG row through Sugar ORM: a codentrada together with an imagenurl and an
 * imagen string. There are no setters, so the three fields are filled only by the three-argument
 * constructor or by Sugar when it loads a row. equals and hashCode compare those three fields,
 * null-safe, without the record id.
 */
package app.model;

import com.orm.SugarRecord;
import com.orm.dsl.Table;

@Table(name = "DOCENTRADAIMG")
public class DocEntryImage extends SugarRecord {
	private Integer codentrada;
	private String imagenurl;
	private String imagen;
	
	/**
	 * Sugar ORM creates loaded rows through this no-argument constructor, so it must stay even
	 * though it sets nothing.
	 */
	public DocEntryImage() {
	}

	public DocEntryImage(Integer codentrada, String imagenurl, String imagen) {
		super();
		this.codentrada = codentrada;
		this.imagenurl = imagenurl;
		this.imagen = imagen;
	}
	public Integer getCodentrada() {
		return codentrada;
	}
	public String getImagen() {
		return imagen;
	}
	public String getImagenurl() {
		return imagenurl;
	}
	@Override
	public boolean equals(final Object o) {
	    if (o == this) return true;
	    if (!(o instanceof DocEntryImage)) return false;
	    final DocEntryImage other = (DocEntryImage) o;
	    if (!other.canEqual((Object) this)) return false;
	    final Object this$codentrada = this.getCodentrada();
	    final Object other$codentrada = other.getCodentrada();
	    if (this$codentrada == null ? other$codentrada != null : !this$codentrada.equals(other$codentrada)) return false;
	    final Object this$imagenurl = this.getImagenurl();
	    final Object other$imagenurl = other.getImagenurl();
	    if (this$imagenurl == null ? other$imagenurl != null : !this$imagenurl.equals(other$imagenurl)) return false;
	    final Object this$imagen = this.getImagen();
	    final Object other$imagen = other.getImagen();
	    if (this$imagen == null ? other$imagen != null : !this$imagen.equals(other$imagen)) return false;
	    return true;
	}
	protected boolean canEqual(final Object other) {
	    return other instanceof DocEntryImage;
	}
	@Override
	public int hashCode() {
	    // With codentrada 7 and both strings null the steps give 1*59+7=66, then 66*59+43=3937,
	    // then 3937*59+43=232326.
	    final int PRIME = 59;
	    int result = 1;
	    final Object $codentrada = this.getCodentrada();
	    result = result * PRIME + ($codentrada == null ? 43 : $codentrada.hashCode());
	    final Object $imagenurl = this.getImagenurl();
	    result = result * PRIME + ($imagenurl == null ? 43 : $imagenurl.hashCode());
	    final Object $imagen = this.getImagen();
	    result = result * PRIME + ($imagen == null ? 43 : $imagen.hashCode());
	    return result;
	}
	@Override
	public String toString() {
	    // The printed prefix reads Docentradaimg rather than the class name.
	    return "Docentradaimg(codentrada=" + this.getCodentrada() + ", imagenurl=" + this.getImagenurl() + ", imagen=" + this.getImagen() + ")";
	}
}
