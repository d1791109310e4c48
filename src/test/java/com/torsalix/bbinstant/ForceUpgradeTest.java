package com.torsalix.bbinstant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.torsalix.bbinstant.core.persistance.PreferenceStore;
import com.torsalix.bbinstant.ui.BBInstantActivity;
import com.torsalix.bbinstant.ui.landing.SplashActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import standin.backend.BackendStandIn;

/**
 * The home screen's force-upgrade check against the backend stand-in's lowest served version: an
 * older app goes into Play's update flow; a current one does not.
 */
@RunWith(RobolectricTestRunner.class)
public class ForceUpgradeTest {

    static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = BackendStandIn.start(Integer.getInteger("backend.port"));
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Before
    public void pointAppAtBackend() {
        PreferenceStore.getInstance().putString("BB_APP_SETTINGS", "{\"api.online.protocol\":\"http\"}");
    }

    @Test
    public void anAppOlderThanTheMinimumRequestsTheUpdate() throws Exception {
        backend.setMinimumVersion("Android", "1.1");
        // Besides the resume's own update check, the forced one asks Play for the update info and
        // registers for install states; with no Play Store to verify, the library answers -9.
        assertEquals(Arrays.asList("AppUpdateService : onError(-9)", "AppUpdateService : onError(-9)",
                "AppUpdateListenerRegistry : registerListener"), playLogAtHome("9123456790"));
    }

    @Test
    public void aCurrentAppDoesNot() throws Exception {
        backend.setMinimumVersion("Android", "1.0");
        assertEquals(Arrays.asList("AppUpdateService : onError(-9)"), playLogAtHome("9123456791"));
    }

    /** Opens the home screen as a logged-in user; what the Play library logged once the check is answered. */
    private static List<String> playLogAtHome(String phone) throws Exception {
        Accounts.storeLoggedInUser(backend, phone);
        long checks = checks();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Robolectric.buildActivity(BBInstantActivity.class, Screens.awaitStarted(splash, BBInstantActivity.class)).setup();
        for (int i = 0; i < 200 && checks() == checks; i++) {
            Screens.idle();
            Thread.sleep(50);
        }
        assertTrue("no force-upgrade check", checks() > checks);
        for (int i = 0; i < 20; i++) {
            Screens.idle();
            Thread.sleep(50);
        }
        return ShadowLog.getLogsForTag("PlayCore").stream().map(item -> item.msg.replaceFirst(".*\\] ", ""))
                .collect(Collectors.toList());
    }

    private static long checks() {
        return backend.log().stream().filter(line -> line.contains("vendapi/v2/app/forceupgrade")).count();
    }
}
