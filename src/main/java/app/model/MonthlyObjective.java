/*
 * Holds one row of the OBJETIVOMENSUAL table: a period with its day counts, the company, branch,
 * supervisor and seller it belongs to, objective and achieved kg and gs figures, and percentages
 * and projections. Every value is stored and returned exactly as set, and no field is computed
 * from another, so keeping related figures consistent is left to the caller. Lombok builds
 * equality over all fields, and toString lists them in declaration order.
 */
package app.model;

import com.orm.SugarRecord;
import com.orm.dsl.Column;
import com.orm.dsl.Table;
import lombok.EqualsAndHashCode;

/**
 * Equality and hashing use every field declared below and no inherited SugarRecord state. Adding a
 * field therefore changes which objectives count as equal.
 */
@EqualsAndHashCode
@Table(name = "OBJETIVOMENSUAL")
public class MonthlyObjective extends SugarRecord {

    // Declaration order determines the equals/hashCode comparison order.
    @Column(name = "FECHAINICIO") private String startDate;
    /**
     * Both dates are plain Strings that are never parsed, so their format is whatever the source
     * supplies and equality compares them as text.
     */
    @Column(name = "FECHAFIN") private String endDate;
    /**
     * The three day counts are stored independently; nothing here checks that elapsedDays plus
     * remainingDays matches enabledDays, so differing values are kept as given.
     */
    @Column(name = "DIASHAB") private Integer enabledDays;
    @Column(name = "DIASTRANS") private Integer elapsedDays;
    @Column(name = "DIASREST") private Integer remainingDays;
    /**
     * Like the other Double fields, dayPercent takes part in equality through Double.equals, so
     * 0.0 and -0.0 count as different while two NaN values match.
     */
    @Column(name = "PORCDIAS") private Double dayPercent;
    @Column(name = "CODEMPRESA") private Integer companyCode;
    @Column(name = "CODEMPRESAERP") private String companyErpCode;
    @Column(name = "CODSUCURSALERP") private String branchErpCode;
    @Column(name = "CODSUPERVISORERP") private String supervisorErpCode;
    @Column(name = "CODVENDEDORERP") private String sellerErpCode;
    @Column(name = "GRUPO") private String group;
    @Column(name = "CATEGORIA") private String category;
    @Column(name = "ANHO") private Integer year;
    /**
     * year and month are stored without a range check, so a month outside 1 to 12 is accepted as
     * is.
     */
    @Column(name = "MES") private Integer month;
    @Column(name = "OBJKG") private Double objectiveKg;
    @Column(name = "OBJGS") private Double objectiveGs;
    private Double kg;
    private Double gs;
    /**
     * The percentages are not derived here: setting kg to 50 with objectiveKg at 200 leaves
     * kgPercent at whatever was last set, not 25.
     */
    @Column(name = "PORCKG") private Double kgPercent;
    @Column(name = "PORCGS") private Double gsPercent;
    /**
     * Both names take part in equality, so two objectives with the same codes, year and month
     * still differ if only a stored name differs.
     */
    @Column(name = "NOMBRESUPERVISOR") private String supervisorName;
    @Column(name = "NOMBREVENDEDOR") private String sellerName;
    /**
     * projection and progressProjection are also plain stored values with no calculation in this
     * class.
     */
    @Column(name = "PROYECCION") private Double projection;
    @Column(name = "AVANCEPROYECCION") private Double progressProjection;

    /**
     * All getters return wrappers that may be null, so unboxing an unset value, as in int y =
     * getYear(), throws a NullPointerException.
     */
    public Integer getYear() {
        return year;
    }

    public Double getProgressProjection() {
        return progressProjection;
    }

    public String getCategory() {
        return category;
    }

    public Integer getCompanyCode() {
        return companyCode;
    }

    public String getCompanyErpCode() {
        return companyErpCode;
    }

    public String getBranchErpCode() {
        return branchErpCode;
    }

    public String getSupervisorErpCode() {
        return supervisorErpCode;
    }

    public String getSellerErpCode() {
        return sellerErpCode;
    }

    public Integer getEnabledDays() {
        return enabledDays;
    }

    public Integer getRemainingDays() {
        return remainingDays;
    }

