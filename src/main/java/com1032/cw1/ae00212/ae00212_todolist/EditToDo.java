package com1032.cw1.ae00212.ae00212_todolist;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import java.util.Calendar;

/**
 * Allows user to edit an already created to do
 * Extends AppCompatActivity - a class from the android support library.
 * Designed to be backwards compatable with older versions of android
 */
public class EditToDo extends AppCompatActivity {

    /**
     * Set only when the save button is pressed. setUpNotification reads both, so they must be
     * assigned before it runs.
     */
    private String title;
    private String content;

    //day, month and year, set by date picker
    private int day;
    /**
     * Zero based, as DatePicker and Calendar give it (0 is January). Every on-screen date adds
     * one.
     */
    private int month;
    private int toDoYear;

    //hour and minute, set by time picker
    private int hour;
    /**
     * hour is 0 to 23 from onTimeChanged, and min is 0 to 59.
     */
    private int min;

    //determines whether or not the user has set a time
    private boolean timeSet = false;

    //stores the id of the notification
    private int notifyId;

    //stores the colour of the todo
    int color;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Calling method from theme handle class to deal with selecting correct theme
        ThemeHandle.setThemeOnCreate(this);

        setContentView(R.layout.activity_edit_to_do);

        //finding UI elements based on id
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        //notification id is unique timestep - this allows a way to manage individual notifications
        notifyId = (int) System.currentTimeMillis();
        //showing the up button
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        //Finding the UI elements
        final EditText editTitle = (EditText) findViewById(R.id.editTitle);
        final EditText editContent = (EditText) findViewById(R.id.editContent);

        Intent intent = getIntent();
        editTitle.setText(intent.getStringExtra("titleTxt"));
        editContent.setText(intent.getStringExtra("contentTxt"));

        // will store the To do's position in the list
        final int position = intent.getIntExtra("position", 0);

        //Getting the timeSet Boolean from the other activities
        timeSet = intent.getBooleanExtra("timeSet", false);

        //defauts to 0 - blue
        color = intent.getIntExtra("color", 0);

        final Button saveButton = (Button) findViewById(R.id.editButton);
        final Button dateButton = (Button) findViewById(R.id.setDateEdit);
        final CheckBox urgent = (CheckBox) findViewById(R.id.checkBoxEdit);
        final TextView showDate = (TextView) findViewById(R.id.showDateText);
        final RadioGroup radioGroup = (RadioGroup) findViewById(R.id.radioGroup);

        //this textview shows the possible colours of the todo
        //setting the text with support for different string html format, to show the different colour options
        TextView kitKatColor = (TextView) findViewById(R.id.kitKat);
        // &#032; entities add spaces that Html.fromHtml keeps, where plain runs of spaces collapse
        // to one.
        String words ="<font color='#00cccc'>Blue &#032; </font>  <font color='#318c46'>Green " +
                " &#032;</font>  <font color='#ffff33'>  Yellow &#032;</font>   <font color='#ff8000'> Orange" +
                "</font>  <font color='#cc00cc'>  &#032; Purple</font>";
        kitKatColor.setText(Html.fromHtml(words));

