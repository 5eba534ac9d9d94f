/*
 * Lists AudioBean recordings, and each row shows a numbered name for local files, a duration, a
 * play/stop toggle and an optional delete icon. The adapter has no constructor, so callers set
 * audios, context, showDeleteIcon and the delete listener directly or through
 * setOnDeleteItemClick. Playback goes through the shared AudioPlayer instance. Starting hands the
 * player a new AudioItemCallback built from this adapter, the holder and the bean. Stopping first
 * notifies the player's current listener, cast to AudioItemCallback, and then calls stop.
 */
package com.zenrira.bririlia.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrira.bririlia.R;
import com.zenrira.bririlia.model.AudioBean;

import app.helper.ViewHelper;
import app.sponsor.view.AudioItemCallback;
import app.listener.IntCallback;
import app.main.common.util.audio.AudioPlayer;
import app.main.common.util.audio.AudioPlayListener;

import java.util.List;
import java.util.Locale;

public class AudioListAdapter extends RecyclerView.Adapter {

    public List<AudioBean> audios;
    public boolean showDeleteIcon;
    public Context context;
    public IntCallback deleteListener;

    @Override
    public int getItemCount() {
        if(audios == null) {
            return 0;
        }
        return this.audios.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        ViewHolder vh = (ViewHolder) holder;

        AudioBean audio = this.audios.get(position);

        // A null bean returns before any text, visibility or click listener is set, so the row
        // keeps whatever its recycled holder last showed.
        if(audio == null)
            return;

        if(audio.getFile() != null) {
            // Position 0 gives "录音001" and position 9 gives "录音010", padded to three digits.
            vh.nameText.setText(String.format(Locale.ROOT, "录音%03d", position + 1));
        } else {
            // Beans without a local file are played from their URL and get no name.
            vh.nameText.setText("");
        }

        // A duration of 0 or less clears durationText.
        if(audio.getDuration() > 0) {
            vh.durationText.setText(ViewHelper.newStringBuilder("时长 ").append(audio.getDuration()).append("s").toString());
        } else {
            vh.durationText.setText("");
        }

        // The icon shows only when both the bean's own flag and the adapter-wide showDeleteIcon
        // are true.
        vh.deleteIcon.setVisibility(audio.isShowDeleteIcon() ? View.VISIBLE : View.GONE);
        if(!this.showDeleteIcon)
            vh.deleteIcon.setVisibility(View.GONE);

        vh.playText.setOnClickListener(view -> {
            // Tapping a chosen bean stops playback and clears the choice; tapping any other bean
            // starts playing it.
            if(audio.isChoose()) {
                AudioPlayer player = AudioPlayer.getInstance();
                // 停止前通知当前的播放回调
                AudioPlayListener playListener = player.listener;
                if(playListener != null) {
                    Uri playingUri = player.uri;
                    if(playingUri != null) {
                        ((AudioItemCallback) playListener).onStop(playingUri);
                    }
                }
                player.stop();
                vh.playText.setText("播 放");
                audio.setChoose(false);
            } else {
                Uri uri;
                // When both are set, the local file takes precedence over the URL.
                if(audio.getFile() == null) {
                    uri = Uri.parse(audio.getUrl());
                } else {
                    uri = Uri.fromFile(audio.getFile());
                }

                AudioPlayer.getInstance().play(this.context, uri, new AudioItemCallback(this, vh, audio));
            }
        });

        vh.deleteIcon.setOnClickListener(view -> {
            if(this.deleteListener != null) {
                // Passes the position captured when this row was last bound.
                this.deleteListener.onInt(position);
            }
        });
    }

    public void setOnDeleteItemClick(IntCallback deleteListener) {
        this.deleteListener = deleteListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ViewHelper.inflate(parent, R.layout.item_audio_cable, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public TextView playText;
        public TextView durationText;
        public ImageView deleteIcon;

        public ViewHolder(View itemView) {
            super(itemView);

            this.nameText = itemView.findViewById(R.id.nameText);
            this.playText = itemView.findViewById(R.id.playText);
            // The duration is bound to the layout's infoText view.
            this.durationText = itemView.findViewById(R.id.infoText);
            this.deleteIcon = itemView.findViewById(R.id.deleteIcon);
        }
    }

}
