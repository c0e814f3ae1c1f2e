/*
 * Screen for creating a new to-do: it gathers a title, content, colour, urgent flag and an
 * optional date and time, then returns them to MainActivity as the activity result. The date
 * button opens a date dialog, and its OK opens a time dialog. Only the time dialog's OK marks the
 * time as set and updates the on-screen summary. On save, if a time was set, an alarm broadcast to
 * NotifyReciever is scheduled first. The date, time and flag fields are shared by the listeners,
 * saved in onSaveInstanceState and restored in onCreate.
 */
package com1032.cw1.ae00212.ae00212_todolist;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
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

public class newToDo extends AppCompatActivity {

    /**
     * Filled from the text boxes only when Save is pressed; setUpNotification reads these fields,
     * not the views.
     */
    private String title = null;
    private String content = null;
    /**
     * Month is zero-based as Calendar and DatePicker give it; a day of 0 means no date has been
     * picked or restored.
     */
    private int day, month, toDoYear, hour, min, notifyId;
    /**
     * Becomes true only when the time dialog's OK is pressed, and decides whether an alarm is
     * scheduled on save.
     */
    private boolean timeSet = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only the date, time and flag come back after recreation; notifyId is generated anew
        // below.
        if(savedInstanceState != null){

            day =  savedInstanceState.getInt("day");
            month = savedInstanceState.getInt("month");
            toDoYear = savedInstanceState.getInt("year");
            hour = savedInstanceState.getInt("hour");
            min = savedInstanceState.getInt("min");
            timeSet = savedInstanceState.getBoolean("timeSet");

        }


        ThemeHandle.setThemeOnCreate(newToDo.this);

        setContentView(R.layout.activity_new_to_do);

        // Setting the toolbr
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("Add a new ToDo");

        // The cast keeps the low 32 bits of the millisecond clock; the value is the alarm's
        // request code and is returned to the caller.
        notifyId = (int) System.currentTimeMillis();

        // show the back button
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        //references to android elements
        final Button saveButton = (Button) findViewById(R.id.button);

        final EditText title = (EditText) findViewById(R.id.newTitle);

        final EditText content = (EditText) findViewById(R.id.newContent);

        final CheckBox urgent = (CheckBox) findViewById(R.id.urgantBox);

        final RadioGroup radioGroup = (RadioGroup) findViewById(R.id.radioGroup);

        final TextView showDate = (TextView) findViewById(R.id.showDateText);

        final Button dateButton = (Button) findViewById(R.id.setDate);

        TextView kitkatColorText = (TextView) findViewById(R.id.newColorText);




        // A non-zero day here can only come from a restored bundle, so the summary text is rebuilt
        // after recreation.
        if(day != 0 ){

            String formatMin;

            // Pads single-digit minutes, e.g. 7 gives "7:05" rather than "7:5"; 30 stays "30".
            if (min < 10){
                formatMin = "0" +String.valueOf(min);
            }

            else{

                formatMin =String.valueOf(min);

            }


            // month is zero-based, so one is added for display
            showDate.setText("Date selected: " + day +  "/" + (month + 1) + "/" + toDoYear + " \n At time: " + hour + ":" + formatMin );
        }


        // changes the check box text if run on KitKat
        String words = "<font color='#00cccc'>Blue &#032; </font>"
                + "  <font color='#318c46'>Green  &#032;</font>"
                + "  <font color='#ffff33'>  Yellow &#032;</font>"
                + "   <font color='#ff8000'> Orange</font> "
                + " <font color='#cc00cc'>  &#032; Purple</font>";



        kitkatColorText.setText(Html.fromHtml(words));


