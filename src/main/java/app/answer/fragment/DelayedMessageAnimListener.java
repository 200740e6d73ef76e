/*
 * Posts message 10 to the owning AnswerFragment's mainHandler five seconds after the animation
 * ends. Start and repeat events do nothing.
 */
package app.answer.fragment;

import android.view.animation.Animation;

public class DelayedMessageAnimListener implements Animation.AnimationListener {

    private final AnswerFragment owner;

    public DelayedMessageAnimListener(AnswerFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        owner.mainHandler.sendEmptyMessageDelayed(10, 5000);
    }
}
