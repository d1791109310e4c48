package com.lansaro.android.zeroClickSdk.internal;

import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lansaro.android.fingerprint.commons.exception.ExceptionNotifier;
import com.lansaro.android.zeroClickSdk.R;
import com.lansaro.approvalsdk.SimplUser;

/**
 * Base class that acts as an activity for the web views used within the SDK.
 */
public class BaseSimplScreen extends FragmentActivity {

    public SimplUser user;
    public String url;
    public ZeroClickContent content;
    public Fragment fragment;

    @Override
    /**
     * Runs the screen setup task and finishes the activity if it fails.
     */
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SetupTask task = new ScreenSetupTask(this);
        try {
            task.execute();
        } catch (Throwable throwable) {
            throwable.getMessage();
            ExceptionNotifier.getSharedInstance().send(throwable);
            finish();
        }
    }

    @Override
    /**
     * Callback for the result of a permission request.
     */
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 2003 is the request code the web view fragment uses for its permission requests
        if (requestCode == 2003) {
            try {
                boolean response = grantResults[0] == PackageManager.PERMISSION_GRANTED;

                // Pass the permission result on to the fragment.
                ZeroClickContent content = this.content;
                String permission = permissions[0];

                SimplZeroClickWebViewFragment fragment = (SimplZeroClickWebViewFragment) content;
                SetupTask task = new PermissionResultTask(fragment, response, permission);
                try {
                    task.execute();
                } catch (Throwable throwable) {
                    throwable.getMessage();
                    ExceptionNotifier.getSharedInstance().send(throwable);
                    fragment.getActivity().finish();
                }
            } catch (Throwable throwable) {
                throwable.getMessage();
                ExceptionNotifier.getSharedInstance().send(throwable);
                finish();
            }
        }
    }

    /**
     * A utility method to show a web view fragment with url and transaction parameters.
     *
     * @param screen  the current activity that has this utility method
     * @param urlType type of the Url whether verifier or redirector
     */
    public static void showWebViewFragment(BaseSimplScreen screen, String urlType) {
        int containerId = R.id.__simpl_fragment_container;
        Fragment fragment = null;

        SimplUser user = screen.user;
        String url = screen.url;

        try {
            fragment = new SimplZeroClickWebViewFragment();
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            bundle.putParcelable("transaction", user);
            bundle.putString("url_type", urlType);
            fragment.setArguments(bundle);
        } catch (Throwable throwable) {
            throwable.getMessage();
            ExceptionNotifier.getSharedInstance().send(throwable);
            fragment = null;
        }

        try {
            FragmentManager fragmentManager = screen.getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            if (screen.fragment != null)
                fragmentTransaction.remove(screen.fragment);
            screen.fragment = fragment;
            fragmentTransaction.replace(containerId, fragment, "SimplZeroClickWebViewFragment");
            fragmentTransaction.commitAllowingStateLoss();
        } catch (Throwable throwable) {
            throwable.getMessage();
            ExceptionNotifier.getSharedInstance().send(throwable);
            screen.finish();
        }
    }
}
