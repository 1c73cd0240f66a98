// Stand-in for MPAndroidChart's PieData (MPAndroidChart is not served here): holds the one data set
// a pie chart draws.
package com.github.mikephil.charting.data;

public class PieData extends ChartData {

    private final PieDataSet dataSet;

    public PieData(PieDataSet dataSet) {
        this.dataSet = dataSet;
    }

    public PieDataSet getDataSet() {
        return dataSet;
    }
}
