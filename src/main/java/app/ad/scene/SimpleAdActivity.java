/*
 * Minimal activity that only reports itself under only_key on creation; unlike AdBaseActivity it
 * loads no ad and leaves back handling as it is.
 */
package app.ad.scene;

import android.app.Activity;
import android.os.Bundle;

import app.core.util.ActivityKeyReporter;

public class SimpleAdActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityKeyReporter.report(this, "only_key");
    }


}
