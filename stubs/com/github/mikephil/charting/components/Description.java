// Stand-in for MPAndroidChart, which the registry does not serve: the chart's description text, which FilterFragment turns off.
package com.github.mikephil.charting.components;

public class Description {
    public void setEnabled(boolean enabled) {
    }
}
