/*
 * A click listener that does nothing when clicked.
 */
package app.answer.fragment;

import android.view.View;

public class PlaceholderClickListener implements View.OnClickListener {

    public PlaceholderClickListener(AnswerFragment fragment) {
    }

    @Override
    public void onClick(View v) {
    }


}
