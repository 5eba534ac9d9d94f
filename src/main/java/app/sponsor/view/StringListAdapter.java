/*
 * List adapter that shows at most maxCount strings, one per row. Each row has a divider whose
 * visibility follows a fixed position pattern, and an icon shown only when checkable is set. Row
 * clicks report the position to the item click callback. The public fields are read at bind time,
 * so changes take effect on the next getView.
 */
package app.sponsor.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrira.bririlia.R;

import app.listener.ItemClickCallback;

import app.helper.ViewHelper;

import java.util.List;

/**
 * Simple list of strings with an optional icon on each row
 */
public class StringListAdapter extends BaseAdapter {
    public List<String> items;
    /**
     * Picks the divider pattern: true hides it on every second row, false on every third.
     */
    public boolean alternating=true;
    public int maxCount=9;
    public boolean checkable;
    public ItemClickCallback itemClickListener;
    public class StringItemHolder{
        public TextView label;
        public ImageView icon;
        public View divider;
    }
    // constructor
    public StringListAdapter(List<String> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // Caps the rows: 12 items with maxCount 9 show 9 rows, and 4 items show 4.
        return Math.min(items.size(),maxCount);
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StringItemHolder holder =null;
        if (convertView==null){
            holder=new StringItemHolder();
            convertView= ViewHelper.inflate(parent, R.layout.list_cell_string, parent, false);
            holder.divider=convertView.findViewById(R.id.line);
            holder.label=(TextView)convertView.findViewById(R.id.title);
            holder.icon=(ImageView)convertView.findViewById(R.id.icon);
            convertView.setTag(holder);
        }else{
            holder=(StringItemHolder)convertView.getTag();
        }
        holder.label.setText(items.get(position));
        if (alternating) {
            // Positions 1, 3 and 5 get no divider; 0, 2 and 4 keep it.
            if (position % 2 == 1) {
                holder.divider.setVisibility(View.GONE);
            } else {
                holder.divider.setVisibility(View.VISIBLE);
            }
        }else{
            // Positions 1, 4 and 7 lose the divider; all others keep it.
            if (position % 3 == 1) {
                holder.divider.setVisibility(View.GONE);
            } else {
                holder.divider.setVisibility(View.VISIBLE);
            }
        }
        // Set on every bind, so a recycled row does not keep another row's icon state.
        holder.icon.setVisibility(checkable?View.VISIBLE:View.GONE);
        // A fresh listener is set per bind and captures this position, so a recycled view reports
        // the row it now shows.
        convertView.setOnClickListener(v -> {
            if (itemClickListener!=null){
                itemClickListener.onItemClick(position);
            }
        });
        return convertView;
    }

}
