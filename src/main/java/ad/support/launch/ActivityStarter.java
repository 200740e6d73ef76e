/*
 * Starts an Activity from the given context with the given intent.
 */
package ad.support.launch;

import android.content.Context;
import android.content.Intent;

public class ActivityStarter {
    public static void start(Context context, Intent intent) {
        context.startActivity(intent);
    }
}
