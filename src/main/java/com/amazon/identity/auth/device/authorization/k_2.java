/*
 * Holds, in final fields set once by the constructor, a Context, an l_2 record, a service
 * connection, an Intent and a CountDownLatch. It implements d.a_2 but adds no methods of its own
 * here.
 */
package com.amazon.identity.auth.device.authorization;

import android.content.Context;
import android.content.Intent;

import java.util.concurrent.CountDownLatch;

public final class k_2 implements d.a_2
{
    public final Context a;
    public final Intent d;
    /**
     * Only the reference is kept. Any counting down or waiting on the latch happens in whatever
     * code receives this object.
     */
    public final CountDownLatch e;
    public final l_2 b;
    public final ThirdPartyAuthorizationServiceConnection c;
    
    public k_2(final Context context, final l_2 serviceBinding, final ThirdPartyAuthorizationServiceConnection serviceConnection, final Intent intent, final CountDownLatch serviceBindLatch) {
        this.a = context;
        this.b = serviceBinding;
        this.c = serviceConnection;
        this.d = intent;
        this.e = serviceBindLatch;
    }
}
