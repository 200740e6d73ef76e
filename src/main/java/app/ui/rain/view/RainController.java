package app.ui.rain.view;

import android.app.Activity;
import android.content.Intent;
import android.view.TextureView;

import com.drabelix.activity.RainRedPacOpen;

import java.util.List;

import game.rain.model.bean.RainDrop;

/**
 * Runs one red-packet rain in its activity: the drops, the view they fall in and the thread that
 * draws them. A caught drop ends the rain and opens the red packet.
 */
public class RainController {
    /** Told of the rain's course; the rain needs nothing from it. */
    public interface RainListener {
    }

    public final Activity activity;
    public boolean started;
    public RainListener rainListener;
    public TextureView textureView;
    public RainRenderThread renderThread;
    public List<RainDrop> drops;

    public RainController(Activity activity) {
        this.activity = activity;
    }

    public void onCaught(RainDrop drop) {
        drop.caught = true;
        renderThread.running = false;
        activity.startActivity(new Intent(activity, RainRedPacOpen.class));
        activity.finish();
    }
}
