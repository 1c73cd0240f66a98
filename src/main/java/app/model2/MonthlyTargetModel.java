/*
 * Holds one monthly target record: date-range strings, day counts and a day percentage, company,
 * branch, supervisor and seller codes, group and category, month and year, two targets, two
 * achieved amounts and their percentages. Lombok @Data supplies setters, equals, hashCode and any
 * getter not written here. Nothing in the class computes a value, so every field, percentages
 * included, holds only what a caller sets.
 */
package app.model2;

import lombok.Data;

@Data
public class MonthlyTargetModel {
    private String fechaInicio;
    private String fechaFin;
    private int diasHab;
    private int diasTrans;
    private int diasRest;
    /**
     * Set from outside like every other field; no code here derives it from the three day counts.
     */
    private double porcDias;
    private int codEmpresa;
    private String codEmpresaErp;
    private String codSucursalErp;
    private String codSupervisorErp;
    private String codVendedorErp;
    private String grupo;
    private String categoria;
    private int mes;
    private int anho;
    private int objKg;
    private int objGs;
    private int kg;
    /**
     * Boxed, unlike the other amounts, so it starts as null instead of 0 and toString then prints
     * gs=null.
     */
    private Integer gs;
    private double porcKg;
    private double porcGs;

    /**
     * Hand-written getters like this replace the ones Lombok would make, since Lombok skips a
     * method already declared.
     */
    public String getFechaInicio() {
        return fechaInicio;
    }

    public String getFechaFin() {
        return fechaFin;
    }

    public int getDiasHab() {
        return diasHab;
    }

    public int getDiasTrans() {
        return diasTrans;
    }

    public int getDiasRest() {
        return diasRest;
    }

    public double getPorcDias() {
        return porcDias;
    }

    public int getObjKg() {
        return objKg;
    }

    public int getObjGs() {
        return objGs;
    }

    public int getKg() {
        return kg;
    }

    public Integer getGs() {
        return gs;
    }

    public double getPorcKg() {
        return porcKg;
    }

    @Override
    public String toString() {
        // The label and lowercase keys are fixed text, so renaming a field leaves this output
        // unchanged.
        return "ObjetivoMesModel(fechainicio=" + getFechaInicio() + ", fechafin=" + getFechaFin() + ", diashab="
                + getDiasHab() + ", diastrans=" + getDiasTrans() + ", diasrest=" + getDiasRest() + ", porcdias="
                + getPorcDias() + ", codempresa=" + getCodEmpresa() + ", codempresaerp=" + getCodEmpresaErp()
                + ", codsucursalerp=" + getCodSucursalErp() + ", codsupervisorerp=" + getCodSupervisorErp()
                + ", codvendedorerp=" + getCodVendedorErp() + ", grupo=" + getGrupo() + ", categoria=" + getCategoria()
                + ", mes=" + getMes() + ", anho=" + getAnho() + ", objkg=" + getObjKg() + ", objgs=" + getObjGs()
                + ", kg=" + getKg() + ", gs=" + getGs() + ", porckg=" + getPorcKg() + ", porcgs=" + getPorcGs() + ")";
    }
}
