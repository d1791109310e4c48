/*
 * A record pairing a callback, a service connection, a ResolveInfo and an Intent. Only the
 * callback and ResolveInfo are final; the rest can be reassigned after construction.
 */
package com.amazon.identity.auth.device.authorization;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.IInterface;

public final class l_2
{
    public final m.a_2 a;
    public Intent d;
    /**
     * Starts as null in the constructor. Nothing in this class sets it later.
     */
    public IInterface b;
    public ThirdPartyAuthorizationServiceConnection c;
    public final ResolveInfo e;
    
    public l_2(final m.a_2 connectionCallback, final ThirdPartyAuthorizationServiceConnection serviceConnection, final ResolveInfo serviceInfo, final Intent intent) {
        this.a = connectionCallback;
        this.b = null;
        this.c = serviceConnection;
        this.e = serviceInfo;
        this.d = intent;
    }
}
