/*
 * Holds app-wide state and runs one-time startup: it keeps the Application context, the network
 * service built from it, the last known map position and a count of started activities.
 * getInstance reads a holder class, so the object is built once, on first use, under the JVM's
 * class-initialization lock. init must run before anything reads apiService or getContext, which
 * stay null until then. init stores the context first because the network builder, image picker,
 * notification channels, update setup and lifecycle callback all read it, and that callback's
 * count drives isBackground.
 */
package com.zenrira.bririlia.common;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import app.util.AppUtils;
import f.w.a.l.image.GlideImageLoader;

import com.talmerex.buz.R;
import com.esri.arcgisruntime.geometry.Point;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.view.CropImageView;
import com.zenrira.bririlia.college.CollegeModule;
import com.calsario.map.tianditu.TianDiTuLayer;
import com.xuexiang.xupdate.entity.UpdateError;

import com.xuexiang.xupdate.XUpdate;
import com.xuexiang.xupdate.logs.UpdateLog;
import com.xuexiang.xupdate.utils.ApkInstallUtils;

import timber.log.Timber;

/**
 * @description 单例模式
 */
public class EcologicalGridSdkModule {

    private EcologicalGridSdkModule() {
    }

    /**
     * Its static field is created when this class first loads, which is the first getInstance call
     * unless other code reads Inner.instance directly.
     */
    public static class Inner {
        public static final EcologicalGridSdkModule instance = new EcologicalGridSdkModule();
    }

    public static EcologicalGridSdkModule getInstance() {
        return EcologicalGridSdkModule.Inner.instance;
    }

    public ApiService apiService;
    public Context context;
    public Application application;

    public Point currentPosition;

    public Context getContext() {
        return this.context;
    }


    // 初始化
    public void init(Application application) {
        // Both fields must be set before the calls below: RetrofitBuilder.build and
        // initArticlePicker read context, and checkIsBackground registers through application.
        this.context = application;
        this.application = application;
        apiService = RetrofitBuilder.build(this.context, ApiService.class);
        AppUtils.init(application);
        initArticlePicker(context);
        // Calling init more than once registers a second lifecycle callback, so each start and
        // stop would move count by two.
        checkIsBackground();
        initNotificationChannel();
        CrashHandler.getInstance().init(context);
        initVersionUpdate();

        // 初始化天地图图层
        TianDiTuLayer tianDiTuLayer = TianDiTuLayer.getInstance();
        tianDiTuLayer.init(context, Constants.TIANDITU_KEY_2);

        // 教育模块
        CollegeModule.getInstance().init(application);
    }

    private void initVersionUpdate(){
        XUpdate config = XUpdate.get();
        config.debug(true);

        // Each log line prints the literal value set on the next line, so the message and the
        // assignment must be changed together.
        UpdateLog.d("设置全局是否只在wifi下进行版本更新检查:" + false);
        config.mIsWifiOnly = false;//设置是否仅适用wifi

        UpdateLog.d("设置全局是否使用的是Get请求:" + true);
        config.mIsGet = true;//设置这次请求是否使用get

        UpdateLog.d("设置全局是否是自动版本更新模式:" + false);
        config.mIsAutoMode = (false);

        // The installed version code and the package name, as appKey, are added as global request
        // parameters for update checks.
        config.param("versionCode", AppUtils.getVersionCode(context));
        config.param("appKey", context.getPackageName());

        ApkInstallUtils.sSupportSilentInstall = false;
        config.setIUpdateHttpService(new OkHttpUpdateService());

        // mContext is assigned before UpdateError.init because that call receives config.mContext;
        // swapping the lines would pass whatever it held before.
        config.mContext = application;

        // 初始化全局异常管理
        UpdateError.init(config.mContext);
    }

    @TargetApi(Build.VERSION_CODES.O)
    private void initNotificationChannel() {
        // NotificationChannel exists only from API 26, so older devices skip the whole block;
        // @TargetApi only quiets lint.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager mManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            String channelId = Constants.CHANNEL_APP_WARNING;
            String channelName = "任务消息";
            int importance = NotificationManager.IMPORTANCE_HIGH;

            NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
            channel.enableLights(true);
            channel.enableVibration(true);
            // The fixed channel is silent: default importance, no vibration or lights, and
            // setSound(null, null) removes its sound. Its name comes from the app_name string
            // resource.
            NotificationChannel channelService = new NotificationChannel(Constants.CHANNEL_APP_FIXED,
                    context.getResources().getString(R.string.app_name),
                    NotificationManager.IMPORTANCE_DEFAULT);
            channelService.enableVibration(false);
            channelService.enableLights(false);
            channelService.setSound(null, null);
            // If the service lookup returns null, neither channel is created.
            if (mManager != null) {
                mManager.createNotificationChannel(channel);
                mManager.createNotificationChannel(channelService);
            }
        }
    }


    // 初始化相册组件
    private void initArticlePicker(Context context) {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader()); //设置图片加载器
        imagePicker.setMultiMode(true);
        imagePicker.setShowCamera(false);  //不显示拍照按钮
        imagePicker.setCrop(true);        //允许裁剪（单选才有效）
        imagePicker.setSelectLimit(4);    //选中数量限制
        imagePicker.setStyle(CropImageView.Style.CIRCLE);  //裁剪框的形状
        //裁剪的宽高，单位像素（具体是按哪个边的像素为基准，要看裁剪框的形状和图片的宽高比）
        imagePicker.setOutPutX(800);
        imagePicker.setOutPutY(800);
        //裁剪框的宽高，单位像素（圆形自动取最小边长）
        int min = context.getResources().getDisplayMetrics().widthPixels;
        imagePicker.setFocusWidth(min);
        imagePicker.setFocusHeight(min);
    }

    public Point getCurrentPosition() {
        // Logs only when a position exists; the method returns null until setCurrentPosition runs
        // or the public field is written.
        if (currentPosition != null) {
            Timber.v("tdt currentPosition = %s, %s",
                    currentPosition.getX(),
                    currentPosition.getY());
        }

        return currentPosition;
    }

    public void setCurrentPosition(Point currentPosition) {
        this.currentPosition = currentPosition;
    }


    // 已启动且未停止的Activity数量
    public int count = 0;

    // 没有处于前台的Activity时视为后台
    public boolean isBackground() {
        // Example: A starts (1), B starts before A stops (2), A stops (1) and the app is still in
        // the foreground; when B stops, count is 0 and this returns true.
        return count <= 0;
    }

    private void checkIsBackground() {
        application.registerActivityLifecycleCallbacks(new MyActivityLifeCycle(context) {
            @Override
            public void onActivityStarted(Activity activity) {
                // The super calls keep the base class's handling before the count changes.
                super.onActivityStarted(activity);
                count++;
            }

            @Override
            public void onActivityStopped(Activity activity) {
                super.onActivityStopped(activity);
                // The guard keeps count at zero or above if a stop arrives without a counted
                // start.
                if (count > 0) {
                    count--;
                }
            }
        });
    }

}
