/*
 * Inserts its ContentValues as one row of the "show" table.
 */
package sdk.ad.data.stats.db;

import android.content.ContentValues;

public class InsertShowTask extends InsertTask {
    public InsertShowTask(AdEventDatabase database, ContentValues values) {
        super(database, "show", values);
    }
}
