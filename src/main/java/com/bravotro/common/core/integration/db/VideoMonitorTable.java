/*
 * Persists video monitor entries in one SQLite table through NgnDbHelper, with one column per
 * NgnVideoMonitorEntity field and a TEXT id as the primary key. Writes turn an entity into
 * ContentValues keyed by the column constants, and update(NgnVideoMonitorEntity) finds its row by
 * that id. Reads go through getCursor into the five-argument get, which rebuilds entities column
 * by column. Unlike the other read methods, get(sqlWhere) always orders by name ascending, and
 * firstOrDefault(sqlWhere) inherits that order.
 */
package com.bravotro.common.core.integration.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.bravotro.common.core.RdsContext;
import com.bravotro.common.core.integration.interf.IDataTable;
import com.bravotro.common.core.model.NgnVideoMonitorEntity;
import com.bravotro.common.core.utils.NgnFileUtil;

import java.util.ArrayList;
import java.util.List;

public class VideoMonitorTable implements IDataTable<NgnVideoMonitorEntity> {

    public static final String TABLE_NAME = "VideoMonitorTable";

    public static final String KEY_ID = "id";
    public static final String KEY_MONITOR_TYPE = "type";
    public static final String KEY_MONITOR_NAME = "name";
    public static final String KEY_MONITOR_PARENT_ID = "parentDirectoryId";
    public static final String KEY_MONITOR_DEVICE_ID = "deviceID";
    public static final String KEY_MONITOR_TOP_DEVICE_ID = "topDeviceID";
    public static final String KEY_MONITOR_STATUS = "status";

    @Override
    public boolean clear() {
        return NgnDbHelper.getInstance().clear(getTableName());
    }

    @Override
    public String createSql() {
        StringBuilder stringBuilder = new StringBuilder();
        // IF NOT EXISTS leaves an existing table untouched, so changes to the columns below do not
        // reach databases that already have this table.
        stringBuilder.append("CREATE TABLE IF NOT EXISTS ").append(getTableName());
        return stringBuilder.toString() +
                "(" +
                KEY_ID + " TEXT PRIMARY KEY," +
                KEY_MONITOR_TYPE + " INTEGER," +
                KEY_MONITOR_NAME + " TEXT," +
                KEY_MONITOR_PARENT_ID + " TEXT," +
                KEY_MONITOR_DEVICE_ID + " TEXT," +
                KEY_MONITOR_STATUS + " TEXT," +
                KEY_MONITOR_TOP_DEVICE_ID + " TEXT);";
    }

    @Override
    public boolean delete(String sqlWhere) {
        return NgnDbHelper.getInstance().delete(this.getTableName(), sqlWhere);
    }

    @Override
    public List<NgnVideoMonitorEntity> get(String sqlWhere) {
        // Fixes the order to name ascending under SQLite's default comparison, so
        // firstOrDefault(sqlWhere) returns the lowest-named match rather than the first one
        // inserted.
        return get(sqlWhere, KEY_MONITOR_NAME, "ASC", 0, 0);
    }

    @Override
    public long getCount(String sqlWhere) {
        return NgnDbHelper.getInstance().getCount(this.getTableName(), sqlWhere);
    }

    @Override
    public Cursor getCursor(String sqlWhere, String sort, String orderType, int limit, int offset) {
        return NgnDbHelper.getInstance().get(this.getTableName(), sqlWhere, sort, orderType, limit,
                offset);
    }

    /**
     * 从数据库表查询并且整理成视频监控列表
     *
     * @param sqlWhere  查询条件
     * @param sort      排序key
     * @param orderType 排序类型 ASC=升序，DESC=降序
     * @param limit     分页条数控制 limit-offset
     * @param offset    分页偏移控制
     * @return List<NgnVideoMonitorEntity>
     */
    @Override
    public List<NgnVideoMonitorEntity> get(String sqlWhere, String sort, String orderType, int limit,
                                           int offset) {
        List<NgnVideoMonitorEntity> records = new ArrayList<>();
        Cursor cursor = getCursor(sqlWhere, sort, orderType, limit, offset);
        try {
            // An empty result leaves isAfterLast true after moveToFirst, so the loop is skipped
            // and an empty list is returned.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                NgnVideoMonitorEntity monitor = new NgnVideoMonitorEntity();
                // A missing column makes getColumnIndex return -1 and the read throw; the catch
                // logs it, and the entities built so far are returned.
                monitor.setId(cursor.getString(cursor.getColumnIndex(KEY_ID)));
                monitor.setName(cursor.getString(cursor.getColumnIndex(KEY_MONITOR_NAME)));
                monitor.setDeviceID(
                        cursor.getString(cursor.getColumnIndex(KEY_MONITOR_DEVICE_ID)));
                monitor.setType(cursor.getInt(cursor.getColumnIndex(KEY_MONITOR_TYPE)));
                monitor.setTopDeviceID(
                        cursor.getString(cursor.getColumnIndex(KEY_MONITOR_TOP_DEVICE_ID)));
                monitor.setParentDirectoryId(
                        cursor.getString(cursor.getColumnIndex(KEY_MONITOR_PARENT_ID)));
                monitor.setStatus(cursor.getString(cursor.getColumnIndex(KEY_MONITOR_STATUS)));
                records.add(monitor);
                //转移到下一条数据行
                cursor.moveToNext();
            }
        } catch (Exception e) {
            // The error is logged rather than thrown, so a failed read looks like a short or empty
            // list to the caller.
            RdsContext.logger().error("load video monitor table data error:" + e.toString());
        } finally {
            //关闭cursor
            NgnFileUtil.closeQuietly(cursor);
        }

