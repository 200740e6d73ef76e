/*
 * A loading dialog with a spinning icon that, once shown, stays on screen for at least 500 ms so a
 * quick result does not make it flash. showRunnable and dismissRunnable run on the dialog's
 * handler; closed is one-way, so after requestDismiss any pending or later showRunnable does
 * nothing.
 */
package app.ad.reward;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.cy.androidacts.a.R;

public class LoadingDialog extends AlertDialog {
    /**
     * Wall-clock time of the last show, or -1 when not shown or already dismissed through
     * dismissRunnable.
     */
    public long lastShowTime = -1;
    public boolean dismissPosted = false;
    public boolean showPosted = false;
    public Context context;
    public TextView messageView;
    /**
     * Set once by requestDismiss and never reset, so the dialog cannot reappear through
     * showRunnable.
     */
    public boolean closed = false;
    public Handler handler = new Handler();
    public final Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            dismissPosted = false;
            lastShowTime = -1;
            LoadingDialog.this.dismiss();
        }
    };
    public final Runnable showRunnable = new Runnable() {
        @Override
        public void run() {
            showPosted = false;
            if (!closed) {
                lastShowTime = System.currentTimeMillis();
                // Showing needs an Activity that is not finishing; with any other Context the time
                // is recorded but nothing appears.
                if (context instanceof Activity && !((Activity) context).isFinishing()) {
                    LoadingDialog.this.show();
                }
            }
        }
    };

    public LoadingDialog(@NonNull Context context) {
        super(context, R.style.dialogNoBg);
        // A null context leaves context and messageView null and no content view set.
        if (context == null) {
            return;
        }
        this.context = context;
        View view = LayoutInflater.from(getContext()).inflate(R.layout.ad_dialog_gold_loading, null);
        ImageView loadingView = view.findViewById(R.id.loading_iv);
        messageView = view.findViewById(R.id.tv_message);
        loadingView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.anim_rotate));
        setView(view);
    }

    public void requestDismiss() {
        if (closed) {
            return;
        }
        closed = true;
        handler.removeCallbacks(showRunnable);//防止已经调用过show，但是还没有真正执行show方法
        showPosted = false;
        long currentTime = System.currentTimeMillis();
        // Example: shown at t=1000, dismiss requested at t=1200, so 200 ms have passed and dismiss
        // is posted for 300 ms later, keeping the dialog up for 500 ms in total.
        if (currentTime - lastShowTime < 500 && lastShowTime != -1) {
            if (!dismissPosted) {
                handler.postDelayed(dismissRunnable, 500 - (currentTime - lastShowTime));
                dismissPosted = true;
            }
        } else {
            // Any exception from dismiss is swallowed.
            try {
                dismiss();
            } catch (Exception ignore) {
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops pending tasks so they do not run after the dialog leaves its window.
        handler.removeCallbacks(dismissRunnable);
        handler.removeCallbacks(showRunnable);
    }

}
