/*
 * Opens the phone dialer for a number from the event follow-up screen. When clearValue runs, it
 * hands requestPermissionGroup807 a second ValueHolder. That holder's clearValue builds an
 * ACTION_DIAL intent for "tel:" plus phoneNumber and starts it from the fragment.
 */
package app.ui.callback;

import android.content.Intent;
import android.net.Uri;

import com.zenrira.bririlia.fragment.EventFollowVerifyFragment;

import app.listener.ValueHolder;

public class EventFollowDialAction extends ValueHolder {
    public final String phoneNumber;
    public final EventFollowVerifyFragment eventFollowFragment;

    public EventFollowDialAction(EventFollowVerifyFragment eventFollowVerifyFragment, String phoneNumber) {
        this.eventFollowFragment = eventFollowVerifyFragment;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public void clearValue() {
        //获取权限后打开拨号界面
        eventFollowFragment.getBaseActivity().requestPermissionGroup807(new ValueHolder() {
            @Override
            public void clearValue() {
                // ACTION_DIAL only fills the number into the dialer, so the user still places the
                // call.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri uri = Uri.parse(new StringBuilder().append("tel:").append(phoneNumber).toString());
                intent.setData(uri);
                eventFollowFragment.startActivity(intent);
            }
        });
    }
}
