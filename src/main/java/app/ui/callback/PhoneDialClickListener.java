/*
 * Uses the ValueHolder clearValue callback to open the dialer. It builds an ACTION_DIAL intent
 * with a tel: uri of phoneNumber and starts it from the fragment, which fills in the number
 * without placing the call.
 */
package app.ui.callback;

import android.content.Intent;
import android.net.Uri;

import com.zenrira.bririlia.fragment.EventFollowFragment;

import app.listener.ValueHolder;

/**
 * Opens the dialer prefilled with the phone number once the phone permission is granted.
 */
public class PhoneDialClickListener extends ValueHolder {
    public final EventFollowFragment fragment;
    public final String phoneNumber;

    public PhoneDialClickListener(EventFollowFragment fragment, String phoneNumber) {
        this.fragment = fragment;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public void clearValue() {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + phoneNumber));
        fragment.startActivity(intent);
    }
}
