/*
 * Wraps one JSON POST to the app server together with its progress and error UI. post adds the
 * secret key to the caller's map, shows a blocking progress dialog and queues a JsonObjectRequest
 * on MySingleton's queue. It then either hands the reply and its status to the OnReply callback or
 * falls back to showNetworkError. Both listeners dismiss the progress dialog first, so it goes
 * away whatever the outcome. showAlert is a separate one-button dialog that screens use to report
 * a refusal.
 */
package com.evlaro.realsteelfit.Helper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.provider.Settings;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.android.volley.request.JsonObjectRequest;
import com.evlaro.realsteelfit.R;
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * Sends one request the way the screens do: a JSON body with secret_key, a non-cancelable
 * progress dialog, the app-wide queue from MySingleton, and the "Network Error" dialog when the
 * request fails or its reply cannot be read.
 */
public final class ServerCall {

    /** Called on the main thread with the reply and its "status". */
    public interface OnReply {
        /**
         * Declared to throw JSONException so callbacks can read reply fields without a try of
         * their own; post catches the exception and shows the network error.
         */
        void onReply(JSONObject response, String status) throws JSONException;
    }

    /**
     * Holds only static methods and is never instantiated.
     */
    private ServerCall() {
    }

    public static void post(final Activity activity, String path, HashMap<String, String> map, final OnReply onReply) {
        // The caller's map is changed in place, and any secret_key it already carried is
        // overwritten.
        map.put("secret_key", activity.getString(R.string.AUTH_KEY));
        final Dialog mDialog = new Dialog(activity);
        // Not cancelable, so the user cannot back out while the request runs; only the two
        // listeners below dismiss it.
        mDialog.setCancelable(false);
        // The transparent window background lets only the custom progress layout be drawn.
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mDialog.setContentView(R.layout.custom_progress_dialog);
        mDialog.show();
        // The URL is SERVER_URL with path appended directly, with nothing in between, for example
        // path "workouts/browse".
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST,
                activity.getString(R.string.SERVER_URL) + path, new JSONObject(map),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        mDialog.dismiss();
                        try {
                            // A reply without a status field throws here, as does any
                            // JSONException from the callback; both end in the network error
                            // dialog.
                            onReply.onReply(response, response.getString("status"));
                        } catch (JSONException e) {
                            Log.e("ERROR", e.toString());
                            showNetworkError(activity);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Volley routes timeouts after the last retry, HTTP error codes and unreachable
                // hosts all to this listener.
                Log.e("ERROR", error.toString());
                mDialog.dismiss();
                showNetworkError(activity);
            }
        });
        // Gives a 50-second timeout and up to three retries, so a silent server keeps the progress
        // dialog up through four attempts before the error dialog appears.
        request.setRetryPolicy(new DefaultRetryPolicy(50000, 3, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MySingleton.getInstance(activity).addToRequestQueue(request);
    }

    /**
     * Offers two choices: open the system settings screen, or simply dismiss the dialog.
     */
    public static void showNetworkError(final Activity activity) {
        new SweetAlertDialog(activity, SweetAlertDialog.ERROR_TYPE)
                .setTitleText("Network Error")
                .setContentText("Please check your your internet connection.")
                .setConfirmText("Settings")
                .setCancelText("Okay")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismissWithAnimation();
                        // Settings is opened for a result with request code 1, so the activity's
                        // onActivityResult receives that code when the user comes back.
                        activity.startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 1);
                    }
                })
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismissWithAnimation();
                    }
                })
                .show();
    }

    /** A one-button alert, as the screens show for a refused request or a wrong entry. */
    public static void showAlert(Activity activity, int type, String title, String text) {
        // type is a SweetAlertDialog type constant, such as ERROR_TYPE.
        new SweetAlertDialog(activity, type)
                .setTitleText(title)
                .setContentText(text)
                .setConfirmText("Ok")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismissWithAnimation();
                    }
                })
                .show();
    }
}
