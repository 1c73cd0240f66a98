/*
 * Carries a code, a description and an image string, with Lombok supplying accessors, equals and
 * hashCode over all three.
 */
package app.model2;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@EqualsAndHashCode
public class PopModel {
	private Integer codPop;
	private String descripcion;
	private String img;

	@Override
	public String toString() {
		return "PopModel(codpop=" + getCodPop() + ", descripcion=" + getDescripcion() + ", img=" + getImg() + ")";
	}
}
