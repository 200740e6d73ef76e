package g.a.a.a.b;

import android.app.Activity;
import android.view.MotionEvent;

/**
 * Stand-in for a swipe-back Activity library (none is served), under the name its caller uses: a
 * swipe from a tracked screen edge across a third of the screen closes the Activity. b holds the
 * tracked edges (1 left, 2 right).
 */
public class a extends Activity {
    public static final Edges b = new Edges();

    private float downX = -1;

    public static class Edges {
        public int tracked;

        public void setEdgeTrackingEnabled(int edges) {
            tracked = edges;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int width = getWindow().getDecorView().getWidth();
        float edge = 24 * getResources().getDisplayMetrics().density;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            boolean left = (b.tracked & 1) != 0 && event.getX() < edge;
            boolean right = (b.tracked & 2) != 0 && event.getX() > width - edge;
            downX = left || right ? event.getX() : -1;
        } else if (event.getAction() == MotionEvent.ACTION_UP && downX >= 0) {
            if (Math.abs(event.getX() - downX) > width / 3f) {
                finish();
                return true;
            }
            downX = -1;
        }
        return super.dispatchTouchEvent(event);
    }
}
