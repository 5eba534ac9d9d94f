/*
 * Value holder for the mine tab whose clearValue launches the image picker from the host activity
 * to pick a new avatar, rather than clearing a held value.
 */
package app.ui.callback;

import com.zenrira.bririlia.fragment.MineNewTabFragment;

import app.listener.ValueHolder;
import app.util.ActivityLauncher;

/**
 * 我的页面操作处理器
 */
public class MineActionHandler extends ValueHolder {
    public final MineNewTabFragment fragment;

    public MineActionHandler(MineNewTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void clearValue() {
        // 上传头像
        ActivityLauncher.INSTANCE.startImagePickerWithOptions(fragment.getHostActivity(), null, false, 11, true, true);
    }
}
