/*
 * Stores NgnHistoryEvent records (calls, meetings, channels, monitoring and messages) in SQLite,
 * with NgnDbHelper running all the SQL. On write, the event type and status are stored as their
 * integer values and the times as numbers. On read, the mediaType value decides which
 * NgnHistoryEvent subclass to build, and the statusType value is matched back to a StatusType
 * constant. update finds its rows by start time. firstOrDefault keeps only the first row of a
 * lookup.
 */
package com.bravotro.common.core.integration.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.bravotro.common.core.RdsContext;
import com.bravotro.common.core.integration.interf.IDataTable;
import com.bravotro.common.core.model.NgnHistoryEvent;
import com.bravotro.common.core.utils.NgnFileUtil;

import java.util.ArrayList;
import java.util.List;

public class HistoryEventTable implements IDataTable<NgnHistoryEvent> {

    /**
     * Table name used by createSql and every NgnDbHelper call.
     */
    public static final String TABLE_NAME = "HistoryEventTable";

    public static final String KEY_ID = "id";
    public static final String KEY_DISPLAY_NAME = "displayName";
    public static final String KEY_DISPLAY_ACCOUNT = "displayAccount";
    /**
     * Holds NgnHistoryEvent.EventType.getValue(), which get uses to pick the event subclass.
     */
    public static final String KEY_MEDIA_TYPE = "mediaType";
    public static final String KEY_REMOTE_PARTY = "remoteParty";
    public static final String KEY_START_TIME = "startTime";
    public static final String KEY_END_TIME = "endTime";
    /**
     * Holds NgnHistoryEvent.StatusType.getValue(), which get maps back to a constant.
     */
    public static final String KEY_STATUS_TYPE = "statusType";
    public static final String KEY_STATUS_MESSAGEID = "messageId";
    public static final String KEY_STATUS_READ = "read";
    public static final String KEY_TYPE = "type";


    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    @Override
    public String createSql() {
        // startTime and endTime are TEXT, while mediaType, read, type and statusType are INTEGER.
        // The column order differs from the constant order, which is fine because every read and
        // write uses column names.
        return new StringBuilder("CREATE TABLE IF NOT EXISTS ")
                .append(getTableName())
                .toString()
                .concat("(")
                .concat(KEY_ID)
                .concat(" INTEGER PRIMARY KEY AUTOINCREMENT,")
                .concat(KEY_DISPLAY_NAME)
                .concat(" TEXT,")
                .concat(KEY_DISPLAY_ACCOUNT)
                .concat(" TEXT,")
                .concat(KEY_MEDIA_TYPE)
                .concat(" INTEGER,")
                .concat(KEY_REMOTE_PARTY)
                .concat(" TEXT,")
                .concat(KEY_START_TIME)
                .concat(" TEXT,")
                .concat(KEY_END_TIME)
                .concat(" TEXT,")
                .concat(KEY_STATUS_MESSAGEID)
                .concat(" TEXT,")
                .concat(KEY_STATUS_READ)
                .concat(" INTEGER,")
                .concat(KEY_TYPE)
                .concat(" INTEGER,")
                .concat(KEY_STATUS_TYPE)
                .concat(" INTEGER")
                .concat(");")
                .toString();
    }

    @Override
    public List<NgnHistoryEvent> get(String where) {
        return null;
    }

