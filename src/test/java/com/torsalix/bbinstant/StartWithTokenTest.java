/*
 * Robolectric tests of a start with a stored session. One backend server on the loopback address
 * is shared by the whole class: it is started before the first test and stopped after the last.
 * Each test stores a logged-in user through Accounts and starts SplashActivity. It then waits,
 * through Screens, for the screen the splash launches. Finally it checks the server's request log,
 * the phone number shown in the drawer, or that the stored access token was cleared.
 */
package com.torsalix.bbinstant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.torsalix.bbinstant.core.persistance.PreferenceStore;
import com.torsalix.bbinstant.ui.BBInstantActivity;
import com.torsalix.bbinstant.ui.landing.SplashActivity;
import com.torsalix.bbinstant.ui.login.LoginActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.backend.BackendStandIn;

/**
 * A start with a stored session: the splash validates it with the backend stand-in, loads the
 * locations and opens the home screen; a session the backend has ended goes to login.
 */
@RunWith(RobolectricTestRunner.class)
public class StartWithTokenTest {

    static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        // The backend.port system property must be set: Integer.getInteger gives null without it,
        // and unboxing that into start's int parameter throws; 0 lets the server pick a free port.
        backend = BackendStandIn.start(Integer.getInteger("backend.port"));
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Before
    public void pointAppAtBackend() {
        // The server speaks plain HTTP only, so the stored app settings set api.online.protocol to
        // http before each activity starts.
        PreferenceStore.getInstance().putString("BB_APP_SETTINGS", "{\"api.online.protocol\":\"http\"}");
    }

    @Test
    public void storedSessionOpensHomeWithTheUserInTheDrawer() throws Exception {
        Accounts.storeLoggedInUser(backend, "9123456780");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Robolectric does not launch the next activity by itself, so home is built from the
        // intent the splash issued.
        BBInstantActivity home = Robolectric.buildActivity(BBInstantActivity.class,
                Screens.awaitStarted(splash, BBInstantActivity.class)).setup().get();

        // The server logs each request as method, URI, "->" and status, so a substring match finds
        // the validate call answered with 200.
        assertTrue(backend.log().stream().anyMatch(line -> line.contains("auth/v2/users/validate -> 200")));
        assertTrue(backend.log().stream().anyMatch(line -> line.contains("kwik24/v4/locations?locationlist=101,102,103,104")));
        assertEquals("+919123456780", ((TextView) home.findViewById(R.id.text_phoneno)).getText().toString());
    }

    @Test
    public void sessionEndedByTheBackendGoesToLogin() throws Exception {
        Accounts.storeLoggedInUser(backend, "9123456781");
        // The stored client token is replaced with one the server never issued; validate reports
        // invalidateSession true for any token it holds no record of.
        PreferenceStore.getInstance().putString("BBI_CLIENT_TOKEN", "token-of-an-ended-session");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Screens.awaitStarted(splash, LoginActivity.class);
        assertNull(PreferenceStore.getInstance().getAccessToken());
    }
}
