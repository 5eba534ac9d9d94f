/*
 * Static helpers for the app: an APK digest, code-to-label lookups, a spherical mean of coordinate
 * strings, start and end checks that toast on a conflict, set comparison and a same-day test. They
 * share no state apart from constant arrays. The map-based lookups build a new map on each call
 * that reaches them.
 */
package app.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.TextView;

import app.util.AppUtils;

import com.zenrira.bririlia.R;

import java.io.File;
import java.io.FileInputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AppUtils2 {

    public static final String[] labelArray = {"", "", "",
            "", "", ""};

    public static String getApkHash(Context context) {
        String apkHash = "";
        try {
            // The digest algorithm comes from the crypto_md5 string resource. The APK at
            // getPackageCodePath is read in 1 KB chunks until read returns -1.
            MessageDigest md5 = MessageDigest.getInstance(context.getString(R.string.crypto_md5));
            byte[] bytes = new byte[1024];
            int byteCount;
            FileInputStream fis = new FileInputStream(new File(context.getPackageCodePath()));
            while ((byteCount = fis.read(bytes)) > 0) {
                md5.update(bytes, 0, byteCount);
            }
            // Signum 1 keeps the number positive, and toString(16) drops leading zeros, so a
            // digest whose first byte is zero gives fewer hex digits than the full length. Any
            // failure leaves the result empty.
            BigInteger bi = new BigInteger(1, md5.digest());
            apkHash = bi.toString(16);
            fis.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return apkHash;
    }

    public static String lookupLabel(String code) {
        Map<String, String> labelMap = new HashMap<>(5);
        labelMap.put("", "");
        labelMap.put("", "");
        labelMap.put("", "");
        labelMap.put("", "");
        labelMap.put("", "");

        // A code absent from the map gives null.
        return labelMap.get(code);
    }

    public static String getBaseTypeName(String typeCode) {
        // Null or empty codes give an empty string, as do codes other than "01" to "04"; for
        // example, "03" gives company_base.
        if (TextUtils.isEmpty(typeCode)) {
            return "";
        }
        switch (typeCode) {
            case "01":
                // 人口基础库
                return "person_base";
            case "02":
                // 房屋基础库
                return "house_base";
            case "03":
                // 单位基础库
                return "company_base";
            case "04":
                // 建筑工地基础库
                return "building_site";
        }
        return "";
    }

    // 按编码前9位查找
    public static String getPrefixLabel(String code) {
        // Codes shorter than 9 characters give an empty string. Longer codes are looked up by
        // their first 9 characters, and an unmatched prefix gives null.
        if (code == null || code.length() == 0) {
            return "";
        }
        if (code.length() < 9) {
            return "";
        }

        Map<String, String> labelMap = new HashMap<>(4);
        labelMap.put("", "");
        labelMap.put("", "");
        labelMap.put("", "");
        labelMap.put("", "");

        return labelMap.get(code.substring(0, 9));
    }

    /**
     * Check whether the timestamp is within one hour.
     *
     * @param timeMs Timestamp to check.
     *
     * @return Return true if the timestamp is less than one hour ago.
     */
    public static boolean isWithinOneHour(long timeMs) {
        // The difference is in milliseconds, and 3600000 is one hour. A timestamp in the future
        // gives a negative difference, so it also counts as within the hour.
        return System.currentTimeMillis() - timeMs < 3600000;
    }

    public static Bitmap getDrawableByName(Context context, String name) {
        ApplicationInfo appInfo = context.getApplicationInfo();
        // getIdentifier looks the drawable up by name in the app's own package at run time and
        // returns 0 when no such resource exists.
        int resID = context.getResources().getIdentifier(name, "drawable", appInfo.packageName);
        return BitmapFactory.decodeResource(context.getResources(), resID);
    }

    public static final Integer[] emptyIntegers = {};

    // 获取中心点经纬度
    public static String getCenterCoordinate(List<String> coordinates) {
        // An empty list gives null. Each entry is split on a comma, and an entry without exactly
        // two fields adds nothing to the sums.
        if (coordinates.isEmpty()) {
            return null;
        }

        double x = 0;
        double y = 0;
        double z = 0;
        int size = coordinates.size();

        for (String coordinate : coordinates) {
            String[] latLng = coordinate.split(",");
            if (latLng.length == 2) {
                double lng = Math.PI * Double.parseDouble(latLng[1]) / 180;
                double lat = Math.PI * Double.parseDouble(latLng[0]) / 180;
                // Each pair, converted to radians, becomes a point on the unit sphere. The mean of
                // those points is turned back into two angles.
                x += Math.cos(lng) * Math.cos(lat);
                y += Math.cos(lng) * Math.sin(lat);
                z += Math.sin(lng);
            }
        }

        x = x / size;
        y = y / size;
        z = z / size;
        // arctan
        double centralLongitude = Math.atan2(y, x);
        double centralSquareRoot = Math.atan2(z, Math.sqrt(x * x + y * y));

        // The output keeps the input's field order. For example, "30,0" and "-30,0" give points
        // (0.866, 0.5, 0) and (0.866, -0.5, 0), whose mean (0.866, 0, 0) turns back into 0.0,0.0.
        return centralLongitude * 180 / Math.PI + "," + centralSquareRoot * 180 / Math.PI;
    }

    /**
     * 获取标签权重
     *
     * @param label 标签
     * @return 权重
     */
    public static int getLabelWeight(String label) {
        Map<String, Integer> weightMap = new HashMap<>(5);
        weightMap.put("", 3);
        weightMap.put("", 4);
        weightMap.put("", 4);
        weightMap.put("", 4);
        weightMap.put("", 4);

        Integer weight = weightMap.get(label);
        // A label not in the map weighs 3.
        return weight != null ? weight : 3;
    }

    public static boolean checkStartBeforeEnd(String from, String till, String label) {
        // The strings are compared character by character, so both values need one fixed-width
        // format for that order to match time order. An empty value on either side never counts as
        // a conflict. The method returns true, after showing the toast, when the start sorts after
        // the end.
        boolean startLater = !TextUtils.isEmpty(from)
                && !TextUtils.isEmpty(till)
                && !TextUtils.isEmpty(from)
                && !TextUtils.isEmpty(till)
                && from.compareTo(till) > 0;
        if (startLater) {
            AppUtils.showToast(String.format("%s开始时间不得晚于结束时间", label));
        }
        return startLater;
    }

    public static boolean validateDateRange(boolean isStart, TextView start, TextView till) {
        String startTime = AppUtils.getText(start);
        String tillTime = AppUtils.getText(till);
        // Uses the same string comparison as checkStartBeforeEnd. On a conflict, the field being
        // edited (chosen by isStart) is cleared, its toast is shown, and true is returned.
        boolean checkEnd = !TextUtils.isEmpty(startTime)
                && !TextUtils.isEmpty(tillTime)
                && !TextUtils.isEmpty(startTime)
                && !TextUtils.isEmpty(tillTime)
                && startTime.compareTo(tillTime) > 0;
        if (checkEnd) {
            if (isStart) {
                AppUtils.showToast("开始时间不得晚于结束时间");
                start.setText("");
            } else {
                AppUtils.showToast("结束时间不得早于开始时间");
                till.setText("");
            }
        }
        return checkEnd;
    }

    public static boolean isSameSet(Set<?> roleIds, Set<?> roleIds2) {
        if (roleIds == null && roleIds2 == null) {
            return true;
        }
        // Two null sets count as the same, while one null set or a size mismatch gives false. Two
        // empty sets also give false.
        if (roleIds == null || roleIds2 == null || roleIds.size() != roleIds2.size()) {
            return false;
        }
        if (roleIds.size() == 0 || roleIds2.size() == 0) {
            return false;
        }
        boolean isSame = true;
        // With equal sizes, if every element of the second set is in the first, the sets are
        // equal.
        for (Object roleId : roleIds2) {
            if (!roleIds.contains(roleId)) {
                isSame = false;
            }
        }
        return isSame;
    }

    /**
     * 按编码 1 - 5 获取名称
     *
     * @param code 编码
     * @return 名称
     */
    public static String getCodeLabel(Integer code) {
        if (code == null) {
            return "";
        }
        // Null and any value outside 1 to 5 fall through to an empty string.
        switch (code) {
            case 1:
                return "";
            case 2:
                return "";
            case 3:
                return "";
            case 4:
                return "";
            case 5:
                return "";
        }
        return "";
    }

    /** Labels of the day ranges that event lists offer, one per value of emptyIntegers. */
    public static final String[] defaultStrings = {};

    /** The satisfaction label of a level 1 to 5. */
    public static String getStatusLabel(Integer level) {
        return getCodeLabel(level);
    }

    /** The resource code of a base type code, e.g. "02" -> house_base. */
    public static String toResCode(String typeCode) {
        return getBaseTypeName(typeCode);
    }

    /** Whether the time is on today's date. */
    public static boolean isToday(Long timeMs) {
        if (timeMs == null) {
            return false;
        }
        // Both calendars use the default time zone, so "today" means the device's local date. Year
        // and day of year together identify one date.
        java.util.Calendar then = java.util.Calendar.getInstance();
        then.setTimeInMillis(timeMs);
        java.util.Calendar now = java.util.Calendar.getInstance();
        return then.get(java.util.Calendar.YEAR) == now.get(java.util.Calendar.YEAR)
                && then.get(java.util.Calendar.DAY_OF_YEAR) == now.get(java.util.Calendar.DAY_OF_YEAR);
    }
}
