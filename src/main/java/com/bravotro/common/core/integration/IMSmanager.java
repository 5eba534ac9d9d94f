/*
 * Public static fields hold broadcast action names, bundle keys, and call and UI settings shared
 * across the app. Non-final fields can be reassigned at runtime by any caller, while the final
 * ones are fixed action and key names.
 */
package com.bravotro.common.core.integration;

import com.bravotro.common.core.integration.interf.IKeep;

public class IMSmanager implements IKeep {
    /**
     * Non-final, so these action names can be reassigned, unlike ACTION_SERVICE_KEEP_ALIVE and the
     * other final strings.
     */
    public static String ACTION_LOGIN_UI = "com.bravotro.login.Broadcast";
    public static String ACTION_MAIN_UI = "com.bravotro.main.Broadcast";
    public static String ACTION_SIP_CALL_UI = "com.bravotro.call.INCALL";
    /**
     * Booleans without an initializer start false and Strings without one start null.
     */
    public static boolean ACTION_AUTO_CALL;
    public static String ACTION_DEPUTYIP; //替代ip
    public static String ACTION_DEPUTYACCOUNT; //替代账号
    public static String ACTION_DEPUTYPASSWORD; //替代密码
    /**是否PTT 调度台**/
    public static boolean ACTION_DISPATCH_AUDIO;
    public static boolean ACTION_NEEDTOTOGGLEWIFI;
    /**最大录制时长(毫秒)**/
    public static int MAX_RECORD_TIME = 15000;
    public static int ACTION_CAMERAID = 1; //摄像头跟新播的摄像头id
    /**联系人界面头像和字体间距**/
    public static int ACTION_CONTACT_MARGEN = 80;
    public static boolean ACTION_CURRENT_LANDSCAPE; //当前视频是横屏
    public static boolean ACTION_VIDEOTRANSFORAUDIO; //视频转为音频发送
    /**打视频电话模式，PTT 电话模式**/
    public static int ACTION_CALL_MODE;
    /**app保活服务**/
    public static final String ACTION_SERVICE_KEEP_ALIVE = "com.rds.coreService.keepAlive";
    //上传经纬度的广播
    public static final String ACTION_NOTICE_LOCATION = "com.bravotro.poi.location";
    public static final String ACTION_SESSIONIN_STATIU = "com.bravotro.poi.sessionstatiu";
    public static boolean ACTION_TURNON_SPEAKER;
    public static boolean ACTION_TURN_ENABLE_SELECT = true; //是否允许用户设置扬声器和耳机模式(默认允许设置)
    /**
     * Starts at 1.0f, and no range is enforced here.
     */
    public static float ACTION_DEFAULT_CALL_AUDIO = 1.0f; //语音通话音量等级
    /**
     * Starts at 1, the earpiece value in the mapping beside it, not the 0 labeled default.
     */
    public static int ACTION_DEFAULT_AUDIO = 1; //音频模式 默认(默认值0)，听筒(1)，扬声器(2)
    public static boolean ACTION_DEFAULT_PTTREMIND = true; //默认PTT提醒 ,默认：dispatchs ，(创建讨论组和离开组是否提醒)
    /**
     * Starts at 2, the tenant value in the mapping beside it.
     */
    public static int ACTION_DEFAULT_LOGINSCOPE = 2; //默认登入范围 (默认0，) 个人(1):个人账号；租户(2)：租户账号； 平台(3)：平台账号
    public static boolean AAR_MODEL;//是否是aar模式

    /**语音通话相关常量key - value*/
    public static final String ARGS_CALL_BUNDLE = "com.bravotro.call.bundle";
    public static final String ARGS_CALL_EVENT = "com.bravotro.call.args";
}
