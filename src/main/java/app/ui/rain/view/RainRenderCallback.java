package app.ui.rain.view;

import android.view.ViewGroup;

import java.util.List;

import game.rain.model.bean.RainDrop;

/**
 * What the render thread draws, and the end of the rain: the view is taken away and the scene
 * closes.
 */
public class RainRenderCallback {
    public final RainController controller;
    public final ViewGroup wrapper;

    public RainRenderCallback(RainController controller, ViewGroup wrapper) {
        this.controller = controller;
        this.wrapper = wrapper;
    }

    public List<RainDrop> drops() {
        return controller.drops;
    }

    public void onRainEnd() {
        wrapper.post(new Runnable() {
            @Override
            public void run() {
                wrapper.removeView(controller.textureView);
                controller.activity.finish();
            }
        });
    }
}
