/*
 * Drives a course's courseware fragment. It loads the course's courseware items and a second
 * course list fetched by the course's classification code, and it opens an item according to its
 * type. It also keeps each item's playing and learning flags in step with the list shown. The
 * course arrives as the "CourseInfo" argument in didOnCreate and is handed to the page at once,
 * and doInitData does nothing until it is set. coursewareList is the single list given to the
 * adapter, and each change to it is followed by the page's onGetCourseList so the UI redraws.
 * Video items are posted on the event bus, and playing state comes back as a
 * CoursewareStatusChangedEvent, received while the presenter is registered between didOnCreate and
 * didOnDestroy.
 */
package com.zenrira.bririlia.college.presenter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.talmerex.base.BasePagePresenter;
import com.talmerex.base.utils.ThreadUtil;
import com.talmerex.base.utils.XUtil;
import com.talmerex.buz.bean.BaseResponse;
import com.talmerex.buz.bean.CourseItemBean;
import com.talmerex.buz.bean.CourseListResponse;
import com.talmerex.buz.bean.CoursewareBean;
import com.talmerex.buz.bean.CoverImage;
import com.talmerex.buz.model.CourseModule;
import com.talmerex.buz.okgo.callback.AppCallback;
import com.talmerex.buz.okgo.callback.JsonCallback;
import com.talmerex.buz.okgo.model.Response;
import com.zenrira.bririlia.college.bean.CoursewarePlayEvent;
import com.zenrira.bririlia.college.bean.CoursewareStatusChangedEvent;
import com.zenrira.bririlia.college.bean.CoursewareType;
import app.listener.ItemClickCallback;
import com.zenrira.bririlia.college.ui.activity.BigPictureActivity;
import com.zenrira.bririlia.college.ui.adapter.CoursewareItemAdapter;
import com.zenrira.bririlia.college.ui.fragment.CoursewareFragment;
import app.util.ObsUrlConverter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public class CoursewarePresenter extends BasePagePresenter<CoursewareFragment> implements ItemClickCallback {

    /**
     * Built lazily by getAdapter around coursewareList, with this presenter as its click listener.
     */
    public CoursewareItemAdapter adapter;
    /**
     * Shared with the adapter; items are added or replaced in place, never swapped for a new list.
     */
    public final List<CoursewareBean> coursewareList = new ArrayList<>();
    public final CourseModule courseModule = new CourseModule();
    public CourseItemBean courseItem;

    @Override
    public void didOnCreate(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        if (getPage().getArguments() == null) {
            return;
        }
        courseItem = getPage().getArguments().getParcelable("CourseInfo");
        getPage().onGetCourseInfo(courseItem);
    }

    @Override
    public void didOnDestroy() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void doInitData() {
        if (null == courseItem) {
            return;
        }
        // Both requests dismiss this one progress dialog when they finish.
        getPage().showCancelableProgress();
        getCoursewareList();
        // The second list is requested 200 ms later on the main thread, after the courseware
        // request has been started.
        ThreadUtil.postOnMainThreadDelayed(new Runnable() {
            @Override
            public void run() {
                getTJCourseList();
            }
        }, 200);
    }

    public CoursewareItemAdapter getAdapter() {
        if (null != adapter) {
            return adapter;
        }
        adapter = new CoursewareItemAdapter(getContext(), coursewareList);
        adapter.setItemClickListener(this);
        return adapter;
    }

    private void getCoursewareList() {
        // Fetches only the first 40 items, and the results are appended to whatever coursewareList
        // already holds without clearing it.
        courseModule.getCoursewareListById(courseItem.getId(), 1, 40, new AppCallback<List<CoursewareBean>>() {
            @Override
            public void doOnError(String errorMsg) {
                getPage().dismissProgressDialog();
                toast(errorMsg);
            }

            @Override
            public void doOnSuccess(List<CoursewareBean> coursewareBeans) {
                getPage().dismissProgressDialog();
                // An empty or missing result leaves both the list and the page untouched.
                if (XUtil.isEmpty(coursewareBeans)) {
                    return;
                }
                coursewareList.addAll(coursewareBeans);
                getPage().onGetCourseList();
            }
        });
    }

    private void getTJCourseList() {
        // Requests the first 40 courses with this course's classification code; a missing payload
        // is ignored, otherwise the records go straight to the page.
        courseModule.getTJCourseListById(courseItem.getClassificationCode(), 1, 40, new JsonCallback<BaseResponse<CourseListResponse>>() {
            @Override
            public void onError(Response<BaseResponse<CourseListResponse>> response) {
                getPage().dismissProgressDialog();
            }

            @Override
            public void onSuccess(Response<BaseResponse<CourseListResponse>> response) {
                getPage().dismissProgressDialog();
                CourseListResponse data = response.body().getData();
                if (null == data) {
                    return;
                }

                getPage().onGetTJSuccess(data.getRecords());
            }
        });
    }

    @Override
    public void onItemClick(int position) {
        CoursewareBean coursewareBean = coursewareList.get(position);
        // Items without a file have nothing to open and are ignored.
        if (coursewareBean == null || coursewareBean.getFile() == null) {
            return;
        }

        CoverImage file = coursewareBean.getFile();
        // The stored file URL is passed through ObsUrlConverter before any use, and for videos the
        // converted value is written back onto the item.
        String url = ObsUrlConverter.instance.convert(file.getUrl());

        // Chooses the action from the item's type code: videos are posted as an event, images open
        // full screen, and any other type goes to a browser.
        CoursewareType coursewareType = CoursewareType.getByCode(coursewareBean.getTypeCode());
        if (CoursewareType.VIDEO == coursewareType) {
            // 如果是视频，则发送播放事件

            file.setUrl(url);
            coursewareBean.setFile(file);
            // The event carries the item together with its list position.
            EventBus.getDefault().post(new CoursewarePlayEvent(coursewareBean, position));
        } else if (CoursewareType.IMAGE == coursewareType) {
            // 如果是图片，则跳转到图片预览界面
            BigPictureActivity.actionStart(getContext(), url);
            // Images and other files get learning status 2 as soon as they are opened; videos are
            // not marked here.
            updateLearningStatus(courseItem.getId(), coursewareBean, position, 2);

        } else {
            openBrowser(getContext(), url);
            updateLearningStatus(courseItem.getId(), coursewareBean, position, 2);
        }

    }

    /**
     * Static, so it needs only a Context; it checks that some activity can handle the VIEW intent
     * before starting a chooser, so a device with none shows a short toast instead of throwing.
     */
    public static void openBrowser(Context context, String url) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(Intent.createChooser(intent, "请选择浏览器"));
        } else {
            Toast.makeText(context.getApplicationContext(), "请下载浏览器", Toast.LENGTH_SHORT).show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(CoursewareStatusChangedEvent event) {
        int position = event.getPosition();
        CoursewareBean coursewareBean = event.getCoursewareBean();
        if (coursewareBean == null || coursewareBean.getFile() == null) {
            return;
        }
        // Only one item shows as playing: every flag is cleared first, then the event's item gets
        // the event's value.
        for (CoursewareBean model : coursewareList) {
            model.setPlaying(false);
        }
        coursewareBean.setPlaying(event.isPlaying());
        // The event's object replaces the entry at the event's position, so that position must
        // index the current coursewareList.
        coursewareList.set(position, coursewareBean);
        getPage().onGetCourseList();
    }

    /**
     * 更新学习状态
     *
     * @param courseId  课程ID
     * @param coursewareBean  课程资源对象
     * @param position  当前的位置
     * @param learningStatus  学习状态
     */
    public void updateLearningStatus(String courseId, CoursewareBean coursewareBean, int position, int learningStatus) {
        // The item is updated locally only after the server answers with a non-null body and code
        // 0; a failed request leaves the list as it was.
        courseModule.updateCoursewareStatus(courseId, coursewareBean.getId(), learningStatus, new JsonCallback<BaseResponse>() {
            @Override
            public void onError(Response<BaseResponse> response) {
                super.onError(response);
            }

            @Override
            public void onSuccess(Response<BaseResponse> response) {
                if (response.body() == null || response.body().getCode() != 0) {
                    return;
                }

                coursewareBean.setLearningStatus(learningStatus);
                // Writing the same object back at its position and calling onGetCourseList redraws
                // the row with its new status.
                coursewareList.set(position, coursewareBean);

                getPage().onGetCourseList();
            }
        });
    }

}
