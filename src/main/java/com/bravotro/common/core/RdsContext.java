/*
 * Serves as the process-wide static registry and bootstrapper for the SDK's services. init takes
 * an Application and a Builder, lets manifest-declared config modules add lifecycle hooks and
 * adjust the builder, copies builder values into static config holders, wires listeners and
 * factories into services, then calls start(). Each service sits in a static field created lazily
 * by its getter, so a getter works before init, while start() and stop() drive the services in one
 * fixed order guarded by the shared flags mStarted and mHasInit. Builder collects options; some of
 * its setters write static config at once rather than waiting for init.
 */
package com.bravotro.common.core;

import android.app.Application;
import android.content.Context;

import com.bravotro.common.core.imageloader.BaseImageLoaderStrategy;
import com.bravotro.common.core.imageloader.ImageLoader;
import com.bravotro.common.core.integration.IMSmanager;
import com.bravotro.common.core.integration.NgnManifestParser;
import com.bravotro.common.core.integration.factory.EntryFactory;
import com.bravotro.common.core.integration.factory.RingFactory;
import com.bravotro.common.core.integration.factory.VpnFactory;
import com.bravotro.common.core.integration.interf.IKeep;
import com.bravotro.common.core.integration.interf.INotificationFactory;
import com.bravotro.common.core.integration.interf.ISpeechRightListener;
import com.bravotro.common.core.integration.interf.InviteEventListener;
import com.bravotro.common.core.integration.interf.NgnConfigModule;
import com.bravotro.common.core.integration.interf.NgnLifecycle;
import com.bravotro.common.core.integration.worker.NgnWorkerService;
import com.bravotro.common.core.media.NgnCameraProducer;
import com.bravotro.common.core.media.NgnProxyVideoConsumer;
import com.bravotro.common.core.media.NgnProxyVideoProducer;
import com.bravotro.common.core.model.NgnUserEntity;
import com.bravotro.common.core.services.INgnCallService;
import com.bravotro.common.core.services.INgnChannelService;
import com.bravotro.common.core.services.INgnConfigurationService;
import com.bravotro.common.core.services.INgnContactService;
import com.bravotro.common.core.services.INgnFrequentContactsService;
import com.bravotro.common.core.services.INgnHistoryService;
import com.bravotro.common.core.services.INgnHttpClientService;
import com.bravotro.common.core.services.INgnLoginService;
import com.bravotro.common.core.services.INgnMeetService;
import com.bravotro.common.core.services.INgnMessageService;
import com.bravotro.common.core.services.INgnNetworkService;
import com.bravotro.common.core.services.INgnPrinterService;
import com.bravotro.common.core.services.INgnSettingService;
import com.bravotro.common.core.services.INgnSipService;
import com.bravotro.common.core.services.INgnSoundService;
import com.bravotro.common.core.services.INgnStorageService;
import com.bravotro.common.core.services.INgnVersionService;
import com.bravotro.common.core.services.INgnVideoMonitorService;
import com.bravotro.common.core.services.impl.NgnCallService;
import com.bravotro.common.core.services.impl.NgnChannelService;
import com.bravotro.common.core.services.impl.NgnConfigurationService;
import com.bravotro.common.core.services.impl.NgnContactService;
import com.bravotro.common.core.services.impl.NgnFrequentContactsService;
import com.bravotro.common.core.services.impl.NgnHistoryService;
import com.bravotro.common.core.services.impl.NgnHttpClientService;
import com.bravotro.common.core.services.impl.NgnLoginService;
import com.bravotro.common.core.services.impl.NgnMeetService;
import com.bravotro.common.core.services.impl.NgnMessageService;
import com.bravotro.common.core.services.impl.NgnNetworkService;
import com.bravotro.common.core.services.impl.NgnPrinterService;
import com.bravotro.common.core.services.impl.NgnSettingService;
import com.bravotro.common.core.services.impl.NgnSipService;
import com.bravotro.common.core.services.impl.NgnSoundService;
import com.bravotro.common.core.services.impl.NgnStorageService;
import com.bravotro.common.core.services.impl.NgnVersionService;
import com.bravotro.common.core.services.impl.NgnVideoMonitorService;
import com.bravotro.common.core.utils.NgnActivityLifecycle;
import com.bravotro.common.core.utils.NgnConfigurationEntry;
import com.bravotro.common.core.utils.NgnDeviceUtil;
import com.bravotro.common.core.utils.NgnNetUtils;
import com.bravotro.common.core.utils.NgnStringUtils;

