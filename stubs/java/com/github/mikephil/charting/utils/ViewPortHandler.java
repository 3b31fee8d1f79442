// Stand-in for MPAndroidChart 2.x's ViewPortHandler (not served by Maven Central): only used as a
// parameter type of ValueFormatter here; it holds nothing.
package com.github.mikephil.charting.utils;

public class ViewPortHandler {
}
