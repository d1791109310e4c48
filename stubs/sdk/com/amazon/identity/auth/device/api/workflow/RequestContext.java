/*
 * Stand-in for the Login with Amazon SDK (proprietary, not served): only the members that Amazon
 * Pay's sign-in screen in the repo (com.amazon.identity.auth.apay.activity) calls. No Amazon sign-in
 * service is present, so every authorization is refused: authorize() answers the listener with an
 * AuthError.
 */
package com.amazon.identity.auth.device.api.workflow;

import android.app.Activity;
import android.content.Intent;

import androidx.browser.customtabs.CustomTabsIntent;

import com.amazon.identity.auth.device.api.authorization.AuthorizeListener;

import java.util.ArrayList;
import java.util.List;

/** The activity an authorization runs in, and the listeners that get its outcome. */
public class RequestContext {
    private final Activity activity;
    private final List<AuthorizeListener> listeners = new ArrayList<>();

    private RequestContext(Activity activity) {
        this.activity = activity;
    }

    public static RequestContext create(Activity activity, Intent intent, CustomTabsIntent customTabsIntent) {
        return new RequestContext(activity);
    }

    public void registerListener(AuthorizeListener listener) {
        listeners.add(listener);
    }

    public List<AuthorizeListener> listeners() {
        return listeners;
    }

    /** A response would be delivered here on return from the browser; none is pending. */
    public void onResume() {
    }
}
