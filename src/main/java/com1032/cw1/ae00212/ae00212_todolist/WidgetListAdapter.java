package com1032.cw1.ae00212.ae00212_todolist;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Supplies rows to the widget's collection view from the stored list, read again on every data change.
 */
public class WidgetListAdapter implements RemoteViewsService.RemoteViewsFactory{

    // variables to hold the context and widgets id
    private Context context;
    private int widgetID;
    private ArrayList<ToDoObject> toDos = new ArrayList<>();

    // the remote view adapter constructor
    public WidgetListAdapter (Context nc, Intent intent) {

        // The context is the containers running app
        context = nc;
        // gets the id of the widget it is bound to so it knows which to use
        widgetID = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);

        // reads the stored list
        onDataSetChanged();

    }

    @Override
    public void onCreate() {

    }

    // Method which is called when the a notify datachanged is called
    @Override
    public void onDataSetChanged() {
        // Re-reads storage, so rows show the list as the app last saved it.
        Log.v("dataSetChanged", "WIdgetListAdapter");

        // Try opening an array list of to do items from file storage
        // using object serialisation
        try {
            FileInputStream dataIn = context.openFileInput("storage.txt");
            ObjectInputStream objectStreamIn = new ObjectInputStream(dataIn);
            // intialise a new array list of todo objects
            ArrayList<ToDoObject> tempArray = new ArrayList<>();
            // nab the array read and cast it to make sure its an arraylist of todo objects
            tempArray = (ArrayList<ToDoObject>) objectStreamIn.readObject();
            // checks to make the array isnt null or unset
            if (tempArray != null) {
                toDos = tempArray;
                // close the object io stream
                objectStreamIn.close();
            }
            // since all the read functions etc throw exceptions catch them
        } catch(Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onDestroy() {

    }

    @Override
    public int getCount() {
        // return number of items found in the array
        return toDos.size();
    }

    @Override
    public RemoteViews getViewAt(final int position) {
        // pass in the context and layout file for the widget
        // essentially same as view inflatere here
        RemoteViews remoteView = new RemoteViews(context.getPackageName(), R.layout.widget_list_item);
        // The list is re-sorted on every row request. position refers to the sorted order.
        sortList();
        final ToDoObject t = toDos.get(position);

        // call to set the text in the titleWidget and Contentwidget
        remoteView.setTextViewText(R.id.titleWidget, t.getTitle());
        remoteView.setTextViewText(R.id.contentWidget, t.getContent());

        if (t.isDone()) {
            // setInt calls the named view method through RemoteViews. The value replaces all paint
            // flags, so strike-through here drops the anti-alias flag.
            remoteView.setInt(R.id.titleWidget, "setPaintFlags", Paint.STRIKE_THRU_TEXT_FLAG);
            remoteView.setInt(R.id.contentWidget, "setPaintFlags", Paint.STRIKE_THRU_TEXT_FLAG);
            remoteView.setInt(R.id.timeViewWidget, "setPaintFlags", Paint.STRIKE_THRU_TEXT_FLAG);
        } else if (t.isDone() == false) {
            remoteView.setInt(R.id.titleWidget, "setPaintFlags", Paint.ANTI_ALIAS_FLAG);
            remoteView.setInt(R.id.contentWidget, "setPaintFlags", Paint.ANTI_ALIAS_FLAG);
            remoteView.setInt(R.id.timeViewWidget, "setPaintFlags", Paint.ANTI_ALIAS_FLAG);
        }

        // gets colour for item and changes the background accordingly
        int color = t.getColor();
        if (color == 0) {
            // A colour resource is passed as the background resource. Codes outside 0 to 5 use
            // white.
            remoteView.setInt(R.id.widgetItem, "setBackgroundResource", R.color.lightBlueFull);
        } else if (color == 1) {
            remoteView.setInt(R.id.widgetItem, "setBackgroundResource", R.color.GreenFull);
        } else if (color == 2) {
            remoteView.setInt(R.id.widgetItem, "setBackgroundResource", R.color.Yellowfull);
        } else if (color == 3) {
            remoteView.setInt(R.id.widgetItem, "setBackgroundResource", R.color.OrangeFull);
        } else if (color == 4) {
            remoteView.setInt(R.id.widgetItem, "setBackgroundResource", R.color.PurpleFull);
        } else if (color == 5) {
            remoteView.setInt(R.id.widgetItem, "setBackgroundResource", R.color.FullRed);
        } else {
            remoteView.setInt(R.id.widgetItem, "setBackgroundResource", R.color.white);
        }

        // if time is set on the to do item add to the item
        if(t.isTimeSet()) {
            String formatMin;
            // Minutes under 10 are zero-padded, so 5 shows as "05".
            if (t.getMin() < 10) {
                formatMin = "0" + String.valueOf(t.getMin());
            } else {
                formatMin = String.valueOf(t.getMin());
            }
            remoteView.setTextViewText(R.id.timeViewWidget, t.getDay() + "/" + (t.getMonth() + 1) + "/" + t.getYear() + " At: " + t.getHour() + ":" + formatMin);
        } else {
            // A null text shows nothing for items without a due time.
            remoteView.setTextViewText(R.id.timeViewWidget, null);

        }

        return remoteView;
    }

    @Override
    public RemoteViews getLoadingView() {
        // Returning null lets the host use its default loading view.
        return null;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, which change when the list is re-sorted, so hasStableIds reports
        // false.
        return position;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Both sorts are stable. This gives not-done before done, and urgent first within each group.
     */
    public void sortList() {
        Collections.sort(toDos, new Comparator<ToDoObject>() {
            @Override
            public int compare(ToDoObject o1, ToDoObject o2) {
                // compare the 2 objects urgency so urgent items are ordered first
                return Boolean.compare(o2.isUrgent(), o1.isUrgent());
                // Results of comapre
                // if urgent state on obj1 is true and obj2 is false then 1
                // if obj1 is false and obj2 is true then -1
                // if the same 0
            }
        });
        Collections.sort(toDos, new Comparator<ToDoObject>() {
            @Override
            public int compare(ToDoObject o1, ToDoObject o2) {
                return Boolean.compare(o1.isDone(), o2.isDone());
                // Results of comapre
                // if done state on obj1 is true and obj2 is false then 1
                // if obj1 is false and obj2 is true then -1
                // if the same 0
            }
        });
    }
}
