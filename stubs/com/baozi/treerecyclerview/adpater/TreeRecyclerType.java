package com.baozi.treerecyclerview.adpater;

/** Stand-in for baozi's TreeRecyclerType (decompiled name f.d.a.a.a_2): how groups show their children. */
public enum TreeRecyclerType {
    SHOW_DEFAULT, SHOW_EXPAND, SHOW_ALL
}
