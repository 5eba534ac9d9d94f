/*
 * Starts the image picker, camera capture and video recording screens for a result, and each
 * launch first bumps a counter and clears a flag on the application object through prepareLaunch.
 * Picker options are written into the shared ImagePicker instance before the picker activity
 * opens, so each setting made here stays in force for later launches until it is changed again.
 */
package app.util;

import android.app.Activity;
import android.content.Intent;

import com.lzy.imagepicker.ui.ImageGridActivity;
import com.zenrira.bririlia.activity.VideoRecord2Activity;
import com.zenrira.bririlia.common.BaseApplication;

import com.lzy.imagepicker.ImagePicker;

/**
 * Activity 启动工具类，统一管理各个Activity的启动逻辑
 */
public class ActivityLauncher {
    
    /**
     * Shared instance for callers; the class holds no state of its own, so every call works only
     * through the given activity and the ImagePicker singleton.
     */
    public static final ActivityLauncher INSTANCE = new ActivityLauncher();
    
    /**
     * 启动图片选择器
     * 
     * @param activity 调用的 Activity
     * @param selectLimit 最大选择数量
     * @param isMultiMode 是否多选模式
     * @param requestCode 请求码
     */
    public void startImagePicker(Activity activity, 
                                 Integer selectLimit, 
                                 boolean isMultiMode, 
                                 int requestCode) {
        prepareLaunch(activity);
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setMultiMode(isMultiMode);

        // A null or non-positive limit keeps whatever limit the ImagePicker singleton already
        // holds, e.g. a limit of 9 set by an earlier call stays in force when null or 0 is passed.
        if (selectLimit != null && selectLimit > 0) {
            imagePicker.setSelectLimit(selectLimit);
        }
        
        Intent intent = new Intent(activity, ImageGridActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }
    
    /**
     * 准备启动，更新拍照计数
     */
    public void prepareLaunch(Activity activity) {
        // Only a BaseApplication is updated; under any other Application type the launch still
        // goes ahead with no counter change.
        if (activity.getApplication() instanceof BaseApplication) {
            ((BaseApplication) activity.getApplication()).istakePictureCount++;
            ((BaseApplication) activity.getApplication()).isShowPattern4Back = false;
        }
    }
    
    /**
     * 启动图片选择器（带更多配置选项）
     * 
     * @param activity 调用的 Activity
     * @param selectLimit 最大选择数量
     * @param isMultiMode 是否多选模式
     * @param requestCode 请求码
     * @param crop 是否裁剪
     * @param showCamera 是否显示相机
     */
    public void startImagePickerWithOptions(Activity activity,
                                           Integer selectLimit,
                                           boolean isMultiMode,
                                           int requestCode,
                                           boolean crop,
                                           boolean showCamera) {
        prepareLaunch(activity);
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setMultiMode(isMultiMode);
        // Crop and camera settings made here are not reset by startImagePicker, so a later plain
        // picker launch inherits them.
        imagePicker.setCrop(crop);
        imagePicker.setShowCamera(showCamera);

        if (selectLimit != null && selectLimit > 0) {
            imagePicker.setSelectLimit(selectLimit);
        }
        
        Intent intent = new Intent(activity, ImageGridActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }
    
    /**
     * 直接拍照
     * 
     * @param activity 调用的 Activity
     * @param crop 是否裁剪
     * @param requestCode 请求码
     */
    public void startImagePickerWithResult(Activity activity,
                                          boolean crop,
                                          int requestCode) {
        prepareLaunch(activity);
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setCrop(crop);
        // Unlike the other methods, this opens the camera through ImagePicker itself and leaves
        // multi mode and the select limit as they were.
        imagePicker.takePicture(activity, requestCode);
    }
    
    /**
     * 启动录像页面
     * 
     * @param activity 调用的 Activity
     * @param requestCode 请求码
     */
    public void startVideoRecord(Activity activity, int requestCode) {
        prepareLaunch(activity);
        Intent intent = new Intent(activity, VideoRecord2Activity.class);
        activity.startActivityForResult(intent, requestCode);
    }
}
