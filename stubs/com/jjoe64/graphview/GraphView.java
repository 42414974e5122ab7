// Stand-in for the GraphView 3.x API, written for this project (only 4.x, a different API,
// is served by Maven Central). It holds only the members com.free.statsbasket.util.MyUtil calls.
package com.jjoe64.graphview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class GraphView extends View {
    private static final float PAD = 10f;
    private static final float TEXT = 20f;

    private final String title;
    private final List<GraphViewSeries> series = new ArrayList<>();
    private final GraphViewStyle style = new GraphViewStyle();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private CustomLabelFormatter formatter;
    private boolean showLegend;
    private LegendAlign legendAlign = LegendAlign.BOTTOM;
    private float legendWidth = 120f;

    GraphView(Context context, String title) {
        super(context);
        this.title = title;
    }

    // Draws one series; pts holds count values, as screen x,y pairs.
    abstract void drawSeries(Canvas canvas, Paint paint, float[] pts, int count);

    public void setCustomLabelFormatter(CustomLabelFormatter formatter) {
        this.formatter = formatter;
        invalidate();
    }

    public void addSeries(GraphViewSeries s) {
        series.add(s);
        invalidate();
    }

    public GraphViewStyle getGraphViewStyle() {
        return style;
    }

    public void setShowLegend(boolean showLegend) {
        this.showLegend = showLegend;
        invalidate();
    }

    public void setLegendAlign(LegendAlign legendAlign) {
        this.legendAlign = legendAlign;
        invalidate();
    }

    public void setLegendWidth(float legendWidth) {
        this.legendWidth = legendWidth;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        boolean hasTitle = title != null && !title.isEmpty();
        float left = style.verticalLabelsWidth;
        float top = hasTitle ? 2 * PAD + TEXT : PAD;
        float gw = w - PAD - left;
        float gh = h - TEXT - 2 * PAD - top;
        if (gw <= 0 || gh <= 0) {
            return;
        }

        double minX = Double.MAX_VALUE, maxX = -Double.MAX_VALUE;
        double minY = Double.MAX_VALUE, maxY = -Double.MAX_VALUE;
        for (GraphViewSeries s : series) {
            for (GraphViewData d : s.values) {
                if (d != null) {
                    minX = Math.min(minX, d.x);
                    maxX = Math.max(maxX, d.x);
                    minY = Math.min(minY, d.y);
                    maxY = Math.max(maxY, d.y);
                }
            }
        }
        if (minX > maxX) {
            minX = 0;
            maxX = 1;
            minY = 0;
            maxY = 1;
        }
        double rangeX = maxX > minX ? maxX - minX : 1;
        double rangeY = maxY > minY ? maxY - minY : 1;

        paint.setColor(Color.BLACK);
        paint.setStrokeWidth(1);
        paint.setTextSize(TEXT);
        paint.setTextAlign(Paint.Align.CENTER);
        if (hasTitle) {
            canvas.drawText(title, w / 2, PAD + TEXT, paint);
        }
        canvas.drawLine(left, top, left, top + gh, paint);
        canvas.drawLine(left, top + gh, left + gw, top + gh, paint);

        int n = style.numHorizontalLabels;
        for (int i = 0; i < n; i++) {
            double v = n == 1 ? minX : minX + rangeX * i / (n - 1);
            String label = label(v, true);
            if (!label.isEmpty()) {
                canvas.drawText(label, left + (float) ((v - minX) / rangeX * gw), h - PAD, paint);
            }
        }
        n = style.numVerticalLabels;
        paint.setTextAlign(Paint.Align.RIGHT);
        for (int i = 0; i < n; i++) {
            double v = n == 1 ? maxY : maxY - rangeY * i / (n - 1);
            String label = label(v, false);
            if (!label.isEmpty()) {
                float y = top + (float) ((maxY - v) / rangeY * gh);
                canvas.drawText(label, left - PAD / 2, y + TEXT / 3, paint);
            }
        }

        for (GraphViewSeries s : series) {
            float[] pts = new float[2 * s.values.length];
            int count = 0;
            for (GraphViewData d : s.values) {
                if (d != null) {
                    pts[count++] = left + (float) ((d.x - minX) / rangeX * gw);
                    pts[count++] = top + (float) ((maxY - d.y) / rangeY * gh);
                }
            }
            paint.setColor(s.style.color);
            paint.setStrokeWidth(s.style.thickness);
            drawSeries(canvas, paint, pts, count);
        }

        if (showLegend && !series.isEmpty() && legendAlign == LegendAlign.BOTTOM) {
            float row = TEXT + PAD;
            float x = w - legendWidth - PAD;
            float y = h - style.legendMarginBottom - series.size() * row - PAD;
            paint.setColor(Color.argb(180, 230, 230, 230));
            canvas.drawRect(x, y, x + legendWidth, y + series.size() * row + PAD, paint);
            paint.setTextAlign(Paint.Align.LEFT);
            for (GraphViewSeries s : series) {
                y += PAD;
                paint.setColor(s.style.color);
                canvas.drawRect(x + PAD, y, x + PAD + TEXT, y + TEXT, paint);
                paint.setColor(Color.BLACK);
                canvas.drawText(s.description == null ? "" : s.description, x + 2 * PAD + TEXT, y + TEXT * 0.85f, paint);
                y += TEXT;
            }
        }
    }

    private String label(double v, boolean isValueX) {
        if (formatter != null) {
            String s = formatter.formatLabel(v, isValueX);
            return s == null ? "" : s;
        }
        long r = Math.round(v);
        return v == r ? Long.toString(r) : String.valueOf(Math.round(v * 100) / 100.0);
    }

    public static class GraphViewData {
        final double x;
        final double y;

        public GraphViewData(double x, double y) {
            this.x = x;
            this.y = y;
        }
    }

    /**
     * This stub's enum holds only BOTTOM, and the legend is drawn only for that value, whereas
     * GraphView 3.x also offers TOP and MIDDLE.
     */
    public enum LegendAlign {
        BOTTOM
    }
}
