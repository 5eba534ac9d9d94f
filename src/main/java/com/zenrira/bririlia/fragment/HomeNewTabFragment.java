/*
 * Runs the home tab: it binds the page's views, picks entries by the user's role, and loads
 * banners, notices, weather, task statistics, unread counts and sport data through apiService,
 * with work on the io scheduler and results on the main thread. For non-professional users, one
 * executor records a location point every 15 seconds into the shared traceData and uploads the
 * collected points every minute. For users with the city-management role, the first point of each
 * batch also goes to that service. Separate executors report online status and refresh sport data,
 * and onDestroy cancels every scheduled future, shuts the executors down and unregisters from
 * EventBus. First-run guide bubbles are chained: each bubble's onDismiss opens the next one.
 */
package com.zenrira.bririlia.fragment;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.alibaba.fastjson.JSONObject;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.location.LocationDataSource;
import com.esri.arcgisruntime.mapping.view.Graphic;
import com.esri.arcgisruntime.mapping.view.GraphicsOverlay;
import com.gyf.immersionbar.ImmersionBar;
import com.zenrira.bririlia.R;
import com.zenrira.bririlia.activity.AssistTaskListActivity;
import com.zenrira.bririlia.activity.ContactActivity;
import com.zenrira.bririlia.activity.DayTraceActivity;
import com.zenrira.bririlia.activity.MainTabActivity;
import com.zenrira.bririlia.activity.RemoteWebPageActivity;
import com.zenrira.bririlia.activity.ReportEventActivity;
import com.zenrira.bririlia.activity.ReportVerifyHistoryListActivity;
import com.zenrira.bririlia.activity.SearchLegalPersonActivity;
import com.zenrira.bririlia.activity.SignInActivity;
import com.zenrira.bririlia.ui.multi.SingleFragmentActivity;
import com.zenrira.bririlia.activity.TaskListNewActivity;
import com.zenrira.bririlia.activity.TaskMsgListActivity;
import com.zenrira.bririlia.activity.TemporaryBoxActivity;
import com.zenrira.bririlia.adapter.HomeDbPopGridAdapter;
import com.zenrira.bririlia.adapter.HomeViewPagerAdapter;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.common.Urls;
import com.zenrira.bririlia.interfaces.GridSpacingItemDecoration;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.BusMessageEvent;
import com.zenrira.bririlia.model.SolveRoManagementSendPointBean;
import com.zenrira.bririlia.model.HomeBannerItem;
import com.zenrira.bririlia.model.Notice;
import com.zenrira.bririlia.model.PagingSearch;
import com.zenrira.bririlia.model.PeriodTaskStatistic;
import com.zenrira.bririlia.model.SportData;
import com.zenrira.bririlia.model.TaskCountBean;
import com.zenrira.bririlia.model.TraceData;
import com.zenrira.bririlia.model.TracePoint;
import com.zenrira.bririlia.model.UnfinishedTask;
import com.zenrira.bririlia.model.User;
import com.zenrira.bririlia.model.WeatherInfoBean;
import com.zenrira.bririlia.ui.score.ScoreWorkAccumulationListA;
import com.zenrira.bririlia.view.AutoVerticalScrollTextView;
import com.zenrira.bririlia.view.SelfRecyclerView;
import com.tmall.ultraviewpager.UltraViewPager;

import app.util.AppUtils;
import app.list.ListItem;
import app.listener.BooleanCallback;
import app.listener.ValueHolder;
import app.location.GpsStatusWatcher;
import app.ui.callback.SolveRoPointReportSubscriber;
import app.ui.callback.HideViewAnimatorListener;
import app.ui.callback.HomeCountSubscriber;
import app.ui.callback.HomeDoubleTapListener;
import app.ui.callback.HomePageChangeListener;
import app.ui.callback.HomeStatsSubscriber;
import app.ui.callback.TracePolylineSubscriber;
import app.ui.callback.WorkStrengthSubscriber;
import app.util.AutoScrollController;
import app.util.DateUtils;
import app.util.MapCoordTransform;
import app.util.OnlineStatus;
import app.util.StringUtils;
import app.util.TianDiTuMapManager;
import app.util.AppUtils2;

import com.binioter.guideview.BuildException;
import com.binioter.guideview.Guide;
import com.binioter.guideview.GuideBuilder;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import q.rorbin.badgeview.Badge;

import q.rorbin.badgeview.QBadgeView;

/**
 * 首页-新版主页
 */
public class HomeNewTabFragment extends BaseMapFragment implements BooleanCallback {

    // 顶部功能icon
    private TextView tvSignIn, tvContact, tvEvent,tvReviewEntry,tvInfoCollect, tvUnfinishedBadge, tvProfessional, tvTemporaryBox, tvMap;
    private ImageView ivMessage;
    /**
     * These counters and entries are public, unlike most views in this class.
     */
    public TextView tvPatrol, tvPatrolEntry, tvReportCount, tvCheckCount, tvVerifyCount, tvSponsorCount;
    private TextView tvSteps, tvMileage, tvDuration, tvHotline, tvWeather;
    private LinearLayout llScore;// 积分视图
    private AutoVerticalScrollTextView tvNotice;// 通告列表
    private TextView tvAllTask, tvAllTaskEntry;
    private View viewLeftEntry, viewRightEntry;
    private RelativeLayout rlProfessional, locationTipLayout;// 专业版布局、定位提示
    private TextView tvTodayStat, tvWeekStat, tvMonthStat;// 任务统计
    private LinearLayout llExpandPanel;// 首页展开面板
    private ImageView ivExpand, ivCloseLocationTip;// 展开面板的收缩按钮、关闭定位提示按钮
    private UltraViewPager bannerPager;// 首页轮播

    /**
     * This same list object is handed to the banner adapter and read by the click handler and
     * updateBannerIndicator. loadHomeBanners refills it in place and then calls refresh, so the
     * list reference never changes.
     */
    public final ArrayList<HomeBannerItem> banners = new ArrayList<>();// 首页轮播数据
    /**
     * Measured once by the global layout listener in initListener. It is the end height when the
     * panel expands and the start height when it collapses; a value of 0 would make both
     * animations do nothing visible.
     */
    private int panelHeight;// 首页展开面板高度
    public TextView tvStatistics;// 统计信息
    /**
     * Counts location fixes that moved the map. Only the first two non-null fixes zoom to the
     * user's position, so later fixes never pull the map away from where the user has panned.
     */
    private int locationGuideRetryCount = 0;
    // 地图图层
    public final GraphicsOverlay graphicsOverlay = new GraphicsOverlay();

    /**
     * Created in initData. loadNotices feeds it new titles, and onDestroy stops it and detaches
     * its text view.
     */
    private AutoScrollController noticeScroller;// 公告滚动
    /**
     * Kept in the same order as the titles passed to noticeScroller, so a clicked title index
     * picks the matching notice.
     */
    private final List<Notice> notices = new ArrayList<>();// 通告列表
    /**
     * Shared across threads: recordLocationPoint adds to it on the location executor thread, and
     * uploadTracePoints and its response handler read and trim it. Every access is wrapped in
     * synchronized (traceData).
     */
    private final TraceData traceData = new TraceData();
    /**
     * traceTask and positionTask are set only for non-professional users. onDestroy cancels each
     * of these futures that is not null.
     */
    private ScheduledFuture<?> traceTask, positionTask, onlineTask, onlineTimeTask, unusedTask;
    /**
     * Holds every executor made in initData, so onDestroy can shut all of them down in a single
     * loop.
     */
    private final List<ScheduledThreadPoolExecutor> executors = new ArrayList<>();
    /**
     * Reports location on/off changes back through onBoolean, because this fragment is passed as
     * its BooleanCallback; it is stopped in onDestroy.
     */
    private GpsStatusWatcher locationPresenter;
    /**
     * Written by the location display callback on each fix and read by recordLocationPoint on the
     * executor thread. When it is null, recording falls back to the application's stored position.
     */
    public Point lastPoint;
    public TianDiTuMapManager locationHelper;
    public Graphic locationGraphic;

