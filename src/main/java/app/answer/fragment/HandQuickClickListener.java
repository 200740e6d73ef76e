/*
 * Counts repeats of the hand hint's animation, and on the third repeat cancels the animation and
 * hides the view. rounds is never reset, so counting again needs a new listener.
 */
package app.answer.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * The fast-click hint's hand plays three rounds, then goes.
 */
public class HandQuickClickListener extends AnimatorListenerAdapter {
    private final AnswerFragment fragment;
    private int rounds;

    public HandQuickClickListener(AnswerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        if (++rounds >= 3) {
            fragment.handClickScratch.cancelAnimation();
            fragment.handClickScratch.setVisibility(View.GONE);
        }
    }
}
