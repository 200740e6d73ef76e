/*
 * Hit-tests a finger-down against each uncaught drop's square, placed at its fractional x and y
 * times the view size, and hands the first hit to the controller. The constructor also gives the
 * controller this same list, which the render thread draws from through the callback.
 */
package app.ui.rain.view;

import android.view.MotionEvent;
import android.view.View;

import java.util.List;

import game.rain.model.bean.RainDrop;

/**
 * Catches the drop under a touch: the drops it watches are the ones the controller rains.
 */
public class RainTouchListener implements View.OnTouchListener {
    public final RainController controller;
    public final List<RainDrop> drops;

    public RainTouchListener(RainController controller, List<RainDrop> drops) {
        this.controller = controller;
        this.drops = drops;
        controller.drops = drops;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_DOWN) {
            // Only ACTION_DOWN counts; moves and lifts are returned unconsumed.
            return false;
        }
        float size = RainRenderThread.DROP_DP * v.getResources().getDisplayMetrics().density;
        for (RainDrop drop : drops) {
            float left = drop.x * v.getWidth();
            float top = drop.y * v.getHeight();
            if (!drop.caught && event.getX() >= left && event.getX() <= left + size
                    && event.getY() >= top && event.getY() <= top + size) {
                controller.onCaught(drop);
                return true;
            }
        }
        return false;
    }
}
