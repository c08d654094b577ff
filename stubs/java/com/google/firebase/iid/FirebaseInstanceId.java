// Stand-in for the push service's com.google.firebase.iid.FirebaseInstanceId: hands out this
// process's push token, a random id made once.
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private final String token = UUID.randomUUID().toString();

    private FirebaseInstanceId() {
    }

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    /** The same token for the life of the process. */
    public String getToken() {
        return token;
    }
}
