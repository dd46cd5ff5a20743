/*
 * Stand-in for MPAndroidChart's YAxis: keeps what the app sets.
 */
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    private float spaceTop;

    public float getSpaceTop() { return spaceTop; }
    public void setSpaceTop(float percent) { spaceTop = percent; }
}
