/*
 * Stand-in for MPAndroidChart's ValueFormatter, the type of an axis's or data's label formatter.
 */
package com.github.mikephil.charting.formatter;

public abstract class ValueFormatter {
}
