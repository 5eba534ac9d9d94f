/*
 * Owns the app's SQLite database through a lazily created singleton that registers eight table
 * objects and offers generic count, query, insert, replace, update and delete helpers, which the
 * table classes call with their own table name. The registered tables' createSql strings drive
 * both first creation and migration. On a version increase, onUpgrade compares each registered
 * table with sqlite_master, rebuilds only tables whose columns differ while copying columns whose
 * names survive, and drops tables that are no longer registered. Most helpers catch exceptions,
 * print them, and report failure as false or 0 instead of throwing.
 */
package com.bravotro.common.core.integration.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.bravotro.common.core.RdsContext;
import com.bravotro.common.core.integration.interf.IDataTable;
import com.bravotro.common.core.integration.interf.IKeep;
import com.bravotro.common.core.model.NgnChatMessage;
import com.bravotro.common.core.model.NgnHistoryEvent;
import com.bravotro.common.core.model.NgnLocation;
import com.bravotro.common.core.model.NgnOrganization;
import com.bravotro.common.core.model.NgnUserEntity;
import com.bravotro.common.core.model.NgnVideoMonitorEntity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class NgnDbHelper extends SQLiteOpenHelper implements IKeep {
    public static final String DB_NAME = "RdsDataBase";
    /**
     * Raising this number runs onUpgrade on existing installs; lowering it runs onDowngrade, which
     * drops and recreates every table empty.
     */
    public static final int DB_VERSION = 14;
    /**
     * Each type fragment carries the separator that follows the column, and the _SUF variants
     * close the column list and end the statement, so table classes build their DDL by plain
     * concatenation.
     */
    public static final String DATA_TYPE_TEXT = " TEXT,";
    public static final String DATA_TYPE_TEXT_SUF = " TEXT);";
    public static final String DATA_TYPE_INTEGER = " INTEGER,";
    public static final String DATA_TYPE_INTEGER_SUF = " INTEGER);";
    public static final String DATA_TYPE_REAL = " REAL,";
    public static final String CREATE_TABLE_PREFIX = "CREATE TABLE IF NOT EXISTS ";
    public static final String TEMP_SUFFIX = "_tmp";
    /**
     * volatile so the double-checked locking in getInstance publishes a fully constructed helper
     * to other threads.
     */
    public static volatile NgnDbHelper mInstance = null;
    /**
     * The constructor and the typed getters key this map by class name, whereas addTable keys it
     * by table name; onCreate and onUpgrade use every value regardless of key.
     */
    public Map<String, IDataTable> mTables = new HashMap<>();
    /**
     * Writable handle cached by getDatabase; other helpers call getReadableDatabase or
     * getWritableDatabase directly instead.
     */
    public SQLiteDatabase mDb = null;

    public NgnDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        // SQLiteOpenHelper opens the database only on the first getReadableDatabase or
        // getWritableDatabase call, so every table is registered before onCreate or onUpgrade
        // iterates the map.
        mTables.put(HistoryEventTable.class.getName(), new HistoryEventTable());
        mTables.put(OrganizationTable.class.getName(), new OrganizationTable());
        mTables.put(FrequentContactsTable.class.getName(), new FrequentContactsTable());
        mTables.put(UserTable.class.getName(), new UserTable());
        mTables.put(MessageDataTable.class.getName(), new MessageDataTable());
        mTables.put(HistoryMessageTable.class.getName(), new HistoryMessageTable());
        mTables.put(HeartEventTable.class.getName(), new HeartEventTable());
        mTables.put(VideoMonitorTable.class.getName(), new VideoMonitorTable());
    }

    public static NgnDbHelper getInstance() {
        if (mInstance == null) {
            synchronized (NgnDbHelper.class) {
                if (mInstance == null) {
                    // Built on the first call with the context supplied by RdsContext; every later
                    // call returns this same instance.
                    mInstance = new NgnDbHelper(RdsContext.getContext());
                }
            }
        }
        return mInstance;
    }

    public static String convertColumnStatement(List<Table.Column> columns) {
        // Returns null for no columns, which makes copyData skip the copy and leaves the rebuilt
        // table empty.
        if (columns == null || columns.size() == 0) {
            return null;
        }
        // Columns a and c produce "(a,c)": each name is followed by a comma, and the final comma
        // is replaced by the closing parenthesis.
        StringBuilder builder = new StringBuilder("(");
        for (Table.Column column : columns) {
            builder.append(column.Name).append(",");
        }
        builder.deleteCharAt(builder.length() - 1);
        builder.append(")");
        return builder.toString();
    }

    public IDataTable addTable(IDataTable table) {
        // The presence check uses the table name, while constructor entries are keyed by class
        // name, so it detects only tables added earlier through this method. A new table's DDL
        // runs immediately on the writable handle.
        if (table != null && !mTables.containsKey(table.getTableName())) {
            getDatabase().execSQL(table.createSql());
            mTables.put(table.getTableName(), table);
        }
        return table;
    }

    public IDataTable<NgnHistoryEvent> getHistoryEventTable() {
        return mTables.get(HistoryEventTable.class.getName());
    }

    public IDataTable<NgnOrganization> getOrganizationTable() {

        return mTables.get(OrganizationTable.class.getName());
    }

    public IDataTable<NgnUserEntity> getFrequentContactsTable() {
        return mTables.get(FrequentContactsTable.class.getName());
    }

    public IDataTable<NgnUserEntity> getUserTable() {

        return mTables.get(UserTable.class.getName());
    }

    public IDataTable<NgnChatMessage> getMessageDataTable() {
        return mTables.get(MessageDataTable.class.getName());
    }

    public IDataTable<NgnChatMessage> getHistoryMessageTable() {
        return mTables.get(HistoryMessageTable.class.getName());
    }

    public IDataTable<NgnLocation> getHeartEventTable() {
        return mTables.get(HeartEventTable.class.getName());
    }

    public IDataTable<NgnVideoMonitorEntity> getVideoMonitorTable() {
        return mTables.get(VideoMonitorTable.class.getName());
    }

    public long getCount(String tableName, String where) {
        long count = 0;
        Cursor cursor = null;
        try {
            final SQLiteDatabase db = getReadableDatabase();
            // The where text is appended after two spaces and must begin with WHERE; any failure
            // leaves count at 0.
            String sql = String.format("select count(*) from %s", tableName);
            if (!TextUtils.isEmpty(where)) {
                sql += "  " + where;
            }
            cursor = db.rawQuery(sql, null);
            cursor.moveToFirst();
            count = cursor.getLong(0);
            cursor.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                if (!cursor.isClosed()) {
                    cursor.close();
                }
            }
        }
        return count;
    }


    public SQLiteDatabase getDatabase() {
        // If opening fails, null is returned and mDb stays null, so the next call tries to open
        // the database again.
        if (mDb == null) {
            synchronized (NgnDbHelper.class) {
                if (mDb == null) {
                    try {
                        mDb = getWritableDatabase();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return mDb;
    }

    public Cursor get(String tableName, String whereAppend, String sortBy, String orderBy, int limit, int offset) {
        // Unlike most helpers, this one does not catch exceptions, and the caller must close the
        // returned cursor.
        final SQLiteDatabase db = getReadableDatabase();
        StringBuilder sql = new StringBuilder(String.format("SELECT * from %s", tableName));
        whereAppend = TextUtils.isEmpty(whereAppend) ? null : " " + whereAppend;
        // orderBy is used only together with sortBy: "createTime" with "DESC" gives " ORDER BY
        // createTime DESC", while an empty sortBy drops both.
        sortBy = TextUtils.isEmpty(sortBy) ? null : String.format(" ORDER BY %s %s", sortBy, orderBy);
        String limitStr = null;
        // Limit 20 with offset 40 gives " limit 20  offset  40". Limit 0 with offset 10 emits
        // LIMIT 0, which returns no rows in SQLite; only both being zero omits the clause.
        if (limit != 0 || offset != 0) {
            limitStr = String.format(" limit %s  offset  %s", String.valueOf(limit), String.valueOf(offset));
        }
        sql.append(TextUtils.isEmpty(whereAppend) ? "" : whereAppend);
        sql.append(TextUtils.isEmpty(sortBy) ? "" : sortBy);
        sql.append(TextUtils.isEmpty(limitStr) ? "" : limitStr);
        return db.rawQuery(sql.toString(), null);
    }

    public boolean clear(String tableName) {
        // Checked first so that clearing a table that does not exist reports false.
        if (!isExist(tableName)) {
            return false;
        }
        try {
            final SQLiteDatabase db = getReadableDatabase();
            // Deletes rows only; the table and its schema stay in place.
            db.execSQL(String.format("DELETE from '%s'", tableName));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean execSQL(String sql, String whereStmt) {
        try {
            final SQLiteDatabase db = getReadableDatabase();
            // This helper adds the WHERE keyword itself, unlike get and getCount: ("DELETE FROM
            // T", "a=1") runs "DELETE FROM T  WHERE a=1".
            if (whereStmt != null && whereStmt.length() > 0) {
                whereStmt = " WHERE " + whereStmt;
                sql = sql + " " + whereStmt;
            }
            db.execSQL(sql);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean delete(String tableName, String whereClause, String... whereArgs) {
        try {
            final SQLiteDatabase db = getWritableDatabase();
            // True only when at least one row was removed, so matching nothing also gives false.
            return db.delete(tableName, whereClause, whereArgs) > 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean deleteDBByName(String name) {
        try {
            return RdsContext.getContext().deleteDatabase(name);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean isExist(String tableName) {
        if (TextUtils.isEmpty(tableName)) {
            return false;
        }
        boolean isExist = false;
        Cursor cursor = null;
        try {
            // sqlite_master lists every schema object, so an index, view or trigger with this name
            // also counts as existing.
            String sql = "select * from sqlite_master where name=?";
            cursor = getReadableDatabase().rawQuery(sql, new String[]{tableName});
            isExist = cursor.getCount() != 0;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                if (!cursor.isClosed()) {
                    cursor.close();
                }
            }
        }
        return isExist;
    }


    public boolean insert(String tableName, ContentValues contentValues) {
        // Null or empty values are rejected before any database work.
        if (contentValues == null || contentValues.size() == 0) {
            return false;
        }
        try {
            SQLiteDatabase db = getDatabase();
            // insert returns -1 on failure
            return db.insert(tableName, "", contentValues) != -1;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * replace deletes any row that conflicts on a unique or primary key and then inserts the new
     * values.
     */
    public boolean insertOrUpdate(String tableName, ContentValues contentValues) {
        if (contentValues == null || contentValues.size() == 0) {
            return false;
        }
        try {
            SQLiteDatabase db = getDatabase();
            // replace returns -1 on failure
            return db.replace(tableName, "", contentValues) != -1;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean update(String tableName, ContentValues values, String whereClause, String[] whereArgs) {
        try {
            SQLiteDatabase db = getWritableDatabase();
            // The affected row count is ignored, so the result is true whenever no exception is
            // thrown.
            db.update(tableName, values, whereClause, whereArgs);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean update(String tableName, String columnName, Object columnValue, String whereStatement) {
        try {
            final SQLiteDatabase db = getReadableDatabase();
            // ("T", "sendState", 2, "WHERE id=1") runs "UPDATE T SET sendState=? WHERE id=1" with
            // "2" bound; whereStatement is appended as given.
            String sql = String.format("UPDATE %s SET %s=? %s", tableName, columnName, whereStatement);
            // A null columnValue throws here, and the catch turns that into a false result.
            db.execSQL(sql, new Object[]{columnValue.toString()});
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean insert(String tableName, List<ContentValues> contentValues) {
        if (TextUtils.isEmpty(tableName) || contentValues.size() == 0) {
            return false;
        }
        SQLiteDatabase db = getDatabase();
        if (db == null) {
            return false;
        }
        db.beginTransaction();
        try {
            boolean allInserted = true;
            for (ContentValues values : contentValues) {
                if (db.insert(tableName, "", values) == -1) {
                    allInserted = false;
                }
            }
            // The transaction is committed even if some rows failed, so the successful rows are
            // kept while the return value reports false.
            db.setTransactionSuccessful();
            return allInserted;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // endTransaction runs only while the database is still open; it either commits or, if
            // setTransactionSuccessful was never reached, rolls back.
            if (db.isOpen()) {
                db.endTransaction();
            }
        }
        return false;
    }

    public boolean insertOrUpdate(String tableName, List<ContentValues> contentValues) {
        if (TextUtils.isEmpty(tableName) || contentValues.size() == 0) {
            return false;
        }
        SQLiteDatabase db = getDatabase();
        if (db == null) {
            return false;
        }
        db.beginTransaction();
        try {
            for (ContentValues values : contentValues) {
                // Results of replace are not checked, so the method returns true once the loop
                // finishes and false only if an exception rolls everything back.
                db.replace(tableName, "", values);
            }
            db.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db.isOpen()) {
                db.endTransaction();
            }
        }
        return false;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs once, when the database file is first created, and executes every registered
        // table's DDL.
        if (mTables == null || mTables.size() == 0) {
            return;
        }
        for (IDataTable table : mTables.values()) {
            db.execSQL(table.createSql());
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Existing tables are read from sqlite_master; what is left in this map after the loop is
        // the set of tables no longer registered.
        final Map<String, Table> existTables = this.getOldTables(db);
        List<Table> newTables = new ArrayList<>();
        if (this.mTables != null) {
            for (Map.Entry<String, IDataTable> item : this.mTables.entrySet()) {
                IDataTable t = item.getValue();
                String createTableSql = t.createSql();
                newTables.add(new Table(t.getTableName(), createTableSql));
            }
        }
        for (Table newTable : newTables) {
            Table oldTable = existTables.get(newTable.Name);
            if (oldTable == null) {
                db.execSQL(newTable.CreateSql);
                continue;
            }
            // Removing a matched table here is what keeps it out of the obsolete set dropped at
            // the end.
            existTables.remove(newTable.Name);
            if (oldTable.equalsColumns(newTable)) {
                continue;
            }
            // The order matters: the old table is renamed to name_tmp first so the new definition
            // can take the original name, then shared columns are copied across and the temporary
            // table is dropped.
            String temTableName = newTable.Name + TEMP_SUFFIX;
            alterTableName(db, oldTable.Name, temTableName);
            db.execSQL(newTable.CreateSql);
            List<Table.Column> newColumns = newTable.getColumns();
            List<Table.Column> oldColumns = oldTable.getColumns();
            // Old columns a, b, c and new columns a, c, d give a and c; b is discarded, and d gets
            // its default in the copied rows.
            List<Table.Column> commonColumns = getCommonColumn(oldColumns, newColumns);
            this.copyData(db, commonColumns, temTableName, newTable.Name);
            this.deleteTable(db, temTableName);
        }
        Collection<Table> obsoleteTables = existTables.values();
        // Every leftover table is dropped together with its data, including tables created outside
        // the registered set.
        this.deleteObsoleteTables(db, obsoleteTables);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drops every user table and recreates the registered ones empty, so all stored data is
        // lost on a version decrease.
        deleteObsoleteTables(db, getOldTables(db).values());
        onCreate(db);
    }

    private void alterTableName(SQLiteDatabase db, String oldTableName, String newTableName) {
        StringBuilder builder = new StringBuilder("ALTER TABLE ");
        builder.append(oldTableName).append(" RENAME TO ").append(newTableName);
        db.execSQL(builder.toString());
    }

    private void deleteTable(SQLiteDatabase db, String tableName) {
        db.execSQL("DROP TABLE " + tableName);
    }

    private void deleteObsoleteTables(SQLiteDatabase db, Collection<Table> obsolete) {
        for (Table item : obsolete) {
            // The case-insensitive prefix check keeps Android's android_metadata and SQLite's
            // internal sqlite_* tables.
            if (item.Name.toUpperCase().startsWith("ANDROID") || item.Name.toUpperCase().startsWith("SQLITE")) {
                // skip deleting android built-in table
                continue;
            }
            this.deleteTable(db, item.Name);
        }
    }

    private Map<String, Table> getOldTables(SQLiteDatabase db) {
        final Map<String, Table> existTables;
        // Only entries whose type is 'table' are read, so indexes, views and triggers are never
        // renamed or dropped here.
        Cursor cursor = db.query("sqlite_master", new String[]{"name", "sql"}, "type='table'", null, null, null, null);
        // With no rows the method returns an immutable empty map; onUpgrade removes entries only
        // from a non-empty result.
        if (cursor.getCount() > 0) {
            existTables = new HashMap<>(cursor.getCount());
            while (cursor.moveToNext()) {
                Table table = new Table(cursor.getString(0), cursor.getString(1));
                existTables.put(table.Name, table);
            }
        } else {
            existTables = null;
        }
        cursor.close();
        if (existTables == null) {
            return Collections.emptyMap();
        }
        return existTables;
    }

    /**
     * get common column from old and new table
     *
     * @param oldColumns old columns
     * @param newColumns new columns
     * @return common columns
     */
    public List<Table.Column> getCommonColumn(List<Table.Column> oldColumns, List<Table.Column> newColumns) {
        // Works on copies, so the caller's lists are untouched. Each old column is kept only if
        // equalsName matches some still-unmatched new column, and the result keeps the old order.
        List<Table.Column> commonColumns = new ArrayList<>(oldColumns);
        List<Table.Column> newTableColumns = new ArrayList<>(newColumns);
        for (Iterator<Table.Column> iterator1 = commonColumns.iterator(); iterator1.hasNext(); ) {
            Table.Column item1 = iterator1.next();
            boolean found = false;
            for (Iterator<Table.Column> iterator2 = newTableColumns.iterator(); iterator2.hasNext(); ) {
                Table.Column item2 = iterator2.next();
                if (item1.equalsName(item2)) {
                    // Removing the match means each new column can pair with at most one old
                    // column.
                    iterator2.remove();
                    found = true;
                    break;
                }
            }
            if (!found) {
                iterator1.remove();
            }
        }
        return commonColumns;
    }

    private void copyData(SQLiteDatabase db, List<Table.Column> copyColumns, String oldTableName, String tableName) {
        String statement = convertColumnStatement(copyColumns);
        if (TextUtils.isEmpty(statement)) {
            return;
        }
        StringBuilder builder = new StringBuilder("INSERT INTO ");
        // With "(a,c)" this builds "INSERT INTO T(a,c) SELECT a,c FROM T_tmp", which copies the
        // shared columns row by row.
        builder.append(tableName).append(statement)
                .append(" SELECT ").append(statement.substring(1, statement.length() - 1))
                .append(" FROM ").append(oldTableName);
        db.execSQL(builder.toString());
    }
}
