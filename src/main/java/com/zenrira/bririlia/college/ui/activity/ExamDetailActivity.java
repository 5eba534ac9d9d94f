/*
 * Hosts a paged exam or practice screen. toMe starts it with the exam bean, answer id, start time
 * and an error-review flag. ExamDetailPresenter supplies the pages, and most button presses hand
 * the current pager index to that presenter. The public onGetExamInfo, onGetQuestionList,
 * onTimeChanged, onBottomCountUpdate and onFavouriteSuccess methods take data from outside and
 * write it into the views. ExamDetailActivity_ViewBinding assigns the views, and doOnCreate must
 * pass the pager and bottom bar to the parent before the parent's setup runs.
 */
package com.zenrira.bririlia.college.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talmerex.base.bean.PagerItem;
import com.talmerex.base.ui.ViewPagerActivity2;
import com.zenrira.bririlia.view.NoScrollViewPager;
import com.talmerex.buz.bean.ExamBean;
import com.zenrira.bririlia.college.R;
import com.zenrira.bririlia.college.presenter.ExamDetailPresenter;

import java.util.List;
import java.util.Objects;

@SuppressLint("NonConstantResourceId")
public class ExamDetailActivity extends ViewPagerActivity2<ExamDetailPresenter> {

    // Views and click handlers are bound by ExamDetailActivity_ViewBinding.
    public NoScrollViewPager viewPager;

    public LinearLayout bottomNavigation;
    public ImageView imageFavourite;

    public TextView txtCorrectNum;
    public TextView txtWrongNum;
    public TextView txtEmptyNum;
    public TextView txtPageNum;
    public LinearLayout linearDeleteError;
    public TextView txtTitle;
    public TextView btnPre;
    public TextView btnNext;

    public TextView txtExamTime;
    public LinearLayout llCountOfStatus;

    public void onTitleExamPositionClick() {
        getPresenter().showEndExamDialog();
    }

    /**
     * The title-bar back arrow and the system back key (onBackPressed) both go to the same
     * presenter method.
     */
    public void onLeftClick() {
        getPresenter().didOnBackPressed();
    }

    /**
     * Steps back one page with animation. onPageSelected disables btnPre on page 0, and ViewPager
     * clamps an index of -1 to 0 in any case.
     */
    public void onPreClick() {
        int index = viewPager.getCurrentItem();
        viewPager.setCurrentItem(index - 1, true);
    }

    /**
     * Unlike onPreClick, moving forward is decided by the presenter, which gets the current index.
     * gotoNextPage is the plain one-page advance.
     */
    public void onNextClick() {
        getPresenter().doNextClick(viewPager.getCurrentItem());
    }

    public void onFavouriteClick() {
        getPresenter().doFavourite(viewPager.getCurrentItem());
    }

    public void onDeleteClick() {
        getPresenter().removeError(viewPager.getCurrentItem(), R.string.text_error_question_removed_self);
    }

    /**
     * Same as the five-argument overload with isError false.
     */
    public static void toMe(@NonNull Context context, ExamBean bean,String paperAnsId,long startTime) {
        toMe(context, bean,paperAnsId,startTime,false);
    }

    /**
     * Stores the arguments as extras under the literal keys ExamInfo, paperAnsId, startTime and
     * isError, so any reader must use the same spelling. FLAG_ACTIVITY_SINGLE_TOP reuses an
     * instance already at the top of the task instead of stacking a second one.
     */
    public static void toMe(@NonNull Context context, ExamBean bean,String paperAnsId,long startTime,boolean isError) {
        Intent intent = new Intent(context, ExamDetailActivity.class);
        intent.putExtra("ExamInfo", bean);
        intent.putExtra("paperAnsId", paperAnsId);
        intent.putExtra("startTime", startTime);
        intent.putExtra("isError", isError);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_exam_detail;
    }

    @Override
    public void doOnCreate(Bundle savedInstanceState) {
        // The bound views are copied into the parent's hidden fields before super.doOnCreate runs,
        // so the parent works with the same pager and bottom bar.
        viewPager.setNoScroll(true);
        super.viewPager = viewPager;
        super.bottomNavigation = bottomNavigation;
        super.doOnCreate(savedInstanceState);
        // Keeps up to five pages on each side of the current one in memory, so nearby questions
        // are not rebuilt when paging.
        super.viewPager.setOffscreenPageLimit(5);
    }

