/*
 * Shows a week's work score totals as a list and lets the user pick another week from a calendar
 * popup. Choosing a week goes through selectWeek, which works out the Monday-to-Sunday range. It
 * writes that range to the start and end views through showDateRange, then calls reloadList and
 * refreshData. refreshData empties the list and, 400 ms later, refills it from the bundled
 * ApiTestScoreListData.json asset. The activity and ScoreWorkAccumulationListAdapter share
 * accumulationItems, so every clear or fill is followed by a notify call. Tapping a row opens a
 * screen chosen by the row's count value, which is usually also sent as "type_task".
 */
package com.zenrira.bririlia.ui.score;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import app.util.AppUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.talmerex.base.R;
import com.zenrira.bririlia.activity.BaseActivity;
import com.zenrira.bririlia.activity.CollectHistoryListActivity;
import com.zenrira.bririlia.activity.EventReportHistoryListActivity;
import com.zenrira.bririlia.activity.MultiViewpagerActivity;
import com.zenrira.bririlia.activity.ReportVerifyHistoryListActivity;
import com.zenrira.bririlia.activity.TaskListNewActivity;
import com.zenrira.bririlia.ui.digitalcitymanagement.SolveRoManagementReportEventListActivity;
import com.zenrira.bririlia.view.SelfRecyclerView;

import app.helper.ViewHelper;
import app.listener.ItemClickCallback;
import app.score.ScoreStatItem;
import app.score.ScoreCalendarSelectListener;
import app.score.ScoreCalendarMonthListener;
import app.score.ScoreCalendarListener;
import app.score.ScoreExpandClickListener;
import app.score.ScoreDismissRunnable;
import app.util.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import timber.log.Timber;

/**
 * 工作积分累计统计页面
 */
public class ScoreWorkAccumulationListA extends BaseActivity {

    /**
     * Shared by reference with the adapter, so any change here must be followed by a notify call
     * on adapter.
     */
    public final List<ScoreStatItem> accumulationItems = new ArrayList<>();

    public TextView todayView;
    /**开始时间*/
    public TextView startDateView;
    public TextView endDateView;
    /**列表*/
    public SelfRecyclerView recyclerView;

    public ScoreWorkAccumulationListAdapter adapter;
    public PopupWindow calendarPopup;

    public TextView dateRangeView;
    public CalendarLayout calendarLayout;
    public CalendarView calendarView;

    /**
     * Created lazily the first time the popup is built and then kept, so the popup reuses the same
     * listener objects.
     */
    public CalendarView.OnCalendarSelectListener onCalendarSelectListener;
    public CalendarView.OnMonthChangeListener onMonthChangeListener;
    public CalendarView.OnWeekChangeListener onWeekChangeListener;

    public PopupWindow infoPopup;

    // 1. 适配器
    public void setupRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Turning off change animations stops rows from cross-fading when they are rebound. The
        // cast relies on the animator being a SimpleItemAnimator.
        if (recyclerView.getItemAnimator() != null) {
            ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }

