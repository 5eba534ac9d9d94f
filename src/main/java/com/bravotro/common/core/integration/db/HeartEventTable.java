/*
 * Stores NgnLocation samples (account, id, coordinates, speed, battery, creation and last-active
 * times) as SQLite rows with an autoincrement id. All SQL runs through the NgnDbHelper singleton.
 * Writes put latitude and longitude in as strings, and get reads them back with getDouble, relying
 * on SQLite's type conversion. firstOrDefault runs a lookup and keeps only the first row. update
 * finds its rows by creation time.
 */
package com.bravotro.common.core.integration.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.bravotro.common.core.RdsContext;
import com.bravotro.common.core.integration.interf.IDataTable;
import com.bravotro.common.core.model.NgnLocation;
import com.bravotro.common.core.utils.NgnFileUtil;

import java.util.ArrayList;
import java.util.List;

public class HeartEventTable implements IDataTable<NgnLocation> {

    /**
     * Table name used by createSql and by every NgnDbHelper call below.
     */
    public static final String TABLE_NAME = "HeartEventTable";

    public static final String KEY_ID = "id";
    public static final String KEY_LOCAL_ACCOUNT = "account";
    public static final String KEY_LOCAL_BATTERY = "battery";
    public static final String KEY_LOCAL_CREATETIME = "createtime";
    /**
     * The constant is named KEY_LOCAL_ID but its column is "user_id". It holds the location's id
     * in both directions.
     */
    public static final String KEY_LOCAL_ID = "user_id";
    public static final String KEY_LOCAL_LASTACTIVETIME = "lastactivetime";
    public static final String KEY_LOCAL_LAT = "lat";
    /**
     * The longitude column is named "lng".
     */
    public static final String KEY_LOCAL_LON = "lng";
    public static final String KEY_LOCAL_SPEED = "speed";

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    @Override
    public String createSql() {
        // id is INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite gives each inserted row a new id and
        // the writes never set it. Every other column is TEXT, so numeric values are stored as
        // text.
        return new StringBuilder("CREATE TABLE IF NOT EXISTS ")
                .append(getTableName())
                .toString()
                .concat("(")
                .concat(KEY_ID)
                .concat(" INTEGER PRIMARY KEY AUTOINCREMENT,")
                .concat(KEY_LOCAL_ACCOUNT)
                .concat(" TEXT,")
                .concat(KEY_LOCAL_LAT)
                .concat(" TEXT,")
                .concat(KEY_LOCAL_LON)
                .concat(" TEXT,")
                .concat(KEY_LOCAL_SPEED)
                .concat(" TEXT,")
                .concat(KEY_LOCAL_ID)
                .concat(" TEXT,")
                .concat(KEY_LOCAL_BATTERY)
                .concat(" TEXT,")
                .concat(KEY_LOCAL_CREATETIME)
                .concat(" TEXT,")
                .concat(KEY_LOCAL_LASTACTIVETIME)
                .concat(" TEXT")
                .concat(");")
                .toString();
    }

    @Override
    public List<NgnLocation> get(String where) {
        return null;
    }

