package app.adapter;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;

import com.airbnb.lottie.model.animatable.e_2;
import com.amazon.identity.auth.device.dataobject.AbstractDataObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

/**
 * Rewrites the records of a data store and stores the resulting encryption version in shared preferences.
 */
public final class EncryptionVersionMigrator {
    private static final String CURRENT_VERSION = "AES_00";

    public static final int VERSION_NONE = 0;
    private static final String ENCRYPTION_VERSION_KEY_SUFFIX = "encryptVersion";
    
    public static final HashSet <String> supportedVersions = new HashSet <String>(Arrays.asList("AES_00"));

    public final Context context;
    public final String keyPrefix;

    public EncryptionVersionMigrator(final Context context, final String keyPrefix) {
        this.context = context;
        this.keyPrefix = keyPrefix;
    }
    
    /**
     *  Migrate records in an individual data store 
     */
    public final void migrateRecords(final e_2 ds) {
        final String entryPrefix = keyPrefix + ENCRYPTION_VERSION_KEY_SUFFIX;
        final SharedPreferences sharedPrefs = context.getSharedPreferences("com.amazon.lwa.LWASharedPreferences",
                Context.MODE_PRIVATE);
        // A null here means no version was ever stored, which falls through to a full migration.
        String currentVersion = sharedPrefs.getString(entryPrefix, null);
        
        //don't migrate if it is already the current version
        if (CURRENT_VERSION.equals(currentVersion)) {
            return;
        }
        
        //an unknown stored version is reset to the current version without migrating the records
        if (currentVersion != null && !supportedVersions.contains(currentVersion)) {
            final String downgradeEntryPrefix = keyPrefix + ENCRYPTION_VERSION_KEY_SUFFIX;
            sharedPrefs.edit().putString(downgradeEntryPrefix, CURRENT_VERSION).commit();
            return;
        }
        
        // A DataAccessException also skips saving the version, so migration is attempted again on
        // a later call.
        try {
            ArrayList <? extends AbstractDataObject> records = ds.n(null, null);
            // All records are converted before any update, and index x in this array matches index
            // x in records.
            final ContentValues[] updatedRecords = new ContentValues [records.size()];
            for (int x = 0; x < records.size(); x++) {
                //get the updated ContentValues
                updatedRecords[x] = records.get(x).d(context);
            }
            
            // aggregate results
            boolean success = true;
            //update each of the records
            for (int x = 0; x < records.size(); x++) { 
                long recordUpdateRowId = records.get(x).a;
                ContentValues recordToUpdate = updatedRecords[x];
                
                // Every update runs even after an earlier one fails, since &= evaluates the right
                // side each time; a null conversion or a row count other than exactly 1 marks the
                // whole run failed.
                success &= (recordToUpdate == null ? false :
                    (((SQLiteDatabase) ds.b).update(ds.t(), recordToUpdate, "rowid"
                        + " = " + recordUpdateRowId, null) == 1));
            }
            
            // The version is left unchanged on any failure, so the next call retries every record.
            if (!success) {
                return;
            }
            
            //set the new encryption version
            sharedPrefs.edit().putString(entryPrefix, CURRENT_VERSION).commit();
        } catch (DataAccessException e) {
        }
    }
}
