package vendor;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * Shared by the ad SDK stand-ins in stubs/ (Baidu, Pangle, the Pangle mediation SDK, Kuaishou,
 * Tencent GDT): none of them reaches a network. An SDK answers through its own callbacks on the
 * main thread, as the real ones do, and an ad is a plain labelled view. Each ad carries the price
 * set here for its placement id, and keeps the price that a bidding result sets on it.
 */
public class StandInAd {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /** The price (eCPM, in cents) that the ads of each placement id carry; a placement not here: 0. */
    public static final Map<String, Integer> PRICES = new HashMap<>();

    public int ecpm;

    public static int priceOf(Object placementId) {
        Integer price = PRICES.get(String.valueOf(placementId));
        return price == null ? 0 : price;
    }

    /** The ad, carrying its placement's price. */
    public static <T extends StandInAd> T priced(T ad, Object placementId) {
        ad.ecpm = priceOf(placementId);
        return ad;
    }

    /** Runs the callbacks in order on the main thread, after the caller's own call returns. */
    public static void post(final Runnable... steps) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                for (Runnable step : steps) {
                    step.run();
                }
            }
        });
    }

    /** Runs the callbacks once the view is on screen: at once if it already is. */
    public static void whenShown(final View view, final Runnable... steps) {
        if (view.isAttachedToWindow()) {
            post(steps);
            return;
        }
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                view.removeOnAttachStateChangeListener(this);
                post(steps);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public static View view(Context context) {
        TextView view = new TextView(context);
        view.setText("广告");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.DKGRAY);
        view.setMinHeight(200);
        return view;
    }

    public int getECPM() {
        return ecpm;
    }

    public String getECPMLevel() {
        return String.valueOf(ecpm);
    }
}
