/*
 * Keeps a process-wide question store backed by the SQLite table and an API client that fetches
 * questions by level. Construction opens the database. loadCurrentLevel then reads the newest
 * stored question's level and asks the client for level 1 when that level is 1.
 * getQuestionsByLevel reads the stored rows for a level and requests the next level when
 * currentLevel is close enough. Both fetches replace currentLevel through a level listener.
 */
package app.db;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.drabelix.provider.question.QuestionList;

import app.core.request.ApiClient;

public class QuestionRepository {

    public QuestionDbHelper dbHelper;

    public static QuestionRepository instance = null;

    public ApiClient apiClient = null;

    /**
     * Shared by both listener callbacks and both readers. It holds an int parsed from level text
     * and starts at 1.
     */
    public int currentLevel = 1;

    public QuestionRepository(Context context) {

        apiClient = new ApiClient();

        dbHelper = new QuestionDbHelper(context, "question", null, 1);
    }

    public void loadCurrentLevel(){
        Cursor cursor;

        // Re-runs the helper's create statement; "if not exists" makes it a no-op once the table
        // is present.
        dbHelper.getReadableDatabase().execSQL("create table if not exists question(id integer primary key, " +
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

        // Sorting by id descending with limit "0,1" returns at most the row with the highest id.
        cursor = dbHelper.getReadableDatabase().query("question",
                null, null, null, null, null, "id desc", "0,1");

        // Level of the newest stored question, 1 when none is stored
        if(cursor.moveToNext()){
            // The level column is text, so a non-numeric value makes parseInt throw
            // NumberFormatException.
            currentLevel = Integer.parseInt(cursor.getString(cursor.getColumnIndex("level")));
        } else {
            currentLevel = 1;
        }
        cursor.close();

        // A stored level of 1 and an empty table both lead here.
        if (currentLevel == 1){

            apiClient.loadQuestions(1, new ApiClient.LevelListener() {
                @Override
                public void onLevelLoaded(String level) {
                    // The level the client reports, parsed from its text, replaces currentLevel.
                    currentLevel = Integer.parseInt(level);
                }
            });

        }
    }

    /**
     * The first caller's context builds the instance, and contexts passed later are ignored. The
     * first call also fetches the current level's questions when none are stored.
     */
    public static synchronized QuestionRepository getInstance(Context context) {

        if(instance == null){
            instance = new QuestionRepository(context);
            instance.loadCurrentLevel();
        }

        return instance;
    }

    public QuestionList getQuestionsByLevel(int level){

        StringBuilder where = new StringBuilder();
        where.append("level='" + level + "'");

        Cursor cursor;
        QuestionList question = new QuestionList();

        cursor = dbHelper.getReadableDatabase().query("question",
                null, where.toString(), null, null
                , null, null);

        //将本地有序的数据存储到list中
        while(cursor.moveToNext()){

            question.setCan_double(cursor.getInt(cursor.getColumnIndex("can_double")));
            question.setForce_money(cursor.getInt(cursor.getColumnIndex("force_money")));
            question.setId(cursor.getString(cursor.getColumnIndex("id")));
            question.setLevel(cursor.getString(cursor.getColumnIndex("level")));
            question.setQ_audio(cursor.getString(cursor.getColumnIndex("q_audio")));
            question.setQ_option_a(cursor.getString(cursor.getColumnIndex("q_option_a")));
            question.setQ_option_b(cursor.getString(cursor.getColumnIndex("q_option_b")));
            question.setQ_option_c(cursor.getString(cursor.getColumnIndex("q_option_c")));
            question.setQ_title(cursor.getString(cursor.getColumnIndex("q_title")));
            question.setRight_answer(cursor.getString(cursor.getColumnIndex("right_answer")));

        }
        cursor.close();

        // Stays 0 when the result carries no level. For example, with no matching row and
        // currentLevel 8, the difference is 8, so no level is requested.
        int questionLevel = 0;

        if (!TextUtils.isEmpty(question.getLevel())){
            questionLevel = Integer.parseInt(question.getLevel());
        }

        // Fetch the next level once fewer than five levels are left ahead
        if (currentLevel - questionLevel <= 5){

            // Runs when currentLevel - questionLevel is at most 5. For example, currentLevel 8 and
            // questionLevel 3 give 5 and request level 9. With no match, currentLevel 1 gives 1 and
            // requests level 2.
            apiClient.loadQuestions(currentLevel + 1, new ApiClient.LevelListener() {
                @Override
                public void onLevelLoaded(String level) {
                    currentLevel = Integer.parseInt(level);
                }
            });
        }

        return question;
    }

}
