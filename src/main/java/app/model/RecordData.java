/*
 * Holds one row of the COMBOSDETALLE table as a SugarRecord entity, with each field bound to a
 * column by its @Column annotation and accessed through plain setters and getters. Two further
 * getters return fields that already have getters.
 */
package app.model;

import com.orm.SugarRecord;
import com.orm.dsl.Column;
import com.orm.dsl.Table;

@Table(name = "COMBOSDETALLE")
public class RecordData extends SugarRecord {

    @Column(name = "CODCOMBODETALLE") private Integer numberA;
    @Column(name = "CODPRODUCTO") private Integer numberB;
    @Column(name = "CODPRODUCTOERP") private String textA;
    @Column(name = "CODUNIDAD") private Integer numberC;
    @Column(name = "CANTIDAD") private Integer numberD;
    @Column(name = "CODCOMBOERP") private String textB;
    @Column(name = "CODUNIDADERP") private String textC;

    public String getTextA() {
        return textA;
    }

    public Integer getNumberC() {
        return numberC;
    }

    public void setNumberD(Integer numberD) {
        this.numberD = numberD;
    }

    public void setNumberA(Integer numberA) {
        this.numberA = numberA;
    }

    public void setTextC(String textC) {
        this.textC = textC;
    }

    public void setNumberB(Integer numberB) {
        this.numberB = numberB;
    }

    public void setTextA(String textA) {
        this.textA = textA;
    }

    public void setNumberC(Integer numberC) {
        this.numberC = numberC;
    }

    public void setTextB(String textB) {
        this.textB = textB;
    }

    public Integer getNumberD() {
        return numberD;
    }

    /** The combo quantity (numberD) and unit code (numberC) under the names KitAdapter uses. */
    public Integer getCantidad() {
        return numberD;
    }

    /**
     * Returns the same field as getNumberC, just as getCantidad returns the same field as
     * getNumberD, so a single setNumberC call changes both results.
     */
    public Integer getCodUnidad() {
        return numberC;
    }

}
