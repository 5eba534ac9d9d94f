/*
 * Reuses all of MessageDataTable's behaviour but points it at the table named MessageDetailTable.
 */
package com.bravotro.common.core.integration.db;

/**
 * 本地消息
 */
public class HistoryMessageTable extends MessageDataTable {
    public static final String TABLE_NAME = "MessageDetailTable";

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }
}
