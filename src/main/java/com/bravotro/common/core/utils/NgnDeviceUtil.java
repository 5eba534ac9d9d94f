/*
 * Static helpers that report on the device and the running app: model checks, IP addresses, SDK
 * and OpenGL ES levels, screen size, package details, running services and the CPU ABI. Most
 * helpers read from the application context supplied by RdsContext, and several lazily cache a
 * system service or value in public static fields the first time they are asked for it.
 * sBuildModel is computed once at class load, and every model check compares against that
 * lowercased string. acquirePowerLock and releasePowerLock form a pair around one shared proximity
 * wake lock. StartKeepLiveAlarmPost schedules a broadcast with AlarmManager.
 */
package com.bravotro.common.core.utils;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.KeyguardManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.bravotro.common.core.RdsContext;

import java.io.FileNotFoundException;
import java.io.FileReader;
import java.lang.reflect.Field;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.NetworkInterface;
import java.net.SocketAddress;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Phone library detection
 */

public class NgnDeviceUtil {
	/**
	 * Used as the log tag and as the wake lock tag.
	 */
	public static final String TAG = "NgnDeviceUtil";
	public static int sVersionCode;

	/**
	 * Request code 0 with FLAG_UPDATE_CURRENT makes repeated calls with the same action match one
	 * PendingIntent, so each call replaces the pending alarm instead of adding another.
	 */
	public static void StartKeepLiveAlarmPost(Context mContext,String AlarmAction,long DelayMillis){
		Intent intent_alarm = new Intent(AlarmAction);
		// Lets the broadcast reach receivers in packages that are in the stopped state.
		intent_alarm.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
		PendingIntent pi_alarm = PendingIntent.getBroadcast(mContext, 0,
				intent_alarm, PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager mAlarmManager = (AlarmManager) mContext
				.getSystemService(Context.ALARM_SERVICE);
		// The trigger time is the current elapsed time plus the delay, and the alarm may fire
		// during Doze.
		mAlarmManager.setExactAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP,
				SystemClock.elapsedRealtime() + DelayMillis, pi_alarm);
	}
	
	/**
	 * Sysfs switch file read by isHeadsetExists, whose content is parsed as an integer where any
	 * non-zero value means present.
	 */
	public static final String HEADSET_STATE_PATH = "/sys/class/switch/h2w/state";
	/**
	 * Because this is lowercased once, prefix checks below must be written in lowercase, while
	 * equalsIgnoreCase checks can match mixed-case names such as "U8110".
	 */
	public static final String sBuildModel = android.os.Build.MODEL.toLowerCase();
	/**
	 * Exact lowercased model names that make isSetModeAllowed return true.
	 */
	public static final String[] sSetModeFriendlyBuildModels = {
    		"gt-s5570i" // GT-S5570i (Galaxy Mini)
    };

	

	/**
	 * The lowest byte becomes the first octet, matching the little-endian int from WifiInfo; e.g.
	 * 0x0101A8C0 gives 192.168.1.1. Masking each shift with 0xFF keeps octets in 0–255 even when
	 * the int is negative.
	 */
	public static String intToIp(int i) {
		return (i & 0xFF) + "." + ((i >> 8) & 0xFF) + "." + ((i >> 16) & 0xFF) + "." + ((i >> 24) & 0xFF);
	}
	
	public static String getWifiIp() {
	    WifiManager wifiManager = (WifiManager)RdsContext.getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
	    if (!wifiManager.isWifiEnabled()) {
	        wifiManager.setWifiEnabled(true);
	    }
	    WifiInfo wifiInfo = wifiManager.getConnectionInfo();
	    int ipAddress = wifiInfo.getIpAddress();
	    return intToIp(ipAddress); 
	}

