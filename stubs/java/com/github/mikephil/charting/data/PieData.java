// Stand-in for MPAndroidChart 2.x's PieData (not served by Maven Central): the x labels, the one
// data set and the value text settings, only kept.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

public class PieData {
    private final List<String> xVals;
    private final PieDataSet dataSet;
    private int valueTextColor;
    private float valueTextSize;
    private ValueFormatter valueFormatter;

    public PieData(List<String> xVals, PieDataSet dataSet) {
        this.xVals = xVals != null ? xVals : new ArrayList<String>();
        this.dataSet = dataSet;
    }

    public void setValueTextColor(int color) {
        this.valueTextColor = color;
    }

    public void setValueTextSize(float size) {
        this.valueTextSize = size;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        this.valueFormatter = formatter;
    }

    public List<String> getXVals() {
        return xVals;
    }

    public PieDataSet getDataSet() {
        return dataSet;
    }
}
