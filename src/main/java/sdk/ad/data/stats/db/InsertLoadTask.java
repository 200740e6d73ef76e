/*
 * Inserts its ContentValues as one row of the "load" table.
 */
package sdk.ad.data.stats.db;

import android.content.ContentValues;

public class InsertLoadTask extends InsertTask {
    public InsertLoadTask(AdEventDatabase database, ContentValues values) {
        super(database, "load", values);
    }
}
