package com1032.cw1.ae00212.ae00212_todolist;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.Toast;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collections;

/**
 * A class to display all the todos to the user
 * the main screen - the first thing the user sees when they open the app
 */
public class MainActivity extends AppCompatActivity {

    //Array list of the todos - each object within is a new todo object
    //The todo object contains all the information about a todo
    public ArrayList<ToDoObject> toDos;

    //Creating an adapter class - used to display objects to list/grid views
    private ToDoAdapter adapter;

    //Name of the file that Todos will be saved to
    private final String FILENAME = "storage.txt";

    /**
     * A first start loads the list from the storage file. After recreation the list comes from the
     * saved bundle instead.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //If the state instance is null, initialize the toDos array.
        if(savedInstanceState == null)
        {toDos = new ArrayList<>();}

        //Initialize Adapter
        adapter = new ToDoAdapter(this, toDos);

        //If the instance is not null, get the old array that was stored in the state info
        if(savedInstanceState != null)
        {
            //get data from previous state, and set
            //cast to arraylist
            toDos = (ArrayList<ToDoObject>) savedInstanceState.getSerializable("dataArray");
        }
        else
        {
            //else read from file
            readFile();
        }

        //Handling Theme Changing on create: most Activities will follow this template.
        //Below this code tells the app which file to look at when finding the information
        //about the theming of the app
        SharedPreferences themeSettings = getSharedPreferences("themePref",
                Activity.MODE_PRIVATE);
        //Checking if stored theme is different to the default theme
        int themeToggle = themeSettings.getInt("theme", 0);

        //Setting the correct theme when activity is created
        ThemeHandle.setTheme(themeToggle);
        ThemeHandle.setThemeOnCreate(this);

        //performing different layouts based on api of android system
        //this is the Floating Action Button vs the alternative menu
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP)
        {
            // API 22+ solution
            setContentView(R.layout.activity_main);

            //the float action button
            FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
            // Only activity_main has the fab. On API 21 and lower, adding goes through action_add
            // in the options menu, which uses the same request code 1.
            fab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //creating a new intent to switch to creating a task
                    Intent i1 = new Intent(MainActivity.this, newToDo.class);
                    // Request code 1 selects the create branch in onActivityResult.
                    startActivityForResult(i1, 1);
                }
            });

        } else
        {
            // API 21 and under solution
            setContentView(R.layout.activity_main_oldapi);
        }

        //Finding UI elements via ID
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Setting the title
        setTitle("Your ToDo's:");

        //Initializing the adapter
        adapter = new ToDoAdapter(this, toDos);

        final ListView listView = (ListView) findViewById(R.id.listView);

        //Setting the adapter to get information from the list
        listView.setAdapter(adapter);

        //creating an on.item.click listener to deal with a when the user clicks on the list item
        //calls another activity ToDoView - which shows the data inside the item selected
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                //gertting the position of the clicked item and sending it to the other activity
                Intent intent2 = new Intent();
                intent2.setClass(MainActivity.this, ToDoView.class);
                intent2.putExtra("position", position);
                intent2.putExtra("list", toDos);

                startActivity(intent2);
            }

        });

        //checking for long-presses on the list view.
        //if they perfom one they are trying to do somethign other than view data
        //i.e delete, edit or move to priority - therefore open the overflow
        //menu
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                //creating, inflating and showing overflow menu.
                PopupMenu popup = new PopupMenu(MainActivity.this, view);
                MenuInflater inflater = popup.getMenuInflater();
                inflater.inflate(R.menu.popup_menu, popup.getMenu());

                //setting an item listener on the pop up.
                //user must decide what do do with the item
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item)
                    {
                        //Switch on ID's of individual elements
                        //depending on the users selection: different methods will be called
                        switch (item.getItemId())
                        {
                            case R.id.delete:
                                // position is the index captured at long-press time.
                                deleteItem(position);
                                break;
                            case R.id.edit:
                                editItem(position);
                                break;
                            case R.id.moveToTop:
                                moveItem(position);
                                break;
                            default:
                                break;
                        }
                        return true;
                    }
                });
                //Show the menu
                popup.show();
                return true;
            }
        });
    }


    /**
     * A method to delete an item from the array list
     * uses a toast to notify the user what they deleted and how they did this
     * @param pos is the position of the item the user wishes to be removed
     */
    public void deleteItem(int pos)
    {
        // A toast to notify the user that the item has been deleted
        Toast.makeText(this, "Item: " + toDos.get(pos).getTitle() + " deleted", Toast.LENGTH_SHORT).show();
        // Removed only after the toast has read the title at this index.
        toDos.remove(pos);

        //notify the adapter that a change has been made to the array
        adapter.notifyDataSetChanged();
        //save the changed list to the file
        writeToFile();

        //update the widget
        updateWidget();


    }


