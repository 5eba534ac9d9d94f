/*
 * Stores and syncs chat messages for the signed-in user, backed by two local tables from
 * NgnDbHelper. The message data table keeps one dialog row per conversation, which is updated to
 * the latest message. The history table keeps every message. saveNewMessage is the shared write
 * path for sends, arrivals, group creation and server sync: it inserts into history, upserts the
 * dialog row and publishes a SaveMessage event through the lazily built NgnMessageEvent. Most
 * database and network steps run on NgnThreadTask.executeByCpu and report back through
 * NgnCallbackFunc, often held weakly. start must run before arrivals or downloads because it sets
 * the vibrator and the save path, and loadHistoryMessage pages backwards through the shared
 * mLoadedMessageTimeStamp cursor.
 */
package com.bravotro.common.core.services.impl;

import android.app.Service;
import android.os.Environment;
import android.os.Vibrator;

import com.bravotro.common.core.RdsContext;
import com.bravotro.common.core.integration.db.NgnDbHelper;
import com.bravotro.common.core.integration.interf.IMessageEventListener;
import com.bravotro.common.core.integration.resp.ChatGroup;
import com.bravotro.common.core.integration.resp.ChatGroupMember;
import com.bravotro.common.core.integration.resp.GroupData;
import com.bravotro.common.core.integration.resp.WsRespResult;
import com.bravotro.common.core.model.NgnChatMessage;
import com.bravotro.common.core.model.NgnMessageEvent;
import com.bravotro.common.core.model.NgnResult;
import com.bravotro.common.core.model.NgnUserEntity;
import com.bravotro.common.core.services.INgnMessageService;
import com.bravotro.common.core.services.INgnSoundService;
import com.bravotro.common.core.utils.NgnCallbackFunc;
import com.bravotro.common.core.utils.NgnDateTimeUtils;
import com.bravotro.common.core.utils.NgnStringUtils;
import com.bravotro.common.core.utils.NgnThreadTask;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Service instance that holds the paging cursor, the progress target and the event observable as
 * fields, so every caller of one instance shares them.
 */
public class NgnMessageService implements INgnMessageService {
    /**
     * Returned as the same list instance by getSelectIdList, so every caller reads and changes one
     * shared selection.
     */
    public ArrayList<String> mSelectIdList = new ArrayList<>();
    /**
     * Reassigned on each sendMessage call, so upload progress is forwarded only to the callback of
     * the most recent send; the weak reference lets that callback be collected.
     */
    public WeakReference<NgnCallbackFunc<NgnChatMessage>> weakReference;
    /**
     * 文件下载路径
     */
    public String mFileSavePath;
    /**
     * Paging cursor in milliseconds. Page 0 seeds it from the newest stored history time plus 1000
     * (newest 50,000 gives 51,000), or from the current time if none is stored. Each page reads
     * rows older than it, then moves it to the oldest row returned.
     */
    public long mLoadedMessageTimeStamp;
    /**
     * Plain flag, read and written only through isRecordVideo and setRecordVideo.
     */
    public boolean isRecordVideo;
    /**
     * Shared progress listener passed to every uploadFile call in sendMessage. Its success is
     * ignored, because sendMessage uses the returned content directly.
     */
    public NgnCallbackFunc<Void> ngnCallbackFunc = new NgnCallbackFunc<Void>() {

        @Override
        public void onSuccess(Void aVoid, Object[]... obj) {

        }

        @Override
        public void onProcess(String msg) {
            super.onProcess(msg);
            // Progress text is dropped if no send has set a target yet or the target has been
            // collected.
            if (weakReference != null && weakReference.get() != null)
                weakReference.get().onProcess("" + msg);
        }
    };

    /**
     * Only a rename made by the current user reaches the server. For other renames the background
     * task does nothing and just returns the new name.
     */
    @Override
    public void modifyGroupName(String groupId, String newName, boolean isMySelf) {
        NgnThreadTask.executeByCpu(new NgnThreadTask.SimpleTask<String>() {

            @Override
            public String doInBackground() throws Throwable {
                if (isMySelf) {//此修改操作为本人修改名称
                    // On server success the local dialog row for the group takes the new name as
                    // both its group name and its receiver name, so lists that show either field
                    // change.
                    RdsContext.getHttpClientService().modifyChatGroupName(groupId, newName, new NgnCallbackFunc<String>() {
                        @Override
                        public void onSuccess(String s, Object[]... obj) {
                            String whereClause = String.format(" WHERE %s='%s'", "groupId", escapeSqlValue(groupId));
                            NgnChatMessage message = NgnDbHelper.getInstance().getMessageDataTable().firstOrDefault(whereClause);
                            if (message != null) {
                                message.setGroupName(newName);
                                message.setReceiver_name(newName);
                                NgnDbHelper.getInstance().getMessageDataTable().update(message);

                            }
                            // Notified even when no dialog row matched, in which case the event
                            // carries a null message.
                            observableMessageEvent().notifyEventChange(message, NgnMessageEvent.MessageEvent.ModifyGroupName);
                        }

                        @Override
                        public void onError(NgnResult result) {
                            super.onError(result);
                        }
                    });

                }
                return newName;
            }
        });
    }

