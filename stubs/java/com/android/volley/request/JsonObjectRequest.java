// Stand-in for the Volley fork's com.android.volley.request.JsonObjectRequest: sends a JSONObject as
// the body (application/json; charset=utf-8) and parses the reply as a JSONObject.
package com.android.volley.request;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.error.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.Charset;

public class JsonObjectRequest extends Request<JSONObject> {

    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private final String body;
    private final Response.Listener<JSONObject> listener;

    public JsonObjectRequest(int method, String url, JSONObject jsonRequest,
                             Response.Listener<JSONObject> listener,
                             Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        // A null jsonRequest throws here in this stub, while Volley sends no body for null.
        this.body = jsonRequest.toString();
        this.listener = listener;
    }

    @Override
    protected byte[] getBody() {
        return body.getBytes(UTF_8);
    }

    @Override
    protected String getBodyContentType() {
        return "application/json; charset=utf-8";
    }

    @Override
    protected JSONObject parseResponse(byte[] data) throws VolleyError {
        try {
            // Always decodes as UTF-8, whereas Volley takes the charset from the reply headers.
            return new JSONObject(new String(data, UTF_8));
        } catch (JSONException e) {
            throw new VolleyError("Reply is not a JSON object", e);
        }
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        listener.onResponse(response);
    }
}
