/*
 * Rain listener that only holds the dialog it was built for; it overrides no RainListener
 * callbacks.
 */
package app.ad.scene;

import com.drabelix.scenes.MIddleUserDialog;

import app.ui.rain.view.RainController;

public class RainAnimListener implements RainController.RainListener {
    public final MIddleUserDialog dialog;

    public RainAnimListener(MIddleUserDialog dialog) {
        this.dialog = dialog;
    }
}
