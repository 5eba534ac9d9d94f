/*
 * Appends recognized speech text to an EditText and moves the cursor to the end. A non-zero code,
 * or an error, shows a "voice not recognized" toast instead.
 */
package app.ui.callback;

import android.app.Activity;
import android.widget.EditText;

import app.util.AppUtils;
import app.helper.ViewHelper;

import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.fragment.ReportVerifyEventFollowFragment;
import com.zenrira.bririlia.model.BaseResponse;

import java.util.Map;

public class VoiceRecognitionSubscriber2 extends BaseSubscriber {

    public final EditText editText;

    public VoiceRecognitionSubscriber2(ReportVerifyEventFollowFragment fragment, Activity activity, boolean showProgress, EditText editText) {
        super(activity, showProgress);
        this.editText = editText;
    }

    @Override
    public void handleResponse(Object o) {
        BaseResponse<Map<String, String>> result = (BaseResponse<Map<String, String>>) o;
        if (result.getCode() != 0) {
            AppUtils.showToast("语音未识别");
        } else {
            // A null EditText or null data leaves the field untouched and shows no toast.
            if (editText != null && result.getData() != null) {
                // The existing text is kept and the recognized text is appended; a null result
                // adds nothing.
                String text = ViewHelper.startText(editText.getText().toString()).append(AppUtils.nullToEmpty(result.getData().get("text"))).toString();
                editText.setText(text);
                // The cursor goes after the combined text; "ab" plus "cd" puts it at 4.
                editText.setSelection(text.length());
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        // The toast is shown after the base error handling has run.
        AppUtils.showToast("语音未识别");
    }
}
