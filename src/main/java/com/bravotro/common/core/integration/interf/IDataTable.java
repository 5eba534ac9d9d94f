/*
 * A generic CRUD contract for one table: getTableName and createSql describe the table, and every
 * query takes its where, orderBy and order clauses as strings. The paged forms add limit and
 * offset. firstOrDefault returns one T instead of a list.
 */
package com.bravotro.common.core.integration.interf;

import android.database.Cursor;

import java.util.List;

/** One table of the SDK's local database, holding rows of T. */
public interface IDataTable<T> extends IKeep {

    String getTableName();

    String createSql();

    boolean insert(T item);

    boolean insert(List<T> items);

    boolean update(T item);

    boolean update(String where, Object newValue, String field);

    boolean delete(String where);

    boolean clear();

    long getCount(String where);

    List<T> get(String where);

    List<T> get(String where, String orderBy, String order, int limit, int offset);

    T firstOrDefault(String where);

    T firstOrDefault(String where, String orderBy, String order);

    /**
     * Returns a Cursor instead of objects; the caller must close it.
     */
    Cursor getCursor(String where, String orderBy, String order, int limit, int offset);
}
