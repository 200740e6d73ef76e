/*
 * Opens QuestionDbHelper's question table in the Robolectric application, inserts one row and
 * reads it back by level. The check is that the title text and the integer can_double column keep
 * their values.
 */
package app.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class QuestionDbHelperTest {

    @Test
    public void storedQuestionIsFoundByItsTextLevel() {
        // Database name "question", the default cursor factory and schema version 1; the insert
        // depends on the helper having made the question table.
        SQLiteDatabase db = new QuestionDbHelper(RuntimeEnvironment.getApplication(), "question", null, 1)
                .getWritableDatabase();
        ContentValues row = new ContentValues();
        row.put("id", 7);
        // The level is stored as text, so the query below matches it with the quoted '3'.
        row.put("level", "3");
        row.put("q_title", "1+1=?");
        row.put("right_answer", "A");
        row.put("can_double", 1);
        db.insert("question", null, row);

        Cursor cursor = db.query("question", null, "level='3'", null, null, null, null);
        assertTrue(cursor.moveToNext());
        assertEquals("1+1=?", cursor.getString(cursor.getColumnIndex("q_title")));
        assertEquals(1, cursor.getInt(cursor.getColumnIndex("can_double")));
        cursor.close();
        db.close();
    }
}
