package com1032.cw1.ae00212.ae00212_todolist;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;

/**
 * this class is the notification reciever
 * extends broadcast reciever
 */
public class NotifyReciever extends BroadcastReceiver {

    //used to hold the objects from storage.txt
    private ArrayList<ToDoObject> toDos = new ArrayList<>();

    /**
     * Runs when an alarm set by setUpNotification fires. It reads the same storage.txt that
     * MainActivity writes.
     */
    @Override
    public void onReceive(Context context, Intent intent)
    {

        try
        {
            //open file.
            FileInputStream dataIn = context.openFileInput("storage.txt");
            //set up a stream to get information from file
            ObjectInputStream objectStreamIn = new ObjectInputStream(dataIn);
            ArrayList<ToDoObject> tempArray = new ArrayList<>();

            // Collect the objects and put them in an ArrayList
            tempArray = (ArrayList<ToDoObject>) objectStreamIn.readObject();

            if (tempArray != null)
            {
                toDos = tempArray;
                objectStreamIn.close();
            }

        } catch (Exception e)
        {
            e.printStackTrace();
        }

        //Getting info from intent
        int notifyID = intent.getIntExtra("notifyID", 0);

        //boolean to determine whether or not to send the notification
        //design to not accidentally send notifications
        boolean noticationReq = false;


        //check to make sure that that a notification can be created.
        for (ToDoObject t : toDos)
        {
            if (t.getNotificationID() == notifyID && t.isDone() == false)
            {
                noticationReq = true;
                break;
            }
            else if (t.getNotificationID() != notifyID)
            {
                noticationReq = false;
            }
        }

        //only if the condition is met - bool true, a notification will be sent
        if (noticationReq == true) {
            //making a new intent to go to our other classes to send the notification
            Intent serviceIntent = new Intent(context, NotifyTimeService.class);

            serviceIntent.putExtra("title", intent.getStringExtra("title"));
            serviceIntent.putExtra("content", intent.getStringExtra("content"));

            //starting intent that has the information for the notification
            context.startService(serviceIntent);
        }

    }
}
