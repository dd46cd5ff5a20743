/*
 * Stand-in for MPAndroidChart's LargeValueFormatter (labels such as "1.5k").
 */
package com.github.mikephil.charting.formatter;

public class LargeValueFormatter extends ValueFormatter {
}
