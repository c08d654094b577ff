// Stand-in for the Volley fork's Request<T>: one HTTP call (method, URL, body, retry policy) that the
// RequestQueue runs on a worker thread; subclasses turn the reply into T and deliver it.
package com.android.volley;

import com.android.volley.error.VolleyError;

public abstract class Request<T> {

    /** HTTP methods. The app only sends POST. */
    public interface Method {
        int GET = 0;
        int POST = 1;
    }

    /** Used when the caller sets no policy: 10 s, one retry. */
    private static final int FALLBACK_TIMEOUT_MS = 10000;
    private static final int FALLBACK_RETRIES = 1;

    private final int method;
    private final String url;
    private final Response.ErrorListener errorListener;
    private RetryPolicy retryPolicy =
            new DefaultRetryPolicy(FALLBACK_TIMEOUT_MS, FALLBACK_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);

    protected Request(int method, String url, Response.ErrorListener errorListener) {
        this.method = method;
        this.url = url;
        this.errorListener = errorListener;
    }

    public int getMethod() {
        return method;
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

    /** Raw body to send, or null for none. */
    protected byte[] getBody() {
        return null;
    }

    /** Content-Type header sent with a body. */
    protected String getBodyContentType() {
        return "application/x-www-form-urlencoded; charset=UTF-8";
    }

    /**
     * Turns a 2xx reply body into the result. Runs on the worker thread.
     *
     * @param charset charset named by the reply's Content-Type, or UTF-8
     * @throws VolleyError if the body cannot be parsed
     */
    protected abstract T parseResponse(byte[] data, String charset) throws VolleyError;

    /** Hands a parsed result to the listener. Runs on the main thread. */
    protected abstract void deliverResponse(T response);

    /** Hands a failure to the error listener. Runs on the main thread. */
    protected void deliverError(VolleyError error) {
        if (errorListener != null) {
            errorListener.onErrorResponse(error);
        }
    }
}
