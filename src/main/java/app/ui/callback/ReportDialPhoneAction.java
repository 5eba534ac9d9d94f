/*
 * Callback that, when triggered, runs a permission request through the host activity and then
 * opens the system dialer prefilled with the stored phone number. ACTION_DIAL only fills in the
 * number; it does not place the call.
 */
package app.ui.callback;

import android.content.Intent;
import android.net.Uri;

import com.zenrira.bririlia.fragment.ReportVerifyEventFollowFragment;

import app.listener.ValueHolder;
import app.helper.ViewHelper;

public class ReportDialPhoneAction extends ValueHolder {
    public final ReportVerifyEventFollowFragment fragment;
    public final String phoneNumber;

    public ReportDialPhoneAction(ReportVerifyEventFollowFragment fragment, String phoneNumber) {
        this.fragment = fragment;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public void clearValue() {
        // 获得权限后打开拨号界面
        fragment.getBaseActivity().requestPermissionGroup807(new ValueHolder() {
            @Override
            public void clearValue() {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                // For example, phone number 12345 becomes the URI tel:12345.
                intent.setData(Uri.parse(ViewHelper.builderOf("tel:").append(phoneNumber).toString()));
                fragment.startActivity(intent);
            }
        });
    }
}
