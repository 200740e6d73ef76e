/*
 * Sends system broadcasts to the Robolectric application and checks what its receivers start. A
 * power connection must start MainWorkService, which runs after a start command and stops on
 * destroy. A package install must open apkInstallOpen, but only when it isn't an update.
 */
package app.broadcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.drabelix.scenes.apkInstallOpen;
import com.oz.trigger.ali.work.MainWorkService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Idling the main looper delivers the broadcast and runs the receivers; the result is the next
     * activity they started, or null if none.
     */
    private Intent broadcast(Intent intent) {
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void aPowerBroadcastAfterStartKeepsTheWorkServiceRunning() {
        broadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(MainWorkService.class.getName(), start.getComponent().getClassName());

        // Robolectric runs create and one start command with flags 0 and start id 1 on a service
        // built from the intent the receiver sent.
        ServiceController<MainWorkService> controller = Robolectric.buildService(MainWorkService.class, start).create().startCommand(0, 1);
        assertTrue(controller.get().isRunning());
        controller.destroy();
        assertFalse(controller.get().isRunning());
    }

    @Test
    public void aNewlyInstalledAppOpensTheInstalledPromptAndAnUpdateDoesNot() {
        Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.other"));
        assertEquals(apkInstallOpen.class.getName(), broadcast(added).getComponent().getClassName());
        // The same intent with EXTRA_REPLACING set, as an update sends it, must start no activity.
        assertNull(broadcast(new Intent(added).putExtra(Intent.EXTRA_REPLACING, true)));
    }
}
