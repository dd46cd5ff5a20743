/*
 * Stand-in for MPAndroidChart's axis settings: keeps what the app sets.
 */
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

/**
 * Minimum and maximum stay 0 until set, unlike MPAndroidChart, which derives them from the data.
 */
public class AxisBase {
    private float axisMinimum;
    private float axisMaximum;
    private ValueFormatter valueFormatter;
    private boolean enabled = true;

    public float getAxisMinimum() { return axisMinimum; }
    public void setAxisMinimum(float min) { axisMinimum = min; }
    public float getAxisMaximum() { return axisMaximum; }
    public void setAxisMaximum(float max) { axisMaximum = max; }
    public ValueFormatter getValueFormatter() { return valueFormatter; }
    public void setValueFormatter(ValueFormatter formatter) { valueFormatter = formatter; }
    public boolean isEnabled() { return enabled; }
    public void setEnabled(boolean enabled) { this.enabled = enabled; }
    public void setDrawGridLines(boolean enabled) { }
    public void setGranularity(float granularity) { }
    public void setGranularityEnabled(boolean enabled) { }
    public void setTextSize(float size) { }
}
