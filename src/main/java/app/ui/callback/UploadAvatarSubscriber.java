/*
 * Completes an avatar upload. On success it takes the first returned file URL, shows it in the
 * avatar view, stores it in the user record and preferences, and passes it to the main tab
 * activity. On failure it toasts the server message.
 */
package app.ui.callback;

import app.util.AppUtils;

import com.alibaba.fastjson.JSONObject;
import com.zenrira.bririlia.activity.MainTabActivity;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.fragment.MineNewTabFragment;
import com.zenrira.bririlia.model.BaseResponse;

import java.util.List;

public class UploadAvatarSubscriber extends BaseSubscriber {
    public final MineNewTabFragment fragment;

    public UploadAvatarSubscriber(MineNewTabFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void handleResponse(Object t) {
        BaseResponse baseResponse = (BaseResponse)t;
        if (baseResponse.getCode() != 0) {
            AppUtils.showToast(baseResponse.getMsg());
        } else {
            List<JSONObject> data = (List<JSONObject>)baseResponse.getData();
            if (data != null && data.size() > 0) {
                String fileUrl = data.get(0).getString("fileUrl");
                // 直接使用ImageDisplayHelper显示图片
                fragment.avatarSignature = String.valueOf(System.currentTimeMillis());
                // The signature was built from the current time in milliseconds. It is stored as a
                // string and parsed back to a long here, so the parse always succeeds.
                AppUtils.loadImageWithTimestamp(fragment.getContext(), fileUrl, fragment.avatarImage,
                                               Long.parseLong(fragment.avatarSignature));
                fragment.user.setPhotoPath(fileUrl);
                fragment.preferences.put("userRes", fragment.user);
                fragment.preferences.put("AVATAR_URL", fileUrl);
                fragment.preferences.put("AVATAR_SIFNATURE", fragment.avatarSignature);
                AppUtils.showToast("上传成功");
                // This cast requires the host activity to be a MainTabActivity.
                MainTabActivity activity = (MainTabActivity) fragment.getHostActivity();
                activity.updateCollegeAvatar(fileUrl);
            }
        }
    }
}
