/*
 * Fills two column charts with fixed sample values: four monthly values in the first chart and six
 * category values in the second. initData builds both charts with the same steps. It finds the
 * largest value, rounds it up to a multiple of 4, scales every column into a 0 to 120 range and
 * labels the Y axis with five evenly spaced ticks. It then fixes the viewport at 0 to 135
 * vertically with horizontal scrolling. Each column is labelled with its raw value, and the label
 * shows only when that column is selected.
 */
package com.zenrira.bririlia.fragment;

import android.view.View;

import androidx.core.content.ContextCompat;

import com.zenrira.bririlia.R;
import com.zenrira.bririlia.model.LineBean;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.view.ColumnChartView;

import lecho.lib.hellocharts.gesture.ContainerScrollType;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.model.ColumnChartData;
import lecho.lib.hellocharts.model.SubcolumnValue;

import java.util.ArrayList;
import java.util.List;

public class PointTrendFragment extends BaseFragment {

    // 第一个图表
    public ColumnChartView trendChartFirst;
    // 第二个图表
    public ColumnChartView trendChartSecond;

    @Override
    public int getLayoutId() {
        return 2131493128;
    }

    @Override
    public void initParams() {

        // Both chart views must be found here, because initData draws into them.
        trendChartFirst = (ColumnChartView) findView(R.id.trend_chart_first);
        trendChartSecond = (ColumnChartView) findView(R.id.trend_chart_second);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {

        // Y轴数据源
        List<AxisValue> yAxisValues = new ArrayList<>();
        // 模拟数据源
        List<LineBean> trendBeans = new ArrayList<>();
        // Sample values; the separate X label list below must keep the same order and size, since
        // column i takes label i.
        trendBeans.add(new LineBean("1月",1000));
        trendBeans.add(new LineBean("2月",800));
        trendBeans.add(new LineBean("3月",1200));
        trendBeans.add(new LineBean("4月",600));

        // X轴标签
        List<String> xValues = new ArrayList<>();
        xValues.add("1月");
        xValues.add("2月");
        xValues.add("3月");
        xValues.add("4月");

        // 一定要计算数量
        int numColumns = trendBeans.size();
        // 创建图表数据源
        ColumnChartData columnData;
        // 创建柱子容器
        List<Column> columns = new ArrayList<>();
        // 创建坐标轴容器
        List<AxisValue> axisXValues = new ArrayList<>();
        // Starts at 0 so that the largest sample value becomes the maximum.
        int allHeight = 0;
        // 获取最大Y轴数值
        for (LineBean lb:trendBeans) {
            if(allHeight < lb.getYValue()){
                allHeight = lb.getYValue();
            }
        }
        // 让最大的Y轴值矫正,刚刚好被4整除
        switch (allHeight%4){
            case 1:
                allHeight = allHeight+3;
                break;
            case 2:
                allHeight = allHeight+2;
                break;
            case 3:
                allHeight = allHeight+1;
                break;
            default :
                break;
        }
        // 柱子高度按120换算
        // 根据数量循环添加数据
        for (int i = 0; i < numColumns; ++i) {
            List<SubcolumnValue> values = new ArrayList<SubcolumnValue>();
            // 创建一个柱子数据
            SubcolumnValue value = new SubcolumnValue(trendBeans.get(i).getYValue()*120/allHeight);
            // The label keeps the raw value, not the scaled height.
            value.setLabel(new StringBuilder("").append(trendBeans.get(i).getYValue()).toString());
            value.setColor(ContextCompat.getColor(getContext(),2131100186));//柱子颜色
            value.setTarget(24);
            values.add(value);

            Column column = new Column(values);
            // Labels stay hidden until a column is selected; value selection is turned on for the
            // chart further down.
            column.setHasLabels(false);
            column.setHasLabelsOnlyForSelected(true);
            columns.add(column);


            // X positions are the column indices 0 to n-1, which match the viewport range of -0.5
            // to n-0.5.
            AxisValue axisValue = new AxisValue(i);
            // X轴名称
            axisValue.setLabel(xValues.get(i));
            axisXValues.add(axisValue);

        }
        columnData = new ColumnChartData(columns);
        // X轴标签
        Axis axisX = new Axis(axisXValues);
        axisX.setMaxLabelChars(3);
        axisX.setHasLines(false);
        axisX.setHasSeparationLine(true);
        axisX.setTextColor(ContextCompat.getColor(getContext(), 2131099853));
        axisX.setTextSize(11);
        axisX.setLineColor(ContextCompat.getColor(getContext(), 2131099878));
        axisX.setLineColor(ContextCompat.getColor(getContext(), 2131099878));
        columnData.setAxisXBottom(axisX);
        // Columns take half of each slot's width.
        columnData.setFillRatio(0.5f);

        // Y轴标签
        for (int i = 0; i < 5; i++) {
            // Five ticks at heights 0, 30, 60, 90 and 120 on the scaled range, labelled
            // allHeight/4*i in raw units: 0, 300, 600, 900 and 1200 for a maximum of 1200.
            AxisValue axisValue = new AxisValue(i * 30);
            // Y轴名称
            axisValue.setLabel(allHeight / 4 * i + "");
            yAxisValues.add(axisValue);
        }
        Axis axisY = new Axis(yAxisValues);
        axisY.setHasLines(true);
        axisY.setHasSeparationLine(false);
        axisY.setMaxLabelChars(3);
        axisY.setInside(false);
        axisY.setTextColor(ContextCompat.getColor(getContext(), 2131099853));
        axisY.setTextSize(11);
        axisY.setLineColor(ContextCompat.getColor(getContext(), 2131099878));
        axisY.setLineColor(ContextCompat.getColor(getContext(), 2131099878));
        columnData.setAxisYLeft(axisY); //将Y轴属性设置到条形图表
        // 填充图表视图
        trendChartFirst.setColumnChartData(columnData);
        // 禁止缩放
        trendChartFirst.setZoomEnabled(false);
        // 支持触屏滑动
        trendChartFirst.setScrollEnabled(true);
        // 图表可交互
        trendChartFirst.setInteractive(true);
        // 水平方向滚动
        trendChartFirst.setContainerScrollEnabled(true, ContainerScrollType.HORIZONTAL);
        trendChartFirst.setValueSelectionEnabled(true);
        // 不自动计算Viewport范围
        trendChartFirst.setViewportCalculationEnabled(false);
        Viewport viewport = new Viewport(trendChartFirst.getMaximumViewport());
        viewport.bottom = 0F;
        // 135 leaves space above the tallest column, which is 120.
        viewport.top = 135F;
        // 调整X轴位置
        viewport.left = -0.5f;
        float xSize = (float) (numColumns - 1);
        viewport.right = xSize + 0.5f;
        // 设置极限坐标
        trendChartFirst.setMaximumViewport(viewport);
        // 设置当前坐标，不能超出极限坐标
        viewport.left = -0.5f;
        // The visible range is capped at 6 on the right, so further columns are reached by
        // scrolling; here 3.5 is below the cap and the whole chart shows.
        viewport.right = xSize + 0.5f > 6 ? 6 : xSize + 0.5f;
        trendChartFirst.setCurrentViewport(viewport);

        // The second chart uses the same steps with six categories, and its label list must again
        // match in order and count.
        List<LineBean> categoryBeans = new ArrayList<>();
        categoryBeans.add(new LineBean("综合查询",1000));
        categoryBeans.add(new LineBean("数据采集",800));
        categoryBeans.add(new LineBean("事件上报",1200));
        categoryBeans.add(new LineBean("事件处置",600));
        categoryBeans.add(new LineBean("考勤得分",600));
        categoryBeans.add(new LineBean("个人学习",600));

        // X轴标签盛放
        List<String> categoryValues = new ArrayList<>();
        categoryValues.add("综合查询");
        categoryValues.add("数据采集");
        categoryValues.add("事件上报");
        categoryValues.add("事件处置");
        categoryValues.add("考勤得分");
        categoryValues.add("个人学习");

        // 一定要计算数量
        int categoryColumns = categoryBeans.size();
        // 创建图表数据源
        ColumnChartData categoryChartData;
        // 创建柱子容器
        List<Column> categoryColumnList = new ArrayList<>();
        // 创建坐标轴容器
        List<AxisValue> axisCategoryXValues = new ArrayList<>();
        int categoryAllHeight = 0;
        // 获取最大Y轴数值
        for (LineBean lb:categoryBeans) {
            if(categoryAllHeight < lb.getYValue()){
                categoryAllHeight = lb.getYValue();
            }
        }
        // 让最大的Y轴值矫正,刚刚好被4整除
        switch (categoryAllHeight%4){
            case 1:
                categoryAllHeight = categoryAllHeight+3;
                break;
            case 2:
                categoryAllHeight = categoryAllHeight+2;
                break;
            case 3:
                categoryAllHeight = categoryAllHeight+1;
                break;
            default :
                break;
        }
        // 柱子高度按120换算
        // 根据数量循环添加数据
        for (int i = 0; i < categoryColumns; ++i) {
            List<SubcolumnValue> categoryValuesList = new ArrayList<>();
            // 创建一个柱子数据
            SubcolumnValue categoryValue = new SubcolumnValue(categoryBeans.get(i).getYValue()*120/categoryAllHeight);
            categoryValue.setLabel(new StringBuilder("").append(categoryBeans.get(i).getYValue()).toString());
            categoryValue.setColor(ContextCompat.getColor(getContext(),2131100253));//柱子颜色
            categoryValue.setTarget(24);
            categoryValuesList.add(categoryValue);

            Column categoryColumn = new Column(categoryValuesList);
            categoryColumn.setHasLabels(false);
            categoryColumn.setHasLabelsOnlyForSelected(true);
            categoryColumnList.add(categoryColumn);


            AxisValue axisCategoryValue = new AxisValue(i);
            // X轴名称
            axisCategoryValue.setLabel(categoryValues.get(i));
            axisCategoryXValues.add(axisCategoryValue);

        }
        categoryChartData = new ColumnChartData(categoryColumnList);
        // X轴标签
        Axis axisCategoryX = new Axis(axisCategoryXValues);
        axisCategoryX.setMaxLabelChars(3);
        axisCategoryX.setHasLines(false);
        axisCategoryX.setHasSeparationLine(true);
        axisCategoryX.setTextColor(ContextCompat.getColor(getContext(), 2131099853));
        axisCategoryX.setTextSize(11);
        axisCategoryX.setLineColor(ContextCompat.getColor(getContext(), 2131099878));
        axisCategoryX.setLineColor(ContextCompat.getColor(getContext(), 2131099878));
        categoryChartData.setAxisXBottom(axisCategoryX);
        categoryChartData.setFillRatio(0.5f);

        // Y轴标签
        List<AxisValue> categoryYValues = new ArrayList<>();
        // Same five ticks, labelled from 0 to 1200 in steps of 300.
        for (int i = 0; i < 5; i++) {
            AxisValue axisCategoryValue = new AxisValue(i * 30);
            // Y轴名称
            axisCategoryValue.setLabel(categoryAllHeight / 4 * i + "");
            categoryYValues.add(axisCategoryValue);
        }
        Axis axisCategoryY = new Axis(categoryYValues);
        axisCategoryY.setHasLines(true);
        axisCategoryY.setHasSeparationLine(false);
        axisCategoryY.setMaxLabelChars(3);
        axisCategoryY.setInside(false);
        axisCategoryY.setTextColor(ContextCompat.getColor(getContext(), 2131099853));
        axisCategoryY.setTextSize(11);
        axisCategoryY.setLineColor(ContextCompat.getColor(getContext(), 2131099878));
        axisCategoryY.setLineColor(ContextCompat.getColor(getContext(), 2131099878));
        categoryChartData.setAxisYLeft(axisCategoryY); //将Y轴属性设置到条形图表
        // 填充图表视图
        trendChartSecond.setColumnChartData(categoryChartData);
        // 禁止缩放
        trendChartSecond.setZoomEnabled(false);
        // 支持触屏滑动
        trendChartSecond.setScrollEnabled(true);
        // 图表可交互
        trendChartSecond.setInteractive(true);
        // 水平方向滚动
        trendChartSecond.setContainerScrollEnabled(true, ContainerScrollType.HORIZONTAL);
        trendChartSecond.setValueSelectionEnabled(true);
        // 不自动计算Viewport范围
        trendChartSecond.setViewportCalculationEnabled(false);
        Viewport categoryViewport = new Viewport(trendChartSecond.getMaximumViewport());
        categoryViewport.bottom = 0F;
        categoryViewport.top = 135F;
        // 调整X轴位置
        categoryViewport.left = -0.5f;
        // From here on categoryColumns holds the last index rather than the count; six columns
        // give a right edge of 5.5.
        categoryColumns = categoryColumns-1;
        float categorySize = (float) categoryColumns;
        categoryViewport.right = categorySize + 0.5f;
        // 设置极限坐标
        trendChartSecond.setMaximumViewport(categoryViewport);
        // 设置当前坐标，不能超出极限坐标
        categoryViewport.left = -0.5f;
        // 5.5 is under the cap of 6, so all six categories fit in the visible range without
        // scrolling.
        categoryViewport.right = categorySize + 0.5f > 6 ? 6 : categorySize + 0.5f;
        trendChartSecond.setCurrentViewport(categoryViewport);
    }

    @Override
    public void onClick(View v) {

    }
}
