// Stand-in for the GraphView 3.x API, written for this project (only 4.x, a different API,
// is served by Maven Central). It holds only the members com.free.statsbasket.util.MyUtil calls.
package com.jjoe64.graphview;

import com.jjoe64.graphview.GraphView.GraphViewData;

public class GraphViewSeries {
    final String description;
    final GraphViewSeriesStyle style;
    final GraphViewData[] values;

    public GraphViewSeries(String description, GraphViewSeriesStyle style, GraphViewData[] values) {
        this.description = description;
        this.style = style;
        this.values = values;
    }

    public static class GraphViewSeriesStyle {
        final int color;
        final int thickness;

        public GraphViewSeriesStyle(int color, int thickness) {
            this.color = color;
            this.thickness = thickness;
        }
    }
}
