package app.answer.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Keeps the task page's sign-in icon from looping while the page is not showing.
 */
public class MoneyIconAnimatorListener extends AnimatorListenerAdapter {
    private final TaskFragment fragment;

    public MoneyIconAnimatorListener(TaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        if (!fragment.isResumed()) {
            fragment.moneyIcon.pauseAnimation();
        }
    }
}
