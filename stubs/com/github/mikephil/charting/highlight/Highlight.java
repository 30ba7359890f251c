// Stand-in for MPAndroidChart, which the registry does not serve: a highlighted slice; the stand-in highlights none.
package com.github.mikephil.charting.highlight;

public class Highlight {
}
