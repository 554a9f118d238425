// Stand-in for AChartEngine's GraphicalView, drawing a pie chart: one slice per value in the
// series' order, coloured by the renderer at the same index, with the category (and the value,
// when the renderer displays values) written at the middle of each slice.
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import org.achartengine.model.CategorySeries;
import org.achartengine.renderer.DefaultRenderer;

public class GraphicalView extends View {

    private final CategorySeries series;
    private final DefaultRenderer renderer;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public GraphicalView(Context context, CategorySeries series, DefaultRenderer renderer) {
        super(context);
        this.series = series;
        this.renderer = renderer;
    }

    public void repaint() {
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int n = series.getItemCount();
        double total = 0;
        for (int i = 0; i < n; i++) {
            total += series.getValue(i);
        }
        if (n == 0 || total <= 0) {
            return;
        }
        int[] m = renderer.getMargins();
        float left = m[1], top = m[0], right = getWidth() - m[3], bottom = getHeight() - m[2];
        float size = Math.min(right - left, bottom - top);
        float cx = (left + right) / 2, cy = (top + bottom) / 2;
        RectF oval = new RectF(cx - size / 2, cy - size / 2, cx + size / 2, cy + size / 2);
        paint.setTextSize(renderer.getLabelsTextSize());
        paint.setTextAlign(Paint.Align.CENTER);
        float start = 0;
        for (int i = 0; i < n; i++) {
            float sweep = (float) (series.getValue(i) / total * 360);
            paint.setColor(i < renderer.getSeriesRendererCount()
                    ? renderer.getSeriesRendererAt(i).getColor() : 0xFF888888);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawArc(oval, start, sweep, true, paint);
            double mid = Math.toRadians(start + sweep / 2);
            float tx = (float) (cx + Math.cos(mid) * size / 3);
            float ty = (float) (cy + Math.sin(mid) * size / 3);
            String label = series.getCategory(i);
            if (renderer.isDisplayValues()) {
                double v = series.getValue(i);
                label += " " + (v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(v));
            }
            paint.setColor(renderer.getLabelsColor());
            canvas.drawText(label, tx, ty, paint);
            start += sweep;
        }
    }
}
