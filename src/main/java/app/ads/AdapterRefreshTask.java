package app.ads;

import com.drabelix.activity.GuideDialogHolder;

public class AdapterRefreshTask implements Runnable {

    public final GuideDialogHolder holder;

    public AdapterRefreshTask(GuideDialogHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        // The dialog's adapter can be null, and then the refresh is skipped.
        if (this.holder.dialog.adapter != null)
            this.holder.dialog.adapter.notifyDataSetChanged();
    }
}
