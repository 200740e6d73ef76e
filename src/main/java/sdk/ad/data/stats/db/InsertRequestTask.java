/*
 * Inserts its ContentValues as one row of the "request" table.
 */
package sdk.ad.data.stats.db;

import android.content.ContentValues;

public class InsertRequestTask extends InsertTask {
    public InsertRequestTask(AdEventDatabase database, ContentValues values) {
        super(database, "request", values);
    }
}
