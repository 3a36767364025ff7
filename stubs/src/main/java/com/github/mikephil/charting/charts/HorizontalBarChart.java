// Stand-in for the MPAndroidChart library (2.x API), which no reachable registry serves: a chart is
// a renderer and is not rebuilt here. A horizontal bar chart view that keeps its BarData.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

public class HorizontalBarChart extends BarChart {

    public HorizontalBarChart(Context context) {
        super(context);
    }

    public HorizontalBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
