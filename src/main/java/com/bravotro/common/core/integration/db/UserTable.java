/*
 * Stores users in one SQLite table through NgnDbHelper and writes each NgnUserEntity in two forms.
 * One form is a set of separate columns that sqlWhere and sort can refer to. The other is a full
 * fastjson copy of the entity in the extension column. Reads ignore the separate columns and
 * rebuild each user only from that JSON, so both forms are written together by the insert
 * overloads and by update(NgnUserEntity). SQLite assigns the row's own id, while the entity's id
 * goes into userId, which update(NgnUserEntity) uses to find the row.
 */
package com.bravotro.common.core.integration.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.alibaba.fastjson.JSON;
import com.bravotro.common.core.RdsContext;
import com.bravotro.common.core.integration.interf.IDataTable;
import com.bravotro.common.core.model.NgnUserEntity;
import com.bravotro.common.core.utils.NgnFileUtil;
import com.bravotro.common.core.utils.NgnStringUtils;

import java.util.ArrayList;
import java.util.List;

public class UserTable implements IDataTable<NgnUserEntity> {

    public static final String TABLE_NAME = "UserTable";
    public static final String KEY_ID = "id";
    public static final String KEY_USER_ID = "userId";
    public static final String KEY_ACCOUNT = "account";
    public static final String KEY_NAME = "name";
    public static final String KEY_ORG_ID = "orgId";
    public static final String KEY_ORG_NAME = "orgName";
    public static final String KEY_NOW_EXTENSION_STATUS = "now_extension_status";
    public static final String KEY_NOE_EXTENSION_STATE = "now_extension_state";
    public static final String KEY_NOW_ONLINE = "now_online";
    public static final String KEY_PHONE = "phorex";
    public static final String KEY_EXTENSION = "extension";

    @Override
    public boolean clear() {
        return NgnDbHelper.getInstance().clear(getTableName());
    }

