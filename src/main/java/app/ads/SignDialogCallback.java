/*
 * When the task report finishes, asks the sign dialog to load its sign-in status again.
 */
package app.ads;

import com.drabelix.activity.SignAdDialog;

import app.core.request.ApiClient;

public class SignDialogCallback extends ApiClient.TaskReportListener {

    public final SignAdDialog dialog;

    public SignDialogCallback(SignAdDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onTaskDone() {
        dialog.loadSignStatus();
    }
}
