package app.answer.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Stops the gift's looping animation once the gift has gone from the screen.
 */
public class GiftLoopListener extends AnimatorListenerAdapter {
    private final AnswerFragment fragment;

    public GiftLoopListener(AnswerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        if (fragment.giftAnim.getVisibility() != View.VISIBLE) {
            fragment.giftAnim.cancelAnimation();
        }
    }
}
