package com1032.cw1.ae00212.ae00212_todolist;

import android.content.Intent;
import android.widget.RemoteViewsService;

public class WidgetService  extends RemoteViewsService {

    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        // returns a new adapter constructed with the current context
        return new WidgetListAdapter(this.getApplicationContext(), intent);
    }
}
