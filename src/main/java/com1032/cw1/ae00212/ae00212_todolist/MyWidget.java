package com1032.cw1.ae00212.ae00212_todolist;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.RemoteViews;

/**
 * The home screen widget: a list of the todos, whose rows come from WidgetService
 */
public class MyWidget extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        for (int id : appWidgetIds) {
            // the service hands out a WidgetListAdapter for this widget id
            Intent intent = new Intent(context, WidgetService.class);
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
            // the data keeps the intents of different widget ids apart
            intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));

            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.my_widget);
            views.setRemoteAdapter(R.id.widgetList, intent);
            appWidgetManager.updateAppWidget(id, views);
        }
        // makes each list ask its adapter for the stored todos again
        appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetIds, R.id.widgetList);
    }
}
