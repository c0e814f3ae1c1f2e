/*
 * Places a widget through AppWidgetManager's shadow and asks WidgetService directly for the row
 * factory the widget would use. Each row is rendered by applying its RemoteViews into a
 * FrameLayout, then read like an app view. A to-do added in the app must appear once the factory
 * is told its data changed, and a missing storage.txt must give no rows.
 */
package com1032.cw1.ae00212.ae00212_todolist;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 10: the home screen widget's rows, and a change made in the app reaching them. */
@RunWith(RobolectricTestRunner.class)
public class WidgetTest extends ToDoTestCase {

    @Test
    public void placedWidgetListsTheToDosAndFollowsTheApp() throws Exception {
        // Done is stored before Urgent, yet Urgent is expected as row 0, so the widget sorts like
        // the main screen.
        store(toDo("Done", 0, false, true), withTime(toDo("Urgent", 5, true, false)));
        RemoteViewsService.RemoteViewsFactory rows = placeWidget();

        assertEquals(2, rows.getCount());
        // apply inflates the RemoteViews into real views so their text and paint flags can be
        // read.
        View urgent = rows.getViewAt(0).apply(context(), new FrameLayout(context()));
        assertEquals("Urgent", text(urgent, R.id.titleWidget));
        assertEquals("17/12/2026 At: 9:05", text(urgent, R.id.timeViewWidget));
        View done = rows.getViewAt(1).apply(context(), new FrameLayout(context()));
        assertTrue((((TextView) done.findViewById(R.id.titleWidget)).getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        addThroughNewToDo(main, "Added", R.id.checkBoxYellow);
        // MainActivity.updateWidget has told the widget its data changed; the host asks the adapter again
        rows.onDataSetChanged();
        // The count comes from the file, which now holds the added to-do.
        assertEquals(3, rows.getCount());
        // The yellow, non-urgent Added sits between Urgent and Done.
        assertEquals("Added", text(rows.getViewAt(1).apply(context(), new FrameLayout(context())), R.id.titleWidget));
    }

    @Test
    public void widgetPlacedBeforeTheAppHasSavedAnythingShowsNoRows() {
        // Nothing was stored first, so no storage.txt exists and the factory must report 0 rows.
        assertEquals(0, placeWidget().getCount());
    }

    private RemoteViewsService.RemoteViewsFactory placeWidget() {
        // createWidget returns the new widget's id, which the service intent carries as
        // EXTRA_APPWIDGET_ID.
        int widgetId = shadowOf(AppWidgetManager.getInstance(context())).createWidget(MyWidget.class, R.layout.my_widget);
        Intent intent = new Intent(context(), WidgetService.class).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        // setupService creates the service, and onGetViewFactory is called with the intent
        // MyWidget would pass.
        return Robolectric.setupService(WidgetService.class).onGetViewFactory(intent);
    }
}
