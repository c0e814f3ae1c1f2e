package com1032.cw1.ae00212.ae00212_todolist;

import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Jobs 1 and 5 to 7, and 11: the main screen's list and what a long-press or a tick does to it. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends ToDoTestCase {

    /**
     * Masks out only the strike-through bit, so other paint flags on the title do not change the
     * answer.
     */
    private static boolean struck(View row) {
        return (((TextView) row.findViewById(R.id.title)).getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0;
    }

    @Test
    public void opensWithStoredToDosUrgentFirstDoneLast() throws Exception {
        store(toDo("Done", 0, false, true), withTime(toDo("Plain", 1, false, false)), toDo("Urgent", 5, true, false));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals(Arrays.asList("Urgent", "Plain", "Done"), rowTitles(main));
        View plain = row(main, 1);
        assertEquals("Plain content", text(plain, R.id.content));
        // withTime stores month 11, and the row shows 12, so one is added for display; minute 5 is
        // padded to 05.
        assertEquals("17/12/2026 At: 9:05", text(plain, R.id.timeView));
        assertEquals(View.VISIBLE, plain.findViewById(R.id.clockIV).getVisibility());
        // The urgent row has no time set, and its clock is expected to be INVISIBLE, which keeps
        // its space, rather than GONE.
        assertEquals(View.INVISIBLE, row(main, 0).findViewById(R.id.clockIV).getVisibility());
        assertTrue(struck(row(main, 2)));
        assertEquals(false, struck(plain));
    }

    @Test
    public void doneBoxStrikesThroughSortsLastAndIsStored() throws Exception {
        store(toDo("First", 0, false, false), toDo("Second", 1, false, false));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();

        // Ticking the first row's box moves First below Second, since done to-dos sort last.
        row(controller.get(), 0).findViewById(R.id.checkBoxDone).performClick();
        assertEquals(Arrays.asList("Second", "First"), rowTitles(controller.get()));
        assertTrue(struck(row(controller.get(), 1)));

        // The file is only written once the activity is paused, so stored() is read after this.
        controller.pause();
        // Index 1 in the file is First, so the file keeps the sorted order shown on screen.
        assertTrue(stored().get(1).isDone());
    }

    @Test
    public void deleteRemovesTheToDoWithAToastNamingIt() throws Exception {
        store(toDo("Keep", 0, false, false), toDo("Bin", 1, false, false));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        // Neither to-do is urgent or done, so the seeded order holds and position 1 is Bin.
        popup(main, 1, R.id.delete);

        assertEquals("Item: Bin deleted", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("Keep"), rowTitles(main));
        assertEquals(Arrays.asList("Keep"), titles(stored()));
    }

    @Test
    @Config(qualifiers = "h1000dp")
    public void moveToTopPutsTheToDoFirstBelowTheUrgentOnes() throws Exception {
        store(toDo("U1", 5, true, false), toDo("U2", 5, true, false),
                toDo("a", 0, false, false), toDo("b", 0, false, false), toDo("c", 0, false, false));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();

        popup(controller.get(), 4, R.id.moveToTop);

        // c moves from position 4 to 2, the first place after the two urgent rows, and a and b
        // each move down one.
        assertEquals(Arrays.asList("U1", "U2", "c", "a", "b"), rowTitles(controller.get()));
        controller.pause();
        assertEquals(Arrays.asList("U1", "U2", "c", "a", "b"), titles(stored()));
    }

    @Test
    public void rotationKeepsTheListAndAHalfFilledDateAndTime() throws Exception {
        store(toDo("Urgent", 5, true, false), toDo("Plain", 1, false, false));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // recreate destroys and rebuilds the activity, and the list must come back in the same
        // order.
        controller.recreate();
        assertEquals(Arrays.asList("Urgent", "Plain"), rowTitles(controller.get()));

        ActivityController<newToDo> form = openNewToDo(controller.get());
        int[] time = fillIn(form.get(), "Half", R.id.checkBoxBlue);
        String label = text(form.get().findViewById(android.R.id.content), R.id.showDateText);
        // The label built from the half-filled date and time dialogs must survive the form being
        // recreated.
        form.recreate();
        assertEquals(label, text(form.get().findViewById(android.R.id.content), R.id.showDateText));

        save(controller.get(), form.get(), R.id.button);
        // The blue, non-urgent to-do is expected as the third row, after Urgent and Plain, with
        // the time its dialog showed.
        assertEquals("17/12/2026 At: " + formatTime(time[0], time[1]), text(row(controller.get(), 2), R.id.timeView));
    }
}
