/*
 * Drives a home workbench screen with three parts: a rotating statistic row, a grid of menu
 * shortcuts and a month calendar marked with task counts. A single-thread scheduler posts a
 * display step to the UI thread every ten seconds. Step and duration updates write into
 * statValues, which that step reads. onResume rebuilds the menu from saved preferences or a
 * bundled asset JSON, then starts several server queries. The calendar marks come from per-month
 * task queries, and addSchemeDates merges the results from two cached lists. The view lookups in
 * initParams must run before initListener and initData, which dereference those views.
 */
package com.zenrira.bririlia.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import app.util.AppUtils;

import com.talmerex.base.R;
import com.esri.arcgisruntime.geometry.Point;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.zenrira.bririlia.activity.CollectHistoryListActivity;
import com.zenrira.bririlia.activity.CustomScanActivity;
import com.zenrira.bririlia.activity.EventReportHistoryListActivity;
import com.zenrira.bririlia.activity.MainCaseTabA;
import com.zenrira.bririlia.activity.MultiViewpagerActivity;
import com.zenrira.bririlia.activity.ReportEventActivity;
import com.zenrira.bririlia.activity.SearchAppActivity;
import com.zenrira.bririlia.ui.multi.SingleFragmentActivity;
import com.zenrira.bririlia.activity.TaskListNewActivity;
import com.zenrira.bririlia.activity.TaskTodayActivity;
import com.zenrira.bririlia.activity.ToolsBoxActivity;
import com.zenrira.bririlia.adapter.ApplicationMenuAdapter;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.common.Urls;
import com.zenrira.bririlia.interfaces.GridSpacingItemDecoration;
import com.zenrira.bririlia.model.ApplicationMenuBean;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.CalendarTaskItemBean;
import com.zenrira.bririlia.model.UnfinishedTask;
import com.zenrira.bririlia.view.SelfRecyclerView;

import app.listener.ValueHolder;
import app.ui.callback.ApplicationMenuTypeToken;
import app.ui.callback.CalendarTaskSubscriber;
import app.ui.callback.IntegralPointSubscriber3;
import app.ui.callback.TaskCountSubscriber;
import app.ui.callback.WorkbenchUnfinishedTaskSubscriber;
import app.util.CommonUtils;
import app.util.HomeMenuRouter;
import app.util.NamedPrefs;



import org.apache.commons.lang3.concurrent.BasicThreadFactory;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Acts as the calendar's select and month-change listener, so the calendar reports taps and page
 * changes back into this fragment.
 */
