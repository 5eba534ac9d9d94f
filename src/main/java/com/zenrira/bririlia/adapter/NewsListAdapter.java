/*
 * Binds a list of NewsItem to news rows whose layout and filled views depend on mode, and attaches
 * tap, long-press and like actions to each row. A tap marks the item read in the "SP_CONFIG_NEWS"
 * preferences, adds one to its browse count and opens it through AppUtils.openNews. A long press
 * passes the position to the delete callback. The like button posts to addFabulous, and the
 * response goes to NewsLikeSubscriber together with this adapter, the position and the item.
 * getItemCount is the list size plus extraCount, and setHeaderVisible changes extraCount without
 * notifying the RecyclerView, so the caller has to notify it afterwards.
 */
package com.zenrira.bririlia.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtils;

import com.zenrira.bririlia.activity.BaseActivity;
import com.zenrira.bririlia.college.R;
import app.util.ObsUrlConverter;
import com.zenrira.bririlia.model.NewsItem;
import com.zenrira.bririlia.view.SampleCoverVideo;

import app.helper.ViewHelper;
import app.sponsor.view.NewsLikeSubscriber;
import app.listener.IntCallback;
import app.listener.ItemClickCallback;
import app.util.NamedPrefs;
import app.util.UiUtils;

import java.util.HashMap;
import java.util.List;

public class NewsListAdapter extends RecyclerView.Adapter {

    public BaseActivity activity;
    public List<NewsItem> newsList;
    public ItemClickCallback clickListener;
    /**
     * Modes 1 and 2 show a video or a cover plus a type label, mode 3 shows only a cover, and any
     * other value uses the default layout and fills only the shared text fields.
     */
    public int mode = 0;
    /**
     * Number of rows after the end of the list; setHeaderVisible only ever sets it to 0 or 1.
     */
    public int extraCount = 0;
    public IntCallback deleteListener;
    public NamedPrefs prefs;

    public void setOnDelItemListener(IntCallback clickListener) {
        deleteListener = clickListener;
    }

    public NewsListAdapter(BaseActivity activity, List<NewsItem> data, int mode) {
        this.activity = activity;
        this.newsList = data;
        // The field has no initializer, so this check always passes during construction and the
        // store is always opened here.
        if (prefs == null) {
            prefs = new NamedPrefs(activity, "SP_CONFIG_NEWS");
        }
        this.mode = mode;
    }

    /**
     * Returns the adapter's own list reference, so changes made through it affect the rows.
     */
    public static List getNewsList(NewsListAdapter adapter) {
        return adapter.newsList;
    }

