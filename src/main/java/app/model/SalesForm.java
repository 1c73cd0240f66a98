package app.model;

import com.orm.SugarRecord;
import com.orm.dsl.Column;
import com.orm.dsl.Table;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * A sales form (FORMAVENTAS); clients see the forms of their CODGRUPOFORMAVENTAERP.
 */
@Data
@EqualsAndHashCode(callSuper = false)
@Table(name = "FORMAVENTAS")
public class SalesForm extends SugarRecord {

    @Column(name = "CODFORMAVENTA")
    private Integer code;
    @Column(name = "CODFORMAVENTAERP")
    private String erpCode;
    @Column(name = "NOMBREFORMAVENTA")
    private String name;
    private String descripcion;
    @Column(name = "CODEMPRESA")
    private Integer companyCode;
    @Column(name = "CODEMPRESAERP")
    private String companyErpCode;
    private String codgrupoformaventaerp;
}
