/*
 * Opens the stats SQLite file as a process-wide singleton and creates its six tables on first
 * open. The request table has fixed columns; each other table gets one text column per public
 * field of a record class, found by reflection, and toValues builds rows the same way, so a
 * record's public fields must match its table's columns. Callers build ContentValues here and
 * queue the insert tasks on the single-thread executor, which runs writes one at a time in
 * submission order.
 */
package sdk.ad.data.stats.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.lang.reflect.Field;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import ad.stats.LoadRecord;
import ad.stats.ReportRecord;
import sdk.ad.data.stats.record.ExposeRecord;
import sdk.ad.data.stats.record.ShowRecord;
import sdk.ad.data.stats.record.StatsRecord;

/**
 * The ad stats database ("ad_event.db"): a table each for requests, clicks ("load"), shows,
 * exposures, loaded ads ("report") and failures ("fail"). Rows are written on its executor.
 */
public class AdEventDatabase extends SQLiteOpenHelper {
    private static AdEventDatabase instance;

    public final Executor executor = Executors.newSingleThreadExecutor();

    private AdEventDatabase(Context context) {
        // Version 1; onCreate runs only when the file does not exist yet, so later changes to
        // record fields do not alter tables already created.
        super(context, "ad_event.db", null, 1);
    }

    public static synchronized AdEventDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new AdEventDatabase(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table request(_id integer primary key autoincrement, adFrom text, adType text, unitRId text,"
                + " appVersion text, networkType text, placeId text, unitId text, solt_id text, placementid text,"
                + " requestId text, token text, request integer, request_time text)");
        createTable(db, "load", StatsRecord.class);
        createTable(db, "show", StatsRecord.class);
        createTable(db, "expose", StatsRecord.class);
        createTable(db, "report", ReportRecord.class);
        createTable(db, "fail", LoadRecord.class);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    private static void createTable(SQLiteDatabase db, String table, Class<?> record) {
        StringBuilder sql = new StringBuilder("create table ").append(table).append("(_id integer primary key autoincrement");
        // getFields returns public fields, inherited ones included, in no fixed order; inserts go
        // by column name, so the order does not matter.
        for (Field field : record.getFields()) {
            sql.append(", ").append(field.getName()).append(" text");
        }
        db.execSQL(sql.append(')').toString());
    }

    public ContentValues toLoadValues(sdk.ad.data.stats.record.LoadRecord record) {
        return toValues(record);
    }

    public ContentValues toShowValues(ShowRecord record) {
        return toValues(record);
    }

    public ContentValues toExposeValues(ExposeRecord record) {
        return toValues(record);
    }

    public ContentValues toContentValues(ReportRecord record) {
        return toValues(record);
    }

    private static ContentValues toValues(Object record) {
        ContentValues values = new ContentValues();
        for (Field field : record.getClass().getFields()) {
            try {
                Object value = field.get(record);
                // Each value is stored as its String.valueOf text to match the text columns; e.g.
                // int 3 becomes "3", and null stays SQL NULL.
                values.put(field.getName(), value == null ? null : String.valueOf(value));
            } catch (IllegalAccessException e) {
                // Rethrown unchecked so the to...Values methods declare no checked exception.
                throw new IllegalStateException(e);
            }
        }
        return values;
    }
}
