/*
 * Checks the config center opened from the settings. Typed values are saved by the right button
 * and can be read at once from ConfigInfo. A changed latitude and longitude finish the screen
 * straight away, because the API server is unchanged and no new login is needed. A new API server
 * URL is kept whole, and its host is also stored as the base IP.
 */
package com.zenrira.bririlia.home;

import android.content.Intent;
import android.widget.EditText;

import com.zenrira.bririlia.R;
import com.zenrira.bririlia.activity.ConfigCenterActivity;
import com.zenrira.bririlia.activity.SettingsActivity;
import com.zenrira.bririlia.common.ConfigInfo;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.zenrira.bririlia.home.HomeTestSupport.intent;
import static com.zenrira.bririlia.home.HomeTestSupport.next;
import static com.zenrira.bririlia.home.HomeTestSupport.signIn;
import static com.zenrira.bririlia.home.HomeTestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The config center of the settings: a changed position is kept and in force, without a new login. */
@RunWith(RobolectricTestRunner.class)
public class ConfigCenterTest {

    @BeforeClass
    public static void startServer() {
        // before the app builds its ApiService
        HomeTestSupport.server();
    }

    @Before
    public void signedIn() {
        signIn("wangge01");
    }

    @Test
    public void aChangedPositionIsKept() {
        SettingsActivity settings = start(intent(SettingsActivity.class, null));
        settings.findViewById(R.id.Item_ConfigCenter).performClick();
        Intent open = next(settings);
        assertEquals(ConfigCenterActivity.class.getName(), open.getComponent().getClassName());
        // The screen is started from the intent the settings row produced, so it opens as it does
        // from the row.
        ConfigCenterActivity config = start(open);

        ((EditText) config.findViewById(R.id.et_config_latitude)).setText("31.2304");
        ((EditText) config.findViewById(R.id.et_config_longitude)).setText("121.4737");
        // The right button saves the typed fields. The checks below read them straight after, with
        // no waiting, so the save is synchronous.
        config.rightButton.performClick();

        assertTrue("the api server is unchanged, so no new login is needed", config.isFinishing());
        // Latitude and longitude come back as the typed strings, unchanged and not parsed into
        // numbers.
        assertEquals("31.2304", ConfigInfo.getInstance().getLat());
        assertEquals("121.4737", ConfigInfo.getInstance().getLng());
    }

    @Test
    public void aNewApiServerSetsItsHostAsTheBaseIp() {
        SettingsActivity settings = start(intent(SettingsActivity.class, null));
        settings.findViewById(R.id.Item_ConfigCenter).performClick();
        ConfigCenterActivity config = start(next(settings));
        ((EditText) config.findViewById(R.id.et_config_api_server)).setText("http://10.1.2.3:8080");
        config.rightButton.performClick();

        assertEquals("10.1.2.3", ConfigInfo.getInstance().getBaseServerIp());
        // The full URL, with scheme and port, is kept as the API server.
        assertEquals("http://10.1.2.3:8080", ConfigInfo.getInstance().getApiSeverIpPort());
        // Reads the metadata after the change. The test only requires that this call does not
        // throw.
        ConfigInfo.getInstance().getMetaData();
    }
}
