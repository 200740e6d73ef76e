package com.drabelix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;

import backend.StandInRule;

/**
 * The start command (README): runs the app as Android would, against the backend stand-in. The
 * launcher comes first; each Activity a screen starts is launched in front, and a finished one
 * hands its result back to the one that asked for it. -Dtaps=id,id,... taps those views, in order,
 * on the screen in front. Each screen reached is saved as target/screens/N.png, one line each.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRunner {
    @Rule
    public StandInRule standIn = new StandInRule();

    private final Deque<Activity> screens = new ArrayDeque<>();
    private final Deque<ShadowActivity.IntentForResult> requests = new ArrayDeque<>();
    private int shots;

    @Test
    public void run() throws Exception {
        new File("target/screens").mkdirs();
        screens.push(Robolectric.buildActivity(LauncherActivity.class).setup().get());
        save(screens.peek());
        settle();
        String taps = System.getProperty("taps", "");
        for (String id : taps.isEmpty() ? new String[0] : taps.split(",")) {
            Activity front = screens.peek();
            View view = front.findViewById(front.getResources().getIdentifier(id.trim(), "id", front.getPackageName()));
            if (view == null) {
                System.out.println("no view " + id + " on " + front.getClass().getSimpleName());
                continue;
            }
            view.performClick();
            settle();
        }
    }

    /**
     * Launches what the screen in front started and returns results, then saves the screen; ends
     * once the screen in front has stayed the same for a second, while the app's work off the main
     * thread (its requests, the question DB fill) finishes and the frames lay the screen out.
     */
    private void settle() throws Exception {
        for (int quiet = 0; quiet < 10; quiet++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(100);
            boolean changed = false;
            Activity front = screens.peek();
            ShadowActivity.IntentForResult started = shadowOf(front).getNextStartedActivityForResult();
            if (started != null && started.intent.getComponent() != null) {
                Class<?> type = Class.forName(started.intent.getComponent().getClassName());
                screens.push((Activity) Robolectric.buildActivity(type.asSubclass(Activity.class), started.intent).setup().get());
                requests.push(started);
                changed = true;
            } else if (started != null) {
                changed = true;
            } else if (front.isFinishing() && screens.size() > 1) {
                screens.pop();
                ShadowActivity.IntentForResult request = requests.pop();
                if (request.requestCode >= 0) {
                    shadowOf(screens.peek()).receiveResult(request.intent, shadowOf(front).getResultCode(), shadowOf(front).getResultIntent());
                }
                changed = true;
            }
            if (changed) {
                quiet = -1;
                if (screens.peek() != front) {
                    save(screens.peek());
                }
            }
        }
    }

    private void save(Activity activity) throws Exception {
        // A frame lays the new screen out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens", ++shots + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen " + shots + ": " + activity.getClass().getSimpleName() + " -> " + file);
    }
}
