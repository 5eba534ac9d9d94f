/*
 * Binds event report records into list rows whose layout and content depend on the integer mode
 * set in the constructor or through setMode. onCreateViewHolder picks one of three layouts from
 * mode, and the ViewHolder looks up every view that any of them might hold. onBindViewHolder fills
 * only the views the current mode uses: it formats labelled text, maps task type and status codes
 * to names, and loads a thumbnail through AppUtils. Taps and long presses on a row go to the
 * optional callbacks with the bound position. startEventDetail is a separate helper that packs a
 * record into a Bundle and opens one of two activities depending on its status.
 */
package com.zenrira.bririlia.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.StringUtils;
import app.listener.ItemClickCallback;
import app.util.AppUtils;

import com.zenrira.bririlia.activity.BaseActivity;
import com.zenrira.bririlia.activity.EventRecordDetailVerifyActivity;
import com.zenrira.bririlia.activity.ReportVerifyEventFristA;
import com.zenrira.bririlia.college.R;
import com.zenrira.bririlia.model.EventReportNew;

import java.util.List;

/**
 * @Description: 上报历史列表适配器
 */
public class EventReportHistoryListAdapter extends RecyclerView.Adapter {

    /**
     * Backing list; a null list shows as empty because getItemCount returns 0, while
     * onBindViewHolder indexes it directly.
     */
    public List<EventReportNew> reports;

    public Context context;

    /**
     * Selects both the row layout and the binding branch; 2, 3, 5, 6 and 14 have their own
     * branches, and every other value, including 1 and 4, goes to the shared last branch.
     */
    public int mode;

    public ItemClickCallback onItemClickListener;

    /**
     * Optional long-press callback; rows consume the long press even when it is null.
     */
    public SearchListAdapter.OnItemLongClickListener onLongClickListener;

    public EventReportHistoryListAdapter(List<EventReportNew> reports, Context context, int mode) {
        this.reports = reports;
        this.context = context;

        this.mode = mode;
    }

    public void setOnItemClickListener(ItemClickCallback onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so a row's id changes when items are inserted or removed before
        // it.
        return position;
    }

    /**
     * Only stores the value; rows already created or bound keep their layout and content until
     * they are recreated or rebound.
     */
    public void setMode(int mode) {
        this.mode = mode;

    }

