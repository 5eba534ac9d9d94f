/*
 * Supports a list dialog whose rows show each item's toString next to an optional checkbox. The
 * builder holds the items, the selected items and a BaseAdapter that marks a row as selected when
 * selected contains its item. toggleItem keeps the checkbox and the selected list in step when a
 * row is tapped. The positive, negative and cancel handlers each dismiss the dialog before calling
 * the matching View listener.
 */
package app.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.talmerex.base.R;

import java.util.ArrayList;
import java.util.List;

public class ListDialog extends ScaledDialog {
    public ListDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class ListDialogBuilder<T> {
        public Context context;
        public ListView listView;
        public View.OnClickListener positiveListener, negativeListener;
        public String title, message;
        public List<T> items;
        public int textSize = 19, gravity;
        public int titleSize = 18, titleColor;
        public String confirmText;
        public boolean hideCheckbox;
        /**
         * Items the user has toggled on; membership is decided by equals.
         */
        public ArrayList<T> selected = new ArrayList<>();

        public ListDialogBuilder(Context context) {
            this.context = context;

        }

        /**
         * Reads items, selected and hideCheckbox at call time, so they can be set after the
         * builder is created.
         */
        public BaseAdapter adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                // A null items list counts as empty, so getView is never asked for a row in that
                // case.
                return items != null ? items.size() : 0;
            }

            @Override
            public Object getItem(int position) {
                return items != null ? items.get(position) : null;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = View.inflate(context, com.talmerex.base.R.layout.dialog_list_item, null);
                }
                TextView txt = (TextView) convertView.findViewById(com.talmerex.base.R.id.item_txt);
                CheckBox cb = (CheckBox) convertView.findViewById(R.id.checkbox);
                if (hideCheckbox) cb.setVisibility(View.GONE);
                T item = items.get(position);
                txt.setText(item.toString());
                // Uses the selected state rather than the checked state, and turns off clicks on
                // the checkbox so that taps reach the row and toggleItem.
                cb.setSelected(selected.contains(item));
                cb.setClickable(false);
                return convertView;
            }
        };

        /**
         * Has the OnItemClickListener signature, so it can serve as the list's item click handler.
         * It flips the row's checkbox and adds or removes the item, and it does nothing while
         * hideCheckbox is set.
         */
        public void toggleItem(AdapterView<?> parent, View view, int position, long id) {
            if (!hideCheckbox) {
                CheckBox cb = (CheckBox) view.findViewById(R.id.checkbox);
                cb.setSelected(!cb.isSelected());
                T item = items.get(position);
                // remove(Object) drops only the first equal entry.
                if (selected.contains(item)) selected.remove(item);
                else selected.add(item);
            }
        }

        public void onPositiveClick(ListDialog dialog, View v) {
            dialog.dismiss();
            if (positiveListener != null) positiveListener.onClick(v);
        }
        public void onNegativeClick(ListDialog dialog, View v) {
            dialog.dismiss();
            if (negativeListener != null) negativeListener.onClick(v);
        }
        /**
         * Behaves like onNegativeClick and calls negativeListener as well.
         */
        public void onCancelClick(ListDialog dialog, View v) {
            dialog.dismiss();
            if (negativeListener != null) negativeListener.onClick(v);
        }
    }
}