    @Override
    public List<NgnLocation> get(String where, String orderBy, String groupBy, int limit, int offset) {
        List<NgnLocation> list = new ArrayList<>();
        Cursor cursor = getCursor(where, orderBy, groupBy, limit, offset);
        try {
            // On an empty cursor moveToFirst finds no row and isAfterLast is already true, so the
            // loop is skipped and an empty list comes back.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                NgnLocation location = new NgnLocation();
                location.setAccount(cursor.getString(cursor.getColumnIndex(KEY_LOCAL_ACCOUNT)));
                location.setId(cursor.getString(cursor.getColumnIndex(KEY_LOCAL_ID)));
                // lat and lng are TEXT columns. getDouble relies on SQLite converting text such as
                // "31.5" to 31.5.
                location.setLat(cursor.getDouble(cursor.getColumnIndex(KEY_LOCAL_LAT)));
                location.setLon(cursor.getDouble(cursor.getColumnIndex(KEY_LOCAL_LON)));
                location.setSpeed(cursor.getFloat(cursor.getColumnIndex(KEY_LOCAL_SPEED)));
                location.setBattery(cursor.getFloat(cursor.getColumnIndex(KEY_LOCAL_BATTERY)));
                // createtime is read as a string and parsed. A null or non-numeric value throws,
                // which is caught below and ends the read with the rows gathered so far.
                location.setCreatetime(Long.valueOf(cursor.getString(cursor.getColumnIndex(KEY_LOCAL_CREATETIME))));
                location.setLastActiveTime(cursor.getString(cursor.getColumnIndex(KEY_LOCAL_LASTACTIVETIME)));
                list.add(location);
                // This step must stay at the end of the loop body. Without it the loop would never
                // reach isAfterLast.
                cursor.moveToNext();
            }
        } catch (Exception e) {
            // Any failure is logged, and the partial list is still returned after the cursor is
            // closed.
            RdsContext.logger().error("load organization table data error:" + e.toString());
        } finally {
            NgnFileUtil.closeQuietly(cursor);
        }
        return list;
    }

    @Override
    public NgnLocation firstOrDefault(String where) {
        List<NgnLocation> list = get(where);
        // A null or empty result gives null instead of throwing.
        if (null != list && list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    @Override
    public NgnLocation firstOrDefault(String where, String orderBy, String groupBy) {
        // Passes 0 for both limit and offset to the paged get and keeps only the first element of
        // what comes back.
        List<NgnLocation> list = get(where, orderBy, groupBy, 0, 0);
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
    public boolean insert(NgnLocation data) {
        // Logs the latitude of each single-row insert.
        RdsContext.logger().info("data.getLat()="+data.getLat());
        ContentValues values = new ContentValues();
        values.put(KEY_LOCAL_ACCOUNT, data.getAccount());
        values.put(KEY_LOCAL_ID, data.getId());
        // Coordinates are written with String.valueOf, e.g. 31.5 becomes "31.5", to fit the TEXT
        // columns. speed, battery and createtime are put with their own Java types and stored
        // under TEXT affinity.
        values.put(KEY_LOCAL_LAT, String.valueOf(data.getLat()));
        values.put(KEY_LOCAL_LON, String.valueOf(data.getLon()));
        values.put(KEY_LOCAL_SPEED, data.getSpeed());
        values.put(KEY_LOCAL_BATTERY, data.getBattery());
        values.put(KEY_LOCAL_CREATETIME, data.getCreatetime());
        values.put(KEY_LOCAL_LASTACTIVETIME, data.getLastActiveTime());
        return NgnDbHelper.getInstance().insert(getTableName(), values);
    }

    @Override
    public boolean insert(List<NgnLocation> data) {
        // Same mapping as the single insert, but with no log line, and sent to NgnDbHelper as one
        // batch.
        List<ContentValues> values = new ArrayList<>(data.size());
        for (NgnLocation d : data) {
            ContentValues v = new ContentValues();
            v.put(KEY_LOCAL_ACCOUNT, d.getAccount());
            v.put(KEY_LOCAL_ID, d.getId());
            v.put(KEY_LOCAL_LAT, String.valueOf(d.getLat()));
            v.put(KEY_LOCAL_LON, String.valueOf(d.getLon()));
            v.put(KEY_LOCAL_SPEED, d.getSpeed());
            v.put(KEY_LOCAL_BATTERY, d.getBattery());
            v.put(KEY_LOCAL_CREATETIME, d.getCreatetime());
            v.put(KEY_LOCAL_LASTACTIVETIME, d.getLastActiveTime());
            values.add(v);
        }
        return NgnDbHelper.getInstance().insert(getTableName(), values);
    }

    @Override
    public boolean update(NgnLocation data) {
        ContentValues values = new ContentValues();
        values.put(KEY_LOCAL_ACCOUNT, data.getAccount());
        values.put(KEY_LOCAL_ID, data.getId());
        values.put(KEY_LOCAL_LAT, String.valueOf(data.getLat()));
        values.put(KEY_LOCAL_LON, String.valueOf(data.getLon()));
        values.put(KEY_LOCAL_SPEED, data.getSpeed());
        values.put(KEY_LOCAL_BATTERY, data.getBattery());
        values.put(KEY_LOCAL_CREATETIME, data.getCreatetime());
        values.put(KEY_LOCAL_LASTACTIVETIME, data.getLastActiveTime());
        // createtime is written into the SQL as a quoted literal, e.g. 12345 gives "
        // createtime='12345'", so whereArgs is null. Every row with that creation time is
        // overwritten with these values.
        String where = String.format(" %s='%s'", KEY_LOCAL_CREATETIME, data.getCreatetime() + "");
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
