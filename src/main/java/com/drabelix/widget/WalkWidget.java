/*
 * onEnabled and onDisabled store in AdConfig, as the boolean widget_enable, whether any widget
 * instance exists. onUpdate builds one RemoteViews with the balance from the key user_m and a tap
 * intent, then applies the same views to every id passed in.
 */
package com.drabelix.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.widget.RemoteViews;

import com.cy.androidacts.a.R;

import app.core.util.AdConfig;

/**
 * The home-screen widget: the user's red-packet balance; a tap opens the app.
 */
public class WalkWidget extends AppWidgetProvider {

    @Override
    public void onEnabled(Context context) {
        AdConfig.instance.putBoolean("widget_enable", true);
    }

    @Override
    public void onDisabled(Context context) {
        AdConfig.instance.putBoolean("widget_enable", false);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager manager, int[] appWidgetIds) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.walk_widget);
        views.setTextViewText(R.id.widget_money, "红包余额 " + AdConfig.instance.getString("user_m") + "元");
        // The PendingIntent is immutable, so receivers cannot fill in its fields; request code 0
        // is shared by all instances.
        views.setOnClickPendingIntent(R.id.widget_money, PendingIntent.getActivity(context, 0,
                context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()), PendingIntent.FLAG_IMMUTABLE));
        manager.updateAppWidget(appWidgetIds, views);
    }
}
