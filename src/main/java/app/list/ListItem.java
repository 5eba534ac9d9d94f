/*
 * A Component whose getView builds one row showing text. When the row is highlighted, the text
 * goes into the highlight TextView with the selected icon. Otherwise it goes into the normal
 * TextView with the plain icon. Only the chosen TextView is made visible.
 */
package app.list;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talmerex.base.R;

import com.binioter.guideview.Component;

/**
 * Row for a grouped list. Each getView call inflates a new layout, so no view is recycled.
 */
public class ListItem implements Component {
    public String text;
    public int kind;
    public int rank;
    public boolean highlighted;
    public boolean hideIcon = false;

    public ListItem(String text, int kind, int rank) {
        this.text = text;
        this.kind = kind;
        this.rank = rank;
    }

    public ListItem(String text, int kind, int rank, boolean highlighted) {
        this.text = text;
        this.kind = kind;
        this.rank = rank;
        this.highlighted = highlighted;
    }

    @Override
    public View getView(LayoutInflater layoutInflater) {
        LinearLayout layout = (LinearLayout) layoutInflater.inflate(R.layout.grouped_list_item_ministry, null);
        TextView isHighlight = (TextView) layout.findViewById(R.id.item_txt_is_highlight);
        TextView isNormal = (TextView) layout.findViewById(R.id.item_txt_normal);
        ImageView imghand = (ImageView) layout.findViewById(R.id.img_hand);
        if (highlighted) {
            isHighlight.setVisibility(View.VISIBLE);
            imghand.setImageResource(R.drawable.ic_nav_selected);
            isHighlight.setText(text);
        } else {
            isNormal.setVisibility(View.VISIBLE);
            imghand.setImageResource(R.drawable.ic_nav);
            isNormal.setText(text);
        }
        // INVISIBLE rather than GONE keeps the icon's space, so the text keeps the same position
        // as on rows that show the icon.
        if (hideIcon) {
            imghand.setVisibility(View.INVISIBLE);
        }
        return layout;
    }
}
