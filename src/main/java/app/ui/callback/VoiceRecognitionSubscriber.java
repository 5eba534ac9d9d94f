/*
 * Appends speech recognition text from the response's "text" entry to an input box and moves the
 * cursor to the end. A "not recognized" toast is shown when the code is nonzero or the request
 * fails with an error.
 */
package app.ui.callback;

import android.app.Activity;
import android.widget.EditText;

import app.util.AppUtils;

import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.fragment.EventFollowVerifyFragment;
import com.zenrira.bririlia.model.BaseResponse;

import app.helper.ViewHelper;

import java.util.Map;

public class VoiceRecognitionSubscriber extends BaseSubscriber<BaseResponse<Map<String, String>>> {
    /**
     * The target input box, which may be null. When it is null, a successful response changes
     * nothing.
     */
    public final EditText inputText;

    public VoiceRecognitionSubscriber(EventFollowVerifyFragment fragment, Activity holder, boolean showProgress, EditText inputText) {
        super(holder, showProgress);
        this.inputText = inputText;
    }

    @Override
    public void handleResponse(BaseResponse<Map<String, String>> response) {
        if (response.getCode() != 0) {
            AppUtils.showToast("语音未识别");
            return;
        }
        if (inputText != null && response.getData() != null) {
            // 识别出的文字追加到输入框末尾
            StringBuilder sb = ViewHelper.builderOf(inputText.getText().toString()).append(AppUtils.nullToEmpty(response.getData().get("text")));
            // The new text is the box's current text followed by the recognized text. For example,
            // "hello " plus "world" gives "hello world".
            String text = sb.toString();
            inputText.setText(text);
            // Placing the cursor after the last character lets the user keep typing after the
            // appended text.
            inputText.setSelection(text.length());
        }
    }

    @Override
    public void onError(Throwable e) {
        // The base error handling runs before the toast.
        super.onError(e);
        AppUtils.showToast("语音未识别");
    }
}
