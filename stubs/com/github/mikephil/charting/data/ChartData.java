// Stand-in for MPAndroidChart's ChartData (MPAndroidChart is not served here): the base of the
// data a chart is handed; keeps the text size asked for the values.
package com.github.mikephil.charting.data;

public class ChartData {

    private float valueTextSize = 10f;

    public void setValueTextSize(float size) {
        valueTextSize = size;
    }
}
