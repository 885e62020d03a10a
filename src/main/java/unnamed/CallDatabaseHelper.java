/*
 * Stores calls, groups and reminders in a SQLite database and keeps one shared helper for the
 * whole process. getInstance builds the helper once and opens a writable handle. It reopens that
 * handle whenever it is found closed. close() drops both, so the next getInstance call starts
 * over. The platform runs onCreate for a new database, and onUpgrade for a database whose stored
 * version is below 8. onUpgrade brings an older Call table up to the current columns and adds the
 * reminder table.
 */
package unnamed;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class CallDatabaseHelper extends SQLiteOpenHelper {
    /**
     * Static and assigned by every constructor call, so it holds the context of the most recently
     * built helper.
     */
    public static Context context;
    /**
     * Shared writable handle opened by getInstance; close() closes it, and getInstance reopens it
     * when it is null or no longer open.
     */
    public static SQLiteDatabase database;
    public static CallDatabaseHelper instance;

    public CallDatabaseHelper(Context context, String str, SQLiteDatabase.CursorFactory cursorFactory, int i) {
        super(context, str, cursorFactory, i);
        this.context = context;
    }

    /**
     * The method is static synchronized and also locks the class object, which is the same
     * monitor, so only one thread at a time creates or reopens the helper. getWritableDatabase is
     * what makes the platform run onCreate or onUpgrade on first open.
     */
    public static synchronized CallDatabaseHelper getInstance(Context context) {
        synchronized (CallDatabaseHelper.class) {
            if (instance == null) {
                CallDatabaseHelper callDatabaseHelper = new CallDatabaseHelper(context, "SpeedDialer.db", null, 8);
                instance = callDatabaseHelper;
                database = callDatabaseHelper.getWritableDatabase();
            }
            // Covers a handle closed by another caller after creation, so callers always receive a
            // helper whose shared handle is open.
            SQLiteDatabase sQLiteDatabase = database;
            if (sQLiteDatabase == null || !sQLiteDatabase.isOpen()) {
                database = instance.getWritableDatabase();
            }
        }
        return instance;
    }

    /**
     * Adds one TEXT column to Call. An SQLiteException from ALTER TABLE, for example when the
     * column already exists, is printed and swallowed so the upgrade goes on with the next column.
     * The five add methods below follow the same pattern for their own column.
     */
    public void addCallActionColumn(SQLiteDatabase sQLiteDatabase) {
        try {
            sQLiteDatabase.execSQL("ALTER TABLE Call ADD COLUMN call_action TEXT");
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
    }

    public void addCountryCodeColumn(SQLiteDatabase sQLiteDatabase) {
        try {
            sQLiteDatabase.execSQL("ALTER TABLE Call ADD COLUMN country_code TEXT");
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
    }

    public void addEmailIdColumn(SQLiteDatabase sQLiteDatabase) {
        try {
            sQLiteDatabase.execSQL("ALTER TABLE Call ADD COLUMN email_id TEXT");
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
    }

    public void addFbUserIdColumn(SQLiteDatabase sQLiteDatabase) {
        try {
            sQLiteDatabase.execSQL("ALTER TABLE Call ADD COLUMN fb_userid TEXT");
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
    }

    public void addIsContactRememberColumn(SQLiteDatabase sQLiteDatabase) {
        try {
            sQLiteDatabase.execSQL("ALTER TABLE Call ADD COLUMN is_contact_remember TEXT");
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
    }

    public void addSkypeIdColumn(SQLiteDatabase sQLiteDatabase) {
        try {
            sQLiteDatabase.execSQL("ALTER TABLE Call ADD COLUMN skype_id TEXT");
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public void close() {
        synchronized (CallDatabaseHelper.class) {
            try {
                if (instance != null) {
                    database.close();
                    instance = null;
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The "if not exists" clause makes repeat calls harmless. Its own catch means a failure here
     * is only logged and does not stop onCreate from marking its transaction successful.
     */
    public void createReminderTable(SQLiteDatabase sQLiteDatabase) {
        try {
            sQLiteDatabase.execSQL("CREATE TABLE if not exists REMINDER_TABLE (id INTEGER PRIMARY KEY AUTOINCREMENT,contact_id INTEGER, contact_name TEXT, phone_number TEXT, group_name TEXT,reminder_type TEXT,title TEXT,note TEXT,due_at INTEGER,repeat_type TEXT,status TEXT,created_at INTEGER,updated_at INTEGER)");
        } catch (SQLException e) {
            Log.e("Error", e.getMessage());
        }
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public void onCreate(SQLiteDatabase sQLiteDatabase) {
        sQLiteDatabase.beginTransaction();
        try {
            sQLiteDatabase.execSQL("CREATE TABLE if not exists Call (id INTEGER PRIMARY KEY AUTOINCREMENT,contactid INTEGER, name TEXT, phone_number TEXT,image TEXT,type TEXT,group_name TEXT,status TEXT,skype_id TEXT,email_id TEXT,fb_userid TEXT,country_code TEXT,call_action TEXT,is_contact_remember TEXT)");
            sQLiteDatabase.execSQL("CREATE TABLE if not exists GROUP_TABLE (id INTEGER PRIMARY KEY AUTOINCREMENT,name TEXT, status TEXT)");
            createReminderTable(sQLiteDatabase);
            // Reached only if both CREATE statements succeed. If either throws, endTransaction
            // runs without this mark and rolls back every table made here.
            sQLiteDatabase.setTransactionSuccessful();
        } catch (SQLException e) {
            Log.e("Error", e.getMessage());
        } finally {
            sQLiteDatabase.endTransaction();
        }
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public void onUpgrade(SQLiteDatabase sQLiteDatabase, int i, int i2) {
        onCreate(sQLiteDatabase);
        if (i == 1) {
            addSkypeIdColumn(sQLiteDatabase);
            addEmailIdColumn(sQLiteDatabase);
            addFbUserIdColumn(sQLiteDatabase);
            addCountryCodeColumn(sQLiteDatabase);
            addCallActionColumn(sQLiteDatabase);
            addIsContactRememberColumn(sQLiteDatabase);
        } else if (i == 2) {
            addEmailIdColumn(sQLiteDatabase);
            addFbUserIdColumn(sQLiteDatabase);
            addCountryCodeColumn(sQLiteDatabase);
            addCallActionColumn(sQLiteDatabase);
            addIsContactRememberColumn(sQLiteDatabase);
        } else if (i == 3 || i == 4) {
            addFbUserIdColumn(sQLiteDatabase);
            addCountryCodeColumn(sQLiteDatabase);
            addCallActionColumn(sQLiteDatabase);
            addIsContactRememberColumn(sQLiteDatabase);
        } else if (i == 5) {
            addCallActionColumn(sQLiteDatabase);
            addIsContactRememberColumn(sQLiteDatabase);
        } else if (i == 6) {
            addIsContactRememberColumn(sQLiteDatabase);
        }
        // Any database older than 8 also gets the reminder table; "if not exists" keeps this
        // harmless after the onCreate call above.
        if (i < 8) {
            createReminderTable(sQLiteDatabase);
        }
    }
}
