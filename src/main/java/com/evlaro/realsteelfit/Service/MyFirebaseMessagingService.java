/*
 * Turns incoming Firebase data messages into chat notifications. onMessageReceived waits about two
 * and a half seconds, then reads five string fields from the data payload. It also reads the
 * "is_logged_in" flag from default preferences and does nothing further when the flag is false.
 * When the flag is true and the message details screen is on top, it first broadcasts
 * "updateMessage" with the sender and receiver ids. In every logged-in case it then calls
 * handleNotification, which formats the time, fills a custom layout and posts a single
 * notification with id 1. The layout's time text goes through the resultDate field.
 */
package com.evlaro.realsteelfit.Service;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.widget.RemoteViews;

import com.evlaro.realsteelfit.Activity.LoginActivity;
import com.evlaro.realsteelfit.Activity.MessageListActivity;
import com.evlaro.realsteelfit.R;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = MyFirebaseMessagingService.class.getSimpleName();

    /**
     * Holds the display time that handleNotification computes and then puts into the layout; it is
     * overwritten on each call.
     */
    String resultDate;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.e(TAG, "From: " + remoteMessage.getFrom());
        Log.e(TAG, "remoteMessage: " + remoteMessage.getData());

        if (remoteMessage == null)
            return;

        // Five passes of 500 ms sleep, about 2.5 s in all, on the thread that delivers the
        // message, before any of the payload is read.
        for (int i = 0; i < 5; i++) {
            Log.i(TAG, "Working... " + (i + 1)
                    + "/5 @ " + SystemClock.elapsedRealtime());
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        Log.i(TAG, "Completed work @ " + SystemClock.elapsedRealtime());

        // Data payload as JSON
        JSONObject object = new JSONObject(remoteMessage.getData());


        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        final Boolean is_logged_in = prefs.getBoolean("is_logged_in", false);
        try {
            Log.e("title", object.getString("title"));

            String title = object.getString("title");
            String body = object.getString("message");
            String date = object.getString("time");
            String from_id = object.getString("from_id");
            String to_id = object.getString("to_id");

            String activityName = getForegroundActivity();

            if (is_logged_in) {
                // The class name is compared as an exact string, so only that activity being on
                // top triggers the list refresh broadcast.
                if (activityName.equals("com.evlaro.realsteelfit.Activity.MessageDeatilsActivity")) {
                    Intent refreshList = new Intent("updateMessage");
                    refreshList.putExtra("from_id", from_id);
                    refreshList.putExtra("to_id", to_id);
                    LocalBroadcastManager.getInstance(this).sendBroadcast(refreshList);

                    handleNotification(title, body, date);

                } else {
                    handleNotification(title, body, date);
                }
            }


        } catch (JSONException e) {
            Log.e("ERROR", e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Returns the class name of the top activity of the first task returned, or "" when the app
     * has no task (no screen open).
     */
    public String getForegroundActivity() {
        ActivityManager mActivityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        // Only the top task is asked for, so the result reflects just that task's top activity.
        List<ActivityManager.RunningTaskInfo> taskInfo = mActivityManager.getRunningTasks(1);
        if (taskInfo.isEmpty())
            return "";

        Log.d("topActivity", "CURRENT Activity ::"
                + taskInfo.get(0).topActivity.getClassName());

        return taskInfo.get(0).topActivity.getClassName();
    }


    public void handleNotification(String title, String message, String time) {

        // The current time is cast to int, so it wraps, but it still differs between calls. That
        // gives each PendingIntent its own request code.
        int requestID = (int) System.currentTimeMillis();
        Intent notificationIntent;
        PendingIntent pendingIntent;
        Log.e("ERROR", title);
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        RemoteViews view = new RemoteViews(getPackageName(), R.layout.custom_notification);

        // The server sends a 24-hour time. A time text that does not parse is shown as sent.
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:s");
        // For example, a time part of 14:05:09 comes out as 02:05 PM, because hh with a gives a
        // 12-hour clock.
        SimpleDateFormat outputFormat = new SimpleDateFormat("dd MMM yyyy hh:mm a");
        try {
            Date date = inputFormat.parse(time);
            resultDate = outputFormat.format(date);
        } catch (Exception e) {
            // Any parse failure, including a null time, falls back to the raw text from the
            // payload.
            resultDate = time;
        }

        view.setTextViewText(R.id.text, message);
        view.setTextViewText(R.id.title, title);
        view.setTextViewText(R.id.date, resultDate);

        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        Boolean is_logged_in  = prefs.getBoolean("is_logged_in", false);

        if (is_logged_in) {
            notificationIntent = new Intent(getApplicationContext(), MessageListActivity.class);
        } else {
            notificationIntent = new Intent(getApplicationContext(), LoginActivity.class);
        }
        // Build notification
        notificationIntent = new Intent(getApplicationContext(), MessageListActivity.class);
        // SINGLE_TOP reuses the list screen if it is already on top, and CLEAR_TOP removes
        // activities stacked above an existing instance of it.
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP |
                Intent.FLAG_ACTIVITY_CLEAR_TOP);

        pendingIntent = PendingIntent.getActivity(getApplicationContext(),
                requestID, notificationIntent, 0);

        // From Android O, a notification needs a channel, so the channel with id "1001" is built
        // here with high importance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String NOTIFICATION_CHANNEL_ID = "1001";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "tsgcarbazar", importance);

            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(getApplicationContext(), NOTIFICATION_CHANNEL_ID);
            notificationBuilder.setContentTitle(title);
            notificationBuilder.setContentText(message);
            notificationBuilder.setContent(view);
            notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
            notificationBuilder.setSound(Settings.System.DEFAULT_NOTIFICATION_URI);
            notificationBuilder.setContentIntent(pendingIntent);
            notificationBuilder.setChannelId(NOTIFICATION_CHANNEL_ID);
            notificationBuilder.setAutoCancel(true);

            Notification notification = notificationBuilder.build();
            // The channel is created before notify. Creating an existing channel again with the
            // same id does not replace it.
            notificationManager.createNotificationChannel(notificationChannel);
            // The fixed id 1 means every new message replaces the previous notification instead of
            // adding another one.
            notificationManager.notify(1, notification);
        } else {
            // Before O there are no channels, so the framework builder is used with the same
            // title, layout, sound, intent and auto-cancel settings.
            Notification.Builder notify = new Notification.Builder(getApplicationContext())
                    .setContentTitle(title).setContentText(message)
                    .setContent(view)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
                    .setContentIntent(pendingIntent).setAutoCancel(true);
            notificationManager.notify(1, notify.build());
        }
    }
}
