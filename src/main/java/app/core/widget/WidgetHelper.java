/*
 * Asks every placed WalkWidget instance to redraw by sending the standard app-widget update
 * broadcast with their ids; when none is placed, nothing is sent.
 */
package app.core.widget;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.drabelix.widget.WalkWidget;

/**
 * Refreshes the home-screen widgets with the latest user status.
 */
public class WidgetHelper {
    public static void update(Context context) {
        int[] ids = AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context, WalkWidget.class));
        if (ids.length > 0) {
            Intent intent = new Intent(context, WalkWidget.class);
            intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
            // The ids extra tells the widget provider which instances to refresh.
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
            context.sendBroadcast(intent);
        }
    }
}