        return records;
    }

    @Override
    public boolean insert(NgnVideoMonitorEntity item) {
        ContentValues values = new ContentValues();
        values.put(KEY_ID, item.getId());
        values.put(KEY_MONITOR_TYPE, item.getType());
        values.put(KEY_MONITOR_NAME, item.getName());
        values.put(KEY_MONITOR_PARENT_ID, item.getParentDirectoryId());
        values.put(KEY_MONITOR_DEVICE_ID, item.getDeviceID());
        values.put(KEY_MONITOR_TOP_DEVICE_ID, item.getTopDeviceID());
        values.put(KEY_MONITOR_STATUS, item.getStatus());
        return NgnDbHelper.getInstance().insert(getTableName(), values);
    }

    @Override
    public boolean update(NgnVideoMonitorEntity item) {
        ContentValues values = new ContentValues();
        // id is left out of the values because it is the row key in the where clause below; an
        // entity whose id matches no row changes nothing.
        values.put(KEY_MONITOR_TYPE, item.getType());
        values.put(KEY_MONITOR_NAME, item.getName());
        values.put(KEY_MONITOR_PARENT_ID, item.getParentDirectoryId());
        values.put(KEY_MONITOR_DEVICE_ID, item.getDeviceID());
        values.put(KEY_MONITOR_TOP_DEVICE_ID, item.getTopDeviceID());
        values.put(KEY_MONITOR_STATUS, item.getStatus());
        // The id is bound to the "?" placeholder as a string argument instead of being joined into
        // the SQL text.
        String where = KEY_ID + "=?";
        return NgnDbHelper.getInstance()
                .update(getTableName(), values, where, new String[]{String.valueOf(item.getId())});
    }

    @Override
    public boolean update(String sqlCondition, Object updateValue, String field) {
        // Only the named column changes; the condition and the value go to NgnDbHelper unchanged.
        return NgnDbHelper.getInstance().update(this.getTableName(), sqlCondition, updateValue, field);
    }

    @Override
    public NgnVideoMonitorEntity firstOrDefault(String sqlWhere) {
        List<NgnVideoMonitorEntity> items = get(sqlWhere);
        if (items != null && items.size() > 0) {
            return items.get(0);
        } else {
            return null;
        }
    }

    @Override
    public NgnVideoMonitorEntity firstOrDefault(String where, String sort, String orderBy) {
        // The caller chooses the order here, unlike firstOrDefault(sqlWhere), which always sorts
        // by name; the full match list is still loaded before the first entry is taken.
        List<NgnVideoMonitorEntity> items = get(where, sort, orderBy, 0, 0);
        if (items != null && items.size() > 0) {
            return items.get(0);
        } else {
            return null;
        }
    }

    @Override
    public boolean insert(List<NgnVideoMonitorEntity> items) {
        // A null or empty list returns false before NgnDbHelper is called, so false here does not
        // by itself mean a database error.
        if (items == null || items.size() == 0) {
            return false;
        }
        List<ContentValues> list = new ArrayList<>(items.size());
        ContentValues values;
        for (NgnVideoMonitorEntity item : items) {
            values = new ContentValues();
            values.put(KEY_ID, item.getId());
            values.put(KEY_MONITOR_TYPE, item.getType());
            values.put(KEY_MONITOR_NAME, item.getName());
            values.put(KEY_MONITOR_PARENT_ID, item.getParentDirectoryId());
            values.put(KEY_MONITOR_DEVICE_ID, item.getDeviceID());
            values.put(KEY_MONITOR_TOP_DEVICE_ID, item.getTopDeviceID());
            values.put(KEY_MONITOR_STATUS, item.getStatus());
            list.add(values);
        }
        // The whole batch goes to NgnDbHelper in one call, and NgnDbHelper decides how an entry
        // whose id is already stored is handled.
        return NgnDbHelper.getInstance().insert(getTableName(), list);
    }

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

}
