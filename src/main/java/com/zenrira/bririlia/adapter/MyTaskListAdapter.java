/*
 * Renders MyTaskBean entries in one of two modes chosen by the type field. Types 98 and 99 show a
 * short record with person, one text line and a specified time. Other types show either a full
 * event (eventFlag 0) or a release notice, plus a tappable action label. items and type are
 * assigned directly and must be set before binding, since getItemCount reads items without a null
 * check. Only the action label reports clicks, through itemClickListener with the bound position.
 */
package com.zenrira.bririlia.adapter;

import android.annotation.SuppressLint;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrira.bririlia.R;
import com.zenrira.bririlia.model.MyTaskBean;

import app.helper.ViewHelper;
import app.listener.ItemClickCallback;
import app.util.AppUtils;

import java.util.List;

public class MyTaskListAdapter extends RecyclerView.Adapter {

    public List<MyTaskBean> items;
    public int type;
    public ItemClickCallback itemClickListener;

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        MyViewHolder h = (MyViewHolder) holder;
        MyTaskBean bean = items.get(position);
        // This mode hides the action label, so no click is wired for 98 or 99 rows.
        if (type == 99 || type == 98) {
            h.actionText.setVisibility(View.GONE);
            h.eventTypeText.setVisibility(View.GONE);
            h.incidentTimeText.setVisibility(View.GONE);
            h.specifiedTimeText.setVisibility(View.VISIBLE);
            h.personText.setVisibility(View.GONE);
            h.titleText.setText(bean.getEventType());
            // Type 99 shows the address on the second line and type 98 shows the description.
            if (type == 99) {
                h.statusText.setText(ViewHelper.textBuilder("")
                        .append(AppUtils.nullToEmpty(bean.getPerson())).toString());
                h.descriptionText.setText(ViewHelper.textBuilder("")
                        .append(AppUtils.nullToEmpty(bean.getAddress())).toString());
                h.specifiedTimeText.setText(ViewHelper.textBuilder("")
                        .append(AppUtils.nullToEmpty(bean.getSpecifiedTime()))
                        .toString());
            } else {
                h.statusText.setText(ViewHelper.textBuilder("")
                        .append(AppUtils.nullToEmpty(bean.getPerson())).toString());
                h.descriptionText.setText(ViewHelper.textBuilder("")
                        .append(AppUtils.nullToEmpty(bean.getDescription())).toString());
                h.specifiedTimeText.setText(ViewHelper.textBuilder("")
                        .append(AppUtils.nullToEmpty(bean.getSpecifiedTime()))
                        .toString());
            }
        } else {
            // eventFlag 0 shows the full event with a red handling-status line; any other value
            // shows the release time in the status line instead.
            if (bean.getEventFlag() == 0) {
                h.titleText.setText("");
                // Html.fromHtml parses the font tag so only the status value is drawn red.
                h.statusText.setText(Html.fromHtml(ViewHelper.textBuilder("处置状态：<font color='#E64F4F'>")
                        .append(bean.getStatus()).append("</font>").toString()));
                h.eventTypeText.setVisibility(View.VISIBLE);
                h.eventTypeText.setText(ViewHelper.textBuilder("").append(bean.getEventType()).toString());
                h.personText.setVisibility(View.VISIBLE);
                h.personText.setText(ViewHelper.textBuilder("").append(bean.getPerson()).toString());
                h.incidentTimeText.setVisibility(View.VISIBLE);
                h.incidentTimeText.setText(ViewHelper.textBuilder("").append(bean.getIncidentTime())
                        .toString());
                h.descriptionText.setText(ViewHelper.textBuilder("").append(bean.getDescription())
                        .toString());
                // Each eventFlag branch sets the visibility of all four optional views, so a
                // recycled holder never keeps views from the other branch.
                h.specifiedTimeText.setVisibility(View.GONE);
            } else {
                h.titleText.setText("");
                h.statusText.setText(ViewHelper.textBuilder("").append(bean.getReleaseTime()).toString());
                h.eventTypeText.setVisibility(View.GONE);
                h.personText.setVisibility(View.GONE);
                h.incidentTimeText.setVisibility(View.GONE);
                h.descriptionText.setText(ViewHelper.textBuilder("").append(bean.getDescription()).toString());
                h.specifiedTimeText.setVisibility(View.VISIBLE);
                h.specifiedTimeText.setText(ViewHelper.textBuilder("").append(bean.getSpecifiedTime())
                        .toString());
            }
            String actionText = "";
            // Types other than 0 to 2 keep the empty default label.
            switch (type) {
                case 0:
                    actionText = "";
                    break;
                case 1:
                    actionText = "";
                    break;
                case 2:
                    actionText = "";
                    break;
            }
            h.actionText.setText(actionText);
            // The click reports the position captured at bind time, and itemClickListener is read
            // when the label is tapped.
            h.actionText.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(ViewHelper.inflate(parent, 2131493245, parent, false));
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText;
        public TextView statusText;
        public TextView eventTypeText;
        public TextView personText;
        public TextView incidentTimeText;
        public TextView descriptionText;
        public TextView specifiedTimeText;
        public TextView actionText;

        public MyViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.title_text);
            statusText = itemView.findViewById(R.id.status_text);
            eventTypeText = itemView.findViewById(R.id.event_type_text);
            personText = itemView.findViewById(R.id.person_text);
            incidentTimeText = itemView.findViewById(R.id.incident_time_text);
            descriptionText = itemView.findViewById(R.id.desc_text);
            specifiedTimeText = itemView.findViewById(R.id.specified_time_text);
            actionText = itemView.findViewById(R.id.action_text);
        }
    }

    /**
     * As in MyTaskAdapter, every position has its own view type, so holders are reused only for
     * the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

}
