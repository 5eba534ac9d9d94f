/*
 * Runs meeting calls against the shared backend through the SDK's RdsContext services, checking
 * both the callbacks and the meeting records the server stores. Each call takes an NgnCallbackFunc
 * built by callback, which writes the success value into an AtomicReference. CallFlowTest.waitFor
 * then holds the test until that value is set. Every test starts from a fresh SDK, set up by
 * CallFlowTest's own setup plus a new RdsContext. The last test drives the room list screen
 * instead and points the API at an address with no server.
 */
package com.zenrira.bririlia.comms;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.bravotro.common.core.RdsContext;
import com.bravotro.common.core.integration.ApiConstants;
import com.bravotro.common.core.model.NgnMeetHistoryData;
import com.bravotro.common.core.model.NgnUserEntity;
import com.bravotro.common.core.utils.NgnCallbackFunc;
import com.bravotro.common.core.utils.NgnStringUtils;
import com.zenrira.bririlia.TestSupport;
import com.zenrira.bririlia.ui.im.IMConsultationRoomFragment;
import com.zenrira.bririlia.ui.multi.SingleFragmentActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * A consultation meeting as the consultation-room screens run it through the SDK: created with its
 * members, started, stopped, and then listed in the meeting history the room list reads.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.bravotro.common.core")
public class MeetingFlowTest {
    static BackendServer server;

    @BeforeClass
    public static void startBackend() {
        server = BackendServer.shared();
        server.reset();
    }

    @AfterClass
    public static void stopBackend() {
    }

    @Before
    public void freshSdk() throws Exception {
        // Reuses the call tests' SDK reset, then initialises RdsContext with a default builder so
        // getMeetService and getHistoryService are ready.
        new CallFlowTest().freshSdk();
        RdsContext.init(RuntimeEnvironment.getApplication(), new RdsContext.Builder());
    }

    @Test
    public void meetingIsCreatedStartedStoppedAndListed() throws Exception {
        List<NgnUserEntity> members = new ArrayList<>();
        // Members carry only a phone number, so any names in the history must come from the
        // server.
        for (String phone : new String[]{"13800000001", "13800000002"}) {
            NgnUserEntity member = new NgnUserEntity();
            member.setPhorex(phone);
            members.add(member);
        }
        AtomicReference<Object> meetnum = new AtomicReference<>();
        RdsContext.getMeetService().createMeeting("巡查会商", true, true, members, callback(meetnum));
        CallFlowTest.waitFor(() -> meetnum.get() != null);
        // The stored record's status moves from created to on to off as the three calls succeed.
        assertEquals("created", server.store.first("meetings", "meetnum", meetnum.get()).getString("status"));

        AtomicReference<Object> started = new AtomicReference<>();
        RdsContext.getMeetService().startMeeting((String) meetnum.get(), true, callback(started));
        CallFlowTest.waitFor(() -> started.get() != null);
        // The start callback carries a Boolean, and TRUE marks a start the server accepted.
        assertEquals(Boolean.TRUE, started.get());
        assertEquals("on", server.store.first("meetings", "meetnum", meetnum.get()).getString("status"));

        AtomicReference<Object> stopped = new AtomicReference<>();
        RdsContext.getMeetService().stopMeeting((String) meetnum.get(), callback(stopped));
        CallFlowTest.waitFor(() -> stopped.get() != null);
        assertEquals("off", server.store.first("meetings", "meetnum", meetnum.get()).getString("status"));

        AtomicReference<Object> history = new AtomicReference<>();
        // The history service holds its callback weakly, as the room list does; keep it here.
        NgnCallbackFunc<NgnMeetHistoryData> listener = callback(history);
        // Asks for page 1 with up to 10 results.
        RdsContext.getHistoryService().loadMeetHistoryFromServer(1, 10, null, listener);
        CallFlowTest.waitFor(() -> history.get() != null);
        // Reading listener after the wait keeps the callback strongly reachable until it has
        // fired.
        assertNotNull(listener);
        // The first result is expected to be the meeting just created.
        NgnMeetHistoryData.MeetHistory listed = ((NgnMeetHistoryData) history.get()).getResults().get(0);
        assertEquals(meetnum.get(), listed.getMeetnum());
        assertEquals("巡查会商", listed.getMeetname());
        assertEquals(2, listed.getMembers().size());
        assertNotNull(listed.getMembers().get(1).getName());
        // The test never set the second member's name, so a non-null name containing that
        // character shows the history reply filled it in.
        assertTrue(listed.getMembers().get(1).getName().contains("李"));
    }

    /** A start the server refuses leaves no current meeting whose next call would be auto-answered. */
    @Test
    public void refusedStartLeavesNoCurrentMeeting() throws Exception {
        AtomicReference<Object> started = new AtomicReference<>();
        RdsContext.getMeetService().startMeeting("8999", true, callback(started));
        CallFlowTest.waitFor(() -> started.get() != null);
        // FALSE is how the start callback reports the refusal, and afterwards the current meeting
        // id must be null or empty.
        assertEquals(Boolean.FALSE, started.get());
        assertTrue(NgnStringUtils.isNullOrEmpty(RdsContext.getMeetService().getCurrentMeetingId()));
    }

    /** A pull-down refresh of the room list that finds no network ends its indicator, so the user can pull again. */
    @Test
    public void aFailedRoomsRefreshEndsItsIndicator() {
        TestSupport.signIn("wangge01", "2");
        Bundle bundle = new Bundle();
        bundle.putInt("PAGE", 20482);
        SingleFragmentActivity page = TestSupport.start(new Intent(RuntimeEnvironment.getApplication(), SingleFragmentActivity.class).putExtra("bundle", bundle));
        // The bundle's page value makes the single-fragment activity host the consultation room
        // list, whose refresh layout is taken here.
        BGARefreshLayout refresh = ((IMConsultationRoomFragment) page.currentFragment).refreshLayout;
        String base = ApiConstants.getBaseUrl();
        ApiConstants.setBaseUrl("http://127.0.0.1:1/"); // no server answers there
        try {
            refresh.beginRefreshing();
            // The refresh layout's first child serves as its indicator, and the wait ends once
            // that child is hidden.
            CallFlowTest.waitFor(() -> refresh.getChildAt(0).getVisibility() == View.GONE);
        } finally {
            // Restoring the base URL in finally keeps later tests talking to the backend even if
            // the wait fails.
            ApiConstants.setBaseUrl(base);
        }
    }

    /**
     * Only onSuccess is overridden, so a wait on the reference ends only when a call succeeds. The
     * AtomicReference lets a value set on another thread be read by the waiting test.
     */
    static <T> NgnCallbackFunc<T> callback(AtomicReference<Object> into) {
        return new NgnCallbackFunc<T>() {
            @Override
            public void onSuccess(T obj, Object[]... args) {
                into.set(obj);
            }
        };
    }
}
