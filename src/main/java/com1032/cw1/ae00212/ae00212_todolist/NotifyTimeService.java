package com1032.cw1.ae00212.ae00212_todolist;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.os.IBinder;
import android.support.v7.app.NotificationCompat;
import android.util.Log;

/**
 * Creates the notification whenit is asked to
 * by the broadcase reciever
 */
public class NotifyTimeService extends Service{

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound. It is only started with startService.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    /**
     * The default onStartCommand still calls this older callback, so each startService from
     * NotifyReciever builds one notification.
     */
    @Override
    public void onStart(Intent intent, int startID)
    {
        super.onStart(intent, startID);

        Log.v("notfityTime Service", "Notification Sent");
        //Data to be set within notification
        NotificationCompat.Builder nBuilder = new NotificationCompat.Builder(this);
        nBuilder.setSmallIcon(R.drawable.notifiynew);
        nBuilder.setContentText(intent.getStringExtra("content"));
        nBuilder.setContentTitle(intent.getStringExtra("title"));

        //remove notification once presed
        nBuilder.setAutoCancel(true);
        // Uses the default notification sound. The lights below blink cyan, on for 1000 ms and off
        // for 500 ms.
        nBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));

        //here you can see i had some fun with LEDS
        nBuilder.setLights(Color.CYAN,  1000, 500);

        //create a new intent to be called once the notification is pressed
        Intent notifyIntent = new Intent(getApplicationContext(), MainActivity.class);

        //creating a pending intent
        //A pending intent is a preccess that is in limbo till it is pressed end decided upon
        PendingIntent pendingNotifyIntent = PendingIntent.getActivity(getApplicationContext(), 0, notifyIntent, 0);
        // Request code 0 and flags 0 mean every notification shares one PendingIntent that opens
        // MainActivity.
        nBuilder.setContentIntent(pendingNotifyIntent);

        //creating a notification manager withint he service class and creating the notification
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // the current time is used as the notification id
        mNotificationManager.notify((int) System.currentTimeMillis(), nBuilder.build());
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }
}
