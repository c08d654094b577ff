// Stand-in for the push service's com.google.firebase.messaging.FirebaseMessagingService: a Service
// that turns each start intent's string extras into a RemoteMessage and calls onMessageReceived on a
// worker thread, as the real host delivers a push, then stops itself for that start.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import java.util.HashMap;
import java.util.Map;

public class FirebaseMessagingService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        // The extra "from" names the sender; the other string extras are the data payload.
        Bundle extras = intent.getExtras() == null ? new Bundle() : intent.getExtras();
        Map<String, String> data = new HashMap<>();
        for (String key : extras.keySet()) {
            if (!key.equals("from") && extras.getString(key) != null) {
                data.put(key, extras.getString(key));
            }
        }
        final RemoteMessage message = new RemoteMessage(extras.getString("from"), data);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    onMessageReceived(message);
                } finally {
                    stopSelf(startId);
                }
            }
        }, "push-message").start();
        return START_NOT_STICKY;
    }

    /** Called on a worker thread for each received message. */
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }
}