    @Override
    public void createGroup(String groupName, List<String> userList) {
        // A null or empty member list returns without any server call or callback.
        if (userList == null || userList.size() == 0) {
            return;
        }
        // The group id and name come back from the server, and only a non-empty response creates
        // the local dialog.
        RdsContext.getHttpClientService().createChatGroup(groupName, userList, new NgnCallbackFunc<WsRespResult<ChatGroup>>() {
            @Override
            public void onSuccess(WsRespResult<ChatGroup> group, Object[]... obj) {

                if (group != null && group.getData() != null) {
                    // Builds a placeholder dialog for the new group: empty text content, content
                    // type 0, marked read, member count taken from userList. This lets the group
                    // appear in the dialog list before any real message.
                    NgnChatMessage message = new NgnChatMessage();
                    message.setMessageId(RdsContext.getHttpClientService().obtainMessageId());
                    //ChatGroup
                    message.setReceiver(group.getData().getGroupId());
                    message.setReceiver_name(group.getData().getGroupName());
                    message.setGroupId(group.getData().getGroupId());
                    //Sender
                    message.setSender(RdsContext.getCurrentUser().getId());
                    message.setSender_name(RdsContext.getCurrentUser().getName());
                    message.setSender_headimg(RdsContext.getCurrentUser().getHeadimg());
                    message.setCreatetime(System.currentTimeMillis());
                    message.setCreatetime_str(NgnDateTimeUtils.now());
                    message.setGroupMemberCount(userList.size());
                    message.setIs_group(1);
                    message.setContent("");
                    message.setContent_type(0);
                    message.setHasRead(1);
                    // Saved with a notification but with no vibration or sound, since the user
                    // made it.
                    saveNewMessage(message, true, false);
                }
            }

            @Override
            public void onError(NgnResult result) {
                super.onError(result);
            }
        });
    }

    @Override
    public void deleteGroup(String groupId) {
        // A null or empty id returns without touching either table.
        if (NgnStringUtils.isNullOrEmpty(groupId)) {
            return;
        }
        NgnThreadTask.executeByCpu(new NgnThreadTask.SimpleTask<Boolean>() {

            @Override
            public Boolean doInBackground() throws Throwable {
                // One clause serves both tables, so history rows and the dialog row are removed
                // for the same group. For example, id a'b is written as 'a''b'.
                String whereClause = String.format(" %s='%s' AND %s=1", "groupId", escapeSqlValue(groupId), "isGroup");
                NgnDbHelper.getInstance().getHistoryMessageTable().delete(whereClause);
                NgnChatMessage message = new NgnChatMessage();
                message.setGroupId(groupId);
                // Observers are notified before the dialog row is deleted, and the event message
                // carries only the group id.
                observableMessageEvent().notifyEventChange(message, NgnMessageEvent.MessageEvent.DeleteGroup);
                return NgnDbHelper.getInstance().getMessageDataTable().delete(whereClause);
            }
        });

    }

    @Override
    public void deleteMessage(NgnChatMessage chatMessage) {
        // A null message is ignored without a callback.
        if (chatMessage == null) {
            return;
        }
        NgnThreadTask.executeByCpu(new NgnThreadTask.SimpleTask<Boolean>() {

            @Override
            public Boolean doInBackground() throws Throwable {
                // Removes every history row linked to this dialog, plus any history rows whose
                // dialogId is null.
                String whereClause = String.format(" %s='%s' or %s is null", "dialogId", escapeSqlValue(chatMessage.getMessageId()), "dialogId");
                NgnDbHelper.getInstance().getHistoryMessageTable().delete(whereClause);
                whereClause = String.format("", "messageId", chatMessage.getMessageId());
                return NgnDbHelper.getInstance().getMessageDataTable().delete(whereClause);
            }
        });


    }

    @Override
    public void searchMessageDialog(String keyword, String isGroup, NgnCallbackFunc<List<NgnChatMessage>> callbackFunc) {
        // The callback is held weakly, so results are dropped if the caller has been collected
        // before the query ends. Only onSuccess is overridden, so only results are passed on.
        WeakReference<NgnCallbackFunc<List<NgnChatMessage>>> weak = new WeakReference<>(callbackFunc);
        //转义单引号，避免关键字破坏查询语句
        String escapedKeyword = keyword == null ? null : keyword.replace("'", "''");
        NgnThreadTask.executeByCpu(new NgnThreadTask.SimpleTask<List<NgnChatMessage>>() {

            @Override
            public void onSuccess(List<NgnChatMessage> messageList) {
                super.onSuccess(messageList);
                if (weak.get() != null)
                    weak.get().onSuccess(messageList);
            }

            @Override
            public List<NgnChatMessage> doInBackground() throws Throwable {
                String whereClause = "";
                // Only the exact string "1" selects the group-name search. Any other value, null
                // included, searches by sender name and is inserted into the clause as given.
                if ("1".equals(isGroup)) {
                    whereClause = "  WHERE " +
                            "isGroup" +
                            "=" +
                            isGroup +
                            " and " +
                            "owner" +
                            "='" +
                            RdsContext.getCurrentUser().getId() +
                            "'" +
                            " and (" +
                            "groupName" +
                            " " +
                            "like" +
                            " '%" +
                            escapedKeyword +
                            "" +
                            "contentType" +
                            "=0" +
                            " and " +
                            "content" +
                            " " +
                            "like" +
                            " '%" +
                            escapedKeyword + "";

                } else {
                    whereClause = "  WHERE " +
                            "isGroup" +
                            "=" +
                            isGroup +
                            " and " +
                            "owner" +
                            "='" +
                            RdsContext.getCurrentUser().getId() +
                            "'" +
                            " and (" +
                            "senderName" +
                            " " +
                            "like" +
                            " '%" +
                            escapedKeyword +
                            "" +
                            "contentType" +
                            "=0 " +
                            "and " +
                            "content" +
                            " " +
                            "like" +
                            " '%" +
                            escapedKeyword +
                            "";
                }

                // Queries the dialog table, so matches are conversations, not individual history
                // messages.
                return NgnDbHelper.getInstance().getMessageDataTable().get(whereClause);
            }
        });
    }

