/*
 * Handles the server's reply to an avatar upload for the mine tab fragment. A nonzero code shows
 * the server's message. Otherwise the first returned entry's "fileUrl" becomes the new avatar. The
 * fragment gets a fresh time-based signature, the avatar view is reloaded, and the path is set on
 * the current user. The user and the signature are then saved to the fragment's preferences.
 */
package app.ui.callback;

import app.util.AppUtils;

import com.alibaba.fastjson.JSONObject;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.fragment.LeaderMineTabFragment;
import com.zenrira.bririlia.model.BaseResponse;

import java.util.List;

/**
 * 头像上传
 */
public class AvatarUploadSubscriber extends BaseSubscriber {

    private final LeaderMineTabFragment fragment;

    public AvatarUploadSubscriber(LeaderMineTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleResponse(Object response) {
        BaseResponse<List<JSONObject>> typed = (BaseResponse<List<JSONObject>>) response;
        if (typed.getCode() != 0) {
            AppUtils.showToast(typed.getMsg());
            return;
        }


        List<JSONObject> targets = typed.getData();
        // A null or empty list ends here with no toast, so the avatar and preferences stay as they
        // were.
        if (targets != null && targets.size() > 0) {
            JSONObject first = targets.get(0);
            String avatarPath = first.getString("fileUrl");

            // The current epoch milliseconds as a decimal string, so a later Long.parseLong of it
            // yields a number.
            fragment.avatarSignature = String.valueOf(System.currentTimeMillis());
            AppUtils.loadImageWithTimestamp(fragment.getContext(), avatarPath, fragment.avatarView, Long.parseLong(LeaderMineTabFragment.getAvatarSignature(fragment)));
            LeaderMineTabFragment.getCurrentUser(fragment).setPhotoPath(avatarPath);
            fragment.preferences.put("userRes", LeaderMineTabFragment.getCurrentUser(fragment));
            fragment.preferences.put("AVATAR_SIFNATURE", LeaderMineTabFragment.getAvatarSignature(fragment));
            AppUtils.showToast("上传成功");
        }
    }
}
