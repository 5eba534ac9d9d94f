/*
 * Maps chat message objects to rows of one SQLite table and back, handing all SQL work to the
 * shared NgnDbHelper singleton. createSql supplies the table definition that the helper runs when
 * the database is created or upgraded. Reads go through getCursor, which has the helper build the
 * query, and get copies each row into a new message object. Writes either batch rows through
 * insertOrUpdate, which replaces any row with the same message id, or patch one row by id. Filter
 * strings are passed to the helper unchanged, so their required shape depends on which helper
 * method receives them.
 */
package com.bravotro.common.core.integration.db;

import static com.bravotro.common.core.integration.db.NgnDbHelper.CREATE_TABLE_PREFIX;
import static com.bravotro.common.core.integration.db.NgnDbHelper.DATA_TYPE_INTEGER;
import static com.bravotro.common.core.integration.db.NgnDbHelper.DATA_TYPE_TEXT;
import static com.bravotro.common.core.integration.db.NgnDbHelper.DATA_TYPE_TEXT_SUF;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.bravotro.common.core.RdsContext;
import com.bravotro.common.core.integration.interf.IDataTable;
import com.bravotro.common.core.model.NgnChatMessage;
import com.bravotro.common.core.utils.NgnFileUtil;
import com.bravotro.common.core.utils.NgnStringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MessageDataTable implements IDataTable<NgnChatMessage> {
    /**
     * These column names are shared by createSql, the row reader in get and both write paths.
     * Renaming one changes the schema, and on the next version bump the helper's upgrade carries
     * data over only for columns whose names exist in both the old and new definitions.
     */
    public static final String MESSAGE_TABLE_NAME = "MessageDialogTable";
    public static final String KEY_MESSAGE_ID = "messageId";
    public static final String KEY_DIALOG_ID = "dialogId";
    public static final String KEY_SENDER = "sender";
    public static final String KEY_SENDER_NAME = "senderName";
    public static final String KEY_SENDER_HEADER_IMG = "senderHeadImg";
    public static final String KEY_RECEIVER = "receiver";
    public static final String KEY_RECEIVER_NAME = "receiverName";
    public static final String KEY_RECEIVER_HEAD_IMG = "receiverHeadImg";
    /**
     * Declared TEXT but written from getCreatetime and read back with Long.parseLong, so the
     * stored value must be a decimal integer string; a null or non-numeric value throws in get and
     * ends the read at that row.
     */
    public static final String KEY_CREATE_TIME = "createTime";
    public static final String KEY_CREATE_TIME_STR = "createTime_str";
    public static final String KEY_CONTENT = "content";
    public static final String KEY_CONTENT_TYPE = "contentType";
    public static final String KEY_DURATION = "duration";
    public static final String KEY_PLACEHOLDER_IMG = "placeHolderImg";
    /**
     * Despite its name, this column holds the hasRead flag: 1 when hasRead() is true, and it is
     * read back through setHasRead.
     */
    public static final String KEY_UNREAD = "unread";
    public static final String KEY_SEND_STATE = "sendState";
    public static final String KEY_IS_GROUP = "isGroup";
    public static final String KEY_GROUP_ID = "groupId";
    public static final String KEY_GROUP_NAME = "groupName";
    public static final String KEY_FILE_LOCAL_PATH = "fileLocalPath";
    public static final String KEY_MESSAGE_OWNER = "owner";


    @Override
    public boolean clear() {
        // Removes every row but keeps the table; returns false when the name is not found in
        // sqlite_master or the delete throws.
        return NgnDbHelper.getInstance().clear(getTableName());
    }

    @Override
    public String getTableName() {
        return MESSAGE_TABLE_NAME;
    }

    @Override
    public String createSql() {
        // Each DATA_TYPE_* fragment ends with a comma, and only the last column uses the suffix
        // that closes the parenthesis and the statement. A new column must therefore go before the
        // final entry, or take over that suffix.
        String createTable = CREATE_TABLE_PREFIX + getTableName();
        return TextUtils.concat(createTable,
                "(",
                KEY_MESSAGE_ID, " TEXT PRIMARY KEY,",
                KEY_DIALOG_ID, DATA_TYPE_TEXT,
                KEY_SENDER, DATA_TYPE_TEXT,
                KEY_SENDER_NAME, DATA_TYPE_TEXT,
                KEY_SENDER_HEADER_IMG, DATA_TYPE_TEXT,
                KEY_RECEIVER, DATA_TYPE_TEXT,
                KEY_RECEIVER_NAME, DATA_TYPE_TEXT,
                KEY_RECEIVER_HEAD_IMG, DATA_TYPE_TEXT,
                KEY_CREATE_TIME, DATA_TYPE_TEXT,
                KEY_CREATE_TIME_STR, DATA_TYPE_TEXT,
                KEY_CONTENT, DATA_TYPE_TEXT,
                KEY_CONTENT_TYPE, DATA_TYPE_INTEGER,
                KEY_DURATION, DATA_TYPE_INTEGER,
                KEY_PLACEHOLDER_IMG, DATA_TYPE_TEXT,
                KEY_UNREAD, DATA_TYPE_INTEGER,
                KEY_IS_GROUP, DATA_TYPE_INTEGER,
                KEY_GROUP_ID, DATA_TYPE_TEXT,
                KEY_GROUP_NAME, DATA_TYPE_TEXT,
                KEY_FILE_LOCAL_PATH, DATA_TYPE_TEXT,
                KEY_SEND_STATE, DATA_TYPE_INTEGER,
                KEY_MESSAGE_OWNER, DATA_TYPE_TEXT_SUF).toString();
    }

    @Override
    public boolean delete(String s) {
        // The argument is passed to SQLiteDatabase.delete as a bare condition without the WHERE
        // keyword, and null removes all rows; the result is true only if at least one row was
        // deleted.
        return NgnDbHelper.getInstance().delete(getTableName(), s);
    }

    @Override
    public List<NgnChatMessage> get(String s) {
        // An empty sort column and zero limit and offset mean no ORDER BY and no LIMIT clause, so
        // every matching row comes back in whatever order SQLite returns it.
        return get(s, NgnStringUtils.emptyValue(), NgnStringUtils.emptyValue(), 0, 0);
    }

    @Override
    public long getCount(String s) {
        // The filter is appended after "select count(*) from MessageDialogTable", so it must carry
        // its own WHERE keyword; any error yields 0.
        return NgnDbHelper.getInstance().getCount(getTableName(), s);
    }

    @Override
    public Cursor getCursor(String s, String sortBy, String orderBy, int limit, int offset) {
        // The caller owns the returned cursor and must close it; get does this in its finally
        // block.
        return NgnDbHelper.getInstance().get(getTableName(), s, sortBy, orderBy, limit, offset);
    }

    @Override
    public List<NgnChatMessage> get(String s, String sortBy, String orderBy, int limit, int offset) {
        List<NgnChatMessage> data = new ArrayList<>();
        Cursor cursor = getCursor(s, sortBy, orderBy, limit, offset);
        try {
            // On an empty result moveToFirst fails and isAfterLast is already true, so the loop is
            // skipped and an empty list is returned.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                NgnChatMessage entity = new NgnChatMessage();
                entity.setMessageId(cursor.getString(cursor.getColumnIndex(KEY_MESSAGE_ID)));
                entity.setDialogId(cursor.getString(cursor.getColumnIndex(KEY_DIALOG_ID)));
                entity.setSender(cursor.getString(cursor.getColumnIndex(KEY_SENDER)));
                entity.setSender_name(cursor.getString(cursor.getColumnIndex(KEY_SENDER_NAME)));
                entity.setSender_headimg(cursor.getString(cursor.getColumnIndex(KEY_SENDER_HEADER_IMG)));
                entity.setReceiver(cursor.getString(cursor.getColumnIndex(KEY_RECEIVER)));
                entity.setReceiver_name(cursor.getString(cursor.getColumnIndex(KEY_RECEIVER_NAME)));
                entity.setReceiver_headimg(cursor.getString(cursor.getColumnIndex(KEY_RECEIVER_HEAD_IMG)));
                entity.setCreatetime_str(cursor.getString(cursor.getColumnIndex(KEY_CREATE_TIME_STR)));
                // Long.parseLong throws on a null or non-numeric stored time, which aborts the
                // whole loop through the catch below.
                entity.setCreatetime(Long.parseLong(cursor.getString(cursor.getColumnIndex(KEY_CREATE_TIME))));
                entity.setContent(cursor.getString(cursor.getColumnIndex(KEY_CONTENT)));
                entity.setContent_type(cursor.getInt(cursor.getColumnIndex(KEY_CONTENT_TYPE)));
                entity.setDuration(cursor.getInt(cursor.getColumnIndex(KEY_DURATION)));
                entity.setPlaceHolderImg(cursor.getString(cursor.getColumnIndex(KEY_PLACEHOLDER_IMG)));
                entity.setIs_group(cursor.getInt(cursor.getColumnIndex(KEY_IS_GROUP)));
                entity.setHasRead(cursor.getInt(cursor.getColumnIndex(KEY_UNREAD)));
                entity.setGroupId(cursor.getString(cursor.getColumnIndex(KEY_GROUP_ID)));
                entity.setGroupName(cursor.getString(cursor.getColumnIndex(KEY_GROUP_NAME)));
                entity.setSendState(cursor.getInt(cursor.getColumnIndex(KEY_SEND_STATE)));
                entity.setFileLocalPath(cursor.getString(cursor.getColumnIndex(KEY_FILE_LOCAL_PATH)));
                entity.setOwner(cursor.getString(cursor.getColumnIndex(KEY_MESSAGE_OWNER)));
                data.add(entity);
                cursor.moveToNext();
            }

        } catch (Exception e) {
            RdsContext.logger().error("load organization table data error:" + e.toString());
        } finally {
            // Closed here so the cursor is released on both the normal and the exception path.
            NgnFileUtil.closeQuietly(cursor);
        }
        return data;
    }

    @Override
    public boolean insert(NgnChatMessage data) {
        // A single message goes through the batch path, so it also gets a generated id when it has
        // none and is written with replace semantics.
        return insert(Arrays.asList(data));
    }

    @Override
    public boolean update(NgnChatMessage data) {
        // Rewrites every column except dialog id, createTime_str and owner, which keep their
        // stored values; the row is matched by message id.
        ContentValues contentValues = new ContentValues();
        contentValues.put(KEY_MESSAGE_ID, data.getMessageId());
        contentValues.put(KEY_SENDER, data.getSender());
        contentValues.put(KEY_SENDER_NAME, data.getSender_name());
        contentValues.put(KEY_SENDER_HEADER_IMG, data.getSender_headimg());
        contentValues.put(KEY_RECEIVER, data.getReceiver());
        contentValues.put(KEY_RECEIVER_NAME, data.getReceiver_name());
        contentValues.put(KEY_RECEIVER_HEAD_IMG, data.getReceiver_headimg());
        contentValues.put(KEY_CREATE_TIME, data.getCreatetime());
        contentValues.put(KEY_CONTENT, data.getContent());
        contentValues.put(KEY_CONTENT_TYPE, data.getContent_type());
        contentValues.put(KEY_DURATION, data.getDuration());
        contentValues.put(KEY_PLACEHOLDER_IMG, data.getPlaceHolderImg());
        contentValues.put(KEY_UNREAD, data.hasRead() ? 1 : 0);
        contentValues.put(KEY_IS_GROUP, data.getIs_group());
        contentValues.put(KEY_GROUP_ID, data.getGroupId());
        contentValues.put(KEY_GROUP_NAME, data.getGroupName());
        contentValues.put(KEY_SEND_STATE, data.getSendState());
        contentValues.put(KEY_FILE_LOCAL_PATH, data.getFileLocalPath());
        final String where = String.format(" %s=?", KEY_MESSAGE_ID);
        // The helper ignores the affected row count, so this returns true even when no row has
        // that id, and false only if an exception was thrown.
        return NgnDbHelper.getInstance().update(getTableName(), contentValues, where,
                new String[]{String.valueOf(data.getMessageId())});
    }

    @Override
    public NgnChatMessage firstOrDefault(String s) {
        // No ORDER BY is applied, so "first" is whichever matching row SQLite returns first; null
        // when nothing matches or the read failed on the first row.
        List<NgnChatMessage> list = get(s);
        if (list != null && list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    @Override
    public boolean insert(List<NgnChatMessage> data) {
        List<ContentValues> list = new ArrayList<>(data.size());
        for (NgnChatMessage entity : data) {
            ContentValues contentValues = new ContentValues();
            // The generated id is written back into the caller's object before the row is built,
            // so after the call the caller holds the id that was stored as the primary key.
            if (NgnStringUtils.isNullOrEmpty(entity.getMessageId())) {
                //消息对象，自己生成一份
                entity.setMessageId(RdsContext.getHttpClientService().obtainMessageId());
            }
            contentValues.put(KEY_MESSAGE_ID, entity.getMessageId());
            contentValues.put(KEY_DIALOG_ID, entity.getDialogId());
            contentValues.put(KEY_SENDER, entity.getSender());
            contentValues.put(KEY_SENDER_NAME, entity.getSender_name());
            contentValues.put(KEY_SENDER_HEADER_IMG, entity.getSender_headimg());
            contentValues.put(KEY_RECEIVER, entity.getReceiver());
            contentValues.put(KEY_RECEIVER_NAME, entity.getReceiver_name());
            contentValues.put(KEY_RECEIVER_HEAD_IMG, entity.getReceiver_headimg());
            contentValues.put(KEY_CREATE_TIME, entity.getCreatetime());
            contentValues.put(KEY_CREATE_TIME_STR, entity.getCreatetime_str());
            contentValues.put(KEY_CONTENT, entity.getContent());
            contentValues.put(KEY_CONTENT_TYPE, entity.getContent_type());
            contentValues.put(KEY_DURATION, entity.getDuration());
            contentValues.put(KEY_PLACEHOLDER_IMG, entity.getPlaceHolderImg());
            contentValues.put(KEY_UNREAD, entity.hasRead() ? 1 : 0);
            contentValues.put(KEY_SEND_STATE, entity.getSendState());
            contentValues.put(KEY_IS_GROUP, entity.getIs_group());
            contentValues.put(KEY_GROUP_ID, entity.getGroupId());
            contentValues.put(KEY_GROUP_NAME, entity.getGroupName());
            contentValues.put(KEY_FILE_LOCAL_PATH, entity.getFileLocalPath());
            contentValues.put(KEY_MESSAGE_OWNER, entity.getOwner());
            list.add(contentValues);
        }
        // Because the message id is the primary key, replace deletes any existing row with the
        // same id and inserts the new one. The whole list is written in one transaction, and an
        // empty list makes the helper return false.
        return NgnDbHelper.getInstance().insertOrUpdate(getTableName(), list);
    }

    @Override
    public NgnChatMessage firstOrDefault(String s, String s1, String s2) {
        // s1 is the sort column and s2 the direction. No limit is applied, so every matching row
        // is loaded before the first one is taken.
        List<NgnChatMessage> list = get(s, s1, s2, 0, 0);
        if (list != null && list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    @Override
    public boolean update(String s1, Object o, String s2) {
        // s1 is a column name and o is bound as o.toString(). s2 is appended after the SET clause
        // unchanged, so it needs its own WHERE keyword, and an empty s2 updates every row. For
        // example, ("sendState", 2, "WHERE messageId='a'") becomes "UPDATE MessageDialogTable SET
        // sendState=? WHERE messageId='a'" with "2" bound.
        return NgnDbHelper.getInstance().update(getTableName(), s1, o, s2);
    }
}
