package app.core;

import android.app.Activity;
import android.view.View;

import com.drabelix.LauncherActivity;

/**
 * The skip button put on a full-screen splash video: closes the video and goes on to the home
 * screen.
 */
public class SkipClickListener implements View.OnClickListener {
    private final LauncherActivity activity;
    private final Activity adActivity;

    public SkipClickListener(LauncherActivity activity, Activity adActivity) {
        this.activity = activity;
        this.adActivity = adActivity;
    }

    @Override
    public void onClick(View v) {
        adActivity.finish();
        LauncherActivity.navigateToMain(activity);
    }
}
