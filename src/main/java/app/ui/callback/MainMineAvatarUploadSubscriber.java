package app.ui.callback;

import app.util.AppUtils;


import com.alibaba.fastjson.JSONObject;
import com.zenrira.bririlia.activity.MainCaseTabA;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.fragment.MainMineFragment;
import com.zenrira.bririlia.model.BaseResponse;

import java.util.List;

/**
 * After an avatar upload, shows the new image, stores the user and avatar in preferences and
 * forwards both to the host.
 */
public class MainMineAvatarUploadSubscriber extends BaseSubscriber {

    public final MainMineFragment fragment;

    public MainMineAvatarUploadSubscriber(MainMineFragment fragment) {
        this.fragment = fragment;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void handleResponse(Object response) {
        BaseResponse res = (BaseResponse) response;
        if (res.getCode() != 0) AppUtils.showToast(res.getMsg());
        else {
            List<JSONObject> uploadData = (List<JSONObject>) res.getData();
            if (uploadData != null && uploadData.size() > 0) {
                String url = uploadData.get(0).getString("fileUrl");
                // The current time in milliseconds is the signature, giving each upload a new
                // value even when the URL is the same. It is parsed back to a long for loading.
                fragment.avatarSignature = String.valueOf(System.currentTimeMillis());
                AppUtils.loadImageWithTimestamp(fragment.getContext(), url, fragment.avatarView, Long.parseLong(fragment.avatarSignature));
                MainMineFragment.getUser(fragment).setPhotoPath(url);
                fragment.preferences.put("userRes", MainMineFragment.getUser(fragment));
                // 同步存储一份
                fragment.preferences.put("AVATAR_URL", url);
                // Readers of the signature must use this exact key spelling.
                fragment.preferences.put("AVATAR_SIFNATURE", fragment.avatarSignature);
                // The host activity must be a MainCaseTabA, or the cast on the next call throws.
                AppUtils.showToast("上传成功");
                ((MainCaseTabA) fragment.getHostActivity()).saveAndShowAvatar(url, fragment.avatarSignature);
            }
        }
    }

}
