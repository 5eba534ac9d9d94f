/*
 * Drives the course detail page. On creation it registers for EventBus events, reads the course
 * from the intent and records a view on the server. Only after that succeeds does it load the
 * favourite state and the viewer count. favouriteId and hasFavourite feed updateFavouriteStatus.
 * Courseware play events become video changes on the page, and study status changes go to the
 * server before a CoursewareStatusChangedEvent is posted back on the bus.
 */
package com.zenrira.bririlia.college.presenter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.talmerex.base.BasePagePresenter;
import com.talmerex.base.bean.PagerItem;
import com.talmerex.buz.bean.BaseResponse;
import com.talmerex.buz.bean.CourseFavouriteBean;
import com.talmerex.buz.bean.CourseItemBean;
import com.talmerex.buz.bean.CoursewareBean;
import com.talmerex.buz.bean.CoverImage;
import com.talmerex.buz.model.CourseModule;
import com.talmerex.buz.okgo.callback.AppCallback;
import com.talmerex.buz.okgo.callback.JsonCallback;
import com.talmerex.buz.okgo.model.Response;
import com.zenrira.bririlia.college.R;
import com.zenrira.bririlia.college.bean.CoursewarePlayEvent;
import com.zenrira.bririlia.college.bean.CoursewareStatusChangedEvent;
import com.zenrira.bririlia.college.ui.activity.CourseDetailActivity;
import com.zenrira.bririlia.college.ui.fragment.CourseRatingFragment;
import com.zenrira.bririlia.college.ui.fragment.CoursewareFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public class CourseDetailPresenter extends BasePagePresenter<CourseDetailActivity> {
    public final CourseModule courseModule = new CourseModule();
    public PagerItem[] fragments;
    /**
     * Set from the favourite-status response and passed back when toggling; stays null until that
     * response arrives.
     */
    public String favouriteId;
    public boolean hasFavourite;
    public CourseItemBean courseBean;
    public static final String PARAM = "CourseInfo";

    private Fragment getCourseSummaryFragment(CourseItemBean courseBean) {
        Fragment newFragment = new CoursewareFragment();
        Bundle args = new Bundle();
        args.putParcelable(PARAM, courseBean);
        newFragment.setArguments(args);
        return newFragment;
    }

    private Fragment getCourseRankFragment(CourseItemBean courseBean) {
        Fragment newFragment = new CourseRatingFragment();
        Bundle args = new Bundle();
        args.putParcelable(PARAM, courseBean);
        newFragment.setArguments(args);
        return newFragment;
    }

    @Override
    public void didOnCreate(Bundle savedInstanceState) {
        // Must precede delivery of any CoursewarePlayEvent to onReceiveEvent; undone in
        // didOnDestroy.
        EventBus.getDefault().register(this);
        courseBean = getPage().getIntent().getParcelableExtra(PARAM);
        // updateFavouriteStatus and doOnCoursewareStudyStatusChanged read courseBean.getId(), so
        // they rely on courseBean being set here or in getFragments.
        if (courseBean == null) {
            return;
        }
        viewerCourse(courseBean.getId());
    }

    private void viewerCourse(String courseId) {
        courseModule.viewCourse(courseId, new AppCallback<Void>() {
            @Override
            public void doOnSuccess(Void data) {
                // Chained inside the success callback: if recording the view fails, neither the
                // favourite state nor the viewer count is loaded.
                getFavouriteStatus(courseBean.getId());
                getViewerCount(courseBean.getId());
            }
        });
    }

    private void getViewerCount(String courseId) {
        courseModule.getCourseViewerCount(courseId, new AppCallback<Integer>() {
            @Override
            public void doOnSuccess(Integer data) {
                getPage().onGetViewerCount(data);
            }

            @Override
            public void doOnError(String msg) {
                // A failed count is shown as 0 rather than leaving the page without a value.
                getPage().onGetViewerCount(0);
            }
        });
    }

    private void getFavouriteStatus(String courseId) {
        courseModule.getCourseFavourite(courseId, new AppCallback<CourseFavouriteBean>() {
            @Override
            public void doOnSuccess(CourseFavouriteBean data) {
                hasFavourite = data.getFavoriteStatus();
                favouriteId = data.getId();
                getPage().onGetCourseFavourite(hasFavourite);
            }

            @Override
            public void doOnError(String msg) {
                toast(msg);
            }
        });
    }

    @Override
    public void didOnDestroy() {
        EventBus.getDefault().unregister(this);
    }

    public void updateFavouriteStatus() {
        // Sends !hasFavourite, so each call requests the opposite of the last known state; the
        // local flag flips only in the success callback, so a failed request leaves it unchanged.
        courseModule.updateCourseFavourite(favouriteId, courseBean.getId(), !hasFavourite,
                new AppCallback<Void>() {
                    @Override
                    public void doOnSuccess(Void data) {
                        hasFavourite = !hasFavourite;
                        getPage().onGetCourseFavourite(hasFavourite);
                    }

                    @Override
                    public void doOnError(String msg) {
                        toast(msg);
                    }
                });
    }

    public PagerItem[] getFragments() {
        // Built once and cached; a missing course returns an empty array that is not cached, so
        // the next call reads the intent again.
        if (fragments != null) {
            return fragments;
        }
        courseBean = getPage().getIntent().getParcelableExtra(PARAM);
        if (courseBean == null) {
            return new PagerItem[0];
        }
        getPage().onGetCourseInfo(courseBean);
        // Both tabs receive the same course under PARAM: the first is the courseware tab, the
        // second the rating tab.
        fragments = new PagerItem[]{
                new PagerItem(getCourseSummaryFragment(courseBean), getString(R.string.text_course_summary), 0, 0),
                new PagerItem(getCourseRankFragment(courseBean), getString(R.string.text_course_rank), 0, 0)
        };
        return fragments;
    }

    /**
     * Delivered on the main thread, so the page can update views directly; events without a
     * courseware or its file are dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(CoursewarePlayEvent event) {
        CoursewareBean coursewareBean = event.getCoursewareBean();
        if (coursewareBean == null || coursewareBean.getFile() == null) {
            return;
        }
        CoverImage coverImage = coursewareBean.getFile();
        String videoUrl = coverImage.getUrl();
        String videoName = coverImage.getName();
        getPage().doOnVideoChange(event, videoUrl, videoName);
    }

    public void doOnCoursewareStudyStatusChanged(Object object, final int status, final boolean fromVideo) {
        if (object == null) {
            return;
        }
        // object must be a CoursewarePlayEvent carrying a courseware; only null is screened out.
        CoursewarePlayEvent playEvent = (CoursewarePlayEvent) object;
        final CoursewareBean courseware = playEvent.getCoursewareBean();
        final int currentStatus = courseware.getLearningStatus();
        final int position = playEvent.getPosition();
        // learning status 2 is never updated on the server
        if (2 == currentStatus || status == currentStatus) {
            // No server call is made and the event carries the unchanged status: current 2 with
            // requested 1 posts status 2, while current 1 with requested 2 goes to the server
            // instead.
            EventBus.getDefault().post(new CoursewareStatusChangedEvent(courseware, position, fromVideo));
            return;
        }
        // On error nothing is posted and the local status stays as it was; on success the status
        // is set before posting, so listeners see the new value.
        courseModule.updateCoursewareStatus(courseBean.getId(), courseware.getId(), status,
                new JsonCallback<BaseResponse>() {
                    @Override
                    public void onError(Response<BaseResponse> response) {
                        super.onError(response);
                    }

                    @Override
                    public void onSuccess(Response<BaseResponse> response) {
                        courseware.setLearningStatus(status);
                        EventBus.getDefault().post(new CoursewareStatusChangedEvent(courseware, position, fromVideo));
                    }
                });
    }
}
