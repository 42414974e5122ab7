// Stand-in for the GraphView 3.x API, written for this project (only 4.x, a different API,
// is served by Maven Central). It holds only the members com.free.statsbasket.util.MyUtil calls.
package com.jjoe64.graphview;

public interface CustomLabelFormatter {
    String formatLabel(double value, boolean isValueX);
}
