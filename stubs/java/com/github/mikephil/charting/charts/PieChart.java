// Stand-in for MPAndroidChart 2.x's PieChart (not served by Maven Central): a plain View, usable
// from XML, that draws nothing and keeps the data and settings it is given (getData() returns
// the data).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;

public class PieChart extends View {
    private final Legend legend = new Legend();
    private PieData data;
    private boolean touchEnabled = true;
    private boolean usePercentValues;
    private float transparentCircleRadius = 55f;
    private float holeRadius = 50f;
    private String description = "";

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTouchEnabled(boolean enabled) {
        this.touchEnabled = enabled;
    }

    public void setUsePercentValues(boolean enabled) {
        this.usePercentValues = enabled;
    }

    public void setTransparentCircleRadius(float percent) {
        this.transparentCircleRadius = percent;
    }

    public void setHoleRadius(float percent) {
        this.holeRadius = percent;
    }

    public void setDescription(String desc) {
        this.description = desc;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setData(PieData data) {
        this.data = data;
    }

    public PieData getData() {
        return data;
    }
}