    @Override
    public void searchMessageHistory(boolean isGroup, String sender, String receiver, String keyword, NgnCallbackFunc<List<NgnChatMessage>> callbackFunc) {
        // The weak callback and escaped values are prepared on the caller's thread before the
        // background query starts.
        WeakReference<NgnCallbackFunc<List<NgnChatMessage>>> weak = new WeakReference<>(callbackFunc);
        //转义单引号，避免关键字破坏查询语句
        String escapedKeyword = keyword == null ? null : keyword.replace("'", "''");
        String escapedSender = escapeSqlValue(sender);
        String escapedReceiver = escapeSqlValue(receiver);
        NgnThreadTask.executeByCpu(new NgnThreadTask.SimpleTask<List<NgnChatMessage>>() {

            @Override
            public void onSuccess(List<NgnChatMessage> messageList) {
                super.onSuccess(messageList);
                if (weak.get() != null)
                    weak.get().onSuccess(messageList);
            }

            @Override
            public List<NgnChatMessage> doInBackground() throws Throwable {
                // Limits the search to history rows of content type 0 whose content contains the
                // keyword.
                String whereClause = " WHERE " +
                        "content" +
                        " " +
                        "like" +
                        " '%" +
                        escapedKeyword +
                        "%'" +
                        "  and " +
                        "contentType" +
                        "=0 ";
                // A group search matches by receiver, which holds the group id. A single-chat
                // search matches the two users in either direction.
                if (isGroup) {

                    whereClause = whereClause + "and " +
                            "receiver" +
                            " = '" +
                            escapedReceiver +
                            "";
                } else {
                    whereClause = whereClause + "and  ((" +
                            "sender" +
                            " = '" +
                            escapedSender +
                            "' and " +
                            "receiver" +
                            " = '" +
                            escapedReceiver +
                            "" +
                            "sender" +
                            " = '" +
                            escapedReceiver +
                            "' and " +
                            "receiver" +
                            " = '" +
                            escapedSender +
                            "";
                }
                // Searches the history table, so each match is a single message rather than a
                // dialog.
                return NgnDbHelper.getInstance().getHistoryMessageTable().get(whereClause);
            }
        });
    }

    @Override
    public int checkReadState() {
        // Calls go through the service registered in RdsContext. Each count is capped at 20, so
        // the total is at most 40; for example, 25 unread single dialogs and 3 unread group
        // dialogs return 20 + 3 = 23.
        int single = RdsContext.getMessageService().loadMessageSingleHasRead(20, 0);
        int group = RdsContext.getMessageService().loadMessageGroupHasRead(20, 0);

        return single + group;
    }

    @Override
    public void updateReadState(String messageId, boolean hasRead) {
        // A null or empty id returns without an update.
        if (NgnStringUtils.isNullOrEmpty(messageId)) {
            return;
        }

        NgnThreadTask.executeByCpu(new NgnThreadTask.SimpleTask<Boolean>() {

            @Override
            public Boolean doInBackground() throws Throwable {
                String whereClause = String.format(" WHERE %s='%s'", "messageId", escapeSqlValue(messageId));
                // The column named unread receives 1 when hasRead is true. The read counters look
                // for 0 in this column, so it actually stores the read flag.
                return NgnDbHelper.getInstance().getMessageDataTable().update("unread", hasRead ? 1 : 0, whereClause);
            }
        });
    }

    /**
     * Routes pushed messages. A message with a non-null isTarget is a dispatch and is never
     * stored. Content type 6 with a phorex value raises DispatchCall, type 7 with an RTMP URL
     * raises DispatchVideo, and any other dispatch is dropped. All other messages are saved with a
     * notification and the arrival alert.
     */
    public IMessageEventListener mMessageHandler = new IMessageEventListener() {
        @Override
        public void messageArrive(NgnChatMessage newMessage) {

            boolean isGroup = newMessage.getIsTarget() != null;
            if (!isGroup) {
                saveNewMessage(newMessage, true, true);
            } else {
                int content_type = newMessage.getContent_type();
                if (content_type == 6 && !NgnStringUtils.isNullOrEmpty(newMessage.getIsTarget().getPhorex())) {
                    observableMessageEvent().notifyEventChange(newMessage, NgnMessageEvent.MessageEvent.DispatchCall);
                } else if (content_type == 7 && !NgnStringUtils.isNullOrEmpty(newMessage.getIsTarget().getRtmpUrl())) {
                    observableMessageEvent().notifyEventChange(newMessage, NgnMessageEvent.MessageEvent.DispatchVideo);
                }
            }
        }

        @Override
        public void oneToManyMessage(NgnChatMessage message) {
            // Broadcast messages are saved like ordinary arrivals, with a notification, vibration
            // and sound.
            saveNewMessage(message, true, true);
        }
    };
    /**
     * Created lazily by observableMessageEvent. stop removes its observers but keeps the object.
     */
    public NgnMessageEvent mMessageEvent;
    /**
     * Set by start and used by saveNewMessage for arrivals, so an arrival before start has no
     * vibrator to use.
     */
    public Vibrator mVibrator;

