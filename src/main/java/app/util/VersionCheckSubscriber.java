/*
 * Handles the newest-version response for an UpgradeChecker. It marks an update as required when
 * updateStatus is 2 and the server's versionCode is above the installed one. It then shows dialog
 * 4446 when an update is required or on the first check of a day, and records today's date in
 * preferences.
 */
package app.util;

import app.util.AppUtils;

import com.alibaba.fastjson.JSONObject;
import com.zenrira.bririlia.common.BaseSubscriber;

import timber.log.Timber;

/**
 * 版本检查
 */
public class VersionCheckSubscriber extends BaseSubscriber {
    public final UpgradeChecker upgradeChecker;

    public VersionCheckSubscriber(UpgradeChecker upgradeChecker1) {
        upgradeChecker = upgradeChecker1;
    }

    @Override
    public void handleResponse(Object result) {
        JSONObject response = (JSONObject) result;
        // A missing activity, response, updateStatus or versionCode ends handling without touching
        // preferences or showing anything.
        if (upgradeChecker.activity == null || response == null) {
            return;
        }
        Timber.v(response.toJSONString());
        Integer updateStatus = response.getInteger("updateStatus");
        Integer versionCode = response.getInteger("versionCode");
        if (updateStatus == null || versionCode == null) {
            return;
        }
        if (updateStatus == 2 && versionCode > AppUtils.getVersionCode(upgradeChecker.activity)) {
            upgradeChecker.updateRequired = true;
        }
        String checkedDate = upgradeChecker.activity.prefs.getString("last_check_upgrade_date");
        String nowDate = DateUtils.formatDate(System.currentTimeMillis());
        // Without a required update, the dialog appears at most once a day, because the stored
        // date then matches today's formatted date.
        if (!upgradeChecker.updateRequired && nowDate.equals(checkedDate)) {
            return;
        }
        upgradeChecker.activity.prefs.put("last_check_upgrade_date", nowDate);
        upgradeChecker.activity.showTokenDialog(4446);
    }

}
