package app.model;

import com.orm.SugarRecord;

/**
 * This class declares no equals or hashCode of its own, unlike its sibling models.
 */
public class RecordData extends SugarRecord {

    /**
     * NumberA, numberB, textB and textC have setters but no getters here. Their values can be set
     * through this class but not read back from it.
     */
    private Integer numberA;
    private Integer numberB;
    private String textA;
    private Integer numberC;
    private Integer numberD;
    private String textB;
    private String textC;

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

}
