// Stand-in for MPAndroidChart, which the registry does not serve: one slice's value; the stand-in draws no labels.
package com.github.mikephil.charting.data;

public class PieEntry extends Entry {
    public PieEntry(float value, String label) {
        super(value);
    }
}
