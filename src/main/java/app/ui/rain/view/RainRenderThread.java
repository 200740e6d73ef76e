/*
 * Runs as a daemon thread and also as the TextureView's surface listener. The listener callbacks
 * come on the UI thread and publish the surface and its size through volatile fields; the loop in
 * run reads those fields, moves each live drop and paints it. The drops come from the callback,
 * which also receives the end of the rain. Clearing running, either here or from the controller on
 * a catch, stops the loop after its current frame.
 */
package app.ui.rain.view;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;

import com.cy.androidacts.a.R;

import game.rain.model.bean.RainDrop;

/**
 * Draws the falling red packets on the rain's surface about 60 times a second, once the surface
 * is there, until all of them are caught or past the bottom.
 */
public class RainRenderThread extends Thread implements TextureView.SurfaceTextureListener {
    /**
     * Drop edge in dp; the touch listener uses the same value for its hit box, so both must change
     * together.
     */
    public static final int DROP_DP = 48;

    public RainRenderCallback callback;
    public volatile boolean running = true;
    private final Bitmap packet;
    private final int count;
    private final int dropSize;
    private volatile Surface surface;
    private volatile int width;
    private volatile int height;

    public RainRenderThread(Resources resources, int count) {
        this.packet = BitmapFactory.decodeResource(resources, R.drawable.red_package);
        this.count = count;
        // Converted to pixels once, e.g. 48 dp at density 3 gives 144 px.
        this.dropSize = (int) (DROP_DP * resources.getDisplayMetrics().density);
        setDaemon(true);
    }

    @Override
    public void run() {
        while (running) {
            Surface target = surface;
            if (target != null) {
                Canvas canvas = target.lockCanvas(null);
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                int gone = 0;
                for (RainDrop drop : callback.drops()) {
                    // Positions are fractions of the view, so a y above 1 means past the bottom
                    // edge; such drops and caught ones count towards the end but are not moved.
                    if (drop.caught || drop.y > 1) {
                        gone++;
                        continue;
                    }
                    drop.y += drop.speed;
                    int left = (int) (drop.x * width);
                    int top = (int) (drop.y * height);
                    canvas.drawBitmap(packet, null, new Rect(left, top, left + dropSize, top + dropSize), null);
                }
                target.unlockCanvasAndPost(canvas);
                // The rain ends only when all count drops are gone, counted afresh each frame.
                if (gone == count) {
                    running = false;
                    callback.onRainEnd();
                }
            }
            try {
                Thread.sleep(16);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        this.width = width;
        this.height = height;
        surface = new Surface(texture);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        running = false;
        surface = null;
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
