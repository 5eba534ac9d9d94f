/*
 * Maps a home-menu title to the screen it opens, using the wrapped BaseActivity both to start the
 * target and to read strings, preferences and the current user. navigate is a plain switch:
 * several titles share a branch, some branches build a Bundle of extras first, and a title that
 * matches no case does nothing. Some targets are started through the launchActivity overload that
 * also takes 11, others without it.
 */
package app.util;

import android.os.Bundle;

import com.zenrira.bririlia.R;
import com.zenrira.bririlia.activity.AssistTaskListActivity;
import com.zenrira.bririlia.activity.AssistTaskMainActivity;
import com.zenrira.bririlia.activity.BaseActivity;
import com.zenrira.bririlia.activity.CollectHistoryListActivity;
import com.zenrira.bririlia.activity.ContactActivity;
import com.zenrira.bririlia.activity.EventReportHistoryListActivity;
import com.zenrira.bririlia.activity.FeedbackActivity;
import com.zenrira.bririlia.activity.HelpCenterActivity;
import com.zenrira.bririlia.activity.InventoryActivity;
import com.zenrira.bririlia.activity.MapTdtActivity;
import com.zenrira.bririlia.activity.MultiListActivity;
import com.zenrira.bririlia.activity.MultiViewpagerActivity;
import com.zenrira.bririlia.activity.RemoteWebPageActivity;
import com.zenrira.bririlia.activity.ReportEventActivity;
import com.zenrira.bririlia.activity.ReportVerifyHistoryListActivity;
import com.zenrira.bririlia.activity.SearchLegalPersonActivity;
import com.zenrira.bririlia.activity.SignInActivity;
import com.zenrira.bririlia.ui.multi.SingleFragmentActivity;
import com.zenrira.bririlia.activity.TaskListNewActivity;
import com.zenrira.bririlia.activity.TaskMsgListActivity;
import com.zenrira.bririlia.activity.TemporaryBoxActivity;
import com.zenrira.bririlia.common.Urls;

public class HomeMenuRouter {

    /**
     * Launch context for every branch. The 巡查记录 and 我的考核 branches also read its prefs, and 我的考核
     * reads its currentUser as well.
     */
    public BaseActivity activity;

    public HomeMenuRouter(BaseActivity activity) {
        this.activity = activity;
    }


    /**
     * The title must equal one of the case strings exactly; any other text is ignored, and a null
     * title makes the String switch throw NullPointerException.
     */
    public void navigate(String title) {
        Bundle data;
        switch (title) {
            case "我的待办":
                // TaskListNewActivity gets type as an int extra, whereas the
                // AssistTaskListActivity branches below pass type as a String. Each receiver has
                // to read it with the matching Bundle getter, since a getter of the other type
                // falls back to its default.
                data = new Bundle();
                data.putInt("type", 5);
                data.putString("title", "我的待办");
                activity.launchActivity(activity, TaskListNewActivity.class, data, 11);
                break;
            case "消息":
            case "消息中心":
                activity.launchActivity(activity, TaskMsgListActivity.class);
                break;

            case "我的协办":
            case "协办任务":
                //协办主页
                activity.launchActivity(activity, AssistTaskMainActivity.class);
                break;
            // The three AssistTaskListActivity branches share one target screen and differ only in
            // the type string (7, 9 or 8) and the title.
            case "待指派任务":
                data = new Bundle();
                data.putString("type", "7");
                data.putString("title", "待指派任务");
                activity.launchActivity(activity, AssistTaskListActivity.class, data, 11);
                break;
            case "待认领任务":
                data = new Bundle();
                data.putString("type", "9");
                data.putString("title", "待认领任务");
                activity.launchActivity(activity, AssistTaskListActivity.class, data, 11);
                break;
            case "退回审核":
                data = new Bundle();
                data.putString("type", "8");
                data.putString("title", "退回审核");
                activity.launchActivity(activity, AssistTaskListActivity.class, data, 11);
                break;
            // Three titles share this review list. Its PAGE value 4097 is the same one the
            // event-report branch passes.
            case "兼职上报":
            case "上报审核":
            case "兼职上报审核":
                //上报审核
                data = new Bundle();
                data.putInt("type", 5);
                data.putInt("PAGE", 4097);
                activity.launchActivity(activity, ReportVerifyHistoryListActivity.class, data);
                break;

            case "事项清单":
                data = new Bundle();
                data.putBoolean("canAdd", true); //是否可以添加
                data.putInt("from", 1);
                activity.launchActivity(activity, InventoryActivity.class, data);
                break;
            // Collection and patrol both open SingleFragmentActivity and differ only in the PAGE
            // extra (0 here, 1 for 我要巡查) and the title string resource.
            case "我要采集":
                data = new Bundle();
                data.putInt("PAGE", 0);
                data.putString("title", activity.getString(R.string.collect_title));
                activity.launchActivity(activity, SingleFragmentActivity.class, data);
                break;
            case "采集记录":
                //采集记录
                activity.launchActivity(activity, CollectHistoryListActivity.class);
                break;
            case "我要巡查":
                data = new Bundle();
                data.putInt("PAGE", 1);
                data.putString("title", activity.getString(R.string.patrol_title));
                activity.launchActivity(activity, SingleFragmentActivity.class, data);
                break;
            case "巡查记录":

                // 标志位: 再次巡查
                activity.prefs.putString("AGAIN_PATROL", "patrolList");
                data = new Bundle();
                data.putInt("from", 544);
                activity.launchActivity(activity, MultiViewpagerActivity.class, data);
                break;
            case "事件上报":
            case "我要上报":

                // Passes the same extras shape as the review list, with type 0 here versus 5 there
                // and PAGE 4097 in both.
                data = new Bundle();
                data.putInt("type", 0);
                data.putInt("PAGE", 4097);
                activity.launchActivity(activity, ReportEventActivity.class, data);
                break;
            case "上报记录":
                activity.launchActivity(activity, EventReportHistoryListActivity.class);
                break;

            // PAGE 1 is also used by the patrol entry, but for a different activity, so the number
            // only has meaning to its receiver.
            case "通知通告":
                data = new Bundle();
                data.putInt("PAGE", 1);
                activity.launchActivity(activity, MultiListActivity.class, data);
                break;
            case "通讯录":   //进入通讯录
                activity.launchActivity(activity, ContactActivity.class);

                break;
            case "我要吐槽":   //进入我要吐槽
                activity.launchActivity(activity, FeedbackActivity.class);
                break;
            case "帮助中心":   //进入帮助中心
                activity.launchActivity(activity, HelpCenterActivity.class);
                break;
            case "我的考核":   //进入绩效考核页面
                // Builds the page address with String.format from Urls.performanceTroopsDetail,
                // adding the current user's pid and the stored token as the userId and token query
                // parameters. The page is then shown in RemoteWebPageActivity.
                Bundle b = new Bundle();
                b.putString("url", String.format("%s?userId=%s&token=%s", Urls.performanceTroopsDetail, activity.currentUser.getPid(), activity.prefs.getString("token")));
                b.putString("title", "绩效考核");
                activity.launchActivity(activity, RemoteWebPageActivity.class, b);
                break;
            case "签到":
                activity.launchActivity(activity, SignInActivity.class);
                break;
            case "网格地图":
                activity.launchActivity(activity, MapTdtActivity.class);
                break;
            // Both search titles open the same SearchLegalPersonActivity with no extras.
            case "查询中心":
            case "查询":
                activity.launchActivity(activity, SearchLegalPersonActivity.class);
                break;
            case "暂存箱":
                activity.launchActivity(activity, TemporaryBoxActivity.class);
                break;

        }
    }
}
