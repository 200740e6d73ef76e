/*
 * Redraws the guide dialog's task list when run. It does nothing if the dialog's adapter has not
 * been set yet.
 */
package app.ads;

import com.drabelix.activity.WithdrawGuideDialog;

public class AdapterRefreshTask implements Runnable {

    public final WithdrawGuideDialog.GuideTaskListener holder;

    public AdapterRefreshTask(WithdrawGuideDialog.GuideTaskListener holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        if (this.holder.dialog.adapter != null)
            this.holder.dialog.adapter.notifyDataSetChanged();
    }
}