    /**
     * a method to edit the existing values of an item
     * Sends the data to the EditToDo class to display values to the user
     * that were previously set
     * @param pos is the position of the item the user wishes to have edited
     */
    public void editItem(int pos)
    {
        // Request code 3 selects the edit branch in onActivityResult. EditToDo sends pos back so
        // the item is replaced in place.
        Intent i3 = new Intent();
        i3.setClass(this, EditToDo.class);

        i3.putExtra("titleTxt", toDos.get(pos).getTitle());
        i3.putExtra("contentTxt", toDos.get(pos).getContent());
        i3.putExtra("position", pos);

        //Set up other dated info to be sent to next activity, as entered previously
        i3.putExtra("day", toDos.get(pos).getDay());
        i3.putExtra("month", toDos.get(pos).getMonth());
        i3.putExtra("year", toDos.get(pos).getYear());
        i3.putExtra("hour", toDos.get(pos).getHour());
        i3.putExtra("min", toDos.get(pos).getMin());
        i3.putExtra("timeSet", toDos.get(pos).isTimeSet());
        i3.putExtra("color", toDos.get(pos).getColor());

        //start new activity
        startActivityForResult(i3, 3);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = true;
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        if (id == R.id.action_settings)
        {
            Intent i2 = new Intent(this, Settings.class);
            startActivity(i2);

        }
        else if (id == R.id.action_add)
        {
            Intent i1 = new Intent(this, newToDo.class);
            startActivityForResult(i1, 1);

        }
        else
        {
            ret = super.onOptionsItemSelected(item);
        }

        return ret;
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Method that deals with collecting strings from other activities
     *
     * @param requestCode will differ depending on how the activity was started
     * @param resultCode will differ based on what action the user took from within the other activity
     * @param data contains all the strings and data passed back from the other activity
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled result changes nothing. Other result codes, and request codes other than 1
        // and 3, are ignored too.
        super.onActivityResult(requestCode, resultCode, data);

        //If result is cancel, do nothing
        if (resultCode == RESULT_CANCELED)
        {
        }
        //request code of 1 tells us that the onresult() is being called by the activation
        //of an activity to create a new todo item
        else if(resultCode == RESULT_OK && requestCode == 1)
            {
                //Reinitializing the adaptor and setting up the temp strings to hold result SS
                adapter = new ToDoAdapter(this, toDos);

                String t = data.getStringExtra("new_title");
                String c = data.getStringExtra("new_content");
                boolean urgent = data.getBooleanExtra("urgent", false);

                int day = data.getIntExtra("day", 0);
                int month = data.getIntExtra("month", 0);
                // Defaults apply only if an extra is missing. A missing color falls back to 5, the
                // urgent code.
                int year = data.getIntExtra("year", 2000);

                int hour = data.getIntExtra("hour", 0);
                int min = data.getIntExtra("min", 0);

                boolean timeSet = data.getBooleanExtra("timeSet", true);
                int color = data.getIntExtra("color", 5);

                int notifyID = data.getIntExtra("notifyID", 0);

            //Creating new todo object and setting up data in constructor
            ToDoObject t1 = new ToDoObject(t, c);

            //not set yet
            //2000/00/00
            if (day != 0)
            {
                t1.setDay(day);
                t1.setMonth(month);
                t1.setYear(year);
                t1.setHour(hour);
                t1.setMin(min);
            }

            //Making sure that the correct information is being set
            //set urgent and time set - as these are extra pieces of data
            //outside the original constructor
            t1.setUrgent(urgent);
            t1.setTimeSet(timeSet);
            t1.setColor(color);

            //set the notification id for each todo
            t1.setNotificationID(notifyID);

            //Adding the object to the array
            toDos.add(t1);
            //writing the array to the file
            writeToFile();
            //notify the adapter of the change to the array
            adapter.notifyDataSetChanged();

            //update the widget
            updateWidget();

            //Finding UI element listview by ID
            ListView listView = (ListView) findViewById(R.id.listView);
            //setting the adapter of the listview to be the new one created by the adapter.
            listView.setAdapter(adapter);
        }
        //request code of 3 tells us that the onresult() is being called by the activation
        //of an activity to edit an existing todo item
        else if(resultCode == RESULT_OK && requestCode == 3)
            {
                //Same method is in previous else if, see above for comments
                adapter = new ToDoAdapter(this, toDos);
                String t = data.getStringExtra("new_title");
                String c = data.getStringExtra("new_content");
                // A missing pos falls back to 0 and would replace the first item.
                int pos = data.getIntExtra("pos", 0);
                boolean urgent = data.getBooleanExtra("urgent", false);

                int day = data.getIntExtra("day", 0);
                int month = data.getIntExtra("month", 0);
                int year = data.getIntExtra("year", 2000);

                int hour = data.getIntExtra("hour", 0);
                int min = data.getIntExtra("min", 0);

                boolean timeSet = data.getBooleanExtra("timeSet", true);
                int notifyID = data.getIntExtra("notifyID", 0);
                int color = data.getIntExtra("color", 6);

                //create new object with the new values
                toDos.remove(pos);

                // The old object is discarded. Anything not carried back in the result takes the
                // constructor's value.
                ToDoObject t1 = new ToDoObject(t, c);

                if (day != 0)
                {
                    t1.setDay(day);
                    t1.setMonth(month);
                    t1.setYear(year);
                    t1.setHour(hour);
                    t1.setMin(min);
                }

                //put directly in old position;
                t1.setUrgent(urgent);
                t1.setTimeSet(timeSet);

                t1.setNotificationID(notifyID);
                t1.setColor(color);

                // Inserting at pos after the remove keeps the item's place in the list.
                toDos.add(pos, t1);

                //write to file and notify the adaptor
                writeToFile();
                adapter.notifyDataSetChanged();

                //get the listview by ID
                ListView listView = (ListView) findViewById(R.id.listView);

                //setting the adapter
                listView.setAdapter(adapter);

                //update the widget
                updateWidget();

            }
        }


