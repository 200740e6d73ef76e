package app.answer.fragment;

import android.animation.Animator;
import android.view.View;

/**
 * The fast-click hint's hand plays three rounds, then goes.
 */
public class HandQuickClickListener implements Animator.AnimatorListener {
    private final AnswerFragment fragment;
    private int rounds;

    public HandQuickClickListener(AnswerFragment fragment) {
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
        if (++rounds >= 3) {
            fragment.handClickScratch.cancelAnimation();
            fragment.handClickScratch.setVisibility(View.GONE);
        }
    }
}
