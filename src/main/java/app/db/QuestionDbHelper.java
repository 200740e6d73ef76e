/*
 * Opens the local question table, whose columns hold a level, a title, three options, audio, the
 * right answer and reward fields. onCreate builds the table on first open. onUpgrade does nothing,
 * so raising the version keeps the existing schema.
 */
package app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class QuestionDbHelper extends SQLiteOpenHelper {
    public QuestionDbHelper(Context context, String name,
                            SQLiteDatabase.CursorFactory factory, int version) {
        // The factory argument is ignored; passing null selects the default cursor factory.
        super(context, name, null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        db.execSQL("create table if not exists question(id integer primary key, " +
                "level text, " +
                "q_title text, " +
                "q_option_a text, " +
                "q_option_b text, " +
                "q_option_c text, " +
                "q_audio text, " +
                "right_answer text," +
                " reward_money text," +
                " is_force integer," +
                " force_money integer," +
                " can_double integer)");

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

}
