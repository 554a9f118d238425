// Stand-in for AChartEngine's DefaultRenderer: how the pie chart is drawn (slice colours in
// order, label size and colour, whether values are shown, margins). Zoom and the legend are not
// drawn by this stand-in.
package org.achartengine.renderer;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public class DefaultRenderer {

    private final List<SimpleSeriesRenderer> renderers = new ArrayList<SimpleSeriesRenderer>();
    float labelsTextSize = 10;
    int labelsColor = Color.LTGRAY;
    boolean displayValues;
    int[] margins = {20, 30, 10, 20};

    public void setLabelsTextSize(float size) {
        labelsTextSize = size;
    }

    public void setLegendTextSize(float size) {
    }

    public void setZoomEnabled(boolean enabled) {
    }

    public void setShowLegend(boolean show) {
    }

    public void setLabelsColor(int color) {
        labelsColor = color;
    }

    public void setDisplayValues(boolean display) {
        displayValues = display;
    }

    public void setMargins(int[] margins) {
        this.margins = margins;
    }

    public synchronized void addSeriesRenderer(SimpleSeriesRenderer renderer) {
        renderers.add(renderer);
    }

    public synchronized void removeAllRenderers() {
        renderers.clear();
    }

    public synchronized int getSeriesRendererCount() {
        return renderers.size();
    }

    public synchronized SimpleSeriesRenderer getSeriesRendererAt(int index) {
        return renderers.get(index);
    }

    public float getLabelsTextSize() {
        return labelsTextSize;
    }

    public int getLabelsColor() {
        return labelsColor;
    }

    public boolean isDisplayValues() {
        return displayValues;
    }

    public int[] getMargins() {
        return margins;
    }
}
