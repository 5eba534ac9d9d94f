/*
 * Appends speech recognition text to an edit field. The "text" entry of the response map is added
 * after the field's current content, and the cursor moves to the end. Non-zero codes and stream
 * errors both toast that the speech was not recognized.
 */
package app.ui.callback;

import android.app.Activity;
import android.widget.EditText;

import app.util.AppUtils;

import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.fragment.EventFollowFragment;
import com.zenrira.bririlia.model.BaseResponse;

import app.helper.ViewHelper;

import java.util.Map;

/**
 * 语音识别订阅者
 */
public class VoiceRecognizeSubscriber extends BaseSubscriber {
    public final EditText editText;

    public VoiceRecognizeSubscriber(EventFollowFragment fragment, Activity activity, boolean withLoading, EditText editText) {
        super(activity, withLoading);
        this.editText = editText;
    }

    @Override
    public void handleResponse(Object t) {
        BaseResponse ret = (BaseResponse) t;
        if (ret.getCode() != 0) {
            AppUtils.showToast("语音未识别");
        } else {
            if (editText != null && ret.getData() != null) {
                // The result is appended, not replaced: "abc" plus a recognized "def" gives
                // "abcdef", and the selection is then placed at index 6.
                String newText = ViewHelper.toBuilder(editText.getText().toString()).append(AppUtils.nullToEmpty((String) ((Map) ret.getData()).get("text"))).toString();
                editText.setText(newText);
                editText.setSelection(newText.length());
            }
        }
    }

    @Override
    public void onError(Throwable throwable) {
        super.onError(throwable);
        AppUtils.showToast("语音未识别");
    }
}
