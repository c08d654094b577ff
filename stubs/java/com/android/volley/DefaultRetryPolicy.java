// Stand-in for the Volley fork's DefaultRetryPolicy: a fixed number of retries whose timeout grows by
// a backoff multiplier after each failed attempt.
package com.android.volley;

import com.android.volley.error.VolleyError;

public class DefaultRetryPolicy implements RetryPolicy {

    /** Multiplier that leaves the timeout as it is: timeout + timeout * 1 doubles it per retry. */
    public static final float DEFAULT_BACKOFF_MULT = 1f;

    private int currentTimeoutMs;
    private int currentRetryCount;
    private final int maxNumRetries;
    private final float backoffMultiplier;

    /**
     * @param initialTimeoutMs  connect and read timeout of the first attempt
     * @param maxNumRetries     attempts made after the first one (0: sent once)
     * @param backoffMultiplier each retry's timeout is the previous one plus previous * multiplier
     */
    public DefaultRetryPolicy(int initialTimeoutMs, int maxNumRetries, float backoffMultiplier) {
        this.currentTimeoutMs = initialTimeoutMs;
        this.maxNumRetries = maxNumRetries;
        this.backoffMultiplier = backoffMultiplier;
    }

    @Override
    public int getCurrentTimeout() {
        return currentTimeoutMs;
    }

    @Override
    public void retry(VolleyError error) throws VolleyError {
        if (currentRetryCount >= maxNumRetries) {
            throw error;
        }
        currentRetryCount++;
        long next = currentTimeoutMs + (long) (currentTimeoutMs * backoffMultiplier);
        currentTimeoutMs = (int) Math.min(Integer.MAX_VALUE, Math.max(0L, next));
    }
}
