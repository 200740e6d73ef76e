package app.answer.fragment;

import android.view.View;
import android.view.animation.Animation;

/**
 * Shows a marquee row while it scrolls across, and hides it again at the end.
 */
public class MarqueeScrollListener implements Animation.AnimationListener {
    private final AnswerFragment fragment;
    private final View row;

    public MarqueeScrollListener(AnswerFragment fragment, View row) {
        this.fragment = fragment;
        this.row = row;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        row.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        row.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
