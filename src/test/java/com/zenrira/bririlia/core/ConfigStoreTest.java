/*
 * Checks that ConfigStore keeps objects and values where a fresh instance can read them, clearing
 * its static _this so that getInstance builds a new store. One test writes a User and reads it
 * back through a new instance. The other checks that putting null clears a key and that unset keys
 * give the passed default.
 */
package com.zenrira.bririlia.core;

import com.zenrira.bririlia.model.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.util.ConfigStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** ConfigStore keeps what the screens put (the signed-in user, flags) across instances. */
@RunWith(RobolectricTestRunner.class)
public class ConfigStoreTest {

    @Before
    public void freshStore() {
        // Each test starts from a new instance, not one left behind by an earlier test.
        ConfigStore._this = null;
    }

    @Test
    public void userPutAsObjectComesBackFromANewStore() {
        User user = new User();
        user.setWorkPhone("13800000000");
        ConfigStore.getInstance(RuntimeEnvironment.getApplication()).putObject("userRes", user);

        // Dropping the instance makes the read come from what the first store saved, not from the
        // old object's memory.
        ConfigStore._this = null;
        User read = ConfigStore.getInstance(RuntimeEnvironment.getApplication()).getObject("userRes", User.class, null);

        assertEquals("13800000000", read.getWorkPhone());
    }

    @Test
    public void clearedObjectAndMissingKeysGiveTheDefault() {
        ConfigStore store = ConfigStore.getInstance(RuntimeEnvironment.getApplication());
        store.putObject("COMPANY_SEARCH_DATA", new User());
        store.putObject("COMPANY_SEARCH_DATA", null);

        assertNull(store.getObject("COMPANY_SEARCH_DATA", User.class, null));
        // Keys never put return the third argument, the default.
        assertEquals(Integer.valueOf(0), store.get("KEY_MAIN_STYLE_CODE", Integer.class, 0));
        assertEquals(Boolean.TRUE, store.getValue("voice_toogle", Boolean.class, true));
    }
}