        //if the android api is 21 or above - we don't want to use this text label as
        //an alternative version is used instead
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            // INVISIBLE still keeps the label's space in the layout, unlike GONE.
            kitKatColor.setVisibility(View.INVISIBLE);
        }

        //If the timeSet boolean is true, then the date is shown on screen to be edited
        //or left the same
        if(timeSet == true)
        {
            // Loads the stored date and time into the fields. Without a stored time, day stays 0,
            // which MainActivity reads as no date.
            showDateEdit(intent, showDate);
        }


        //new dailog set to active when pressed
        final Dialog dialog = new Dialog(this);
        // Built once and reused on every press of dateButton. Its views are looked up after show().
        dialog.setContentView(R.layout.custom_dialog);

        dialog.setTitle("Pick a date");



        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                title = editTitle.getText().toString();
                content = editContent.getText().toString();

                // Gives -1 when no button is checked. No case then matches and color keeps the
                // value received in the intent.
                int checked = radioGroup.getCheckedRadioButtonId();

                Log.v("Stringddd", "ID:" + checked + "  2131558516");

                // Colour codes are 0 blue, 1 green, 2 yellow, 3 orange, 4 purple, and 5 urgent.
                switch (checked)
                {
                    case R.id.checkBoxBlue:
                        color = 0;
                        break;
                    case R.id.checkBoxGreen:
                        color = 1;
                        break;
                    case R.id.checkBoxYellow:
                        color = 2;
                        break;
                    case R.id.checkBoxOrange:
                        color = 3;
                        break;
                    case R.id.checkBoxPurple:
                        color = 4;
                        break;
                }

                //Urgent is super seceded by the urgent check box
                if(urgent.isChecked())
                {
                    // Urgent overrides any chosen colour.
                    color = 5;
                }

                //if set the notification - will set up the timer elsewhere
                if(timeSet == true)
                {
                    // Runs whenever a time is set, even an unchanged one, and arms a new alarm
                    // under this screen's notifyId.
                    setUpNotification();
                }

                //Building intent and putting all values at elements to send back to main activity
                Intent returnIntent = new Intent(EditToDo.this, MainActivity.class);
                returnIntent.putExtra("new_title", title);
                returnIntent.putExtra("new_content", content);
                // Echoed back so MainActivity replaces the item at the same index.
                returnIntent.putExtra("pos", position);

                returnIntent.putExtra("urgent", urgent.isChecked());

                // Sent even without a time. When nothing was loaded or picked, day is still 0 and
                // MainActivity leaves the date unset.
                returnIntent.putExtra("day", day);
                returnIntent.putExtra("month", month);
                returnIntent.putExtra("year", toDoYear);
                returnIntent.putExtra("hour", hour);
                returnIntent.putExtra("min", min);
                returnIntent.putExtra("color", color);
                returnIntent.putExtra("timeSet", timeSet);
                returnIntent.putExtra("notifyID", notifyId);

                setResult(MainActivity.RESULT_OK, returnIntent);
                finish();
            }
        });

        dateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                //Activating the date dialog
                dialog.show();

                //initialize picker element
                DatePicker dp = (DatePicker) dialog.findViewById(R.id.datePicker1);

                //setting the calendar to now
                Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis(System.currentTimeMillis());
                day = cal.get(Calendar.DATE);
                month = cal.get(Calendar.MONTH);
                toDoYear = cal.get(Calendar.YEAR);

                //Setting the day month year from calendar
                //whilst also setting listerner incase user wants to change things
                dp.init(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DATE), new DatePicker.OnDateChangedListener() {
                    @Override
                    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth)
                    {
                        day = dayOfMonth;
                        month = monthOfYear;
                        toDoYear = year;

                        Log.d("Date", "day:" + day + " month:" + (month+1));
                    }
                });

                //Initializing button
                Button ok = (Button)dialog.findViewById(R.id.okDate);
                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //Dismissing dialog and showing time picker dialog
                        dialog.dismiss();

                        //must be final because if not will cause error
                        //all references outside on-click listener must be final
                        final Dialog timeDialog = new Dialog(EditToDo.this);
                        // A new time dialog is created each time the date OK button is pressed.
                        timeDialog.setContentView(R.layout.time_dialog);
                        timeDialog.setTitle("Pick a time");
                        timeDialog.show();

                        //Creating the Time Picker
                        TimePicker tp = (TimePicker) timeDialog.findViewById(R.id.timePicker);
                        tp.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener()
                        {
                            @Override
                            public void onTimeChanged(TimePicker view, int hourOfDay, int minute)
                            {
                                hour = hourOfDay;
                                min = minute;
                            }
                        });

                        //Creating the ok button
                        Button okFinal = (Button)timeDialog.findViewById(R.id.okTime);
                        okFinal.setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                            timeDialog.dismiss();
                            // the time the picker shows, moved or not
                            hour = tp.getCurrentHour();
                            min = tp.getCurrentMinute();

                            //shows the user what time and date they picked on screen
                            TextView showDate = (TextView) findViewById(R.id.showDateText);
                            String formatMin;

                            //if less than 10 makes it double digit
                            if(min < 10)
                            {
                                // For example 5 becomes "05", so 9:05 is not shown as 9:5.
                                formatMin = "0" + String.valueOf(min);
                            }
                            else
                            {
                                formatMin = String.valueOf(min);
                            }

                            //month is zero based, so one is added for display
                            showDate.setText("Date selected: " + day + "/" + (month + 1) + "/" + (toDoYear ) + " \n At time: " + hour + ":" + formatMin);
                            // Only set once the time is confirmed. Closing a dialog any other way
                            // leaves timeSet as it was.
                            timeSet = true;
                            }
                        });
                    }
                });
            }
        });
    }


    /**
     * Missing extras fall back to day 1, month 0 and year 2000, which shows as 1/1/2000 at 0:00.
     */
    public void showDateEdit(Intent intent, TextView showDate)
    {
        //getting the date from the activity it has been passed

        day = intent.getIntExtra("day", 1);
        month = intent.getIntExtra("month", 0);
        toDoYear = intent.getIntExtra("year", 2000);

        hour = intent.getIntExtra("hour", 0);
        min = intent.getIntExtra("min", 0);

        String formatMin;
        if(min < 10)
        {
            formatMin = "0" + String.valueOf(min);
        }
        else
        {
            formatMin = String.valueOf(min);
        }

        //setting the date onscreen, month is zero based
        showDate.setText("Date selected: " + day + "/" + (month + 1) + "/" + (toDoYear ) + " \n At time: " + hour + ":" + formatMin);

    }

    /**
     * Seconds and milliseconds keep the current clock values from getInstance, so the trigger
     * lands within a minute of the chosen time. A trigger time already in the past makes
     * AlarmManager fire at once.
     */
    public void setUpNotification()
    {
        //setting up the calendar date
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.MONTH, month);
        cal.set(Calendar.DAY_OF_MONTH, day);
        cal.set(Calendar.YEAR, toDoYear);
        cal.set(Calendar.HOUR_OF_DAY, hour);
        cal.set(Calendar.MINUTE, min);

        Intent notifyIntent = new Intent(this, NotifyReciever.class);
        notifyIntent.putExtra("title", title);
        notifyIntent.putExtra("content", content);
        notifyIntent.putExtra("notifyID", notifyId);


        // The data is the same for every alarm. Separate PendingIntents come from the notifyId
        // request code, not from this URI.
        notifyIntent.setData(Uri.parse("notification:" + 1));

        // making the pending requrest with a unique id of notifyID that is generated
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, notifyId, notifyIntent, 0);

        // Overriding the current alarm with the same request code (will only ever be one per id)
        AlarmManager notifyManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP uses wall clock time and wakes the device. set() replaces any alarm holding
        // an equal PendingIntent.
        notifyManager.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(),pendingIntent);


        Toast.makeText(this, "Notification set!", Toast.LENGTH_LONG).show();

        Log.v("NewToDO", "RNG: " + notifyId);

    }
}
