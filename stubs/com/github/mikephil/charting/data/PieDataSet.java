// Stand-in for MPAndroidChart's PieDataSet (MPAndroidChart is not served here): keeps the slices,
// their label, colours and the space asked between slices.
package com.github.mikephil.charting.data;

import java.util.List;

public class PieDataSet {

    private final List<PieEntry> entries;
    private final String label;
    private int[] colors = new int[0];
    private float sliceSpace;

    public PieDataSet(List<PieEntry> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    public List<PieEntry> getEntries() {
        return entries;
    }

    public void setColors(int... colors) {
        this.colors = colors;
    }

    public int[] getColors() {
        return colors;
    }

    public void setSliceSpace(float spaceDp) {
        sliceSpace = spaceDp;
    }
}
