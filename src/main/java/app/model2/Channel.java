/*
 * Serializable holder for a code, name, short name and ERP code, with Lombok-generated accessors.
 */
package app.model2;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class Channel implements Serializable {

    private Integer code;
    private String name;
    private String shortName;
    private String erpCode;
}
