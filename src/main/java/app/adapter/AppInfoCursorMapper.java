/*
 * Reads the current row of a database cursor into an AppInfo object, taking each value from a
 * column position looked up through j with indices 0 to 9. t() supplies the name "AppInfo" and q()
 * the column array AppInfo.n to the parent class.
 */
package app.adapter;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.amazon.identity.auth.device.dataobject.AbstractDataObject;
import com.amazon.identity.auth.device.dataobject.AppInfo;

import org.json.JSONException;
import org.json.JSONObject;

public final class AppInfoCursorMapper extends com.airbnb.lottie.model.animatable.e_2 {

    public static AppInfoCursorMapper instance;
    
    public AppInfoCursorMapper(final SQLiteDatabase sqLiteDatabase) {
        super(sqLiteDatabase);
    }

    @Override
    public AbstractDataObject m(final Cursor cursor) {
        AppInfo appInfo = null;
        // An empty cursor yields null, and so does any exception thrown while reading the row.
        if (cursor.getCount() != 0) {
            try {
                AppInfo loaded = new AppInfo();
                loaded.a = cursor.getLong(j(cursor, 0));
                loaded.b = cursor.getString(j(cursor, 1));
                loaded.c = cursor.getString(j(cursor, 6));
                loaded.d = cursor.getString(j(cursor, 2));

                String requiredScopes = cursor.getString(j(cursor, 3));
                // Scope lists are trimmed and then split on commas, so " profile,email " gives two
                // entries; null or blank text gives null rather than an empty array.
                loaded.h = requiredScopes == null || requiredScopes.trim().length() <= 0 ? null : requiredScopes.trim().split("[,]");

                String optionalScopes = cursor.getString(j(cursor, 4));
                loaded.j = optionalScopes == null || optionalScopes.trim().length() <= 0 ? null : optionalScopes.trim().split("[,]");

                loaded.e = cursor.getString(j(cursor, 5));
                loaded.f_3 = cursor.getString(j(cursor, 7));
                loaded.g = cursor.getString(j(cursor, 8));

                final String extAppInfoStr = cursor.getString(j(cursor, 9));
                try {
                    // Text that is not valid JSON leaves m unset instead of discarding the whole
                    // row.
                    loaded.m = new JSONObject(extAppInfoStr);
                } catch (JSONException ignored) {
                }
                appInfo = loaded;
            } catch (Exception e) {
                e.getMessage();
            }
        }
        return appInfo;
    }

    @Override
    public String t() {
        return "AppInfo";
    }

    @Override
    public String[] q() {
        return AppInfo.n;
    }


}
