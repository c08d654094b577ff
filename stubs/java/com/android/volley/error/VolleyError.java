// Stand-in for the Volley fork's error type (com.android.volley.error.VolleyError): the exception a
// request hands to its Response.ErrorListener (HTTP failure, timeout, I/O error or unparsable reply).
package com.android.volley.error;

public class VolleyError extends Exception {

    public VolleyError(String message) {
        super(message);
    }

    public VolleyError(String message, Throwable cause) {
        super(message, cause);
    }
}
