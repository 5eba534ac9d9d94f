package com.zenrira.bririlia.model;

import java.util.ArrayList;
import java.util.List;

/** A list of strings kept as one stored object (search history). */
public class StringList extends BaseBean {
    public List<String> data = new ArrayList<>();

    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = data;
    }
}
