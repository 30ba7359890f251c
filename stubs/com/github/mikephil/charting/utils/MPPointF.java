// Stand-in for MPAndroidChart, which the registry does not serve: a point, used for icon offsets that the stand-in ignores.
package com.github.mikephil.charting.utils;

public class MPPointF {
    public MPPointF(float x, float y) {
    }
}