    @Override
    public boolean start() {
        mFileSavePath = String.format("", Environment.getExternalStorageDirectory().getAbsolutePath(), "File");
        // The vibrator is obtained from the application context held by RdsContext.
        mVibrator = (Vibrator) RdsContext.getApplication().getSystemService(Service.VIBRATOR_SERVICE);
        return true;
    }

    @Override
    public boolean stop() {
        // Only observers are detached. Background tasks already queued still run and can notify
        // the now-empty observable.
        if (mMessageEvent != null) {
            mMessageEvent.deleteObservers();
        }
        return true;
    }


    @Override
    public void sendMessage(NgnChatMessage contacts, int contact_type, String text, NgnCallbackFunc<NgnChatMessage> callback) {

        // Replaces the progress target of any earlier send that is still uploading.
        weakReference = new WeakReference<>(callback);
        // Empty or null text is rejected on the caller's thread through the weak reference, and
        // nothing is sent.
        if (NgnStringUtils.isNullOrEmpty(text)) {
            if (weakReference.get() != null) {
                weakReference.get().onError(NgnResult.makeError("消息内容不能为空"));
            }
            return;
        }
        NgnThreadTask.executeByCpu(new NgnThreadTask.SimpleTask<NgnChatMessage>() {

            @Override
            public NgnChatMessage doInBackground() throws Throwable {

                //私聊 以对方为唯一标示
                boolean isUserMsg = contacts.getSender().equals(RdsContext.getCurrentUser().getId());
                int is_group = contacts.getIs_group();
                // The peer is whichever side of the source message is not the current user. With
                // sender A (me) and receiver B the peer is B; with sender B and receiver A it is
                // still B.
                String receiver = isUserMsg ? contacts.getReceiver() : contacts.getSender();
                String receiveName = isUserMsg ? contacts.getReceiver_name() : contacts.getSender_name();
                String receiver_headimg = isUserMsg ? contacts.getReceiver_headimg() : contacts.getSender_headimg();


                // For groups the group id and name replace the peer, but the receiver avatar is
                // kept.
                if (contacts.isGroup()) {
                    receiver = contacts.getGroupId();
                    receiveName = contacts.getGroupName();
                    receiver_headimg = contacts.getReceiver_headimg();
                }

                String content = text;
                // Types 1 to 4 upload the file at the given path first, blocking this background
                // thread. The value uploadFile returns becomes the sent content, and any other
                // type sends the text unchanged.
                if (contact_type == 1) {//上传图片
                    content = RdsContext.getHttpClientService().uploadFile(text, "png", ngnCallbackFunc);
                } else if (contact_type == 2) {//上传语音
                    content = RdsContext.getHttpClientService().uploadFile(content, "audio", ngnCallbackFunc);
                } else if (contact_type == 3) {//上传视频
                    content = RdsContext.getHttpClientService().uploadFile(content, "video", ngnCallbackFunc);
                } else if (contact_type == 4) {
                    content = RdsContext.getHttpClientService().uploadFile(content, "file", ngnCallbackFunc);
                }

                NgnChatMessage message = new NgnChatMessage();
                message.setContent(content);
                message.setContent_type(contact_type);
                message.setReceiver(receiver);
                message.setReceiver_name(receiveName);
                message.setReceiver_headimg(receiver_headimg);
                message.setSender(RdsContext.getCurrentUser().getId());
                message.setSender_name(RdsContext.getCurrentUser().getName());
                message.setSender_headimg(RdsContext.getCurrentUser().getHeadimg());
                message.setIsTarget(contacts.getIsTarget());
                message.setGroupName(contacts.getGroupName());
                message.setGroupId(contacts.getGroupId());
                message.setIs_group(is_group);
                // Links the new message to the dialog it was sent from.
                message.setDialogId(contacts.getMessageId());

                long createTime = System.currentTimeMillis();

                message.setCreatetime(createTime);
                message.setSendState(0);
                message.setDuration(contacts.getDuration());
                message.setHasRead(1);

                // The server fills in the final id and time. Only after success is the message
                // stored locally, as a sent message with no alert.
                RdsContext.getHttpClientService().sendMessage(message, new NgnCallbackFunc<NgnChatMessage>() {
                    @Override
                    public void onSuccess(NgnChatMessage response, Object[]... obj) {
                        if (response != null) {
                            message.setMessageId(response.getMessageId());
                            message.setCreatetime(response.getCreatetime());
                            //本地入库
                            saveNewMessage(message, true, false);

                        }
                        // The caller's callback is held strongly here and receives the raw
                        // response, which may be null.
                        callback.onSuccess(response);
                    }

                    @Override
                    public void onError(NgnResult result) {
                        super.onError(result);
                        callback.onError(result);
                    }
                });


                // The task result is unused, so the outcome reaches the caller only through the
                // callback.
                return null;
            }
        });

    }

