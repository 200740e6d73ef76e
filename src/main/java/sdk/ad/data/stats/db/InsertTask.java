/*
 * Runnable holding a database, table name and row; subclasses differ only in the table they pass
 * to the package-private constructor.
 */
package sdk.ad.data.stats.db;

import android.content.ContentValues;

/**
 * Writes one stats row; this one into the table "fail".
 */
public class InsertTask implements Runnable {
    final AdEventDatabase database;
    final String table;
    final ContentValues values;

    public InsertTask(AdEventDatabase database, ContentValues values) {
        this(database, "fail", values);
    }

    InsertTask(AdEventDatabase database, String table, ContentValues values) {
        this.database = database;
        this.table = table;
        this.values = values;
    }

    @Override
    public void run() {
        // SQLiteDatabase.insert reports a failed row by returning -1 rather than throwing.
        database.getWritableDatabase().insert(table, null, values);
    }
}
