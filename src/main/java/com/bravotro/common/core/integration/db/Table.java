/*
 * Parses a CREATE TABLE statement into columns so two table definitions can be compared.
 * getColumns reparses CreateSql on every call, and equalsColumns compares both column lists by
 * position, ignoring case in names and types.
 */
package com.bravotro.common.core.integration.db;

import java.util.ArrayList;
import java.util.List;

/** A table as sqlite_master describes it: its name, its CREATE statement and the columns in it. */
public class Table {
    public final String Name;
    public final String CreateSql;

    public Table(String name, String createSql) {
        Name = name;
        CreateSql = createSql;
    }

    public List<Column> getColumns() {
        List<Column> columns = new ArrayList<>();
        if (CreateSql == null) {
            return columns;
        }
        // Column definitions lie between the first '(' and the last ')'. If either is missing, or
        // ')' comes before '(', the result is an empty list.
        int open = CreateSql.indexOf('(');
        int close = CreateSql.lastIndexOf(')');
        if (open < 0 || close <= open) {
            return columns;
        }
        // Example: "CREATE TABLE t (id INTEGER PRIMARY KEY, name TEXT)" yields Column("id",
        // "INTEGER PRIMARY KEY") and Column("name", "TEXT").
        for (String part : CreateSql.substring(open + 1, close).split(",")) {
            String[] words = part.trim().split("\\s+", 2);
            if (words[0].length() == 0) {
                continue;
            }
            String upper = words[0].toUpperCase();
            // Parts that start with these keywords are table-level constraints, not columns, so
            // they are skipped.
            if (upper.equals("PRIMARY") || upper.equals("UNIQUE") || upper.equals("CONSTRAINT") || upper.equals("FOREIGN")) {
                continue;
            }
            columns.add(new Column(words[0], words.length > 1 ? words[1].trim() : ""));
        }
        return columns;
    }

    public boolean equalsColumns(Table other) {
        List<Column> mine = getColumns();
        List<Column> theirs = other.getColumns();
        if (mine.size() != theirs.size()) {
            return false;
        }
        for (int i = 0; i < mine.size(); i++) {
            // The same columns in a different order compare unequal. Types compare as whole
            // strings, so "INTEGER" and "INTEGER NOT NULL" differ.
            if (!mine.get(i).equalsName(theirs.get(i)) || !mine.get(i).Type.equalsIgnoreCase(theirs.get(i).Type)) {
                return false;
            }
        }
        return true;
    }

    public static class Column {
        public final String Name;
        public final String Type;

        public Column(String name, String type) {
            Name = name;
            Type = type;
        }

        /**
         * Compares names without regard to case; a null other is never equal.
         */
        public boolean equalsName(Column other) {
            return other != null && Name.equalsIgnoreCase(other.Name);
        }
    }
}
