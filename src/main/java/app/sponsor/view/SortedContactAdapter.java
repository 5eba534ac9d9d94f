/*
 * List adapter for contacts grouped by first letter, implementing SectionIndexer. Each row shows
 * its info text. The letter header appears only on the first row whose uppercased first letter
 * matches the row's section, found by a scan from the top. Row clicks pass the position to the
 * item click callback.
 */
package app.sponsor.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.zenrira.bririlia.R;
import com.zenrira.bririlia.model.SortModel;

import app.listener.ItemClickCallback;

import java.util.List;

/**
 * 用于展示带有字母索引的列表数据，如通信录等
 */
public class SortedContactAdapter extends BaseAdapter implements SectionIndexer {
    public Context context;
    public List<SortModel> models;//数据项
    public ItemClickCallback itemClickListener;

    public SortedContactAdapter(Context context, List<SortModel> models) {
        this.context = context;
        this.models = models;
    }

    @Override
    public int getCount() {
        return models.size();
    }

    @Override
    public Object getItem(int position) {
        return models.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // The scan runs from the top, so the first matching row wins and each call costs time
        // linear in the list size. getView calls it once per bound row.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = models.get(i).fistLetter;
            // Section indexes here are character codes: 'a' is uppercased to 'A' and compared with
            // 65. fistLetter must be non-empty, or charAt(0) throws.
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == sectionIndex) {
                return i;
            }
        }
        // Returned when no row has that letter.
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Returns the raw first character as its code, without uppercasing; for example, 'B' gives
        // 66.
        return models.get(position).fistLetter.charAt(0);
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ContactViewHolder holder = null;
        SortModel model = models.get(position);
        if (convertView == null) {
            holder = new ContactViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.cell_sorted_contact, null);
            holder.letterHeader = (TextView) convertView.findViewById(R.id.header_catalog);
            holder.infoText = (TextView) convertView.findViewById(R.id.tv_info);

            convertView.setTag(holder);
        } else {
            holder = (ContactViewHolder) convertView.getTag();
        }
        int section = getSectionForPosition(position);
        //如果当前位置等于该分类首字母的Char的位置 ，则认为是第一次出现
        if (position == getPositionForSection(section)) {
            holder.letterHeader.setVisibility(View.VISIBLE);
            holder.letterHeader.setText(model.fistLetter);
        } else {
            holder.letterHeader.setVisibility(View.GONE);
        }

        holder.infoText.setText(models.get(position).info);
        // The listener is set again on every bind, so a recycled view reports the position it now
        // shows.
        convertView.setOnClickListener(view -> {
            if(itemClickListener!=null){
                itemClickListener.onItemClick(position);
            }
        });

        return convertView;
    }

    public static final class ContactViewHolder {
        public TextView letterHeader;
        public TextView infoText;
    }
}
