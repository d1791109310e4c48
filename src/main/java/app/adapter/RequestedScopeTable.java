/*
 * Reads requested-scope rows from a SQLite table into RequestedScope objects through a lazily
 * created shared instance. Unlike the token and profile tables, getInstance sets up no migrator. m
 * does no decoding or decryption: it copies three strings and three longs straight from the row.
 */
package app.adapter;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.amazon.identity.auth.device.dataobject.AbstractDataObject;
import com.amazon.identity.auth.device.dataobject.RequestedScope;

import database.SqliteOpener;

public final class RequestedScopeTable extends com.airbnb.lottie.model.animatable.e_2
{
    public static RequestedScopeTable instance;

    public RequestedScopeTable(final SQLiteDatabase database) {
        super(database);
    }

    /**
     * Synchronized, so concurrent first calls open the database once and share one instance.
     */
    public static synchronized RequestedScopeTable getInstance(final Context context) {
        if (RequestedScopeTable.instance == null) {
            RequestedScopeTable.instance = new RequestedScopeTable(SqliteOpener.getDatabase(context));
        }
        return RequestedScopeTable.instance;
    }

    @Override
    public final String t() {
        return "RequestedScope";
    }

    @Override
    public final String[] q() {
        return RequestedScope.g;
    }

    @Override
    public final AbstractDataObject m(final Cursor cursor) {
        AbstractDataObject obj = null;
        // An empty cursor returns null. So does any exception thrown while reading a column, which
        // is caught below.
        if (cursor.getCount() != 0) {
            try {
                final RequestedScope requestedScope = new RequestedScope();
                requestedScope.a = cursor.getLong(this.j(cursor, 0));
                requestedScope.b = cursor.getString(this.j(cursor, 1));
                requestedScope.c = cursor.getString(this.j(cursor, 2));
                requestedScope.d = cursor.getString(this.j(cursor, 3));
                requestedScope.e = cursor.getLong(this.j(cursor, 4));
                requestedScope.f_3 = cursor.getLong(this.j(cursor, 5));
                // Assigned only after every column has been read, so a failed read leaves obj
                // null.
                obj = requestedScope;
            }
            catch (Exception ex) {
                ex.getMessage();
            }
        }
        return obj;
    }
}
