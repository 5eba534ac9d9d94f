/*
 * Drives the home tab of the main screen. It binds the home layout's views and loads banners, care
 * items, points, ranking, news, notices and weather from the API service. It builds a quick menu
 * from a saved or bundled JSON list and routes clicks to other screens. For users who are not
 * professional, initData starts a one-thread scheduler that records a trace point every 15
 * seconds, uploads the collected points every 60 seconds and cycles the step, mileage and duration
 * label every 10 seconds; a second scheduler checks online status every 2 minutes for all users.
 * traceData is shared by the scheduler thread and main-thread response callbacks, so additions,
 * copies and removals of its points happen inside blocks synchronized on it. onDestroy cancels the
 * scheduled tasks, shuts down both schedulers and stops the GPS watcher.
 */
package com.zenrira.bririlia.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import app.util.AppUtils;
import app.util.AutoScrollController;
import app.util.DateUtils;
import app.util.HomeMenuRouter;
import app.util.MapCoordTransform;
import app.util.NamedPrefs;
import app.util.OnlineStatus;
import app.util.AppUtils2;
import app.listener.BooleanCallback;
import app.listener.ValueHolder;
import app.location.GpsStatusWatcher;
import app.ui.callback.BannerClickListener;
import app.ui.callback.CareListCallback;
import app.ui.callback.CarePageChangeListener;
import app.ui.callback.CityManagerTokenSubscriber;
import app.ui.callback.SolveRoPointSubscriber;
import app.ui.callback.IntegralPointSubscriber2;
import app.ui.callback.IntegralRankSubscriber;
import app.ui.callback.MainHomeNewsSubscriber;
import app.ui.callback.MainPagerChangeListener;
import app.ui.callback.MenuListTypeToken;
import app.ui.callback.NonScrollGridLayoutManager;

import com.alibaba.fastjson.JSONObject;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.mapping.view.GraphicsOverlay;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.zenrira.bririlia.R;
import com.zenrira.bririlia.activity.BaseActivity;
import com.zenrira.bririlia.activity.CustomScanActivity;
import com.zenrira.bririlia.activity.MainCaseTabA;
import com.zenrira.bririlia.activity.MapTdtActivity;
import com.zenrira.bririlia.activity.MultiListActivity;
import com.zenrira.bririlia.activity.NewsListActivity;
import com.zenrira.bririlia.activity.RemoteWebPageActivity;
import com.zenrira.bririlia.activity.ReportEventActivity;
import com.zenrira.bririlia.activity.SearchAppActivity;
import com.zenrira.bririlia.activity.SignInActivity;
import com.zenrira.bririlia.ui.multi.SingleFragmentActivity;
import com.zenrira.bririlia.activity.TaskListNewActivity;
import com.zenrira.bririlia.activity.TemporaryBoxActivity;
import com.zenrira.bririlia.activity.ToolsBoxActivity;
import com.zenrira.bririlia.adapter.ApplicationMenuAdapter;
import com.zenrira.bririlia.adapter.HomeCareDetailAdapter;
import com.zenrira.bririlia.adapter.HomeViewPagerAdapter;
import com.zenrira.bririlia.adapter.NewsListAdapter;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.common.Urls;
import com.zenrira.bririlia.interfaces.GridSpacingItemDecoration;
import com.zenrira.bririlia.model.ApplicationMenuBean;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.BusMessageEvent;
import com.zenrira.bririlia.model.CareSendBean;
import com.zenrira.bririlia.model.SolveRoManagementSendPointBean;
import com.zenrira.bririlia.model.HomeBannerItem;
import com.zenrira.bririlia.model.NewsItem;
import com.zenrira.bririlia.model.Notice;
import com.zenrira.bririlia.model.PagingSearch;
import com.zenrira.bririlia.model.SportData;
import com.zenrira.bririlia.model.TraceData;
import com.zenrira.bririlia.model.TracePoint;
import com.zenrira.bririlia.model.User;
import com.zenrira.bririlia.model.WeatherInfoBean;
import com.zenrira.bririlia.view.AutoVerticalScrollTextView;
import com.zenrira.bririlia.view.SelfRecyclerView;
import com.tmall.ultraviewpager.UltraViewPager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import app.helper.ViewHelper;
import app.util.CommonUtils;
import app.log.Logger;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import q.rorbin.badgeview.QBadgeView;

