/*
 * Handles a speech recognition response for an EditText. A nonzero code or a network error shows
 * the same not-recognized toast. Code 0 appends the data map's text to what the field already
 * holds and puts the cursor at the end.
 */
package app.solvero;

import android.app.Activity;
import android.widget.EditText;

import app.util.AppUtils;

import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.ui.digitalcitymanagement.SolveRoManagementEventFollowFragment;

import app.helper.ViewHelper;

import java.util.Map;

public class VoiceRecognitionSubscriber extends BaseSubscriber{
    public final EditText editText;

    public VoiceRecognitionSubscriber(SolveRoManagementEventFollowFragment fragment, Activity activity, boolean showProgress, EditText editText) {
        super(activity, showProgress);
        this.editText = editText;
    }

    @Override
    public void handleResponse(Object t) {
        BaseResponse response = (BaseResponse) t;
        boolean hasCode = response.getCode() != 0;
        if(hasCode) {
            AppUtils.showToast("语音未识别");
            return;
        }
        if(editText != null && response.getData() != null) {
            // Text is appended, not replaced, so "Road is " plus a recognized "blocked" becomes
            // "Road is blocked". A missing text value adds nothing.
            String newText = ViewHelper.builderOf(editText.getText().toString()).append(AppUtils.nullToEmpty((String) ((Map)response.getData()).get("text"))).toString();
            editText.setText(newText);
            editText.setSelection(newText.length());
        }
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        AppUtils.showToast("语音未识别");
    }
}
