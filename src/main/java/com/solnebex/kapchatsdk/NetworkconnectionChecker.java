/*
 * Sticky started service that watches connectivity broadcasts and logs the customer back in when
 * the network returns and the XMPP connection is down. onCreate registers a receiver for
 * CONNECTIVITY_ACTION and onDestroy unregisters it. When a network is connected, there is no live
 * connection, no login is pending and the app is in the foreground or visible, the receiver calls
 * KapchatHelper.loginCustomer with the stored customerCode, supportKey and encryptionKey. A
 * success response stops the service; any other response clears requestPending so the next
 * broadcast tries again.
 */
package com.solnebex.kapchatsdk;

import android.app.ActivityManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;

import com.solnebex.kapchatsdk.interfaces.CallBackResponse;

public class NetworkconnectionChecker extends Service {

    public BroadcastReceiver receiver;
    /**
     * Guards against a second login while one is in flight; set before the login call and cleared
     * on failure or when the network drops.
     */
    public boolean requestPending = false;
    public NetworkconnectionChecker() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed, so the receiver
        // is registered again.
        return Service.START_STICKY;
    }
    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so the service can only be started, not bound.
        return null;
    }
    @Override
    public void onCreate() {
        super.onCreate();
        // Registering here instead of in onStartCommand keeps a single receiver for the service's
        // lifetime.
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        receiver = new BroadcastReceiver() {
            // Alias for the outer service so the nested callback can reach requestPending and
            // stopSelf.
            NetworkconnectionChecker service = NetworkconnectionChecker.this;
            @Override
            public void onReceive(Context context, Intent intent) {

                try {
                    if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                        final NetworkInfo networkInfo = cm.getActiveNetworkInfo();
                        if (networkInfo != null && networkInfo.isConnected()) {
                            // Because && binds tighter than ||, this returns when the connection
                            // exists and is connected, or when a login is already pending.
                            if (KapchatConnection.connection != null && KapchatConnection.connection.isConnected() || service.requestPending) {
                                return;
                            }

                            // Only reconnect while the app is in the foreground or visible
                            ActivityManager.RunningAppProcessInfo myProcess = new ActivityManager.RunningAppProcessInfo();
                            // Fills in the importance of this app's process, which is compared
                            // just below.
                            ActivityManager.getMyMemoryState(myProcess);
                            if (myProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                                    && myProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE) {
                                return;
                            }

                            // Set before the call so broadcasts arriving while the login is
                            // running are ignored.
                            service.requestPending = true;
                            KapchatHelper.loginCustomer(service.getApplicationContext(), context.getSharedPreferences("kapchatpreference", Context.MODE_PRIVATE).getString("customerCode",""),
                                    context.getSharedPreferences("kapchatpreference", Context.MODE_PRIVATE).getString("supportKey",""),context.getSharedPreferences("kapchatpreference", Context.MODE_PRIVATE).getString("encryptionKey",""),
                                    new CallBackResponse(){
                                        @Override
                                        public void onResult(String loginresponse)
                                        {
                                            System.out.println("#### response "+loginresponse);
                                            if(loginresponse.equalsIgnoreCase("success"))
                                            {
                                                try {
                                                    // Stopping the service runs onDestroy, which
                                                    // unregisters the receiver, so no further reconnects
                                                    // happen until it is started again.
                                                    service.stopSelf();
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                            else
                                            {
                                                // Any non-success response re-allows a login on the
                                                // next connectivity broadcast.
                                                service.requestPending = false;
                                            }

                                        }
                                    });
                        }

                        else {
                            // Losing the network clears the pending flag, so a login is tried
                            // again once the network returns.
                            service.requestPending = false;
                        }

                    }
                }catch (Exception e) {
                    e.printStackTrace();
                }
           }
        };
        registerReceiver(receiver, filter);
    }
    @Override
    public void onDestroy() {
        try {
            // unregisterReceiver throws if the receiver was never registered, so the exception is
            // caught and printed.
            unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }
}
