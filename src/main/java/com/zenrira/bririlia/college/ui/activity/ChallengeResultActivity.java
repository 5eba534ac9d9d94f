/*
 * Shows the result of a challenge round from a ChallengeResponse passed as a parcelable extra. It
 * displays the score, the correct count, the highest past total and a percentage line. An image
 * and a message are chosen by whether a record was broken. The buttons either close the screen or
 * start a new round through ChallengeStartActivity.
 */
package com.zenrira.bririlia.college.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talmerex.base.BaseFragmentActivity;
import com.talmerex.buz.bean.ChallengeResponse;
import com.zenrira.bririlia.college.R;

@SuppressLint("NonConstantResourceId")
public class ChallengeResultActivity extends BaseFragmentActivity {
    public ImageView imageResult;
    public TextView txtCorrectCount;
    public TextView txtResultMessage;
    public TextView txtHistoryHighest;
    public TextView txtScore;
    public TextView txtOverCount;

    public void goHome() {
        finish();
    }

    public void doAgain() {
        // The start screen is launched before this one finishes, so the user goes to the new round
        // instead of back to the earlier screen.
        ChallengeStartActivity.toMe(this);
        finish();
    }

    public static void toMe(@NonNull Context context, ChallengeResponse challengeResponse) {
        Intent intent = new Intent(context, ChallengeResultActivity.class);
        intent.putExtra("ExamResult", challengeResponse);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    public void doOnCreate(Bundle savedInstanceState) {
        // A missing extra leaves result null and the next line throws. toMe always supplies the
        // extra.
        ChallengeResponse result = getIntent().getParcelableExtra("ExamResult");
        // The score and the correct count both show the success total.
        txtScore.setText(String.valueOf(result.getSuccessTotal()));
        txtCorrectCount.setText(String.valueOf(result.getSuccessTotal()));
        // Format strings from resources are filled with the highest total and, below, with the
        // percentage.
        txtHistoryHighest.setText(String.format(getString(R.string.text_result_history), result.getHighestAnswerTotal()));
        txtOverCount.setText(String.format(getString(R.string.text_result_over), result.getPercentage()));
        // The one record flag picks both the image and the message.
        imageResult.setImageResource(result.getWhetherOverRecord() ? R.drawable.icon_challenge_over_history : R.drawable.icon_challenge_complete);
        txtResultMessage.setText(result.getWhetherOverRecord() ? R.string.text_result_over_record : R.string.text_result_not_over_record);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_challenge_result;
    }

    public void onLeftClick() {
        finish();
    }
}
