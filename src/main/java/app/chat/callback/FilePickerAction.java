package app.chat.callback;

import com.zenrira.bririlia.m_chat.ui.ChatMessagingA;

import app.listener.ValueHolder;

import filepicker.FilePickerBuilder;

public class FilePickerAction extends ValueHolder {
    public final ChatMessagingA chat;
    public FilePickerAction(ChatMessagingA chatActivity){
        chat = chatActivity;
    }
    @Override
    public void clearValue() {
        FilePickerBuilder builder = new FilePickerBuilder();
        builder.setActivity(chat);
        // Up to two files can be picked at once; multi-select mode is required for that.
        builder.setMaxCount(2);
        builder.setSingleMode(false);
        builder.setTitle("请选择文件");
        builder.setStartPath("/storage/emulated/0/Download");
        builder.setShowHidden(false);
        // 10 MB
        builder.setMaxFileSize(10485760L);
        builder.setFileFilter(new String[]{".doc", ".docx", ".xls", ".xlsx", ".pdf"});
        // The result returns to the chat activity tagged 62, so its result handling must match
        // that code.
        builder.setRequestCode(62);
        builder.start();
    }
}