import java.util.ArrayList;
import java.util.List;

public class RdsContext implements IKeep {

    /**
     * Set once by init; getContext dereferences it, so calling getContext before init throws a
     * NullPointerException.
     */
    public static Application mApplication;
    /**
     * Monitor used only by start() to serialize its start sequence.
     */
    public static final Object mLock = new Object();
    /**
     * Set true at the end of init, after start() has run; this is what turns any later init call
     * into a no-op.
     */
    public static boolean mHasInit;
    /**
     * Filled by config modules during init; start() calls onStart on each entry and stop() calls
     * onStop.
     */
    public static List<NgnLifecycle> mLifecycleList;
    /**
     * True once start() has run its sequence and false again after stop(); isStarted() also
     * requires mHasInit.
     */
    public static boolean mStarted;
    /**
     * Evaluated once when the class loads, by probing whether the named optional class can be
     * loaded.
     */
    public static final boolean DEPENDENCY_BD_LOCATION = findClassByClassName("com.baidu.location.LocationClient");
    public static final boolean DEPENDENCY_VPN_SDK = findClassByClassName("com.sangfor.ssl.SangforAuthManager");
    /**
     * Each service field below starts null and is filled by its lazy getter on first use; that
     * instance is then returned until the field is reassigned, and logService can also be replaced
     * from the Builder during init.
     */
    public static INgnConfigurationService mConfigurationService;
    public static INgnContactService mContactService;
    public static INgnHistoryService mHistoryService;
    public static INgnHttpClientService mHttpClientService;
    public static INgnMessageService mMessageService;
    public static INgnNetworkService mNetworkService;
    public static INgnStorageService mStorageService;
    public static INgnSipService mSipService;
    public static INgnSoundService mSoundService;
    public static INgnVideoMonitorService mVideoMonitorService;
    public static INgnChannelService channelService;
    public static INgnCallService callService;
    public static INgnLoginService loginService;
    public static INgnFrequentContactsService mFrequentContactsService;
    public static INgnPrinterService logService;
    public static INgnSettingService settingService;
    public static INgnVersionService versionService;
    public static INgnMeetService mMeetService;

    /**
     * Copied from Builder.entryFactory during init; null before init or when the builder set none.
     */
    public static EntryFactory mEntryFactory;

    /**
     * 不允许自行构建
     */
    private RdsContext() {

    }

    /**
     * Holder idiom: sInstance is created when InstanceHolder is first initialized, which
     * getInstance triggers on its first call.
     */
    public static final class InstanceHolder {
        public static final RdsContext sInstance = new RdsContext();
    }

    /**
     * Returns true when Class.forName loads the name and false on ClassNotFoundException; other
     * errors raised while loading or initializing the class propagate to the caller.
     */
    public static boolean findClassByClassName(String className) {
        boolean found;
        try {
            Class.forName(className);
            found = true;
        } catch (ClassNotFoundException e) {
            found = false;
        }

        return found;
    }


    public static RdsContext getInstance() {
        return InstanceHolder.sInstance;
    }

