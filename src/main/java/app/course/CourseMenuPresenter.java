/*
 * Builds the course-center pager from a list of course sections and sends menu reorders to the
 * server. createFragments rebuilds the shared pagerItems list with one list page per visible
 * section, and always puts an unfiltered "全部" page first. isMenuChanged compares an edited list
 * with the baseline held in swipeItems and showStatusFlags, position by position. doOnOrderChanged
 * sends the new order and shows a progress dialog. After 300 ms on the main thread, it rebuilds
 * the pages from the visible sections and tells the page to refresh its pager.
 */
package app.course;

import android.os.Bundle;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talmerex.base.BasePagePresenter;
import com.talmerex.base.bean.PagerItem;
import com.talmerex.base.utils.ThreadUtil;
import com.talmerex.buz.bean.BaseResponse;
import com.talmerex.buz.model.CourseMenuModule;
import com.talmerex.buz.okgo.callback.JsonCallback;
import com.talmerex.buz.okgo.model.Response;
import com.talmerex.swipedragview.ISwipeDragViewEntity;
import com.zenrira.bririlia.activity.CourseCenterA;
import com.zenrira.bririlia.college.bean.CourseSection;
import com.zenrira.bririlia.college.ui.fragment.CourseListFragment;

import java.util.ArrayList;
import java.util.List;

public class CourseMenuPresenter extends BasePagePresenter<CourseCenterA> {
    public CourseMenuModule menuModule;

    //fragment集合
    public final List<PagerItem> pagerItems = new ArrayList<>();

    /**
     * Baseline menu read by isMenuChanged. Each entry is cast to CourseSection, and the list must
     * hold at least as many entries as any list passed to isMenuChanged, because both are indexed
     * by the same position.
     */
    public final List<ISwipeDragViewEntity> swipeItems = new ArrayList<>();

    public final List<Boolean> showStatusFlags = new ArrayList<>();

    @Override
    public void didOnCreate(Bundle savedInstanceState) {
        menuModule = new CourseMenuModule();
    }

    /**
     * 根据菜单的显示状态，创建显示内容的fragment
     */
    public final List<PagerItem> createFragments(List<CourseSection> datas) {
        // The same list object is cleared and refilled on each call, so a caller holding the
        // returned reference sees the new pages.
        pagerItems.clear();

        //创建显示内容fragment
        for (int i = 0; i < datas.size(); i++) {
            CourseSection courseSection = datas.get(i);
            // Hidden sections get no page. For example, sections A (shown), B (hidden) and C
            // (shown) give the pages 全部, A, C.
            if (courseSection.isShowStatus()) {
                CourseListFragment courseListFragment = new CourseListFragment();
                Bundle courseListBundle = new Bundle();
                courseListBundle.putSerializable("courseInfo", courseSection);
                courseListFragment.setArguments(courseListBundle);
                PagerItem item = new PagerItem(courseListFragment, courseSection.getText(), 0, 0);
                pagerItems.add(item);
            }
        }

        //创建”全部“ fragment
        CourseListFragment allCourseListFragment = new CourseListFragment();
        Bundle listBundle = new Bundle();
        allCourseListFragment.setArguments(listBundle);
        PagerItem pagerItem = new PagerItem(allCourseListFragment, "全部", 0, 0);
        // Inserted at index 0 after the loop, so it comes first even when no section is visible.
        pagerItems.add(0, pagerItem);

        return pagerItems;
    }

    public boolean isMenuChanged(List<ISwipeDragViewEntity> datas) {
        for (int i = 0; i < datas.size(); i++) {
            CourseSection oldSection = (CourseSection) swipeItems.get(i);
            CourseSection section = (CourseSection) datas.get(i);

            // A position counts as changed if the section there differs by CourseSection.equals.
            // It also counts if the stored section's current show status no longer matches the
            // flag recorded for that position.
            if (!oldSection.equals(section) || oldSection.isShowStatus() != showStatusFlags.get(i))
                return true;
        }

        return false;
    }

    /**
     * 当菜单改变时，更新菜单显示内容
     */
    public void doOnOrderChanged(final List<ISwipeDragViewEntity> datas) {
        final JSONArray courseArray = new JSONArray();
        //排序后，新的所有显示内容(不包括全部)
        final List<CourseSection> menuDatas = new ArrayList<>(datas.size());
        for (int i = 0; i < datas.size(); i++) {
            CourseSection section = (CourseSection) datas.get(i);
            JSONObject courseObj = new JSONObject();
            courseObj.put("id", section.getId());
            courseObj.put("icon", section.getIcon());
            courseObj.put("classificationCode", section.getClassificationCode());
            courseObj.put("orderNum", i);
            courseObj.put("showStatus", section.isShowStatus());
            courseArray.add(courseObj);

            if (section.isShowStatus())
                menuDatas.add(section);
        }

        menuModule.updateCourseMenuOrder(courseArray, new JsonCallback<BaseResponse>() {
            @Override
            public void onSuccess(Response<BaseResponse> response) {
            }

            @Override
            public void onError(Response<BaseResponse> response) {
                super.onError(response);
            }
        });
        getPage().showCancelableProgress();
        // Runs 300 ms later whether or not the request has finished. It dismisses the dialog and
        // rebuilds pagerItems from menuDatas before notifyPagerChanged, so the pager sees the new
        // list.
        ThreadUtil.postOnMainThreadDelayed(new Runnable() {
            @Override
            public void run() {
                getPage().dismissProgressDialog();
                createFragments(menuDatas);
                getPage().notifyPagerChanged();
            }
        }, 300);
    }
}
