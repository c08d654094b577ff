// Stand-in for the Volley fork's Response: holds the two callback types a request delivers to (both
// are called on the main thread).
package com.android.volley;

import com.android.volley.error.VolleyError;

public final class Response {

    private Response() {
    }

    /** Receives the parsed reply of a successful request. */
    public interface Listener<T> {
        void onResponse(T response);
    }

    /** Receives the failure of a request. */
    public interface ErrorListener {
        void onErrorResponse(VolleyError error);
    }
}
