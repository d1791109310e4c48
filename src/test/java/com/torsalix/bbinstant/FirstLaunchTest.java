/*
 * Walks a first launch from SplashActivity through OnBoardingActivity to LoginActivity.
 * Robolectric records started intents instead of launching them, so each next activity is built
 * from the intent the previous one started. No backend is started and no preference is set
 * beforehand.
 */
package com.torsalix.bbinstant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.torsalix.bbinstant.core.persistance.PreferenceStore;
import com.torsalix.bbinstant.ui.landing.SplashActivity;
import com.torsalix.bbinstant.ui.login.LoginActivity;
import com.torsalix.bbinstant.ui.login.prelogin.PreLoginFragment;
import com.torsalix.bbinstant.ui.walkthrough.OnBoardingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * First launch: the splash waits, opens the walkthrough, whose slides page and whose button ends
 * on the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class FirstLaunchTest {

    @Test
    public void firstLaunchGoesFromSplashThroughWalkthroughToLogin() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The returned intent is kept so the walkthrough can be built from it.
        Intent next = Screens.awaitStarted(splash, OnBoardingActivity.class);
        // The splash's timer starts the walkthrough and then closes the splash, off the main thread.
        for (int i = 0; i < 100 && !splash.isFinishing(); i++) {
            Thread.sleep(10);
        }
        // If the splash had not closed within about a second, this assertion would fail.
        assertTrue(splash.isFinishing());

        OnBoardingActivity onBoarding = Robolectric.buildActivity(OnBoardingActivity.class, next).setup().get();
        ViewPager pager = onBoarding.findViewById(R.id.view_pager);
        // There are five slides, and the Go layout stays hidden until the last one.
        assertEquals(5, pager.getAdapter().getCount());
        View goLayout = onBoarding.findViewById(R.id.layoutGo);
        assertEquals(View.GONE, goLayout.getVisibility());

        // Index 4 is the last of the five slides, counting from 0.
        pager.setCurrentItem(4);
        // Idling the main looper lets the page-change callback run before the visibility and title
        // are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, goLayout.getVisibility());
        assertEquals("Pick your favourite snacks instantly",
                ((TextView) onBoarding.findViewById(R.id.txtOnBoardingTitle)).getText().toString());

        onBoarding.findViewById(R.id.btnGo).performClick();
        Intent login = Screens.awaitStarted(onBoarding, LoginActivity.class);
        // Pressing Go stores walkThroughShown as true along with starting login.
        assertTrue(PreferenceStore.getInstance().getBoolean("walkThroughShown"));

        LoginActivity loginActivity = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        // The login screen first shows PreLoginFragment in its container.
        assertTrue(loginActivity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof PreLoginFragment);
    }
}
