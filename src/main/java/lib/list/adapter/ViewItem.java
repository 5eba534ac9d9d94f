package lib.list.adapter;

import android.view.LayoutInflater;
import android.view.View;

/** An item that builds its own view, such as a row of a grouped list or a bubble of a guide. */
public interface ViewItem {
    View createView(LayoutInflater layoutInflater);
}
