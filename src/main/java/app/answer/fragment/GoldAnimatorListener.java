/*
 * Hides the fragment's gold animation view when the animation ends and then detaches itself. The
 * listener therefore fires once per registration and has to be added again for the next play.
 */
package app.answer.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Hides the task page's gold animation once it has played.
 */
public class GoldAnimatorListener extends AnimatorListenerAdapter {
    private final TaskFragment fragment;

    public GoldAnimatorListener(TaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        fragment.goldAnimation.setVisibility(View.GONE);
        fragment.goldAnimation.removeAnimatorListener(this);
    }
}
