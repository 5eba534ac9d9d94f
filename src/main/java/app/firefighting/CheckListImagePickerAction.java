/*
 * Starts the image picker from the check list fragment's activity when clearValue is called,
 * limiting the selection to what is left of six pictures.
 */
package app.firefighting;

import com.zenrira.bririlia.ui.taskFireFighting.CheckListFireFightingF;

import app.listener.ValueHolder;
import app.util.ActivityLauncher;

/**
 *  检查列表的图片选择响应器
 */
public class CheckListImagePickerAction extends ValueHolder {
    public final CheckListFireFightingF checkList;

    public CheckListImagePickerAction(CheckListFireFightingF checkListFireFightingF) {
        checkList = checkListFireFightingF;
    }

    @Override
    public void clearValue() {
        // 启动图片选择
        int count = 6 - (checkList.pictures == null ? 0 : checkList.pictures.size());
        ActivityLauncher.INSTANCE.startImagePicker(checkList.getBaseActivity(), count, true, 10);
    }
}
