/*
 * Reaches the new to-do, view and edit screens from the main screen and checks what each shows and
 * saves. Screens started for a result are built from the intent the main screen recorded, and
 * their result is passed back through save. The tests check the list, the file and the alarm that
 * AlarmManager's shadow holds. Alarm times are compared in whole minutes because at fills seconds
 * from the clock.
 */
package com1032.cw1.ae00212.ae00212_todolist;

import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TimePicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 2 to 4: the new to-do, view and edit screens, reached from the main screen. */
@RunWith(RobolectricTestRunner.class)
public class ToDoScreensTest extends ToDoTestCase {

    private ShadowAlarmManager.ScheduledAlarm nextAlarm() {
        // Returns the next scheduled alarm; with one to-do saved, that is its reminder.
        return shadowOf((AlarmManager) context().getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
    }

    /**
     * Calendar.set leaves seconds and milliseconds at the current time, so the result is only
     * exact to the minute. The month is zero based: 11 is December.
     */
    private static long at(int year, int month, int day, int hour, int min) {
        Calendar cal = Calendar.getInstance();
        cal.set(year, month, day, hour, min);
        return cal.getTimeInMillis();
    }

    /** Long-presses a row and picks Edit, then opens the edit screen it asks for. */
    private static EditToDo edit(MainActivity main, int position) {
        popup(main, position, R.id.edit);
        // The Edit choice is expected to start EditToDo for a result, and that screen is built
        // from the recorded intent.
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        return Robolectric.buildActivity(EditToDo.class, started.intent).setup().get();
    }

    @Test
    public void addSavesShowsAndArmsTheReminder() throws Exception {
        store(toDo("Old", 0, false, false));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.action_add);
        // This takes the intent started by the menu item from the queue, so openNewToDo on the
        // next line gets the one the fab starts.
        assertEquals(newToDo.class.getName(), shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());

        newToDo screen = openNewToDo(main).get();
        int[] time = fillIn(screen, "New", R.id.checkBoxGreen);
        screen.findViewById(R.id.urgantBox).performClick();
        assertEquals("Date selected: 17/12/2026 \n At time: " + formatTime(time[0], time[1]),
                text(screen.findViewById(android.R.id.content), R.id.showDateText));
        save(main, screen, R.id.button);

        // New is shown first even though it was added after Old, because it is urgent.
        assertEquals(Arrays.asList("New", "Old"), rowTitles(main));
        assertEquals("17/12/2026 At: " + formatTime(time[0], time[1]), text(row(main, 0), R.id.timeView));
        // In the file New is second, after Old, while the screen shows it first, so the file is
        // not in display order here.
        ToDoObject saved = stored().get(1);
        assertEquals("New content", saved.getContent());
        assertEquals(5, saved.getColor());
        assertTrue(saved.isUrgent());
        // Dividing both times by 60000 compares whole minutes, since at keeps the current seconds.
        assertEquals(at(2026, 11, 17, time[0], time[1]) / 60000, nextAlarm().triggerAtTime / 60000);
    }

    @Test
    public void tapShowsTheToDoFullScreenInItsColourAndUpReturns() throws Exception {
        store(toDo("Other", 0, false, false), withTime(toDo("Green", 1, false, false)));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ListView listView = listView(controller.get());
        // Clicks row 1 with position 1 and id 1, which is the green to-do with a time.
        listView.performItemClick(row(controller.get(), 1), 1, 1);
        Intent started = shadowOf(controller.get()).getNextStartedActivity();
        controller.pause();

        ToDoView view = Robolectric.buildActivity(ToDoView.class, started).setup().get();
        assertEquals("Green", text(view.findViewById(android.R.id.content), R.id.singleItemViewTitle));
        assertEquals("Due: 17/12/2026 At: 9:05", text(view.findViewById(android.R.id.content), R.id.singletimeView));
        // Colour code 1 is expected to paint the whole window in R.color.GreenFull.
        assertEquals(view.getResources().getColor(R.color.GreenFull),
                ((ColorDrawable) view.getWindow().getDecorView().getBackground()).getColor());

        // The Up arrow is expected to start MainActivity and finish this screen.
        shadowOf(view).clickMenuItem(android.R.id.home);
        assertEquals(MainActivity.class.getName(), shadowOf(view).getNextStartedActivity().getComponent().getClassName());
        assertTrue(view.isFinishing());
    }

    @Test
    public void editIsPrefilledSavedInPlaceAndRearmed() throws Exception {
        store(withTime(toDo("First", 0, false, false)), toDo("Second", 1, false, false));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        EditToDo screen = edit(main, 0);
        EditText title = (EditText) screen.findViewById(R.id.editTitle);
        assertEquals("First", title.getText().toString());
        // The date label is filled in from the stored day, month plus one, year, hour and padded
        // minute.
        assertEquals("Date selected: 17/12/2026 \n At time: 9:05", text(screen.findViewById(android.R.id.content), R.id.showDateText));
        title.setText("Edited");
        // Purple is expected to store colour code 4.
        screen.findViewById(R.id.checkBoxPurple).performClick();
        save(main, screen, R.id.editButton);

        // The edited to-do keeps its place at the top instead of being added again.
        assertEquals(Arrays.asList("Edited", "Second"), rowTitles(main));
        assertEquals("17/12/2026 At: 9:05", text(row(main, 0), R.id.timeView));
        ToDoObject saved = stored().get(0);
        assertEquals(4, saved.getColor());
        ShadowAlarmManager.ScheduledAlarm alarm = nextAlarm();
        assertEquals(at(2026, 11, 17, 9, 5) / 60000, alarm.triggerAtTime / 60000);
        // The alarm's request code must equal the to-do's notificationID.
        assertEquals(saved.getNotificationID(), shadowOf(alarm.operation).getRequestCode());
    }

    @Test
    public void editDialogsLeftAsShownTakeTheShownDateAndTime() throws Exception {
        store(toDo("No time yet", 0, false, false));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        EditToDo screen = edit(main, 0);

        screen.findViewById(R.id.setDateEdit).performClick();
        Dialog dateDialog = ShadowDialog.getLatestDialog();
        DatePicker date = (DatePicker) dateDialog.findViewById(R.id.datePicker1);
        dateDialog.findViewById(R.id.okDate).performClick();
        Dialog timeDialog = ShadowDialog.getLatestDialog();
        TimePicker time = (TimePicker) timeDialog.findViewById(R.id.timePicker);
        timeDialog.findViewById(R.id.okTime).performClick();
        save(main, screen, R.id.editButton);

        // Builds the expected text from the pickers themselves, adding one to the zero-based
        // month.
        assertEquals(date.getDayOfMonth() + "/" + (date.getMonth() + 1) + "/" + date.getYear() + " At: "
                + formatTime(time.getCurrentHour(), time.getCurrentMinute()), text(row(main, 0), R.id.timeView));
    }
}