    public Integer getElapsedDays() {
        return elapsedDays;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getGroup() {
        return group;
    }

    public Double getGs() {
        return gs;
    }

    public Double getKg() {
        return kg;
    }

    public Integer getMonth() {
        return month;
    }

    public String getSupervisorName() {
        return supervisorName;
    }

    public String getSellerName() {
        return sellerName;
    }

    public Double getObjectiveGs() {
        return objectiveGs;
    }

    public Double getObjectiveKg() {
        return objectiveKg;
    }

    public Double getDayPercent() {
        return dayPercent;
    }

    public Double getGsPercent() {
        return gsPercent;
    }

    public Double getKgPercent() {
        return kgPercent;
    }

    public Double getProjection() {
        return projection;
    }

    /**
     * Setters change the hashCode, so an objective held in a HashSet or as a HashMap key must be
     * removed before it is modified and added back afterwards.
     */
    public void setYear(Integer year) {
        this.year = year;
    }

    public void setProgressProjection(Double progressProjection) {
        this.progressProjection = progressProjection;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCompanyCode(Integer companyCode) {
        this.companyCode = companyCode;
    }

    public void setCompanyErpCode(String companyErpCode) {
        this.companyErpCode = companyErpCode;
    }

    public void setBranchErpCode(String branchErpCode) {
        this.branchErpCode = branchErpCode;
    }

    public void setSupervisorErpCode(String supervisorErpCode) {
        this.supervisorErpCode = supervisorErpCode;
    }

    public void setSellerErpCode(String sellerErpCode) {
        this.sellerErpCode = sellerErpCode;
    }

    public void setEnabledDays(Integer enabledDays) {
        this.enabledDays = enabledDays;
    }

    public void setElapsedDays(Integer elapsedDays) {
        this.elapsedDays = elapsedDays;
    }

    public void setRemainingDays(Integer remainingDays) {
        this.remainingDays = remainingDays;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public void setGs(Double gs) {
        this.gs = gs;
    }

    public void setKg(Double kg) {
        this.kg = kg;
    }

    public void setMonth(Integer month) {
        this.month = month;
    }

    public void setSupervisorName(String supervisorName) {
        this.supervisorName = supervisorName;
    }

    public void setSellerName(String sellerName) {
        this.sellerName = sellerName;
    }

    public void setObjectiveGs(Double objectiveGs) {
        this.objectiveGs = objectiveGs;
    }

    public void setObjectiveKg(Double objectiveKg) {
        this.objectiveKg = objectiveKg;
    }

    public void setDayPercent(Double dayPercent) {
        this.dayPercent = dayPercent;
    }

    public void setGsPercent(Double gsPercent) {
        this.gsPercent = gsPercent;
    }

    public void setKgPercent(Double kgPercent) {
        this.kgPercent = kgPercent;
    }

    public void setProjection(Double projection) {
        this.projection = projection;
    }

    @Override
    public String toString() {
        // All 25 fields appear, with kg and gs labelled by their field names and the rest by
        // column names; unset wrappers print as null and the inherited id is left out.
        return "Objetivomensual(fechainicio=" + getStartDate() + ", fechafin=" + getEndDate() + ", diashab="
                + getEnabledDays() + ", diastrans=" + getElapsedDays() + ", diasrest=" + getRemainingDays()
                + ", porcdias=" + getDayPercent() + ", codempresa=" + getCompanyCode() + ", codempresaerp="
                + getCompanyErpCode() + ", codsucursalerp=" + getBranchErpCode() + ", codsupervisorerp="
                + getSupervisorErpCode() + ", codvendedorerp=" + getSellerErpCode() + ", grupo=" + getGroup()
                + ", categoria=" + getCategory() + ", anho=" + getYear() + ", mes=" + getMonth() + ", objkg="
                + getObjectiveKg() + ", objgs=" + getObjectiveGs() + ", kg=" + getKg() + ", gs=" + getGs()
                + ", porckg=" + getKgPercent() + ", porcgs=" + getGsPercent() + ", nombresupervisor="
                + getSupervisorName() + ", nombrevendedor=" + getSellerName() + ", proyeccion=" + getProjection()
                + ", avanceproyeccion=" + getProgressProjection() + ")";
    }

}
