package com1032.cw1.ae00212.ae00212_todolist;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in its host, Robolectric, as the launcher does, with the to-dos of a given
 * storage.txt, and prints what the main screen shows:
 * mvn test -Dtest=StartApp -Dstorage=example/storage.txt
 * Not a test: its name keeps it out of the plain `mvn test`.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File given = new File(System.getProperty("storage", "storage.txt"));
        if (given.exists()) {
            app.getFilesDir().mkdirs();
            Files.copy(given.toPath(), new File(app.getFilesDir(), "storage.txt").toPath(), StandardCopyOption.REPLACE_EXISTING);
        }

        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launched = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        Activity main = Robolectric.buildActivity(launched, launcher).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("== " + main.getTitle() + " ==");
        ListView listView = (ListView) main.findViewById(R.id.listView);
        for (int i = 0; i < listView.getChildCount(); i++) {
            View row = listView.getChildAt(i);
            System.out.println((((CheckBox) row.findViewById(R.id.checkBoxDone)).isChecked() ? "[x] " : "[ ] ")
                    + ((TextView) row.findViewById(R.id.title)).getText() + " - "
                    + ((TextView) row.findViewById(R.id.content)).getText() + "  "
                    + ((TextView) row.findViewById(R.id.timeView)).getText());
        }
    }
}
