/*
 * Stores the limit values of each channel in the limitconfig table of offline.db; LimitChecker
 * reads them and saveLimitConfig writes them. One shared instance is created lazily under the
 * class lock. Each operation opens the database through getDatabase and closes it in finally.
 * Exceptions are printed and swallowed instead of being thrown, so callers see null or no change.
 */
package com.qihoo.obfuscate;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public final class LimitConfigDb extends OfflineDbHelper {
    private static LimitConfigDb instance = null;
    private Context context = null;

    private LimitConfigDb(Context context) {
        super(context, "offline.db");
        this.context = context;
    }

    /**
     * Later calls ignore their context argument and return the instance built with the first one.
     */
    public static synchronized LimitConfigDb getInstance(Context context) {
        if (instance == null) {
            instance = new LimitConfigDb(context);
        }
        return instance;
    }

    // Closes a Cursor or SQLiteDatabase; other objects and null are ignored.
    public static void closeQuietly(Object obj) {
        if (obj != null) {
            if (obj instanceof Cursor) {
                ((Cursor) obj).close();
            } else if (obj instanceof SQLiteDatabase) {
                ((SQLiteDatabase) obj).close();
            }
        }
    }

    public final void saveLimitConfig(LimitConfig limitConfig) {
        SQLiteDatabase sQLiteDatabase = null;
        // The existence check runs first and opens and closes the database itself. The table has
        // no unique constraint on chanelname, so this check alone decides between updating the
        // existing rows and inserting a new one.
        boolean z = queryLimitConfig(limitConfig.channelName) != null;
        try {
            sQLiteDatabase = getDatabase();
            if (z) {
                sQLiteDatabase.execSQL("update  limitconfig set chanelname=?,dayconsume=?,monthconsume=? where chanelname=?", new Object[]{limitConfig.channelName, limitConfig.dayConsume, limitConfig.monthConsume, limitConfig.channelName});
            } else {
                sQLiteDatabase.execSQL("insert into limitconfig (chanelname,dayconsume,monthconsume) values(?,?,?)", new Object[]{limitConfig.channelName, limitConfig.dayConsume, limitConfig.monthConsume});
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(sQLiteDatabase);
        }
    }

    public final LimitConfig queryLimitConfig(String str) {
        LimitConfig limitConfig = null;
        SQLiteDatabase sQLiteDatabase = null;
        Cursor cursor = null;
        try {
            sQLiteDatabase = getDatabase();
            cursor = sQLiteDatabase.rawQuery("select * from limitconfig where chanelname=?", new String[]{str});
            // Only the first matching row is read; no row, or any exception, leaves the result
            // null.
            if (cursor.moveToFirst()) {
                limitConfig = new LimitConfig();
                limitConfig.channelName = cursor.getString(cursor.getColumnIndex("chanelname"));
                limitConfig.dayConsume = cursor.getString(cursor.getColumnIndex("dayconsume"));
                limitConfig.monthConsume = cursor.getString(cursor.getColumnIndex("monthconsume"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(cursor);
            closeQuietly(sQLiteDatabase);
        }
        return limitConfig;
    }

    @Override
    public final void onCreate(SQLiteDatabase sQLiteDatabase) {
        sQLiteDatabase.execSQL("create table if not exists limitconfig(_id integer primary key autoincrement,chanelname varchar(40),dayconsume varchar(40),monthconsume varchar(40));");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase sQLiteDatabase, int i) {
        // Only a call with i equal to 2 adds the day and month columns; any other value leaves the
        // table unchanged.
        if (i == 2) {
            sQLiteDatabase.execSQL("alter table limitconfig add day varchar(40)");
            sQLiteDatabase.execSQL("alter table limitconfig add month varchar(40)");
        }
    }
}
