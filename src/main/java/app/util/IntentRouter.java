/*
 * Turns a menu title into a screen launch, using route entries read once from the
 * IntentConfig.json asset. dispatchIntent scans those entries for ones whose intentTitle equals
 * the requested name, then picks a launch path by intentClass. Favourites and history get fixed
 * calls, the remote web page gets a built URL, and the two task lists get a task type code. One
 * title opens a fixed tab, and anything else is started by reflection on the class name, with
 * bundle extras and saved preferences. The router relies on the BaseActivity it was built with for
 * prefs, currentUser and launchActivity.
 */
package app.util;

import android.content.Intent;
import android.os.Bundle;

import app.util.AppUtils;

import com.google.gson.Gson;
import com.zenrira.bririlia.activity.AssistTaskListActivity;
import com.zenrira.bririlia.activity.BaseActivity;
import com.zenrira.bririlia.activity.RemoteWebPageActivity;
import com.zenrira.bririlia.ui.multi.SingleFragmentActivity;
import com.zenrira.bririlia.activity.TaskListNewActivity;
import com.zenrira.bririlia.college.ui.activity.MyFavouriteActivity;
import com.zenrira.bririlia.college.ui.activity.MyHistoryActivity;
import com.zenrira.bririlia.common.Urls;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.IntentApplicationBean;

import app.helper.ViewHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Intent 路由器，处理 Activity 之间的路由跳转
 */
public class IntentRouter {
    
    /**
     * Parsed route entries; null until the first dispatchIntent call fills it, after which the
     * asset is not read again for this router.
     */
    public List<IntentApplicationBean> intentList;
    public BaseActivity activity;
    
    public IntentRouter(BaseActivity activity) {
        this.activity = activity;
    }
    
