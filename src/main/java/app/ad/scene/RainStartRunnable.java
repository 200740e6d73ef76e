/*
 * Starts the rain effect for a MIddleUserDialog's controller: builds 32 drops, adds a transparent
 * TextureView to rain_wrapper and starts a render thread that draws on it.
 */
package app.ad.scene;

import android.view.TextureView;
import android.view.ViewGroup;

import com.drabelix.scenes.MIddleUserDialog;
import com.cy.androidacts.a.R;

import java.util.ArrayList;

import app.ui.rain.view.RainController;
import app.ui.rain.view.RainRenderCallback;
import app.ui.rain.view.RainRenderThread;
import app.ui.rain.view.RainTouchListener;
import game.rain.model.bean.RainDrop;

public final class RainStartRunnable implements Runnable {
    public final MIddleUserDialog dialog;

    public RainStartRunnable(MIddleUserDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        ArrayList<RainDrop> drops = new ArrayList<>();
        // The drop count is fixed at 32; the render thread gets that count and the touch listener
        // gets the same list.
        for (int i = 0; i < 32; i++) {
            drops.add(new RainDrop());
        }
        RainController controller = dialog.rainController;
        RainAnimListener listener = new RainAnimListener(dialog);
        // Starts the rain only once, on a transparent TextureView added to rain_wrapper
        if (!controller.started && !drops.isEmpty()) {
            // started is set before any view work, so a second run does nothing even if a later
            // step throws.
            controller.started = true;
            controller.rainListener = listener;
            (controller.textureView = new TextureView(controller.activity))
                    .setOnTouchListener(new RainTouchListener(controller, drops));
            controller.textureView.setOpaque(false);
            ViewGroup wrapper = controller.activity.findViewById(R.id.rain_wrapper);
            wrapper.addView(controller.textureView);
            RainRenderThread renderThread = new RainRenderThread(controller.activity.getResources(), drops.size());
            controller.renderThread = renderThread;
            renderThread.callback = new RainRenderCallback(controller, wrapper);
            // The render thread doubles as the TextureView's surface listener and is started right
            // after; its callback holds the wrapper.
            controller.textureView.setSurfaceTextureListener(renderThread);
            controller.renderThread.start();
        }
    }
}
