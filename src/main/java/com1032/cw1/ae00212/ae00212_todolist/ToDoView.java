package com1032.cw1.ae00212.ae00212_todolist;

import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;

/**
 * Shows one item full screen. It re-reads the whole list from "storage.txt" rather than receiving
 * the item itself.
 */
public class ToDoView extends AppCompatActivity {

    private int pos;
    private ArrayList<ToDoObject> toDos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets theme before content view is loaded
        ThemeHandle.setThemeOnCreate(this);

        setContentView(R.layout.activity_to_do_view);
        //sets toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // sets toolbar navigation
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Try opening an array list of to do items from file storage
        // using object serialisation
        try {
            FileInputStream dataIn = openFileInput("storage.txt");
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

        TextView title = (TextView) findViewById(R.id.singleItemViewTitle);
        TextView content = (TextView) findViewById(R.id.singleItemViewContent);
        TextView dateView = (TextView) findViewById(R.id.singletimeView);

        // gets the postion variable bundled with the intent
        int position = getIntent().getIntExtra("position", 0);

        // Sets the title and content view to the elements in arraylist at position...
        title.setText(toDos.get(position).getTitle());
        content.setText(toDos.get(position).getContent());
        // if the time is set show the due date and time
        if(toDos.get(position).isTimeSet()) {
            String formatMin;
            if (toDos.get(position).getMin() < 10) {
                formatMin = "0" + String.valueOf(toDos.get(position).getMin());
            } else {
                formatMin = String.valueOf(toDos.get(position).getMin());
            }
            // When no time is set, dateView keeps whatever text the layout gives it.
            dateView.setText("Due: " + toDos.get(position).getDay() + "/" + (toDos.get(position).getMonth() + 1) + "/" + toDos.get(position).getYear() + " At: " + toDos.get(position).getHour() + ":" + formatMin);
        }
        title.setBackgroundResource(R.drawable.border_top);
        // Call to the setColor method which changes the full screen to the correct colour of the item
        setColor(toDos.get(position));
        // This makes the item's title the activity title shown in the toolbar.
        setTitle(toDos.get(position).getTitle());

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean b;
        int id = item.getItemId();
        switch (id) {
            // when up arrow tap navigate up the hierachy and set bolean to true
            case android.R.id.home:
                // Up returns to the parent activity within the same task, and the event is
                // reported as handled.
                NavUtils.navigateUpFromSameTask(this);
                b = true;
                break;

            default:
                b = super.onOptionsItemSelected(item);
                break;
        }
        return b;
    }

    // method which sets the screen background to the colour of the to do object
    public void setColor (ToDoObject t) {
        // The decor view colour fills the whole window behind the content.
        View v = getWindow().getDecorView();

        int color = t.getColor();

        // Colour codes outside 0 to 5 leave the window background unchanged.
        if (color == 0) {
            v.setBackgroundColor(getResources().getColor(R.color.lightBlueFull));
        } else if (color == 1) {
            v.setBackgroundColor(getResources().getColor(R.color.GreenFull));
        } else if (color == 2) {
            v.setBackgroundColor(getResources().getColor(R.color.Yellowfull));
        } else if (color == 3) {
            v.setBackgroundColor(getResources().getColor(R.color.OrangeFull));
        } else if (color == 4) {
            v.setBackgroundColor(getResources().getColor(R.color.PurpleFull));
        } else if (color == 5) {
            v.setBackgroundColor(getResources().getColor(R.color.FullRed));
        }
    }

}
