package com.torsalix.bbinstant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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
        Intent next = awaitStartedActivity(splash);
        assertEquals(OnBoardingActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        OnBoardingActivity onBoarding = Robolectric.buildActivity(OnBoardingActivity.class, next).setup().get();
        ViewPager pager = onBoarding.findViewById(R.id.view_pager);
        assertEquals(5, pager.getAdapter().getCount());
        View goLayout = onBoarding.findViewById(R.id.layoutGo);
        assertEquals(View.GONE, goLayout.getVisibility());

        pager.setCurrentItem(4);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, goLayout.getVisibility());
        assertEquals("Pick your favourite snacks instantly",
                ((TextView) onBoarding.findViewById(R.id.txtOnBoardingTitle)).getText().toString());

        onBoarding.findViewById(R.id.btnGo).performClick();
        Intent login = shadowOf(onBoarding).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(PreferenceStore.getInstance().getBoolean("walkThroughShown"));

        LoginActivity loginActivity = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        assertTrue(loginActivity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof PreLoginFragment);
    }

    /**
     * The splash's startup runs on background threads: idles the main thread until the activity
     * has started another one, for at most ten seconds.
     */
    static Intent awaitStartedActivity(Activity activity) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            if (intent != null) {
                return intent;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no activity started");
    }
}
