/*
 * Maps organization records to and from one SQLite table, passing all SQL work to the shared
 * NgnDbHelper singleton. createSql supplies the schema, and both insert overloads turn each
 * NgnOrganization into ContentValues keyed by the column constants. Every read of objects goes
 * through getCursor into the five-argument get, which rebuilds each organization column by column.
 * get(sqlWhere) and both firstOrDefault overloads are thin wrappers over that read path, and the
 * class keeps no instance state.
 */
package com.bravotro.common.core.integration.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.bravotro.common.core.RdsContext;
import com.bravotro.common.core.integration.interf.IDataTable;
import com.bravotro.common.core.model.NgnOrganization;
import com.bravotro.common.core.utils.NgnFileUtil;
import com.bravotro.common.core.utils.NgnStringUtils;

import java.util.ArrayList;
import java.util.List;

public class OrganizationTable implements IDataTable<NgnOrganization> {

    /**
     * The column constants are shared by createSql, the read loop and every ContentValues write,
     * so renaming one changes the schema and all queries together.
     */
    public static final String TABLE_NAME = "OrganizationTable";
    public static final String KEY_ID = "id";
    public static final String KEY_CODE = "code";
    public static final String KEY_NAME = "name";
    public static final String KEY_PID = "pid";
    public static final String KEY_REMARKS = "remarks";
    public static final String KEY_CREATOR = "creater";
    public static final String KEY_CREATE_TIME = "createTime";

    @Override
    public boolean clear() {
        return NgnDbHelper.getInstance().clear(getTableName());
    }

    @Override
    public String createSql() {
        StringBuilder stringBuilder = new StringBuilder();
        // IF NOT EXISTS makes repeated calls harmless, but it also means schema changes here never
        // reach a table that already exists.
        stringBuilder.append("CREATE TABLE IF NOT EXISTS ").append(getTableName());
        return stringBuilder.toString() +
                "(" +
                KEY_ID + " TEXT PRIMARY KEY," +
                KEY_CODE + " TEXT," +
                KEY_NAME + " TEXT," +
                KEY_PID + " TEXT," +
                KEY_REMARKS + " TEXT," +
                KEY_CREATOR + " TEXT," +
                KEY_CREATE_TIME + " TEXT);";
    }

    @Override
    public boolean delete(String sqlWhere) {
        return NgnDbHelper.getInstance().delete(this.getTableName(), sqlWhere);
    }

    @Override
    public List<NgnOrganization> get(String sqlWhere) {
        // Passes empty sort and order values and 0 for limit and offset, and NgnDbHelper decides
        // what those defaults mean.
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

    /**
     * 从数据库表查询并且整理成列表
     *
     * @param sqlWhere  查询条件
     * @param sort      排序key
     * @param orderType 排序类型 ASC=升序，DESC=降序
     * @param limit     分页条数控制 limit-offset
     * @param offset    分页偏移控制
     * @return List<NgnOrganization>
     */
    @Override
    public List<NgnOrganization> get(String sqlWhere, String sort, String orderType, int limit,
                                     int offset) {
        List<NgnOrganization> records = new ArrayList<>();
        Cursor cursor = getCursor(sqlWhere, sort, orderType, limit, offset);
        try {
            // On an empty result, isAfterLast is already true after moveToFirst, so the loop body
            // never runs and an empty list is returned.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                NgnOrganization organization = new NgnOrganization();
                // getColumnIndex returns -1 for a missing column, which makes the read throw; the
                // catch below logs it, and the method returns the rows built so far.
                organization.setId(cursor.getString(cursor.getColumnIndex(KEY_ID)));
                organization.setCode(cursor.getString(cursor.getColumnIndex(KEY_CODE)));
                organization.setName(cursor.getString(cursor.getColumnIndex(KEY_NAME)));
                organization.setPid(cursor.getString(cursor.getColumnIndex(KEY_PID)));
                organization.setCreater(cursor.getString(cursor.getColumnIndex(KEY_CREATOR)));
                organization.setCreatetime(cursor.getString(cursor.getColumnIndex(KEY_CREATE_TIME)));
                organization.setRemarks(cursor.getString(cursor.getColumnIndex(KEY_REMARKS)));
                records.add(organization);
                //转移到下一条数据行
                cursor.moveToNext();
            }
        } catch (Exception e) {
            RdsContext.logger().error("load organization table data error:" + e.toString());
        } finally {
            //关闭cursor
            NgnFileUtil.closeQuietly(cursor);
        }

        return records;
    }

    @Override
    public boolean insert(NgnOrganization item) {
        ContentValues values = new ContentValues();
        values.put(KEY_ID, item.getId());
        values.put(KEY_CODE, item.getCode());
        values.put(KEY_NAME, item.getName());
        values.put(KEY_PID, item.getPid());
        values.put(KEY_REMARKS, item.getRemarks());
        values.put(KEY_CREATOR, item.getCreater());
        values.put(KEY_CREATE_TIME, item.getCreatetime());
        return NgnDbHelper.getInstance().insert(getTableName(), values);
    }

    @Override
    public boolean update(NgnOrganization item) {
        // Returns false without writing anything; the field-level overload below is the only
        // update this class carries out.
        return false;
    }

    @Override
    public boolean update(String sqlCondition, Object updateValue, String field) {
        return NgnDbHelper.getInstance().update(this.getTableName(), sqlCondition, updateValue, field);
    }

    @Override
    public NgnOrganization firstOrDefault(String sqlWhere) {
        // Loads every matching row and keeps only the first, so the cost grows with the number of
        // matches; returns null when nothing matches.
        List<NgnOrganization> items = get(sqlWhere);
        if (items != null && items.size() > 0) {
            return items.get(0);
        } else {
            return null;
        }
    }

    @Override
    public NgnOrganization firstOrDefault(String where, String sort, String orderBy) {
        // Uses 0 for limit and offset like get(sqlWhere), so only the ordering differs.
        List<NgnOrganization> items = get(where, sort, orderBy, 0, 0);
        if (items != null && items.size() > 0) {
            return items.get(0);
        } else {
            return null;
        }
    }

    @Override
    public boolean insert(List<NgnOrganization> items) {
        // items must not be null, because its size is read before any check; an empty list is
        // passed on to NgnDbHelper as it is.
        List<ContentValues> list = new ArrayList<>(items.size());
        ContentValues values;
        for (NgnOrganization item : items) {
            values = new ContentValues();
            values.put(KEY_ID, item.getId());
            values.put(KEY_CODE, item.getCode());
            values.put(KEY_NAME, item.getName());
            values.put(KEY_PID, item.getPid());
            values.put(KEY_REMARKS, item.getRemarks());
            values.put(KEY_CREATOR, item.getCreater());
            values.put(KEY_CREATE_TIME, item.getCreatetime());
            list.add(values);
        }
        return NgnDbHelper.getInstance().insert(getTableName(), list);
    }

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

}