    /**
     * Runs only while mHasInit is false; a second call is ignored even if it passes a different
     * application or builder.
     */
    public static void init(final Application application, final Builder builder) {
        if (!mHasInit) {
            mApplication = application;
            mApplication.registerActivityLifecycleCallbacks(new NgnActivityLifecycle());
            // logger() is first used here, so the default printer is created and configured from
            // builder.isDebug before modules run and log.
            logger().setLogEnabled(builder.isDebug);
            logger().setDefaultTag("Rds");
            if (mLifecycleList == null) {
                mLifecycleList = new ArrayList<>();
            }

            // Modules come from the application manifest via NgnManifestParser; each receives the
            // lifecycle list to add hooks to and the builder to change options, and because this
            // happens before any builder value is read below, changes made in applyOptions take
            // effect.
            NgnManifestParser parser = new NgnManifestParser(application);
            List<NgnConfigModule> modules = parser.parse();
            if (modules != null && modules.size() > 0) {
                for (NgnConfigModule module : modules) {
                    logger().info("apply options,className:" + module.getClass().getSimpleName());
                    module.injectLifecycle(application, mLifecycleList);
                    module.applyOptions(application, builder);
                }

            }
            mEntryFactory = builder.entryFactory;
            // Calling these getters here creates the sound and login services early, so the
            // factories are in place before start() starts them.
            getSoundService().setRingFactory(builder.ringFactory);//设置端默认铃声
            getLoginServer().setVpnFactory(builder.vpnFactory);//设置vpnfactory
            // The call-UI action is prefixed with mCallAction when that is non-empty, else with
            // the package name; for example mCallAction "com.x.call" turns a current value "V"
            // into "com.x.call.V", the prefix being added to whatever
            // IMSmanager.ACTION_SIP_CALL_UI holds at this point.
            if (!NgnStringUtils.isNullOrEmpty(builder.mCallAction)) {
                IMSmanager.ACTION_SIP_CALL_UI = builder.mCallAction + "." + IMSmanager.ACTION_SIP_CALL_UI;
            } else {
                IMSmanager.ACTION_SIP_CALL_UI = application.getApplicationInfo().packageName + "." + IMSmanager.ACTION_SIP_CALL_UI;
            }
            // The main and login actions always take the package name as prefix, whatever
            // mCallAction is.
            IMSmanager.ACTION_MAIN_UI = application.getApplicationInfo().packageName + "." + IMSmanager.ACTION_MAIN_UI;
            IMSmanager.ACTION_LOGIN_UI = application.getApplicationInfo().packageName + "." + IMSmanager.ACTION_LOGIN_UI;
            // Builder options are copied into static holders here, so changing the builder after
            // init has no effect on these values.
            IMSmanager.ACTION_DEFAULT_LOGINSCOPE = builder.loginScope;
            IMSmanager.ACTION_DISPATCH_AUDIO = builder.openDispatchAudio;
            IMSmanager.ACTION_DEFAULT_AUDIO = builder.mPttAudio;
            IMSmanager.ACTION_DEFAULT_CALL_AUDIO = builder.mCallRecordVolume;
            IMSmanager.ACTION_CALL_MODE = builder.mMode;
            IMSmanager.ACTION_DEFAULT_PTTREMIND = builder.defaultPttRemind;
            IMSmanager.ACTION_TURN_ENABLE_SELECT = builder.defaultTurnSelect;
            IMSmanager.ACTION_CONTACT_MARGEN = builder.contacMargentWidth;
            NgnConfigurationEntry.ACTION_TURN_ON = builder.defaultTurnOn;
            NgnConfigurationEntry.DEFAULT_NETWORK_TRANSPORT = builder.transport;
            IMSmanager.ACTION_AUTO_CALL = builder.mAutoAcceptCall;
            IMSmanager.ACTION_CAMERAID = builder.mCameraId;
            IMSmanager.MAX_RECORD_TIME = builder.mMaxRecordTime;
            // This replaces the default printer that logger() created above. If the builder has no
            // printer, the printer configured above is kept.
            if (builder.printerService != null) {
                logService = builder.printerService;
            }

            // Passes mStrategy as is, which is null when the builder set none.
            ImageLoader.setLoadImgStrategy(builder.mStrategy);
            // 话权监听器
            if (builder.mSpeechRightListener != null && builder.mSpeechRightListener.size() > 0) {
                for (ISpeechRightListener service : builder.mSpeechRightListener) {
                    getChannelService().addSpeechRightListener(service);
                }
            }
            // 来电监听器
            if (builder.mInviteListener != null && builder.mInviteListener.size() > 0) {
                for (InviteEventListener service : builder.mInviteListener) {
                    getCallService().addInviteListener(service);
                }
            }


            // NgnDriver is initialized before start(), so it precedes every service start.
            NgnDriver.initialize();
            // The result of start() is not checked here; mHasInit is set either way.
            start();
            mHasInit = true;
        }
    }