    @Override
    public void loadHistoryMessage(int limit, int currPage, String stuid, String staffid, boolean isGroup, NgnCallbackFunc<List<NgnChatMessage>> callback) {

        // Page 0 runs a synchronous query on the caller's thread to seed the cursor before the
        // background task starts.
        if (currPage == 0) {
            //在第一页数据,将stuId-staffId-isGrup记录的最新时间 获取下来 在进行分页

            String other = staffid;
            if (!isGroup) {
                // For single chats the other party is stuid unless stuid is the current user, in
                // which case it is staffid. Groups always use staffid. For example, me = S1, stuid
                // = S1, staffid = T9 gives T9.
                other = !NgnStringUtils.equals(stuid, RdsContext.getCurrentUser().getId()) ? stuid : staffid;
            }
            String whereClause = " WHERE ";
            whereClause = whereClause +
                    String.format("", "sender", other, "receiver", other);
            whereClause = whereClause +
                    " AND content <> ''";
            List<NgnChatMessage> temp = NgnDbHelper.getInstance().getHistoryMessageTable().get(whereClause, "createTime", "DESC", limit, 0);
            if (temp != null && temp.size() > 0) {
                // The extra 1000 ms keeps the newest row inside the createTime < cursor bound used
                // by the page query.
                mLoadedMessageTimeStamp = temp.get(0).getCreatetime() + 1000;
            } else {
                RdsContext.logger().error("当前最新时间");
                mLoadedMessageTimeStamp = System.currentTimeMillis();
            }


            RdsContext.logger().error("数据库返回mLoadedMessageTimeStamp=" + mLoadedMessageTimeStamp);
        }

        NgnThreadTask.executeByCpu(new NgnThreadTask.SimpleTask<List<NgnChatMessage>>() {

            @Override
            public void onSuccess(List<NgnChatMessage> messageList) {
                super.onSuccess(messageList);
                if (callback != null) {
                    callback.onSuccess(messageList);
                }
            }

            @Override
            public List<NgnChatMessage> doInBackground() throws Throwable {

                String other = staffid;
                if (!isGroup) {
                    other = !NgnStringUtils.equals(stuid, RdsContext.getCurrentUser().getId()) ? stuid : staffid;
                }
                String temp = " WHERE ";
                // Reads the shared cursor field, so another call moving it between seeding and
                // this task changes which page is read.
                temp = temp + (" createTime < ") + mLoadedMessageTimeStamp + " AND ";

                temp = temp + String.format("", "sender", other, "receiver", other);
                temp = temp + " AND content <> ''";

                List<NgnChatMessage> ngnChatMessages;
                // The local rows older than the cursor are counted. With limit 20 and only 12
                // local rows, the server is queried.
                int count = (int) NgnDbHelper.getInstance().getHistoryMessageTable().getCount(temp);

                if (count < limit) {//调用服务器数据

                    //2.在查询服务器
                    if (currPage == 0) {//清空第一页页面
                        String whereClause = String.format("", "sender", other, "receiver", other);
                        NgnDbHelper.getInstance().getHistoryMessageTable().delete(whereClause);
                    }

                    // Server rows older than the cursor are inserted and then read back, so the
                    // page always comes from the local table.
                    List<NgnChatMessage> fromNet = RdsContext.getHttpClientService().loadHistoryMessage(limit, stuid, staffid, isGroup ? 1 : 0, mLoadedMessageTimeStamp);
                    if (fromNet != null && fromNet.size() > 0) {
                        NgnDbHelper.getInstance().getHistoryMessageTable().insert(fromNet);
                    }
                }
                // Takes the newest rows below the cursor and reverses them into oldest-first
                // order. Rows at 90, 80, 70 become 70, 80, 90 and the cursor moves to 70, so the
                // next page is strictly older.
                ngnChatMessages = NgnDbHelper.getInstance().getHistoryMessageTable().get(temp, "createTime", "DESC", limit, 0);
                if (ngnChatMessages != null && ngnChatMessages.size() > 0) {
                    Collections.reverse(ngnChatMessages);
                    mLoadedMessageTimeStamp = ngnChatMessages.get(0).getCreatetime();
                }

                return ngnChatMessages;
            }
        });

    }

    @Override
    public void loadGroupMember(String groupId, NgnCallbackFunc<List<ChatGroupMember>> callbackFunc) {

        // The callback is held weakly. A null or empty member list never reaches it, so the caller
        // hears nothing in that case.
        WeakReference<NgnCallbackFunc<List<ChatGroupMember>>> weak = new WeakReference<>(callbackFunc);
        RdsContext.getHttpClientService().loadGroupMember(groupId, new NgnCallbackFunc<List<ChatGroupMember>>() {

            @Override
            public void onSuccess(List<ChatGroupMember> list, Object[]... obj) {
                if (list != null && list.size() > 0) {
                    if (weak.get() != null) {
                        weak.get().onSuccess(list);
                    }
                }
            }

            @Override
            public void onError(NgnResult result) {
                super.onError(result);
                if (weak.get() != null) {
                    weak.get().onError(result);
                }
            }
        });
    }

