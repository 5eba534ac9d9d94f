/*
 * Backs a course search screen. On creation it wraps the stored search history as layout items for
 * the page. On each text change it either clears the results or sends a course query. On a result
 * click it saves that course to history and then opens its detail screen. The shared dataList
 * holds the latest result set, and position-based clicks index into the same list that was last
 * passed to onSearchEnd.
 */
package com.zenrira.bririlia.college.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.talmerex.base.BasePagePresenter;
import com.talmerex.base.interfaces.ILayoutItemBean;
import com.talmerex.buz.bean.BaseResponse;
import com.talmerex.buz.bean.CourseItemBean;
import com.talmerex.buz.bean.CourseListResponse;
import com.talmerex.buz.model.CourseModule;
import com.talmerex.buz.okgo.callback.JsonCallback;
import com.talmerex.buz.okgo.model.Response;
import com.zenrira.bririlia.college.ui.activity.CourseDetailActivity;
import com.zenrira.bririlia.college.ui.activity.SearchActivity;
import com.zenrira.bririlia.college.utils.CollegePreference;

import java.util.ArrayList;
import java.util.List;

public class SearchPresenter extends BasePagePresenter<SearchActivity> {

    public static final String PARAM = "CourseInfo";
    /**
     * Latest results. The list is cleared and refilled in place, so the page and
     * onSearchResultClick(int) always see this one instance.
     */
    public final List<CourseItemBean> dataList = new ArrayList<>();
    public final CourseModule courseModule = new CourseModule();

    public void deleteRecordHistory() {
        CollegePreference.clearSearchHistory();
    }

    @Override
    public void didOnCreate(Bundle savedInstanceState) {
        List<CourseItemBean> searchHistory = CollegePreference.getSearchHistory();
        // Each stored course is adapted to ILayoutItemBean. The anonymous class reads the bean
        // when the page asks, not here.
        List<ILayoutItemBean> list = new ArrayList<>(searchHistory.size());
        for (CourseItemBean bean : searchHistory) {
            list.add(new ILayoutItemBean() {
                @Override
                public String iconUrl() {
                    // A course without a cover image gives an empty icon URL instead of null.
                    return bean.getCoverImage() == null ? "" : bean.getCoverImage().getUrl();
                }

                @Override
                public String itemContent() {
                    return bean.getName();
                }
            });
        }
        getPage().onGetLocalHistory(list);
    }

    public void doOnTextChanged(String text) {
        // Whitespace-only input such as "   " counts as empty. The results are cleared and the
        // page gets the empty list, with no request sent.
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(text.trim())) {
            dataList.clear();
            getPage().onSearchEnd(dataList);
            return;
        }
        searchCourseByName(text);
    }

    public void onSearchResultClick(CourseItemBean item) {
        // History is written before the detail screen is opened.
        CollegePreference.saveSearchHistory(item);
        CourseDetailActivity.toMe(getContext(), item);
    }

    public void searchCourseByName(String name) {
        // Sends the query with fixed arguments null, 1 and 40. This class makes no other request,
        // so the results are whatever this single call returns.
        courseModule.getCourseList(null,
                name,
                1,
                40,
                new JsonCallback<BaseResponse<CourseListResponse>>() {
                    @Override
                    public void onError(Response<BaseResponse<CourseListResponse>> response) {
                        // Errors only reach the base callback. dataList and the page keep their
                        // previous state.
                        super.onError(response);
                    }

                    @Override
                    public void onSuccess(Response<BaseResponse<CourseListResponse>> response) {
                        // A null body leaves the earlier results in place and sends no update to
                        // the page.
                        if (response.body() == null) {
                            return;
                        }
                        CourseListResponse courseListResponse = response.body().getData();
                        // Clear and refill instead of reassigning, because dataList is final and
                        // is shared with the position lookups.
                        dataList.clear();
                        dataList.addAll(courseListResponse.getRecords());
                        getPage().onSearchEnd(dataList);
                    }
                });
    }

    public void onSearchResultClick(int position) {
        // position must lie within the current dataList. An out-of-range index throws
        // IndexOutOfBoundsException.
        CourseItemBean item = dataList.get(position);
        onSearchResultClick(item);
    }
}
