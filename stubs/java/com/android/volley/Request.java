// Stand-in for the Volley fork's Request<T>: one HTTP call (method, URL, body, retry policy) that the
// RequestQueue runs on a worker thread; subclasses turn the reply into T and deliver it.
package com.android.volley;

import com.android.volley.error.VolleyError;

public abstract class Request<T> {

    /** HTTP methods. The app only sends POST. */
    public interface Method {
        int POST = 1;
    }

    private final String url;
    private final Response.ErrorListener errorListener;
    /** Used when the caller sets no policy: 10 s, one retry. */
    private RetryPolicy retryPolicy = new DefaultRetryPolicy(10000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);

    protected Request(int method, String url, Response.ErrorListener errorListener) {
        this.url = url;
        this.errorListener = errorListener;
    }

    public String getUrl() {
        return url;
    }

    public RetryPolicy getRetryPolicy() {
        return retryPolicy;
    }

    /** Replaces the timeout/retry policy; call before the request is queued. Returns this request. */
    public Request<T> setRetryPolicy(RetryPolicy retryPolicy) {
        this.retryPolicy = retryPolicy;
        return this;
    }

    protected abstract byte[] getBody();

    protected abstract String getBodyContentType();

    /** Turns a 2xx reply body into the result, on the worker thread. */
    protected abstract T parseResponse(byte[] data) throws VolleyError;

    /** Hands a parsed result to the listener, on the main thread. */
    protected abstract void deliverResponse(T response);

    /** Hands a failure to the error listener, on the main thread. */
    protected void deliverError(VolleyError error) {
        errorListener.onErrorResponse(error);
    }
}
