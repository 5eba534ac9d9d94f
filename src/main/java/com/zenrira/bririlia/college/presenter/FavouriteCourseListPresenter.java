/*
 * Loads the user's favourite courses in pages of 40 into dataList, which the adapter from
 * getAdapter displays directly. Resume and refresh reset to page 1, which replaces the list, while
 * load-more moves to the next page and appends. The page number returned by the server overwrites
 * pageNum. Tapping an item opens that course's detail page.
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
import app.listener.ItemClickCallback;
import com.zenrira.bririlia.college.ui.activity.CourseDetailActivity;
import com.zenrira.bririlia.college.ui.adapter.FavouriteCourseItemAdapter;
import com.zenrira.bririlia.college.ui.fragment.FavouriteCourseListFragment;

import java.util.ArrayList;
import java.util.List;

public class FavouriteCourseListPresenter extends BasePagePresenter<FavouriteCourseListFragment> implements ItemClickCallback {

	public CourseModule courseModule;
	public final List<CourseItemBean> dataList = new ArrayList<>();
	public FavouriteCourseItemAdapter adapter;
	/**
	 * 1-based page index, overwritten with the server's current page on each successful load.
	 */
	public int pageNum = 1;

	@Override
	public void didOnCreate(Bundle savedInstanceState) {
		courseModule = new CourseModule();
	}

	@Override
	public void didOnResume() {
		// Reloads page 1 on every resume, so a page already shown is not appended again.
		pageNum = 1;
		getFavouriteCourseList();
	}

	private void getFavouriteCourseList() {
		getPage().showCancelableProgress();
		// 40 is the page size, and handleResult uses the same number to decide whether more pages
		// may exist.
		courseModule.getFavouriteCourseList(pageNum, 40, new JsonCallback<BaseResponse<CourseListResponse>>() {

			@Override
			public void onError(Response<BaseResponse<CourseListResponse>> response) {
				super.onError(response);
				getPage().dismissProgressDialog();
				toastError(response);
				adapter.notifyDataSetChanged();
			}

			@Override
			public void onSuccess(Response<BaseResponse<CourseListResponse>> response) {
				getPage().dismissProgressDialog();
				CourseListResponse data = response.body().getData();
				handleResult(data);
			}
		});
	}

	private void handleResult(CourseListResponse data) {
		// With no data, page 1 drops the old rows while later pages keep them, and the page is
		// told the load failed.
		if (data == null) {
			if (1 == pageNum) {
				dataList.clear();
			}
			getPage().onGetExamListFailed();
			return;
		}

		// Choosing replace or append from the server's page number keeps the list consistent with
		// the page that was actually returned.
		pageNum = data.getCurrent();
		if (1 == pageNum) {
			dataList.clear();
			dataList.addAll(data.getRecords());
		} else {
			dataList.addAll(dataList.size(), data.getRecords());
		}
		adapter.notifyDataSetChanged();
		// A full page signals there may be more. For example, 40 records give true and 23 give
		// false.
		getPage().onGetCourseList(data.getRecords().size() >= 40);
	}

	private void toastError(Response<BaseResponse<CourseListResponse>> response) {
		// Falls back to the HTTP message when the response has no body.
		if (response.body() == null) {
			toast(response.message());
			return;
		}
		toast(response.body().getMessage());
	}

	/**
	 * handleResult appends the next page's records after the existing ones.
	 */
	public void doOnLoadMore() {
		pageNum++;
		getFavouriteCourseList();
	}

	/**
	 * Created once and bound to dataList, so notifyDataSetChanged shows the in-place edits made by
	 * handleResult.
	 */
	public FavouriteCourseItemAdapter getAdapter() {
		if (adapter == null) {
			adapter = new FavouriteCourseItemAdapter(getContext(), dataList, this);
		}
		return adapter;
	}

	public void doOnRefresh() {
		pageNum = 1;
		getFavouriteCourseList();
	}

	@Override
	public void onItemClick(int position) {
		// position indexes dataList, the same list the adapter shows.
		CourseDetailActivity.toMe(getContext(), dataList.get(position));
	}
}
