/*
 * Fills an EventDetailActivity from one event-detail response. On a non-zero code it only shows
 * the server message. Otherwise it writes labeled text lines, builds a preview grid from
 * comma-separated picture paths, prepares a lazy video player when a video path exists, lists only
 * some process-history entries, and sets up a second image grid unless isBackType is set. All
 * state lives in the activity's public fields, which this subscriber writes directly.
 */
package app.bririlia.callback;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.util.AppUtils;

import com.zenrira.bririlia.R;
import com.zenrira.bririlia.activity.EventDetailActivity;
import com.zenrira.bririlia.adapter.EventProcessListAdapter;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.ReportHistoryEventBean;

import app.helper.ViewHelper;
import com.lzy.imagepicker.bean.ImageItem;
import app.sponsor.view.PictureGridAdapter;
import app.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class EventDetailSubscriber extends BaseSubscriber {
    public final EventDetailActivity activity;

    public EventDetailSubscriber(EventDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleResponse(Object data) {
        BaseResponse baseResponse = (BaseResponse) data;
        // Code 0 means success; any other value counts as failure, and its msg is shown as it
        // stands.
        boolean isFailed = baseResponse.getCode() != 0;
        if (isFailed) {
            AppUtils.showMessage(baseResponse.getMsg());

        } else {
            ReportHistoryEventBean bean = (ReportHistoryEventBean) baseResponse.getData();

            // The text views carry labels that differ from their field names: titleText3 shows the
            // event type, levelText the start time, and statusText the address.
            activity.titleText3.setText(ViewHelper.newBuilder("事件类型：")
                    .append(StringUtils.nullToEmpty(bean.getSmallTypeName()))
                    .toString());
            activity.levelText.setText(ViewHelper.newBuilder("事发时间：")
                    .append(StringUtils.nullToEmpty(bean.getStartTime()))
                    .toString());
            activity.statusText.setText(ViewHelper.newBuilder("事发地点：")
                    .append(StringUtils.nullToEmpty(bean.getAddress()))
                    .toString());
            activity.descriptionText.setText(ViewHelper.newBuilder("事件描述：")
                    .append(StringUtils.nullToEmpty(bean.getDescribe()))
                    .toString());

            // dateText holds the warning-level name, not a date.
            activity.dateText.setText(ViewHelper.newBuilder("紧急程度：")
                    .append(StringUtils.nullToEmpty(bean.getWarnLevelName()))
                    .toString());

            // The picture section is shown only when picPath has text; actionLayout is the shared
            // container that the video branch below also shows.
            if (StringUtils.hasText(bean.getPicPath())) {
                activity.actionLayout.setVisibility(View.VISIBLE);
                activity.reporterText.setVisibility(View.VISIBLE);
                activity.fileGridView.setVisibility(View.VISIBLE);
                // picPath holds several paths joined by commas, and each piece becomes one
                // ImageItem, so "a.jpg,b.jpg" gives two preview items; they are appended to
                // imagePreviewList, which is not cleared here.
                String[] pathsArr = bean.getPicPath().split(",");
                for (String path : pathsArr) {
                    ImageItem item = new ImageItem();
                    item.path = path;
                    activity.imagePreviewList.add(item);
                }

                activity.pathAdapter = new PictureGridAdapter(activity, activity.imagePreviewList, false, false);
                activity.pathAdapter.setMaxCount(3);
                // Taps on a preview cell are forwarded to the activity's onPreviewItemClick with
                // the grid's own arguments.
                activity.fileGridView.setOnItemClickListener((parent, view, position, id) -> {
                    activity.onPreviewItemClick(parent, view, position, id);
                });

                activity.fileGridView.setAdapter(activity.pathAdapter);
            }
            // The video branch runs whether or not the picture branch did, so both sections can
            // show together; actionLayout is made visible here if the picture branch has not
            // already done so.
            if (StringUtils.hasText(bean.getVideoPath())) {
                if (activity.actionLayout.getVisibility() != View.VISIBLE) {
                    activity.actionLayout.setVisibility(View.VISIBLE);
                }
                activity.creatorText.setVisibility(View.VISIBLE);

                activity.creatorText.setVisibility(View.VISIBLE);
                //设置播放资源链接地址
                activity.videoPlayer.loadCoverImage(bean.getVideoPath(), R.drawable.default_pic_1);
                // The cover image above is loaded from the video path itself, with default_pic_1
                // passed alongside it; setUpLazy then registers that same path with an empty
                // title.
                activity.videoPlayer.setUpLazy(bean.getVideoPath(), true, null, null, "");
                //是否显示标题
                activity.videoPlayer.getTitleTextView().setVisibility(View.INVISIBLE);
                //是否显示左上角返回键
                activity.videoPlayer.getBackButton().setVisibility(View.GONE);
                // The fullscreen button is wired to the activity's startVideoFullscreen, replacing
                // whatever listener the player had on it.
                activity.videoPlayer.getFullscreenButton().setOnClickListener(v -> {
                    activity.startVideoFullscreen(v);
                });

                //设置全屏将视频高度纵向拉伸填满屏幕
                activity.videoPlayer.setAutoFullWithSize(true);
                //释放在失去音频焦点的时候
                activity.videoPlayer.setReleaseWhenLossAudio(true);

                activity.videoPlayer.setShowFullAnimation(true);

            }

            // The do/while(false) runs exactly once, so each break below skips the rest of the
            // process-list setup when there is nothing to show.
            do {
                List<ReportHistoryEventBean.EventCommentListBean> commentList = bean.getEventCommentList();
                if (commentList == null || commentList.size() <= 0) {
                    break;
                }
                List<ReportHistoryEventBean.EventCommentListBean> tempList = new ArrayList<>();
                for (ReportHistoryEventBean.EventCommentListBean commentBean :
                        commentList) {
                    String type = commentBean.getProcessType();
                    // Only entries whose processType is SB, WC or BOHUI are kept. Calling equals
                    // on the literal means a null type is simply dropped instead of throwing.
                    if ("SB".equals(type)
                            || "WC".equals(type)
                            || "BOHUI".equals(type)) {
                        tempList.add(commentBean);

                    }
                }

                // If no entry passes the filter, the process section stays hidden.
                if (tempList.size() <= 0) {
                    break;
                }

                // videoContainer is the section that holds the process list, shown only when at
                // least one entry passed the filter.
                activity.videoContainer.setVisibility(View.VISIBLE);

                // The deadline line is written only when endTime has text; otherwise categoryText
                // keeps its current content.
                if (StringUtils.hasText(bean.getEndTime())) {
                    activity.categoryText.setText(ViewHelper.newBuilder("完成期限：").append(bean.getEndTime()).toString());
                }

                // Both the adapter and the LinearLayoutManager are built with the application
                // context, not the activity.
                EventProcessListAdapter processListAdapter = new EventProcessListAdapter(activity.getApplicationContext(), tempList);
                activity.mediaRecyclerView.setLayoutManager(new LinearLayoutManager(activity.getApplicationContext()));
                activity.mediaRecyclerView.setAdapter(processListAdapter);


            } while (false);
            // When isBackType is false, the report and back layouts are shown and a second grid
            // over selectedImages is prepared, with taps going to onSelectedItemClick; this grid
            // is separate from the preview grid above.
            if (!activity.isBackType) {
                activity.reportLayout.setVisibility(View.VISIBLE);
                activity.backLayout.setVisibility(View.VISIBLE);


// 创建图片网格适配器并绑定到网格视图

                activity.imageAdapter = new PictureGridAdapter(activity, activity.selectedImages);
                // This grid is capped at three items, the same limit as the preview grid.
                activity.imageAdapter.setMaxCount(3);
                activity.imageGridView.setAdapter(activity.imageAdapter);

                activity.imageGridView.setOnItemClickListener((parent, view, position, id) -> {
                    activity.onSelectedItemClick(parent, view, position, id);
                });

            }

        }
    }
}
