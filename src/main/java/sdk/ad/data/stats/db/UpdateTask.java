package sdk.ad.data.stats.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

/**
 * Writes a loaded ad's row of the table "report", replacing the one with its request id.
 */
public class UpdateTask extends InsertTask {
    public UpdateTask(AdEventDatabase database, ContentValues values) {
        super(database, "report", values);
    }

    @Override
    public void run() {
        SQLiteDatabase db = database.getWritableDatabase();
        if (db.update(table, values, "requestId = ?", new String[]{values.getAsString("requestId")}) == 0) {
            db.insert(table, null, values);
        }
    }
}