    /**
     * 分发到 intent list 配置文件中所定义的 activity
     */
    public void dispatchIntent(String intentName) {
        if(intentList == null) {
            intentList = new ArrayList<>();
            String intentConfig = AppUtils.readAssetFile("IntentConfig.json", activity.getApplicationContext());
            // getData() of the parsed response is copied into the new list; intentList is assigned
            // before parsing, so if parsing throws, later calls see an empty list and launch
            // nothing.
            intentList.addAll(new Gson().<BaseResponse<List<IntentApplicationBean>>>fromJson(intentConfig, new IntentListTypeToken(this).getType()).getData());
        }
        // The loop does not stop at the first match, so every entry sharing the requested title is
        // dispatched in turn; a null intentName throws at equals.
        for (IntentApplicationBean intentItem:intentList) {
            if(intentName.equals(intentItem.intentTitle)){
                if("MyFavouriteActivity".equals(intentItem.intentClass)) {
                    // 【我的收藏】
                    MyFavouriteActivity.toMe(activity, Urls.getServerAddress(),activity.prefs.getString("token"));
                }else if("MyHistoryActivity".equals(intentItem.intentClass)) {
                    // 【我的历史】
                    MyHistoryActivity.toMe(activity,Urls.getServerAddress(),activity.prefs.getString("token"));
                }else if ("RemoteWebPageActivity".equals(intentItem.intentClass)){
                    // Nothing is launched when intentData is null or its bundle list is null or
                    // empty.
                    if(intentItem.intentData != null) {
                        List<IntentApplicationBean.IntentDataBean.Key> keys_remoteWebPage = intentItem.intentData.bundle;
                        if(keys_remoteWebPage != null && keys_remoteWebPage.size() > 0) {
                            Bundle bundle_remoteWebPage = new Bundle();
                            bundle_remoteWebPage.putString("title", intentItem.intentTitle);
                            String url = "";
                            StringBuilder params = null;
                            String route = "";
                            String path = "";
                            String isUserInfo = "";
                            // Keys url, route, path and isUserInfo are set aside; every other key
                            // is appended to params as key=value joined by &, in list order, and a
                            // repeated special key keeps its last value.
                            for (IntentApplicationBean.IntentDataBean.Key item : keys_remoteWebPage) {
                                if("url".equals(item.keyName)){
                                    url = item.keyValue;
                                }else if("route".equals(item.keyName)){
                                    route = item.keyValue;
                                }else if("path".equals(item.keyName)){
                                    path = item.keyValue;
                                }else if("isUserInfo".equals(item.keyName)) {
                                    isUserInfo = item.keyValue;
                                }else{
                                    if(params != null){
                                        params.append("&").append(item.keyName).append("=").append(item.keyValue);
                                    }else{
                                        params = new StringBuilder();
                                        params.append(item.keyName).append("=").append(item.keyValue);
                                    }
                                }
                            }
                            // Base URL choice: an explicit url wins, else ViewHelper.concat of
                            // route and path, else ViewHelper.concat of the H5 server address and
                            // path.
                            if(!StringUtils.hasText(url)){
                                if(StringUtils.hasText(route)){
                                    url = ViewHelper.concat(route, path);
                                } else {
                                    url = ViewHelper.concat(Urls.getH5ServerAddress(), path);
                                }
                            }
                            // With isUserInfo exactly "true", dutyType, userId and token from the
                            // current user and prefs form the query, and the extra params follow
                            // after &; e.g. url u with keys id=5 and t=2 gives
                            // u?dutyType=D&userId=P&token=T&id=5&t=2.
                            if ("true".equals(isUserInfo)) {
                                String pathTmp = String.format("%s?dutyType=%s&userId=%s&token=%s",
                                        url, activity.currentUser.getDutyType(), activity.currentUser.getPid(), activity.prefs.getString("token"));
                                pathTmp += (params == null? "" : ViewHelper.newBuilder("&").append(params.toString()).toString());
                                bundle_remoteWebPage.putString("url", pathTmp);
                            } else {
                                // Otherwise the extra params start the query after ?, so the same
                                // keys give u?id=5&t=2; with no extra keys the URL is passed
                                // unchanged.
                                StringBuilder urlBuilder = ViewHelper.newBuilder(url);
                                urlBuilder.append(params == null? "" : ViewHelper.newBuilder("?").append(params.toString()).toString());
                                bundle_remoteWebPage.putString("url", urlBuilder.toString());
                            }
                            activity.launchActivity(activity, RemoteWebPageActivity.class, bundle_remoteWebPage);
                        }
                    }
                }else if ("TaskListNewActivity".equals(intentItem.intentClass) || "AssistTaskListActivity".equals(intentItem.intentClass)){
                    // The task list screen is chosen from the title, not from which of the two
                    // class names matched, so either name in the config reaches the same screen
                    // for a given title.
                    String intentTitle = intentItem.intentTitle;
                    String taskType = "0";
                    // Titles are trimmed and matched exactly, and both full-width and ASCII
                    // parentheses are accepted for the two city-management entries; a null, empty
                    // or unknown title falls back to code 0.
                    if(!StringUtils.isEmpty(intentTitle)){
                        switch (intentTitle.trim()){
                            case "采集任务":
                                taskType = "0";
                                break;
                            case "日常巡查":
                                taskType = "5";
                                break;
                            case "专项巡查":
                                taskType = "1";
                                break;
                            case "核查任务":
                                taskType = "2";
                                break;
                            case "核实任务":
                                taskType = "3";
                                break;
                            case "核查（城管）":
                            case "核查(城管)":
                                taskType = "12";
                                break;
                            case "核实（城管）":
                            case "核实(城管)":
                                taskType = "13";
                                break;
                            case "回退任务":
                                taskType = "4";
                                break;
                            case "待认领任务":
                                taskType = "9";
                                break;
                            case "站长待指派":
                                taskType = "7";
                                break;
                            case "站长退回审核":
                                taskType = "8";
                                break;
                            case "协办任务":
                                taskType = "6";
                                break;
                            default:
                                taskType = "0";
                                break;
                        }
                    }
                    // Codes 12 and 13 open only for users whose isSolveRoManagement is true; other
                    // users get a toast and nothing is launched.
                    if(("12".equals(taskType) || "13".equals(taskType)) && !activity.currentUser.isSolveRoManagement()){
                        AppUtils.showToast("抱歉，功能暂未开放");
                    }else {
                        Bundle bundle_TaskListNewActivity = ViewHelper.bundleOf("title", intentTitle, "type", taskType);
                        // Every code the switch above can produce is handled here: 7, 8 and 9 go
                        // to AssistTaskListActivity with the same title and type bundle, and the
                        // rest go to TaskListNewActivity.
                        switch (taskType){
                            case "0":  //采集任务
                            case "5":  //日常巡查
                            case "1":  //专项巡查
                            case "2":  //核查任务
                            case "3":  //核实任务
                            case "12": //核查（城管）
                            case "13": //核实（城管）
                            case "4":  //回退任务
                            case "6":  //协办任务
                                activity.launchActivity(activity, TaskListNewActivity.class, bundle_TaskListNewActivity);
                                break;
                            case "7":  //站长待指派
                            case "8":  //站长退回审核
                            case "9":  //待认领任务
                                activity.launchActivity(activity, AssistTaskListActivity.class, bundle_TaskListNewActivity);
                                break;
                        }
                    }
                }else if("我要巡查".equals(intentItem.intentTitle.trim())) {
                    Bundle maintabBundle = new Bundle();
                    // The fixed PAGE value 1 and the title are the only extras passed to
                    // SingleFragmentActivity.
                    maintabBundle.putInt("PAGE", 1);
                    maintabBundle.putString("title", "我要巡查");
                    activity.launchActivity(activity, SingleFragmentActivity.class, maintabBundle);
                }else{
                    try {
                        // Any other intentClass is resolved as a simple class name inside
                        // com.zenrira.bririlia.activity; a name that does not exist there throws
                        // ClassNotFoundException, which the catch below handles.
                        Class activityClass = Class.forName("com.zenrira.bririlia.activity."+intentItem.intentClass);
                        Intent intent = new Intent(activity, activityClass);
                        intent.putExtra("title", intentItem.intentTitle);
                        Bundle bundle_activityClass = new Bundle();
                        bundle_activityClass.putString("title", intentItem.intentTitle);
                        if(intentItem.intentData != null) {
                            if(intentItem.intentData.bundle != null) {
                                List<IntentApplicationBean.IntentDataBean.Key> keys_activityClass = intentItem.intentData.bundle;
                                if(keys_activityClass.size() > 0) {
                                    for (IntentApplicationBean.IntentDataBean.Key item : keys_activityClass) {
                                        // Values that parse as an Integer are stored as int extras
                                        // and others as strings: "3" becomes int 3, "03" also
                                        // becomes 3, and "abc" or a null value stays a string.
                                        Integer numValue = null;
                                        try{
                                            numValue = Integer.valueOf(item.keyValue);
                                        }catch (Exception e){}
                                        if(numValue != null) {
                                            intent.putExtra(item.keyName, numValue);
                                            bundle_activityClass.putInt(item.keyName, numValue);
                                        }else {
                                            intent.putExtra(item.keyName, item.keyValue);
                                            bundle_activityClass.putString(item.keyName, item.keyValue);
                                        }
                                    }
                                }
                            }
                            // Config entries are written to prefs before the activity starts, so
                            // the launched screen can read them at startup.
                            if(intentItem.intentData.config != null) {
                                List<IntentApplicationBean.IntentDataBean.Key> keys_config = intentItem.intentData.config;
                                if(keys_config.size() > 0) {
                                    for(IntentApplicationBean.IntentDataBean.Key item : keys_config) {
                                        activity.prefs.put(item.keyName, item.keyValue);
                                    }
                                }
                            }
                        }
                        // The title extra and its bundle copy hold the same value, so merging the
                        // bundle never replaces it with something different.
                        intent.putExtras(bundle_activityClass);
                        activity.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        AppUtils.showToast(("抱歉，暂未开放" + intentItem.intentTitle));
                    }
                }
            }
        }
    }
}
