/*
 * Inserts its ContentValues as one row of the "expose" table.
 */
package sdk.ad.data.stats.db;

import android.content.ContentValues;

public class InsertExposeTask extends InsertTask {
    public InsertExposeTask(AdEventDatabase database, ContentValues values) {
        super(database, "expose", values);
    }
}