    /**
     * Throws a NullPointerException before init, because mApplication is still null.
     */
    public static Context getContext() {
        return mApplication.getApplicationContext();
    }

    /**
     * Delegates to the login service's readUser, creating that service on first use.
     */
    public static NgnUserEntity getCurrentUser() {
        return getLoginServer().readUser();
    }

    public static INgnLoginService getLoginServer() {
        if (null == loginService) {
            loginService = new NgnLoginService();
        }
        return loginService;
    }

    public static Application getApplication() {
        return mApplication;
    }

    public static EntryFactory getEntryFactory() {
        return mEntryFactory;
    }

    /**
     * Returns false during init's own call to start(), because mHasInit is set only after start()
     * returns.
     */
    public static boolean isStarted() {
        return mStarted && mHasInit;
    }

    /**
     * Returns the printer supplied by the builder during init, or an NgnPrinterService created on
     * first call.
     */
    public static INgnPrinterService logger() {
        if (null == logService) {
            logService = new NgnPrinterService();
        }
        return logService;
    }

    //启动服务

    public static boolean start() {
        // Runs under mLock so only the first caller performs the start sequence; callers arriving
        // after mStarted is set take the else branch and get true.
        boolean isSuccess;
        synchronized (mLock) {
            if (!mStarted) {
                isSuccess = true;
                // The non-short-circuit &= evaluates every call even after a failure, so each
                // service is still started; for example, if storage returns false, network and the
                // rest still start and isSuccess ends false.
                isSuccess &= getConfigurationService().start();
                isSuccess &= getStorageService().start();
                isSuccess &= getNetworkService().start();
                isSuccess &= getHttpClientService().start();
                isSuccess &= getHistoryService().start();
                isSuccess &= getContactService().start();
                isSuccess &= getSipService().start();
                isSuccess &= getSoundService().start();
                isSuccess &= getChannelService().start();
                isSuccess &= getLoginServer().start();
                isSuccess &= logger().start();
                isSuccess &= getCallService().start();
                isSuccess &= getMessageService().start();
                isSuccess &= getSettingService().start();
                isSuccess &= getVersionService().start();
                isSuccess &= getMeetService().start();
                isSuccess &= getVideoMonitorService().start();
                // Lifecycle onStart hooks run only when every service reported success.
                if (isSuccess) {
                    try {
                        // An exception from one hook stops the remaining hooks and skips enabling
                        // network auto-register tracking; it is caught and printed, so start()
                        // still returns isSuccess.
                        if (mLifecycleList != null && mLifecycleList.size() > 0) {
                            for (NgnLifecycle lifecycle : mLifecycleList) {
                                lifecycle.onStart(getContext());
                            }
                        }
                        getNetworkService().setAutoRegisterTrackBoolean(true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // On failure only this error is logged; the services that did start keep
                    // running.
                    logger().error("Failed to start services");
                }
                // Set on both the success and failure paths, so the next start() call returns true
                // without running the sequence.
                mStarted = true;
                // Runs each time the start sequence runs, whether or not it succeeded.
                NgnNetUtils.setWifiNeverSleep();
            } else {
                isSuccess = true;
            }
        }
        return isSuccess;
    }

    //关闭服务

    public static boolean stop() {
        // Stops the services in the same order start() uses, again evaluating every stop call
        // because of &=; with nothing started it skips the block and returns true.
        boolean isSuccess = true;
        if (mStarted) {
            isSuccess &= getConfigurationService().stop();
            isSuccess &= getStorageService().stop();
            isSuccess &= getNetworkService().stop();
            isSuccess &= getHttpClientService().stop();
            isSuccess &= getHistoryService().stop();
            isSuccess &= getContactService().stop();
            isSuccess &= getSipService().stop();
            isSuccess &= getSoundService().stop();
            isSuccess &= getChannelService().stop();
            isSuccess &= getLoginServer().stop();
            isSuccess &= logger().stop();
            isSuccess &= getCallService().stop();
            isSuccess &= getMessageService().stop();
            isSuccess &= getSettingService().stop();
            isSuccess &= getVersionService().stop();
            isSuccess &= getMeetService().stop();
            isSuccess &= getVideoMonitorService().stop();
            // Hooks run in list order only when all stops succeeded; mStarted is cleared either
            // way, so a later start() runs the full sequence again.
            if (isSuccess && (mLifecycleList != null && mLifecycleList.size() > 0)) {
                for (NgnLifecycle lifecycle : mLifecycleList) {
                    lifecycle.onStop(getContext());
                }
            }
            mStarted = false;
        }
        // Runs on every call, even when nothing was started.
        NgnDeviceUtil.releasePowerLock();
        return isSuccess;
    }


    /**
     * Each getter below creates its service on the first call and returns the cached one
     * afterwards; calling a getter does not start the service, since that is done by start().
     */
    public static INgnConfigurationService getConfigurationService() {
        if (mConfigurationService == null) {
            mConfigurationService = new NgnConfigurationService();
        }
        return mConfigurationService;
    }

    public static INgnStorageService getStorageService() {
        if (mStorageService == null) {
            mStorageService = new NgnStorageService();
        }
        return mStorageService;
    }

    public static INgnSettingService getSettingService() {
        if (settingService == null) {
            settingService = new NgnSettingService();
        }
        return settingService;
    }

    public static INgnNetworkService getNetworkService() {
        if (mNetworkService == null) {
            mNetworkService = new NgnNetworkService();
        }
        return mNetworkService;
    }

    public static INgnHttpClientService getHttpClientService() {
        if (mHttpClientService == null) {
            mHttpClientService = new NgnHttpClientService();
        }
        return mHttpClientService;
    }

    public static INgnHistoryService getHistoryService() {
        if (mHistoryService == null) {
            mHistoryService = new NgnHistoryService();
        }
        return mHistoryService;
    }

    public static INgnContactService getContactService() {
        if (mContactService == null) {
            mContactService = new NgnContactService();
        }
        return mContactService;
    }

    public static INgnSipService getSipService() {
        if (mSipService == null) {
            mSipService = new NgnSipService();
        }
        return mSipService;
    }

    public static INgnVideoMonitorService getVideoMonitorService() {
        if (mVideoMonitorService == null) {
            mVideoMonitorService = new NgnVideoMonitorService();
        }
        return mVideoMonitorService;
    }

    public static INgnSoundService getSoundService() {
        if (mSoundService == null) {
            mSoundService = new NgnSoundService();
        }
        return mSoundService;
    }

    public static INgnMessageService getMessageService() {
        if (mMessageService == null) {
            mMessageService = new NgnMessageService();
        }
        return mMessageService;
    }

    public static INgnMeetService getMeetService() {
        if (mMeetService == null) {
            mMeetService = new NgnMeetService();
        }
        return mMeetService;
    }

    public static INgnVersionService getVersionService() {
        if (versionService == null) {
            versionService = new NgnVersionService();
        }
        return versionService;
    }

    /**
     * Options handed to init; the public fields can also be set directly, and config modules
     * receive this object in applyOptions before init reads it.
     */
    public static final class Builder implements IKeep {
        public boolean isDebug;
        public EntryFactory entryFactory;
        public boolean enableOpenSl = false;
        public RingFactory ringFactory;
        public List<ISpeechRightListener> mSpeechRightListener = null;
        public List<InviteEventListener> mInviteListener = null;
        /**
         * Copied to IMSmanager.ACTION_DEFAULT_LOGINSCOPE during init, so 2 applies unless
         * loginScope() or a module changes it.
         */
        public int loginScope = 2;
        public String appName;
        public int appIconRes;
        public String appId;
        /**
         * Reads IMSmanager's static value when the Builder is created, so init writes back the
         * same value unless it was changed.
         */
        public int contacMargentWidth = IMSmanager.ACTION_CONTACT_MARGEN;
        public boolean mAutoAcceptCall = false;//自动接听电话
        public int mCameraId = 1;//默认前置摄像头
        public boolean openDispatchAudio = false;
        public int mPttAudio = 1;
        public float mCallRecordVolume = 1.0f;
        public int mMode = 0;
        public boolean defaultPttRemind = true;//开启声音提醒
        public boolean defaultTurnSelect = true;
        public boolean defaultTurnOn = true;
        public String transport = "udp";
        public int maxCallNumber = 2; //最大呼叫数
        public String mCallAction;
        public INgnPrinterService printerService;
        public VpnFactory vpnFactory;
        public int mMaxRecordTime = IMSmanager.MAX_RECORD_TIME;
        public BaseImageLoaderStrategy mStrategy = null;

        /**
         * Creates the list on the first add; duplicates are kept, and init registers each copy.
         */
        public Builder addSpeechRightListener(
                ISpeechRightListener listener) {
            if (mSpeechRightListener == null) {
                mSpeechRightListener = new ArrayList<>();
            }
            mSpeechRightListener.add(listener);
            return this;
        }

        /**
         * Same lazy list as the speech-right listeners; init hands each entry to the call service.
         */
        public Builder addInviteListener(
                InviteEventListener listener) {
            if (mInviteListener == null) {
                mInviteListener = new ArrayList<>();
            }
            mInviteListener.add(listener);
            return this;
        }


        /**
         * A null or empty action makes init fall back to the package name as the call-UI prefix.
         */
        public Builder setCallAction(String action) {
            mCallAction = action;
            return this;
        }

        public Builder loginScope(int scope) {
            loginScope = scope;
            return this;
        }

        /**
         * Writes NgnConfigurationEntry.MAX_CALL_COUNT at call time rather than at init; init does
         * not read the field copy.
         */
        public Builder maxCallNumber(int maxCallNumber) {
            this.maxCallNumber = maxCallNumber;
            NgnConfigurationEntry.MAX_CALL_COUNT = maxCallNumber;
            return this;
        }

        /**
         * 位置上报的
         *
         * @param enable true:开启上报功能
         */
        public Builder enableLocationReport(boolean enable) {
            NgnConfigurationEntry.ENABLE_LOCATION_REPORT = enable;
            return this;
        }

        /**
         * 是否支持openSL es
         *
         * @param enableOpenSl false:不使用高级音频接口
         */
        public Builder enableOpenSl(boolean enableOpenSl) {
            NgnConfigurationEntry.ENABLE_OPENSL = enableOpenSl;
            return this;
        }

        public Builder setCallMode(int callMode) {
            mMode = callMode;
            return this;
        }

        /**
         * appIconRes, appName and appId are not read by init itself; only config modules given
         * this builder can see them.
         */
        public Builder appIcon(int res) {
            this.appIconRes = res;
            return this;
        }

        public Builder appName(String name) {
            this.appName = name;
            return this;
        }

        public Builder appId(String id) {
            this.appId = id;
            return this;
        }

        /**
         * 添加vpn接口，需在init之前设置
         */
        public Builder vpnFactory(
                VpnFactory factory) {
            vpnFactory = factory;
            return this;
        }

        /**
         * 设置铃声工厂
         *
         * @param factory RingFactory
         */
        public Builder ringFactory(RingFactory factory) {
            ringFactory = factory;
            return this;
        }

        /**
         * 设置printService
         */
        public Builder setPrinterService(
                INgnPrinterService service) {
            printerService = service;
            return this;
        }

        /**
         * Copied to IMSmanager.ACTION_DEFAULT_AUDIO during init; the default is 1.
         */
        public Builder setPttVolume(int streamType) {
            mPttAudio = streamType;
            return this;
        }

        /**
         * Sets IMSmanager.AAR_MODEL at call time, shared by every builder.
         */
        public Builder setAarModel(boolean openAarModel) {
            IMSmanager.AAR_MODEL = openAarModel;
            return this;
        }

        public Builder setCameraId(int choiceCameraId) {
            mCameraId = choiceCameraId;
            return this;
        }

        public Builder callAutoAccept(boolean enable) {
            mAutoAcceptCall = enable;
            return this;
        }

        public Builder setPttRemind(boolean enable) {
            defaultPttRemind = enable;
            return this;
        }

        public Builder setTurnEnableSelect(boolean enable) {
            defaultTurnSelect = enable;
            return this;
        }

        public Builder setTurnOn(boolean enable) {
            defaultTurnOn = enable;
            return this;
        }

        /**
         * The value is copied to NgnConfigurationEntry.DEFAULT_NETWORK_TRANSPORT during init; the
         * default is "udp".
         */
        public Builder setTransport(String Transport) {
            transport = Transport;
            return this;
        }

        /**
         * @param b true开启
         */
        public Builder openDispatchAudio(boolean b) {
            openDispatchAudio = b;
            return this;
        }


        /**
         * This and the two setters below write NgnConfigurationEntry at call time rather than
         * storing anything on the builder.
         */
        public Builder setVideoProducer(
                Class<? extends NgnProxyVideoProducer> videoProducerClass) {
            NgnConfigurationEntry.DEFAULT_VIDEO_PRODUCER_CLASS = videoProducerClass;
            return this;
        }

        public Builder setVideoConsumer(
                Class<? extends NgnProxyVideoConsumer> videoConsumerClass) {
            NgnConfigurationEntry.DEFAULT_VIDEO_CONSUMER_CLASS = videoConsumerClass;
            return this;
        }

        public Builder setCameraProducer(
                Class<? extends NgnCameraProducer> cameraProducerClass) {
            NgnConfigurationEntry.DEFAULT_CAMERA_PRODUCER_CLASS = cameraProducerClass;
            return this;
        }

        public Builder isDebug(boolean is) {
            isDebug = is;
            return this;
        }

        public Builder entryFactory(EntryFactory entry) {
            entryFactory = entry;
            return this;
        }

        public Builder contactMargenWidth(int width) {
            contacMargentWidth = width;
            return this;
        }

        /**
         * @param mCallRecordVolume 录制通话音频数据的音量
         */
        public Builder setCallRecordVolume(float mCallRecordVolume) {
            this.mCallRecordVolume = mCallRecordVolume;
            return this;
        }

        /**
         * Sets a static on NgnWorkerService at call time, shared by all builders.
         */
        public Builder setRemoteViewFactory(
                INotificationFactory mRemoteViewFactory) {
            NgnWorkerService.mRemoteViewFactory = mRemoteViewFactory;
            return this;
        }

        /**
         * If left null, init passes null to ImageLoader.setLoadImgStrategy.
         */
        public Builder setLoadImgStrategy(BaseImageLoaderStrategy mStrategy) {
            this.mStrategy = mStrategy;
            return this;
        }

        /**
         * 设置 Callrecord最大时长
         *
         * @param time 存储的单个文件最大时长
         */
        public Builder setMaxRecordTime(int time) {
            this.mMaxRecordTime = time;
            return this;
        }
    }

    /**
     * Init's listener registration calls this and getCallService, so both services exist before
     * start() runs.
     */
    public static INgnChannelService getChannelService() {
        if (channelService == null) {
            channelService = new NgnChannelService();
        }
        return channelService;
    }

    public static INgnCallService getCallService() {
        if (callService == null) {
            callService = new NgnCallService();
        }
        return callService;
    }

    /**
     * Created on demand only; this service is not part of the start() or stop() sequence.
     */
    public static INgnFrequentContactsService getFrequentContactsService() {
        if (mFrequentContactsService == null) {
            mFrequentContactsService = new NgnFrequentContactsService();
        }
        return mFrequentContactsService;
    }


}
