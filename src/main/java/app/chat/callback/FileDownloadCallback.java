/*
 * Forwards a file download's progress and outcome to the chat activity, running each update on its
 * UI thread. An error dismisses the progress dialog, and progress strings are parsed as integer
 * percentages. Success closes the dialog, shows a toast and opens the downloaded file.
 */
package app.chat.callback;

import android.text.TextUtils;

import app.util.AppUtils;

import com.bravotro.common.core.model.NgnResult;
import com.bravotro.common.core.utils.NgnCallbackFunc;
import com.zenrira.bririlia.m_chat.ui.ChatMessagingA;

import java.io.File;

public class FileDownloadCallback extends NgnCallbackFunc {
    public final ChatMessagingA chat;
    public FileDownloadCallback(ChatMessagingA chatActivity){
        chat = chatActivity;
    }

    @Override
    public void onError(NgnResult base) {
        super.onError(base);
        chat.runOnUiThread(()->ChatMessagingA.callDismissProgressDialog(chat));
    }

    @Override
    public void onProcess(String progress) {
        super.onProcess(progress);
        // Empty or null progress is skipped; a non-numeric string makes Integer.parseInt throw
        // NumberFormatException.
        if(TextUtils.isEmpty(progress))return;
        chat.runOnUiThread(()->ChatMessagingA.callShowProgress(chat, Integer.parseInt(progress)));
    }

    @Override
    public void onSuccess(Object o, Object[][] objects) {
        File finalFile = (File)o;
        // A null result or a missing file does nothing, so the progress dialog stays on screen.
        if(finalFile!=null&&finalFile.exists()){
            chat.runOnUiThread(()->{
                ChatMessagingA.callDismissProgressDialog(chat);
                AppUtils.showToast("正在打开文件");
                AppUtils.openFile(chat,finalFile);
            });

        }
    }


}
