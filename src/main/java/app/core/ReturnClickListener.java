package app.core;

import android.view.View;

import com.drabelix.LauncherActivity;

/**
 * The splash ad's skip button: goes on to the home screen.
 */
public class ReturnClickListener implements View.OnClickListener {
    private final LauncherActivity activity;

    public ReturnClickListener(LauncherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        LauncherActivity.navigateToMain(activity);
    }
}
