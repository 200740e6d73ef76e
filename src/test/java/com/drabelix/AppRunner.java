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

    /** Launches what the screen in front started and returns results, then saves the screen. */
    private void settle() throws Exception {
        for (boolean changed = true; changed; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            changed = false;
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
            if (changed && screens.peek() != front) {
                save(screens.peek());
            }
        }
    }

    private void save(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        int height = activity.getResources().getDisplayMetrics().heightPixels;
        for (int pass = 0; pass < 2; pass++) {
            root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, width, height);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens", ++shots + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen " + shots + ": " + activity.getClass().getSimpleName() + " -> " + file);
    }
}
