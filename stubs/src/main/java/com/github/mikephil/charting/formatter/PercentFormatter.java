// Stand-in for the MPAndroidChart library (2.x API), which no reachable registry serves: a chart is
// a renderer and is not rebuilt here. Formats chart values as percentages; here it is only passed
// along.
package com.github.mikephil.charting.formatter;

public class PercentFormatter {
}
