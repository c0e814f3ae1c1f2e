package com1032.cw1.ae00212.ae00212_todolist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

/**
 * Theme codes are 0 for AppTheme_NoActionBar and 1 for AppTheme_Dark. The static field is lost
 * when the process ends, so changeTheme also writes it to the "themePref" preferences under
 * "theme".
 */
public class ThemeHandle {

    private static int theme;

    public static void changeTheme(Activity activity, int chosenTheme) {
        // updates the theme value
        theme = chosenTheme;
        // creates a shared preference to keep them when the app restarts
        SharedPreferences sp = activity.getApplicationContext().getSharedPreferences("themePref", Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = sp.edit();
        // puts the theme value so it can be recalled when app restarts
        ed.putInt("theme", theme);
        // commit writes synchronously, so the value is stored before the activity restarts.
        ed.commit();
        // finishes the activity and relaunces it so the theme change can be seen
        activity.finish();
        // The activity is finished and a new instance of the same class is started, because a
        // theme only takes effect in onCreate.
        activity.startActivity(new Intent(activity, activity.getClass()));
    }

    // method which is run on the create of an activity to set the current theme
    public static void setThemeOnCreate(Activity activity) {
        // Any value other than 0 or 1 leaves the activity's own theme untouched.
        switch (theme) {
            case 0 :
                activity.setTheme(R.style.AppTheme_NoActionBar);
                break;
            case 1 :
                activity.setTheme(R.style.AppTheme_Dark);
        }
    }

    public static int getTheme() {
        return theme;
    }

    public static void setTheme(int currentTheme) {
        theme = currentTheme;
    }
}
