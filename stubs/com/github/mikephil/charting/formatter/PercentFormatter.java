// Stand-in for MPAndroidChart, which the registry does not serve: the value labels' format; the stand-in draws no value labels.
package com.github.mikephil.charting.formatter;

public class PercentFormatter {
}
