// Stand-in for the GraphView 3.x API, written for this project (only 4.x, a different API,
// is served by Maven Central). It holds only the members com.free.statsbasket.util.MyUtil calls.
package com.jjoe64.graphview;

public class GraphViewStyle {
    int legendMarginBottom = 10;
    int numHorizontalLabels = 5;
    int numVerticalLabels = 5;
    int verticalLabelsWidth = 60;

    public void setLegendMarginBottom(int legendMarginBottom) {
        this.legendMarginBottom = legendMarginBottom;
    }

    public void setNumHorizontalLabels(int numHorizontalLabels) {
        this.numHorizontalLabels = numHorizontalLabels;
    }

    public void setNumVerticalLabels(int numVerticalLabels) {
        this.numVerticalLabels = numVerticalLabels;
    }

    public void setVerticalLabelsWidth(int verticalLabelsWidth) {
        this.verticalLabelsWidth = verticalLabelsWidth;
    }
}
