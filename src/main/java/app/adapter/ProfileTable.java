/*
 * Reads profile rows from a SQLite table into Profile objects through a lazily created shared
 * instance. getInstance creates the instance and its EncryptionVersionMigrator once, and runs
 * migrateRecords on every call. m copies the id and two columns, passing column 1 through decode
 * and normalize. It decrypts column 3 with the shared TokenCipher when that column starts with
 * "AES_00|".
 */
package app.adapter;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.amazon.identity.auth.device.dataobject.AbstractDataObject;
import com.amazon.identity.auth.device.dataobject.Profile;

import database.SqliteOpener;

import java.util.HashSet;

public final class ProfileTable extends com.airbnb.lottie.model.animatable.e_2
{
    public static ProfileTable instance;
    /**
     * m takes its context from this to build the TokenCipher. If getInstance has not run,
     * decryption fails and column 3 is stored as null.
     */
    public static EncryptionVersionMigrator helper;

    public ProfileTable(final SQLiteDatabase database) {
        super(database);
    }

    public static synchronized ProfileTable getInstance(final Context context) {
        if (ProfileTable.instance == null) {
            ProfileTable.instance = new ProfileTable(SqliteOpener.getDatabase(context));
            ProfileTable.helper = new EncryptionVersionMigrator(context, "ProfileDataSource");
        }
        // Runs on every call, so each lookup first passes the instance through migrateRecords.
        ProfileTable.helper.migrateRecords(ProfileTable.instance);
        return ProfileTable.instance;
    }

    @Override
    public final String t() {
        return "Profile";
    }

    @Override
    public final String[] q() {
        return Profile.e;
    }

    @Override
    public final AbstractDataObject m(final Cursor cursor) {
        AbstractDataObject obj = null;
        // An empty cursor skips mapping and returns null.
        if (cursor.getCount() != 0) {
            try {
                final Profile profile = new Profile();
                profile.a = cursor.getLong(this.j(cursor, 0));
                // Column 2 goes into b and column 1 into d, so the field order does not follow the
                // column order.
                profile.b = cursor.getString(this.j(cursor, 2));
                profile.d = StringCodec.normalize(StringCodec.decode(cursor.getString(this.j(cursor, 1))));
                final EncryptionVersionMigrator helper = ProfileTable.helper;
                String string = cursor.getString(this.j(cursor, 3));
                // Only prefixed values are decrypted; others are kept as read.
                if (string.startsWith("AES_00|")) {
                    HashSet versions = EncryptionVersionMigrator.supportedVersions;
                    try {
                        final Context context = helper.context;
                        TokenCipher cipher;
                        // The class-level lock lets concurrent readers share a single TokenCipher.
                        synchronized (TokenCipher.class) {
                            if (TokenCipher.instance == null) {
                                TokenCipher.instance = new TokenCipher(context, 0);
                            }
                            cipher = TokenCipher.instance;
                        }
                        string = cipher.decrypt(string);
                    }
                    catch (Exception ex) {
                        // A decryption failure keeps the profile but leaves this field null.
                        string = null;
                    }
                }
                profile.c = string;
                return profile;
            }
            catch (Exception ex2) {
                // Any other exception while mapping makes m return null.
                ex2.getMessage();
            }
        }
        return obj;
    }
}