public class MainWorkbenchFragment extends BaseFragment
        implements
        com.haibin.calendarview.CalendarView.OnCalendarSelectListener,
        com.haibin.calendarview.CalendarView.OnMonthChangeListener {
    /**
     * Views for the rotating statistic row. labelText and valueText show the pair chosen by
     * refreshStatRow.
     */
    public TextView valueText,labelText,durationText,stepsText,distanceText;
    /**
     * Handle of the periodic rotation job, kept so onDestroy can cancel it.
     */
    public ScheduledFuture<?> refreshTask;
    private ScheduledThreadPoolExecutor statExecutor;
    /**
     * Starts at "01" and is replaced in initData by the user's duty type before onResume sends it
     * with the points query.
     */
    public String dutyType = "01";
    /**
     * Today as yyyyMMdd, set in initData and sent as both startDate and endDate of the daily
     * schedule query.
     */
    public String todayDate;
    public UnfinishedTask unfinishedTask;
    /**
     * Parallel arrays read at the same index: 0 holds steps, 1 distance and 2 online duration.
     * Only indices 0 to 2 are reached, because the rotation takes rotationIndex modulo statCount.
     */
    public String[] statLabels = {"步数", "里程", "时长", "步数"};
    public String[] statValues = {"0", "0", "0", "0"};
    /**
     * Equals 3 here, the modulus of the rotation, so the shown slot cycles 0, 1, 2, 0.
     */
    public int statCount = statLabels.length - 1;
    /**
     * Counts refreshStatRow calls. Its value modulo statCount is the slot the next refresh will
     * show.
     */
    public int rotationIndex = 0;

    /**
     * Static accessor for the adapter, which is null until initData has run.
     */
    public static ApplicationMenuAdapter getMenuAdapter(MainWorkbenchFragment fragment) {
        return fragment.menuAdapter;
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this).statusBarDarkFont(false).init();
    }


    /**
     * Stores the duration in slot 2 but redraws only when slot 2 is the next one due. For example,
     * with rotationIndex at 5, 5 % 3 is 2, so the row shows the new time and rotationIndex becomes
     * 6. Professional users return early, so their slot 2 is never updated here.
     */
    public void updateOnlineTime(String time) {
        if (getBaseActivity().currentUser.isProfessional()) {
            return;
        }

        statValues[2] = time;
        if (rotationIndex % statCount == 2) {
            refreshStatRow();
        }
    }


    /**
     * Unlike updateOnlineTime, a null user is tolerated here and treated as non-professional.
     * Steps fill slot 0, and the distance derived from them fills slot 1.
     */
    public void updateStepCount(int steps) {
        if (getBaseActivity().currentUser == null || !getBaseActivity().currentUser.isProfessional()) {
            statValues[0] = String.valueOf(steps);
            statValues[1] = AppUtils.stepsToDistance((long) steps);
            // Redraws when the next slot is 0 or 1, the two that this update changed. The redraw
            // also advances the rotation by one.
            if (rotationIndex % statCount != 2) {
                refreshStatRow();
            }
        }
    }

    @Override
    public void initData() {

        // A single daemon thread with no initial delay and a 10-second period. Each tick posts
        // refreshStatRow to the UI thread through rotateStatDisplay. onDestroy cancels the future
        // and shuts the executor down.
        if (statExecutor != null) {
            // Stops any scheduler left from an earlier initData call, so repeated initialisation
            // does not leave two timers rotating the row.
            statExecutor.shutdownNow();
        }
        statExecutor = new ScheduledThreadPoolExecutor(1, new BasicThreadFactory.Builder()
                .namingPattern("titleicon-schedule-pool-%d").daemon(true).build());
        refreshTask = statExecutor.scheduleAtFixedRate(this::rotateStatDisplay, 0, 10, TimeUnit.SECONDS);
        // Requires currentUser to be set; the duty type read here is later sent with the points
        // query.
        dutyType = getBaseActivity().currentUser.getDutyType();


        // The calendar's idea of today seeds the month key, midnight millis and yyyyMMdd string.
        // All three must exist before onResume queries tasks or toCalendarDay compares dates.
        curYear = calendarView.getCurYear();
        curMonth = calendarView.getCurMonth();
        curDay = calendarView.getCurDay();
        // currentMonth is the month key that addSchemeDates and loadMonthTasks treat as the
        // current month.
        currentMonth = formatMonth(curYear, curMonth);
        todayMillis = toMillis(curYear, curMonth, curDay);
        // yyyyMMdd
        todayDate = String.valueOf(curYear) + (curMonth < 10 ? ("0" + curMonth) : curMonth) + (curDay < 10 ? ("0" + curDay) : curDay);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getBaseActivity(), 4);
        menuRecycler.setLayoutManager(gridLayoutManager);
        menuRecycler.addItemDecoration(new GridSpacingItemDecoration(4, AppUtils.dipToPxSystem(15.0F), true));
        // The adapter gets the same menuItems list that onResume clears and refills in place, so
        // notifyDataSetChanged is enough to show a new menu.
        menuAdapter = new ApplicationMenuAdapter(getBaseActivity(), menuItems, 2);
        menuAdapter.setSortable(false);
        menuAdapter.setOnItemClickListener(position -> {
            onMenuItemClick(position);
        });
        menuRecycler.setAdapter(menuAdapter);
    }

    @Override
    public void initListener() {
        // The fragment itself handles these clicks through onClick. initCalendar is called last
        // because it needs the calendar views found in initParams.
        findView(R.id.search_go_btn).setOnClickListener(this);
        findView(R.id.view_scan_btn).setOnClickListener(this);
        pointsText.setOnClickListener(this);
        findView(R.id.view_ads_go_repairs).setOnClickListener(this);
        findView(R.id.view_ads_go_report).setOnClickListener(this);
        findView(R.id.view_ads_go_patrol).setOnClickListener(this);
        findView(R.id.collect_menu_layout).setOnClickListener(this);
        findView(R.id.report_menu_layout).setOnClickListener(this);
        findView(R.id.patrol_menu_layout).setOnClickListener(this);
        initCalendar();
    }

    public TextView pointsText;
    @Override
    public void initParams() {

        pointsText = (TextView) findView(R.id.points_text);
        valueText = (TextView) findView(R.id.stat_value_text);
        labelText = (TextView) findView(R.id.stat_type_text);
        stepsText = (TextView) findView(R.id.steps_text);
        distanceText = (TextView) findView(R.id.distance_text);
        durationText = (TextView) findView(R.id.duration_text);
        // extraText and today_schedule_layout in findCalendarViews are looked up into locals only
        // and are not kept.
        TextView extraText = (TextView) findView(R.id.stat_extra_text);
        findCalendarViews();

        menuRecycler = (SelfRecyclerView) findView(R.id.menu_recycler);
    }

    @Override
    public void onActivityResult(int rc, int rs, Intent i) {
        super.onActivityResult(rc, rs, i);

    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_main_workbench_new;
    }

    @Override
    public void onClick(View v) {
        // Routes each registered view id to its screen. The collect and patrol entries open the
        // same host activity and differ only in the PAGE index and title they pass.
        switch (v.getId()) {
            case R.id.search_go_btn:
                startActivity2(getBaseActivity(), SearchAppActivity.class);
                break;
            case R.id.view_scan_btn:
                // Type 0 selects the custom scan screen in startScan.
                startScan(0);
                break;
            case R.id.points_text:
                openWebPage(getHostActivity(), "我的积分", Urls.scoreMyPoints);
                break;
            case R.id.collect_menu_layout:
                //采集
                Bundle cBundle = new Bundle();
                cBundle.putInt("PAGE", 0);
                cBundle.putString("title", getString(R.string.collect_name));
                startActivityWithBundle(activity, SingleFragmentActivity.class, cBundle);
                break;
            case R.id.patrol_menu_layout:
                //巡查
                Bundle pBundle = new Bundle();
                pBundle.putInt("PAGE", 1);
                pBundle.putString("title", getString(R.string.patrol_name));
                startActivityWithBundle(activity, SingleFragmentActivity.class, pBundle);
                break;
            case R.id.report_menu_layout:
                //上报
                Bundle rBundle = new Bundle();
                rBundle.putInt("type", 0);
                rBundle.putInt("PAGE", 4097);
                startActivityWithBundle(getHostActivity(), ReportEventActivity.class, rBundle);
                break;
            case R.id.view_ads_go_patrol:
                Bundle cBundle1 = new Bundle();
                cBundle1.putInt("from", 544);
                startActivityWithBundle(getBaseActivity(), MultiViewpagerActivity.class, cBundle1);
                break;
            case R.id.view_ads_go_report:
                startActivity2(getBaseActivity(), EventReportHistoryListActivity.class);
                break;
            case R.id.view_ads_go_repairs:
                // Opens today's tasks by passing the calendar's current-day object, which is also
                // what openDayTasks compares against to choose its title.
                openDayTasks(calendarView.getCurrentDay());
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Interrupts a running rotation step, then stops the executor. Without this the daemon
        // thread would keep posting work to an activity that no longer hosts this fragment.
        if (refreshTask != null) {
            refreshTask.cancel(true);
        }
        if (statExecutor != null) {
            statExecutor.shutdownNow();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onResume() {
        super.onResume();
        // The preferences wrapper is created on first resume and reused after that.
        if (menuConfig == null) {
            menuConfig = new NamedPrefs(getBaseActivity(), "MENU_EDIT_CONFIGWORK");
        }
        String jsonStr = menuConfig.getString("MENU_TYPEWORK");
        // Uses the saved menu layout if one exists, and otherwise the default layout bundled in
        // assets.
        if (CommonUtils.isEmpty(jsonStr)) {
            jsonStr = AppUtils.readAssetFile("ToolsBoxWorkBenchAll.json", getBaseActivity().getApplicationContext());
        }
        List<ApplicationMenuBean> applicationMenuBeanList = new Gson()
                .fromJson(jsonStr, new ApplicationMenuTypeToken(this).getType());
        // Orders entries by ascending sorted value. Entries with isState false are then dropped,
        // so only enabled entries reach the grid.
        Collections.sort(applicationMenuBeanList, (t0, t1) -> t0.sorted - t1.sorted);
        // Clears and refills in place because the adapter holds this exact list.
        if (menuItems != null) {
            menuItems.clear();
            for (ApplicationMenuBean applicationMenuBean : applicationMenuBeanList) {
                if (applicationMenuBean.isState) {
                    menuItems.add(applicationMenuBean);
                }
            }
        }
        // Each query runs on the IO scheduler, and its subscriber receives the result on the main
        // thread so it can touch views.
        apiService
                .getTaskUnfinishedCount()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new WorkbenchUnfinishedTaskSubscriber(this));

        //代办数量 刷新
        if (menuAdapter != null) {
            menuAdapter.notifyDataSetChanged();
        }
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("dutyType", dutyType);
        hashMap.put("userId", getBaseActivity().currentUser.getPid());

        apiService
                .queryUserPoint(hashMap)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new IntegralPointSubscriber3(this));
        HashMap<String, Object> map1 = new HashMap<>();
        map1.put("startDate", todayDate);
        map1.put("endDate", todayDate);
        map1.put("userId", getBaseActivity().currentUser.getPid());
        // Adds the coordinates only when a current position is known; otherwise the query is sent
        // without them.
        Point point = getBaseApplication().getCurrentPosition();
        if (point != null) {
            map1.put("nowX", point.getX());
            map1.put("nowY", point.getY());
        }
        //查询日程列表
        apiService
                .queryCalendarTaskArrange(map1)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new CalendarTaskSubscriber(this));

        apiService
                .queryTodayReportTask()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new TaskCountSubscriber(this));

        // Always refreshes the month shown on resume. The current month is never skipped by
        // loadMonthTasks' cache.
        loadMonthTasks(curYear, curMonth);

        Activity activity = getHostActivity();

        if (activity != null) {
            // The host activity must be a MainCaseTabA, since the cast would fail for any other
            // host. Its online time and step count are pulled on each resume.
            String onlineTime = ((MainCaseTabA) activity).getOnlineTime();
            updateOnlineTime(onlineTime);
        }


        activity = getHostActivity();
        if (activity != null) {
            int step = ((MainCaseTabA) activity).getStepCount();
            statValues[0] = String.valueOf(step);
            statValues[1] = AppUtils.stepsToDistance((long) step);
            // Same rule as updateStepCount: redraw only when the next slot is steps or distance.
            if (rotationIndex % statCount != 2) {
                refreshStatRow();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    // CalendarView related fields
    public TextView selectedDateText;
    public int curYear, curMonth, curDay;
    public int selectedYear, selectedMonth, selectedDay;
    public long todayMillis;
    public com.haibin.calendarview.CalendarView calendarView;
    public CalendarLayout calendarLayout;
    public String currentMonth;
    /**
     * Tasks of the current month are replaced on each load. Tasks of other months accumulate, and
     * both lists feed the calendar marks.
     */
    public List<CalendarTaskItemBean> currentMonthTasks = new ArrayList<>();
    public List<CalendarTaskItemBean> otherMonthTasks = new ArrayList<>();
    public SelfRecyclerView menuRecycler;

    public ApplicationMenuAdapter menuAdapter;
    /**
     * Month keys other than the current month that loaded successfully and are not requested
     * again.
     */
    public List<String> loadedMonths = new ArrayList<>();

    public final List<ApplicationMenuBean> menuItems = new ArrayList<>();



    public void initCalendar() {
        // Toggles the calendar between expanded and shrunk with a 400 ms animation and swaps the
        // button label.
        expandText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (calendarLayout.isExpand()) {
                    expandText.setText("收起");
                    calendarLayout.shrink(400);
                } else {
                    calendarLayout.expand(400);
                    expandText.setText("展开");
                }
            }
        });
        findView(R.id.view_expand_ban).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jumps the calendar back to today's date.
                calendarView.scrollToCurrent();
            }
        });
        calendarView.setOnCalendarSelectListener(this);
        calendarView.setOnMonthChangeListener(this);
        // The selected date starts as today, and toCalendarDay falls back to it when a task date
        // cannot be parsed.
        calendarView.scrollToSelectCalendar();
        selectedYear = calendarView.getCurYear();
        selectedMonth = calendarView.getCurMonth();
        selectedDay = calendarView.getCurDay();
        // Selectable range runs from 2022-10-01 to December 31 of the later of 2024 and the
        // current year.
        calendarView.setRange(2022, 10, 1, Math.max(2024, calendarView.getCurYear()), 12, 31);
        selectedDateText.setText(formatDate(calendarView.getCurrentDay()));
    }

    /**
     * Must run before initCalendar and initData, which use selectedDateText, expandText,
     * calendarView and calendarLayout.
     */
    public void findCalendarViews(){
        selectedDateText = (TextView) findView(R.id.selected_date_text);
        expandText = (TextView) findView(R.id.expand_text);
        calendarView = (CalendarView) findView(R.id.calendarView);
        calendarLayout = (CalendarLayout) findView(R.id.calendarLayout);
        RelativeLayout today_schedule_layout = (RelativeLayout) findView(R.id.today_schedule_layout);
    }
    public TextView expandText;

    /**
     * Shows the pair at the current slot, then advances the counter. Every call, whether from the
     * timer or an update method, moves the rotation forward by one.
     */
    public void refreshStatRow() {
        labelText.setText(statLabels[rotationIndex % statCount]);
        valueText.setText(statValues[rotationIndex % statCount]);
        rotationIndex++;

    }


    /**
     * Runs on the scheduler thread, so it hands the view update to the UI thread rather than
     * touching TextViews directly.
     */
    public void rotateStatDisplay() {

        getBaseActivity().runOnUiThread(() -> {
            refreshStatRow();
        });
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onCalendarSelect(com.haibin.calendarview.Calendar calendar, boolean isClick) {
        // Selection changes always update the label and the stored date, but only user taps open
        // anything.
        selectedDateText.setText(formatDate(calendar));
        setSelectedDate(calendar);
        if (isClick) {
            // A day has a scheme only if addSchemeDates marked it from task data. Unmarked days
            // show a toast with the date instead.
            if (calendar.hasScheme()) {
                openDayTasks(calendar);
            } else {
                AppUtils.showToast(formatDateLabel(calendar, false) + "  没有任务");
            }
        }
    }

    public String formatDate(com.haibin.calendarview.Calendar date) {
        // Numbers are not padded, so March 7, 2024 prints as 2024.3.7.
        return String.format("%s.%s.%s", date.getYear(), date.getMonth(), date.getDay());
    }

    /**
     * With ifNormalDay true the lunar date from the calendar is appended; otherwise only year,
     * month and day are printed.
     */
    public String formatDateLabel(com.haibin.calendarview.Calendar date, boolean ifNormalDay) {
        String formattedDate;
        if (ifNormalDay) {
            String lunar = date.getLunar();
            formattedDate = String.format("%s年%s月%s日 农历%s", date.getYear(), date.getMonth(), date.getDay(), lunar);
        } else {
            formattedDate = String.format("%s年%s月%s日", date.getYear(), date.getMonth(), date.getDay());
        }

        return formattedDate;
    }

    public final String formatMonth(int year, int month) {
        // Builds the yyyyMM month key used for requests and caching, so 2024 and 3 give "202403".
        return "" + year + (month > 9 ? month : ("0" + month));
    }

    public void openDayTasks(com.haibin.calendarview.Calendar calendar) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", 1);
        bundle.putString("SELECT_TIME", calendar.toString());

        // A day strictly earlier than today gets one label and today or a later day gets the
        // other, compared by the calendar's millisecond values.
        String taskType = (calendarView.getCurrentDay().getTimeInMillis() > calendar.getTimeInMillis())
                ? "任务台账" : "待办任务";
        // This is a reference comparison. Only the exact object returned by getCurrentDay gets the
        // today title, and any other Calendar, even for the same date, gets the month-day title.
        String todayTitle = (calendar == calendarView.getCurrentDay()
                ? "今日任务"
                : String.format("%s月%s日-%s", calendar.getMonth(), calendar.getDay(), taskType));
        bundle.putString("title", todayTitle);
        // Request code 11 is shared with the task list opened from the menu.
        startActivityMaybeForResult(getHostActivity(), TaskTodayActivity.class, bundle, 11);
    }


    @Override
    public void onMonthChange(int year, int month) {

        // After a page change the label follows whatever day the calendar now reports as selected.
        // Tasks are then loaded for the new month, subject to the cache in loadMonthTasks.
        com.haibin.calendarview.Calendar calendar = calendarView.getSelectedCalendar();
        selectedDateText.setText(formatDate(calendar));
        setSelectedDate(calendar);
        loadMonthTasks(year, month);
    }

    /**
     * An empty or null result is ignored for other months. For the current month it still clears
     * currentMonthTasks, so stale marks disappear.
     */
    public void addSchemeDates(List<CalendarTaskItemBean> tasks, String month) {
        if ((tasks == null || tasks.size() <= 0) && !month.equals(currentMonth)) {
            return;
        }
        if (otherMonthTasks == null) {
            return;
        }
        if (month.equals(currentMonth)) {
            currentMonthTasks.clear();
            if (tasks != null) {
                currentMonthTasks.addAll(tasks);
            }
        } else {
            // Tasks from other months are appended, so a month loaded once keeps contributing
            // marks.
            otherMonthTasks.addAll(tasks);
        }
        // Rebuilds all marks from both lists. Keys are calendar.toString(), so when two tasks fall
        // on the same day the later one overwrites the earlier, and other-month entries come last.
        calendarView.clearSchemeDate();
        Map<String, com.haibin.calendarview.Calendar> scheme = new HashMap<>();
        for (CalendarTaskItemBean it : currentMonthTasks) {
            com.haibin.calendarview.Calendar calendar = toCalendarDay(it);
            scheme.put(calendar.toString(), calendar);
        }
        for (CalendarTaskItemBean it : otherMonthTasks) {
            com.haibin.calendarview.Calendar calendar = toCalendarDay(it);
            scheme.put(calendar.toString(), calendar);
        }
        calendarView.setSchemeDate(scheme);
    }

    /**
     * Dates outside setRange are ignored.
     */
    @Override
    public void onCalendarOutOfRange(com.haibin.calendarview.Calendar calendar) {

    }

    public void lazyLoad() {

    }

    public void setSelectedDate(com.haibin.calendarview.Calendar calendar) {
        selectedYear = calendar.getYear();
        selectedMonth = calendar.getMonth();
        selectedDay = calendar.getDay();
    }

    /**
     * Items flagged isUnClick do nothing. The other items are dispatched on codeVal, and unlisted
     * codes go to the router.
     */
    public final void onMenuItemClick(int pos) {
        ApplicationMenuBean menuItem = menuItems.get(pos);
        if (menuItem.isUnClick) {
            return;
        }
        switch (menuItem.codeVal) {
            case "采集记录":
                //采集
                startActivity2(getBaseActivity(), CollectHistoryListActivity.class);
                break;
            case "我要上报":

                //上报
                Bundle rBundle = new Bundle();
                rBundle.putInt("type", 0);
                rBundle.putInt("PAGE", 4097);
                startActivityWithBundle(getBaseActivity(), ReportEventActivity.class, rBundle);
                break;
            case "我要采集":
                //采集
                Bundle cBundle = new Bundle();
                cBundle.putInt("PAGE", 0);
                cBundle.putString("title", getString(R.string.collect_name));
                startActivityWithBundle(getBaseActivity(), SingleFragmentActivity.class, cBundle);
                break;
            case "我要巡查":
                //巡查
                Bundle pBundle = new Bundle();
                pBundle.putInt("PAGE", 1);
                pBundle.putString("title", getString(R.string.patrol_name));
                startActivityWithBundle(getBaseActivity(), SingleFragmentActivity.class, pBundle);
                break;
            case "巡查记录":
                // Stores a preference value before opening the same patrol list screen as the
                // view_ads_go_patrol button.
                preferences.put("AGAIN_PATROL", "patrolList");
                Bundle cBundle1 = new Bundle();
                cBundle1.putInt("from", 544);
                startActivityWithBundle(getBaseActivity(), MultiViewpagerActivity.class, cBundle1);
                break;
            case "上报记录":
                startActivity2(getBaseActivity(), EventReportHistoryListActivity.class);
                break;
            case "我的待办":
            // Both codes open the same task list with type 5.
            case "我的任务":
                Bundle bundle = new Bundle();
                bundle.putInt("type", 5);
                bundle.putString("title", "我的待办");
                startActivityMaybeForResult(getHostActivity(), TaskListNewActivity.class, bundle, 11);
                break;
            case "其他":
                startActivity2(getBaseActivity(), ToolsBoxActivity.class);
                break;
            case "待定":
                AppUtils.showToast("功能开发中...敬请期待......");
                break;
            default:
                // The router is created on first use and cached in menuHandler for later clicks.
                HomeMenuRouter router = menuHandler;
                if (router == null) {
                    router = new HomeMenuRouter(getBaseActivity());
                    menuHandler = router;
                }
                router.navigate(menuItem.codeVal);
                break;
        }
    }

    public HomeMenuRouter menuHandler;

    public NamedPrefs menuConfig;

    /**
     * Turns one task into a marked calendar day. The date is read from taskDate as yyyyMMdd, and
     * the mark text encodes progress and whether the day is ahead of today.
     */
    public final com.haibin.calendarview.Calendar toCalendarDay(CalendarTaskItemBean task) {
        int year;
        int month;
        int day;
        try {
            String dateStr = task.taskDate;
            year = Integer.parseInt(dateStr.substring(0, 4));
            month = Integer.parseInt(dateStr.substring(4, 6));
            // A null, short or non-numeric taskDate throws here, and the catch below then places
            // the task on the selected date.
            day = Integer.parseInt(dateStr.substring(6, 8));
        } catch (Exception ignored) {
            // Use selected default date
            year = selectedYear;
            month = selectedMonth;
            day = selectedDay;
        }

        // Complete only when there is at least one task and all are done; num 0 never counts as
        // complete.
        boolean isCompleted = task.num != 0 && task.completeNum >= task.num;
        com.haibin.calendarview.Calendar calendar = new com.haibin.calendarview.Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        // The colour and logo flag depend only on completion.
        calendar.setSchemeColor(isCompleted ? 0x88084BEA : 0x88DE2710);
        calendar.setIsSchemeLogo(isCompleted);

        // Mark text starts with "logo" when complete, then shows done over total. For example, 3
        // of 3 on a past day gives "logo3/3".
        String scheme = isCompleted ? "logo" : "";
        if (task.num > 99) {
            // Totals above 99 are capped in the text, so 5 of 120 gives "5/99+".
            scheme = scheme + task.completeNum + "/99+";
        } else {
            scheme += task.completeNum + "/" + task.num;
        }
        // toMillis sets the time to midnight, so this comparison is made between calendar days.
        boolean isFuture = toMillis(year, month, day) > todayMillis;
        // Future days get "plan" appended, so 5 of 120 on a future day becomes "5/99+plan".
        calendar.setScheme(isFuture ? scheme + "plan" : scheme);
        return calendar;
    }


    /*
     * 加载指定月份的任务日程，非当前月且已加载过的月份不再重复请求
     * @param year  当前选择的日历年
     * @param month 当前选择的日历月
     */
    public final void loadMonthTasks(int year, int month) {
        String formattedMonth = formatMonth(year, month);
        boolean loadTasks = true;

        // Only months other than the current one are checked against the cache, so the current
        // month is requested every time.
        if (!formattedMonth.equals(currentMonth)) {
            if (loadedMonths != null && loadedMonths.size() != 0) {
                for (String m : loadedMonths) {
                    if (m.equals(formattedMonth)) {
                        loadTasks = false;
                        break;
                    }
                }
            }
        }

        if (!loadTasks) {
            return;
        }

        // Query body: the month key, the user id and, when known, the current coordinates.
        HashMap<String, Object> postData = new HashMap<>();
        postData.put("month", formattedMonth);
        postData.put("userId", getBaseActivity().currentUser.getPid());
        Point currentLoc = getBaseApplication().getCurrentPosition();
        if (currentLoc != null) {
            postData.put("nowX", currentLoc.getX());
            postData.put("nowY", currentLoc.getY());
        }

        apiService
                .queryCalendarTaskArrange(postData)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber() {
                    @Override
                    public void handleResponse(Object response) {
                        BaseResponse<List<CalendarTaskItemBean>> bizResponse
                                = (BaseResponse<List<CalendarTaskItemBean>>) response;
                        // Only a response code of 0 is used; any other code leaves marks and cache
                        // unchanged.
                        boolean loadSuccess = bizResponse.getCode() == 0;
                        if (loadSuccess) {
                            // A month is cached only after a successful response, so a failed
                            // month is requested again when the user returns to it.
                            if (!formattedMonth.equals(currentMonth) && !loadedMonths.contains(formattedMonth)) {
                                loadedMonths.add(formattedMonth);
                            }
                            // A non-zero code returns early above, so marks are only updated from
                            // a successful response.
                            addSchemeDates(bizResponse.getData(), formattedMonth);
                        }
                    }
                });
    }

    /**
     * Returns midnight of the given date in the default time zone. toCalendarDay compares the
     * result with todayMillis, so both sides are whole calendar days.
     */
    public long toMillis(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        // java.util.Calendar months are zero-based, so month 5 (May) is set as 4. The time of day
        // is set to midnight.
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
    public void startScan(int type) {
        // The scan screen is launched from the callback passed to requestPermissionGroup801.
        getBaseActivity().requestPermissionGroup801(new ValueHolder() {
            @Override
            public void clearValue() {
                if (type == 0) {
                    // Type 0 opens the app's own scan screen. Type 1 starts the HMS scanner for
                    // all code types with request code 1, and onClick only passes 0.
                    startActivity2(getBaseActivity(), CustomScanActivity.class);
                } else if (type == 1) {

                    ScanUtil.startScan(getBaseActivity(),
                            1,
                            new HmsScanAnalyzerOptions.Creator()
                                    .setHmsScanTypes(HmsScan.ALL_SCAN_TYPE).create());
                }
            }
        });

    }
}