    @Override
    public String createSql() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("CREATE TABLE IF NOT EXISTS ").append(getTableName());
        return stringBuilder.toString() +
                "(" +
                KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                KEY_USER_ID + " TEXT," +
                KEY_ACCOUNT + " TEXT," +
                KEY_NAME + " TEXT," +
                KEY_ORG_ID + " TEXT," +
                KEY_ORG_NAME + " TEXT," +
                KEY_NOW_EXTENSION_STATUS + " INTEGER," +
                KEY_NOW_ONLINE + " INTEGER," +
                KEY_NOE_EXTENSION_STATE + " INTEGER," +
                KEY_PHONE + " TEXT," +
                KEY_EXTENSION + " TEXT);";
    }

    @Override
    public boolean delete(String sqlWhere) {
        return NgnDbHelper.getInstance().delete(this.getTableName(), sqlWhere);
    }

    /**
     * 从数据库表查询并且整理成列表
     *
     * @param sqlWhere  查询条件
     * @param sort      排序key
     * @param orderType 排序类型 ASC=升序，DESC=降序
     * @param limit     分页条数控制 limit-offset
     * @param offset    分页偏移控制
     * @return List<NgnUserEntity>
     */
    @Override
    public List<NgnUserEntity> get(String sqlWhere, String sort, String orderType, int limit,
                                   int offset) {
        List<NgnUserEntity> records = new ArrayList<>();
        Cursor cursor = getCursor(sqlWhere, sort, orderType, limit, offset);
        try {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                NgnUserEntity userInfo;
                // Only the extension column is read, and a row whose JSON is null or empty is
                // skipped, so the list can be shorter than the count from getCount.
                String extensionStr = cursor.getString(cursor.getColumnIndex(KEY_EXTENSION));
                if (!NgnStringUtils.isNullOrEmpty(extensionStr)) {
                    // Each user is rebuilt from the JSON written by the last insert or
                    // update(NgnUserEntity), not from the separate columns.
                    userInfo = JSON.parseObject(extensionStr, NgnUserEntity.class);
                    records.add(userInfo);
                }
                //转移到下一条数据行
                cursor.moveToNext();
            }
        } catch (Exception e) {
            RdsContext.logger().error("load user table data error:" + e.toString());
        } finally {
            //关闭cursor
            NgnFileUtil.closeQuietly(cursor);
        }

        return records;
    }

    @Override
    public boolean insert(NgnUserEntity item) {
        ContentValues values = new ContentValues();
        // The entity's id is stored in userId, not in the autoincrement id column.
        values.put(KEY_USER_ID, item.getId());
        values.put(KEY_ACCOUNT, item.getAccount());
        values.put(KEY_NAME, item.getName());
        values.put(KEY_ORG_ID, item.getOrgid());
        values.put(KEY_ORG_NAME, item.getOrgname());
        values.put(KEY_NOW_EXTENSION_STATUS, item.getNow_extension_status());
        values.put(KEY_PHONE, item.getPhorex());
        values.put(KEY_NOW_ONLINE, item.getNow_online());
        values.put(KEY_NOE_EXTENSION_STATE, item.getNow_extension_state());
        // get reads back only this JSON; the columns above exist for filtering and sorting.
        values.put(KEY_EXTENSION, JSON.toJSONString(item));
        return NgnDbHelper.getInstance().insert(getTableName(), values);
    }

    @Override
    public boolean update(NgnUserEntity item) {
        ContentValues values = new ContentValues();
        // userId is left out, so an update keeps the row's existing userId and refreshes only the
        // other columns and the JSON.
        values.put(KEY_ACCOUNT, item.getAccount());
        values.put(KEY_NAME, item.getName());
        values.put(KEY_ORG_ID, item.getOrgid());
        values.put(KEY_ORG_NAME, item.getOrgname());
        values.put(KEY_NOW_EXTENSION_STATUS, item.getNow_extension_status());
        values.put(KEY_PHONE, item.getPhorex());
        values.put(KEY_NOW_ONLINE, item.getNow_online());
        values.put(KEY_NOE_EXTENSION_STATE, item.getNow_extension_state());
        values.put(KEY_EXTENSION, JSON.toJSONString(item));

        // Every row whose userId equals the entity's id is updated; when none match, NgnDbHelper
        // decides what to report for zero changed rows.
        String where = KEY_USER_ID + "=?";
        return NgnDbHelper.getInstance()
                .update(getTableName(), values, where, new String[]{String.valueOf(item.getId())});
    }

    @Override
    public boolean update(String sqlCondition, Object updateValue, String field) {
        // Writes one named column only and leaves the extension JSON as it is, so get keeps
        // returning the earlier value of that field.
        return NgnDbHelper.getInstance().update(this.getTableName(), sqlCondition, updateValue, field);
    }

    @Override
    public NgnUserEntity firstOrDefault(String sqlWhere) {
        // Builds the full list of matching users before taking the first; returns null when none
        // match or when every match has empty JSON.
        List<NgnUserEntity> items = get(sqlWhere);
        if (items != null && items.size() > 0) {
            return items.get(0);
        } else {
            return null;
        }
    }

    @Override
    public NgnUserEntity firstOrDefault(String where, String sort, String orderBy) {
        List<NgnUserEntity> items = get(where, sort, orderBy, 0, 0);
        if (items != null && items.size() > 0) {
            return items.get(0);
        } else {
            return null;
        }
    }

    @Override
    public boolean insert(List<NgnUserEntity> items) {
        // items must not be null, because its size is read first; each entry gets the same columns
        // and JSON as the single insert.
        List<ContentValues> list = new ArrayList<>(items.size());
        ContentValues values;
        for (NgnUserEntity item : items) {
            values = new ContentValues();
            values.put(KEY_USER_ID, item.getId());
            values.put(KEY_ACCOUNT, item.getAccount());
            values.put(KEY_NAME, item.getName());
            values.put(KEY_ORG_ID, item.getOrgid());
            values.put(KEY_NOW_EXTENSION_STATUS, item.getNow_extension_status());
            values.put(KEY_ORG_NAME, item.getOrgname());
            values.put(KEY_PHONE, item.getPhorex());
            values.put(KEY_NOW_ONLINE, item.getNow_online());
            values.put(KEY_NOE_EXTENSION_STATE, item.getNow_extension_state());
            values.put(KEY_EXTENSION, JSON.toJSONString(item));
            list.add(values);
        }
        return NgnDbHelper.getInstance().insert(getTableName(), list);
    }

    @Override
    public List<NgnUserEntity> get(String sqlWhere) {
        // Passes empty sort and order values and 0 for limit and offset, and NgnDbHelper decides
        // how to interpret them.
        return get(sqlWhere, NgnStringUtils.emptyValue(), NgnStringUtils.emptyValue(), 0, 0);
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

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

}
