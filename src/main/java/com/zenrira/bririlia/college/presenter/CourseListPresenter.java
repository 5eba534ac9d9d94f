/*
 * Loads one page of courses for a fragment and keeps them in dataList, either for the section
 * passed in its arguments or, without one, for all courses. The adapter shares dataList, so the
 * success callback only updates the list and tells the page. Clicking an item opens
 * CourseDetailActivity with that course.
 */
package com.zenrira.bririlia.college.presenter;

import android.os.Bundle;

import com.talmerex.base.BasePagePresenter;
import com.talmerex.buz.bean.BaseResponse;
import com.talmerex.buz.bean.CourseItemBean;
import com.talmerex.buz.bean.CourseListResponse;
import com.talmerex.buz.model.CourseModule;
import com.talmerex.buz.okgo.callback.JsonCallback;
import com.talmerex.buz.okgo.model.Response;
import com.zenrira.bririlia.college.bean.CourseSection;
import app.listener.ItemClickCallback;
import com.zenrira.bririlia.college.ui.activity.CourseDetailActivity;
import com.zenrira.bririlia.college.ui.adapter.CourseItemAdapter;
import com.zenrira.bririlia.college.ui.fragment.CourseListFragment;

import java.util.ArrayList;
import java.util.List;

public class CourseListPresenter extends BasePagePresenter<CourseListFragment> implements ItemClickCallback {
    public static final String PARAM = "courseInfo";
    public CourseModule courseModule;
    public final List<CourseItemBean> dataList = new ArrayList<>();
    public CourseItemAdapter adapter;
    /**
     * Changes only from the server's current page in each response, and that value decides whether
     * results replace or extend dataList.
     */
    public int pageNum = 1;

    @Override
    public void didOnCreate(Bundle savedInstanceState) {
        courseModule = new CourseModule();
    }

    @Override
    public void doInitData() {
        if (getPage().getArguments() == null || getPage().getArguments().getSerializable(PARAM) == null) {
            // The unfiltered tab built by CourseCenterPresenter has empty arguments and lands here
            // with a null code.
            getCourseListBySection(null);
            return;
        }
        CourseSection section = (CourseSection) getPage().getArguments().getSerializable(PARAM);
        getCourseListBySection(section.getClassificationCode());
    }

    private void getCourseListBySection(String catagoryCode) {
        getPage().showCancelableProgress();
        courseModule.getCourseListByCode(catagoryCode, pageNum, 40, new JsonCallback<BaseResponse<CourseListResponse>>() {
            @Override
            public void onError(Response<BaseResponse<CourseListResponse>> response) {
                super.onError(response);
                // Callbacks can arrive after the fragment is gone, so a null page stops all
                // further work.
                if (getPage() == null) {
                    return;
                }
                getPage().dismissProgressDialog();
                toastError(response);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onSuccess(Response<BaseResponse<CourseListResponse>> response) {
                if (getPage() == null) {
                    return;
                }
                getPage().dismissProgressDialog();
                CourseListResponse courseListResponse = response.body().getData();
                if (courseListResponse == null) return;
                pageNum = courseListResponse.getCurrent();
                // For current 1 the list is replaced; for any other page the records are appended,
                // e.g. 40 held plus 40 received gives 80.
                if (1 == pageNum) {
                    dataList.clear();
                    dataList.addAll(courseListResponse.getRecords());
                } else {
                    dataList.addAll(dataList.size(), courseListResponse.getRecords());
                }
                getPage().onGetCourseList();
            }
        });
    }

    private void toastError(Response<BaseResponse<CourseListResponse>> response) {
        // Without a parsed body only the HTTP response message is available; otherwise the
        // server's own message is shown.
        if (response.body() == null) {
            toast(response.message());
        } else {
            toast(response.body().getMessage());
        }
    }

    public CourseItemAdapter getAdapter() {
        if (adapter == null) {
            // Created lazily and bound to dataList and to this presenter as click callback, so
            // list changes show once the adapter is notified.
            adapter = new CourseItemAdapter(getContext(), dataList, this);
        }
        return adapter;
    }

    @Override
    public void onItemClick(int position) {
        CourseDetailActivity.toMe(getContext(), dataList.get(position));
    }
}
