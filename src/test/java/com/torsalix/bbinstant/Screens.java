package com.torsalix.bbinstant;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Waits for the app's screens while its work runs on background threads and the backend answers:
 * idles the main thread until the screen appears, for at most ten seconds.
 */
final class Screens {

    private Screens() {
    }

    /**
     * The intent with which the activity started the given screen (other intents, such as a
     * permission request, are skipped).
     */
    static Intent awaitStarted(Activity activity, Class<? extends Activity> screen) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent;
            while ((intent = shadowOf(activity).getNextStartedActivity()) != null) {
                if (intent.getComponent() != null && screen.getName().equals(intent.getComponent().getClassName())) {
                    return intent;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError(screen.getSimpleName() + " not started");
    }

    /**
     * The fragment that the activity shows in the given container once it is of the given type.
     */
    static <T extends Fragment> T awaitShown(FragmentActivity activity, int container, Class<T> type)
            throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Fragment shown = activity.getSupportFragmentManager().findFragmentById(container);
            if (type.isInstance(shown)) {
                return type.cast(shown);
            }
            Thread.sleep(50);
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }
}
