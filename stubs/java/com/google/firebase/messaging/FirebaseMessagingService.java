// Stand-in for the push service's com.google.firebase.messaging.FirebaseMessagingService: a Service
// that turns each start intent's string extras into a RemoteMessage and calls onMessageReceived on a
// worker thread, then stops itself for that start.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class FirebaseMessagingService extends Service {

    /** Extra holding the sender; it is not part of the data payload. */
    private static final String EXTRA_FROM = "from";

    private ExecutorService worker;

    public FirebaseMessagingService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        final RemoteMessage message = toMessage(intent);
        if (message == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        worker().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    onMessageReceived(message);
                } finally {
                    stopSelf(startId);
                }
            }
        });
        return START_NOT_STICKY;
    }

    /** Called on a worker thread for each received message. */
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public void onDestroy() {
        if (worker != null) {
            worker.shutdown();
            worker = null;
        }
        super.onDestroy();
    }

    private synchronized ExecutorService worker() {
        if (worker == null) {
            worker = Executors.newSingleThreadExecutor(new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread t = new Thread(r, "push-message-worker");
                    t.setDaemon(true);
                    return t;
                }
            });
        }
        return worker;
    }

    private static RemoteMessage toMessage(Intent intent) {
        if (intent == null) {
            return null;
        }
        Bundle extras = intent.getExtras();
        String from = null;
        Map<String, String> data = new HashMap<String, String>();
        if (extras != null) {
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                if (!(value instanceof CharSequence)) {
                    continue;
                }
                if (EXTRA_FROM.equals(key)) {
                    from = value.toString();
                } else {
                    data.put(key, value.toString());
                }
            }
        }
        return new RemoteMessage(from, data);
    }
}
