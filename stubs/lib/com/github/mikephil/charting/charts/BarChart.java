/*
 * Stand-in for MPAndroidChart's BarChart (no registry here serves MPAndroidChart): a plain view
 * that keeps what the app hands it and draws each data set's bars side by side per x position.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

/**
 * Draws only bars, placed by entry index and scaled so the largest y fills the height; unlike
 * MPAndroidChart, it ignores entry x and axis ranges and draws no axes, labels or legend.
 */
public class BarChart extends View {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private BarData data;

    public BarChart(Context context) { super(context); }

    public BarChart(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setDescription(Object description) { }
    public void setPinchZoom(boolean enabled) { }
    public void setScaleEnabled(boolean enabled) { }
    public void setDrawBarShadow(boolean enabled) { }
    public void setDrawGridBackground(boolean enabled) { }

    public void setData(BarData data) { this.data = data; invalidate(); }
    public BarData getData() { return data; }
    public BarData getBarData() { return data; }
    public XAxis getXAxis() { return xAxis; }
    public YAxis getAxisLeft() { return axisLeft; }
    public YAxis getAxisRight() { return axisRight; }
    public Legend getLegend() { return legend; }

    /**
     * Ignores its arguments, whereas MPAndroidChart moves each entry's x to lay out the groups.
     */
    public void groupBars(float fromX, float groupSpace, float barSpace) { invalidate(); }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null || data.getDataSets().isEmpty()) return;
        float max = 0f;
        int count = 0;
        for (BarDataSet set : data.getDataSets()) {
            count = Math.max(count, set.getEntries().size());
            for (BarEntry e : set.getEntries()) max = Math.max(max, e.getY());
        }
        if (count == 0 || max <= 0f) return;
        int sets = data.getDataSets().size();
        float slot = getWidth() / (float) count;
        float bar = slot / (sets + 1);
        for (int s = 0; s < sets; s++) {
            BarDataSet set = data.getDataSets().get(s);
            paint.setColor(set.getColor());
            for (int i = 0; i < set.getEntries().size(); i++) {
                float left = i * slot + bar / 2 + s * bar;
                float top = getHeight() * (1f - set.getEntries().get(i).getY() / max);
                canvas.drawRect(left, top, left + bar, getHeight(), paint);
            }
        }
    }
}
