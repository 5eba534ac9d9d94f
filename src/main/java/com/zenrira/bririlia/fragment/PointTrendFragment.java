package com.zenrira.bririlia.fragment;

import android.view.View;

import androidx.core.content.ContextCompat;

import com.zenrira.bririlia.R;
import com.zenrira.bririlia.model.LineBean;
import com.zenrira.bririlia.view.chart2.model.Viewport;
import com.zenrira.bririlia.view.chart2.view.ColumnChartView;

import f.w.a.m.j.d.d_2;
import f.w.a.m.j.f.b_2;
import f.w.a.m.j.f.c_2;
import f.w.a.m.j.f.g_2;
import f.w.a.m.j.f.h_2;
import f.w.a.m.j.f.p_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws two column charts from fixed sample values. Bar heights are scaled to 0–120 so they match
 * five Y labels placed at 0, 30, 60, 90 and 120.
 */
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

        trendChartFirst = (ColumnChartView) findView(R.id.trend_chart_first);
        trendChartSecond = (ColumnChartView) findView(R.id.trend_chart_second);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {

        // Y轴数据源
        List<c_2> yAxisValues = new ArrayList<>();
        // 模拟数据源
        List<LineBean> trendBeans = new ArrayList<>();
        trendBeans.add(new LineBean("1月",1000));
        trendBeans.add(new LineBean("2月",800));
        trendBeans.add(new LineBean("3月",1200));
        trendBeans.add(new LineBean("4月",600));

        // X轴标签
        List<String> xValues = new ArrayList<>();
        // Must stay index-aligned with trendBeans and at least as long, since the loop reads
        // xValues.get(i) for every bean.
        xValues.add("1月");
        xValues.add("2月");
        xValues.add("3月");
        xValues.add("4月");

        // 一定要计算数量
        int numColumns = trendBeans.size();
        // 创建图表数据源
        h_2 columnData;
        // 创建柱子容器
        List<g_2> columns = new ArrayList<>();
        // 创建坐标轴容器
        List<c_2> axisXValues = new ArrayList<>();
        // The tallest value sets the top of the scale. It must end up positive, because every bar
        // height divides by it.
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
            List<p_2> values = new ArrayList<p_2>();
            // 创建一个柱子数据
            p_2 value = new p_2(trendBeans.get(i).getYValue()*120/allHeight);
            value.a(new StringBuilder("").append(trendBeans.get(i).getYValue()).toString());
            value.a(ContextCompat.getColor(getContext(),2131100186));//柱子颜色
            value.b(24);
            values.add(value);

            g_2 column = new g_2(values);
            column.a(false);
            column.b(true);
            columns.add(column);


            c_2 axisValue = new c_2(i);
            // X轴名称
            axisValue.a(xValues.get(i));
            axisXValues.add(axisValue);

        }
        columnData = new h_2(columns);
        // X轴标签
        b_2 axisX = new b_2(axisXValues);
        axisX.a(3);
        axisX.f_4 = false;
        axisX.m = true;
        axisX.h = ContextCompat.getColor(getContext(), 2131099853);
        axisX.a = 11;
        axisX.i = ContextCompat.getColor(getContext(), 2131099878);
        axisX.j = ContextCompat.getColor(getContext(), 2131099878);
        columnData.a = axisX;
        columnData.b(0.5f);

        // Y轴标签
        for (int i = 0; i < 5; i++) {
            // Positions step by 30 to match the 120 bar scale. With allHeight 1200 the texts are
            // 0, 300, 600, 900 and 1200.
            c_2 axisValue = new c_2(i * 30);
            // Y轴名称
            axisValue.a(allHeight / 4 * i + "");
            yAxisValues.add(axisValue);
        }
        b_2 axisY = new b_2(yAxisValues);
        axisY.f_4 = true;
        axisY.m = false;
        axisY.a(3);
        axisY.a(false);
        axisY.h = ContextCompat.getColor(getContext(), 2131099853);
        axisY.a = 11;
        axisY.i = ContextCompat.getColor(getContext(), 2131099878);
        axisY.j = ContextCompat.getColor(getContext(), 2131099878);
        columnData.b = axisY; //将Y轴属性设置到条形图表
        // 填充图表视图
        trendChartFirst.setColumnChartData(columnData);
        // 禁止缩放
        trendChartFirst.setZoomEnabled(false);
        // 支持触屏滑动
        trendChartFirst.setScrollEnabled(true);
        // 图表可交互
        trendChartFirst.setInteractive(true);
        // 水平方向滚动
        trendChartFirst.a(true, d_2.HORIZONTAL);
        trendChartFirst.setValueSelectionEnabled(true);
        // 不自动计算Viewport范围
        trendChartFirst.setViewportCalculationEnabled(false);
        Viewport viewport = new Viewport(trendChartFirst.getMaximumViewport());
        viewport.d = 0F;
        // 135 leaves room above the tallest possible bar, which is 120.
        viewport.b = 135F;
        // 调整X轴位置
        viewport.a = -0.5f;
        float xSize = (float) (numColumns - 1);
        viewport.c = xSize + 0.5f;
        // 设置极限坐标
        trendChartFirst.setMaximumViewport(viewport);
        // 设置当前坐标，不能超出极限坐标
        viewport.a = -0.5f;
        // Capped at 6 so at most about six and a half column widths show at once; wider data
        // scrolls horizontally.
        viewport.c = xSize + 0.5f > 6 ? 6 : xSize + 0.5f;
        trendChartFirst.setCurrentViewport(viewport);

        // Must match categoryValues in order and length; the loop indexes both with the same i.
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
        h_2 categoryChartData;
        // 创建柱子容器
        List<g_2> categoryColumnList = new ArrayList<>();
        // 创建坐标轴容器
        List<c_2> axisCategoryXValues = new ArrayList<>();
        // Same rule as the first chart: the maximum must be positive before the bars divide by it.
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
            List<p_2> categoryValuesList = new ArrayList<>();
            // 创建一个柱子数据
            p_2 categoryValue = new p_2(categoryBeans.get(i).getYValue()*120/categoryAllHeight);
            categoryValue.a(new StringBuilder("").append(categoryBeans.get(i).getYValue()).toString());
            categoryValue.a(ContextCompat.getColor(getContext(),2131100253));//柱子颜色
            categoryValue.b(24);
            categoryValuesList.add(categoryValue);

            g_2 categoryColumn = new g_2(categoryValuesList);
            categoryColumn.a(false);
            categoryColumn.b(true);
            categoryColumnList.add(categoryColumn);


            c_2 axisCategoryValue = new c_2(i);
            // X轴名称
            axisCategoryValue.a(categoryValues.get(i));
            axisCategoryXValues.add(axisCategoryValue);

        }
        categoryChartData = new h_2(categoryColumnList);
        // X轴标签
        b_2 axisCategoryX = new b_2(axisCategoryXValues);
        axisCategoryX.a(3);
        axisCategoryX.f_4 = false;
        axisCategoryX.m = true;
        axisCategoryX.h = ContextCompat.getColor(getContext(), 2131099853);
        axisCategoryX.a = 11;
        axisCategoryX.i = ContextCompat.getColor(getContext(), 2131099878);
        axisCategoryX.j = ContextCompat.getColor(getContext(), 2131099878);
        categoryChartData.a = axisCategoryX;
        categoryChartData.b(0.5f);

        // Y轴标签
        List<c_2> categoryYValues = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            c_2 axisCategoryValue = new c_2(i * 30);
            // Y轴名称
            axisCategoryValue.a(categoryAllHeight / 4 * i + "");
            categoryYValues.add(axisCategoryValue);
        }
        b_2 axisCategoryY = new b_2(categoryYValues);
        axisCategoryY.f_4 = true;
        axisCategoryY.m = false;
        axisCategoryY.a(3);
        axisCategoryY.a(false);
        axisCategoryY.h = ContextCompat.getColor(getContext(), 2131099853);
        axisCategoryY.a = 11;
        axisCategoryY.i = ContextCompat.getColor(getContext(), 2131099878);
        axisCategoryY.j = ContextCompat.getColor(getContext(), 2131099878);
        categoryChartData.b = axisCategoryY; //将Y轴属性设置到条形图表
        // 填充图表视图
        trendChartSecond.setColumnChartData(categoryChartData);
        // 禁止缩放
        trendChartSecond.setZoomEnabled(false);
        // 支持触屏滑动
        trendChartSecond.setScrollEnabled(true);
        // 图表可交互
        trendChartSecond.setInteractive(true);
        // 水平方向滚动
        trendChartSecond.a(true, d_2.HORIZONTAL);
        trendChartSecond.setValueSelectionEnabled(true);
        // 不自动计算Viewport范围
        trendChartSecond.setViewportCalculationEnabled(false);
        Viewport categoryViewport = new Viewport(trendChartSecond.getMaximumViewport());
        categoryViewport.d = 0F;
        categoryViewport.b = 135F;
        // 调整X轴位置
        categoryViewport.a = -0.5f;
        // Decremented only after the loop so the loop still covers every column. It now holds the
        // last index, 5 for six categories.
        categoryColumns = categoryColumns-1;
        float categorySize = (float) categoryColumns;
        categoryViewport.c = categorySize + 0.5f;
        // 设置极限坐标
        trendChartSecond.setMaximumViewport(categoryViewport);
        // 设置当前坐标，不能超出极限坐标
        categoryViewport.a = -0.5f;
        // 5 + 0.5 = 5.5 is under the cap of 6, so all six categories fit without scrolling.
        categoryViewport.c = categorySize + 0.5f > 6 ? 6 : categorySize + 0.5f;
        trendChartSecond.setCurrentViewport(categoryViewport);
    }

    @Override
    public void onClick(View v) {

    }
}
