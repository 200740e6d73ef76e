package app.answer.fragment;

import android.animation.Animator;

/**
 * Keeps the task page's sign-in icon from looping while the page is not showing.
 */
public class MoneyIconAnimatorListener implements Animator.AnimatorListener {
    private final TaskFragment fragment;

    public MoneyIconAnimatorListener(TaskFragment fragment) {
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
        if (!fragment.isResumed()) {
            fragment.moneyIcon.pauseAnimation();
        }
    }
}
