package com.fenrano.api;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.fenrano.api.auth.DiDiAuth;
import com.fenrano.api.stub.LocalMapServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The fused engine's licence check against the local licence service, which refuses every key.
 */
@RunWith(RobolectricTestRunner.class)
public class CppAuthManagerTest {

    @Test
    public void theLicenceCheckIsRefusedAndTriedAgain() throws Exception {
        System.setProperty("dmap.mapservice.url", LocalMapServer.start());
        Application app = RuntimeEnvironment.getApplication();
        DiDiAuth.init(app, "test-app-key");
        // The location module is up (it starts the network client), as when FlpManager asks.
        DidiLocationManagerImpl.getInstance(app);
        ReflectionHelpers.setStaticField(CppAuthManager.class, "instance", null);
        CppAuthManager manager = CppAuthManager.getInstance(app);
        List<String> log = new CopyOnWriteArrayList<>();
        manager.setLogCallback(log::add);

        manager.checkCppAuth("test");
        waitForCheckEnd(manager);
        assertTrue(log.toString(), log.stream().anyMatch(m -> m.contains("response not auth")));
        assertFalse(log.stream().anyMatch(m -> m.contains("updateToken")));

        // A refused check is not remembered as done: the next call asks the service again.
        log.clear();
        manager.checkCppAuth("test");
        waitForCheckEnd(manager);
        assertTrue(log.toString(), log.stream().anyMatch(m -> m.contains("response not auth")));
    }

    private static void waitForCheckEnd(CppAuthManager manager) throws InterruptedException {
        for (int i = 0; i < 500 && (boolean) ReflectionHelpers.getField(manager, "authChecking"); i++) {
            Thread.sleep(10);
        }
        assertFalse("the check did not end", (boolean) ReflectionHelpers.getField(manager, "authChecking"));
    }
}
