/*
 * Loads the user's course history in pages of 40 into dataList, which the adapter from getAdapter
 * displays. didOnCreate saves the base URL and token from the arguments and creates courseModule;
 * doInitData makes the first request. Refresh resets to page 1, and load-more asks for the next
 * page. handleResult and onError notify the adapter directly, so getAdapter has to have run before
 * a response arrives.
 */
package com.zenrira.bririlia.college.presenter;

import android.os.Bundle;

import com.talmerex.base.BasePagePresenter;
import com.talmerex.buz.bean.BaseResponse;
import com.talmerex.buz.bean.CourseHistoryBean;
import com.talmerex.buz.bean.CourseHistoryListResponse;
import com.talmerex.buz.model.CourseModule;
import com.talmerex.buz.okgo.callback.JsonCallback;
import com.talmerex.buz.okgo.model.Response;
import com.talmerex.buz.utils.BuzPreferenceHelper;
import app.listener.ItemClickCallback;
import com.zenrira.bririlia.college.ui.activity.CourseDetailActivity;
import com.zenrira.bririlia.college.ui.adapter.HistoryCourseItemAdapter;
import com.zenrira.bririlia.college.ui.fragment.HistoryCourseListFragment;

import java.util.ArrayList;
import java.util.List;

public class HistoryCourseListPresenter extends BasePagePresenter<HistoryCourseListFragment> implements ItemClickCallback {
    public static final String PARAM = "courseInfo";
    public final List<CourseHistoryBean> dataList = new ArrayList<>();
    public HistoryCourseItemAdapter adapter;
    public int pageNum = 1;
    public CourseModule courseModule;

    private void getHistoryCourseList() {
        getPage().showCancelableProgress();
        // doOnLoadMore advances pageNum; handleResult then takes it from the response.
        courseModule.getHistoryCourseList(pageNum, 40, new JsonCallback<BaseResponse<CourseHistoryListResponse>>() {
            @Override
            public void onSuccess(Response<BaseResponse<CourseHistoryListResponse>> response) {
                getPage().dismissProgressDialog();
                BaseResponse<CourseHistoryListResponse> baseResponse = response.body();
                // The data is passed on even when it is null, which leads to handleResult's
                // failure path.
                handleResult(baseResponse.getData());
            }

            @Override
            public void onError(Response<BaseResponse<CourseHistoryListResponse>> response) {
                // After the superclass handling, shows the error, hides the progress and redraws
                // the current rows.
                super.onError(response);
                getPage().dismissProgressDialog();
                toastError(response);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * A null response clears the list only on page 1, and pageNum keeps whatever doOnLoadMore set.
     * Otherwise page 1 replaces the rows and later pages append. More pages are reported when at
     * least 40 came back: 40 gives true, 25 gives false.
     */
    private void handleResult(CourseHistoryListResponse response) {
        if (response == null) {
            if (1 == pageNum) {
                dataList.clear();
            }
            getPage().onGetCourseListFailed();
            return;
        }
        pageNum = response.getCurrent();
        if (1 == pageNum) {
            dataList.clear();
            dataList.addAll(response.getRecords());
        } else {
            dataList.addAll(dataList.size(), response.getRecords());
        }
        adapter.notifyDataSetChanged();
        getPage().onGetCourseList(response.getRecords().size() >= 40);
    }


    @Override
    public void didOnCreate(Bundle savedInstanceState) {
        if (getPage().getArguments() != null) {
            String baseUrl = getPage().getArguments().getString("baseUrl");
            String authToken = getPage().getArguments().getString("accountToken");
            BuzPreferenceHelper.saveBaseUrl(baseUrl);
            BuzPreferenceHelper.saveHeaders(authToken);
        }
        courseModule = new CourseModule();
    }


    @Override
    public void doInitData() {
        getHistoryCourseList();
    }

    private void toastError(Response<BaseResponse<CourseHistoryListResponse>> response) {
        // Falls back to the HTTP response message when there is no parsed body.
        if (response.body() == null) {
            toast(response.message());
        } else {
            toast(response.body().getMessage());
        }
    }

    public HistoryCourseItemAdapter getAdapter() {
        if (adapter == null) {
            adapter = new HistoryCourseItemAdapter(getContext(), dataList, this);
        }
        return adapter;
    }

    @Override
    public void onItemClick(int position) {
        // Entries without a course ignore the click.
        if (dataList.get(position).getCourse() != null) {
            CourseDetailActivity.toMe(getContext(), dataList.get(position).getCourse());
        }
    }

    public void doOnLoadMore() {
        pageNum++;
        getHistoryCourseList();
    }

    public void doOnRefresh() {
        pageNum = 1;
        getHistoryCourseList();
    }
}
