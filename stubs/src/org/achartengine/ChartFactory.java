// Stand-in for AChartEngine's ChartFactory: only the pie chart.
package org.achartengine;

import android.content.Context;

import org.achartengine.model.CategorySeries;
import org.achartengine.renderer.DefaultRenderer;

public class ChartFactory {

    public static GraphicalView getPieChartView(Context context, CategorySeries series,
                                                DefaultRenderer renderer) {
        return new GraphicalView(context, series, renderer);
    }
}
