/*
 * Declares what a chart view must offer: zooming, viewport reset and replacement, access to its
 * computator, data and renderer, and a redraw.
 */
package app.chart.view;

import lecho.lib.hellocharts.computator.ChartComputator;
import lecho.lib.hellocharts.model.ChartData;
import lecho.lib.hellocharts.renderer.ChartRenderer;

import lecho.lib.hellocharts.model.Viewport;

public interface ChartView {
    void zoomBy(float scale);

    void resetViewport();

    ChartComputator getChartComputator();

    ChartData getChartData();

    ChartRenderer getChartRenderer();

    void setCurrentViewport(Viewport viewport);

    void refresh();
}
