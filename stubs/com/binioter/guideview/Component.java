package com.binioter.guideview;

import android.view.LayoutInflater;
import android.view.View;

/** Stand-in for binioter guideview's Component (library not served): a bubble of a guide that builds its own view. */
public interface Component {
    View getView(LayoutInflater layoutInflater);
}
