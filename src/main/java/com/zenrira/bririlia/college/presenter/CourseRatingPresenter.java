/*
 * Loads one course's rating summary and a paged list of its ratings for a fragment, and toggles
 * likes on single ratings. The course comes from the fragment's "CourseInfo" argument in
 * didOnCreate, so courseItem has to be set before doInitData starts the summary and list requests
 * side by side. Results go back to the page through onGetRatingInfo and onGetRatingList. dataList
 * is the one list handed to the adapter, so changes to it show once the adapter is notified. A
 * RatingEvent reloads the summary and page 1 of the current order while the presenter is
 * registered, from didOnCreate until didOnDestroy.
 */
package com.zenrira.bririlia.college.presenter;

import android.os.Bundle;

import com.talmerex.base.BasePagePresenter;
import com.talmerex.buz.bean.BaseResponse;
import com.talmerex.buz.bean.CourseItemBean;
import com.talmerex.buz.bean.CourseRaterBean;
import com.talmerex.buz.bean.CourseRaterResponse;
import com.talmerex.buz.bean.CourseRatingCountBean;
import com.talmerex.buz.model.CourseModule;
import com.talmerex.buz.okgo.callback.AppCallback;
import com.talmerex.buz.okgo.callback.JsonCallback;
import com.talmerex.buz.okgo.model.Response;
import com.zenrira.bririlia.college.bean.RatingEvent;
import app.listener.ItemClickCallback;
import com.zenrira.bririlia.college.ui.activity.RatingActivity;
import com.zenrira.bririlia.college.ui.adapter.CourseRatingItemAdapter;
import com.zenrira.bririlia.college.ui.fragment.CourseRatingFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public class CourseRatingPresenter extends BasePagePresenter<CourseRatingFragment> implements ItemClickCallback {

    public static final int TYPE_NEW = 0; // 最新
    public static final int TYPE_HOT = 1; // 最热
    /**
     * Created lazily by getAdapter; the like callback in onItemClick uses this field directly, so
     * getAdapter must have run before any like is toggled.
     */
    public CourseRatingItemAdapter adapter;
    /**
     * Same instance the adapter renders; it is cleared or appended in place and never replaced.
     */
    public final List<CourseRaterBean> dataList = new ArrayList<>();
    public final CourseModule courseModule = new CourseModule();
    public CourseItemBean courseItem;
    /**
     * 1-based page of the list: when it is 1 a response replaces dataList, otherwise the response
     * is appended; after each response it takes the server's current page value.
     */
    public int pageNum = 1;
    /**
     * Order sent to the server; it starts at TYPE_NEW but getRatingList flips it before
     * requesting, so the first load asks for TYPE_HOT.
     */
    public int type = TYPE_NEW;

    @Override
    public void didOnCreate(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        // Without arguments courseItem stays null, and the requests started by doInitData call
        // courseItem.getId().
        if (getPage().getArguments() == null) {
            return;
        }
        courseItem = getPage().getArguments().getParcelable("CourseInfo");
    }

    @Override
    public void didOnDestroy() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void doInitData() {
        // One progress dialog covers both requests, and whichever response comes back first
        // dismisses it.
        getPage().showCancelableProgress();
        getRatingInfo();
        getRatingList();
    }

    public CourseRatingItemAdapter getAdapter() {
        if (null != adapter) {
            return adapter;
        }
        adapter = new CourseRatingItemAdapter(getContext(), dataList);
        adapter.setOnItemClickListener(this);
        return adapter;
    }

    private void getRatingInfo() {
        courseModule.getRatingInfo(courseItem.getId(), new JsonCallback<BaseResponse<CourseRatingCountBean>>() {
            @Override
            public void onError(Response<BaseResponse<CourseRatingCountBean>> response) {
                // The page may be gone by the time the response arrives, so these callbacks check
                // it before touching the UI.
                if (null == getPage()) {
                    return;
                }
                getPage().dismissProgressDialog();
            }

            @Override
            public void onSuccess(Response<BaseResponse<CourseRatingCountBean>> response) {
                if (null == getPage()) {
                    return;
                }
                getPage().dismissProgressDialog();
                CourseRatingCountBean data = response.body().getData();
                // A missing payload leaves the current summary on screen.
                if (null == data) {
                    return;
                }
                getPage().onGetRatingInfo(data);
            }
        });
    }

    /**
     * Flips type on every call before fetching, e.g. a type of 1 becomes 0 and the list is
     * requested with TYPE_NEW.
     */
    public void getRatingList() {
        if (TYPE_HOT == type) {
            type = TYPE_NEW;
        } else {
            type = TYPE_HOT;
        }
        getRatingListByOrderType(type);
    }

    /**
     * Requests 40 ratings of the given order for pageNum; the parameter shadows the field, so the
     * callback reports the order that was actually requested.
     */
    private void getRatingListByOrderType(int type) {
        courseModule.getRatingList(courseItem.getId(), type, pageNum, 40, new JsonCallback<BaseResponse<CourseRaterResponse>>() {
            @Override
            public void onError(Response<BaseResponse<CourseRaterResponse>> response) {
                if (null == getPage()) {
                    return;
                }
                getPage().dismissProgressDialog();
            }

            @Override
            public void onSuccess(Response<BaseResponse<CourseRaterResponse>> response) {
                if (null == getPage()) {
                    return;
                }
                getPage().dismissProgressDialog();
                CourseRaterResponse data = response.body().getData();
                if (null == data) {
                    return;
                }
                // pageNum is read when the response arrives, so a reset to 1 by changeSort or a
                // RatingEvent makes this response replace the list instead of extending it.
                if (1 == pageNum) {
                    dataList.clear();
                    dataList.addAll(data.getRecords());
                } else {
                    dataList.addAll(dataList.size(), data.getRecords());
                }
                pageNum = data.getCurrent();

                // Only the newly fetched records go to the page, along with the order they were
                // fetched in.
                getPage().onGetRatingList(type, data.getRecords());
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(RatingEvent event) {
        // Reloads from the first page in the current order without flipping it, unlike changeSort.
        pageNum = 1;
        getRatingInfo();
        getRatingListByOrderType(type);
    }

    @Override
    public void onItemClick(int position) {
        getPage().showCancelableProgress();
        CourseRaterBean.ThumbsUpDTO thumbsUp = dataList.get(position).getThumbsUp();
        // A rating with no like data counts as not liked, so the request asks to like it.
        boolean status = null == thumbsUp ? false : thumbsUp.getStatus();
        courseModule.updateApproveStatus(dataList.get(position).getId(), !status, new AppCallback<CourseRaterBean.ThumbsUpDTO>() {
            @Override
            public void doOnError(String errorMsg) {
                getPage().dismissProgressDialog();
                toast(errorMsg);
            }

            @Override
            public void doOnSuccess(CourseRaterBean.ThumbsUpDTO thumbsUpDTO) {
                getPage().dismissProgressDialog();
                CourseRaterBean bean = dataList.get(position);
                bean.setThumbsUp(thumbsUpDTO);
                // The count follows the status the server returned: a count of 5 becomes 6 when
                // that status is true and 4 when it is false.
                bean.setThumbsUpNum(thumbsUpDTO.getStatus() ? bean.getThumbsUpNum() + 1 : bean.getThumbsUpNum() - 1);
                dataList.set(position, bean);
                adapter.notifyDataSetChanged();
            }
        });
    }

    public void onRatingClick() {
        // Opens the rating screen for this course, passing null as the last argument.
        RatingActivity.toMe(getContext(), courseItem.getId(), null);
    }

    public void changeSort() {
        // Page 1 makes the coming response replace dataList; getRatingList then flips the order
        // and fetches.
        pageNum = 1;
        getRatingList();
    }

}
