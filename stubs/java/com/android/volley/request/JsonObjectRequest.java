// Stand-in for the Volley fork's com.android.volley.request.JsonObjectRequest: sends a JSONObject as
// the body (application/json; charset=utf-8) and parses the reply as a JSONObject.
package com.android.volley.request;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.error.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

public class JsonObjectRequest extends Request<JSONObject> {

    private final String body;
    private final Response.Listener<JSONObject> listener;

    public JsonObjectRequest(int method, String url, JSONObject jsonRequest,
                             Response.Listener<JSONObject> listener,
                             Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.body = jsonRequest == null ? null : jsonRequest.toString();
        this.listener = listener;
    }

    @Override
    protected byte[] getBody() {
        return body == null ? null : body.getBytes(Charset.forName("UTF-8"));
    }

    @Override
    protected String getBodyContentType() {
        return "application/json; charset=utf-8";
    }

    @Override
    protected JSONObject parseResponse(byte[] data, String charset) throws VolleyError {
        String text;
        try {
            text = new String(data, charset);
        } catch (UnsupportedEncodingException e) {
            text = new String(data, Charset.forName("UTF-8"));
        }
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            throw new VolleyError("Reply is not a JSON object: " + abbreviate(text), e);
        }
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        if (listener != null) {
            listener.onResponse(response);
        }
    }

    private static String abbreviate(String s) {
        return s.length() <= 200 ? s : s.substring(0, 200) + "...";
    }
}
