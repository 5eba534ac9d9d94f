/*
 * Declares chat message handling. Groups are created, renamed, deleted and extended by member
 * lists, and messages are sent, deleted, searched and marked read by id. Dialogs and read counts
 * load by limit and offset, and history pages through a callback. Events are exposed through
 * observableMessageEvent and the listener from getMessageEventListener.
 */
package com.bravotro.common.core.services;

import com.bravotro.common.core.integration.interf.IMessageEventListener;
import com.bravotro.common.core.integration.resp.ChatGroupMember;
import com.bravotro.common.core.model.NgnChatMessage;
import com.bravotro.common.core.model.NgnMessageEvent;
import com.bravotro.common.core.utils.NgnCallbackFunc;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

public interface INgnMessageService extends INgnBaseService {

    void modifyGroupName(String groupId, String newName, boolean isMySelf);

    void createGroup(String groupName, List<String> userList);

    void deleteGroup(String groupId);

    void deleteMessage(NgnChatMessage chatMessage);

    /**
     * isGroup is a String here, while searchMessageHistory and loadHistoryMessage take it as a
     * boolean.
     */
    void searchMessageDialog(String keyword, String isGroup, NgnCallbackFunc<List<NgnChatMessage>> callbackFunc);

    void searchMessageHistory(boolean isGroup, String sender, String receiver, String keyword, NgnCallbackFunc<List<NgnChatMessage>> callbackFunc);

    int checkReadState();

    void updateReadState(String messageId, boolean hasRead);

    void sendMessage(NgnChatMessage contacts, int contact_type, String text, NgnCallbackFunc<NgnChatMessage> callback);

    /**
     * Takes limit and currPage, where the dialog and read-state loaders take limit and offset.
     */
    void loadHistoryMessage(int limit, int currPage, String stuid, String staffid, boolean isGroup, NgnCallbackFunc<List<NgnChatMessage>> callback);

    void loadGroupMember(String groupId, NgnCallbackFunc<List<ChatGroupMember>> callbackFunc);

    List<NgnChatMessage> loadGroupMessageDialog(int limit, int offset);

    void openMessageFile(NgnChatMessage chatMessage, NgnCallbackFunc<File> objectNgnCallbackFunc);

    ArrayList<String> getSelectIdList();

    NgnMessageEvent observableMessageEvent();

    int loadMessageSingleHasRead(int limit, int offset);

    int loadMessageGroupHasRead(int limit, int offset);

    List<NgnChatMessage> loadSingleMessageDialog(int limit, int offset);

    void load();

    void addGroupMember(List<String> atterList, String groupId, String groupName, NgnCallbackFunc<List<ChatGroupMember>> callbackFunc);

    IMessageEventListener getMessageEventListener();

    boolean isRecordVideo();

    void setRecordVideo(boolean recordVideo);
}
