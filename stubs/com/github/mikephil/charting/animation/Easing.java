// Stand-in for MPAndroidChart, which the registry does not serve: an easing curve that the chart stand-in accepts; it does not animate.
package com.github.mikephil.charting.animation;

public class Easing {
    public static final Easing EaseInOutQuad = new Easing();
}