public class MainHomeTabFragment extends BaseMapFragment implements BooleanCallback {
    private final GraphicsOverlay graphicsOverlay = new GraphicsOverlay();
    /**
     * Filled by loadNotices on a successful response; only the titles go to the scrolling notice
     * text.
     */
    public final List<Notice> notices = new ArrayList<>();
    /**
     * Preferred position for recordTracePoint; when it is null the application's current position
     * is used instead.
     */
    public Point currentLocation;
    /**
     * Buffer of trace points waiting to be uploaded. It is final so that it can serve as the lock
     * shared by recordTracePoint and uploadLocation.
     */
    public final TraceData traceData = new TraceData();
    public User currentUser;
    /**
     * Set by uploadLocation before it sends anything, so a non-forced call within 55 seconds of
     * this value returns early.
     */
    public long lastLocationUploadTime;   // 上次位置上传时间
    /**
     * uploadSportData skips non-forced calls made within 40 seconds of this value; its start value
     * of 0 lets the first call through.
     */
    public long lastSportSaveTime;        // 上次运动数据保存时间
    public GpsStatusWatcher locationHelper;
    /**
     * Number of care indicator slots bound in initData's loop; it also sizes the two view arrays
     * below.
     */
    public int bannerCount = 3;
    public TextView[] careTextViews = new TextView[bannerCount];
    public ImageView[] careImageViews = new ImageView[bannerCount];
    public AutoScrollController noticeMarquee;
    public Handler handler = new Handler();
    /**
     * Once posted to handler, this keeps rescheduling itself every second and spins refreshIcon
     * each time. It stops only when the fragment has no context.
     */
    private final Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            // With no context the animation can't be loaded, and returning here also ends the
            // self-reposting loop.
            if (getContext() == null) {
                return;
            }
            Animation rotateAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_anim);
            refreshIcon.startAnimation(rotateAnimation);

            // 设置下一次刷新
            handler.postDelayed(this, 1000);
        }
    };
    /**
     * Handles of the periodic tasks. onDestroy cancels each non-null one with interruption
     * allowed.
     */
    public ScheduledFuture<?> locationUploadFuture;
    public ScheduledFuture<?> tracePointFuture;
    public ScheduledFuture<?> onlineStatusFuture;
    public ScheduledFuture<?> extraFuture;
    public ScheduledFuture<?> labelRotateFuture;
    /**
     * Created only for users who are not professional, so it can stay null. onDestroy checks for
     * that before shutting it down.
     */
    private ScheduledThreadPoolExecutor traceExecutor;
    /**
     * Created for every user in initData. It runs reportOnlineStatus every 2 minutes.
     */
    private ScheduledThreadPoolExecutor onlineExecutor;
    public RadioGroup careRadioGroup;
    public TextView badgeTextView;
    public View rightEntryView;
    public View leftEntryView;
    public UltraViewPager bannerPager;
    public TextView bannerTitleText, bannerIndexText;
    public RelativeLayout locationReminderLayout;
    public ImageView locationReminderClose;
    public TextView locationSettingsText;
    public UltraViewPager careViewPager;
    public List<CareSendBean> careItems;
    public HomeCareDetailAdapter careAdapter;
    public AutoVerticalScrollTextView noticeScrollText;
    public ImageView refreshIcon;
    public ImageView weatherIcon;
    public TextView weatherTextView;
    public SelfRecyclerView newsRecycler;
    public NewsListAdapter newsListAdapter;
    public final ArrayList<NewsItem> newsItems = new ArrayList<>();
    public ApplicationMenuAdapter menuAdapter;
    public final List<ApplicationMenuBean> menuItems = new ArrayList<>();
    public SelfRecyclerView menuRecycler;
    public ImageView badgeImageView;
    public TextView menuTextOne, menuTextTwo, menuTextSix, menuTextThree, menuTextFour, menuTextFive, menuTextSeven;
    public TextView labelText, valueText, stepsText, mileageText, durationText;
    public TextView scoreTextView, moreNewsText;
    /**
     * Resource ids read by index in initData's loop; only the first bannerCount entries are used.
     */
    public int[] bannerIndicatorIds = new int[]{2131296914, 2131296915, 2131296916, 2131296913};
    public int[] bannerIconIds = new int[]{2131231300, 2131231301, 2131231302, 2131231299};
    public int[] careTextIds = new int[]{2131297434, 2131297435, 2131297436, 2131297433};
    public int bannerIndex = 0;
    public HomeMenuRouter menuDialogHelper;
    public NamedPrefs menuConfigStore;
    /**
     * Replaced in initData by the user's duty type. It is then sent with the points query and the
     * ranking query in onResume.
     */
    public String dutyType = "01";
    /**
     * Labels for steps, mileage and duration. They are index-aligned with statValues and shown one
     * at a time by updateStatLabel.
     */
    public String[] statLabels = new String[]{"步数", "里程", "时长", "步数"};
    /**
     * Index 0 holds steps, index 1 mileage and index 2 duration, all as strings. hasSportData
     * treats an array of all "0" as having no data.
     */
    public String[] statValues = new String[]{"0", "0", "0", "0"};
    /**
     * The cycle index is taken modulo this value, so only slots 0 to 2 are ever shown; for
     * example, statCycleIndex 7 gives 7 % 3 = 1, which is mileage.
     */
    public int statCount = 3;
    public int statCycleIndex = 0;
    /**
     * The same list instance is given to the banner adapter, so clearing and refilling it in
     * loadBanners changes what the pager shows after refresh.
     */
    public final ArrayList<HomeBannerItem> bannerItems = new ArrayList<>();

    public TextView taskTypeOneText;
    public TextView taskTypeTwoText;
    public TextView taskTypeThreeText;

    @SuppressLint("InlinedApi")
    @Override
    public void initParams() {
        // Looks up the views that initListener and initData use later, so it has to run before
        // both.
        initTaskTypes();
        initStatGrid();
        initMenuTexts();
    }


    private void initTaskTypes() {
        taskTypeOneText = findView(R.id.task_type_one_text);
        taskTypeTwoText = findView(R.id.task_type_two_text);
        taskTypeThreeText = findView(R.id.task_type_three_text);
    }

    private void initStatGrid() {
        RelativeLayout statGrid = findView(R.id.homeStatGrid);
        weatherTextView = findView(R.id.weather_text_view);
        weatherIcon = findView(R.id.weather_icon);
        menuTextOne = findView(R.id.homeStatOneText);
        menuTextTwo = findView(R.id.homeStatTwoText);
        menuTextThree = findView(R.id.homeStatThreeText);
        badgeTextView = findView(R.id.digital_city_manager_nine);
        menuTextSix = findView(R.id.digital_city_manager_six);
        badgeImageView = findView(R.id.badgeImageView);
        TextView statOneValue = findView(2131298151);
        TextView statTwoValue = findView(2131298129);
        TextView statThreeValue = findView(2131298131);
        TextView statFourValue = findView(2131298104);
        TextView statFiveValue = findView(2131298115);
        TextView statSixValue = findView(2131298106);
        // stepsText, mileageText and durationText show the raw figures set by setStepsCount and
        // setDutyTime. labelText and valueText show the single figure chosen by updateStatLabel.
        stepsText = findView(2131298089);
        valueText = findView(2131298090);
        labelText = findView(2131298091);
        mileageText = findView(2131297988);
        durationText = findView(2131297975);
    }

    private void initMenuTexts() {
        menuTextFour = findView(R.id.homeQuickMenuOneText);
        menuTextFive = findView(R.id.homeQuickMenuTwoText);
        leftEntryView = findView(R.id.homeEntryLeft);
        rightEntryView = findView(R.id.homeEntryRight);
        bannerPager = findView(R.id.home_ultra_pager);
        bannerTitleText = findView(R.id.home_banner_title);
        bannerIndexText = findView(R.id.home_banner_index);
        TextView shortcutHubText = findView(R.id.digital_city_manager_four);
        TextView dailyText = findView(R.id.digital_city_manager_twelve);
        LinearLayout dailyLayout = findView(R.id.case_layout);
        refreshIcon = findView(R.id.refresh_icon);
        noticeScrollText = findView(R.id.homeMarqueeText);
        // The scrolling notice text gets its color and size here, before any notices are loaded
        // into it.
        noticeScrollText.setTextColor(getResources().getColor(R.color.itemValue));
        noticeScrollText.setTextSize(15);
        menuTextSeven = findView(R.id.digital_city_manager_seven);
        locationReminderLayout = findView(R.id.home_location_reminder);
        locationReminderClose = findView(R.id.home_location_reminder_close);
        locationSettingsText = findView(R.id.settingTxt);
        TextView integralRuleText = findView(R.id.scoreTxt);
        // Passes this fragment as the BooleanCallback, so GPS state changes arrive in onBoolean
        // and show or hide the location reminder.
        locationHelper = new GpsStatusWatcher(getContext(), this);
    }

    @Override
    public void initListener() {
        // Each of these views is handled by onClick, which switches on the view id. Ids with no
        // branch there do nothing.
        menuTextOne.setOnClickListener(this);
        menuTextTwo.setOnClickListener(this);
        menuTextThree.setOnClickListener(this);
        badgeTextView.setOnClickListener(this);
        menuTextSix.setOnClickListener(this);
        menuTextFour.setOnClickListener(this);
        menuTextFive.setOnClickListener(this);
        leftEntryView.setOnClickListener(this);
        rightEntryView.setOnClickListener(this);
        refreshIcon.setOnClickListener(this);
        menuTextSeven.setOnClickListener(this);
        badgeImageView.setOnClickListener(this);
        locationReminderClose.setOnClickListener(this);
        locationSettingsText.setOnClickListener(this);
        // The click is bound to each label's parent row. It opens the task list with type 1, 2 or
        // 3 and request code 11.
        getParentView(taskTypeOneText).setOnClickListener(v -> startActivityMaybeForResult(getHostActivity(), TaskListNewActivity.class, ViewHelper.bundleOf("type", 1), 11));
        getParentView(taskTypeTwoText).setOnClickListener(v -> startActivityMaybeForResult(getHostActivity(), TaskListNewActivity.class, ViewHelper.bundleOf("type", 2), 11));
        getParentView(taskTypeThreeText).setOnClickListener(v -> startActivityMaybeForResult(getHostActivity(), TaskListNewActivity.class, ViewHelper.bundleOf("type", 3), 11));
    }

    public final void recordTracePoint() {
        // Tries currentLocation first, then the application's position. If both are null, no point
        // is recorded.
        Point position = currentLocation;
        if (position == null) {
            position = getBaseApplication().getCurrentPosition();
            if (position == null) {
                return;
            }
        }

        TracePoint tracePoint = new TracePoint();
        // The map point's Y is stored as latitude and X as longitude, both as decimal strings.
        tracePoint.setLatitude(String.valueOf(position.getY()));
        tracePoint.setLongitude(String.valueOf(position.getX()));
        // The point is stamped with the current time to the second, not with the time the location
        // was fixed.
        tracePoint.setCreateTime(DateUtils.formatDateTimeSeconds(System.currentTimeMillis()));

        // This runs on the scheduler thread while uploadLocation's callback removes points on the
        // main thread, so both sides lock traceData. containsPoint keeps an equal point from being
        // added twice.
        synchronized (traceData) {
            if (!traceData.containsPoint(tracePoint)) {
                traceData.addPoint(tracePoint);
            }
        }
    }

    public void uploadSportData(boolean force) {
        // All-zero figures produce no request.
        if (!hasSportData()) {
            return;
        }

        long currentTime = System.currentTimeMillis();
        // Throttle: if the last save was at 100000 ms, a call at 130000 ms gives 30000 < 40000 and
        // returns. force bypasses the check.
        if (!force && currentTime - lastSportSaveTime < 40000) {
            return;
        }
        // The time is recorded before the request, so a failed request still holds off the next
        // non-forced save for 40 seconds.
        lastSportSaveTime = currentTime;

        SportData sportData = new SportData();
        // statValues[0] is always written from an int in setStepsCount, so it parses back to that
        // count.
        sportData.setStepsCount(Integer.parseInt(statValues[0]));
        sportData.setMileage(statValues[1]);
        sportData.setDuration(statValues[2]);

        // The response is not checked, and the figures are sent again only after the throttle
        // window.
        apiService.saveSportData(sportData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber() {
                    @Override
                    public void handleResponse(Object response) {
                        BaseResponse<Object> data = (BaseResponse<Object>) response;
                    }
                });
    }

    public final void showBannerPage(int position) {
        // For example, position 1 with 4 banners gives "2/4", with the current number in red at a
        // larger size.
        String format = "<font color='#D72928' size='40px'>%s</font><font color='#333333' size='22px'>/%s</font>";
        String pageHtml = String.format(format, (position + 1), bannerItems.size());
        bannerIndexText.setText(Html.fromHtml(pageHtml));
        bannerIndex = position;
        // position must be below bannerItems.size(); loadBanners calls this only when the list is
        // non-empty.
        bannerTitleText.setText(bannerItems.get(position).getTitle());
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initData() {
        // The logged-in user is read from preferences under "userRes". Later branches depend on
        // whether the user is professional or in city management.
        currentUser = preferences.getWithDefault("userRes", User.class, null);
        if (!currentUser.isProfessional()) {
            // All three tasks share the pool's one thread, so they run one at a time. An initial
            // delay of 0 runs each of them once right away.
            ScheduledThreadPoolExecutor threadPool = new ScheduledThreadPoolExecutor(1, ViewHelper.namedThreadFactory("location-nwe-schedule-pool-%d", true));
            traceExecutor = threadPool;
            tracePointFuture = threadPool.scheduleAtFixedRate(this::recordTracePoint, 0, 15, TimeUnit.SECONDS);
            // The 60-second period sits just above uploadLocation's 55-second window, so each
            // scheduled call passes the throttle even with some drift.
            locationUploadFuture = threadPool.scheduleAtFixedRate(() -> uploadLocation(false), 0, 60, TimeUnit.SECONDS);
            // refreshStatLabel runs on the scheduler thread and hands the view update to the UI
            // thread.
            labelRotateFuture = threadPool.scheduleAtFixedRate(this::refreshStatLabel, 0, 10, TimeUnit.SECONDS);
            QBadgeView badgeView = new QBadgeView(getHostActivity());
            badgeView.bindTarget(badgeTextView)
                    .setBadgeBackgroundColor(getResources().getColor(R.color.red))
                    .setBadgeGravity(Gravity.END | Gravity.TOP)
                    .setGravityOffset(14f, 0f, true);
        }

        // Online status is checked for every user, professional or not, on its own single-thread
        // pool.
        onlineExecutor = new ScheduledThreadPoolExecutor(1, ViewHelper.namedThreadFactory("online-new-schedule-pool-%d", true));
        onlineStatusFuture = onlineExecutor
                .scheduleAtFixedRate(this::reportOnlineStatus, 0, 2, TimeUnit.MINUTES);

        // Forced so that the first load ignores the one-hour check; onHiddenChanged later calls it
        // unforced.
        loadWeather(true);

        scoreTextView = findView(R.id.digital_city_manager);
        findView(com.talmerex.base.R.id.search_go_btn).setOnClickListener(this);

        findView(R.id.iv_saoyisao).setOnClickListener(this);
        scoreTextView.setOnClickListener(this);

        // Binds indicator and text views into parallel arrays: slot i takes bannerIndicatorIds[i]
        // and careTextIds[i].
        for (int i = 0; i < bannerCount; i++) {
            careImageViews[i] = this.findView(bannerIndicatorIds[i]);
            careTextViews[i] = this.findView(careTextIds[i]);
        }

        TextView rankText = findView(R.id.digital_city_manager_eight);
        rankText.setOnClickListener(this);

        //关怀信息..
        dutyType = currentUser.getDutyType();
        careViewPager = findView(R.id.case_list);
        careRadioGroup = findView(R.id.radio_group_views);
        TextView tvTitle = findView(R.id.care_title);
        careItems = new ArrayList<>();
        careAdapter = new HomeCareDetailAdapter(careItems);
        careAdapter.setOnItemClickListener(position -> {
        });
        careViewPager.setAdapter(careAdapter);
        careViewPager.setOnPageChangeListener(new CarePageChangeListener(this));
        // Care items page horizontally in an infinite loop, advancing every 90 seconds.
        setupCarePager();

        new QBadgeView(getHostActivity())
                .bindTarget(badgeImageView)
                .setBadgeBackgroundColor(getResources().getColor(R.color.red))
                .setBadgeGravity(Gravity.END | Gravity.TOP)
                .setBadgeTextSize(10f, true)
                .setGravityOffset(0f, 0f, true);

        HomeViewPagerAdapter bannerAdapter = new HomeViewPagerAdapter(bannerItems);
        // The guard keeps the modulo below from dividing by zero when no banners are loaded.
        bannerAdapter.setOnItemClickListener(position -> {
            if (bannerItems.size() > 0) {
                // The infinite-loop pager can report positions past the list size; for example,
                // position 7 with 3 banners maps to banner 1.
                int realPosition = position % bannerItems.size();
                HomeBannerItem bannerItem = bannerItems.get(realPosition);
                Bundle bundle = new Bundle();
                bundle.putString("url", bannerItem.getSrc());
                startActivityWithBundle(getHostActivity(), RemoteWebPageActivity.class, bundle);
            }
        });
        bannerPager.setAdapter(bannerAdapter);
        bannerPager.setOnPageChangeListener(new MainPagerChangeListener(this));
        // Auto scroll is set up before the first load, and loadBanners turns it off again if fewer
        // than two banners arrive.
        setupBannerPager();
        loadBanners();

        bannerTitleText.setOnClickListener(new BannerClickListener(this));

        refreshSettings();
        menuRecycler = findView(R.id.homeQuickMenuRecycler);
        newsRecycler = findView(R.id.homeNewsRecycler);
        TextView newsTitleText = findView(R.id.newEventText);
        moreNewsText = findView(R.id.home_my_feed_more_one);
        moreNewsText.setOnClickListener(this);

        // Two-column news grid with 10 dp spacing. The adapter is given the same newsItems list
        // that the news subscriber fills.
        GridLayoutManager gridLayoutManager = new NonScrollGridLayoutManager(MainHomeTabFragment.this, getBaseActivity(), 2);
        newsRecycler.setLayoutManager(gridLayoutManager);
        newsRecycler.addItemDecoration(new GridSpacingItemDecoration(2, AppUtils.dipToPxSystem(10), true));
        newsListAdapter = new NewsListAdapter(getBaseActivity(), newsItems,2);
        newsRecycler.setAdapter(newsListAdapter);

        menuRecycler = findView(R.id.homeQuickMenuRecycler);
        // Four-column quick menu with 15 dp spacing. Items come from onResume, and clicks go to
        // onMenuItemClick.
        GridLayoutManager gridLayoutManager2 = new GridLayoutManager(getBaseActivity(), 4);
        menuRecycler.setLayoutManager(gridLayoutManager2);
        menuRecycler.addItemDecoration(new GridSpacingItemDecoration(4, AppUtils.dipToPxSystem(15), true));
        //加入适配器并设置监听事件
        menuAdapter = new ApplicationMenuAdapter(getBaseActivity(), menuItems, 2);
        // Sorting is turned off on the home grid; order comes from the sorted field in onResume.
        menuAdapter.setSortable(false);
        menuAdapter.setOnItemClickListener(this::onMenuItemClick);
        menuRecycler.setAdapter(menuAdapter);

        // Both callbacks read the reminder flag, which the close button sets to false. reset only
        // shows the reminder, when the flag is set and location is off. clearValue calls
        // onLocationGranted when location is on or the flag is off, and otherwise shows the
        // reminder.
        getBaseActivity().requestPermissionGroup804(new ValueHolder() {
            @Override
            public void reset() {
                Boolean check = preferences.getWithDefault("IS_SHOW_LOCATION_CHECK_AFTER_LOGIN", Boolean.class, null);
                if (check && !CommonUtils.isLocationEnabled(getHostActivity())) {
                    if (locationReminderLayout.getVisibility() != View.VISIBLE) {
                        locationReminderLayout.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void clearValue() {
                Boolean check = preferences.getWithDefault("IS_SHOW_LOCATION_CHECK_AFTER_LOGIN", Boolean.class, null);
                if (check) {
                    if (CommonUtils.isLocationEnabled(getHostActivity())) {
                        onLocationGranted();
                    } else {
                        if (locationReminderLayout.getVisibility() != View.VISIBLE) {
                            locationReminderLayout.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    onLocationGranted();
                }
            }
        });
    }

    public final void loadBanners() {
        JSONObject params = new JSONObject();
        // Asks for the first page of up to 6 banners with status true.
        params.put("pageSize", 6);
        params.put("pageNo", 1);
        params.put("status", true);
        apiService.getHomeBannerList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber() {
                    @Override
                    public void handleResponse(Object response) {
                        BaseResponse<PagingSearch<HomeBannerItem>> bannerResponse = (BaseResponse<PagingSearch<HomeBannerItem>>) response;
                        // Only code 0 counts as success; any other code leaves the banners as they
                        // were, with no message.
                        boolean isError = bannerResponse.getCode() != 0;
                        if (!isError) {
                            List<HomeBannerItem> banners = bannerResponse.getData().getRecords();
                            // A null record list keeps the previous banners but still refreshes
                            // the pager.
                            if (banners != null) {
                                bannerItems.clear();
                                bannerItems.addAll(banners);
                            }
                            bannerPager.refresh();
                            // With 0 or 1 banners the pager stops scrolling and hides its
                            // indicator. With 2 or more, the loop and 5-second scroll are applied
                            // again.
                            if (bannerItems.size() < 2) {
                                bannerPager.disableAutoScroll();
                                bannerPager.disableIndicator();
                            } else {
                                setupBannerPager();
                            }
                            // Shows the first banner's title and "1/n" index only when there is at
                            // least one banner.
                            if (bannerItems.size() > 0) {
                                showBannerPage(0);
                            }
                        }
                    }
                });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 10 comes from the location settings screen opened in onClick. The reminder
        // is hidden only if location is now on.
        if (requestCode == 10) {
            boolean check = CommonUtils.isLocationEnabled(getHostActivity());
            if (check) {
                locationReminderLayout.setVisibility(View.GONE);
            }
        }
    }

    @SuppressLint({"InlinedApi", "SetTextI18n"})
    @Override
    public void onClick(View view) {
        int viewId = view.getId();

        if (viewId == R.id.digital_city_manager) {
            //跳转我的积分
            openWebPage(getHostActivity(),"我的积分", Urls.scoreMyPoints);

        } else if (viewId == R.id.iv_saoyisao) {
            // Type 0 opens the custom scan screen after the permission request in startScan.
            startScan(0);
        } else if (viewId == com.talmerex.base.R.id.search_go_btn) {
            startActivity2(getBaseActivity(), SearchAppActivity.class);

        } else if (viewId == R.id.digital_city_manager_eight) {
            //跳转积分排行榜
            openWebPage(getHostActivity(), "积分排行榜",Urls.scoreRanking);

        } else if (viewId == R.id.home_my_feed_more_one) {
            startActivity2(getBaseActivity(), NewsListActivity.class);
        } else if (viewId == R.id.settingTxt) {
            // 跳转到GPS设置界面...
            Intent intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            // Uses request code 10 so that onActivityResult can recheck location on return.
            startActivityForResult(intent, 10);
        } else if (viewId == R.id.home_location_reminder_close) {
            //关闭提示
            preferences.put("IS_SHOW_LOCATION_CHECK_AFTER_LOGIN", false);
            // The event reaches onMessageEvent, which hides the reminder layout in this fragment
            // and in any other registered subscriber.
            ViewHelper.postMessage("EVENT_CLOSE_ADDRESS_REMINDERS", EventBus.getDefault());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The marquee is stopped and its handler dropped, so it posts nothing after the fragment
        // is gone.
        if (noticeMarquee != null) {
            noticeMarquee.stop();
            noticeMarquee.handler = null;
        }

        // cancel(true) interrupts a task that is already running, and shutdownNow below also drops
        // any pending runs.
        if (locationUploadFuture != null) locationUploadFuture.cancel(true);
        if (tracePointFuture != null) tracePointFuture.cancel(true);
        if (onlineStatusFuture != null) onlineStatusFuture.cancel(true);
        if (extraFuture != null) extraFuture.cancel(true);
        if (labelRotateFuture != null) labelRotateFuture.cancel(true);
        if (traceExecutor != null) traceExecutor.shutdownNow();
        if (onlineExecutor != null) onlineExecutor.shutdownNow();
        if (locationHelper != null) locationHelper.stop();

        // Matches the registration in onStart.
        EventBus.getDefault().unregister(this);
        GSYVideoManager.releaseAllVideos();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the tab is shown again, data is refreshed. Weather and notices are unforced, so
        // their one-hour checks apply. An exception is logged instead of stopping the remaining
        // steps.
        if (!hidden) {
            try {
                loadBanners();
                refreshSettings();
                loadWeather(false);
                loadNotices(false);
                if (!currentUser.isProfessional()) {
                }
            } catch (Exception e) {
                Logger.instance.error(e);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_main_home;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BusMessageEvent event) {
        // Only the reminder-closing message has an effect here.
        if ("EVENT_CLOSE_ADDRESS_REMINDERS".equals(event.getMessage())) {
            if (locationReminderLayout.getVisibility() != View.GONE) {
                locationReminderLayout.setVisibility(View.GONE);
            }
        } else if ("PROFESSION_EVENT_REFRESH".equals(event.getMessage())) {

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops any playing video while the fragment is paused.
        AppUtils.pauseVideo();
    }

    @SuppressLint({"InlinedApi", "NotifyDataSetChanged", "SetTextI18n"})
    @Override
    public void onResume() {
        super.onResume();
        // Every resume sends requests again for the token, banners, care list, points, ranking and
        // news; none of them is throttled.
        refreshSettings();

        // The city management token is requested only for users in city management, whose location
        // uploads also go through sendSolveRoPoints.
        if (currentUser.isSolveRoManagement()){
            apiService.getCityManagerToken()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CityManagerTokenSubscriber(this));
        }

        // 加载横幅列表信息..
        loadBanners();

        apiService.queryCareSendList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CareListCallback(this));

        //我的积分
        HashMap<String, String> params = new HashMap<>();
        params.put("dutyType",dutyType);
        params.put("userId",currentUser.getPid());
        //APP我的积分
        apiService.queryUserPoint(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new IntegralPointSubscriber2(MainHomeTabFragment.this));
        //积分排行榜
        String dutyType = this.dutyType;
        apiService.integralRank(dutyType,2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new IntegralRankSubscriber(MainHomeTabFragment.this));
        //新闻
        JSONObject jsonObject = new JSONObject();
        // Asks for the first 4 news items with status true.
        jsonObject.put("pageNo",1);
        jsonObject.put("pageSize",4);
        jsonObject.put("status",true);
        apiService.getAllListForApp(jsonObject)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MainHomeNewsSubscriber(MainHomeTabFragment.this));

        if (menuConfigStore == null) {
            // Created once and reused on later resumes.
            menuConfigStore = new NamedPrefs(getBaseActivity(), "MENU_EDIT_CONFIGHOME");
        }
        String menuJson = menuConfigStore.getString("MENU_TYPEHOME");

        // When nothing has been saved under MENU_TYPEHOME, the full menu bundled in the assets
        // file ToolsBoxHomeAll.json is used.
        if (AppUtils.isEmpty(menuJson)) {
            menuJson = CommonUtils.readAssetFile("ToolsBoxHomeAll.json", getBaseActivity().getApplicationContext());//读取assets下文件
        }
        List<ApplicationMenuBean> appList = new Gson().fromJson(menuJson, new MenuListTypeToken(MainHomeTabFragment.this).getType());//用TypeToken转换json串
        // Ascending by the sorted field; for example, values 3, 1, 2 come out as 1, 2, 3.
        Collections.sort(appList, (o1, o2) -> o1.sorted - o2.sorted);
        if (menuItems != null) {
            menuItems.clear();
            for (ApplicationMenuBean bean : appList) {
                // Only entries with isState true appear on the home grid, in the sorted order.
                if (bean.isState)
                    menuItems.add(bean);
            }
        }
        //刷新列表
        if (menuAdapter != null)
            menuAdapter.notifyDataSetChanged();

        Activity activity = getHostActivity();
        if (activity != null) {
            // Passes the host activity's online time to setDutyTime, which refreshes the duration
            // figure and may trigger a sport upload.
            setDutyTime(((MainCaseTabA) activity).getOnlineTime());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The check stops a second registration when onStart runs again without a matching
        // onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }


    /**
     * Any Throwable is caught because a scheduleAtFixedRate task that throws is never run again;
     * catching it keeps the 2-minute check going.
     */
    public final synchronized void reportOnlineStatus() {
        try {
            OnlineStatus.getInstance().checkOnline(apiService);
        } catch (Throwable e) {
        }
    }

    public boolean hasSportData() {
        // Returns true as soon as any figure differs from "0", including the unused fourth slot.
        for (String s : statValues) {
            if (!"0".equals(s)) {
                return true;
            }
        }
        return false;
    }

    public void updateStatLabel() {
        // Shows the slot at statCycleIndex modulo statCount, then advances. For example, index 4
        // shows slot 1 (mileage) and leaves 5.
        labelText.setText(statLabels[statCycleIndex % statCount]);
        valueText.setText(statValues[statCycleIndex % statCount]);
        statCycleIndex++;
    }

    public void refreshStatLabel() {
        // Called from the scheduler thread, so the view changes are posted to the UI thread.
        getBaseActivity().runOnUiThread(this::updateStatLabel);
    }

    public final void setupBannerPager() {
        // Horizontal infinite loop, advancing every 5 seconds.
        bannerPager.setScrollMode(UltraViewPager.ScrollMode.HORIZONTAL);
        bannerPager.setInfiniteLoop(true);
        bannerPager.setAutoScroll(5000);
    }

    public final void setupCarePager() {
        careViewPager.setScrollMode(UltraViewPager.ScrollMode.HORIZONTAL);
        careViewPager.setInfiniteLoop(true);
        // The care pager advances every 90 seconds.
        careViewPager.setAutoScroll(1000 * 90);
    }

    // 通知公告列表..
    public final void loadNotices(boolean force) {
        Long lastVisitTime = preferences.getWithDefault("HOME_NOTICE_LAST_UPDATE_TIME", Long.class, 0L);
        // A non-forced call returns when AppUtils2.isWithinOneHour treats the stored time as
        // recent.
        if (!force && AppUtils2.isWithinOneHour(lastVisitTime)) {
            return;
        }

        // The time is stored before the request, so a failed request also waits out the interval.
        preferences.put("HOME_NOTICE_LAST_UPDATE_TIME", System.currentTimeMillis());

        apiService.getContent(1, 3)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber() {
                    @Override
                    public void handleResponse(Object response) {
                        BaseResponse<PagingSearch<Notice>> noticesResponse = (BaseResponse<PagingSearch<Notice>>) response;
                        boolean isError = noticesResponse.getCode() != 0;
                        if (!isError) {
                            List<Notice> noticeList = noticesResponse.getData().getRecords();
                            if (noticeList != null) {
                                notices.clear();
                                notices.addAll(noticeList);

                                ArrayList<CharSequence> marqueeTexts = new ArrayList<>();
                                for (Notice n : notices) {
                                    marqueeTexts.add(n.getTitle());
                                }

                                // The scroller is stopped before its texts are replaced and then
                                // restarted, so it begins on the new list.
                                if (noticeMarquee != null) {
                                    noticeMarquee.stop();
                                    noticeMarquee.texts = marqueeTexts;
                                    noticeMarquee.startScroll();
                                }
                            }
                        }
                    }
                });
    }

    public final void loadWeather(boolean force) {
        // Same one-hour check as loadNotices, kept under its own preference key.
        Long lastVisitTime = preferences.getWithDefault("HOME_WEATHER_LAST_UPDATE_TIME", Long.class, 0L);
        if (!force && AppUtils2.isWithinOneHour(lastVisitTime)) {
            return;
        }

        preferences.put("HOME_WEATHER_LAST_UPDATE_TIME", System.currentTimeMillis());

        // The area code comes from the weatherCode string resource.
        apiService.getWeatherInfoByCode(getString(R.string.weatherCode))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber() {
                    @Override
                    public void handleResponse(Object response) {
                        BaseResponse<WeatherInfoBean> weatherResponse = (BaseResponse<WeatherInfoBean>) response;
                        boolean isError = weatherResponse.getCode() != 0;
                        if (isError) {
                            CommonUtils.showToast(weatherResponse.getMsg());
                        } else {
                            WeatherInfoBean weatherInfoBean = weatherResponse.getData();
                            if (weatherInfoBean != null) {
                                // Default icon, used when the description mentions rain but no
                                // matched intensity.
                                int weatherIconRes = R.mipmap.weather_qingzhuangtai;
                                String weatherDesc = weatherInfoBean.getWeather();
                                if (AppUtils.hasText(weatherDesc)) {
                                    // Checks go in order, so a description with both 晴 and 云 gets
                                    // the clear-sky icon because 晴 is tested first.
                                    if (weatherDesc.contains("晴")) {
                                        weatherIconRes = R.mipmap.weather_qing;
                                    } else if (weatherDesc.contains("云")) {
                                        weatherIconRes = R.mipmap.weather_yin;
                                    } else if (weatherDesc.contains("雨")) {
                                        if (weatherDesc.contains("小雨")) {
                                            weatherIconRes = R.mipmap.weather_xiaoyu;
                                        } else if (weatherDesc.contains("中雨")) {
                                            weatherIconRes = R.mipmap.weather_zhongyu;
                                        } else if (weatherDesc.contains("大雨")) {
                                            weatherIconRes = R.mipmap.weather_dayu;
                                        } else if (weatherDesc.contains("暴雨")) {
                                            weatherIconRes = R.mipmap.weather_baoyu;
                                        } else {
                                            // 雷阵雨及其他降雨保持默认图标
                                            weatherDesc.contains("雷阵雨");
                                        }
                                    } else if (weatherDesc.contains("雾")) {
                                        weatherIconRes = R.mipmap.weather_wu;
                                    } else if (weatherDesc.contains("雪")) {
                                        weatherIconRes = R.mipmap.weather_xue;
                                    } else {
                                        // Any other description gets the same icon as cloudy.
                                        weatherIconRes = R.mipmap.weather_yin;
                                    }
                                } else {
                                    // An empty description is replaced by the word 天气 so that the
                                    // text line still reads sensibly.
                                    weatherInfoBean.setWeather("天气");
                                    weatherIconRes = R.mipmap.weather_yin;
                                }
                                weatherIcon.setImageResource(weatherIconRes);
                                // For example, "晴" and 25 show as "晴 25℃".
                                weatherTextView.setText(String.format("%s %s℃", weatherInfoBean.getWeather(), weatherInfoBean.getTemperature()));
                            }
                        }
                    }
                });
    }

    @Override
    public void onBoolean(boolean isClose) {
        // Called by GpsStatusWatcher. true hides the reminder; false shows it only if the reminder
        // flag is still set.
        if (isClose) {
            if (locationReminderLayout.getVisibility() != View.GONE) {
                locationReminderLayout.setVisibility(View.GONE);
            }
        } else {
            if (locationReminderLayout.getVisibility() != View.VISIBLE) {
                Boolean check = preferences.getWithDefault("IS_SHOW_LOCATION_CHECK_AFTER_LOGIN", Boolean.class, null);
                if (check) {
                    locationReminderLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Here this only pauses video.
     */
    public void hideLoading() {
        AppUtils.pauseVideo();
    }

    /**
     * Synchronized on the fragment, separately from the traceData lock, so a forced call and the
     * scheduled call cannot both pass the throttle at once.
     */
    public final synchronized void uploadLocation(boolean force) {
        final long currentTime = System.currentTimeMillis();
        // Non-forced calls within 55 seconds of the last upload return without sending.
        if (!force && currentTime - lastLocationUploadTime < 55000) {
            return;
        }
        // The time is set before the empty check, so an empty buffer still starts a new 55-second
        // window.
        lastLocationUploadTime = currentTime;

        if (traceData.isEmpty()) return;

        final List<TracePoint> pointList;
        synchronized (traceData) {
            // A snapshot is copied under the lock, so the network request runs outside it and
            // recordTracePoint can keep adding points.
            pointList = new ArrayList<>(traceData.getPointList());
        }

        // 数字城管上报坐标
        if (currentUser.isSolveRoManagement()) {
            // City management users also send the first buffered point to the city management
            // endpoint.
            sendSolveRoPoints(pointList);
        }

        apiService.postLatLngList(pointList)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber() {
                    @Override
                    public void handleResponse(Object response) {
                        BaseResponse<Object> locationResponse = (BaseResponse<Object>) response;
                        // The sent points are removed only when a response arrives. Points added
                        // by recordTracePoint after the post are kept for the next upload.
                        synchronized (traceData) {
                            traceData.getPointList().removeAll(pointList);
                        }
                    }
                });

    }


    public final void sendSolveRoPoints(List<TracePoint> pointList) {
        if (pointList != null && pointList.size() > 0) {
            // Only the first point of the snapshot is sent.
            TracePoint point = pointList.get(0);
            String baiduX = point.getLatitude();
            String baiduY = point.getLongitude();
            if (!TextUtils.isEmpty(baiduX) && !TextUtils.isEmpty(baiduY)) {
                // The latitude string is passed first and the longitude second, converted from
                // WGS-84 to GCJ-02.
                MapCoordTransform.Coordinate coordinate = MapCoordTransform.wgs84ToGcj02(Double.parseDouble(baiduX), Double.parseDouble(baiduY));
                SolveRoManagementSendPointBean messageBean = new SolveRoManagementSendPointBean();
                messageBean.setObLoginName(currentUser.getUsername());
                List<SolveRoManagementSendPointBean.ListBean> list = new ArrayList<>();
                SolveRoManagementSendPointBean.ListBean itemBean = new SolveRoManagementSendPointBean.ListBean();
                itemBean.setBaiduX(coordinate.latitude);
                itemBean.setBaiduY(coordinate.longitude);
                // The GPS date is the current time turned into a UTC timestamp, not the point's
                // own creation time.
                itemBean.setGpsDate(DateUtils.formatUtcTimestamp(DateUtils.formatDateTimeSeconds(System.currentTimeMillis())));
                list.add(itemBean);
                messageBean.setList(list);
                // Uses the token stored under "CityManagerToken" in preferences.
                apiService.sendObPoint(Urls.ECOLOGY_SEND_POINT, messageBean, preferences.getString("CityManagerToken"))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SolveRoPointSubscriber(this));
            }
        }
    }

    @SuppressLint("SetTextI18n")
    public void setDutyTime(String time) {
        // Professional users have no step or duration display, so nothing is stored or uploaded
        // for them.
        if (!currentUser.isProfessional()) {
            durationText.setText(time);
            statValues[2] = time;
            // When the cycle's next slot is duration, it is shown at once; for example,
            // statCycleIndex 5 shows slot 2 and becomes 6.
            if (statCycleIndex % statCount == 2) {
                updateStatLabel();
            }
            // Unforced, so this is limited by the 40-second window.
            uploadSportData(false);
        }
    }

    @SuppressLint("SetTextI18n")
    public void setStepsCount(int steps) {
        if (!currentUser.isProfessional()) {
            stepsText.setText(steps + "");
            mileageText.setText(CommonUtils.stepsToMileage(steps));
            statValues[0] = steps + "";
            statValues[1] = CommonUtils.stepsToMileage(steps);
            // When the next slot is steps or mileage, it is shown at once; for example, index 3
            // shows steps and index 4 shows mileage.
            if (statCycleIndex % statCount != 2) {
                updateStatLabel();
            }
            uploadSportData(false);
        }
    }

    public final void onMenuItemClick(int position) {
        ApplicationMenuBean item = menuItems.get(position);
        // Items marked isUnClick ignore taps.
        if (item.isUnClick) {
            return;
        }
        // Dispatches on the item's code label. Any label without a case here goes to
        // HomeMenuRouter.
        switch (item.codeVal) {
            case "我要上报":
                // The report screen gets type 0 and the PAGE value passed here.
                Bundle reportBundle = ViewHelper.bundleOfTwo("type", 0, "PAGE", 4097);
                startActivityWithBundle(getBaseActivity(), ReportEventActivity.class, reportBundle);
                break;
            case "我要采集":
                // Both this case and the next open SingleFragmentActivity, with PAGE 0 or 1 and a
                // title from resources.
                Bundle bundle = ViewHelper.bundleOf("PAGE", 0);
                bundle.putString("title", getString(R.string.wypac));
                startActivityWithBundle(getBaseActivity(), SingleFragmentActivity.class, bundle);
                break;
            case "我要巡查":
                Bundle patrolBundle = ViewHelper.bundleOf("PAGE", 1);
                patrolBundle.putString("title", getString(R.string.wyxc));
                startActivityWithBundle(getBaseActivity(), SingleFragmentActivity.class, patrolBundle);
                break;
            case "暂存箱":
                startActivity2(getBaseActivity(), TemporaryBoxActivity.class);
                break;
            case "工作日历":
                BaseActivity ac = getBaseActivity();
                // The calendar entry only switches to tab 1 when the host is MainCaseTabA;
                // otherwise it does nothing.
                if (ac instanceof MainCaseTabA) {
                    ((MainCaseTabA) ac).switchTab(1);
                }
                break;
            case "通知通告":
                Bundle b = ViewHelper.bundleOf("PAGE", 1);
                startActivityWithBundle(getBaseActivity(), MultiListActivity.class, b);
                break;
            case "其它":
                startActivity2(getBaseActivity(), ToolsBoxActivity.class);
                break;
            case "网格地图":
                startActivity2(getBaseActivity(), MapTdtActivity.class);
                break;
            case "签到":
                startActivity2(getBaseActivity(), SignInActivity.class);
                break;
            default:
                // The router is created on first use and reused.
                if (menuDialogHelper == null)
                    menuDialogHelper = new HomeMenuRouter(getBaseActivity());
                menuDialogHelper.navigate(item.codeVal);
        }
    }

    @Override
    public void initImmersionBar() {
        // statusBarDarkFont(false) keeps the status bar text and icons light.
        ImmersionBar.with(this).statusBarDarkFont(false).init();
    }

    public void onRefreshEnd() {

    }

    // 0：自定义扫码界面，1：华为默认扫码界面
    public void startScan(int scanType) {
        // The scan screen opens only from the permission callback's clearValue.
        getBaseActivity().requestPermissionGroup801(new ValueHolder() {
            @Override
            public void clearValue() {
                if (scanType == 0) {
                    startActivity2(getBaseActivity(), CustomScanActivity.class);
                } else if (scanType == 1) {
                    // 设置扫描界面参数
                    HmsScanAnalyzerOptions options = new HmsScanAnalyzerOptions.Creator().setHmsScanTypes(HmsScan.ALL_SCAN_TYPE).create();
                    // 直接调用拉起扫码界面方法，实现功能
                    ScanUtil.startScan(getBaseActivity(), 1, options);
                }
            }
        });
    }

    public void refreshSettings() {
    }

    public void onLocationGranted() {
    }


}