        adapter = new ScoreWorkAccumulationListAdapter(getActivity(), accumulationItems);
        // Stable ids come from the adapter's getItemId, which returns the position.
        adapter.setHasStableIds(true);
        adapter.setOnItemClickListener(new ItemClickCallback() {
            @Override
            public void onItemClick(int position) {
                // The position was captured when the row was bound, and refreshData can empty the
                // list before the tap arrives, so out-of-range taps are ignored.
                if (accumulationItems.size() > position) {
                    ScoreStatItem item = accumulationItems.get(position);
                    // count is used as a target code here. It picks the screen and is sent as
                    // "type_task", which ScoreTaskListActivity uses as an index into its
                    // taskTypeTable. For example, count 12 opens ScoreTaskListActivity with the
                    // title from row 12.
                    int block = item.count;
                    Class<?> targetClazz;
                    Bundle params = ViewHelper.bundleOf("type_task", block);
                    switch (block) {
                        case 1:
                            targetClazz = CollectHistoryListActivity.class;
                            break;
                        case 2:
                        case 7:
                            targetClazz = ScoreTaskListActivity.class;
                            break;
                        case 3:
                            // Case 3 stores a marker in prefs and replaces the bundle entirely, so
                            // MultiViewpagerActivity receives no "type_task".
                            prefs.put("AGAIN_PATROL", "patrolList");
                            Bundle params_n = new Bundle();
                            params_n.putInt("from", 544);
                            params = params_n;
                            targetClazz = MultiViewpagerActivity.class;
                            break;
                        case 4:
                        case 5:
                        case 6: // 协办任务
                        case 8:
                        case 12: // 数字城管核查任务
                        case 13: // 数字城管核实任务
                            targetClazz = ScoreTaskListActivity.class;
                            break;
                        case 9:
                            // 有效事件上报
                            targetClazz = EventReportHistoryListActivity.class;
                            break;
                        case 10:
                            // 兼职事件审核
                            params.putInt("from", 1);
                            params.putInt("type", 5);
                            params.putInt("PAGE", 4097);
                            targetClazz = ReportVerifyHistoryListActivity.class;
                            break;
                        case 11:
                            // 数字城管上报任务
                            targetClazz = SolveRoManagementReportEventListActivity.class;
                            break;
                        default:
                            // Any code not listed above, including 0, negatives and values above
                            // 13, opens TaskListNewActivity.
                            targetClazz = TaskListNewActivity.class;
                            break;
                    }
                    launchActivity(getActivity(), targetClazz, params);
                }
            }
        });
        recyclerView.setAdapter(adapter);
        // The empty view shows while the list is cleared, between refreshData and the delayed
        // load.
        recyclerView.setEmptyView(findView(R.id.empty_root));
    }


    /**
     * DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 gives the 0-for-Sunday
     * scale that selectWeek expects. Passing click as true makes it update the date views and
     * reload.
     */
    public final void resetToCurrentWeek() {
        Calendar thisWeek = Calendar.getInstance();
        thisWeek.setTimeInMillis(System.currentTimeMillis());
        selectWeek(thisWeek.get(Calendar.DAY_OF_WEEK) - 1, thisWeek.getTimeInMillis(), true);
    }

    /**
     * Reads the same bundled asset every time, whatever range is shown. The list is cleared first
     * so repeated loads do not add duplicates. A null parse result leaves the list empty.
     */
    public void loadScoreListFromAsset() {
        accumulationItems.clear();
        String json = AppUtils.readAsset("ApiTestScoreListData.json", getActivity());
        List<ScoreStatItem> models = new Gson().fromJson(json, new TypeToken<List<ScoreStatItem>>(){}.getType());
        if (models != null) {
            accumulationItems.addAll(models);
        }
        adapter.notifyDataSetChanged();
    }

    /**2. 滑动或点选时间加载数据*/
    @SuppressLint("NotifyDataSetChanged")
    public void refreshData() {
        // Does nothing until setupRecyclerView has created the adapter. The list is emptied and
        // notified at once, then filled 400 ms later by a runnable posted on the decor view.
        if (adapter != null) {
            accumulationItems.clear();
            adapter.notifyDataSetChanged();

            getWindow().getDecorView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadScoreListFromAsset();
                }
            }, 400);
        }
    }

    public void reloadList() {
        refreshData();
    }

    public final void showCalendarPopup() {
        // The popup is built once and then reused. Both branches dim the window to 0.3 alpha
        // before showing it, and the dismiss listener set here restores full alpha.
        if (calendarPopup == null) {
            final WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.alpha = 0.3f;
            getWindow().setAttributes(lp);

            View rootView = View.inflate(getActivity(), R.layout.popup_calendar_layout, null);

            TextView titleView = rootView.findViewById(R.id.title_name);
            TextView applyView = rootView.findViewById(R.id.tv_ok);
            ImageView cancelView = rootView.findViewById(R.id.img_cancel);

            dateRangeView = rootView.findViewById(R.id.week_range_text);

            calendarLayout = rootView.findViewById(R.id.cl_layout);
            calendarView = rootView.findViewById(R.id.calendarView);

            if (onCalendarSelectListener == null) {
                onCalendarSelectListener = new ScoreCalendarSelectListener(this);
            }
            if (onMonthChangeListener == null) {
                onMonthChangeListener = new ScoreCalendarMonthListener(this);
            }
            if (onWeekChangeListener == null) {
                onWeekChangeListener = new ScoreCalendarListener(this);
            }

            calendarView.setOnCalendarSelectListener(onCalendarSelectListener);
            calendarView.setOnMonthChangeListener(onMonthChangeListener);
            calendarView.setOnWeekChangeListener(onWeekChangeListener);
            // Limits selection to the whole years given here; months in this call are 1-based.
            calendarView.setRange(2010, 1, 1, 2099, 12, 31);

            applyView.setOnClickListener(new ScoreExpandClickListener(this, applyView));
            rootView.findViewById(R.id.iv_go_today).setOnClickListener(v -> calendarView.scrollToCurrent());
            rootView.findViewById(R.id.btn_cancel).setOnClickListener(v -> calendarPopup.dismiss());
            // Apply turns the selected day into its week with click true, so the list reloads. It
            // then posts ScoreDismissRunnable to run 300 ms later.
            rootView.findViewById(R.id.btn_apply).setOnClickListener(v -> {
                com.haibin.calendarview.Calendar selectDate = calendarView.getSelectedCalendar();
                selectCalendarDate(selectDate, true);
                contentView.postDelayed(new ScoreDismissRunnable(this), 300);
            });

            calendarPopup = new PopupWindow(rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            calendarPopup.setFocusable(true);
            calendarPopup.setOutsideTouchable(true);
            calendarPopup.setTouchable(true);
            cancelView.setOnClickListener(v -> {
                calendarPopup.dismiss();
            });
            calendarPopup.setOnDismissListener(() -> {
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            });
            calendarPopup.showAsDropDown(contentView, 0, 0, Gravity.NO_GRAVITY);
        } else {
            final WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.alpha = 0.3f;
            getWindow().setAttributes(lp);


            calendarPopup.showAsDropDown(contentView, 0, 0, Gravity.NO_GRAVITY);
        }

    }

    /**
     * Formats both ends of the range into the date views before reloading, so the labels change
     * before the list refills.
     */
    public void showDateRange(Calendar start, Calendar end) {
        startDateView.setText(DateUtils.formatDate(start.getTimeInMillis()));
        endDateView.setText(DateUtils.formatDate(end.getTimeInMillis()));

        reloadList();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_work_accumulation;
    }

    @Override
    public void initEvents() {
        titleText.setText("工作积点");

        // setCompoundDrawables draws nothing unless bounds are set, so 26 dp is converted to
        // pixels for both width and height.
        Drawable d = getResources().getDrawable(R.drawable.ic_down_symbol);
        d.setBounds(0, 0, AppUtils.dpToPx(getApplicationContext(), 26.0F), AppUtils.dpToPx(getApplicationContext(), 26.0F));
        rightButton.setCompoundDrawables(null, null, d, null);

        setupRecyclerView();

        // Must follow setupRecyclerView, because resetToCurrentWeek reaches refreshData, which
        // skips the load while adapter is null.
        resetToCurrentWeek();
    }

    @Override
    public void initData() {
        startDateView.setOnClickListener(v -> showCalendarPopup());
        endDateView.setOnClickListener(v -> showCalendarPopup());
        todayView.setOnClickListener(v -> {
            resetToCurrentWeek();
            reloadList();
        });
    }

    @Override
    public void initViews() {
        todayView = this.findView(R.id.today);
        startDateView = this.findView(R.id.startTime_CityRiver_HistoryList);
        endDateView = this.findView(R.id.endTime_CityRiver_HistoryList);
        recyclerView = findView(R.id.history_recyclerView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Copies year, month and day into a java.util.Calendar and keeps the current time of day.
     * java.util.Calendar months are 0-based, hence the minus one. The library calendar's getWeek
     * value is passed on as selectWeek's day of week.
     */
    public void selectCalendarDate(com.haibin.calendarview.Calendar selectDate, boolean click) {
        Calendar endCal = Calendar.getInstance();
        endCal.set(Calendar.YEAR, selectDate.getYear());
        endCal.set(Calendar.MONTH, selectDate.getMonth() - 1);
        endCal.set(Calendar.DAY_OF_MONTH, selectDate.getDay());

        selectWeek(selectDate.getWeek(), endCal.getTimeInMillis(), click);
    }

    /**
     * Expands the given day to the Monday-to-Sunday week that contains it, with weekOfDay 0 for
     * Sunday and 1 to 6 for Monday to Saturday. For Sunday (0) the start moves back 6 days and the
     * end stays on that day. Otherwise the start moves by 1 − weekOfDay days and the end by 7 −
     * weekOfDay days. For example, a Wednesday (3) gives a start two days earlier and an end four
     * days later.
     */
    public void selectWeek(int weekOfDay, long dateMillis, boolean click) {
        Calendar weekStart = Calendar.getInstance();
        weekStart.setTimeInMillis(dateMillis);

        Calendar weekEnd = Calendar.getInstance();
        weekEnd.setTimeInMillis(dateMillis);

        if (weekOfDay == 0) {
            weekStart.add(Calendar.DAY_OF_MONTH, -6);
        } else {
            weekStart.add(Calendar.DAY_OF_MONTH, 1 - weekOfDay);

            weekEnd.add(Calendar.DAY_OF_MONTH, 7 - weekOfDay);
        }

        // The log records each calendar's first-day-of-week setting, not the range dates.
        int first = weekStart.getFirstDayOfWeek();
        int last = weekEnd.getFirstDayOfWeek();
        Timber.d(",\tweekStart=%s,\tweekEnd=%s", first, last);

        // Only a click updates the activity's date views and reloads the list. The popup's range
        // label is refreshed on every call once the popup has been built.
        if (click) {
            showDateRange(weekStart, weekEnd);
        }

        if (dateRangeView != null) {
            dateRangeView.setText(String.format("时间：%s 至 %s", DateUtils.formatDate(weekStart.getTimeInMillis()), DateUtils.formatDate(weekEnd.getTimeInMillis())));
        }
    }

    @Override
    public void onRightClick() {
        // Unlike the calendar popup, this popup is rebuilt on each tap and replaces infoPopup.
        // Dismissing it restores the window alpha dimmed here.
        final WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.3f;
        getWindow().setAttributes(lp);

        View rootView = View.inflate(getActivity(), R.layout.popup_check_item, null);

        TextView titleView = rootView.findViewById(R.id.title_name);
        TextView operateView = rootView.findViewById(R.id.btn_add_multi_check_task);
        ImageView cancelView = rootView.findViewById(R.id.img_cancel);

        infoPopup = new PopupWindow(rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        infoPopup.setFocusable(true);
        infoPopup.setOutsideTouchable(true);
        infoPopup.setTouchable(true);
        cancelView.setOnClickListener(v -> {
            infoPopup.dismiss();
        });
        infoPopup.setOnDismissListener(() -> {
            lp.alpha = 1f;
            getWindow().setAttributes(lp);
        });
        infoPopup.showAsDropDown(contentView, 0, 0, Gravity.NO_GRAVITY);
    }
}
