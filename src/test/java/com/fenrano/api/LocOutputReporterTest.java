/*
 * Checks that LocOutputReporter writes one analytics event to the DLocLOG tag for a window of
 * location outputs, and that the event says whether the app was in the background. The upload
 * toggle and its cached values are static state shared across tests. setUp turns the toggle on and
 * clears the caches, stats and upload state. tearDown turns the toggle off, puts the app back in
 * the foreground and clears the same things again.
 */
package com.fenrano.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.didi.vdr.VDRApolloProxy;
import com.didichuxing.apollo.agent.ApolloAgent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * The location output statistics: one report per 15-minute window of fixes, sent as an analytics
 * event to the location log.
 */
@RunWith(RobolectricTestRunner.class)
public class LocOutputReporterTest {

    @Before
    public void setUp() {
        // The upload toggle on, every report sampled.
        ApolloAgent.a("eskf_omega_upload_control", true, Collections.<String, Object>singletonMap("sample", 1000));
        // The caches are cleared after the toggle is set, so no toggle value cached by an earlier
        // test stays in force.
        clearToggleCaches();
        LocOutputReporter.resetStats();
        LocOutputReporter.resetUploadState();
    }

    @After
    public void tearDown() {
        // currentState is written by reflection to force the app state, and later tests need
        // FOREGROUND back.
        ReflectionHelpers.setField(AppStateMonitor.getInstance(), "currentState", AppStateMonitor.AppState.FOREGROUND);
        ApolloAgent.a("eskf_omega_upload_control", false, null);
        clearToggleCaches();
        LocOutputReporter.resetStats();
        LocOutputReporter.resetUploadState();
    }

    @Test
    public void aReportSentInTheBackgroundSaysSo() {
        ReflectionHelpers.setField(AppStateMonitor.getInstance(), "currentState", AppStateMonitor.AppState.BACKGROUND);
        LocOutputReporter.onLocationOutput(1_000);
        // The two outputs are one sample window apart. With a 15-minute window, the second comes
        // at 1 000 + 900 000 = 901 000 ms, and exactly one report is expected.
        LocOutputReporter.onLocationOutput(1_000 + LocOutputReporter.OG_UPLOAD_SAMPLE_TIME_MS);

        // Only DLocLOG messages starting with "[event] " and the event name count as reports.
        List<String> reports = ShadowLog.getLogsForTag("DLocLOG").stream().map(log -> log.msg)
                .filter(msg -> msg.startsWith("[event] " + LocOutputReporter.EVENT_LOC_OUTPUT)).collect(Collectors.toList());
        assertEquals(1, reports.size());
        // The state was set to BACKGROUND before both outputs, so the report must carry
        // is_back_ground=true.
        assertTrue(reports.get(0), reports.get(0).contains("is_back_ground=true"));
    }

    private static void clearToggleCaches() {
        // Both are private, so reflection sets VDRApolloProxy's static sample back to -1 and
        // empties the switches map held by ApolloSdk's delegate.
        ReflectionHelpers.setStaticField(VDRApolloProxy.class, "sample", -1);
        ((Map<?, ?>) ReflectionHelpers.getField(ReflectionHelpers.getStaticField(ApolloSdk.class, "delegate"), "switches")).clear();
    }
}
