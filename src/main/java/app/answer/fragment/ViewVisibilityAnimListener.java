/*
 * Animation listener for an AnswerFragment. It shows the animated view when the animation starts;
 * when the animation ends it hides the owner's giftAnim view and queues a delayed message on the
 * owner's handler. Repeats are ignored.
 */
package app.answer.fragment;

import android.view.View;
import android.view.animation.Animation;

public class ViewVisibilityAnimListener implements Animation.AnimationListener {

    private final AnswerFragment owner;
    private final View animatedView;

    public ViewVisibilityAnimListener(AnswerFragment owner, View animatedView) {
        this.owner = owner;
        this.animatedView = animatedView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Shown at start, so a view left hidden by an earlier run appears again.
        animatedView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    /**
     * Hides the drifted gift and posts message 11, the next gift, after 30 seconds.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        owner.giftAnim.setVisibility(View.GONE);
        owner.mainHandler.sendEmptyMessageDelayed(11, 30000);
    }
}
