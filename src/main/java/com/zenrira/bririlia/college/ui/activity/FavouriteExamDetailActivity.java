/*
 * Shows a run of favourited exam questions, one per page, in a pager whose swiping is turned off,
 * so the user moves only with the previous and next buttons. The presenter supplies the page list
 * and handles next, back and favourite. It reports back through onGetExamInfo, onGetQuestionList,
 * onBottomCountUpdate, onFavouriteSuccess and gotoNextPage. onPageSelected keeps the previous
 * button, the next label, the page counter and the favourite icon in step with the current
 * position.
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
import com.zenrira.bririlia.college.presenter.FavouriteExamDetailPresenter;

import java.util.List;
import java.util.Objects;

/**
 * 考题详情页
 */
@SuppressLint("NonConstantResourceId")
public class FavouriteExamDetailActivity extends ViewPagerActivity2<FavouriteExamDetailPresenter> {

    /**
     * Passes the exam as the "ExamInfo" extra. SINGLE_TOP reuses an instance of this screen
     * already on top of the task instead of stacking a second one.
     */
    public static void toMe(@NonNull Context context, ExamBean bean) {
        Intent intent = new Intent(context, FavouriteExamDetailActivity.class);
        intent.putExtra("ExamInfo", bean);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    public NoScrollViewPager viewPager;
    public LinearLayout bottomNavigation;
    public ImageView imageFavourite;
    public LinearLayout linearDeleteError;
    public TextView txtTitle;
    public TextView btnPre;
    public TextView btnNext;
    public TextView txtCorrectNum;
    public TextView txtWrongNum;
    public TextView txtEmptyNum;
    public TextView txtPageNum;
    public TextView txtExamTime;

    @Override
    public void doOnCreate(Bundle savedInstanceState) {
        // The bound pager and bottom bar are copied into the base class's fields before
        // super.doOnCreate runs, so the base setup sees these views. The offscreen limit is set
        // only afterwards and keeps up to five pages on each side of the current one alive.
        viewPager.setNoScroll(true);
        super.viewPager = viewPager;
        super.bottomNavigation = bottomNavigation;
        super.doOnCreate(savedInstanceState);
        super.viewPager.setOffscreenPageLimit(5);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_exam_detail;
    }

    @NonNull
    @Override
    public FavouriteExamDetailPresenter onInitPresenter() {
        return new FavouriteExamDetailPresenter();
    }

    @Override
    public List<PagerItem> getFragmentList() {
        return getPresenter().getFragmentList();
    }

    /**
     * The title comes from the exam name. The exam-time label and the delete-error area stay
     * hidden on this screen.
     */
    public void onGetExamInfo(ExamBean bean) {
        txtTitle.setText(bean.getName());
        txtExamTime.setVisibility(View.GONE);
        linearDeleteError.setVisibility(View.GONE);
    }

    /**
     * The counter is first written as page 1 of count. The direct onPageSelected call then
     * overwrites it with the real position. For example, count 10 and currentIndex 3 ends as
     * position 4 of the fragment-list size. The direct call also refreshes the buttons when
     * currentIndex equals the page already shown, because the pager reports no selection change
     * then.
     */
    public void onGetQuestionList(int count, int currentIndex) {
        txtPageNum.setText(String.format(getString(R.string.text_page_num), 1, count));
        getTitleAdapter().notifyDataSetChanged();
        viewPager.setCurrentItem(currentIndex, true);
        onPageSelected(currentIndex);
    }

    /**
     * Each count is written as a plain decimal string into the correct, wrong and empty labels.
     */
    public void onBottomCountUpdate(int wrightCount, int wrongCount, int nullCount) {
        txtCorrectNum.setText(String.valueOf(wrightCount));
        txtWrongNum.setText(String.valueOf(wrongCount));
        txtEmptyNum.setText(String.valueOf(nullCount));
    }

    /**
     * true shows image_un_favourite and false shows image_favourite, the same mapping
     * onPageSelected uses with isFavourite.
     */
    public void onFavouriteSuccess(boolean answered) {
        imageFavourite.setImageResource(answered ? R.drawable.image_un_favourite : R.drawable.image_favourite);
    }

    /**
     * The title-bar back button and the system back key both go to the presenter rather than
     * calling finish, leaving closing to the presenter.
     */
    public void onLeftClick() {
        getPresenter().didOnBackPressed();
    }

    @Override
    public void onBackPressed() {
        getPresenter().didOnBackPressed();
    }

    /**
     * Favouriting applies to the page currently shown, identified by its index.
     */
    public void onFavouriteClick() {
        getPresenter().doFavourite(viewPager.getCurrentItem());
    }

    public void onDeleteClick() {
    }

    /**
     * Steps back one page with animation. On page 0 onPageSelected has already disabled this
     * button.
     */
    public void onPreClick() {
        viewPager.setCurrentItem(viewPager.getCurrentItem() - 1, true);
    }

    /**
     * Does not move the pager itself. It hands the current index to the presenter, which can call
     * gotoNextPage.
     */
    public void onNextClick() {
        getPresenter().doNextClick(viewPager.getCurrentItem());
    }


    /**
     * With 5 pages, position 0 disables and greys the previous button. Position 4 relabels next
     * with the end text and leaves its enabled state and colour as they were. Position 2 shows 3
     * of 5. requireNonNull throws if the pager has no adapter yet.
     */
    @Override
    public void onPageSelected(int position) {
        if (position == 0) {
            // 第一页,上一步不可用
            btnPre.setEnabled(false);
            btnPre.setTextColor(getResources().getColor(R.color.common_text_color_gray));
        } else {
            btnPre.setEnabled(true);
            btnPre.setTextColor(getResources().getColor(R.color.color_text_green));
        }

        if (position == Objects.requireNonNull(viewPager.getAdapter()).getCount() - 1) {
            btnNext.setText(getString(R.string.text_question_end));
        } else {
            btnNext.setText(getString(R.string.text_question_next));
            btnNext.setEnabled(true);
            btnNext.setTextColor(getResources().getColor(R.color.color_text_green));
        }
        txtPageNum.setText(String.format(getString(R.string.text_page_num), position + 1, getFragmentList().size()));
        imageFavourite.setImageResource(getPresenter().isFavourite(position) ? R.drawable.image_un_favourite : R.drawable.image_favourite);
    }

    /**
     * Moves forward one page with animation. ViewPager clamps an index past the last page to the
     * last page.
     */
    public void gotoNextPage() {
        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
    }
}
