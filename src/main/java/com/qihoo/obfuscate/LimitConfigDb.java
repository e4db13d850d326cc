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

    public static synchronized LimitConfigDb getInstance(Context context) {
        if (instance == null) {
            instance = new LimitConfigDb(context);
        }
        return instance;
    }

    // Closes a Cursor or SQLiteDatabase; other objects and null are ignored.
    public static void closeQuietly(Object closeable) {
        if (closeable != null) {
            if (closeable instanceof Cursor) {
                ((Cursor) closeable).close();
            } else if (closeable instanceof SQLiteDatabase) {
                ((SQLiteDatabase) closeable).close();
            }
        }
    }

    public final void saveLimitConfig(LimitConfig limitConfig) {
        SQLiteDatabase database = null;
        boolean exists = queryLimitConfig(limitConfig.channelName) != null;
        try {
            database = getDatabase();
            if (exists) {
                database.execSQL("update  limitconfig set chanelname=?,dayconsume=?,monthconsume=? where chanelname=?", new Object[]{limitConfig.channelName, limitConfig.dayConsume, limitConfig.monthConsume, limitConfig.channelName});
            } else {
                database.execSQL("insert into limitconfig (chanelname,dayconsume,monthconsume) values(?,?,?)", new Object[]{limitConfig.channelName, limitConfig.dayConsume, limitConfig.monthConsume});
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(database);
        }
    }

    public final LimitConfig queryLimitConfig(String channelName) {
        LimitConfig limitConfig = null;
        SQLiteDatabase database = null;
        Cursor cursor = null;
        try {
            database = getDatabase();
            cursor = database.rawQuery("select * from limitconfig where chanelname=?", new String[]{channelName});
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
            closeQuietly(database);
        }
        return limitConfig;
    }

    @Override
    public final void onCreate(SQLiteDatabase database) {
        database.execSQL("create table if not exists limitconfig(_id integer primary key autoincrement,chanelname varchar(40),dayconsume varchar(40),monthconsume varchar(40));");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase database, int oldVersion) {
        if (oldVersion == 2) {
            database.execSQL("alter table limitconfig add day varchar(40)");
            database.execSQL("alter table limitconfig add month varchar(40)");
        }
    }
}