	/**
	 * Returns the first IPv4 address, in interface enumeration order, that is neither loopback nor
	 * link-local (169.254.x.x). Returns null if none qualifies or enumeration throws.
	 */
	public static String getLocalIpV4Address() {
		try {
			Iterator<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces()).iterator();
			while (interfaces.hasNext()) {
				for (InetAddress address : Collections.list(interfaces.next().getInetAddresses())) {
					if (address instanceof Inet4Address && !address.isLoopbackAddress() && !address.isLinkLocalAddress()) {
						return address.getHostAddress();
					}
				}
			}
		} catch (SocketException e) {
			Log.e("localip", e.toString());
		}
		return null;
	}

	/**
	 * Returns the application label of the given package.
	 * @param ctx
	 * @param packageName
	 * @return
	 */
	public static String getAppName(Context ctx,String packageName) {
		// Returns "" when the package is not installed.
		PackageManager pm = ctx.getPackageManager();
		ApplicationInfo ai = null;
		String appName = "";
		try {
			ai = pm.getApplicationInfo(packageName, 0);
			appName = ai.loadLabel(pm).toString();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return appName;
	}
	
	/**
	 * Filled from RdsContext on first call; later calls return the cached manager.
	 */
	public static KeyguardManager sKeyguardManager;
	public static KeyguardManager getKeyguardManager() {
		if (sKeyguardManager == null) {
        	sKeyguardManager = (KeyguardManager) RdsContext.getContext().getSystemService(Context.KEYGUARD_SERVICE);
        }
		return sKeyguardManager;
	}
	
	
	/**
	 * Same lazy caching as the keyguard manager.
	 */
	public static ConnectivityManager sConnectivityManager;
	public static ConnectivityManager getConnectivityManager() {
		if (sConnectivityManager == null) {
        	sConnectivityManager = (ConnectivityManager) RdsContext.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        }
		return sConnectivityManager;
	}

	/**
	 * Retrieve the SDK version.
	 * @return The current SDK number.
	 */
	public static int sSdkVersion = 0;
	/**
	 * 0 serves as the not-yet-read marker, since any parsed SDK level is positive.
	 */
	public static int getSDKVersion()
	{
		if(sSdkVersion == 0){
			sSdkVersion = Integer.parseInt(android.os.Build.VERSION.SDK);
		}
		return sSdkVersion;
	}
	
	/**
	 * Returns -1 if the package lookup throws.
	 */
	public static int getVersionCode(){
		int vc = -1;
		try {
			vc = RdsContext.getContext().getPackageManager().getPackageInfo(RdsContext.getContext().getPackageName(), 0).versionCode;
		} catch (Exception e){
			e.printStackTrace();
		}
		return vc;
    } 

    
    /**
     * Returns "" on lookup failure, unlike the Context overload, which returns null.
     */
    public static String getVersionName() {
		String versionName = "";
        try {
            versionName = RdsContext.getContext().getPackageManager().getPackageInfo(RdsContext.getContext().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

	public static int sGlEsVersion = 0;
	/**
	 * 0 doubles as the not-yet-read marker. If the service or configuration info is null, 0 is
	 * returned uncached, so later calls retry. reqGlEsVersion holds the major version in the upper
	 * 16 bits and the minor in the lower, e.g. 0x20000 is 2.0 and 0x30001 is 3.1.
	 */
	public static int getGlEsVersion() {
		if(sGlEsVersion == 0)
		{
			if(RdsContext.getContext().getSystemService(Context.ACTIVITY_SERVICE) == null)
				return sGlEsVersion;
			if(((ActivityManager)RdsContext.getContext().getSystemService(Context.ACTIVITY_SERVICE)).getDeviceConfigurationInfo() == null)
				return sGlEsVersion;
			sGlEsVersion = ((ActivityManager)RdsContext.getContext().getSystemService(Context.ACTIVITY_SERVICE)).getDeviceConfigurationInfo().reqGlEsVersion;
		}
		return sGlEsVersion;
	}

	public static AudioManager sAudioManager;
    public static AudioManager getAudioManager() {
        if (sAudioManager == null) {
        	sAudioManager = (AudioManager)RdsContext.getContext().getSystemService(Context.AUDIO_SERVICE);
        }
        return sAudioManager;
    }
	
	/**
	 * Compares the package of the top activity in the most recent task with this app's package.
	 */
	public static boolean isRunningForeground() {
		ActivityManager am = (ActivityManager) RdsContext.getContext().getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.RunningTaskInfo rti = am.getRunningTasks(1).get(0);
		if(!TextUtils.equals(rti.topActivity.getPackageName(), RdsContext.getContext().getPackageName()))
		{
		    return false;
		} else {
		    return true;
		}
	}
	
	/**
	 * Only IPv4 addresses yield a string. IPv6, unresolved addresses (null InetAddress) and
	 * non-InetSocketAddress inputs all give null, and only the last is logged.
	 */
	public static String resolveRemoteIp(SocketAddress address) {
		if (address instanceof InetSocketAddress) {
			final InetSocketAddress inetSocketAddress = (InetSocketAddress) address;

			// Get the object that encapsulates the IP address.
			final InetAddress inetAddress = inetSocketAddress.getAddress();

			if (inetAddress instanceof Inet4Address) {
				return inetAddress.getHostAddress();
			} else if (inetAddress instanceof Inet6Address) {
				return null;
			}
		} else {
			RdsContext.logger().error("Not an internet protocol socket.");
		}
		
		return null;
	}
	
	/**
	 * Indicates whether audio need to recreated each time the speaker is toggled.
	 */
	public static boolean isAudioRecreateRequired(){
		// Fixed at false for every device.
		return false;
	}

	/**
	 * True for models in the isSamsung prefix family, except the one model isSamsungGalaxyMini
	 * matches, at API level 7 or lower. Also true for four exact model names compared
	 * case-insensitively.
	 */
	public static boolean useSetModeToHackSpeaker() {
		return (isSamsung() && !isSamsungGalaxyMini() && (getSDKVersion() <= 7)) || sBuildModel.equalsIgnoreCase("blade") || sBuildModel.equalsIgnoreCase("htc_supersonic")
		|| sBuildModel.equalsIgnoreCase("U8110") // Huawei Pulse
		|| sBuildModel.equalsIgnoreCase("U8150"); // Huawei IDEOS
	}

	/**
	 * False for a null context or when there is no active network. Otherwise reports whether the
	 * active network is available.
	 */
	public static boolean isNetworkConnected(Context aContext) {
		boolean netConnected = false;
		if(aContext != null) {
	        ConnectivityManager cm =
	            (ConnectivityManager)aContext.getSystemService(Context.CONNECTIVITY_SERVICE);
	    	NetworkInfo ni = cm.getActiveNetworkInfo();
			if(ni != null) {
				netConnected = ni.isAvailable();
			}
		}
		return netConnected;
	}
	
	public static String getDeviceModel()
	{
		return Build.MODEL;
	}
	
	public static String getBrand() {
		return Build.BRAND;
	}
	
	/**
	 * Unlike getGlEsVersion, this queries every time with no caching. It is true when
	 * reqGlEsVersion is at least 0x20000 (2.0). On ICE_CREAM_SANDWICH or later, builds whose
	 * fingerprint or model match emulator markers also count as supporting it.
	 */
	public static boolean isSupportOpenGl2() {
		if (RdsContext.getContext().getSystemService(Context.ACTIVITY_SERVICE) == null)
			return false;
		if (((ActivityManager)RdsContext.getContext().getSystemService(Context.ACTIVITY_SERVICE)).getDeviceConfigurationInfo() == null)
			return false;
		boolean supportsEs2 = ((ActivityManager) RdsContext.getContext().getSystemService(Context.ACTIVITY_SERVICE))
				.getDeviceConfigurationInfo().reqGlEsVersion >= 0x20000;
		if (!supportsEs2 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			supportsEs2 |= Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.startsWith("unknown")
					|| Build.MODEL.contains("google_sdk") || Build.MODEL.contains("Emulator")
					|| Build.MODEL.contains("Android SDK built for x86");
		}
		return supportsEs2;
	}

	/**
	 * Decided by a configuration flag, not by the device.
	 */
	public static boolean isSLEs2KnownToWork(){
		return NgnConfigurationEntry.ENABLE_OPENSL;
	}

	/**
	 * True at API level 9 or higher.
	 */
	public static boolean isSLEs2Supported(){
		return getSDKVersion() >= 9;
	}

	public static boolean isGlEs2Supported(){
		return getGlEsVersion() >= 0x20000;
	}

	/**
	 * Same test as the "zte" prefix check.
	 */
	public static boolean isBuggyProximitySensor(){
		return isZTE();
	}

	/**
	 * True for the "zte" or "lg-" prefixes, or for an exact match in sSetModeFriendlyBuildModels.
	 */
	public static boolean isSetModeAllowed(){
    	return NgnDeviceUtil.isZTE() || NgnDeviceUtil.isLG() || Arrays.asList(sSetModeFriendlyBuildModels).contains(sBuildModel);
	}

	public static boolean isHovis() {
		return sBuildModel.startsWith("hovis_box_");
	}

	public static boolean isZTE() {
		return sBuildModel.startsWith("zte");
	}

	/**
	 * Matches any of four model prefixes, or "samsung" anywhere in the lowercased model.
	 */
	public static boolean isSamsung() {
		return sBuildModel.startsWith("gt-") || sBuildModel.contains("samsung") || sBuildModel.startsWith("sgh-")
				|| sBuildModel.startsWith("sph-") || sBuildModel.startsWith("sch-");
	}
	
	public static boolean isSamsungGalaxyMini() {
		return sBuildModel.equalsIgnoreCase("gt-i5800");
	}
	
	public static boolean isLG() {
		return sBuildModel.startsWith("lg-");
	}
	
	public static boolean isHTC() {
		return sBuildModel.startsWith("htc");
	}
	public static boolean isToshiba() {
		return sBuildModel.startsWith("toshiba");
	}

	/**
	 * True for the union of the isSamsung and isHTC model families.
	 */
	public static boolean isAGCSupported(){ // Automatic Gain Control
		return (isSamsung() || isHTC());
	}
	
	/**
	 * One process-wide wake lock, created by acquirePowerLock and shared with releasePowerLock.
	 */
	public static PowerManager.WakeLock sPowerManagerLock;
	/**
	 * Returns false only when the power manager or new lock is null. If the lock is already held,
	 * the call leaves it alone, so the earlier timeout is not extended.
	 */
	public static boolean acquirePowerLock(final long timeout){
		if (NgnDeviceUtil.sPowerManagerLock == null) {
            final PowerManager pm = getPowerManager();
            if (pm == null) {
                Log.e(TAG, "Null Power manager from the system");
                return false;
            }
            NgnDeviceUtil.sPowerManagerLock = pm.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK,
            		TAG);
            if (NgnDeviceUtil.sPowerManagerLock == null) {
                Log.e(TAG, "Null Power manager lock from the system");
                return false;
            }
            // Without reference counting, one release undoes any number of acquires.
            NgnDeviceUtil.sPowerManagerLock.setReferenceCounted(false);
		}
		
		// releasePowerLock locks the same object, so the isHeld check and acquire cannot
		// interleave with a release.
		synchronized(NgnDeviceUtil.sPowerManagerLock) {
			if (!NgnDeviceUtil.sPowerManagerLock.isHeld()) {
				Log.d(TAG, "acquirePowerLock()");
				// The timeout is in milliseconds; the system releases the lock when it expires.
				NgnDeviceUtil.sPowerManagerLock.acquire(timeout);
			}
		}
		
		return true;
	}
	
	/**
	 * Does nothing when the lock was never created or is not held, and returns true in every case.
	 */
	public static boolean releasePowerLock(){
		if (NgnDeviceUtil.sPowerManagerLock != null) {
			synchronized(NgnDeviceUtil.sPowerManagerLock) {
				if (NgnDeviceUtil.sPowerManagerLock.isHeld()) {
					Log.d(TAG, "releasePowerLock()");
					NgnDeviceUtil.sPowerManagerLock.release();
				}
			}
		}
		return true;
	}

	public static PowerManager sPowerManager;
	/**
	 * Cached on first use and shared with acquirePowerLock.
	 */
	public static PowerManager getPowerManager() {
		if (sPowerManager == null) {
        	sPowerManager = (PowerManager) RdsContext.getContext().getSystemService(Context.POWER_SERVICE);
        }
		return sPowerManager;
	}

	/**
	 * Looks up the power service on each call instead of using sPowerManager.
	 */
	public static boolean isScreenOn(){
		final PowerManager pm = (PowerManager) RdsContext.getContext()
				.getSystemService(Context.POWER_SERVICE);
		return pm.isScreenOn();
	}

	public static Display getDefaultDisplay(){
		WindowManager wm = (WindowManager) RdsContext.getContext().getSystemService(Context.WINDOW_SERVICE);
		
		Display display = wm.getDefaultDisplay();
		
		return display;
	}

	/**
	 * Width in pixels of the default display as reported by Display.getSize; getScreenHeight reads
	 * y the same way.
	 */
	public static int getScreenWidth(){
		WindowManager wm = (WindowManager) RdsContext.getContext().getSystemService(Context.WINDOW_SERVICE);

		Point outSize = new Point();

		Display display = wm.getDefaultDisplay();
		display.getSize(outSize);
		return outSize.x;
	}

	public static int getScreenHeight(){
		WindowManager wm = (WindowManager) RdsContext.getContext().getSystemService(Context.WINDOW_SERVICE);

		Point outSize = new Point();

		Display display = wm.getDefaultDisplay();
		display.getSize(outSize);
		return outSize.y;
	}

	/**
	 * Uses its own cache field, separate from sAudioManager, though both are filled from the same
	 * audio service.
	 */
	public static AudioManager getAudioManagerNew(){
		if (sAudioManagerNew == null) {
			sAudioManagerNew = (AudioManager) RdsContext.getContext().getSystemService(Context.AUDIO_SERVICE);
		}
		return sAudioManagerNew;
	}

	public static AudioManager sAudioManagerNew;

	/**
	 * Reads up to 1024 chars from the sysfs file, trims them and parses an integer, returning true
	 * when it is non-zero. A missing file gives false with a log line. Any other failure, such as
	 * non-numeric content, is logged and also gives false.
	 */
	public  boolean isHeadsetExists() 
	{
		boolean isFound = false ;
		String headsetStr = "0" ;

		try 
		{
			char[] buffer = new char[1024];

			FileReader reader = new FileReader(HEADSET_STATE_PATH);
			int newLength;
			try {
				newLength = reader.read(buffer, 0, 1024);
			} finally {
				// Closing in finally releases the file even when read throws.
				reader.close();
			}

			headsetStr = new String(buffer,0,newLength).trim();
			isFound = (Integer.valueOf(headsetStr) != 0) ? true : false ;
		} 
		catch (FileNotFoundException e) 
		{
			isFound = false ;
			Log.e("FMTest", "This kernel does not have wired headset support");
		} 
		catch (Exception e) 
		{
			Log.e("FMTest", "", e);
		}

		return isFound;
	}

	/**
	 * 获得app版本名
	 * @return
	 */
	public static String getVersionName(Context context){
		// Returns null on failure, unlike the no-argument overload.
		String version = null;
		try {
			version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e){
			e.printStackTrace();
		}
		return version;
	}

	/**
	 * Returns the whole meta-data bundle, or null when the manifest has none or the lookup throws.
	 */
	public static Bundle getMetaData(Context context){
		Bundle metaData = null;
		try {
			ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			metaData = appInfo.metaData;
		} catch (Exception e){
			e.printStackTrace();
		}
		return metaData;
	}

	/**
	 * 获取应用meta-data值
	 * @param context
	 * @return
	 */
	public static String getMetaData(Context context,String key){
		try {
			ApplicationInfo appInfo = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			Bundle metaData = appInfo.metaData;
			// The value goes through toString, so integer meta-data comes back as its decimal
			// text. A missing key, null value or any exception gives null.
			if(metaData != null && metaData.containsKey(key)) {
				Object data = metaData.get(key);
				if(data != null) {
					return data.toString();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	
	/**
	 * Synchronized on the class. Returns the icon bitmap only when the app icon is a
	 * BitmapDrawable; any other drawable type, or a failed lookup, gives null.
	 */
	public synchronized static Bitmap getLogoBitmap(Context context) {
	    ApplicationInfo appInfo = null;
	    PackageManager packageManager = null;
	    
	    try {
	        packageManager = context.getApplicationContext().getPackageManager();
	        appInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
	    } catch (PackageManager.NameNotFoundException e) {
	        appInfo = null;
	    }
	    if (null != appInfo) {
	        Drawable drawable = packageManager.getApplicationIcon(appInfo);
	        if (drawable instanceof BitmapDrawable) {
	            return ((BitmapDrawable) drawable).getBitmap();
	        }
	    }
	    return null;
	}

	/**
	 * 获取指定服务的运行状态
	 * @param context
	 * @param serviceClass
	 * @return
	 */
	public static boolean isServiceRunning(Context context, Class<? extends Service> serviceClass) {
		// Checks up to 1000 running services, comparing each class name with
		// serviceClass.getName().
		if (serviceClass == null)
			return false;
		ArrayList<ActivityManager.RunningServiceInfo> infos =
				(ArrayList<ActivityManager.RunningServiceInfo>)((ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningServices(1000);
		for (int i = 0; i < infos.size(); i++) {
			if (NgnStringUtils.equals(infos.get(i).service.getClassName(), serviceClass.getName()))
				return true;
		}
		return false;
	}

	/**
	 * 获取进程是否运行
	 * @param context
	 * @param className
	 * @return
	 */
	public static boolean isServiceWork(Context context, String className) {
		// Like isServiceRunning, but checks at most 100 services and takes the class name as a
		// string, which must be the fully qualified name to match.
		boolean isWork = false;
		ActivityManager myManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningServiceInfo> runningService = myManager.getRunningServices(100);
		if (runningService.size() <= 0) {
			return false;
		}
		for (int i = 0; i < runningService.size(); i++) {
			if (runningService.get(i).service.getClassName().toString()
					.equals(className)) {
				isWork = true;
				break;
			}
		}
		return isWork;
	}

	/**
	 * 隐藏程序：在任务栏隐藏应用
	 * @return
	 */
	public static boolean hideAppWindow(Context context, boolean bHide) {
		// On LOLLIPOP or later, sets exclude-from-recents on the first app task. Exceptions are
		// swallowed, and it returns true whether or not anything changed.
		try {
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
				ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
				List<ActivityManager.AppTask> appTasks = mActivityManager.getAppTasks();
				if (appTasks != null && appTasks.size() > 0) {
					appTasks.get(0).setExcludeFromRecents(bHide);
				}
			}
		} catch (Exception e) {
		}
		return true;
	}


	/**
	 *  获取abi
	 * @return "unknown":未知abi
	 */
	public static String getABI() {
		// Reads Build.CPU_ABI through reflection; any exception leaves the value at "unknown".
		String abi = "unknown";
		 try {
			Class clazz = Class.forName("android.os.Build");
			Field field = clazz.getField("CPU_ABI");
			 Object value = field.get(null);
			 abi = value.toString();
			 if(abi == null){
				 abi = "unknown";
			 }
		 } catch (Exception e) {
			 e.printStackTrace();
		 }
		return abi;
    }

}
