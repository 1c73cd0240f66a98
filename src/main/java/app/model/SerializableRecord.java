/*
 * Maps ESTADOVISITA rows through Sugar ORM, binding label, first and second to NOMBRE,
 * CODESTADOVISITA and CODEMPRESA; label is read by getName, first by getGroupId, and second is
 * only written here.
 */
package app.model;

import java.io.Serializable;

import com.orm.SugarRecord;
import com.orm.dsl.Column;
import com.orm.dsl.Table;

@SuppressWarnings("serial")
@Table(name = "ESTADOVISITA")
public class SerializableRecord extends SugarRecord implements Serializable {
	@Column(name = "NOMBRE") private String label;
	@Column(name = "CODESTADOVISITA") private Integer first;
	@Column(name = "CODEMPRESA") private Integer second;

	public String getName() {
		return label;
	}
	public void setSecond(Integer second) {
		this.second = second;
	}
	public void setFirst(Integer first) {
		this.first = first;
	}
	public void setLabel(String label) {
		this.label = label;
	}
	public Integer getGroupId() {
		return first;
	}
}
