/*
 * Backs a rating page. didOnCreate reads the existing rating data and the course id from the
 * intent and hands the data to the page. saveRating submits the score and text for that course. On
 * success it posts a RatingEvent to the default EventBus, toasts and closes the page, while on
 * error it only toasts and the page stays open.
 */
package com.zenrira.bririlia.college.presenter;

import android.os.Bundle;

import com.talmerex.base.BasePagePresenter;
import com.talmerex.buz.bean.CourseRaterBean;
import com.talmerex.buz.model.CourseModule;
import com.talmerex.buz.okgo.callback.AppCallback;
import com.zenrira.bririlia.college.R;
import com.zenrira.bririlia.college.bean.RatingEvent;
import com.zenrira.bririlia.college.ui.activity.RatingActivity;

import org.greenrobot.eventbus.EventBus;

public class RatingPresenter extends BasePagePresenter<RatingActivity> {
    public static final String PARAM_DATA = "CourseRating";
    public static final String PARAM_ID = "CourseId";

    public final CourseModule courseModule = new CourseModule();
    public CourseRaterBean courseRaterBean;
    public String courseId;


    @Override
    public void didOnCreate(Bundle savedInstanceState) {
        // A missing extra leaves this null, and it is passed to the page as it is.
        courseRaterBean = getPage().getIntent().getParcelableExtra(PARAM_DATA);
        courseId = getPage().getIntent().getStringExtra(PARAM_ID);

        getPage().onGetRatingInfo(courseRaterBean);
    }

    public void saveRating(String content, int rateScore) {
        courseModule.saveRating(courseId, rateScore, content, new AppCallback<Void>() {
            @Override
            public void doOnSuccess(Void response) {
                // The event is posted before the page finishes.
                EventBus.getDefault().post(new RatingEvent());
                toast(getString(R.string.text_submit_success));
                getPage().finish();
            }

            @Override
            public void doOnError(String error) {
                toast(error);
            }
        });
    }
}
