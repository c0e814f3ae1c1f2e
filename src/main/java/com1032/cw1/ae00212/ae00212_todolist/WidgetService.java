package com1032.cw1.ae00212.ae00212_todolist;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.widget.RemoteViewsService;

public class WidgetService  extends RemoteViewsService {

    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        // gets the widget id piece out the intent
        int widgetID = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        // returns a new adapter constructed with the current context
        return new WidgetListAdapter(this.getApplicationContext(), intent);
    }
}
