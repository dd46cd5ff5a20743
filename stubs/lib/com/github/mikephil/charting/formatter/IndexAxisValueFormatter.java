/*
 * Stand-in for MPAndroidChart's IndexAxisValueFormatter: keeps the labels, one per x index.
 */
package com.github.mikephil.charting.formatter;

import java.util.Collection;

public class IndexAxisValueFormatter extends ValueFormatter {
    private final Collection<String> values;

    public IndexAxisValueFormatter(Collection<String> values) { this.values = values; }

    public Collection<String> getValues() { return values; }
}
