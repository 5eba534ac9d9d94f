/*
 * Launches a single-file picker over the chat activity whenever clearValue is invoked, instead of
 * clearing a stored value; the picked file comes back to the activity under the request code set
 * here.
 */
package app.consult.meeting;

import com.zenrira.bririlia.ui.im.ChatActivity;

import filepicker.FilePickerBuilder;
import app.listener.ValueHolder;

public class ChatFilePickerAction extends ValueHolder {
    public final ChatActivity chatActivity;

    public ChatFilePickerAction(final ChatActivity chatActivity) {
        this.chatActivity = chatActivity;
    }

    @Override
    public void clearValue() {
        FilePickerBuilder builder = new FilePickerBuilder();
        builder.setActivity(this.chatActivity);
        builder.setStyle(2);
        builder.setMultiMode(false);
        builder.setTitle("请选择文件");
        builder.setStartPath("/storage/emulated/0/Download");
        builder.setSizeGreater(false);
        // The limit is 10 × 1024 × 1024 = 10,485,760 bytes, used together with
        // setSizeGreater(false) above.
        builder.setFileSize(10 * 1024L * 1024L);
        builder.setFileFilter(new String[]{".doc", ".docx", ".xls", ".xlsx", ".pdf"});
        builder.setRequestCode(0b111110);
        builder.start();
    }
}
