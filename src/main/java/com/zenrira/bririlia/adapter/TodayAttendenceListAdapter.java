/*
 * Shows one attendance row per AttendenceBean: name, real name, clock-in time, clock-out time and
 * online time, all in dark grey, on alternating row backgrounds. The real name is wrapped by
 * breakLongText. Missing clock times and online time show "-".
 */
package com.zenrira.bririlia.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrira.bririlia.R;
import com.zenrira.bririlia.model.AttendenceBean;

import app.helper.ViewHelper;
import app.util.AppUtils;
import app.util.DateUtils;

import java.util.List;

public class TodayAttendenceListAdapter extends RecyclerView.Adapter {
    public Context context;
    public List<AttendenceBean> attendances;

    public TodayAttendenceListAdapter(Context context, List<AttendenceBean> attendances) {
        this.context = context;
        this.attendances = attendances;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameText;
        public final TextView realNameText;
        public final TextView clockInText;
        public final TextView clockOutText;
        public final TextView onlineTimeText;

        public ViewHolder(View view) {
            super(view);

            nameText = view.findViewById(R.id.name_text);
            realNameText = view.findViewById(R.id.real_name_text);
            clockInText = view.findViewById(R.id.clock_in_text);
            clockOutText = view.findViewById(R.id.clock_out_text);
            onlineTimeText = view.findViewById(R.id.overtime_text);
        }
    }

    /**
     * 在"-"或"_"后插入换行，空文本返回"xxx"
     */
    public String breakLongText(String text) {
        if(AppUtils.hasText(text)) {
            // Dashes take precedence and every dash is replaced, so underscores are left alone in
            // any text containing a dash; "a-b_c" becomes "a-\nb_c", while "a_b" becomes "a_\nb".
            if(text.contains("-")) {
                return text.replace("-","-\n");
            }

            if(text.contains("_")) {
                return text.replace("_", "_\n");
            }

            return text;
        }else{
            return "xxx";
        }
    }

    // Create new views (invoked by the layout manager)
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Create a new view, which defines the UI of the list item
        View view = LayoutInflater.from(context)
                .inflate(R.layout.today_attendence_item, viewGroup, false);

        return new ViewHolder(view);
    }

    // Binds the data (invoked by the layout manager)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        ViewHolder holder = (ViewHolder) viewHolder;
        AttendenceBean attendence = attendances.get(position);

        holder.nameText.setText(attendence.getName());
        ViewHelper.setTextColor(context, R.color.dark_grey, holder.nameText);
        holder.realNameText.setText(breakLongText(attendence.getRealName()));
        holder.realNameText.setTextColor(context.getResources().getColor(R.color.dark_grey));
        String clockInTime = attendence.getClockIn();
        String clockOutTime = attendence.getClockOut();
        // Empty or null times show "-" and skip DateUtils.toTimeOfDay entirely; present values are
        // converted to time of day.
        holder.clockInText.setText(TextUtils.isEmpty(clockInTime) ? "-" : DateUtils.toTimeOfDay(clockInTime));
        ViewHelper.setTextColor(context, R.color.dark_grey, holder.clockInText);
        holder.clockOutText.setText(TextUtils.isEmpty(clockOutTime) ? "-" : DateUtils.toTimeOfDay(clockOutTime));
        ViewHelper.setTextColor(context, R.color.dark_grey, holder.clockOutText);
        // A missing online time falls back to "-" through AppUtils.valueOrDefault.
        holder.onlineTimeText.setText(AppUtils.valueOrDefault(attendence.getOnlineTime(), "-"));

        // Even positions (0, 2, 4…) get white_smoke and odd ones get transparent. Both branches
        // set a colour, so a reused view never keeps its previous background.
        if (position % 2 == 0) {
            holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.white_smoke));
        } else {
            holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.transparent));
        }
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return null == attendances ? 0 : attendances.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so RecyclerView reuses a holder only for the same
        // position rather than across rows.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
