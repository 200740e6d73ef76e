/*
 * onCreate checks the rain setting first. Only when it is on does it set the layout, build the
 * RainController and post RainStartRunnable to rain_wrapper, so the start runs after that view is
 * attached. onDestroy clears the render thread's running flag.
 */
package com.drabelix.scenes;

import android.os.Bundle;

import com.cy.androidacts.a.R;

import app.ad.scene.AdBaseActivity;
import app.ad.scene.RainStartRunnable;
import app.core.util.AdConfig;
import app.ui.rain.view.RainController;

/**
 * 红包雨: red packets rain over the screen; catching one opens it. The earn setting "rain" turns
 * the scene off.
 */
public class MIddleUserDialog extends AdBaseActivity {
    public RainController rainController;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!AdConfig.instance.getBoolean("rain", true)) {
            finish();
            return;
        }
        backAllowed = true;
        setContentView(R.layout.middle_user_dialog);
        rainController = new RainController(this);
        findViewById(R.id.rain_wrapper).post(new RainStartRunnable(this));
    }

    @Override
    public void onDestroy() {
        // Both checks cover the early finish in onCreate, which leaves rainController null.
        if (rainController != null && rainController.renderThread != null) {
            rainController.renderThread.running = false;
        }
        super.onDestroy();
    }
}