    @Override
    public int getItemViewType(int position) {
        // Only mode 1 gives type 1, to positions at or past the list size. For example, with 5
        // items and extraCount 1, position 5 is type 1 and positions 0 to 4 are type 0.
        if (mode==1&&position >= getListSize()) {
            return 1;
        } else {
            return 0;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int lyId;
        // Mode 1 uses one layout for the extra row and another for items, modes 2 and 3 each have
        // their own layout, and all other modes use the default.
        switch (mode){
            case 1:
            {
                switch (viewType){
                    case 1:
                    {
                        lyId = 2131493453;
                    }break;
                    default:{
                        lyId = 2131493492;
                    }
                }

            }break;
            case 2:
            {
                lyId = 2131493493;
            }break;
            case 3:
            {
                lyId = 2131493494;
            }break;
            default:{
                lyId = 2131493491;
            }
        }

        View itemView = ViewHelper.inflate(parent, lyId, parent, false);
        return new NewsItemViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // The extra trailing row has no NewsItem, so binding stops here and the row stays as it
        // was inflated.
        if (position>=getListSize()){
            return;
        }
        NewsItemViewHolder holder = (NewsItemViewHolder) viewHolder;
        NewsItem newsItem = newsList.get(position);
        // 初始化每个item对应的View数据
        holder.titleView.setText(AppUtils.toText(newsItem.title));
        // The like icon uses one drawable when isEvaluates is 1 and another otherwise.
        // setCompoundDrawables draws nothing for a drawable with empty bounds, which is why the
        // bounds are set to the minimum size first.
        Drawable drawable = activity.getResources().getDrawable((newsItem.isEvaluates == 1) ? 2131231177 : 2131231176);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        holder.fabulousView.setCompoundDrawables(drawable, null, null, null);
        holder.fabulousView.setText(AppUtils.intToText(newsItem.fabulous));
        holder.evaluatesView.setText(AppUtils.intToText(newsItem.evaluates));
        holder.browsesView.setText(AppUtils.intToText(newsItem.browses));
        holder.contentView.setText(AppUtils.toText(newsItem.content));
        holder.dateView.setText(AppUtils.toText(newsItem.date));
        holder.nameView.setText(AppUtils.toText(newsItem.name));
        // manageStatus 1 marks the row as video: it shows videoMsgView with getVideoMsg. Any other
        // value hides videoMsgView and shows the other label. Modes 0 and 3 leave both views
        // untouched.
        if(mode==1||mode==2){
           if(newsItem.manageStatus==1){
               holder.typeView.setText("视频");
               holder.videoMsgView.setVisibility(View.VISIBLE);
               holder.videoMsgView.setText(AppUtils.toText(newsItem.getVideoMsg()));
           }else {
               holder.videoMsgView.setVisibility(View.GONE);
               holder.typeView.setText("图文");
           }

        }
        switch (mode){
            case 1:
            case 2:{
                    // A non-empty video URL hides the cover and sets up the player lazily, using
                    // the same URL for its cover image, hiding the title and removing the back and
                    // fullscreen buttons. Otherwise the cover is loaded through ObsUrlConverter.
                    // Both branches set the visibility of both views because holders are reused
                    // between video and non-video rows.
                    if(UiUtils.hasText(newsItem.video)){
                        holder.coverView.setVisibility(View.GONE);
                        holder.videoView.setVisibility(View.VISIBLE);
                        String url=newsItem.video;
                        SampleCoverVideo gsyVideoPlayerEngine=  holder.videoView;
                        gsyVideoPlayerEngine.setVisibility(View.VISIBLE);
                        gsyVideoPlayerEngine.loadCoverImage(url, 2131231640);
                        gsyVideoPlayerEngine.setUpLazy(url, true, null, null, "");
                        gsyVideoPlayerEngine.getTitleTextView().setVisibility(View.INVISIBLE);
                        gsyVideoPlayerEngine.getBackButton().setVisibility(View.GONE);
                        gsyVideoPlayerEngine.getFullscreenButton().setVisibility(View.GONE);
                        gsyVideoPlayerEngine.setReleaseWhenLossAudio(true);
                        gsyVideoPlayerEngine.setShowFullAnimation(true);
                    }else {
                        holder.coverView.setVisibility(View.VISIBLE);
                        holder.videoView.setVisibility(View.GONE);
                        UiUtils.loadImageWithRes(activity, ObsUrlConverter.instance.convert(newsItem.cover),  holder.coverView,R.drawable.bg_title_bar);
                    }

            }break;
            case 3:{

                // Mode 3 hides the cover completely when the cover text is empty.
                if(UiUtils.hasText(newsItem.cover)){
                    holder.coverView.setVisibility(View.VISIBLE);
                    UiUtils.loadImageWithRes(activity, ObsUrlConverter.instance.convert(newsItem.cover),  holder.coverView,R.drawable.bg_title_bar);
                }else {
                    holder.coverView.setVisibility(View.GONE);
                }
            }break;

        }



        // These listeners are attached again on every bind and capture the position and item from
        // that bind, so each rebind replaces the previous ones.
        holder.fabulousView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              submitFabulous(position,newsItem);
            }
        });
        holder.itemView.setOnClickListener(v -> {
            // isRead is a string flag, so only the first tap on an item increments browses and
            // saves the read mark. For example, browses 10 with isRead null becomes 11 with "1".
            // notifyItemChanged then rebinds the row so it shows the new count.
            if (!"1".equals(newsItem.isRead)) {
                newsItem.browses = newsItem.browses + 1;
                newsItem.isRead = "1";
                markRead(newsItem.id);
            }
            notifyItemChanged(position);
            AppUtils.openNews(activity, newsItem);
            if (clickListener != null) {
                clickListener.onItemClick(position);
            }

        });
        holder.itemView.setOnLongClickListener(v -> {
            if (deleteListener != null) {
                deleteListener.onInt(position);
            }
            // Returning true consumes the long press, so no normal click follows it.
            return true;
        });
    }

    /**
     * Saves "1" under "NEWS_IS_READ" followed by the id; for id "42" the key is NEWS_IS_READ42. If
     * prefs is null the store is reopened, and if activity is also null nothing is saved.
     */
    public void markRead(String id) {
        if (prefs == null) {
            if (activity == null) {
                return;
            }
            prefs = new NamedPrefs(activity, "SP_CONFIG_NEWS");
        }
        prefs.put("NEWS_IS_READ" + id, "1");
    }

    public int getListSize() {
        // A null list counts as empty, so getItemCount and the bounds check in binding work before
        // any data is set.
        return newsList == null ? 0 : newsList.size();
    }

    @Override
    public int getItemCount() {
        return getListSize()+extraCount;
    }

    public class NewsItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView coverView;
        public SampleCoverVideo videoView;
        public TextView titleView,
                typeView,
                videoMsgView,
                contentView,
                fabulousView,
                evaluatesView,
                browsesView, dateView, nameView;

        /**
         * Every layout this adapter uses must contain the ids that onBindViewHolder reads in all
         * modes: title, like, comment count, browses, content, date and name.
         */
        public NewsItemViewHolder(@NonNull View itemView) {
            super(itemView);
            coverView = itemView.findViewById(2131296923);
            videoView = itemView.findViewById(2131297444);
            ImageView secondImageView = itemView.findViewById(2131296924);
            titleView = itemView.findViewById(2131298122);
            typeView = itemView.findViewById(2131298136);
            videoMsgView = itemView.findViewById(2131298137);
            contentView = itemView.findViewById(2131297900);
            fabulousView = itemView.findViewById(2131297957);
            evaluatesView = itemView.findViewById(2131297944);
            browsesView = itemView.findViewById(2131297882);
            dateView = itemView.findViewById(2131298118);
            nameView = itemView.findViewById(2131297872);

            View bottomView = itemView.findViewById(2131296839);


        }
    }

    /**
     * The extra row is enabled only in mode 1, with visible true and a non-empty list; in every
     * other case extraCount goes back to 0.
     */
    public void setHeaderVisible(boolean visible) {
        if (mode==1&&visible&&getListSize()>0){
            extraCount=1;
        }else {
            extraCount=0;
        }
    }

    /**
     * Builds the request map: page fields through ViewHelper.putPageParams with page 1 and size
     * 10, the item id under both id and informationId, and empty or zero values for the remaining
     * fields.
     */
    public final void submitFabulous(int position, NewsItem newsItem) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // page params
        ViewHelper.putPageParams(1,params,"pageNo",10,"pageSize");

        // specific params
        params.put("id", newsItem.id);

        params.put("informationId", newsItem.id);
        params.put("discuss", "");
        params.put("discussId", "");
        params.put("level", 0);
        params.put("replyName", "");
        params.put("sort", 0);
        params.put("topping", 0);

        // Runs the request on the io scheduler and delivers the result on the Android main thread,
        // where NewsLikeSubscriber handles it.
        activity.apiService.addFabulous(params).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new NewsLikeSubscriber(NewsListAdapter.this, position, newsItem));

    }
}
