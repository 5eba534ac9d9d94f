/*
 * Hosts a WebView that loads a page URL, shows a progress bar while the page loads, and swaps in a
 * tappable error layout when the main frame fails. The fragment registers itself with the page's
 * JavaScript as the "android" object, so page scripts can call the @JavascriptInterface methods
 * below. Each click call carries a tag (which panel), a value (which item) and optional JSON
 * params; the dispatcher turns these into a Bundle and opens a native activity. The pageUrl field,
 * set as each page starts, decides whether the bridge hands out the stored user id and token.
 * Views are looked up in initParams, and initData and initListener use them, so initParams has to
 * run first.
 */
package com.zenrira.bririlia.fragment;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.zenrira.bririlia.R;
import com.zenrira.bririlia.activity.BuildingListActivity;
import com.zenrira.bririlia.activity.CollectionAndPatrolListActivity;
import com.zenrira.bririlia.activity.DepartmentEventActivity;
import com.zenrira.bririlia.activity.GridPersonListActivity;
import com.zenrira.bririlia.activity.LeaderDataListActivity;
import com.zenrira.bririlia.activity.LeaderEventListActivity;
import com.zenrira.bririlia.activity.LeaderPatrolRecordActivity;
import com.zenrira.bririlia.activity.LeaderPersonAccessListActivity;
import com.zenrira.bririlia.activity.LeaderTaskListActivity;
import com.zenrira.bririlia.activity.MultiViewpagerActivity;
import com.zenrira.bririlia.activity.RemoteWebPageActivity;
import com.zenrira.bririlia.activity.TodayAttendenceActivity;
import com.zenrira.bririlia.activity.TodayCollectListActivity;
import com.zenrira.bririlia.activity.TodayEventListActivity;
import com.zenrira.bririlia.common.Urls;
import com.zenrira.bririlia.model.CollectionAndPatrolListBean;

import app.listener.ConsumeLongClickListener;
import app.listener.WebBridge;

import app.log.Logger;

/**
 * web页
 */
public class WebFragment extends BaseFragment implements WebBridge {
    /**
     * Created in initParams and configured in initData; the page's JavaScript reaches this
     * fragment through the "android" interface added there.
     */
    public WebView webView;
    public ProgressBar progressBar;
    public LinearLayout errorLayout;
    /**
     * Set from the arguments or from the host activity in initData, and loaded again when the
     * error layout is tapped. The geolocation prompt compares hosts against this URL.
     */
    public String currentUrl;
    /**
     * Updated on the UI thread in onPageStarted but read by passInfo2WebView, which the WebView
     * runs on its own JavaScript bridge thread; volatile makes the latest page visible to that
     * thread.
     */
    public volatile String pageUrl;

