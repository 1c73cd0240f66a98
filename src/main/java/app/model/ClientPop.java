package app.model;

import com.orm.SugarRecord;
import com.orm.dsl.Column;
import com.orm.dsl.Table;

import lombok.Getter;
import lombok.Setter;

/**
 * A POP item placed at a client (CLIENTEPOP). ESTADO and ESTADOIMAGEN hold the send state of the
 * row and of its picture (TEMP, UPDATE, DELETE, SYNC).
 */
@Getter
@Setter
@Table(name = "CLIENTEPOP")
public class ClientPop extends SugarRecord {
    @Column(name = "CODCLIENTEPOP") private Integer clientPopId;
    @Column(name = "CODEMPRESA") private Integer companyId;
    @Column(name = "CODEMPRESAERP") private String companyErpCode;
    @Column(name = "CODSUCURSAL") private Integer branchId;
    @Column(name = "CODSUCURSALERP") private String branchErpCode;
    @Column(name = "CODCLIENTE") private Integer clientId;
    @Column(name = "CODPOP") private Integer popId;
    @Column(name = "FECHACREACION") private String creationDate;
    @Column(name = "FECHAMODIF") private String modifiedDate;
    @Column(name = "USUARIOALTA") private String createdBy;
    @Column(name = "USUARIOMODIF") private String modifiedBy;
    @Column(name = "LATITUD") private String latitude;
    @Column(name = "LONGITUD") private String longitude;
    @Column(name = "CANTIDAD") private Integer quantity;
    @Column(name = "IMG") private String image;
    @Column(name = "OBS") private String notes;
    @Column(name = "ESTADO") private String status;
    @Column(name = "ESTADOIMAGEN") private String imageStatus;
}
