/*
 * Per-row callback for an audio list item that receives picked URIs and playback events; only the
 * stop event acts, resetting the row's play label and clearing the bean's chosen flag.
 */
package app.sponsor.view;

import android.net.Uri;

import com.zenrira.bririlia.adapter.AudioListAdapter;
import com.zenrira.bririlia.model.AudioBean;

import app.main.common.util.audio.AudioPlayListener;
import app.util.media.UriPickCallback;

public class AudioItemCallback implements UriPickCallback, AudioPlayListener {

    public final AudioListAdapter.ViewHolder holder;
    public final AudioBean bean;

    public AudioItemCallback(AudioListAdapter adapter, AudioListAdapter.ViewHolder holder, AudioBean bean) {
        this.holder = holder;
        this.bean = bean;
    }

    /**
     * Picking a URI changes nothing on this row.
     */
    @Override
    public void onUriPicked(Uri path) {

    }

    /** The clip stopped: the row offers play again. */
    @Override
    public void onStop(Uri uri) {
        holder.playText.setText("播 放");
        bean.setChoose(false);
    }
}