    @Override
    public List<NgnHistoryEvent> get(String where, String orderBy, String groupBy, int limit, int offset) {
        List<NgnHistoryEvent> list = new ArrayList<>();
        Cursor cursor = getCursor(where, orderBy, groupBy, limit, offset);
        try {
            // On an empty cursor moveToFirst fails and isAfterLast is already true, so an empty
            // list is returned.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                String displayName,displayAccount,remoteParty,messageId;
                int mediaType,read,statusType,type;
                long startTime,endTime;
                displayName=cursor.getString(cursor.getColumnIndex(KEY_DISPLAY_NAME));
                displayAccount=cursor.getString(cursor.getColumnIndex(KEY_DISPLAY_ACCOUNT));
                mediaType=cursor.getInt(cursor.getColumnIndex(KEY_MEDIA_TYPE));
                remoteParty=cursor.getString(cursor.getColumnIndex(KEY_REMOTE_PARTY));
                // The times are stored in TEXT columns and parsed here. A null or non-numeric
                // value throws NumberFormatException, which stops the read at the catch below.
                startTime=Long.parseLong(cursor.getString(cursor.getColumnIndex(KEY_START_TIME)));
                endTime=Long.parseLong(cursor.getString(cursor.getColumnIndex(KEY_END_TIME)));
                statusType=cursor.getInt(cursor.getColumnIndex(KEY_STATUS_TYPE));
                messageId=cursor.getString(cursor.getColumnIndex(KEY_STATUS_MESSAGEID));
                read=cursor.getInt(cursor.getColumnIndex(KEY_STATUS_READ));
                type=cursor.getInt(cursor.getColumnIndex(KEY_TYPE));
                NgnHistoryEvent event;


                // Video makes AvCallEvent(true, …) and Audio makes AvCallEvent(false, …). Channel,
                // MeetingAudio, MeetingVideo and Monitor each get their own subclass. Any other
                // value, including an unknown one, falls through to MsrpEvent. For example, a row
                // whose mediaType equals Audio's value becomes a non-video AvCallEvent.
                if(NgnHistoryEvent.EventType.Video.getValue() == mediaType) {
                    event = new NgnHistoryEvent.AvCallEvent(true, remoteParty);
                } else if(NgnHistoryEvent.EventType.Audio.getValue() == mediaType) {
                    event = new NgnHistoryEvent.AvCallEvent(false, remoteParty);
                } else if(NgnHistoryEvent.EventType.Channel.getValue() == mediaType) {
                    event = new NgnHistoryEvent.EnterChannelEvent(remoteParty);
                } else if(NgnHistoryEvent.EventType.MeetingAudio.getValue() == mediaType) {
                    event = new NgnHistoryEvent.AudioMeetingEvent( remoteParty);
                } else if(NgnHistoryEvent.EventType.MeetingVideo.getValue() == mediaType) {
                    event = new NgnHistoryEvent.VideoMeetingEvent(remoteParty);
                } else if(NgnHistoryEvent.EventType.Monitor.getValue() == mediaType) {
                    event = new NgnHistoryEvent.MonitorCallEvent(remoteParty);
                } else {
                    event = new NgnHistoryEvent.MsrpEvent( remoteParty);
                }

                // These fields are set on whichever subclass was built, so they must come after
                // the branch above.
                event.setType(type);
                event.setDisplayName(displayName);
                event.setmDisplayAccount(displayAccount);

                event.setStartTime(startTime);
                event.setEndTime(endTime);
                event.setRemoteParty(remoteParty);
                event.setMessageId(messageId);
                event.setRead(read);
                // Only these five values are recognised. Any other statusType leaves setStatus
                // uncalled, so the event keeps its constructor default.
                if(NgnHistoryEvent.StatusType.Missed.getValue() == statusType) {
                    event.setStatus(NgnHistoryEvent.StatusType.Missed);
                } else if(NgnHistoryEvent.StatusType.Reject.getValue() == statusType) {
                    event.setStatus(NgnHistoryEvent.StatusType.Reject);
                } else if(NgnHistoryEvent.StatusType.Failed.getValue() == statusType) {
                    event.setStatus(NgnHistoryEvent.StatusType.Failed);
                } else if(NgnHistoryEvent.StatusType.Incoming.getValue() == statusType) {
                    event.setStatus(NgnHistoryEvent.StatusType.Incoming);
                } else if(NgnHistoryEvent.StatusType.Outgoing.getValue() == statusType) {
                    event.setStatus(NgnHistoryEvent.StatusType.Outgoing);
                }
                list.add(event);
                // Must stay last in the loop body. Without it the loop never reaches isAfterLast.
                cursor.moveToNext();
            }
        } catch (Exception e) {
            // Any failure is logged, and the events read so far are returned after the cursor is
            // closed.
            RdsContext.logger().error("load organization table data error:" + e.toString());
        } finally {
            NgnFileUtil.closeQuietly(cursor);
        }
        return list;
    }


    @Override
    public NgnHistoryEvent firstOrDefault(String where) {
        List<NgnHistoryEvent> list = get(where);
        // A null or empty result gives null.
        if (null != list && list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    @Override
    public NgnHistoryEvent firstOrDefault(String where, String orderBy, String groupBy) {
        // Passes 0 for both limit and offset to the paged get and returns the first event, or null
        // if there is none.
        List<NgnHistoryEvent> list = get(where, orderBy, groupBy, 0, 0);
        if (null != list && list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    @Override
    public Cursor getCursor(String where, String orderBy, String groupBy, int limit, int offset) {
        return NgnDbHelper.getInstance().get(getTableName(), where, orderBy, groupBy, limit, offset);
    }

    @Override
    public boolean insert(NgnHistoryEvent data) {
        // getEventType() and getStatus() must be non-null, because their getValue() is called
        // before anything is written.
        ContentValues values = new ContentValues();
        values.put(KEY_DISPLAY_NAME, data.getDisplayName());
        values.put(KEY_DISPLAY_ACCOUNT, data.getmDisplayAccount());
        values.put(KEY_MEDIA_TYPE, data.getEventType().getValue());
        values.put(KEY_REMOTE_PARTY, data.getRemoteParty());
        // The times are put as numbers into TEXT columns. get reads them back as strings and
        // parses them with Long.parseLong.
        values.put(KEY_START_TIME, data.getStartTime());
        values.put(KEY_END_TIME, data.getEndTime());
        values.put(KEY_STATUS_TYPE, data.getStatus().getValue());
        values.put(KEY_STATUS_MESSAGEID, data.getMessageId());
        values.put(KEY_STATUS_READ, data.getRead());
        values.put(KEY_TYPE, data.getType());
        return NgnDbHelper.getInstance().insert(getTableName(), values);
    }

    @Override
    public boolean insert(List<NgnHistoryEvent> data) {
        // Same mapping as the single insert, sent to NgnDbHelper as one batch. One event with a
        // null status aborts the whole batch before any write.
        List<ContentValues> values = new ArrayList<>(data.size());
        for (NgnHistoryEvent d : data) {
            ContentValues v = new ContentValues();
            v.put(KEY_DISPLAY_NAME, d.getDisplayName());
            v.put(KEY_DISPLAY_ACCOUNT, d.getmDisplayAccount());
            v.put(KEY_MEDIA_TYPE, d.getEventType().getValue());
            v.put(KEY_REMOTE_PARTY, d.getRemoteParty());
            v.put(KEY_START_TIME, d.getStartTime());
            v.put(KEY_END_TIME, d.getEndTime());
            v.put(KEY_STATUS_TYPE, d.getStatus().getValue());
            v.put(KEY_STATUS_MESSAGEID, d.getMessageId());
            v.put(KEY_STATUS_READ, d.getRead());
            v.put(KEY_TYPE, d.getType());
            values.add(v);
        }
        return NgnDbHelper.getInstance().insert(getTableName(), values);
    }

    @Override
    public boolean update(NgnHistoryEvent data) {
        ContentValues values = new ContentValues();
        values.put(KEY_DISPLAY_NAME, data.getDisplayName());
        values.put(KEY_DISPLAY_ACCOUNT, data.getmDisplayAccount());
        values.put(KEY_MEDIA_TYPE, data.getEventType().getValue());
        values.put(KEY_REMOTE_PARTY, data.getRemoteParty());
        values.put(KEY_START_TIME, data.getStartTime());
        values.put(KEY_END_TIME, data.getEndTime());
        values.put(KEY_STATUS_TYPE, data.getStatus().getValue());
        values.put(KEY_STATUS_MESSAGEID, data.getMessageId());
        values.put(KEY_STATUS_READ, data.getRead());
        values.put(KEY_TYPE, data.getType());
        // startTime is written into the SQL as a quoted literal, e.g. 12345 gives "
        // startTime='12345'", so no whereArgs are bound. Every row with that start time is
        // overwritten.
        String where = String.format(" %s='%s'", KEY_START_TIME, data.getStartTime() );
        return NgnDbHelper.getInstance().update(getTableName(), values, where, null);
    }

    @Override
    public boolean update(String where, Object newValue, String whereClause) {
        // Passed straight to NgnDbHelper with this table's name.
        return NgnDbHelper.getInstance().update(getTableName(), where, newValue, whereClause);
    }

    @Override
    public boolean delete(String where) {
        // delete, getCount and clear only add the table name before calling NgnDbHelper.
        return NgnDbHelper.getInstance().delete(getTableName(), where);
    }

    @Override
    public long getCount(String where) {
        return NgnDbHelper.getInstance().getCount(getTableName(), where);
    }

    @Override
    public boolean clear() {
        return NgnDbHelper.getInstance().clear(getTableName());
    }
}
