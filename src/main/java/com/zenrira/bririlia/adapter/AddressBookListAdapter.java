/*
 * Binds contact entries to rows that show a name with an optional organisation, an avatar, an
 * optional checkbox and a status line. Online contacts get a green "currently online" label.
 * Offline contacts get a grey label built from the last login time: a date when it falls on
 * another day, otherwise the hours or minutes that have passed. Click and long-click go to two
 * separate ItemClickCallback fields, and each is checked for null. getItemViewType returns the
 * position, so every position has its own view type.
 */
package com.zenrira.bririlia.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrira.bririlia.R;
import com.zenrira.bririlia.model.AddressBookBean;

import app.listener.ItemClickCallback;
import app.util.AppUtils;
import app.util.DateUtils;
import app.helper.ViewHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AddressBookListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public ItemClickCallback itemClickListener;
    public ItemClickCallback longClickListener;
    public List<AddressBookBean> addressBooks;

    public AddressBookListAdapter(List<AddressBookBean> addressBooks) {
        this.addressBooks = addressBooks;
    }


    @Override
    public int getItemCount() {
        // The list has no null check here, so it must be non-null.
        return addressBooks.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        MyViewHolder viewHolder = (MyViewHolder) holder;
        AddressBookBean addressBook = addressBooks.get(position);
        // Each entry's show flag decides whether its checkbox takes up space.
        viewHolder.checkBox.setVisibility(addressBook.isShow() ? View.VISIBLE : View.GONE);
        if (AppUtils.isEmpty(addressBook.getOrgname())) {
            viewHolder.nameText.setText(addressBook.getName());
        } else {
            // An entry with an organisation shows as "Name(Org)"; one without shows only the name.
            viewHolder.nameText.setText(addressBook.getName() + "(" + addressBook.getOrgname() + ")");
        }
        if (addressBook.isOnline()) {
            //在线
            viewHolder.statusText.setTextColor(viewHolder.itemView.getContext().getResources().getColor(R.color.color_green_2AC885));
            viewHolder.statusText.setText("当前在线");
            // Online contacts load the default address-book avatar as the fallback image.
            AppUtils.loadGifImage(viewHolder.itemView.getContext(), addressBook.getAvatar(), viewHolder.avatarImage, R.drawable.icon_address_list_avatar_default);
        } else {
            //离线
            AppUtils.loadGifImage(viewHolder.itemView.getContext(), addressBook.getAvatar(), viewHolder.avatarImage, 2131231090);
            // The offline branch loads a different fallback image and uses the grey text colour.
            viewHolder.statusText.setTextColor(viewHolder.itemView.getContext().getResources().getColor(R.color.color_grey_1AA9A9A9));
            String lastLoginTimeStr = addressBook.getLastLoginTime();
            if (AppUtils.hasText(lastLoginTimeStr)) {
                String time = "";

                // The ISO timestamp is converted to epoch millis, then split into fields in the
                // device's default time zone.
                long millis = DateUtils.parseIsoMillis(lastLoginTimeStr);
                //当前时间的各部分
                Calendar now = Calendar.getInstance();
                int currentYear = now.get(Calendar.YEAR);
                int currentMonth = now.get(Calendar.MONTH);
                int currentDay = now.get(Calendar.DATE);
                int currentHour = now.get(Calendar.HOUR_OF_DAY);
                int currentMinute = now.get(Calendar.MINUTE);
                //上次在线时间的各部分
                Calendar date = Calendar.getInstance();
                date.setTime(new Date(millis));
                int year = date.get(Calendar.YEAR);
                int month = date.get(Calendar.MONTH);
                int day = date.get(Calendar.DATE);
                int hour = date.get(Calendar.HOUR_OF_DAY);
                int minute = date.get(Calendar.MINUTE);
                // The checks go from the coarsest field to the finest. If now is 14:05 and the
                // last login was 11:50 the same day, the hours differ, so the label is "3小时前" even
                // though only 2h15m have passed. A login at 13:55 shows "1小时前".
                if (year != currentYear) {
                    time = new SimpleDateFormat("yyyy-MM-dd").format(date.getTime());
                } else if (month != currentMonth || day != currentDay) {
                    time = new SimpleDateFormat("MM-dd").format(date.getTime());
                } else if (hour != currentHour) {
                    // A difference of zero or less, meaning a login time later than now, is
                    // clamped to 1.
                    time = String.format("%s小时前", currentHour - hour > 0 ? currentHour - hour : 1);
                } else {
                    if (minute != currentMinute) {
                        int minutes = currentMinute - minute;
                        // Only reached when year, month, day and hour all match. At 14:20 with a
                        // login at 14:05 the label is "15分钟前"; non-positive differences are
                        // clamped to 1.
                        time = String.format("%s分钟前", minutes > 0 ? minutes : 1);
                    } else {
                        // Same minute as now.
                        time = "1分钟内";
                    }
                }
                // Two spaces separate the time from the "online" suffix.
                viewHolder.statusText.setText(time + "  在线");
            } else {
                // An offline contact with no last login time shows only "offline".
                viewHolder.statusText.setText("离线");
            }
        }


        // The handler uses the position captured at bind time, which the SuppressLint annotation
        // allows.
        viewHolder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null)
                itemClickListener.onItemClick(position);
        });
        viewHolder.itemView.setOnLongClickListener(v -> {
            if (longClickListener != null)
                longClickListener.onItemClick(position);
            // Returns true, so the long press counts as handled even when no listener is set.
            return true;
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = ViewHelper.inflate(parent, R.layout.item_address_book_list, parent, false);
        return new MyViewHolder(view);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public TextView statusText;
        public ImageView avatarImage;
        public CheckBox checkBox;

        public MyViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_name);
            statusText = itemView.findViewById(R.id.tv_content);
            avatarImage = itemView.findViewById(R.id.iv_avatar);
            checkBox = itemView.findViewById(R.id.cb);
        }
    }

    public void setOnItemClickListener(ItemClickCallback itemClickListener) {

        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemViewType(int position) {

        // Each position is its own view type, so a recycled holder is only reused at the position
        // that created it.
        return position;
    }

    public void setOnItemLongClickListener(ItemClickCallback longClickListener) {

        this.longClickListener = longClickListener;
    }
}
