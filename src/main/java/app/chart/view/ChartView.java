package app.chart.view;

import app.chart.computator.ChartComputator;
import app.chart.data.ChartData;
import app.chart.renderer.ChartRenderer;

import com.zenrira.bririlia.view.chart2.model.Viewport;

/**
 * Host view contract for zooming, resetting or setting the viewport and redrawing.
 */
public interface ChartView {
    void zoomBy(float scale);

    void resetViewport();

    ChartComputator getChartComputator();

    ChartData getChartData();

    ChartRenderer getChartRenderer();

    void setCurrentViewport(Viewport viewport);

    void refresh();
}