    @Override
    public List<NgnChatMessage> loadGroupMessageDialog(int limit, int offset) {

        String userId = RdsContext.getCurrentUser().getId();

        // Runs synchronously on the caller's thread and pages group dialogs newest first by limit
        // and offset. The second format has two placeholders, so it filters on owner only and
        // String.format ignores the trailing receiver arguments.
        String whereClause = String.format(" WHERE %s=%s", "isGroup", 1);
        String whereClause1 = String.format(" AND %s='%s' ", "owner", userId, "receiver", userId);
        whereClause += whereClause1;

        return NgnDbHelper.getInstance().getMessageDataTable().get(whereClause, "createTime", "DESC", limit, offset);
    }

    @Override
    public void openMessageFile(NgnChatMessage chatMessage, NgnCallbackFunc<File> objectNgnCallbackFunc) {

        // A stored local path is used only if the file still exists there. Otherwise the content
        // field is treated as the download address.
        if (!NgnStringUtils.isNullOrEmpty(chatMessage.getFileLocalPath())) {//本地路径

            File file = new File(chatMessage.getFileLocalPath());
            if (file.exists()) {
                objectNgnCallbackFunc.onSuccess(file);
                return;
            }
        }
        //文件不存在 判断下载路径是否存在
        if (NgnStringUtils.isNullOrEmpty(chatMessage.getContent())) {
            // The message and the callback must be non-null here, because both are used directly
            // before any null check.
            objectNgnCallbackFunc.onError(NgnResult.makeError("下载地址不能为空"));
            return;
        }
        //进行网络下载
        NgnThreadTask.executeByCpu(new NgnThreadTask.SimpleTask<File>() {

            @Override
            public void onSuccess(File result) {
                super.onSuccess(result);
                // Only the asynchronous path tolerates a null callback.
                if (objectNgnCallbackFunc == null) return;
                if (result != null) {
                    objectNgnCallbackFunc.onSuccess(result);
                } else {
                    objectNgnCallbackFunc.onError(NgnResult.makeError("文件下载失败"));
                }
            }

            @Override
            public File doInBackground() throws Throwable {
                // The download blocks this background thread, saves under mFileSavePath and passes
                // the caller's callback in as well.
                File file = RdsContext.getHttpClientService().downloadFile(chatMessage.getContent(), mFileSavePath, objectNgnCallbackFunc);
                if (file != null && file.exists()) {
                    // The path is recorded on the given message object and in the history row
                    // only. The dialog row is left unchanged.
                    chatMessage.setFileLocalPath(file.getAbsolutePath());
                    String whereClause = String.format(" WHERE %s='%s'", "messageId", escapeSqlValue(chatMessage.getMessageId()));
                    NgnDbHelper.getInstance().getHistoryMessageTable().update("fileLocalPath", file.getAbsolutePath(), whereClause);
                    return file;
                }

                return null;
            }
        });
    }

    @Override
    public ArrayList<String> getSelectIdList() {
        return mSelectIdList;
    }

    @Override
    public NgnMessageEvent observableMessageEvent() {

        // Creates the observable on first use and returns the same instance afterwards, so
        // observers added before start still receive events.
        if (mMessageEvent == null) {
            mMessageEvent = new NgnMessageEvent();
        }
        return mMessageEvent;
    }

    @Override
    public int loadMessageSingleHasRead(int limit, int offset) {
        String userId = RdsContext.getCurrentUser().getId();

        // Counts unread single dialogs owned by the current user, up to limit, by fetching the
        // rows and taking their size. String.format ignores the trailing receiver arguments
        // because they have no placeholder.
        String whereClause = String.format(" WHERE (%s='%s' AND %s='%s') AND %s='%s'", "isGroup", 0, "unread", 0, "owner", userId, "receiver", userId);
        List<NgnChatMessage> data = NgnDbHelper.getInstance().getMessageDataTable().get(whereClause, "createTime", "DESC", limit, offset);
        if (data != null)
            return data.size();
        else
            return 0;

    }

    @Override
    public int loadMessageGroupHasRead(int limit, int offset) {
        String userId = RdsContext.getCurrentUser().getId();
        String whereClause = String.format(" WHERE (%s='%s' AND %s='%s') AND %s='%s'", "isGroup", 1, "unread", 0, "owner", userId, "receiver", userId);
        // The same count as for single dialogs, restricted to group dialogs.
        List<NgnChatMessage> data = NgnDbHelper.getInstance().getMessageDataTable().get(whereClause, "createTime", "DESC", limit, offset);
        if (data != null)
            return data.size();
        else
            return 0;

    }

    @Override
    public List<NgnChatMessage> loadSingleMessageDialog(int limit, int offset) {
        String userId = RdsContext.getCurrentUser().getId();

        // Runs synchronously and pages single-chat dialogs newest first. Only the owner filter is
        // formatted in.
        String whereClause = String.format(" WHERE %s=%s", "isGroup", 0);
        String whereClause1 = String.format(" AND %s='%s' ", "owner", userId, "receiver", userId);
        whereClause += whereClause1;

        return NgnDbHelper.getInstance().getMessageDataTable().get(whereClause, "createTime", "DESC", limit, offset);
    }


