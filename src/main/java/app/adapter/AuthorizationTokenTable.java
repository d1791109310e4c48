/*
 * Reads authorization token rows from a SQLite table into access or refresh token objects, through
 * a lazily created shared instance. getInstance builds the instance and its
 * EncryptionVersionMigrator once, and then runs migrateRecords on every call. m picks the token
 * class from a stored type ordinal and copies the columns into fields. It decrypts the third
 * column when it starts with "AES_00|", using a shared TokenCipher created on first use.
 */
package app.adapter;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.amazon.identity.auth.device.dataobject.AbstractDataObject;
import com.amazon.identity.auth.device.dataobject.AuthorizationToken;
import com.amazon.identity.auth.device.token.AccessAtzToken;
import com.amazon.identity.auth.device.token.RefreshAtzToken;

import constants.TokenTypeCodes;
import database.SqliteOpener;

import java.util.HashSet;

public final class AuthorizationTokenTable extends com.airbnb.lottie.model.animatable.e_2
{
    /**
     * Created once by getInstance and shared with helper by all later calls.
     */
    public static AuthorizationTokenTable instance;
    /**
     * m reads the context from this to build the TokenCipher. If getInstance has not run,
     * decryption fails and the secret column is stored as null.
     */
    public static EncryptionVersionMigrator helper;

    public AuthorizationTokenTable(final SQLiteDatabase database) {
        super(database);
    }

    public static synchronized AuthorizationTokenTable getInstance(final Context context) {
        if (AuthorizationTokenTable.instance == null) {
            AuthorizationTokenTable.instance = new AuthorizationTokenTable(SqliteOpener.getDatabase(context));
            AuthorizationTokenTable.helper = new EncryptionVersionMigrator(context, "AuthTokenDataSource");
        }
        // Runs on every call, not only the first, so each lookup first passes the instance through
        // migrateRecords.
        AuthorizationTokenTable.helper.migrateRecords(AuthorizationTokenTable.instance);
        return AuthorizationTokenTable.instance;
    }

    @Override
    public final String t() { return "AuthorizationToken";
    }

    @Override
    public final String[] q() {
        return AuthorizationToken.j;
    }

    @Override
    public final AbstractDataObject m(final Cursor cursor) {
        AbstractDataObject obj = null;
        // An empty cursor yields null without reading any column.
        if (cursor.getCount() == 0) {
            return null;
        }
        try {
            // Map the stored ordinal to its token type code
            final int[] types = new int[2];
            // Only the first two codes are copied. A stored ordinal outside 0 or 1 throws
            // ArrayIndexOutOfBoundsException, which the outer catch turns into a null result.
            System.arraycopy(TokenTypeCodes.values, 0, types, 0, 2);
            final int type = types[cursor.getInt(this.j(cursor, 6))];
            // A zero code is forced into the outer catch, so m returns null for that row.
            if (type == 0) {
                throw new NullPointerException();
            }
            AuthorizationToken token;
            // Code 1 builds an access token and code 2 a refresh token; any other code throws and
            // also ends in a null result.
            switch (type) {
                case 1: {
                    token = new AccessAtzToken();
                    break;
                }
                case 2: {
                    token = new RefreshAtzToken();
                    break;
                }
                default: {
                    throw new IllegalArgumentException("Unknown token type for factory ".concat((type == 1) ? "ACCESS" : ((type == 2) ? "REFRESH" : "null")));
                }
            }
            token.a = cursor.getLong(this.j(cursor, 0));
            token.b = cursor.getString(this.j(cursor, 1));
            final EncryptionVersionMigrator helper = AuthorizationTokenTable.helper;
            // Values starting with "AES_00|" are decrypted; any other value is stored exactly as
            // read.
            String s = cursor.getString(this.j(cursor, 2));
            if (s.startsWith("AES_00|")) {
                HashSet versions = EncryptionVersionMigrator.supportedVersions;
                try {
                    final Context context = helper.context;
                    TokenCipher cipher;
                    // The class-level lock means concurrent readers create at most one shared
                    // TokenCipher.
                    synchronized (TokenCipher.class) {
                        if (TokenCipher.instance == null) {
                            TokenCipher.instance = new TokenCipher(context, 0);
                        }
                        cipher = TokenCipher.instance;
                    }
                    s = cipher.decrypt(s);
                }
                catch (Exception ex) {
                    // A failed decryption nulls only this field; the rest of the token is still
                    // returned.
                    s = null;
                }
            }
            token.c = s;
            // Columns 3 and 4 are passed through decode and then normalize before being stored.
            token.d = StringCodec.normalize(StringCodec.decode(cursor.getString(this.j(cursor, 3))));
            token.e = StringCodec.normalize(StringCodec.decode(cursor.getString(this.j(cursor, 4))));
            token.f_3 = cursor.getBlob(this.j(cursor, 5));
            token.h = cursor.getString(this.j(cursor, 7));
            return token;
        }
        catch (Exception ex) {
            // Any exception while mapping the row makes m return null.
            ex.getMessage();
        }
        return obj;
    }
}
