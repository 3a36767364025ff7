// Stand-in for the MPAndroidChart library (2.x API), which no reachable registry serves: a chart is
// a renderer and is not rebuilt here. A chart's x axis; its settings change nothing.
package com.github.mikephil.charting.components;

public class XAxis {

    public enum XAxisPosition {
        TOP, BOTTOM
    }

    public void setPosition(XAxisPosition position) {
    }

    public void setDrawGridLines(boolean enabled) {
    }

    public void setDrawAxisLine(boolean enabled) {
    }

    public void setDrawLabels(boolean enabled) {
    }

    public void setTextSize(float size) {
    }
}