    @Override
    public ExamDetailPresenter onInitPresenter() {
        return new ExamDetailPresenter();
    }

    @Override
    public void onBackPressed() {
        // Does not call super, so the back key never finishes the activity directly; the presenter
        // decides what happens.
        getPresenter().didOnBackPressed();
    }

    @Override
    public List<PagerItem> getFragmentList() {
        return getPresenter().getFragmentList();
    }

    public void onFavouriteSuccess(boolean isFavourite) {
        // A true flag shows image_un_favourite and false shows image_favourite; onPageSelected
        // uses the same mapping.
        imageFavourite.setImageResource(isFavourite ? R.drawable.image_un_favourite : R.drawable.image_favourite);
    }

    public void onGetExamInfo(ExamBean ti, String examTime, boolean canRemoveError) {
        txtTitle.setText(ti.getName());
        // When the theme type is "02", the timer is shown unless canRemoveError is set, and the
        // answer-count row is hidden. With any other theme type the counts show and the timer
        // never does.
        txtExamTime.setVisibility("02".equals(ti.getThemeType())&&!canRemoveError ? View.VISIBLE : View.GONE);
        txtExamTime.setText(examTime);
        llCountOfStatus.setVisibility("02".equals(ti.getThemeType())?View.GONE:View.VISIBLE);
        linearDeleteError.setVisibility(canRemoveError ? View.VISIBLE : View.GONE);
    }

    public void onGetQuestionList(int count, int position) {
        // The label starts at page 1 of count; the onPageSelected call below rewrites it with the
        // real position.
        txtPageNum.setText(String.format(getString(R.string.text_page_num), 1, count));
        getTitleAdapter().notifyDataSetChanged();
        // Clamps an out-of-range start: count 10 with position 12 gives 9.
        if (position >= count) {
            position = count - 1;
        }
        viewPager.setCurrentItem(position, true);
        // Called directly so the buttons, label and favourite icon refresh even when the pager is
        // already on that page and fires no selection event.
        onPageSelected(position);
    }

    public void gotoNextPage() {
        // ViewPager clamps past the last page, so on the last question this stays put.
        int cur = viewPager.getCurrentItem();
        viewPager.setCurrentItem(cur + 1, true);
    }

    @Override
    public void onPageSelected(int position) {
        // Page 0 disables btnPre and greys it; any other page re-enables it in green.
        if (position == 0) {
            btnPre.setEnabled(false);
            btnPre.setTextColor(getResources().getColor(R.color.common_text_color_gray));
        } else {
            btnPre.setEnabled(true);
            btnPre.setTextColor(getResources().getColor(R.color.color_text_green));
        }
        // On the last page only the text changes to the end label, and the enabled state and
        // colour stay as last set. Other pages restore the next label, enable the button and
        // colour it green.
        if (position == Objects.requireNonNull(viewPager.getAdapter()).getCount() - 1) {
            btnNext.setText(getString(R.string.text_question_end));
        } else {
            btnNext.setText(getString(R.string.text_question_next));
            btnNext.setEnabled(true);
            btnNext.setTextColor(getResources().getColor(R.color.color_text_green));
        }
        // Shows position + 1 so the first page reads 1: position 4 of 20 reads page 5 of 20.
        txtPageNum.setText(String.format(getString(R.string.text_page_num), position + 1, getFragmentList().size()));
        imageFavourite.setImageResource(
                getPresenter().isFavourite(position) ? R.drawable.image_un_favourite : R.drawable.image_favourite);
    }

    public void onTimeChanged(String time) {
        // Ignores ticks while the page is inactive, or after unbind has nulled txtExamTime.
        if (isPageActive() && txtExamTime != null) {
            txtExamTime.setText(time);
        }
    }

    public void onBottomCountUpdate(int wrightCount, int wrongCount, int nullCount) {
        txtCorrectNum.setText(String.valueOf(wrightCount));
        txtWrongNum.setText(String.valueOf(wrongCount));
        txtEmptyNum.setText(String.valueOf(nullCount));
    }
}
