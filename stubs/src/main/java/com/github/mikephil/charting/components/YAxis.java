// Stand-in for the MPAndroidChart library (2.x API), which no reachable registry serves: a chart is
// a renderer and is not rebuilt here. A chart's y axis; its settings change nothing.
package com.github.mikephil.charting.components;

public class YAxis {

    public void setEnabled(boolean enabled) {
    }

    public void setDrawLabels(boolean enabled) {
    }

    public void setAxisMinValue(float min) {
    }

    public void setInverted(boolean enabled) {
    }
}
