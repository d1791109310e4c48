/*
 * Lazily builds one shared KapchatDatabaseHelper for KapchatSDKDatabase_db at schema version 2,
 * keeping the Context of the first caller.
 */
package com.solnebex.kapchatsdk.database;

import android.content.Context;

public class KapchatDatabaseInstance {
    public static KapchatDatabaseHelper instance = null;

    public synchronized static KapchatDatabaseHelper getInstance(Context context) {
        if(instance == null) {
            instance = new KapchatDatabaseHelper(context, "KapchatSDKDatabase_db", null, 2);
            instance.context = context;
        }
        return instance;
    }
}
