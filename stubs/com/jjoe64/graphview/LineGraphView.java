// Stand-in for the GraphView 3.x API, written for this project (only 4.x, a different API,
// is served by Maven Central). It holds only the members com.free.statsbasket.util.MyUtil calls.
package com.jjoe64.graphview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

public class LineGraphView extends GraphView {

    public LineGraphView(Context context, String title) {
        super(context, title);
    }

    // pts holds screen x,y pairs; joins each point to the next one.
    @Override
    void drawSeries(Canvas canvas, Paint paint, float[] pts, int count) {
        for (int i = 2; i < count; i += 2) {
            canvas.drawLine(pts[i - 2], pts[i - 1], pts[i], pts[i + 1], paint);
        }
    }
}
