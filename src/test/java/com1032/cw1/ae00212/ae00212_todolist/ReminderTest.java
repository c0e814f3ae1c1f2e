/*
 * Adds a to-do with a date and time through the new to-do screen, then fires the alarm held by
 * AlarmManager's shadow and follows it to the service its receiver starts. One test builds
 * NotifyTimeService from that intent and checks the single notification it posts. The other ticks
 * the to-do done first and expects the receiver to start no service.
 */
package com1032.cw1.ae00212.ae00212_todolist;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Job 9: the alarm armed when a to-do with a time is saved leads to a notification. */
@RunWith(RobolectricTestRunner.class)
public class ReminderTest extends ToDoTestCase {

    /** Adds a to-do with a date and time through the new to-do screen. */
    private ActivityController<MainActivity> addWithTime(String title) {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        addThroughNewToDo(controller.get(), title, R.id.checkBoxBlue);
        return controller;
    }

    /** Fires the armed alarm and returns the service that the receiver started, if any. */
    private Intent fireAlarm() throws Exception {
        Application app = (Application) context();
        // Sending the alarm's PendingIntent delivers its broadcast now, as the system would at the
        // trigger time.
        shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm().operation.send();
        // Runs the main looper so the receiver handles the broadcast before the started service is
        // looked up.
        idle();
        // Gives null when the receiver started nothing, which doneToDoGetsNoNotification asserts.
        return shadowOf(app).getNextStartedService();
    }

    @Test
    public void firedAlarmNotifiesWithTitleAndContent() throws Exception {
        addWithTime("Call Bob");

        Intent service = fireAlarm();
        // The service is built from the receiver's intent, so any extras the receiver set reach
        // onStartCommand; flags are 0 and the start id is 1.
        Robolectric.buildService(NotifyTimeService.class, service).create().startCommand(0, 1);

        List<Notification> posted = shadowOf((NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        assertEquals("Call Bob", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Call Bob content", notification.extras.getString(Notification.EXTRA_TEXT));
        // Tapping the notification is expected to open the main screen.
        assertEquals(MainActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void doneToDoGetsNoNotification() throws Exception {
        ActivityController<MainActivity> controller = addWithTime("Already done");
        // The new to-do is the only row, so position 0 is it; pause then writes the done flag to
        // the file.
        row(controller.get(), 0).findViewById(R.id.checkBoxDone).performClick();
        controller.pause();

        // The alarm was armed when the to-do was saved and is still there, but no service is
        // expected to start because the to-do is done.
        assertNull(fireAlarm());
    }
}
