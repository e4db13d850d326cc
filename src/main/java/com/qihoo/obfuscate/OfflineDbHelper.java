package com.qihoo.obfuscate;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The SDK's offline database; subclasses upgrade it one version at a time.
 */
public abstract class OfflineDbHelper extends SQLiteOpenHelper {
    public OfflineDbHelper(Context context, String name) {
        // The schema version is 1, and there is no cursor factory.
        super(context, name, null, 1);
    }

    /**
     * Opens the database for writing, creating or upgrading it on first use.
     */
    public final SQLiteDatabase getDatabase() {
        return getWritableDatabase();
    }

    public abstract void onUpgrade(SQLiteDatabase db, int version);

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // One call per step, so going from 1 to 3 runs version 2 and then version 3. A subclass
        // handles a single version per call.
        for (int version = oldVersion + 1; version <= newVersion; version++) {
            onUpgrade(db, version);
        }
    }
}
