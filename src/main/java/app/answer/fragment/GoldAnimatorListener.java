package app.answer.fragment;

import android.animation.Animator;
import android.view.View;

/**
 * Hides the task page's gold animation once it has played.
 */
public class GoldAnimatorListener implements Animator.AnimatorListener {
    private final TaskFragment fragment;

    public GoldAnimatorListener(TaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        fragment.goldAnimation.setVisibility(View.GONE);
        fragment.goldAnimation.removeAnimatorListener(this);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
