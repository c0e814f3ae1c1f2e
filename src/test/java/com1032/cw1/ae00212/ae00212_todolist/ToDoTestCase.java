package com1032.cw1.ae00212.ae00212_todolist;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.TimePicker;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Helpers shared by the tests: storage.txt, the main screen's rows and the new to-do screen. */
public abstract class ToDoTestCase {

    protected Context context() {
        return RuntimeEnvironment.getApplication();
    }

    protected static ToDoObject toDo(String title, int color, boolean urgent, boolean done) {
        ToDoObject t = new ToDoObject(title, title + " content");
        t.setColor(color);
        t.setUrgent(urgent);
        t.setDone(done);
        return t;
    }

    /** A due time of 17 December 2026 at 9:05, stored as the app stores it (month zero based). */
    protected static ToDoObject withTime(ToDoObject t) {
        t.setDay(17);
        t.setMonth(11);
        t.setYear(2026);
        t.setHour(9);
        t.setMin(5);
        t.setTimeSet(true);
        return t;
    }

    protected void store(ToDoObject... toDos) throws Exception {
        try (ObjectOutputStream out = new ObjectOutputStream(context().openFileOutput("storage.txt", Context.MODE_PRIVATE))) {
            out.writeObject(new ArrayList<>(Arrays.asList(toDos)));
        }
    }

    @SuppressWarnings("unchecked")
    protected ArrayList<ToDoObject> stored() throws Exception {
        try (ObjectInputStream in = new ObjectInputStream(context().openFileInput("storage.txt"))) {
            return (ArrayList<ToDoObject>) in.readObject();
        }
    }

    protected static List<String> titles(List<ToDoObject> toDos) {
        List<String> titles = new ArrayList<>();
        for (ToDoObject t : toDos) {
            titles.add(t.getTitle());
        }
        return titles;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static ListView listView(Activity main) {
        idle();
        return (ListView) main.findViewById(R.id.listView);
    }

    protected static View row(Activity main, int position) {
        return listView(main).getChildAt(position);
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The titles the main screen's rows show, top to bottom. */
    protected static List<String> rowTitles(Activity main) {
        ListView listView = listView(main);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < listView.getChildCount(); i++) {
            titles.add(text(listView.getChildAt(i), R.id.title));
        }
        return titles;
    }

    /** Long-presses a row and picks an item of its popup menu. */
    protected static void popup(MainActivity main, int position, int item) {
        ListView listView = listView(main);
        listView.getOnItemLongClickListener().onItemLongClick(listView, row(main, position), position, position);
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        MenuItem menuItem = popup.getMenu().findItem(item);
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(menuItem);
        idle();
    }

    /** Opens a new to-do screen from the fab, as the user taps it. */
    protected static ActivityController<newToDo> openNewToDo(MainActivity main) {
        main.findViewById(R.id.fab).performClick();
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        return Robolectric.buildActivity(newToDo.class, started.intent).setup();
    }

    /**
     * Fills in the new to-do screen: title, content, the date dialog moved to 17 December 2026,
     * the time dialog confirmed as it shows. Returns the hour and minute that dialog showed.
     */
    protected static int[] fillIn(newToDo screen, String title, int colourButton) {
        ((EditText) screen.findViewById(R.id.newTitle)).setText(title);
        ((EditText) screen.findViewById(R.id.newContent)).setText(title + " content");
        screen.findViewById(colourButton).performClick();
        screen.findViewById(R.id.setDate).performClick();
        Dialog dateDialog = ShadowDialog.getLatestDialog();
        ((DatePicker) dateDialog.findViewById(R.id.datePicker1)).updateDate(2026, 11, 17);
        dateDialog.findViewById(R.id.okDate).performClick();
        Dialog timeDialog = ShadowDialog.getLatestDialog();
        TimePicker timePicker = (TimePicker) timeDialog.findViewById(R.id.timePicker);
        int[] shown = {timePicker.getCurrentHour(), timePicker.getCurrentMinute()};
        timeDialog.findViewById(R.id.okTime).performClick();
        return shown;
    }

    /** Presses Save and hands the result back to the main screen, as the system does. */
    protected static void save(MainActivity main, Activity screen, int saveButton) {
        screen.findViewById(saveButton).performClick();
        ShadowActivity shadow = shadowOf(screen);
        shadowOf(main).receiveResult(screen.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
    }

    /** Adds a to-do with a date and time through the new to-do screen, from the fab to Save. */
    protected static void addThroughNewToDo(MainActivity main, String title, int colourButton) {
        newToDo screen = openNewToDo(main).get();
        fillIn(screen, title, colourButton);
        save(main, screen, R.id.button);
    }

    protected static String formatTime(int hour, int min) {
        return hour + ":" + (min < 10 ? "0" + min : String.valueOf(min));
    }
}