    /**
     * 保存新增消息
     *
     * @param message    消息
     * @param needNotify 是否通知消息事件
     * @param isArrive   是否为新到达消息（震动并提示音）
     */
    private void saveNewMessage(NgnChatMessage message, boolean needNotify, boolean isArrive) {
        // A null message is ignored. A missing id is filled in on the caller's thread before the
        // task runs, so the dialog and history rows get a key.
        if (message == null) return;

        if (NgnStringUtils.isNullOrEmpty(message.getMessageId())) {
            message.setMessageId(RdsContext.getHttpClientService().obtainMessageId());
        }
        NgnThreadTask.executeByCpu(new NgnThreadTask.SimpleTask<Boolean>() {

            @Override
            public Boolean doInBackground() throws Throwable {
                // isUserMsg marks messages the current user sent. It decides who the peer is and
                // whether the message can leave the dialog unread.
                boolean isUserMsg = message.getSender().equals(RdsContext.getCurrentUser().getId());
                String receiver = isUserMsg ? message.getReceiver() : message.getSender();
                String whereClause = "";
                // For groups the dialog key is the group id, taken from receiver, and the group
                // name is copied from receiver_name.
                if (message.isGroup()) {
                    receiver = message.getReceiver();
                    message.setGroupId(message.getReceiver());
                    message.setGroupName(message.getReceiver_name());
                    whereClause = String.format(" WHERE %s='%s' AND %s='%s'",
                            "groupId", escapeSqlValue(message.getGroupId()), "owner", escapeSqlValue(RdsContext.getCurrentUser().getId()));
                } else {
                    //私聊 以对方为唯一标示
                    String escapedReceiver = escapeSqlValue(receiver);
                    // A single-chat dialog matches the peer as either sender or receiver, so both
                    // directions of the conversation share one dialog row.
                    whereClause = String.format(" WHERE (%s='%s' OR %s='%s') AND %s='%s'",
                            "sender", escapedReceiver, "receiver", escapedReceiver, "owner", escapeSqlValue(RdsContext.getCurrentUser().getId()));
                }

                NgnChatMessage temp = NgnDbHelper.getInstance().getMessageDataTable().firstOrDefault(whereClause);
                if (temp != null) {//数据存在
                    // The dialog stays unread (0) only when the message comes from someone else
                    // and the dialog was already unread; otherwise it becomes read.
                    temp.setHasRead(!isUserMsg && !temp.hasRead() ? 0 : 1);
                    temp.setContent(message.getContent());
                    temp.setContent_type(message.getContent_type());
                    temp.setCreatetime_str(message.getCreatetime_str());
                    temp.setCreatetime(message.getCreatetime());
                    temp.setReceiver_name(message.getReceiver_name());
                    temp.setReceiver(message.getReceiver());
                    temp.setReceiver_headimg(message.getReceiver_headimg());
                    temp.setSender(message.getSender());
                    temp.setSender_name(message.getSender_name());
                    temp.setSender_headimg(message.getSender_headimg());
                    temp.setIs_group(message.getIs_group());
                    temp.setDuration(message.getDuration());
                    // The dialog row points to the newest message through dialogId, while the
                    // history row below points back to the dialog's id.
                    temp.setDialogId(message.getMessageId());
                    if (isArrive) {
                        // For arrivals the read flag is recomputed from the incoming message
                        // instead. If B sends an unread message to a dialog that was read, the
                        // result is 0.
                        temp.setHasRead(!isUserMsg && !message.hasRead() ? 0 : 1);

                        mVibrator.vibrate(new long[]{}, -1);
                        RdsContext.getSoundService().startNoticeSound(INgnSoundService.Sound.MessageArrive);
                    }
                    message.setDialogId(temp.getMessageId());
                    message.setOwner(RdsContext.getCurrentUser().getId());
                    // Every save adds a history row owned by the current user, whether or not the
                    // dialog row already existed.
                    NgnDbHelper.getInstance().getHistoryMessageTable().insert(message);

                    boolean res = NgnDbHelper.getInstance().getMessageDataTable().update(temp);
                    if (needNotify) {
                        observableMessageEvent().notifyEventChange(temp, NgnMessageEvent.MessageEvent.SaveMessage);
                    }
                    return res;

                } else {

                    if (isArrive) {
                        mVibrator.vibrate(new long[]{}, -1);
                        RdsContext.getSoundService().startNoticeSound(INgnSoundService.Sound.MessageArrive);
                    }

                    // The first message of a new conversation becomes its dialog row and points to
                    // itself, so later history rows link to this id.
                    message.setDialogId(message.getMessageId());

                    message.setOwner(RdsContext.getCurrentUser().getId());
                    if (NgnStringUtils.isNullOrEmpty(message.getMessageId())) {
                        message.setMessageId(RdsContext.getHttpClientService().obtainMessageId());
                    }

                    // The same message object is written both to history and as the new dialog
                    // row.
                    NgnDbHelper.getInstance().getHistoryMessageTable().insert(message);
                    boolean res = NgnDbHelper.getInstance().getMessageDataTable().insert(message);

                    if (needNotify) {
                        observableMessageEvent().notifyEventChange(message, NgnMessageEvent.MessageEvent.SaveMessage);
                    }

                    return res;
                }
            }
        });

    }

