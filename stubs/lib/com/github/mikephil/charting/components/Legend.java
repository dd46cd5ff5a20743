/*
 * Stand-in for MPAndroidChart's Legend: keeps what the app sets.
 */
package com.github.mikephil.charting.components;

/**
 * Keeps values as given, whereas MPAndroidChart's setTextSize clamps to 6–24 and converts dp to
 * pixels; this stub never draws the legend.
 */
public class Legend {
    public enum LegendVerticalAlignment { TOP, CENTER, BOTTOM }
    public enum LegendHorizontalAlignment { LEFT, CENTER, RIGHT }
    public enum LegendOrientation { HORIZONTAL, VERTICAL }

    private LegendVerticalAlignment verticalAlignment = LegendVerticalAlignment.BOTTOM;
    private LegendHorizontalAlignment horizontalAlignment = LegendHorizontalAlignment.LEFT;
    private LegendOrientation orientation = LegendOrientation.HORIZONTAL;
    private float xOffset, yOffset, yEntrySpace, textSize;

    public LegendVerticalAlignment getVerticalAlignment() { return verticalAlignment; }
    public void setVerticalAlignment(LegendVerticalAlignment v) { verticalAlignment = v; }
    public LegendHorizontalAlignment getHorizontalAlignment() { return horizontalAlignment; }
    public void setHorizontalAlignment(LegendHorizontalAlignment h) { horizontalAlignment = h; }
    public LegendOrientation getOrientation() { return orientation; }
    public void setOrientation(LegendOrientation o) { orientation = o; }
    public float getXOffset() { return xOffset; }
    public void setXOffset(float x) { xOffset = x; }
    public float getYOffset() { return yOffset; }
    public void setYOffset(float y) { yOffset = y; }
    public float getYEntrySpace() { return yEntrySpace; }
    public void setYEntrySpace(float space) { yEntrySpace = space; }
    public float getTextSize() { return textSize; }
    public void setTextSize(float size) { textSize = size; }
    public void setDrawInside(boolean inside) { }
}
