// Stand-in for MPAndroidChart's ColorTemplate (MPAndroidChart is not served here): a ready list of
// slice colours. The values are this stand-in's own choice.
package com.github.mikephil.charting.utils;

public class ColorTemplate {

    public static final int[] MATERIAL_COLORS = {
            0xFF2196F3, 0xFFF44336, 0xFF4CAF50, 0xFFFFC107
    };
}