    /**
     * Set only for main-frame errors and consumed by the next onPageFinished, which clears it so
     * the following load starts without an error.
     */
    public boolean hasError;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_web;
    }

    @Override
    public void initData() {
        //1.准备赋值
        webView.setHorizontalScrollBarEnabled(false);//水平不显示
        webView.setVerticalScrollBarEnabled(false); //垂直不显示

        //1.开启JS
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);

        //2.设置支持加载本地的文件
        webView.getSettings().setAllowFileAccess(true);
        //3.设置编码集
        settings.setDefaultTextEncodingName("utf-8");

        //4.解决缩放的问题
        settings.setSupportZoom(true);

        //5.给JS绑定一个类，JS操作这个类对象
        webView.addJavascriptInterface(this, "android");

        //6.监听
        webView.setWebViewClient(webViewClient);
        //7.webview处理进度和标题的
        webView.setWebChromeClient(webChromeClient);

        //混合内容按兼容模式加载
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        //拿到传过来的数据
        Bundle args = getArguments();
        // With no arguments nothing is loaded, and the page stays blank until loadUrl is called
        // from outside.
        if (args != null) {
            currentUrl = args.getString("url");

            // When hosted by MultiViewpagerActivity, that activity's url field replaces the "url"
            // argument, even when the argument is present.
            if (getHostActivity() instanceof MultiViewpagerActivity) {
                MultiViewpagerActivity hostActivity = (MultiViewpagerActivity) getHostActivity();
                currentUrl = hostActivity.url;
            }
            loadUrl(currentUrl);
        }
    }

    /**
     * Ignores null or empty URLs and any URL that does not start with "http", so local or
     * javascript: URLs passed here never load.
     */
    public void loadUrl(String url) {
        if (webView != null && !TextUtils.isEmpty(url)) {
            if (url.startsWith("http") || url.startsWith("https")) {
                webView.loadUrl(url);
                // Queued right after the page load, this asks the page to reload itself, bypassing
                // the cache.
                webView.loadUrl("javascript:window.location.reload( true )");
            }
        }
    }

    /**
     * 监听
     */
    public final WebViewClient webViewClient = new WebViewClient() {

        // Recording the URL at page start, not at finish, means redirects and in-page navigations
        // move pageUrl, and the bridge's host check follows that change.
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            pageUrl = url;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            Logger.instance.debug("onPageFinished-->  %s", url);
            // The error flag is checked here rather than in onReceivedError because WebView still
            // finishes the load after an error. Hiding the WebView at this point keeps its own
            // error page from showing.
            if (hasError) {
                errorLayout.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                webView.setVisibility(View.GONE);
                // Clearing the flag here lets a retry from onClick show the content again if that
                // load succeeds.
                hasError = false;
            } else {
                //加载完毕显示数据
                errorLayout.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Failures in subresources such as images or scripts leave the page visible; only a
            // failed main document shows the error layout.
            if (request.isForMainFrame()) {
                hasError = true;
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling stops the load on any certificate error. In this state the main frame
            // usually shows nothing, and because hasError is not set here, onPageFinished treats
            // the load as successful.
            Logger.instance.debug("onReceivedSslError-->  %s", error.toString());
            // 证书无效时不继续加载
            handler.cancel();
        }
    };

    /**
     * Turns load progress into the progress bar's state and answers location requests from the
     * page.
     */
    public final WebChromeClient webChromeClient = new WebChromeClient() {

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            // 只允许本页所在的服务器使用定位，且不记住授权
            boolean allow = currentUrl != null && TextUtils.equals(android.net.Uri.parse(origin).getHost(), android.net.Uri.parse(currentUrl).getHost());
            callback.invoke(origin, allow, false);
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }

        //加载进度回调
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            Logger.instance.debug("onProgressChanged == %s", newProgress);
            // At 100 the bar is hidden; any lower value shows it with that progress, so a new load
            // makes the bar reappear.
            if (newProgress == 100) {
                //加载完毕，进度条消失
                progressBar.setVisibility(View.GONE);
            } else {
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }

        //加载标题回调
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            Logger.instance.debug("onReceivedTitle == %s", title);
        }
    };

    @Override
    public void initListener() {
        // The listener consumes long presses, so the WebView's text-selection and context menu do
        // not appear.
        webView.setOnLongClickListener(new ConsumeLongClickListener());//屏蔽长按
        // Clicks on the error layout go to this fragment's onClick, which retries the load.
        errorLayout.setOnClickListener(this);
    }


    @Override
    public void initParams() {
        // Turning off overscroll removes the edge glow and stretch effect when the page is
        // scrolled past its ends.
        webView = (WebView) findView(R.id.webView);
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        progressBar = (ProgressBar) findView(R.id.progressBar);
        errorLayout = (LinearLayout) findView(R.id.linearLayout_error);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.linearLayout_error) {
            errorLayout.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            // This retry calls the WebView directly, not loadUrl above, so it skips the
            // http-prefix check and the follow-up reload.
            webView.loadUrl(currentUrl);
        }
    }

    /**
     * JS 调用无参
     */
    @Override
    @JavascriptInterface
    public void onWebViewClicked(String tag, String value) {
        // Delegates with null params, so branches that need a JSON object get null here.
        onWebViewClicked(tag, value, null);
    }

    /**
     * JS 调用无参
     */
    @Override
    @JavascriptInterface
    public void onWebviewClicked(String tag, String value) {
        // An alternate spelling of the method name that forwards to onWebViewClicked, so pages can
        // call either name.
        onWebViewClicked(tag, value);
    }

    /**
     * Returns "userid#token" from preferences, for example "42#abc" for user id 42 and token abc,
     * but only when the current page's host equals Urls.getBaseIp(). Any other page, or no page
     * yet, gets an empty string.
     */
    @Override
    @JavascriptInterface
    public String passInfo2WebView() {
        // 登录信息只交给本应用服务器上的页面
        if (pageUrl == null || !TextUtils.equals(android.net.Uri.parse(pageUrl).getHost(), Urls.getBaseIp())) {
            return "";
        }
        return preferences.getString("userid") + "#" + preferences.getString("token");
    }

    /**
     * JS 调用 有参
     */
    @Override
    @JavascriptInterface
    public void onWebViewClicked(String tag, String value, String params) {
        // Runs on the WebView's bridge thread, not the UI thread; the activities started below are
        // launched from that thread.
        Logger.instance.debug("onWebViewClicked---> tag = " + tag + ", value = " + value + ", params =" + params);
        Bundle bundle = new Bundle();
        // params is parsed once up front, and every branch reads from this object. Branches that
        // call methods on it without a null check rely on the page sending a JSON object.
        JSONObject jsonObject = JSON.parseObject(params);
        // The tag picks the dashboard panel and the value picks the item within it. A tag that
        // matches no branch starts nothing.
        if ("gridPortrait".equals(tag)) {
            // Copies any non-empty dateType, startTime and endTime from params into the bundle
            // before the item-specific extras are added.
            putTimeParams(jsonObject, bundle);
            //网格画像
            bundle.putString("areaCode", preferences.getString("areaCodePortrait"));
            // Exact matches come first, then prefix matches in order. For example, the value
            // "patrol_task_daily" matches startsWith("patrol_task") here and opens the task list
            // with type 1. Values used with startsWith must be non-null.
            if ("building".equals(value)) {
                //建筑
                bundle.putString("title", "建筑物");
                bundle.putString("resCode", "building");
                startActivityWithBundle(getHostActivity(), BuildingListActivity.class, bundle);
            } else if ("rental".equals(value)) {
                //出租屋
                bundle.putString("id", "0202_tag");
                bundle.putString("title", "出租屋");
                bundle.putString("content", "house_base");//资源类型，固定写死
                bundle.putInt("PAGE", 4);
                startActivityWithBundle(getHostActivity(), CollectionAndPatrolListActivity.class, bundle);
            } else if ("floating_population".equals(value)) {
                //流动人口
                bundle.putString("title", "流动人口");
                bundle.putString("resCode", "person_base");
                bundle.putString("tag_code", "111");
                startActivityWithBundle(getHostActivity(), LeaderDataListActivity.class, bundle);
            } else if ("grid_person".equals(value)) {
                //网格员
                bundle.putString("title", "网格员");
                startActivityWithBundle(getHostActivity(), GridPersonListActivity.class, bundle);
            } else if (value.startsWith("collect_task")) {
                //采集任务
                bundle.putInt("type", 0);
                startActivityWithBundle(getHostActivity(), LeaderTaskListActivity.class, bundle);
            } else if (value.startsWith("patrol_task")) {
                //巡查任务
                bundle.putInt("type", 1);
                startActivityWithBundle(getHostActivity(), LeaderTaskListActivity.class, bundle);
            } else if (value.startsWith("event_record")) {
                //事件记录
                bundle.putInt("type", 0);
                startActivityWithBundle(getHostActivity(), LeaderEventListActivity.class, bundle);
            } else if (value.startsWith("high_frequency_event")) {
                //高频事件较多处
                bundle.putInt("type", 1);
                if (jsonObject != null) {
                    bundle.putString("bigTypeId", jsonObject.getString("key"));
                }
                startActivityWithBundle(getHostActivity(), LeaderEventListActivity.class, bundle);
            } else {
                //其他的资源
                bundle.putString("resCode", value);
                // Any value not matched above is passed through as resCode. Only these three codes
                // also get a title; other codes open the list without one.
                if ("person_base".equals(value)) {
                    //采集资源--实有人口
                    bundle.putString("title", "实有人口");
                } else if ("house_base".equals(value)) {
                    //采集资源--实有房屋
                    bundle.putString("title", "实有房屋");
                } else if ("company_base".equals(value)) {
                    //采集资源--实有法人
                    bundle.putString("title", "实有法人");
                }
                startActivityWithBundle(getHostActivity(), LeaderDataListActivity.class, bundle);
            }
        } else if ("jurisdictionOverview".equals(tag)) {
            //辖区概览
            bundle.putString("areaCode", preferences.getString("areaCode"));
            // Uses the "areaCode" preference, while the gridPortrait panel uses
            // "areaCodePortrait".
            if ("person_base".equals(value)) {
                //辖区概览--实有人口
                bundle.putString("title", "实有人口");
                bundle.putString("resCode", value);
                startActivityWithBundle(getHostActivity(), LeaderDataListActivity.class, bundle);
            } else if ("house_base".equals(value)) {
                //辖区概览--实有房屋
                bundle.putString("title", "实有房屋");
                bundle.putString("resCode", value);
                startActivityWithBundle(getHostActivity(), LeaderDataListActivity.class, bundle);
            } else if ("company_base".equals(value)) {
                //辖区概览--实有法人
                bundle.putString("title", "实有法人");
                bundle.putString("resCode", value);
                startActivityWithBundle(getHostActivity(), LeaderDataListActivity.class, bundle);
            } else if ("building".equals(value)) {
                //建筑
                bundle.putString("title", "建筑物");
                bundle.putString("resCode", "building");
                startActivityWithBundle(getHostActivity(), BuildingListActivity.class, bundle);
            } else if ("rental".equals(value)) {
                //出租屋
                bundle.putString("id", "0202_tag");
                bundle.putString("title", "出租屋");
                bundle.putString("content", "house_base");//资源类型，固定写死
                bundle.putInt("PAGE", 4);
                startActivityWithBundle(getHostActivity(), CollectionAndPatrolListActivity.class, bundle);
            } else if ("floating_population".equals(value)) {
                //流动人口
                bundle.putString("title", "流动人口");
                bundle.putString("resCode", "person_base");
                bundle.putString("tag_code", "111");
                startActivityWithBundle(getHostActivity(), LeaderDataListActivity.class, bundle);
            } else if ("important_unit".equals(value)) {
                //重点企业
                bundle.putString("title", "重点企业");
                bundle.putString("resCode", "company_base");
                bundle.putString("tag_code", "03030301");
                startActivityWithBundle(getHostActivity(), LeaderDataListActivity.class, bundle);
            } else if ("grid_person_distribute".equals(value)) {
                //网格员分布
                bundle.putString("title", "网格员");
                // Overwrites the areaCode set from preferences with the grid chosen on the page,
                // so the list opens for that grid.
                bundle.putString("areaName", jsonObject.getString("gridName"));
                bundle.putString("areaCode", jsonObject.getString("gridCode"));
                bundle.putString("role", jsonObject.getString("code"));
                bundle.putInt("type", 1);//进入网格员分布
                startActivityWithBundle(getHostActivity(), GridPersonListActivity.class, bundle);
            }

        } else if ("todayTheOverview".equals(tag)) {
            //今日概览
            if ("todayAttendence".equals(value)) {
                //今日考勤
                startActivity2(getHostActivity(), TodayAttendenceActivity.class);
            } else if ("dataCollection".equals(value)) {
                //采集统计
                bundle.putString("areaCode", preferences.getString("areaCode"));
                startActivityWithBundle(getHostActivity(), TodayCollectListActivity.class, bundle);
            } else if ("comprehensivePatrol".equals(value)) {
                //巡查统计
                bundle.putInt("from", 544);
                // This panel puts no time range into the bundle; only the area code goes along
                // with the fixed "from" value.
                bundle.putString("areaCode", preferences.getString("areaCode"));
                startActivityWithBundle(getHostActivity(), MultiViewpagerActivity.class, bundle);
            } else if ("todayEvent".equals(value)) {
                //今日事件
                startActivity2(getHostActivity(), TodayEventListActivity.class);
            }
        } else if ("patrolInspection".equals(tag)) {
            //采巡概览
            putTimeParams(jsonObject, bundle);
            // Unlike the gridPortrait panel, daily and specialized patrol tasks are told apart
            // here by their longer prefixes and get types 5 and 1.
            bundle.putString("areaCode", preferences.getString("areaCode"));
            if (value.startsWith("collect_task")) {
                //采集任务
                bundle.putInt("type", 0);
                startActivityWithBundle(getHostActivity(), LeaderTaskListActivity.class, bundle);
            } else if (value.startsWith("patrol_task_daily")) {
                //日常巡查任务
                bundle.putInt("type", 5);
                startActivityWithBundle(getHostActivity(), LeaderTaskListActivity.class, bundle);
            } else if (value.startsWith("patrol_task_specialized")) {
                //专项巡查任务
                bundle.putInt("type", 1);
                startActivityWithBundle(getHostActivity(), LeaderTaskListActivity.class, bundle);
            } else if (value.startsWith("verify_task")) {
                //核查任务
                bundle.putInt("type", 3);
                startActivityWithBundle(getHostActivity(), LeaderTaskListActivity.class, bundle);
            } else if (value.startsWith("check_task")) {
                //抽查任务
                bundle.putInt("type", 2);
                startActivityWithBundle(getHostActivity(), LeaderTaskListActivity.class, bundle);
            } else if (value.startsWith("comprehensivePatrol")) {
                //综合巡查记录
                bundle.putInt("type", jsonObject.getIntValue("type"));
                startActivityWithBundle(getHostActivity(), LeaderPatrolRecordActivity.class, bundle);
            } else if (value.startsWith("person_access")) {
                //人员考勤
                bundle.putString("state", jsonObject.getString("key"));
                startActivityWithBundle(getHostActivity(), LeaderPersonAccessListActivity.class, bundle);
            } else if (value.startsWith("high_frequency_event")) {
                //高频事件较多处
                bundle.putInt("type", 1);
                if (jsonObject != null) {
                    bundle.putString("bigTypeId", jsonObject.getString("key"));
                }
                startActivityWithBundle(getHostActivity(), LeaderEventListActivity.class, bundle);
            } else if (value.startsWith("high_frequency_grid")) {
                //高频事件较区域
                bundle.putInt("type", 2);
                if (jsonObject != null) {
                    // When params are given, the grid code replaces the area code taken from
                    // preferences just above.
                    bundle.putString("areaCode", jsonObject.getString("gridCode"));
                    bundle.putString("areaName", jsonObject.getString("gridName"));
                }
                startActivityWithBundle(getHostActivity(), LeaderEventListActivity.class, bundle);
            }
        } else if ("departmentPanel".equals(tag)) {
            //部门事件面板
            if ("event".equals(value)) {
                // The "event" item stores dayNum as an int, while the "patrol" item below stores
                // it as a string, so each target activity reads it with the matching getter.
                bundle.putInt("type", jsonObject.getIntValue("type"));
                bundle.putInt("dayNum", jsonObject.getIntValue("dayNum"));
                bundle.putString("orgId", jsonObject.getString("orgId"));
                startActivityWithBundle(getHostActivity(), DepartmentEventActivity.class, bundle);
            } else if ("patrol".equals(value)) {
                bundle.putInt("type", jsonObject.getIntValue("type"));
                bundle.putString("dayNum", jsonObject.getString("dayNum"));
                bundle.putString("orgId", jsonObject.getString("orgId"));
                bundle.putString("itemId", jsonObject.getString("itemId"));
                startActivityWithBundle(getHostActivity(), LeaderPatrolRecordActivity.class, bundle);
            }
        } else if ("performanceAppraisal".equals(tag)) {
            //效能考核
            String url = Urls.performanceDetail;
            // Without params, the detail page opens at the bare Urls.performanceDetail address.
            if (jsonObject != null) {
                String id = jsonObject.getString("id");
                String date = jsonObject.getString("date");
                String type = jsonObject.getString("type");
                String token = jsonObject.getString("token");
                // For example, id 7, date d, type 2 and token t produce
                // "<performanceDetail>?id=7&date=d&type=2&token=t". The values are inserted as
                // given, and a missing key appears as "null".
                url = String.format("%s?id=%s&date=%s&type=%s&token=%s", url, id, date, type, token);
            }
            bundle.putString("title", "效能考核");
            bundle.putString("url", url);
            startActivityWithBundle(getHostActivity(), RemoteWebPageActivity.class, bundle);
        } else if ("highIncidence".equals(tag)) {
            // For this tag, the value itself is a JSON record parsed with Gson, and params is not
            // used.
            CollectionAndPatrolListBean bean = new Gson().fromJson(value, CollectionAndPatrolListBean.class);
            String resCode = bean.getResCode();
            bundle.putString("id", bean.getId());
            bundle.putString("path", resCode);
            bundle.putBoolean("IS_NOT_CAN_EDIT_COLLECT_INFO", true);//不能编辑信息
            bundle.putBoolean("IS_NOT_SHOW_COLLECT_TEMPORARY_STORAGE", true);//不显示暂存
            // The item opens read-only: editing and the temporary-storage option are switched off,
            // and the patrol jump is set to false.
            bundle.putInt("from", 4146);
            bundle.putBoolean("IS_JUMP_PATROL", false);

            bundle.putString("areaCode", preferences.getString("areaCodePortrait"));
            startActivityWithBundle(getHostActivity(), MultiViewpagerActivity.class, bundle);
        }
    }

    /**
     * Used by the gridPortrait and patrolInspection panels. A null object adds nothing, and empty
     * strings are skipped, so keys not sent by the page stay absent from the bundle.
     */
    public final void putTimeParams(JSONObject jsonObject, Bundle bundle) {
        if (jsonObject != null) {
            String dateType = jsonObject.getString("dateType");
            // The page's dateType is stored under the key "dayNum".
            if (!TextUtils.isEmpty(dateType)) {
                bundle.putString("dayNum", dateType);
            }

            String startTime = jsonObject.getString("startTime");
            String endTime = jsonObject.getString("endTime");
            if (!TextUtils.isEmpty(startTime)) {
                bundle.putString("startTime", startTime);
            }
            if (!TextUtils.isEmpty(endTime)) {
                bundle.putString("endTime", endTime);
            }
        }
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
    }
}
