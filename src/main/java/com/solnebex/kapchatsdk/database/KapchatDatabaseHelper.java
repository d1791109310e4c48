/*
 * Owns the SQLite schema for stored chat messages and the direct write and lookup operations on
 * it. onCreate runs the DDL strings in createTableStatements. onUpgrade drops the message table,
 * clears the saved lastLogout preference and rebuilds the table, so an upgrade discards every
 * stored message. insertMessage, clearMessages, deleteMessages and hasMessage each open the
 * writable database themselves and print any exception instead of rethrowing it, so callers get no
 * failure signal.
 */
package com.solnebex.kapchatsdk.database;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;

public class KapchatDatabaseHelper extends SQLiteOpenHelper {

    /**
     * onCreate runs these DDL statements in list order. The list is public and mutable, so
     * anything added before the database is created or upgraded also runs.
     */
    public static final ArrayList<String> createTableStatements = new ArrayList<String>();
    /**
     * KapchatDatabaseInstance sets this right after construction. onUpgrade reads it to reach
     * shared preferences and skips that step while it is null.
     */
    public Context context;

    static {

        // The column order here fixes the positions insertMessage binds to: conversationid is 1
        // and stanzaid is 13. Reordering columns means renumbering those binds.
        createTableStatements
                .add("CREATE TABLE kapchatmessages (conversationid INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, fromjid TEXT NOT NULL, tojid TEXT NOT NULL, senddate TEXT NOT NULL, message TEXT NOT NULL, messagetype TEXT NOT NULL,messagestatus TEXT NOT NULL , mime TEXT NOT NULL , mimeurl TEXT NOT NULL, download TEXT NOT NULL, downloadpath TEXT NOT NULL, image BLOB, stanzaid TEXT NOT NULL )");
    }

    public KapchatDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
                          int version) {
        super(context, name, factory, version);
    }


    @Override
    public final void onCreate(SQLiteDatabase db) {
        for (String tableStatement : createTableStatements) {
            db.execSQL(tableStatement);
        }
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // A version change is handled destructively, with no migration: every stored row is lost.
        if (oldVersion != newVersion) {

            db.execSQL("DROP TABLE IF EXISTS kapchatmessages ");

            if (this.context!=null){
                //clear the stored last logout
                SharedPreferences.Editor sharedEditor = (this.context.getSharedPreferences("kapchatpreference", Context.MODE_PRIVATE)).edit();
                // lastLogout is cleared together with the table, so no earlier value survives the
                // upgrade.
                sharedEditor.putString("lastLogout","");
                sharedEditor.apply();
            }

            // Rebuilding through onCreate makes the schema match a fresh install.
            onCreate(db);
        }

    }

    /*Database operations*/

    public final void insertMessage( final String fromjid, final String tojid, final String senddate, final String message,
                                final String messagetype ,final String messagestatus , final String mimetype , final String mimeurl , final String downloadstatus,
                                final String downloadpath ,final byte[] imagedata ,final String stanzaid)
    {

        SQLiteDatabase  myDB = null;
        SQLiteStatement stmt = null;
        try
        {
            myDB =getWritableDatabase();
            String sqliteQuery = "INSERT  INTO kapchatmessages VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
            stmt = myDB.compileStatement(sqliteQuery);
            myDB.beginTransaction();

            // Index 1 is left unbound, so conversationid receives NULL and SQLite's AUTOINCREMENT
            // assigns the next id.
            stmt.clearBindings();
            // Every argument except stanzaid must be non-null, because bindString and bindBlob
            // throw on null. The catch then prints the error and no row is written.
            stmt.bindString(2, fromjid);
            stmt.bindString(3, tojid);
            stmt.bindString(4, senddate);
            stmt.bindString(5, message);
            stmt.bindString(6, messagetype);
            stmt.bindString(7, messagestatus);
            stmt.bindString(8, mimetype);
            stmt.bindString(9, mimeurl);
            stmt.bindString(10, downloadstatus);
            stmt.bindString(11, downloadpath);
            stmt.bindBlob(12, imagedata);
            // A missing stanza id is stored as "0" to satisfy the NOT NULL column, so
            // hasMessage("0") matches such rows.
            if(stanzaid==null)
                stmt.bindString(13, "0");
            else
                stmt.bindString(13, stanzaid);

            stmt.execute();

        } catch (Exception e)
        {
            e.printStackTrace();
        }finally {
            if (stmt != null)
                stmt.close();
            try {
                // The commit and end happen after the statement is closed, and failures here are
                // printed like those above.
                myDB.setTransactionSuccessful();
                myDB.endTransaction();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Empties the message table but keeps its schema. It uses the same compile, begin, execute and
     * commit order as insertMessage.
     */
    public final void clearMessages(){
        SQLiteDatabase  myDB = null;
        SQLiteStatement stmt = null;
        try
        {
            myDB =getWritableDatabase();
            String sqliteQuery = "DELETE FROM kapchatmessages " ;
            stmt = myDB.compileStatement(sqliteQuery);
            myDB.beginTransaction();

            stmt.clearBindings();
            stmt.execute();

        } catch (Exception e)
        {
            e.printStackTrace();
        }finally {
            if (stmt != null)
                stmt.close();
            try {
                myDB.setTransactionSuccessful();
                myDB.endTransaction();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Each element is cast to String and matched against conversationid. All deletes share one
     * transaction that is marked successful only after the loop finishes, so one bad element rolls
     * back every earlier delete in the call.
     */
    public final void deleteMessages(ArrayList stanzaIds){
        SQLiteDatabase  myDB = null;
        try
        {
            myDB =getWritableDatabase();
            myDB.beginTransaction();

            for (int i=0; i<stanzaIds.size(); i++){
                myDB.delete("kapchatmessages", "conversationid = ?", new String[]{String.valueOf((String) stanzaIds.get(i))});
            }

            myDB.setTransactionSuccessful();

        } catch (Exception e)
        {
            e.printStackTrace();
        }finally {
            try {
                myDB.endTransaction();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns true when at least one row carries the given stanzaid. String.valueOf turns a null
     * id into the text "null", and any query error yields false.
     */
    public final Boolean hasMessage( String stanzaId)
    {
        Cursor cur = null;
        try
        {
            String countQuery = "SELECT * FROM kapchatmessages WHERE stanzaid= ?;";
            cur = getWritableDatabase().rawQuery(countQuery, new String[]{String.valueOf(stanzaId)});
            int cnt=0;
            cnt = cur.getCount();
            if(cnt>0)
                return true;

            return false;


        } catch (Exception e)
        {
            e.printStackTrace();
        }
        finally {
            if(cur!=null)
                try {
                    cur.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }

        }

        return false;

    }



}