    /**
     * Doubles single quotes so a value can sit inside '...' in a clause, so O'Neil becomes
     * O''Neil. Null is passed through, and String.format prints it as null.
     */
    private static String escapeSqlValue(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    private void syncLatestMessage(boolean isGroup) {
        // A blocking server call for up to 100 of the latest messages of one kind, which must run
        // off the main thread.
        List<NgnChatMessage> list = RdsContext.getHttpClientService().loadNewLastMessage(RdsContext.getCurrentUser().getId(), isGroup ? 1 : 0, null, 100);
        if (isGroup) {
            // Groups the user has left are pruned before the server's group messages are saved.
            deleteAlreadyDeletedGroup();
        }
        if (list != null && list.size() > 0) {
            for (NgnChatMessage temp : list) {
                // The kind requested is forced onto each message, because saveNewMessage and the
                // read counters rely on is_group.
                temp.setIs_group(isGroup ? 1 : 0);
                // Each synced message is saved with a notification but without vibration or sound.
                saveNewMessage(temp, true, false);
            }
        }
    }

    @Override
    public void load() {

        // Single chats are synced before groups, one after the other, in a single background task.
        NgnThreadTask.executeByCpu(new NgnThreadTask.SimpleTask<Boolean>() {

            @Override
            public Boolean doInBackground() throws Throwable {
                syncLatestMessage(false);
                syncLatestMessage(true);

                return true;
            }
        });

    }


    private void deleteAlreadyDeletedGroup() {
        //判断没有进群的 但是数据库却是我管理员的
        String isMyself = String.format(" WHERE %s='%s' AND %s='%s'",
                "isGroup", 1, "owner", RdsContext.getCurrentUser().getId());
        // Lists the group dialog rows owned by the current user. Pruning goes ahead only if there
        // is at least one.
        List<NgnChatMessage> ngnChatMessages = NgnDbHelper.getInstance().getMessageDataTable().get(isMyself);
        if (ngnChatMessages != null && ngnChatMessages.size() > 0) {
            RdsContext.getHttpClientService().loadGroupMessages(RdsContext.getCurrentUser().getId(), new NgnCallbackFunc<GroupData.DataBean>() {


                @Override
                public void onSuccess(GroupData.DataBean dataBean, Object[]... obj) {
                    List<NgnChatMessage> missList = new ArrayList<>();
                    // Every local group whose id is absent from the server's group list is
                    // collected. An empty server list marks all local groups for removal.
                    if (dataBean.getGroup().size() > 0) {
                        for (int j = 0; j < ngnChatMessages.size(); j++) {
                            boolean isHas = false;
                            for (int i = 0; i < dataBean.getGroup().size(); i++) {
                                if (NgnStringUtils.equals(dataBean.getGroup().get(i).getId(), ngnChatMessages.get(j).getGroupId())) {
                                    isHas = true;
                                    break;
                                }
                            }
                            if (!isHas) {
                                missList.add(ngnChatMessages.get(j));
                            }
                        }
                    } else {
                        missList.addAll(ngnChatMessages);
                    }
                    for (int i = 0; i < missList.size(); i++) {
                        // deleteGroup removes history and dialog rows and raises DeleteGroup for
                        // each group collected.
                        deleteGroup(missList.get(i).getGroupId());
                    }
                }
            });
        }
    }

    @Override
    public void addGroupMember(List<String> atterList, String groupId, String groupName, NgnCallbackFunc<List<ChatGroupMember>> callbackFunc) {
        // A null or empty group id returns without calling the callback.
        if (NgnStringUtils.isNullOrEmpty(groupId)) return;
        //调用网路请求
        NgnThreadTask.executeByCpu(new NgnThreadTask.SimpleTask<List<ChatGroupMember>>() {

            @Override
            public List<ChatGroupMember> doInBackground() throws Throwable {

                // The request starts on a background thread, and its callbacks call callbackFunc
                // directly, so callbackFunc must be non-null.
                RdsContext.getHttpClientService().addChatGroupMember(atterList, groupId, groupName, new NgnCallbackFunc<Boolean>() {
                    @Override
                    public void onError(NgnResult result) {
                        super.onError(result);
                        callbackFunc.onError(result);
                    }

                    @Override
                    public void onSuccess(Boolean aBoolean, Object[]... obj) {
                        // Builds member entries from the local contact list. Each added id must
                        // resolve to a contact, because the entity is used without a null check.
                        List<ChatGroupMember> ngnUserEntityList = new ArrayList<>(atterList.size());
                        for (String id : atterList) {
                            NgnUserEntity entity = RdsContext.getContactService().getContactById(id);
                            ChatGroupMember member = new ChatGroupMember();
                            member.setId(entity.getId());
                            member.setUsername(entity.getName());
                            member.setAvatar(entity.getHeadimg());
                            ngnUserEntityList.add(member);
                        }

                        callbackFunc.onSuccess(ngnUserEntityList);

                    }
                });

                // The task result is unused, and members reach the caller only through the
                // callback.
                return null;
            }
        });

    }

    @Override
    public IMessageEventListener getMessageEventListener() {
        // Returns the listener whose arrivals flow into saveNewMessage or raise dispatch events.
        return mMessageHandler;
    }

    @Override
    public boolean isRecordVideo() {
        return isRecordVideo;
    }

    @Override
    public void setRecordVideo(boolean recordVideo) {
        isRecordVideo = recordVideo;
    }


}
