/*
 * Pairs an id with a column name. toString prints both in single quotes, so id "3" and column "x"
 * give NewsColumnBean{id='3', column='x'}, and a null field prints as 'null'.
 */
package com.zenrira.bririlia.model;

public class NewsColumnBean extends BaseBean{

    public String id;
    public String column;

    public NewsColumnBean() {
    }

    public NewsColumnBean(String id, String column) {
        this.id = id;
        this.column = column;
    }

    @Override
    public String toString() {
        return "NewsColumnBean{" +
                "id='" + id + '\'' +
                ", column='" + column + '\'' +
                '}';
    }
}
