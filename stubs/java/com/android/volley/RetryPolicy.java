// Stand-in for the Volley fork's RetryPolicy: how long one attempt may take and whether a failed
// attempt is tried again.
package com.android.volley;

import com.android.volley.error.VolleyError;

public interface RetryPolicy {

    /** Timeout in milliseconds (used for both connect and read) of the next attempt. */
    int getCurrentTimeout();

    /**
     * Called after an attempt failed with a timeout or I/O error. Prepares the next attempt, or
     * rethrows {@code error} when no retry is left.
     */
    void retry(VolleyError error) throws VolleyError;
}
