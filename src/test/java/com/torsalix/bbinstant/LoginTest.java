/*
 * Logs in through the real screens against one BackendStandIn shared by the whole class.
 * requestOtp goes from the splash through login to the OTP screen, and the OTP is read back from
 * the server for that phone number. Before each test the walkthrough is marked as shown and any
 * stored token and user are removed, so every test starts logged out on the login path.
 */
package com.torsalix.bbinstant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.torsalix.bbinstant.core.persistance.PreferenceStore;
import com.torsalix.bbinstant.ui.BBInstantActivity;
import com.torsalix.bbinstant.ui.landing.SplashActivity;
import com.torsalix.bbinstant.ui.login.LoginActivity;
import com.torsalix.bbinstant.ui.login.LoginFragment;
import com.torsalix.bbinstant.ui.login.LoginOtpFragment;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.backend.BackendStandIn;

/**
 * Logging in with phone number and OTP through the app's screens, against the backend stand-in;
 * the OTP is read from the stand-in's log.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * The server is shared by all tests, and each test uses its own phone number, so their OTPs
     * stay apart.
     */
    static BackendStandIn backend;
    /**
     * This is set by requestOtp and read by the assertions of the same test.
     */
    LoginActivity activity;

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
        // With the walkthrough marked as shown, the splash starts login directly, as requestOtp
        // expects.
        PreferenceStore.getInstance().putBoolean("walkThroughShown", true);
        // Removing the token and the user makes every test start logged out, whatever an earlier
        // test stored.
        PreferenceStore.getInstance().remove("BBI_CLIENT_TOKEN");
        PreferenceStore.getInstance().remove("BBI_USER");
    }

    @Test
    public void phoneAndOtpLogInAndOpenHome() throws Exception {
        LoginOtpFragment otpScreen = requestOtp("9876543210");
        // The server keys the OTP by the number in +91 form.
        enterOtp(otpScreen, backend.lastOtp("+919876543210"));

        Intent home = Screens.awaitStarted(activity, BBInstantActivity.class);
        assertEquals("bbinstant://home", home.getDataString());
        assertNotNull(PreferenceStore.getInstance().getAccessToken());
        BBInstantActivity homeScreen = Robolectric.buildActivity(BBInstantActivity.class, home).setup().get();
        assertEquals("+919876543210", ((TextView) homeScreen.findViewById(R.id.text_phoneno)).getText().toString());
    }

    @Test
    public void wrongOtpIsRefused() throws Exception {
        LoginOtpFragment otpScreen = requestOtp("9876543211");
        String otp = backend.lastOtp("+919876543211");
        // The wrong OTP is any six-digit value other than the real one: 111111, or 222222 if
        // 111111 happens to be the real OTP.
        enterOtp(otpScreen, otp.equals("111111") ? "222222" : "111111");

        TextView title = otpScreen.requireView().findViewById(R.id.txtOtpTitle);
        // Each round, for up to 200 rounds of 50 ms, also requires the OTP fragment to still be
        // the one shown.
        for (int i = 0; i < 200 && !"OTP does not match".contentEquals(title.getText()); i++) {
            Screens.awaitShown(activity, R.id.container, LoginOtpFragment.class);
            Thread.sleep(50);
        }
        assertEquals("OTP does not match", title.getText().toString());
        // A refused OTP leaves the same fragment in place rather than replacing it.
        assertSame(otpScreen, activity.getSupportFragmentManager().findFragmentById(R.id.container));
        // No token is stored after a refused OTP.
        assertTrue(TextUtils.isEmpty(PreferenceStore.getInstance().getAccessToken()));
    }

    /** An error that reaches the open login screen in a new intent is shown. */
    @Test
    public void anErrorReachingTheOpenLoginScreenIsShown() {
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        // newIntent delivers the error extra to the activity that is already open, and the
        // dialog's tvDesc shows it.
        login.newIntent(new Intent().putExtra("error_description", "Your session has expired"));
        assertEquals("Your session has expired", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvDesc)).getText().toString());
    }

    /**
     * From the app's start to the OTP screen: splash, login, phone number, Continue.
     */
    private LoginOtpFragment requestOtp(String phone) throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        activity = Robolectric.buildActivity(LoginActivity.class,
                Screens.awaitStarted(splash, LoginActivity.class)).setup().get();
        // The pre-login screen and LoginFragment both use this button ID, and this first click
        // opens LoginFragment.
        activity.findViewById(R.id.btnRegisterLogin).performClick();
        LoginFragment login = Screens.awaitShown(activity, R.id.container, LoginFragment.class);
        ((EditText) login.requireView().findViewById(R.id.edit_phone_number)).setText(phone);
        login.requireView().findViewById(R.id.btnRegisterLogin).performClick();
        // Continue sends the phone number, and the OTP screen then replaces LoginFragment in the
        // container.
        return Screens.awaitShown(activity, R.id.container, LoginOtpFragment.class);
    }

    /**
     * The OTP is typed into the edit field and submitted with a single click.
     */
    private static void enterOtp(LoginOtpFragment otpScreen, String otp) {
        ((EditText) otpScreen.requireView().findViewById(R.id.edit)).setText(otp);
        otpScreen.requireView().findViewById(R.id.btn_verify).performClick();
    }
}