        // On Lollipop and later the coloured label is hidden with INVISIBLE, which still keeps its
        // layout space.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            kitkatColorText.setVisibility(View.INVISIBLE);

        }


        // Built once and shown again on each date button press, so its DatePicker is
        // re-initialised every time.
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.custom_dialog);
        dialog.setTitle("Pick a date");

        //interaction methods
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                newToDo.this.title = title.getText().toString();

                newToDo.this.content = content.getText().toString();
                //gets the id of the selected radio button using the radiogropu id
                int selectedID = radioGroup.getCheckedRadioButtonId();

                // Stays -1 when no radio button is checked.
                int color = -1;

                switch (selectedID) {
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
                    // Urgent overrides any colour, e.g. Green (1) plus urgent gives 5.
                    if (urgent.isChecked()) {

                        color = 5;

                    }



                Log.v("CHeck color", "chosen color" + color );

                // The title and content fields are assigned above, before this call, because
                // setUpNotification puts them in the reminder intent.
                if (timeSet) {
                    setUpNotification();
                }



                // intent to retrun the sent back data
                Intent returnIntent = new Intent(newToDo.this, MainActivity.class);

                //adds the extra to the new intent
                returnIntent.putExtra("new_title", newToDo.this.title);
                returnIntent.putExtra("new_content", newToDo.this.content);
                returnIntent.putExtra("urgent", urgent.isChecked());
                // The date and time are sent even when no time was set; the timeSet extra travels
                // with them to tell the two cases apart.
                returnIntent.putExtra("day",day);
                returnIntent.putExtra("month",month);
                returnIntent.putExtra("year",toDoYear);
                returnIntent.putExtra("hour",hour);
                returnIntent.putExtra("min",min);
                returnIntent.putExtra("timeSet", timeSet);
                returnIntent.putExtra("color",color);
                returnIntent.putExtra("notifyID", notifyId);

                // RESULT_OK with these extras is what the caller receives once finish closes this
                // screen.
                setResult(RESULT_OK, returnIntent);


                finish();

            }
        });

        dateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.show();


                // Show Date Here
                final DatePicker datePicker = (DatePicker) dialog.findViewById(R.id.datePicker1);
                // Each opening resets the stored date to today, so pressing OK without moving the
                // picker picks today.
                final Calendar cal = Calendar.getInstance();
                //get milisecs right now
                cal.setTimeInMillis(System.currentTimeMillis());
                day = cal.get(Calendar.DAY_OF_MONTH);
                month = cal.get(Calendar.MONTH);
                toDoYear = cal.get(Calendar.YEAR);
                //set the date to the date now
                datePicker.init(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH), new DatePicker.OnDateChangedListener() {
                    @Override
                    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                        day = dayOfMonth;
                        month = monthOfYear;
                        toDoYear = year;

                        Log.d("Date", "day:" + day + " month:" + (month + 1));

                    }
                });


                Button okDateButton = (Button) dialog.findViewById(R.id.okDate);

                // A new listener is attached on every opening of the date dialog, replacing the
                // previous one on the same button.
                okDateButton.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View arg0) {

                        dialog.dismiss();

                        // A fresh time dialog is created on every date OK, so the earlier one is
                        // not reused.
                        final Dialog timeDialog = new Dialog(newToDo.this);
                        timeDialog.setContentView(R.layout.time_dialog);
                        timeDialog.setTitle("Pick a time");
                        timeDialog.show();


                        // OK below takes the time the picker shows, moved or not.
                        TimePicker timePicker = (TimePicker) timeDialog.findViewById(R.id.timePicker);
                        // The values this listener stores are overwritten by the OK handler below,
                        // which reads the picker directly.
                        timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
                            @Override
                            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {

                                hour = hourOfDay;
                                min = minute;

                            }
                        });

                        final Button okTimeButton = (Button) timeDialog.findViewById(R.id.okTime);

                        okTimeButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                timeDialog.dismiss();
                                hour = timePicker.getCurrentHour();
                                min = timePicker.getCurrentMinute();

                                String formatMin;

                                if (min < 10){
                                    formatMin = "0" +String.valueOf(min);
                                }

                                else{

                                    formatMin =String.valueOf(min);

                                }


                                // Uses the date fields set by the date dialog, shown with the
                                // month plus one.
                                showDate.setText("Date selected: " + day + "/" + (month + 1) + "/" + toDoYear + " \n At time: " + hour + ":" + formatMin);

                                timeSet = true;

                            }
                        });


                    }

                });

            }

        });

    }

/**
 * Schedules a one-shot alarm at the chosen date and time that broadcasts the title, content and
 * notifyId to NotifyReciever. It expects the date, time, title and content fields to be filled
 * first.
 */
public void setUpNotification(){

                //preset
                Calendar cal = Calendar.getInstance();


                // sets the time
                cal.set(Calendar.MONTH, month);
                // Starting from the current instant, only month, day, year, hour and minute are
                // replaced, so the seconds and milliseconds are those of the moment this runs.
                cal.set(Calendar.DAY_OF_MONTH,day);
                cal.set(Calendar.YEAR,toDoYear);
                cal.set(Calendar.HOUR_OF_DAY,hour);
                cal.set(Calendar.MINUTE,min);

                //notification - pending intent to recieve it
                Intent reminderIntent = new Intent(newToDo.this,NotifyReciever.class);
                reminderIntent.putExtra("title", title);
                reminderIntent.putExtra("content", content);

                reminderIntent.putExtra("notifyID",notifyId);
                // The data URI is the same for every reminder, so the request code below is what
                // tells their PendingIntents apart.
                reminderIntent.setData(Uri.parse("notification:" + 1));

                // Using notifyId as the request code gives each to-do its own PendingIntent, so a
                // later alarm does not replace an earlier one.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(newToDo.this,notifyId,reminderIntent,0);

                AlarmManager alarmManager = (AlarmManager) getSystemService(newToDo.this.ALARM_SERVICE);
                // RTC_WAKEUP counts wall-clock time and wakes the device; a time already past
                // makes AlarmManager deliver the broadcast straight away.
                alarmManager.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), pendingIntent);
                Toast.makeText(newToDo.this, "Notification set!", Toast.LENGTH_LONG).show();
                Log.v("NewToDO", "RNG: " + notifyId);

}


    /**
     * The date, the time and whether it was set survive recreation. The title and content boxes
     * keep their own text.
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {

        super.onSaveInstanceState(savedInstanceState);

        // Keys match those read in onCreate; changing one side without the other loses the value
        // on rotation.
        savedInstanceState.putInt("day", day);
        savedInstanceState.putInt("month", month);
        savedInstanceState.putInt("year", toDoYear);
        savedInstanceState.putInt("hour", hour);
        savedInstanceState.putInt("min", min);
        savedInstanceState.putBoolean("timeSet", timeSet);


    }

}