    /**
     * Moves an item from its position to the top of the non-done, non-urgent
     * items
     * @param position position of item to be moved
     */
    public void moveItem(int position)
    {
        // The swaps rotate the chosen item to the index just below the urgent items. For example,
        // [a,b,c,d] with position 3 swaps (0,3), (1,3), (2,3) and (3,3), giving [d,a,b,c]. The
        // list is not written here; the new order reaches the file at the next writeToFile, which
        // onPause always calls.
        int numberUrgant = 0;

        //Finding out if there any urgent todo items
        for(ToDoObject t : toDos)
        {
            // Only urgent items not yet done are counted as the block the moved item goes below.
            if (t.isUrgent() == true && t.isDone() == false)
            {
                numberUrgant += 1;
            }
        }

        //adding numberUrgent to move to top of list
        //but position should naturally shift as swaps are occuring
        //therefore have to counteract the shift
        for(int j = numberUrgant; j<(position+1); j++)
        {
            Collections.swap(toDos, j, position);
        }

        adapter.notifyDataSetChanged();
    }

    /*
     * Saves the data (ArrayList) of items to the bundle info for the state
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Lets a recreated activity take the list from here instead of rereading the file.
        savedInstanceState.putSerializable("dataArray", toDos);

    }


    /*
     * Restores the instance state that was saved by onSaveInstanceState()
     */
    public void onRestoreInstance(Bundle savedInstanceState)
    {
        super.onRestoreInstanceState(savedInstanceState);

        if(savedInstanceState != null)
        {
            //set list to old one
            //cast to arraylist
            toDos = (ArrayList<ToDoObject>) savedInstanceState.getSerializable("dataArray");
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Saving on every pause keeps the file current. NotifyReciever reads this same file when
        // an alarm fires.
        writeToFile();

        //update the widget so it is always an up to date list
        updateWidget();
    }


    @Override
    public void onStop()
    {
        super.onStop();
    }


    /**
     * A method to update the widget when changes occur
     */
    public void updateWidget()
    {
        // ids is empty when no widget is placed, and the loop below then does nothing.
        int[] ids = AppWidgetManager.getInstance(getApplicationContext()).getAppWidgetIds(new ComponentName(getApplication(), MyWidget.class));

        //getting the updated insatnce of the widget
        MyWidget myWidget = new MyWidget();
        myWidget.onUpdate(this, AppWidgetManager.getInstance(this), ids);

        //get all ids - update all listviews by calling the widget service for each
        for (int id : ids)
        {

            Intent intent = new Intent(this, WidgetService.class);
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
            // One service start for each placed widget, each carrying its own id.
            startService(intent);

        }
    }


    /*
     * A method to read through the contents of the file and store them in the array
     *
     * Update adaptor with new Array
     */
    public void readFile()
    {
        try {
            //open file.
            FileInputStream dataIn = openFileInput(FILENAME);
            //set up a stream to get information from file
            ObjectInputStream objectStreamIn = new ObjectInputStream(dataIn);
            ArrayList<ToDoObject> tempArray = new ArrayList<>();

            // Collect the objects and put them in an ArrayList
            tempArray = (ArrayList<ToDoObject>) objectStreamIn.readObject();

            if (tempArray != null)
            {
                toDos = tempArray;
                objectStreamIn.close();
                adapter.notifyDataSetChanged();
            }

        } catch (Exception e)
        {
            e.printStackTrace();
        }

    }


    /**
     * writes all the items to the stored file in a format that can be retrieved
     * use fileOutputStream() to write the ArrayList of Todo objects to a file
     *
     * Method is called to write old list to disk, using a string that tell us where to write
     */
    public void writeToFile()
    {
        // MODE_PRIVATE overwrites the whole file each time. The file name must match the literal
        // NotifyReciever opens. Failures are only printed.
        try
        {
            //Open the file and give write access
            FileOutputStream fout = openFileOutput(FILENAME, MODE_PRIVATE);
            //write stream to the output so information can be easily converted to a readable format
            ObjectOutputStream oos = new ObjectOutputStream(fout);
            // write information to file
            oos.writeObject(toDos);
            oos.close();

        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }


}
