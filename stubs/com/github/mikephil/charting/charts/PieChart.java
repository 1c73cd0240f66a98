// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which no registry here serves.
// A plain View that keeps the pie data, texts and options it is handed and draws the slices as
// simple arcs, the centre text in the middle, or the no-data text when it has no data. No animation.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

import java.util.List;

public class PieChart extends View {

    private final Description description = new Description();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ChartData data;
    private CharSequence centerText = "";
    private String noDataText = "";
    private float transparentCircleRadius;
    private boolean drawEntryLabels = true;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Description getDescription() {
        return description;
    }

    public void setTransparentCircleRadius(float percent) {
        transparentCircleRadius = percent;
    }

    public void setDrawEntryLabels(boolean enabled) {
        drawEntryLabels = enabled;
    }

    public void setCenterText(CharSequence text) {
        centerText = text == null ? "" : text;
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public void setData(ChartData data) {
        this.data = data;
        invalidate();
    }

    public PieData getData() {
        return (PieData) data;
    }

    /** Drops the data; the no-data text is drawn next time. */
    public void clear() {
        data = null;
        invalidate();
    }

    /** No animation here: just redraws. */
    public void animateXY(int durationMillisX, int durationMillisY) {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(14 * getResources().getDisplayMetrics().density);
        if (!(data instanceof PieData)) {
            paint.setColor(Color.DKGRAY);
            canvas.drawText(noDataText, cx, cy, paint);
            return;
        }
        PieDataSet set = ((PieData) data).getDataSet();
        List<? extends com.github.mikephil.charting.data.PieEntry> entries = set.getEntries();
        int[] colors = set.getColors();
        float total = 0;
        for (com.github.mikephil.charting.data.PieEntry e : entries) {
            if (e.getValue() > 0) total += e.getValue();
        }
        float r = Math.min(cx, cy);
        RectF box = new RectF(cx - r, cy - r, cx + r, cy + r);
        float start = -90;
        for (int i = 0; i < entries.size() && total > 0; i++) {
            float value = entries.get(i).getValue();
            if (value <= 0) continue;
            float sweep = 360 * value / total;
            paint.setColor(colors.length > 0 ? colors[i % colors.length] : Color.GRAY);
            canvas.drawArc(box, start, sweep, true, paint);
            start += sweep;
        }
        paint.setColor(Color.BLACK);
        canvas.drawText(centerText.toString(), cx, cy, paint);
    }
}
