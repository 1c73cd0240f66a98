// Stand-in for MPAndroidChart's chart description (MPAndroidChart is not served here).
// Only keeps whether the description is shown; the stand-in PieChart draws no description.
package com.github.mikephil.charting.components;

public class Description {

    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
