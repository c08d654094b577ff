// Stand-in for the push service's com.google.firebase.messaging.RemoteMessage: a received push with
// its sender and string data payload.
package com.google.firebase.messaging;

import java.util.Map;

public class RemoteMessage {

    private final String from;
    private final Map<String, String> data;

    public RemoteMessage(String from, Map<String, String> data) {
        this.from = from;
        this.data = data;
    }

    /** Sender, or null if unknown. */
    public String getFrom() {
        return from;
    }

    public Map<String, String> getData() {
        return data;
    }
}
