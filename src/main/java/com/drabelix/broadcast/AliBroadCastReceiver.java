package com.drabelix.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.drabelix.scenes.apkInstallOpen;

/**
 * Package broadcasts: a newly installed app (not an update) opens the installed prompt.
 */
public class AliBroadCastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction()) && !intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
            context.startActivity(new Intent(context, apkInstallOpen.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
