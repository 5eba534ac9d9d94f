/*
 * Stores the logged-in user's contacts as rows of an SQLite table, with every query and write sent
 * to the NgnDbHelper singleton. createSql gives the schema. insert and update turn an
 * NgnUserEntity into ContentValues and add the current user's account. get reads rows through
 * getCursor and builds new entities from them. The write methods need RdsContext.getCurrentUser()
 * to return a user. Reads filter by user only if the caller's where clause does.
 */
package com.bravotro.common.core.integration.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.bravotro.common.core.RdsContext;
import com.bravotro.common.core.integration.interf.IDataTable;
import com.bravotro.common.core.model.NgnUserEntity;
import com.bravotro.common.core.utils.NgnFileUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 最近联系人表
 */
public class FrequentContactsTable implements IDataTable<NgnUserEntity> {

    /**
     * Table name passed to every NgnDbHelper call and used in createSql.
     */
    public static final String TABLE_NAME = "FrequentContactsTable";

    /**
     * Column names are shared by createSql, the cursor reads and the ContentValues keys, so a
     * rename here changes all three together.
     */
    public static final String KEY_ID = "id";
    public static final String KEY_USER_ID = "user_id";
    public static final String KEY_CONTACTS_ID = "contacts_id";
    public static final String KEY_CONTACTS_ACCOUNT = "contacts_account";
    public static final String KEY_CONTACTS_NAME = "contacts_name";

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    @Override
    public String createSql() {
        // Produces "CREATE TABLE IF NOT EXISTS FrequentContactsTable(id TEXT PRIMARY KEY,user_id
        // TEXT,contacts_id TEXT,contacts_account TEXT,contacts_name TEXT);". Each column except
        // the last must end with a comma. IF NOT EXISTS makes repeat calls harmless once the table
        // exists.
        return new StringBuilder("CREATE TABLE IF NOT EXISTS ")
                .append(getTableName())
                .toString()
                .concat("(")
                // 最近联系人表的主键
                .concat(KEY_ID)
                .concat(" TEXT PRIMARY KEY,")
                // 当前登录用户的帐号
                .concat(KEY_USER_ID)
                .concat(" TEXT,")
                // 联系人id
                .concat(KEY_CONTACTS_ID)
                .concat(" TEXT,")
                // 联系人的信息
                .concat(KEY_CONTACTS_ACCOUNT)
                .concat(" TEXT,")

                .concat(KEY_CONTACTS_NAME)
                .concat(" TEXT")

                .concat(");")
                .toString();
    }

    @Override
    public List<NgnUserEntity> get(String where) {
        return null;
    }

    @Override
    public List<NgnUserEntity> get(String where, String orderBy, String groupBy, int limit, int offset) {
        List<NgnUserEntity> list = new ArrayList<>();
        // where, orderBy, groupBy, limit and offset go to NgnDbHelper unchanged.
        Cursor cursor = getCursor(where, orderBy, groupBy, limit, offset);
        try {
            // moveToNext starts from the position before the first row, so every row is visited.
            // With no rows the body never runs and an empty list is returned.
            while (cursor.moveToNext()) {
                // Columns are found by name, so their order in the result does not matter. The id
                // and user_id columns are not read back into the entity.
                String contactsId = cursor.getString(cursor.getColumnIndex(KEY_CONTACTS_ID));
                String contactsAccount = cursor.getString(cursor.getColumnIndex(KEY_CONTACTS_ACCOUNT));
                String name = cursor.getString(cursor.getColumnIndex(KEY_CONTACTS_NAME));
                NgnUserEntity contact = new NgnUserEntity();
                contact.setId(contactsId);
                contact.setAccount(contactsAccount);
                contact.setName(name);
                list.add(contact);
            }
        } catch (Exception e) {
            // An exception part way through is logged and the rows already read are still
            // returned, so the caller cannot tell a partial list from a full one.
            RdsContext.logger().error("load frequent contacts table data error:" + e.toString());
        } finally {
            // Runs on both the normal and the exception path, so the cursor is always closed.
            NgnFileUtil.closeQuietly(cursor);
        }
        return list;
    }

    @Override
    public NgnUserEntity firstOrDefault(String where) {
        return null;
    }

    @Override
    public NgnUserEntity firstOrDefault(String where, String orderBy, String groupBy) {
        return null;
    }

    @Override
    public Cursor getCursor(String where, String orderBy, String groupBy, int limit, int offset) {
        return NgnDbHelper.getInstance().get(getTableName(), where, orderBy, groupBy, limit, offset);
    }

    @Override
    public boolean insert(NgnUserEntity entity) {
        ContentValues values = new ContentValues();
        // user_id comes from the logged-in user, not from the entity. The id column is never set
        // here.
        values.put(KEY_USER_ID, RdsContext.getCurrentUser().getAccount());
        values.put(KEY_CONTACTS_ID, entity.getId());
        values.put(KEY_CONTACTS_ACCOUNT, entity.getAccount());
        values.put(KEY_CONTACTS_NAME, entity.getName());
        return NgnDbHelper.getInstance().insert(getTableName(), values);
    }

    @Override
    public boolean insert(List<NgnUserEntity> entities) {
        // Sized to the input list. The current account is read again for each entity.
        List<ContentValues> values = new ArrayList<>(entities.size());
        for (NgnUserEntity entity : entities) {
            ContentValues v = new ContentValues();
            v.put(KEY_USER_ID, RdsContext.getCurrentUser().getAccount());
            v.put(KEY_CONTACTS_ID, entity.getId());
            v.put(KEY_CONTACTS_ACCOUNT, entity.getAccount());
            v.put(KEY_CONTACTS_NAME, entity.getName());
            values.add(v);
        }
        // The whole batch goes to NgnDbHelper in one call, and its boolean result is returned as
        // is.
        return NgnDbHelper.getInstance().insert(getTableName(), values);
    }

    @Override
    public boolean update(NgnUserEntity entity) {
        ContentValues values = new ContentValues();
        values.put(KEY_USER_ID, RdsContext.getCurrentUser().getAccount());
        values.put(KEY_CONTACTS_ID, entity.getId());
        values.put(KEY_CONTACTS_ACCOUNT, entity.getAccount());
        values.put(KEY_CONTACTS_NAME, entity.getName());
        // The ? placeholders are bound from whereArgs. This matches the current user's row for
        // this contact, e.g. account "a1" and id "c9" give user_id='a1' AND contacts_id='c9'.
        // String.valueOf turns a null id into the text "null".
        String where = String.format(" %s=? AND %s=?", KEY_USER_ID, KEY_CONTACTS_ID);
        String[] whereArgs = new String[]{
                String.valueOf(RdsContext.getCurrentUser().getAccount()),
                String.valueOf(entity.getId())};
        return NgnDbHelper.getInstance().update(getTableName(), values, where, whereArgs);
    }

    @Override
    public boolean update(String where, Object newValue, String whereClause) {
        // Passed straight to NgnDbHelper. The meaning of where, newValue and whereClause is set by
        // that helper.
        return NgnDbHelper.getInstance().update(getTableName(), where, newValue, whereClause);
    }

    @Override
    public boolean delete(String where) {
        // delete, getCount and clear each only add this table's name and pass the call on to
        // NgnDbHelper.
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
