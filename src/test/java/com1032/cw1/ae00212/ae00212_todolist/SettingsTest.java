/*
 * Walks from a fresh main screen's menu to Settings, checks that the current theme's radio button
 * is on, picks the other and applies it. Settings is expected to finish and start itself again
 * with the new choice checked. ThemeHandle's static field is then set back to 0, so the theme of
 * the next MainActivity can come only from what was kept. Both directions run in one test, so the
 * second call begins from the dark theme the first one stored.
 */
package com1032.cw1.ae00212.ae00212_todolist;

import android.app.Activity;
import android.content.Intent;
import android.widget.RadioButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 8: the theme chosen in Settings, kept across restarts. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends ToDoTestCase {

    /** From a fresh main screen's menu to Settings: checks the current theme's button, applies the other. */
    private MainActivity choose(int currentButton, int chosenButton) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.action_settings);
        // Robolectric records the started intent instead of launching it, so Settings is built
        // from that intent here.
        Settings settings = Robolectric.buildActivity(Settings.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertTrue(((RadioButton) settings.findViewById(currentButton)).isChecked());

        settings.findViewById(chosenButton).performClick();
        settings.findViewById(R.id.applyTheme).performClick();
        // Apply is expected to finish this Settings and start a new one, checked on the next
        // lines.
        assertTrue(settings.isFinishing());
        Intent reopened = shadowOf(settings).getNextStartedActivity();
        assertEquals(Settings.class.getName(), reopened.getComponent().getClassName());
        Activity again = Robolectric.buildActivity(Settings.class, reopened).setup().get();
        assertTrue(((RadioButton) again.findViewById(chosenButton)).isChecked());
        // a restart of the app begins with ThemeHandle's field at its default
        ThemeHandle.setTheme(0);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void chosenThemeIsAppliedAndKeptForTheNextStart() {
        // On the first start Light is checked; after choosing Dark, the fresh main screen must use
        // AppTheme_Dark.
        assertEquals((Integer) R.style.AppTheme_Dark, shadowOf(choose(R.id.LightTheme, R.id.darkTheme)).callGetThemeResId());
        // This call depends on the previous one: Dark must now be the checked button, and Light
        // brings back AppTheme_NoActionBar.
        assertEquals((Integer) R.style.AppTheme_NoActionBar, shadowOf(choose(R.id.darkTheme, R.id.LightTheme)).callGetThemeResId());
    }
}
