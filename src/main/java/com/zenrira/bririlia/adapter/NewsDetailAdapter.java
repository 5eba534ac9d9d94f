/*
 * Lays out a detail screen with a fixed 16 rows, where each row's view type depends only on its
 * position and the type field. onCreateViewHolder turns that view type into a layout through
 * getLayoutId. onBindViewHolder computes the same view type again to decide which of the holder's
 * views to fill. Row 0 either loads a fixed web page or is left unbound, and the later rows get
 * placeholder text that includes their position. The constructor stores type and opens the
 * "SP_CONFIG_NEWS" preference store.
 */
package com.zenrira.bririlia.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrira.bririlia.activity.BaseActivity;
import com.zenrira.bririlia.model.NewsItem;
import com.zenrira.bririlia.view.SampleCoverVideo;

import app.helper.ViewHelper;
import app.listener.IntCallback;
import app.util.NamedPrefs;

import java.util.List;

public class NewsDetailAdapter extends RecyclerView.Adapter {

    /**
     * Chooses the first row's view type: 0 gives view type 11, and any other value gives 12.
     */
    public int type=0;
    public NamedPrefs prefs;

    public void setOnDelItemListener(IntCallback clickListener) {
    }

    public NewsDetailAdapter(BaseActivity activity, List<NewsItem> data, int type) {
        if (prefs == null) {
            prefs = new NamedPrefs(activity, "SP_CONFIG_NEWS");
        }
        this.type = type;
    }

    /**
     * View types 11, 12, 21 and 31 each map to their own layout. Any other type falls back to the
     * default layout, and the only other value getItemViewType returns is 32.
     */
    public int getLayoutId(int viewType) {

        int lyId = 2131493486;
        if (viewType == 11) {
            lyId = 2131493490;
        } else if (viewType == 12) {
            lyId = 2131493489;
        } else if (viewType == 21) {
            lyId = 2131493488;
        } else if (viewType == 31) {
            lyId = 2131493487;
        }
        return lyId;
    }


    @Override
    public int getItemViewType(int position) {
        // Position bands: 0 gives 11 or 12, 1 to 4 give 21, 5 to 9 give 31, and 10 and above give
        // 32. For example, position 7 gives 31 and position 12 gives 32.
        int viewType;
        if (position == 0) {
            viewType = (type == 0) ? 11 : 12;
        } else if (position < 5) {
            viewType = 21;
        } else if (position < 10) {
            viewType = 31;
        } else {
            viewType = 32;
        }
        return viewType;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Computing the type again gives the same value the holder was created for, because the
        // type depends only on position and the type field.
        int viewType = getItemViewType(position);
        DetailViewHolder detailViewHolder = (DetailViewHolder) holder;
        switch (viewType) {
            case 11:
                WebView webView = detailViewHolder.webView;
                // Each view is null-checked because the holder looks up every id in every layout,
                // and findViewById returns null when the inflated layout lacks that id.
                if (webView != null) {
                    webView.loadUrl("https://static.nfapp.southcn.com/content/202112/01/c5992121.html?from=timeline&date=bnVsbA==&code=200&evidence=f63910ec-0ed0-4d8c-8c4e-c09eeec7ec1e&firstColID=2669&appversion=8300&colID=2669&layer=6");
                }
                break;
            case 12:
                break;
            case 21:
                TextView numberView = detailViewHolder.numberView;
                if (numberView != null) {
                    // For example, position 3 shows the label character followed by 3.
                    numberView.setText("数"+position);
                }
                break;
            case 31:
                TextView commentView = detailViewHolder.commentView;
                if (commentView != null) {
                    commentView.setText("评论内容，\t" + "position=" + position + "viewType" + viewType);
                }
                break;
            // Type 32 rows (position 10 onward) fill commentView the same way type 31 does, but
            // with a different text prefix.
            default:
                TextView textView = detailViewHolder.commentView;
                if (textView != null) {
                    textView.setText("view_news_comment，\t" + "position=" + position + "viewType" + viewType);
                }
                break;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = ViewHelper.inflate(parent, getLayoutId(viewType), parent, false);
        return new DetailViewHolder(itemView);
    }

    public class DetailViewHolder extends RecyclerView.ViewHolder {

        public WebView webView;

        public TextView commentView,numberView;


        /**
         * Looks up the same set of ids whatever layout was inflated. Only webView, commentView and
         * numberView are kept, and each of them is null in a layout that lacks its id.
         */
        public DetailViewHolder(@NonNull View itemView) {
            super(itemView);
            webView = itemView.findViewById(2131298349);
            SampleCoverVideo videoPlayer = itemView.findViewById(2131297445);
            TextView titleView = itemView.findViewById(2131298122);

            commentView = itemView.findViewById(2131297900);
            numberView = itemView.findViewById(2131297897);

            TextView fabulousView = itemView.findViewById(2131297957);
            TextView fabulousCountView = itemView.findViewById(2131297958);
            TextView browsesView = itemView.findViewById(2131297882);
            TextView browsesCountView = itemView.findViewById(2131297883);
            ImageView coverView = itemView.findViewById(2131296923);
            TextView titleCopyView = itemView.findViewById(2131298122);
            TextView evaluatesView = itemView.findViewById(2131297944);
            TextView dateView = itemView.findViewById(2131298118);
            View bottomView = itemView.findViewById(2131296839);
        }
    }

    @Override
    public int getItemCount() {
        // The fixed count gives positions 0 to 15: one first row, four rows of type 21, five of
        // type 31 and six of type 32.
        return 8 + 8;
    }

}
