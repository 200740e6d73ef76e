package app.answer.fragment;

import android.animation.Animator;
import android.view.View;

/**
 * Stops the gift's looping animation once the gift has gone from the screen.
 */
public class GiftLoopListener implements Animator.AnimatorListener {
    private final AnswerFragment fragment;

    public GiftLoopListener(AnswerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        if (fragment.giftAnim.getVisibility() != View.VISIBLE) {
            fragment.giftAnim.cancelAnimation();
        }
    }
}