    /**
     * Set through setUnfinishedTask. The pending-task popup creates a fresh UnfinishedTask when it
     * is still null, so the grid can be built before any counts arrive.
     */
    private UnfinishedTask unfinishedTask;
    private Badge badgeTask, badgeMessage;// 消息/代办消息badge
    /**
     * Time of the last sport data request, in epoch milliseconds. It starts at 0, so the first
     * call always passes the 60-second check.
     */
    private long lastSportFetchTime;
    /**
     * Time of the last trace upload that passed the 55-second check; written only inside the
     * synchronized uploadTracePoints.
     */
    private long lastTraceUploadTime;
    /**
     * Time of the last sport data save that passed the 40-second check, or of the last forced
     * save.
     */
    private long lastSportSaveTime;
    /**
     * Loaded from preferences in initData and read by click handling, uploads and the update
     * methods, so those all depend on initData having run.
     */
    private User user;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_new;
    }

    /** 设置顶部状态栏字体色 */
    @Override
    public void initImmersionBar() {
        // Light (non-dark) status bar icons and text for this page's header.
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .init();
    }

    /**
     * Binds every view field that initListener and initData use later, including the inherited
     * mapView, so it has to run before both of them.
     */
    @Override
    public void initParams() {
        tvTodayStat = findView(R.id.tvTodayStat);
        tvWeekStat = findView(R.id.tvWeekStat);
        tvMonthStat = findView(R.id.tvMonthStat);
        rlProfessional = findView(R.id.rlProfessional);
        tvWeather = findView(R.id.tvWeather);
        mapView = findView(R.id.mapView);
        tvSignIn =  findView(R.id.tvSignIn);
        tvContact = findView(R.id.tvContact);
        tvEvent = findView(R.id.tvEvent);
        tvUnfinishedBadge = findView(R.id.tvUnfinishedBadge);
        tvProfessional = findView(R.id.tvProfessional);
        ivMessage = findView(R.id.ivMessage);
        tvPatrol = findView(R.id.tvPatrol);
        tvPatrolEntry = findView(R.id.tvPatrolEntry);
        tvReportCount = findView(R.id.tvReportCount);
        tvCheckCount = findView(R.id.tvCheckCount);
        tvVerifyCount = findView(R.id.tvVerifyCount);
        tvSponsorCount = findView(R.id.tvSponsorCount);
        tvSteps = findView(R.id.tvSteps);
        tvMileage = findView(R.id.tvMileage);
        tvDuration = findView(R.id.tvDuration);
        // The score layout id comes from the college module's R class, not from this app's R.
        llScore = findView(com.zenrira.bririlia.college.R.id.ll_score);
        tvHotline = findView(R.id.tvHotline);
        tvTemporaryBox = findView(R.id.tvTemporaryBox);
        tvMap = findView(R.id.tvMap);
        viewLeftEntry = findView(R.id.viewLeftEntry);
        viewRightEntry = findView(R.id.viewRightEntry);
        bannerPager = findView(R.id.bannerPager);
        tvBannerTitle = findView(R.id.tvBannerTitle);
        tvBannerIndex = findView(R.id.tvBannerIndex);
        tvInfoCollect = findView(R.id.tvInfoCollect);
        tvReviewEntry = findView(R.id.tvReviewEntry);
        llExpandPanel = findView(R.id.llExpandPanel);
        ivExpand = findView(R.id.ivExpand);
        tvNotice = findView(R.id.tvNotice);
        // Notice text colour and size are set in code for the scrolling notice view.
        tvNotice.setTextColor(getResources().getColor(R.color.textPrimary));
        tvNotice.setTextSize(15.0f);
        tvAllTaskEntry = findView(R.id.tvAllTaskEntry);
        locationTipLayout = findView(R.id.locationTipLayout);
        ivCloseLocationTip = findView(R.id.ivCloseLocationTip);
        tvAllTask = findView(R.id.tvAllTask);
        tvStatistics = findView(R.id.tvStatistics);
        // The watcher calls back into onBoolean, which shows or hides the location tip.
        locationPresenter = new GpsStatusWatcher(getContext(), this);

    }


    /**
     * Wires clicks. Most views share onClick; the three statistic cells and the map container get
     * their own lambdas.
     */
    @Override
    public void initListener() {
        // 首页
        tvSignIn.setOnClickListener(this);
        tvContact.setOnClickListener(this);
        tvEvent.setOnClickListener(this);
        tvUnfinishedBadge.setOnClickListener(this);
        llScore.setOnClickListener(this);
        tvProfessional.setOnClickListener(this);
        tvTemporaryBox.setOnClickListener(this);
        tvMap.setOnClickListener(this);
        viewLeftEntry.setOnClickListener(this);
        viewRightEntry.setOnClickListener(this);
        ivExpand.setOnClickListener(this);
        tvAllTaskEntry.setOnClickListener(this);
        ivMessage.setOnClickListener(this);
        ivCloseLocationTip.setOnClickListener(this);
        tvAllTask.setOnClickListener(this);
        // The click listener sits on the stat text's parent, so the whole cell is tappable. Type
        // 1, 2 and 3 ask TaskListNewActivity for today, this week and this month; request code 11
        // is shared by every task list opened from this page.
        getParentView(tvTodayStat).setOnClickListener(v->{
            Bundle bundle = new Bundle();
            bundle.putInt("type", 1);
            startActivityMaybeForResult(getHostActivity(), TaskListNewActivity.class, bundle, 11);
        });
        getParentView(tvWeekStat).setOnClickListener(v->{
            Bundle bundle = new Bundle();
            bundle.putInt("type", 2);
            startActivityMaybeForResult(getHostActivity(), TaskListNewActivity.class, bundle, 11);
        });
        getParentView(tvMonthStat).setOnClickListener(v->{
            Bundle bundle = new Bundle();
            bundle.putInt("type", 3);
            startActivityMaybeForResult(getHostActivity(), TaskListNewActivity.class, bundle, 11);
        });
        ((View) mapView.getParent()).setOnClickListener(v->{
            startActivity2(getHostActivity(), DayTraceActivity.class);
        });
        // 测量主页展开面板高度
        llExpandPanel.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The height is read after the first full layout, while the panel still has its
                // natural height.
                panelHeight = llExpandPanel.getMeasuredHeight();
                // The listener is removed before toggling, so the collapse animation's layout
                // passes do not measure the shrinking panel again and overwrite panelHeight.
                llExpandPanel.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // If the panel was laid out visible, this first toggle takes the collapse branch,
                // so the page opens with the panel folded once its full height is known.
                toggleExpandPanel();
            }
        });

        // The score entry keeps its click listener, but it cannot be tapped while it is GONE.
        llScore.setVisibility(View.GONE);// 隐藏积分入口
    }

    /**
     * Filled in by updateBannerIndicator each time the banner page changes.
     */
    private TextView tvBannerTitle, tvBannerIndex;// 轮播标题和页码
    @Override
    public void initData() {
        // Precondition: a User must be stored under "userRes". The default is null, and the next
        // line calls a method on the result.
        user = preferences.getWithDefault("userRes", User.class, null);
        if (user.isProfessional()) {
            tvProfessional.setVisibility(View.VISIBLE);
            tvEvent.setVisibility(View.GONE);
            tvUnfinishedBadge.setVisibility(View.GONE);
            rlProfessional.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the arrow's space in the layout. onClick also
            // ignores it for professional users.
            ivExpand.setVisibility(View.INVISIBLE);
            Boolean guideShowPro = preferences.getWithDefault("IS_SHOW_PROFESSIONAL_GUIDE_MASK", Boolean.class, false);
            if (!guideShowPro) {
                // Posting waits until the target view has been laid out, so the guide can find its
                // position. showStatisticsGuide stores the flag, so the chain appears only once.
                tvStatistics.post(this::showStatisticsGuide);
            }
        } else {
            // 普通用户进行定位
            tvProfessional.setVisibility(View.GONE);
            ((View) viewLeftEntry.getParent()).setVisibility(View.VISIBLE);
            ((View) tvTemporaryBox.getParent()).setVisibility(View.VISIBLE);
            // One single-threaded executor runs both location tasks, so recording and uploading
            // never run at the same moment. Its threads are daemons, so they do not keep the
            // process alive. onDestroy cancels the returned futures and shuts the executor down.
            ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(1, newThreadFactory("location-schedule-pool-%d", true));
            executors.add(executor);
            // Both tasks start at once and share one thread. A location point is recorded every 15
            // s, so a 60 s upload usually carries about four points.
            traceTask = executor.scheduleAtFixedRate(this::recordLocationPoint, 0, 15, TimeUnit.SECONDS);
            // The scheduled 60 s interval always clears the 55 s check inside uploadTracePoints.
            // For example, an upload at 0 s is followed by one at 60 s, which is 60000 ms later,
            // at least 55000.
            positionTask = executor.scheduleAtFixedRate(() -> uploadTracePoints(false), 0, 60, TimeUnit.SECONDS);
            QBadgeView qBadgeView = new QBadgeView(getHostActivity());
            badgeTask = qBadgeView.bindTarget(tvUnfinishedBadge)
                    .setBadgeBackgroundColor(getResources().getColor(R.color.qbadge_red_bg))
                    .setBadgeGravity(8388661)
                    .setGravityOffset(14.0f, 0, true);
            // The flag is set to true at the start of showReportGuide, so the non-professional
            // guide chain runs at most once.
            Boolean guideShow = preferences.getWithDefault("IS_SHOW_GUIDE_MASK", Boolean.class, false);
            if (!guideShow) {
                tvEvent.post(this::showReportGuide);
            }
            // Starts the repeating rotation of the expand arrow. The runnable posts itself again
            // each second for as long as the fragment has a context.
            handler.postDelayed(animRefreshRunnable, 1000);

            // 刷新今日工作强度
            apiService.getTodayWorkStrength()
                    .subscribeOn(Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new WorkStrengthSubscriber(this));
            // 刷新首页数字
            apiService.getTodayCollectAndPatrolCount()
                    .subscribeOn(Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new HomeCountSubscriber(this));
            // Each subscriber is given this fragment, so it can write its results back into this
            // page.
            apiService.getMounthTaskCompleteCount()
                    .subscribeOn(Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new HomeStatsSubscriber(this));
        }

        // Task statistics load for both kinds of user. onHiddenChanged and the
        // PROFESSION_EVENT_REFRESH event load them again.
        loadPeriodStatistics();
        // 每2分钟上报一次在线状态
        ScheduledThreadPoolExecutor onlineExecutor = new ScheduledThreadPoolExecutor(1, newThreadFactory("online-schedule-pool-%d", true));
        // Every executor goes into the list, so onDestroy can shut it down.
        executors.add(onlineExecutor);
        // Starts at once and repeats every 2 minutes. reportOnlineStatus catches every Throwable,
        // because a run that threw would stop the fixed-rate schedule.
        onlineTask = onlineExecutor
                .scheduleAtFixedRate(this::reportOnlineStatus, 0, 2, TimeUnit.MINUTES);
        // This executor's thread only starts the sport data request. The request itself is
        // subscribed on the io scheduler, and its result is handled on the main thread.
        ScheduledThreadPoolExecutor onlineTimeExecutor = new ScheduledThreadPoolExecutor(1, newThreadFactory("online-time-schedule-pool-%d", true));
        executors.add(onlineTimeExecutor);
        // The first run is 2 minutes in and then every 3 minutes. onStart has usually fetched
        // already, and the 60 s throttle in refreshSportData skips any run that comes too soon
        // after it.
        onlineTimeTask = onlineTimeExecutor
                .scheduleAtFixedRate(this::refreshSportData, 2, 3, TimeUnit.MINUTES);
        QBadgeView qBadgeView2 = new QBadgeView(getHostActivity());
        // The unread-message badge is bound to the message icon. loadUnreadMessages sets its
        // number.
        badgeMessage = qBadgeView2.bindTarget(ivMessage)
                .setBadgeBackgroundColor(getResources().getColor(R.color.qbadge_red_bg))
                .setBadgeGravity(8388661)
                .setBadgeTextSize(10.0f, true)
                .setGravityOffset(0, 0.0f, true);


        // The map manager wraps mapView and sets base map 0. The shared graphicsOverlay is added
        // so that code drawing on it shows on this map.
        locationHelper = new TianDiTuMapManager(mapView);
        locationHelper.replaceBasemap(0);
        mapView.setOnTouchListener(new HomeDoubleTapListener(this));
        locationHelper.addGraphicsOverlay(graphicsOverlay);

        // 首页轮播列表
        HomeViewPagerAdapter bannerAdapter = new HomeViewPagerAdapter(banners);
        // The infinite-loop pager can report positions beyond the list size, so the position is
        // reduced modulo the banner count. For example, 3 banners and position 4 give index 1. The
        // size check avoids a modulo by zero while the list is empty.
        bannerAdapter.setOnItemClickListener(position -> {
            if (banners.size() > 0) {
                int index = position % banners.size();
                // 点击后跳转的链接
                HomeBannerItem data = banners.get(index);
                Bundle bundle = new Bundle();
                bundle.putString("url", data.getSrc());
                startActivityWithBundle(getHostActivity(), RemoteWebPageActivity.class, bundle);
            }
        });
        bannerPager.setAdapter(bannerAdapter);
        bannerPager.setOnPageChangeListener(new HomePageChangeListener(this));
        bannerPager.setScrollMode(UltraViewPager.ScrollMode.HORIZONTAL);
        // Auto scroll every 3000 ms. loadHomeBanners turns it off again when fewer than two
        // banners arrive.
        bannerPager.setInfiniteLoop(true);
        bannerPager.setAutoScroll(3000);
        // Weather is forced on the first load. Later loads, from onHiddenChanged, run at most once
        // per calendar day.
        loadHomeBanners();
        loadWeather(true);
        loadUnreadMessages();

        // 定位信息
        getBaseActivity().requestPermissionGroup804(new ValueHolder() {
            // Runs only when the location check flag is on. It shows the location tip if system
            // location is off, and does nothing if location is already on.
            @Override
            public void reset() {
                if (preferences.getWithDefault("IS_SHOW_LOCATION_CHECK_AFTER_LOGIN", Boolean.class, null)) {
                    if (AppUtils.isLocationEnabled(getHostActivity())) {
                        return;
                    }
                    if (locationTipLayout.getVisibility() != View.VISIBLE) {
                        locationTipLayout.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void clearValue() {
                // Tracking starts right away when the check flag is off. When the flag is on,
                // tracking starts only if system location is enabled, and otherwise the tip is
                // shown so the user can turn location on.
                if (preferences.getWithDefault("IS_SHOW_LOCATION_CHECK_AFTER_LOGIN", Boolean.class, null)) {
                    if (AppUtils.isLocationEnabled(getHostActivity())) {
                        startLocationTracking();
                    } else if (locationTipLayout.getVisibility() != View.VISIBLE) {
                        locationTipLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    startLocationTracking();
                }
            }
        });
        //设置公告监听
        noticeScroller = new AutoScrollController(tvNotice);
        // The index is checked against notices because the scroller's titles and the notice list
        // are replaced separately.
        noticeScroller.clickListener = index -> {
            if (notices.size() > index) {
                Notice notice = notices.get(index);
                Bundle bundle = new Bundle();
                bundle.putString("url", notice.getUrl());
                bundle.putString("title", notice.getTitle());
                startActivityWithBundle(getHostActivity(), RemoteWebPageActivity.class, bundle);
            }
        };
        // Forced on the first load. onHiddenChanged refreshes the notices at most once per
        // calendar day.
        loadNotices(true);
    }

    /**
     * Dispatches by view id with an if/else chain, since the ids are not compile-time constants
     * and cannot be switch labels.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ivExpand) {// 展开面板
            // The arrow is already invisible for professional users; this check also blocks any
            // click that still reaches it.
            if (user.isProfessional()) {
                // 专业版不允许点击
                return;
            }
            toggleExpandPanel();

        } else if (id == com.zenrira.bririlia.college.R.id.ll_score) {// 积分
            startActivity2(activity, ScoreWorkAccumulationListA.class);

        } else if (id == R.id.viewLeftEntry) {
            // PAGE and title are passed to SingleFragmentActivity; PAGE 1 in the next branch opens
            // a different page.
            Bundle bundle = new Bundle();
            bundle.putInt("PAGE", 0);
            bundle.putString("title", getString(R.string.title_grid_college));
            startActivityWithBundle(activity, SingleFragmentActivity.class, bundle);

        } else if (id == R.id.viewRightEntry) {
            Bundle bundle = new Bundle();
            bundle.putInt("PAGE", 1);
            bundle.putString("title", getString(R.string.title_grid_wallet));
            startActivityWithBundle(activity, SingleFragmentActivity.class, bundle);

        } else if (id == R.id.tvSignIn) {// 签到
            startActivity2(getHostActivity(), SignInActivity.class);

        } else if (id == R.id.tvEvent) {// 事件上报
            Bundle bundle = new Bundle();
            bundle.putInt("type", 0);
            bundle.putInt("PAGE", 4097);
            startActivityWithBundle(getHostActivity(), ReportEventActivity.class, bundle);

        } else if (id == R.id.tvContact) {// 通讯录
            startActivity2(getHostActivity(), ContactActivity.class);

        } else if (id == R.id.tvProfessional) {// 法人搜索
            startActivity2(getHostActivity(), SearchLegalPersonActivity.class);

        } else if (id == R.id.tvUnfinishedBadge) {// 我的待办
            // Before any counts have been set, the popup is built from an empty task object.
            if (unfinishedTask == null) {
                unfinishedTask = new UnfinishedTask();
            }
            try {
                // The map's first child is hidden only while the panel is folded; the dismiss
                // listener shows it again. If mapView has no child, getChildAt returns null, and
                // the resulting exception is caught and printed.
                View view = mapView.getChildAt(0);
                if (llExpandPanel.getVisibility() == View.GONE) {
                    view.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Dims the host window to 30% while the popup is open. The dismiss listener sets this
            // same params object back to 1 and applies it.
            final WindowManager.LayoutParams lp = getHostActivity().getWindow().getAttributes();
            lp.alpha = 0.3f;
            getHostActivity().getWindow().setAttributes(lp);
            // 待办九宫格- 生成view
            final View popUpView = View.inflate(getActivity(), R.layout.popup_home_double_tap, null);
            // The popup fills the whole window.
            PopupWindow popupWindow = new PopupWindow(popUpView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            SelfRecyclerView rvHomeDb = popUpView.findViewById(R.id.rvHomeDb);
            rvHomeDb.setLayoutManager(new GridLayoutManager(getBaseApplication(), 3));
            rvHomeDb.addItemDecoration(new GridSpacingItemDecoration(3, AppUtils.dp2px(getBaseApplication(), 10.0f), false));
            // The order of the addTaskCount calls sets the grid order. Each code string is matched
            // again in the click switch below to choose the screen to open.
            final List<TaskCountBean> list = new ArrayList<>();
            addTaskCount(list, "0", unfinishedTask.getCollectionCount());// 采集
            addTaskCount(list, "5", unfinishedTask.getDailyCount());// 日常
            addTaskCount(list, "1", unfinishedTask.getPatrolCount());// 巡查
            // Code 14 is added only when Urls.isPro() is false, so production builds do not show
            // it.
            if (!Urls.isPro()){// 非正式环境显示消防统计
                addTaskCount(list, "14", unfinishedTask.getFireIncompleteCount());// 消防
            }
            addTaskCount(list, "2", unfinishedTask.getCheckNeedDealCount());// 核查
            addTaskCount(list, "3", unfinishedTask.getVerifyNeedDealCount());// 核实
            addTaskCount(list, "4", unfinishedTask.getReportBackCount());//回报
            addTaskCount(list, "9", unfinishedTask.getReceiveCount());//受理
            addTaskCount(list, "6", unfinishedTask.getSponsorCount());
            // 站长处理
            if (user.isStationHeader()) {
                // Codes 7 and 8 appear only for station heads; both open AssistTaskListActivity.
                addTaskCount(list, "7", unfinishedTask.getSendCount());
                addTaskCount(list, "8", unfinishedTask.getSponsorAuditCount());
            }
            // Code 20 is the one entry that opens ReportVerifyHistoryListActivity instead of a
            // task list.
            addTaskCount(list, "20", unfinishedTask.getPartReportedCount());//部分上报
            // 数字城管
            if (user.isSolveRoManagement()) {
                // Codes 13 and 12 appear only for users with the city-management role.
                // loadUserTokenForCity below refreshes the token that these lists rely on.
                addTaskCount(list, "13", unfinishedTask.getCityManagerVerifyCount());
                addTaskCount(list, "12", unfinishedTask.getCityManagerCheckCount());
            }
            final HomeDbPopGridAdapter dbPopGridAdapter = new HomeDbPopGridAdapter(list, getBaseApplication());
            // The popup closes before the next screen starts. For example, code "9" opens
            // AssistTaskListActivity with request code 11, and "20" opens the verify history with
            // type 5.
            dbPopGridAdapter.setOnItemClickListener(position -> {
                popupWindow.dismiss();
                TaskCountBean bean = list.get(position);
                String catalogCode = bean.getCatalogCode();
                Bundle bundle = new Bundle();
                bundle.putString("type", catalogCode);
                // addTaskCount sets completeCount to the same count as allCount, so this passes
                // the item's pending count.
                bundle.putInt("count", bean.getCompleteCount());
                bundle.putString("title", "我的待办");
                switch (catalogCode) {
                    case "0":
                    case "5":
                    case "1":
                    case "14":
                    case "2":
                    case "3":
                    case "4":
                    case "6":
                    case "12":
                    case "13":
                        startActivityMaybeForResult(getHostActivity(), TaskListNewActivity.class, bundle, 11);
                        break;
                    case "9":
                    case "7":
                    case "8":
                        startActivityMaybeForResult(getHostActivity(), AssistTaskListActivity.class, bundle, 11);
                        break;
                    case "20":
                        Bundle verifyBundle = new Bundle();
                        verifyBundle.putInt("type", 5);
                        verifyBundle.putInt("PAGE", 4097);
                        startActivityWithBundle(getBaseActivity(), ReportVerifyHistoryListActivity.class, verifyBundle);
                        break;
                    // Every code this popup adds has a case above, so default only covers codes
                    // the list never contains.
                    default:
                        break;
                }
            });
            rvHomeDb.setAdapter(dbPopGridAdapter);
            // A focusable popup with outside touch enabled closes when the user taps outside it,
            // which also runs the dismiss listener.
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setTouchable(true);
            ImageView ivClose = popUpView.findViewById(R.id.ivClose);
            ivClose.setOnClickListener(v1 -> popupWindow.dismiss());
            popupWindow.setOnDismissListener(() -> {
                // Restores full window opacity by reusing the params object that was dimmed above.
                lp.alpha = 1f;
                getActivity().getWindow().setAttributes(lp);
                try {
                    mapView.getChildAt(0).setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            // Shown centred over rootView. Because the popup is MATCH_PARENT in both directions,
            // it covers the whole window.
            popupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
            // 刷新数字城管token
            loadUserTokenForCity();

        } else if (id == R.id.tvTemporaryBox) {// 任务暂存箱
            startActivity2(getHostActivity(), TemporaryBoxActivity.class);


        } else if (id == R.id.tvMap ||id == R.id.tvAllTaskEntry) {// 任务列表
            // A null bundle opens the task list without a type filter.
            startActivityMaybeForResult(getHostActivity(), TaskListNewActivity.class, null, 11);
            // 刷新数字城管token
            loadUserTokenForCity();

        } else if (id == R.id.ivMessage) {// 消息列表
            // Ignores the tap while this fragment is not the visible tab.
            if (!getUserVisibleHint()) {
                return;
            }
            startActivity2(getHostActivity(), TaskMsgListActivity.class);
        } else if (id == R.id.tvAllTask) {// 打开定位设置
            // Request code 10 is checked in onActivityResult, which hides the tip once location is
            // on.
            startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 10);

        } else if (id == R.id.ivCloseLocationTip) {// 关闭定位提示
            // Storing false turns off every later location-tip check. The posted event reaches
            // onMessageEvent, which hides the tip here, and any other subscriber to the same
            // event.
            preferences.put("IS_SHOW_LOCATION_CHECK_AFTER_LOGIN", false);
            EventBus.getDefault().post(new BusMessageEvent("EVENT_CLOSE_ADDRESS_REMINDERS"));
        }
    }

    public void onEmptyHook() {

    }

    /**
     * Repeats every second only while getContext() is non-null. Once the fragment is detached, the
     * runnable stops posting itself and the rotation ends.
     */
    private Runnable animRefreshRunnable = new Runnable() {
        @Override
        public void run() {
            if (getContext() != null) {
                Animation rotateAnim = AnimationUtils.loadAnimation(getContext(), R.anim.anim_home_exp_rotate);
                ivExpand.startAnimation(rotateAnim);
                handler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * Created with the looper of the thread that constructs the fragment; posted runnables run on
     * that thread.
     */
    private Handler handler = new Handler();

    /**
     * 创建带名称的线程工厂
     */
    private static ThreadFactory newThreadFactory(String namePattern, boolean daemon) {
        // Each factory has its own counter, so threads are named from 1 upward for each pool, for
        // example "location-schedule-pool-1".
        final AtomicInteger threadCount = new AtomicInteger();
        return runnable -> {
            Thread thread = new Thread(runnable, String.format(namePattern, threadCount.incrementAndGet()));
            thread.setDaemon(daemon);
            return thread;
        };
    }

    /**
     * 加载首页轮播列表
     */
    private void loadHomeBanners() {
        // Asks for the first page of six active banners, so at most six are shown.
        JSONObject json = new JSONObject();
        json.put("pageSize", 6);
        json.put("pageNo", 1);
        json.put("status", true);
        apiService.getHomeBannerList(json)
                .subscribeOn(Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber() {
                    @Override
                    public void handleResponse(Object data) {
                        BaseResponse response = (BaseResponse) data;
                        // On a non-zero code the current banners stay as they are.
                        if (response.getCode() != 0) {
                            return;
                        }
                        PagingSearch pagingSearch = (PagingSearch) response.getData();
                        List<HomeBannerItem> records = pagingSearch.getRecords();
                        // A null record list keeps the old banners, but the pager is still
                        // refreshed.
                        if (records != null) {
                            banners.clear();
                            banners.addAll(records);
                        }
                        bannerPager.refresh();
                        // With fewer than two banners, auto scroll and the indicator are switched
                        // off. With two or more, configureBannerPager turns scrolling back on,
                        // since a disable from an earlier load would otherwise remain.
                        if (banners.size() < 2) {
                            bannerPager.disableAutoScroll();
                            bannerPager.disableIndicator();
                        } else {
                            configureBannerPager();
                        }
                        // updateBannerIndicator reads banners.get(position), so it runs only when
                        // at least one banner exists.
                        if (banners.size() > 0) {
                            updateBannerIndicator(0);
                        }
                    }
                });
    }

    /**
     * 获取不同时期任务统计
     */
    private void loadPeriodStatistics() {
        apiService.getPeriodStatistics()
                .subscribeOn(Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber() {
                    @Override
                    public void handleResponse(Object data) {
                        BaseResponse response = (BaseResponse) data;
                        if (response.getCode() != 0) {
                            return;
                        }
                        PeriodTaskStatistic statistic = (PeriodTaskStatistic) response.getData();
                        if (statistic != null) {
                            PeriodTaskStatistic.TaskStatistic taskStatistic = statistic.getTodayStatistics();
                            if (taskStatistic != null) {
                                // Text is built as completed/total, for example "3/10";
                                // buildStatisticText then styles the "/10" part.
                                String taskSatText = taskStatistic.getCompleteCount() + "/" + taskStatistic.getTotalCount();
                                tvTodayStat.setText(buildStatisticText(taskSatText));
                            }
                            taskStatistic = statistic.getThisWeekStatistics();
                            if (taskStatistic != null) {
                                String taskSatText = taskStatistic.getCompleteCount() + "/" + taskStatistic.getTotalCount();
                                tvWeekStat.setText(buildStatisticText(taskSatText));
                            }
                            taskStatistic = statistic.getThisMonthStatistics();
                            if (taskStatistic != null) {
                                String taskSatText = taskStatistic.getCompleteCount() + "/" + taskStatistic.getTotalCount();
                                tvMonthStat.setText(buildStatisticText(taskSatText));
                            }
                        }
                    }
                });
    }

    /**
     * 展开/隐藏首页面板
     */
    private void toggleExpandPanel() {
        // The panel is made visible before animating from 0, so the growing height can be seen.
        if (llExpandPanel.getVisibility() == View.GONE) {
            llExpandPanel.setVisibility(View.VISIBLE);
            ValueAnimator heightAnim = animateHeight(llExpandPanel, 0, panelHeight);
            heightAnim.start();
            ivExpand.setImageResource(R.drawable.ic_keyboard_arrow_up_24px);
            // 今日轨迹
            Map<String, String> params = new HashMap<>();
            // The trace request covers the current local date from 00:00:01 to 23:59:59.
            // TracePolylineSubscriber gets this fragment to receive the line.
            String currentDate = DateUtils.formatDate(System.currentTimeMillis());
            params.put("start", String.format("%s 00:00:01", currentDate));
            params.put("end", String.format("%s 23:59:59", currentDate));
            apiService.getLatLng(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new TracePolylineSubscriber(this));
            // 运动数据
            if (!user.isProfessional()) {
                Activity activity1 = getHostActivity();
                if (activity1 != null) {
                    // The cast assumes the host is MainTabActivity, which supplies the usage time
                    // and the step count.
                    MainTabActivity tabActivity = (MainTabActivity) activity1;
                    tabActivity.refreshUsageTime();
                    int totalSteps = tabActivity.getStepCount();
                    tvSteps.setText(String.valueOf(totalSteps));
                    // Steps and mileage are written to the views first, because saveSportData
                    // reads its values back from those same views.
                    tvMileage.setText(AppUtils.stepsToMileage((long) totalSteps));
                }
                // Forced, so opening the panel always saves, even within 40 s of the last save.
                saveSportData(true);
            }
        } else {
            LinearLayout panel = llExpandPanel;
            // Collapses from panelHeight to 0. The listener is given the panel to act on once the
            // animation ends.
            ValueAnimator heightAnim = animateHeight(panel, panelHeight, 0);
            heightAnim.addListener(new HideViewAnimatorListener(this, panel));
            heightAnim.start();
            ivExpand.setImageResource(R.drawable.ic_keyboard_arrow_down_24px);
        }
    }

    /**
     * 记录当前位置
     */
    private void recordLocationPoint() {
        // lastPoint is copied to a local, because the location callback can replace it while this
        // runs on the executor thread.
        Point point = lastPoint;
        if (point == null) {
            point = getBaseApplication().getCurrentPosition();
            if (point == null) {
                return;
            }
        }
        TracePoint tracePoint = new TracePoint();
        // Point Y is stored as latitude and X as longitude, both as decimal strings.
        tracePoint.setLatitude(String.valueOf(point.getY()));
        tracePoint.setLongitude(String.valueOf(point.getX()));
        tracePoint.setCreateTime(DateUtils.formatDateTimeSeconds(System.currentTimeMillis()));
        synchronized (traceData) {
            // The check and the add happen under one lock, so an upload cannot copy or trim the
            // list between them; containsPoint decides what counts as a duplicate.
            if (!traceData.containsPoint(tracePoint)) {
                traceData.addPoint(tracePoint);
            }
        }
    }

    /**
     * Handles the return from the location settings screen opened with request code 10. The result
     * code is ignored and the system location state is read directly.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10 && AppUtils.isLocationEnabled(getHostActivity())) {
            locationTipLayout.setVisibility(View.GONE);
        }
    }

    /**
     * System location was switched on or off: the tip goes once location is on.
     */
    public void onLocationProvidersChanged() {
        // Hides the tip only. If location is off, this leaves the tip as it is.
        if (AppUtils.isLocationEnabled(getHostActivity())) {
            locationTipLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Because the map child is hidden 500 ms after the tab is hidden, the surface does not vanish
     * during the tab switch.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        try {
            final View view = mapView.getChildAt(0);
            if (hidden) {
                // 延迟隐藏
                view.postDelayed(() -> view.setVisibility(View.GONE), 500);
            } else {
                // When the tab is shown again, banners, unread count and statistics always reload.
                // Weather and notices, not forced, reload only if their last load was before
                // today.
                view.setVisibility(View.VISIBLE);
                // 重新加载轮播和未读消息
                loadHomeBanners();
                loadUnreadMessages();
                // 更新天气
                loadWeather(false);
                // 更新公告
                loadNotices(false);
                // 加载周期统计
                loadPeriodStatistics();
            }
        } catch (Exception e) {
            // Any failure here, such as a missing map child, is logged, so switching tabs does not
            // crash the page.
            timber.log.Timber.e(e);
        }
    }

    /**
     * Delivered on the main thread, so the handlers can touch views directly.
     */
    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onMessageEvent(BusMessageEvent msgEvent) {
        if ("EVENT_CLOSE_ADDRESS_REMINDERS".equals(msgEvent.getMessage())) {
            if (locationTipLayout.getVisibility() != View.GONE) {
                locationTipLayout.setVisibility(View.GONE);
            }
        } else if ("PROFESSION_EVENT_REFRESH".equals(msgEvent.getMessage())) {
            // Another screen posts this event when professional task counts change, and the period
            // statistics reload.
            loadPeriodStatistics();
        }
    }

    @Override
    public void onResume() {
        // Runs each time the page comes back, so the unread badge and the city token stay current
        // after child screens close.
        super.onResume();
        loadUnreadMessages();
        loadUserTokenForCity();
    }

    /**
     * Registers only when not yet registered, because onStart runs on every return to the page
     * while onDestroy is the only place that unregisters.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Goes through the 60 s throttle, so quick stop/start cycles do not send a request each
        // time.
        refreshSportData();
        loadHomeBanners();
    }

    /**
     * 刷新数字城管token
     */
    private void loadUserTokenForCity() {
        // Only users with the city-management role fetch the token. It is stored under
        // "CityManagerToken", which sendPointToCity reads for its request.
        if (user.isSolveRoManagement()) {
            apiService.getCityManagerToken()
                    .subscribeOn(Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber() {
                        @Override
                        public void handleResponse(Object b) {
                            BaseResponse response = (BaseResponse) b;
                            if (response.getCode() != 0) {
                                return;
                            }
                            preferences.put("CityManagerToken", response.getData());
                        }
                    });
        }
    }

    /**
     * 添加任务数量
     */
    private void addTaskCount(List<TaskCountBean> list, String catalogCode, int count) {
        // Both counts get the same value; the popup's click handler reads completeCount.
        TaskCountBean item = new TaskCountBean();
        item.setCatalogCode(catalogCode);
        item.setAllCount(count);
        item.setCompleteCount(count);
        list.add(item);
    }

    // 在线状态
    private synchronized void reportOnlineStatus() {
        // synchronized keeps two checks from overlapping. Every Throwable is swallowed, because a
        // run that throws would cancel all later fixed-rate runs.
        try {
            OnlineStatus.getInstance().checkOnline(apiService);
        } catch (Throwable ignored) {

        }
    }

    /**
     * 启动定位
     */
    public void startLocationTracking() {
        // The callback fires on each location display change. A null location is skipped, so
        // lastPoint keeps its last good value.
        locationHelper.startLocationTracking(locationDisplayChangedEventSub -> {
            // 获取当前的定位信息
            LocationDataSource.Location location = locationDisplayChangedEventSub.getLocation();
            if (location != null) {
                lastPoint = location.getPosition();
                // Stored on the application too, so recordLocationPoint has a fallback when
                // lastPoint is null.
                getBaseApplication().setCurrentPosition(lastPoint);
                // 前两次定位时聚焦到定位点
                if (locationGuideRetryCount < 2) {
                    // zoomToNear takes latitude (Y) first and longitude (X) second.
                    Point point = lastPoint;
                    if (point != null) {
                        locationHelper.zoomToNear(point.getY(), point.getX());
                    }
                    locationGuideRetryCount++;
                }
            }
        });
    }

    // 加载未读消息接口
    public void loadUnreadMessages() {
        // The unread count is asked for the user's current role code.
        apiService.getMsgUnread(user.getCurrentUseRoleCode())
                       .subscribeOn(Schedulers.io())
                       .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
               .subscribe(new BaseSubscriber() {
            @Override
            public void handleResponse(Object data) {
                BaseResponse response = (BaseResponse) data;
                if (response.getCode() != 0) {
                    return;
                }
                Integer unreadCount = (Integer) response.getData();
                if (unreadCount != null) {
                    // A null count leaves the badge number unchanged.
                    badgeMessage.setBadgeNumber(unreadCount);
                }
            }
        });
    }

    // 获取运动数据
    private void refreshSportData() {
        // Runs on the main thread from onStart and on the executor thread from the schedule. For
        // example, a call 30 s after the last fetch returns with no request.
        long nowTime = System.currentTimeMillis();
        if (nowTime - lastSportFetchTime < 60 * 1000) {
            return;
        }
        // The time is stored before the request is made, so a failed request still blocks new
        // fetches for 60 s.
        lastSportFetchTime = nowTime;
        apiService.getSportData()
                .subscribeOn(Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber() {
                    @Override
                    public void handleResponse(Object response) {
                        BaseResponse data = (BaseResponse) response;
                        if (data.getCode() != 0) {
                            return;
                        }
                        SportData sportData = (SportData) data.getData();
                        if (sportData != null) {
                            // 更新在线时长
                            updateDuration(sportData.getOnline());
                            // 更新积分
                            updateHotline(sportData.getScore());
                        }
                    }
                });
    }

    /**
     * 加载首页公告
     */
    private void loadNotices(boolean force) {
        // 0 is the default for a first run, and AppUtils2.isToday decides whether that counts as
        // today.
        Long lastUpdateTime = preferences.getWithDefault("HOME_NOTICE_LAST_UPDATE_TIME", Long.class, 0L);
        // Unless forced, notices load at most once per calendar day.
        if (!force && AppUtils2.isToday(lastUpdateTime)) {
            return;
        }
        // The timestamp is stored before the request, so a failed request is not retried until the
        // next day or a forced load.
        preferences.put("HOME_NOTICE_LAST_UPDATE_TIME", System.currentTimeMillis());
        apiService.getContent(1, 3)
                .subscribeOn(Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber() {
                    @Override
                    public void handleResponse(Object data) {
                        BaseResponse response = (BaseResponse) data;
                        if (response.getCode() != 0) {
                            return;
                        }
                        // The titles are rebuilt from the refreshed list, so a clicked index
                        // matches notices.
                        List<Notice> records = ((PagingSearch) response.getData()).getRecords();
                        if (records != null) {
                            notices.clear();
                            notices.addAll(records);
                            ArrayList<CharSequence> titles = new ArrayList<>();
                            for (Notice notice : notices) {
                                titles.add(notice.getTitle());
                            }
                            // The scroller is stopped before its texts are swapped, then started
                            // again with the new titles.
                            if (noticeScroller != null) {
                                noticeScroller.stop();
                                noticeScroller.texts = titles;
                                noticeScroller.startScroll();
                            }
                        }
                    }
                });
    }

    /**
     * 加载天气
     */
    private void loadWeather(boolean force) {
        // Uses the same once-per-day check as loadNotices, under its own preference key.
        Long lastUpdateTime = preferences.getWithDefault("HOME_WEATHER_LAST_UPDATE_TIME", Long.class, 0L);
        if (!force && AppUtils2.isToday(lastUpdateTime)) {
            return;
        }
        preferences.put("HOME_WEATHER_LAST_UPDATE_TIME", System.currentTimeMillis());
        // The area code is read from the string resources.
        apiService.getWeatherInfoByCode(getString(R.string.weather_area_code))
                .subscribeOn(Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber() {
                    @Override
                    public void handleResponse(Object data) {
                        BaseResponse response = (BaseResponse) data;
                        if (response.getCode() != 0) {
                            // A non-zero code shows the server's message as a toast and leaves the
                            // current weather text in place.
                            AppUtils.showToast(response.getMsg());
                            return;
                        }
                        WeatherInfoBean weatherInfo = (WeatherInfoBean) response.getData();
                        if (weatherInfo != null) {
                            String weather = weatherInfo.getWeather();
                            // This default remains only when the weather mentions 雨 but none of
                            // the listed rain kinds, for example "阵雨".
                            int iconRes = R.drawable.ic_weather_thunder_shower;
                            if (StringUtils.isNotEmpty(weather)) {
                                // The order of checks decides mixed text: "晴转多云" gives the sunny
                                // icon because 晴 is tested before 云.
                                if (weather.contains("晴")) {
                                    iconRes = R.drawable.ic_weather_sunny;
                                } else if (weather.contains("云")) {
                                    iconRes = R.drawable.ic_weather_cloudy;
                                } else if (weather.contains("雨")) {
                                    // The rain kinds are tested in order, so "小雨转中雨" gives light
                                    // rain. 雷阵雨 is reached only when none of 小雨, 中雨, 大雨 or 暴雨
                                    // appear.
                                    if (weather.contains("小雨")) {
                                        iconRes = R.drawable.ic_weather_light_rain;
                                    } else if (weather.contains("中雨")) {
                                        iconRes = R.drawable.ic_weather_moderate_rain;
                                    } else if (weather.contains("大雨")) {
                                        iconRes = R.drawable.ic_weather_heavy_rain;
                                    } else if (weather.contains("暴雨")) {
                                        iconRes = R.drawable.ic_weather_storm_rain;
                                    } else if (weather.contains("雷阵雨")) {
                                        iconRes = R.drawable.ic_weather_thunder_shower;
                                    }
                                } else if (weather.contains("雾")) {
                                    iconRes = R.drawable.ic_weather_fog;
                                } else if (weather.contains("雪")) {
                                    iconRes = R.drawable.ic_weather_snow;
                                } else {
                                    iconRes = R.drawable.ic_weather_cloudy;
                                }
                            } else {
                                iconRes = R.drawable.ic_weather_cloudy;
                            }
                            // Shows the weather text with the temperature and ℃ appended, for
                            // example "晴25℃".
                            setWeatherText(tvWeather, iconRes, weatherInfo.getWeather() + weatherInfo.getTemperature() + "℃");
                        }
                    }
                });
    }

    /**
     * 设置天气图标和文字
     */
    private void setWeatherText(TextView textView, int iconRes, String text) {
        // The view is made visible before the drawable is loaded.
        textView.setVisibility(View.VISIBLE);
        Drawable drawable = getHostActivity().getResources().getDrawable(iconRes);
        if (drawable != null) {
            // setCompoundDrawables draws nothing without bounds, so they are set from the
            // drawable's minimum size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            textView.setCompoundDrawables(drawable, null, null, null);
            // The text is set only when a drawable was found.
            textView.setText(text);
        }
    }

    /**
     * "/" 之后的部分改变颜色和字号
     */
    private SpannableStringBuilder buildStatisticText(String text) {
        // Precondition: the text contains "/". For "3/10", start is 1 and end is 4, so "/10" is
        // drawn in the secondary colour at 16dp while "3" keeps the view's style.
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        int start = text.indexOf("/");
        int end = text.length();
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.textSecondary)), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        builder.setSpan(new AbsoluteSizeSpan(AppUtils.dp2px(getHostActivity(), 16.0f)), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return builder;
    }

    // 保存运动数据，非强制时40秒内只保存一次
    public void saveSportData(boolean force) {
        // For example, a non-forced call 30 s after the last save returns at once; after 40 s or
        // more, it saves.
        long nowTime = System.currentTimeMillis();
        if (!force && nowTime - lastSportSaveTime < 40000) {
            return;
        }
        lastSportSaveTime = nowTime;
        SportData sportData = new SportData();
        sportData.setDuration(tvDuration.getText().toString());
        // The step count is parsed from the steps view's text, so that text must be an integer.
        // updateStepCount and the panel expansion write it as String.valueOf.
        sportData.setStepsCount(Integer.parseInt(tvSteps.getText().toString()));
        sportData.setMileage(tvMileage.getText().toString());
        apiService.saveSportData(sportData)
                .subscribeOn(Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber() {
                    // The save response is not used.
                    @Override
                    public void handleResponse(Object data) {
                    }
                });
    }

    // 更新步数和里程
    public void updateStepCount(int steps) {
        // Only non-professional users show steps. The save is not forced, so frequent step updates
        // send at most one save every 40 s.
        if (!user.isProfessional()) {
            tvSteps.setText(String.valueOf(steps));
            tvMileage.setText(AppUtils.stepsToMileage((long) steps));
            saveSportData(false);
        }
    }

    // 更新在线时长
    public void updateDuration(String duration) {
        if (!user.isProfessional()) {
            tvDuration.setText(duration);
        }
    }

    // 更新积分
    public void updateHotline(String score) {
        // Non-empty scores are shown as given. An empty score outside production shows a fixed
        // value, and in production the view keeps its current text.
        if (!user.isProfessional()) {
            if (StringUtils.isNotEmpty(score)) {
                tvHotline.setText(score);
            } else if (!Urls.isPro()) {
                tvHotline.setText("1369");
            }
        }
    }

    // 更新待办数量
    public void setUnfinishedTask(UnfinishedTask unfinishedTask) {
        // The task badge shows getTotal2, and the stored object supplies the per-catalog counts
        // when the popup opens.
        if (!user.isProfessional()) {
            this.unfinishedTask = unfinishedTask;
            badgeTask.setBadgeNumber(unfinishedTask.getTotal2());
        }
    }

    /**
     * 上传轨迹点，非强制时55秒内只上传一次
     */
    private synchronized void uploadTracePoints(boolean force) {
        // synchronized keeps the scheduled upload and any other caller from checking and writing
        // lastTraceUploadTime at the same moment.
        long nowTime = System.currentTimeMillis();
        if (!force && nowTime - lastTraceUploadTime < 55000) {
            return;
        }
        // The time is recorded before the empty check, so an empty run still starts a new 55 s
        // window.
        lastTraceUploadTime = nowTime;
        final List<TracePoint> points;
        synchronized (traceData) {
            if (traceData.isEmpty()) {
                return;
            }
            // Only a copy is sent, so recording can go on adding points while the request is in
            // flight.
            points = new ArrayList<>(traceData.getPointList());
        }
        if (user.isSolveRoManagement()) {
            // City-management users also send the first point of the batch to that service,
            // whether or not the main upload succeeds.
            sendPointToCity(points);
        }
        apiService.postLatLngList(points)
                .subscribeOn(Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber() {
                    @Override
                    public void handleResponse(Object data) {
                        // The sent points are removed only inside the response handler, not before
                        // the request is sent. Points therefore stay queued for the next run when no
                        // response is handled, and points added meanwhile are kept.
                        synchronized (traceData) {
                            traceData.getPointList().removeAll(points);
                        }
                    }
                });
    }

    /**
     * 向数字城管上报第一个轨迹点
     */
    private void sendPointToCity(List<TracePoint> points) {
        // Only the first point of the batch is sent, and points with an empty latitude or
        // longitude are skipped.
        if (points != null && points.size() > 0) {
            TracePoint point = points.get(0);
            String latitude = point.getLatitude();
            String longitude = point.getLongitude();
            if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
                // The point is converted with wgs84ToGcj02. Longitude becomes BaiduX and
                // latitude becomes BaiduY.
                MapCoordTransform.Coordinate latLng = MapCoordTransform.wgs84ToGcj02(Double.parseDouble(latitude), Double.parseDouble(longitude));
                SolveRoManagementSendPointBean bean = new SolveRoManagementSendPointBean();
                bean.setObLoginName(user.getUsername());
                List<SolveRoManagementSendPointBean.ListBean> pointList = new ArrayList<>();
                SolveRoManagementSendPointBean.ListBean item = new SolveRoManagementSendPointBean.ListBean();
                item.setBaiduX(latLng.longitude);
                item.setBaiduY(latLng.latitude);
                // The timestamp is the current time, not the point's createTime.
                item.setGpsDate(DateUtils.formatUtcTimestamp(DateUtils.formatDateTimeSeconds(System.currentTimeMillis())));
                pointList.add(item);
                bean.setList(pointList);
                // Uses the token saved by loadUserTokenForCity; the result goes to a subscriber
                // given this fragment.
                apiService.sendObPoint(Urls.ECOLOGY_SEND_POINT, bean, preferences.getString("CityManagerToken"))
                        .subscribeOn(Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new SolveRoPointReportSubscriber(this));
            }
        }
    }

    /**
     * 高度动画
     */
    private ValueAnimator animateHeight(View view, int from, int to) {
        // Each animation frame writes the new height into the view's layout params, so the view
        // must already have layout params.
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.addUpdateListener(animation -> {
            int height = (Integer) animation.getAnimatedValue();
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.height = height;
            view.setLayoutParams(layoutParams);
        });
        return animator;
    }

    // 配置轮播图：横向、无限循环、自动轮播
    private void configureBannerPager() {
        // Repeats the pager settings from initData, so they are active again after a load with
        // fewer than two banners turned auto scroll off.
        bannerPager.setScrollMode(UltraViewPager.ScrollMode.HORIZONTAL);
        bannerPager.setInfiniteLoop(true);
        bannerPager.setAutoScroll(3000);
    }

    /**
     * 显示专业版【任务统计】气泡
     */
    private void showStatisticsGuide() {
        // The flag is stored before the guide shows, so the professional chain does not repeat
        // even if it is closed early.
        preferences.put("IS_SHOW_PROFESSIONAL_GUIDE_MASK", true);
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(tvStatistics);
        builder.setAlpha(150);
        builder.setHighTargetCorner(20);
        builder.setHighTargetPadding(10);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
            }
            @Override
            public void onDismiss() {
                // Professional chain: statistics, then all tasks, then scan, map, grid college and
                // the final "我知道了" bubble.
                showAllTaskGuide();
            }
        });
        builder.addComponent(new ListItem("在这里查看任务统计", 60, 2));
        Guide guideView = builder.createGuide();
        guideView.show(getHostActivity());
    }

    /**
     * 显示全部任务气泡
     */
    private void showAllTaskGuide() {
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(tvAllTaskEntry);
        builder.setAlpha(150);
        builder.setHighTargetCorner(20);
        builder.setHighTargetPadding(10);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
            }
            @Override
            public void onDismiss() {
                // Passing false sends the scan bubble on to the map bubble, continuing the
                // professional chain.
                showScanGuide(false);
            }
        });
        builder.addComponent(new ListItem("在这里查看全部任务", 0, 2));
        Guide guideView = builder.createGuide();
        guideView.show(getHostActivity());
    }

    /**
     * 显示任务办理气泡
     */
    private void showTaskHandleGuide() {
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(tvMap);
        builder.setAlpha(150);
        builder.setHighTargetCorner(20);
        builder.setHighTargetPadding(10);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
            }

            @Override
            public void onDismiss() {
                // Passing true ends the non-professional chain: scan, then the final "我知道了"
                // bubble.
                showScanGuide(true);
            }
        });
        builder.addComponent(new ListItem("在这里进行任务办理", -10, -160, true));
        Guide guideView = builder.createGuide();
        guideView.show(getHostActivity());
    }

    /**
     * 显示综合巡查气泡
     */
    private void showReviewGuide() {
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(tvReviewEntry);
        builder.setAlpha(150);
        builder.setHighTargetCorner(20);
        builder.setHighTargetPadding(10);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
            }
            @Override
            public void onDismiss() {
                // Non-professional chain: report, info collection, review, task handling, scan,
                // then the final bubble.
                showTaskHandleGuide();
            }
        });

        builder.addComponent(new ListItem("在这里进行综合巡查", 30, 2));
        Guide guideView = builder.createGuide();
        guideView.show(getHostActivity());
    }

    /**
     * 显示信息采集气泡
     */
    private void showInfoCollectGuide() {
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(tvInfoCollect);
        builder.setAlpha(150);
        builder.setHighTargetCorner(20);
        builder.setHighTargetPadding(10);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
            }

            @Override
            public void onDismiss() {
                // Closing this bubble opens the review bubble.
                showReviewGuide();
            }
        });

        builder.addComponent(new ListItem("在这里进行信息采集", 40, 2));
        Guide guideView = builder.createGuide();
        guideView.show(getHostActivity());
    }

    /**
     * 显示网格学院气泡
     */
    private void showGridCollegeGuide() {
        GuideBuilder builder = new GuideBuilder();
        // The target is the college tab owned by the host, so the host must be MainTabActivity.
        builder.setTargetView(((MainTabActivity) getHostActivity()).getCollegeTab());
        builder.setAlpha(150);
        builder.setHighTargetCorner(20);
        builder.setHighTargetPadding(10);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
            }
            @Override
            public void onDismiss() {
                // Both chains end in showKnownGuide after the grid college bubble or the scan
                // bubble.
                showKnownGuide();
            }
        });
        builder.addComponent(new ListItem("在这里查看网格学院", 0, -120, true));
        Guide guideView = builder.createGuide();
        guideView.show(getHostActivity());
    }

    /**
     * 显示地图气泡
     */
    private void showMapGuide() {
        GuideBuilder builder = new GuideBuilder();
        // Targets the map tab of MainTabActivity; closing it opens the grid college bubble.
        builder.setTargetView(((MainTabActivity) getHostActivity()).getMapTab());
        builder.setAlpha(150);
        builder.setHighTargetCorner(20);
        builder.setHighTargetPadding(10);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
            }
            @Override
            public void onDismiss() {
                showGridCollegeGuide();
            }
        });
        builder.addComponent(new ListItem("在这里查看地图", 0, -120, true));
        Guide guideView = builder.createGuide();
        guideView.show(getHostActivity());
    }

    /**
     * 显示"我知道了"气泡
     */
    @SuppressLint("ResourceType")
    private void showKnownGuide() {
        // Highlights the scan button with no corner or padding settings and no dismiss listener,
        // so the chain ends here.
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(((MainTabActivity) getHostActivity()).getScanButton());
        builder.setAlpha(150);
        // 设置退出动画
        if (builder.mBuilt) {
            // The configuration is written directly below, and this check stops that on a builder
            // that has already been built.
            throw new BuildException("Already created. rebuild a new one.");
        }
        // The final bubble fades out when it closes.
        builder.mConfiguration.mExitAnimationId = android.R.anim.fade_out;
        ListItem knownItem = new ListItem("我知道了", 20, -280);
        knownItem.hideIcon = true;
        builder.addComponent(knownItem);
        Guide guideView = builder.createGuide();
        // This bubble has location-in-window checking turned on, which the others do not.
        guideView.setShouldCheckLocInWindow(true);
        guideView.show(getHostActivity());
    }

    /**
     * 显示事件上报气泡
     */
    private void showReportGuide() {
        // The flag is saved as soon as the first bubble shows, so the non-professional chain runs
        // only once.
        preferences.put("IS_SHOW_GUIDE_MASK", true);
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(tvEvent);
        builder.setAlpha(150);
        builder.setHighTargetCorner(20);
        builder.setHighTargetPadding(10);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
            }

            @Override
            public void onDismiss() {
                showInfoCollectGuide();
            }
        });
        builder.addComponent(new ListItem("在这里进行事件上报", 30, 2));
        Guide guideView = builder.createGuide();
        guideView.show(getHostActivity());
    }

    /**
     * 显示扫码气泡，关闭后显示"我知道了"气泡或地图气泡
     */
    private void showScanGuide(boolean showKnownNext) {
        // showKnownNext picks the next bubble, so this one method serves both the professional and
        // the non-professional chains.
        GuideBuilder builder = new GuideBuilder();
        // Targets the host's scan button, so the host must be MainTabActivity.
        builder.setTargetView(((MainTabActivity) getHostActivity()).getScanButton());
        builder.setAlpha(150);
        builder.setHighTargetCorner(20);
        builder.setHighTargetPadding(10);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
            }

            @Override
            public void onDismiss() {
                if (showKnownNext) {
                    showKnownGuide();
                } else {
                    showMapGuide();
                }
            }
        });
        builder.addComponent(new ListItem("在这里进行一码扫", 0, -120, true));
        Guide guideView = builder.createGuide();
        guideView.show(getHostActivity());
    }

    public void updateBannerIndicator(int position) {
        // Builds the page label as HTML: the 1-based index, then "/" and the total. For position 0
        // of 3 banners this reads "1/3".
        StringBuilder builder;
        builder = new StringBuilder();
        builder.append("<font color='#D72928' size='40px'>");
        builder.append(position + 1);
        builder.append("</font><font color='#333333' size='22px'></span>/");
        builder.append(banners.size());
        builder.append("</font>");
        tvBannerIndex.setText(Html.fromHtml(builder.toString()));
        // position must be a valid index into banners, since the title is read from
        // banners.get(position).
        tvBannerTitle.setText(banners.get(position).getTitle());
    }

    @Override
    public void onBoolean(boolean locationEnable) {
        if (locationEnable) {
            if (locationTipLayout.getVisibility() != View.GONE) {
                locationTipLayout.setVisibility(View.GONE);
            }
        } else if (locationTipLayout.getVisibility() != View.VISIBLE &&
                preferences.getWithDefault("IS_SHOW_LOCATION_CHECK_AFTER_LOGIN", Boolean.class, null)) {
            locationTipLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        // Stops the notice scroller and detaches its view, so no scroll step touches the destroyed
        // view.
        super.onDestroy();
        ScheduledFuture<?> future;
        if (noticeScroller != null) {
            noticeScroller.stop();
            noticeScroller.textView = null;
        }
        future = positionTask;
        // Every future is cancelled with interruption. unusedTask is checked the same way as the
        // others.
        if (future != null) {
            // cancel(true) also interrupts a run that is in progress. The executors are shut down
            // below.
            future.cancel(true);
        }
        future = traceTask;
        if (future != null) {
            future.cancel(true);
        }
        future = onlineTask;
        if (future != null) {
            future.cancel(true);
        }
        future = onlineTimeTask;
        if (future != null) {
            future.cancel(true);
        }
        future = unusedTask;
        if (future != null) {
            future.cancel(true);
        }
        // shutdownNow stops each executor's thread and drops any queued runs; the list is then
        // cleared.
        for (ScheduledThreadPoolExecutor executor : executors) {
            executor.shutdownNow();
        }
        executors.clear();
        GpsStatusWatcher helper = locationPresenter;
        if (helper != null) {
            // Stops location status callbacks to onBoolean.
            helper.stop();
        }
        // Ends the registration made in onStart, so events stop reaching this destroyed fragment.
        EventBus.getDefault().unregister(this);
    }


}