    @Override
    public int getItemCount() {
        return reports == null ? 0 : reports.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only creates this adapter's ViewHolder.
        ViewHolder holder1 = (ViewHolder) holder;
        final EventReportNew ern = reports.get(position);
        if (mode == 2) {
            holder1.numberText.setText(String.format("事件编号：%s", StringUtils.toText(ern.getInstanceNumber())));
            holder1.nameText.setText(String.format("事件名称：%s", StringUtils.toText(ern.getEventName())));
            holder1.typeText.setText(String.format("事件类型：%s", StringUtils.toText(ern.getReportModeName())));
            holder1.detailText.setText(String.format("事件来源：%s", StringUtils.toText(ern.getSourceName())));
            holder1.timeText.setText(String.format("上报时间：%s", StringUtils.toText(ern.getReportDate())));
            // Color comes from a fixed resource id, the same one used for the time text in modes
            // 6, 4 and the last branch.
            holder1.timeText.setTextColor(context.getResources().getColor(2131099934));
            // findViewById leaves actionText null when the inflated layout has no such view, hence
            // the guard.
            if (holder1.actionText != null) {
                holder1.actionText.setText("立案");
                holder1.actionText.setTextColor(context.getResources().getColor(R.color.color_theme));
            }
            holder1.thumbImage.setVisibility(View.GONE);
        } else if (mode == 14) {
            // 此模式不绑定数据
        } else if (mode == 6) {
            // An empty instance number shows a dash placeholder instead of an empty value.
            holder1.numberText.setText(String.format("事件编号：%s",
                    AppUtils.isNotEmpty(ern.getInstanceNumber()) ? ern.getInstanceNumber()
                            : "\u2014\u2014\u2014\u2014\u2014\u2014"));
            holder1.nameText.setText(String.format("事件名称：%s", StringUtils.toText(ern.getReportTitle())));

            String taskType = ern.getTaskType();
            String typeName;
            // Here "0" and "2" give the general-report name, "1" the key-situation name, and any
            // other value, including null, the clue name; the later branches map "0" to the clue
            // name instead.
            if ("0".equals(taskType) || "2".equals(taskType)) {
                typeName = "一般事件上报";
            } else if ("1".equals(taskType)) {
                typeName = "要情上报";
            } else {
                typeName = "线索上报";
            }
            holder1.typeText.setText(String.format("事件类型：%s", typeName));
            holder1.detailText.setText(String.format("事件描述：%s", StringUtils.toText(ern.getEventDesc())));

            String status = ern.getStatus();
            // An empty status falls back to the audit status, e.g. status "" with audit status 2
            // becomes "2" and shows the invalid-event label; any value other than "1" or "2" shows
            // as not yet audited.
            if (AppUtils.isEmpty(status)) {
                status = String.valueOf(ern.getAuditStatus());
            }
            String statusName;
            if ("1".equals(status)) {
                statusName = "有效事件";
            } else if ("2".equals(status)) {
                statusName = "无效事件";
            } else {
                statusName = "未审核";
            }
            holder1.statusText.setVisibility(View.VISIBLE);
            // The two ideographic spaces pad the two-character label to the width of the
            // four-character labels in the other rows.
            holder1.statusText.setText(String.format("状\u3000\u3000态：%s", statusName));
            // Unlike modes 2, 3 and 5, the time is shown here without a label.
            holder1.timeText.setText(StringUtils.toText(ern.getUpdateTime()));
            holder1.timeText.setTextColor(context.getResources().getColor(2131099934));


            String eventImage = ern.getEventImage();
            String srcPicture = ern.getSrcPicture();
            String srcVideo = ern.getSrcVideo();
            // Thumbnail sources are tried as picture, then video, then event image; each may hold
            // several comma-separated URLs and only the first is loaded, e.g. "a.jpg,b.jpg" loads
            // "a.jpg".
            holder1.thumbImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (!TextUtils.isEmpty(srcPicture)) {
                String[] array = srcPicture.split(",");
                AppUtils.loadImage(context, array[0], holder1.thumbImage);
            } else if (!TextUtils.isEmpty(srcVideo)) {
                String[] array = srcVideo.split(",");
                AppUtils.loadImage(context, array[0], holder1.thumbImage);
            } else if (!TextUtils.isEmpty(eventImage)) {
                String[] array = eventImage.split(",");
                AppUtils.loadImage(context, array[0], holder1.thumbImage);
            } else {
                // Clearing the drawable keeps a recycled row from showing the image of the record
                // it showed before.
                holder1.thumbImage.setImageDrawable(null);
            }
        } else if (mode == 5) {
            // Mode 5 reads the getSbsj, getSjmc and getSfdz fields and hides the number row.
            holder1.timeText.setText(String.format("上报时间：%s", StringUtils.toText(ern.getSbsj())));
            holder1.numberText.setVisibility(View.GONE);
            holder1.nameText.setText(String.format("事件名称：%s", StringUtils.toText(ern.getSjmc())));
            holder1.detailText.setText(String.format("事发地址：%s", StringUtils.toText(ern.getSfdz())));
        } else if (mode == 3) {
            // Mode 3 shares mode 5's layout but fills the number row and reads the regular date,
            // name and address fields.
            holder1.timeText.setText(String.format("上报时间：%s", StringUtils.toText(ern.getReportDate())));
            holder1.numberText.setText(String.format("事件编号：%s", StringUtils.toText(ern.getInstanceNumber())));
            holder1.nameText.setText(String.format("事件名称：%s", StringUtils.toText(ern.getEventName())));
            holder1.detailText.setText(String.format("事发地址：%s", StringUtils.toText(ern.getEventAddress())));
        } else {
            // Creation time is preferred, and event time is used only when creation time is empty.
            String str = ern.getCreateTime();
            if (TextUtils.isEmpty(str)) {
                str = ern.getEventTime();
            }
            // Mode 4 puts the event name into the number view and the address into the name view,
            // and labels the time as a saved time.
            if (this.mode == 4) {
//                暂存
                holder1.numberText.setText(String.format("事件名称：%s", StringUtils.toText(ern.getEventName())));
                holder1.nameText.setText(String.format("事发地址：%s", StringUtils.toText(ern.getEventAddress())));

                String taskType = ern.getTaskType();
                // Starting from the key-situation name means only "1" keeps it; "2" switches to
                // the general name and every other value, including "0" and null, to the clue
                // name.
                String typeName = "要情上报";
                if ("2".equals(taskType)) {
                    typeName = "一般事件上报";
                } else if (!"1".equals(taskType)) {
                    typeName = "线索上报";
                }
                holder1.typeText.setText(String.format("事件类型：%s", typeName));
                holder1.detailText.setText(String.format("事件描述：%s", StringUtils.toText(ern.getEventDesc())));
                holder1.timeText.setText(String.format("暂存时间：%s", StringUtils.toText(str)));
                holder1.timeText.setTextColor(context.getResources().getColor(2131099934));

                String srcPicture = ern.getSrcPicture();
                String srcVideo = ern.getSrcVideo();

                holder1.thumbImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Without a picture, the srcVideo value is passed to loadImage whole, without
                // splitting it at commas.
                if (!TextUtils.isEmpty(srcPicture)) {
                    String[] array = srcPicture.split(",");
                    AppUtils.loadImage(context, array[0], holder1.thumbImage);
                } else {
                    AppUtils.loadImage(context, srcVideo, holder1.thumbImage);
                }
            } else {
                holder1.nameText.setText(String.format("事件名称：%s", StringUtils.toText(ern.getEventName())));

                String taskType = ern.getTaskType();
                // Task type "2" uses the third-party number when it is non-empty and the plain
                // number otherwise; every other type uses the plain number, e.g. type "2" with an
                // empty third-party number shows getNum().
                String num = "2".equals(taskType) ? AppUtils.isEmpty(ern.getThirdPartNum()) ? ern.getNum() : ern.getThirdPartNum() : ern.getNum();
                holder1.numberText.setText(String.format("事件编号：%s", StringUtils.toText(num)));

                String typeName = "要情上报";
                if ("2".equals(taskType)) {
                    typeName = "一般事件上报";
                } else if (!"1".equals(taskType)) {
                    typeName = "线索上报";
                }
                holder1.typeText.setText(String.format("事件类型：%s", typeName));
                holder1.detailText.setText(String.format("事件描述：%s", StringUtils.toText(ern.getEventDesc())));
                holder1.timeText.setText(StringUtils.toText(str));
                holder1.timeText.setTextColor(context.getResources().getColor(2131099934));

                String srcPicture = ern.getSrcPicture();
                String srcVideo = ern.getSrcVideo();

                holder1.thumbImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                if (!TextUtils.isEmpty(srcPicture)) {
                    String[] array = srcPicture.split(",");
                    AppUtils.loadImage(context, array[0], holder1.thumbImage);
                } else {
                    AppUtils.loadImage(context, srcVideo, holder1.thumbImage);
                }

                // Only mode 1 shows the disposal line, and only when a disposal method is set: 0
                // reads as self-handled, any other value as reported.
                if (this.mode == 1 && ern.getDisposalMethod() != null) {
                    holder1.statusText.setVisibility(View.VISIBLE);
                    holder1.statusText.setText(String.format("处置方式：%s",
                            ern.getDisposalMethod() == 0 ? "自行处置" : "上报"));
                }
            }
        }


        // The callback receives the position captured when this row was bound.
        holder1.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
            }
        });

        holder1.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onLongClickListener != null) {
                    onLongClickListener.onItemLongClick(position);
                }
                // Returning true marks the long press as handled, so no ordinary click follows it.
                return true;
            }
        });

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Modes 3 and 5 share one layout, mode 14 has its own, and every other mode uses the
        // default layout.
        int resId = 2131493193;
        if (mode == 3 || mode == 5) {
            resId = 2131493226;
        } else if (mode == 14) {
            resId = 2131493189;
        }

        // The parent supplies layout params, but attachToRoot is false because RecyclerView
        // attaches the row itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(resId, parent, false));
    }

    public void setOnLongClickListener(SearchListAdapter.OnItemLongClickListener onLongClickListener) {
        this.onLongClickListener = onLongClickListener;
    }

    /**
     * Holds every view any of the three layouts may contain; a field stays null when the inflated
     * layout lacks that id.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView nameText;
        public TextView numberText;
        public TextView typeText;
        public TextView detailText;
        public TextView timeText;
        public TextView statusText;
        public TextView actionText;
        public ImageView thumbImage;

        public ViewHolder(View view) {
            super(view);
            nameText = view.findViewById(R.id.event_name_text);

            actionText = view.findViewById(R.id.action_text);
            numberText = view.findViewById(R.id.event_number_text);
            typeText = view.findViewById(R.id.event_type_text);
            statusText = view.findViewById(R.id.event_status_text);
            timeText = view.findViewById(R.id.event_time_text);
            thumbImage = view.findViewById(R.id.thumb_image);
            view.findViewById(R.id.bottom_line);
            detailText = view.findViewById(R.id.event_detail_text);

        }
    }

    /**
     * 打开事件详情
     */
    public void startEventDetail(BaseActivity activity, EventReportNew reportHistoryBean) {
        // Shorthand that passes zero for from page, page and type.
        startEventDetail(activity, reportHistoryBean, 0, 0, 0);
    }

    /**
     * 打开事件详情
     */
    public void startEventDetail(BaseActivity activity, EventReportNew reportHistoryBean, int fromPage, int page, int type) {
        // A null record makes the call do nothing.
        if (reportHistoryBean != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("from", fromPage);
            bundle.putInt("PAGE", page);
            bundle.putInt("type", type);
            // The record id goes under both "EVENT_ID" and "id", and the whole record is added as
            // a Serializable under "data".
            bundle.putString("EVENT_ID", reportHistoryBean.getId());
            bundle.putString("id", reportHistoryBean.getId());
            bundle.putString("num", reportHistoryBean.getNum());
            bundle.putInt("is_item", reportHistoryBean.getIsItem());
            bundle.putSerializable("data", reportHistoryBean);
            bundle.putSerializable("PAGE", page);

            bundle.putString("eventStatus", reportHistoryBean.getStatus());
            String status = reportHistoryBean.getStatus();
            // Status "1" opens the verified detail screen without expecting a result; any other
            // status, including null, opens ReportVerifyEventFristA for a result with request code
            // 1030.
            if (AppUtils.isNotEmpty(status) && "1".equals(status)) {
                //审核通过，进入详情
                activity.launchActivity(activity, EventRecordDetailVerifyActivity.class, bundle);
            } else {
                activity.launchActivity(activity, ReportVerifyEventFristA.class, bundle, 1030);
            }
        }
    }

}
