/*
 * Lists the stored user's conversations as one row per chat partner, fetched from the server's
 * message list endpoint. onResume calls getMessageList each time the screen comes to the front.
 * That call shows a non-cancelable progress dialog, POSTs the user id with the app key, and on
 * SUCCESS replaces the RecyclerView's adapter with rows built from the reply. A NO_MESSAGE reply
 * swaps the list for the noNetwork layout, and failures show an error dialog. Replies that arrive
 * after the Activity is destroyed are dropped, and onDestroy dismisses any open progress dialog.
 */
package com.evlaro.realsteelfit.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.android.volley.request.JsonObjectRequest;
import com.evlaro.realsteelfit.Adapter.MessageListAdapter;
import com.evlaro.realsteelfit.Helper.Constant;
import com.evlaro.realsteelfit.Helper.MySingleton;
import com.evlaro.realsteelfit.R;
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageListActivity extends AppCompatActivity {
    private RecyclerView recyclerQ1;
    /**
     * One map per conversation; each successful load replaces the list rather than editing it.
     */
    ArrayList<HashMap<String, String>> messageList;
    private MessageListAdapter adapter;
    private String user_id;
    private LinearLayout noNetwork;
    Dialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_list);
        recyclerQ1 = (RecyclerView) findViewById(R.id.recyclerQ1);
        noNetwork = (LinearLayout) findViewById(R.id.noNetwork);
        // Defaults to "0" when no user id has been stored.
        user_id = PreferenceManager.getDefaultSharedPreferences(this).getString("user_id", "0");


    }

    /**
     * onResume is its only caller here, so the list reloads on every return to this screen, for
     * example after leaving a chat.
     */
    public void getMessageList() {
        String Url = getString(R.string.SERVER_URL) + "Message/message_list";

        String auth_key = getString(R.string.AUTH_KEY);

        Map<String, String> params = new HashMap<String, String>();
        params.put("secret_key", auth_key);
        params.put("user_id", user_id);

        showProgressDialog();
        final JsonObjectRequest brequest = new JsonObjectRequest(Request.Method.POST, Url, new JSONObject(params), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.e("ERROR", response.toString());
                // A reply for a screen already destroyed (e.g. rotated) is dropped; its dialog
                // went with it in onDestroy.
                if (isDestroyed()) return;
                try {
                    hideProgressDialog();
                    String status = response.getString("status");

                    if (status.equals("SUCCESS")) {
                        // The field is read as text and parsed as a JSON array. A missing field,
                        // or an entry lacking any of its five keys, throws into the catch below
                        // and leaves the old adapter in place.
                        String messagelist = response.getString("message_list");
                        JSONArray msg = new JSONArray(messagelist);
                        messageList = new ArrayList<>();
                        for (int i = 0; i < msg.length(); i++) {
                            String user = msg.getJSONObject(i).getString("user_id");
                            String time = msg.getJSONObject(i).getString("time");
                            String name = msg.getJSONObject(i).getString("fname");
                            String image = msg.getJSONObject(i).getString("profile_image");
                            String message = msg.getJSONObject(i).getString("message");

                            HashMap<String, String> hmap = new HashMap<>();
                            // The other user's id is stored under Constant.TO_ID, the same key
                            // that MessageDeatilsActivity fills with is_own, so the two screens
                            // use that key for different values.
                            hmap.put(Constant.TO_ID, user);
                            hmap.put(Constant.MSG, message);
                            hmap.put(Constant.MSG_DATE, time);
                            hmap.put(Constant.MSG_FNAME, name);
                            hmap.put(Constant.MSG_PIC, image);

                            messageList.add(hmap);
                        }

                        // A fresh adapter per load shows the rows in the order the server sent
                        // them.
                        adapter = new MessageListAdapter(MessageListActivity.this, messageList);
                        recyclerQ1.setAdapter(adapter);
                        recyclerQ1.setVisibility(View.VISIBLE);
                        // noNetwork must be hidden here because it stays visible after an earlier
                        // NO_MESSAGE reply until a load succeeds.
                        noNetwork.setVisibility(View.GONE);
                    } else if (status.equals("NO_MESSAGE")) {
                        // With no conversations, the list is hidden and the noNetwork layout is
                        // shown in its place.
                        recyclerQ1.setVisibility(View.GONE);
                        noNetwork.setVisibility(View.VISIBLE);
                    } else if (status.equals("NO_GOAL_DATA")) {
                        SweetAlertDialog sdd = new SweetAlertDialog(MessageListActivity.this, SweetAlertDialog.ERROR_TYPE);
                        sdd.setTitleText("No Goal")
                                .setContentText("Currently no goal is available please continue.")
                                .setConfirmText("Ok")
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        sweetAlertDialog.dismissWithAnimation();
                                    }
                                })
                                .show();
                    } else {
                        // Any status not handled above gets the generic network error dialog,
                        // whose confirm button opens system settings with request code 1.
                        SweetAlertDialog sdd = new SweetAlertDialog(MessageListActivity.this, SweetAlertDialog.ERROR_TYPE);
                        sdd.setTitleText("Network Error")
                                .setContentText("Please check your your internet connection.")
                                .setConfirmText("Settings")
                                .setCancelText("Okay")
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        sweetAlertDialog.dismissWithAnimation();
                                        startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 1);
                                    }
                                })
                                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        sweetAlertDialog.dismissWithAnimation();
                                    }
                                }).show();
                    }
                } catch (JSONException e) {
                    Log.e("ERROR", e.toString());
                    hideProgressDialog();
                    SweetAlertDialog sdd = new SweetAlertDialog(MessageListActivity.this, SweetAlertDialog.ERROR_TYPE);
                    sdd.setTitleText("Network Error")
                            .setContentText("Please check your your internet connection.")
                            .setConfirmText("Settings")
                            .setCancelText("Okay")
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    sweetAlertDialog.dismissWithAnimation();
                                    startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 1);
                                }
                            })
                            .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    sweetAlertDialog.dismissWithAnimation();
                                }
                            }).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("ERROR", error.toString());
                // Checked after logging, so the failure is still recorded for a destroyed screen,
                // but no dialog is touched.
                if (isDestroyed()) return;

                hideProgressDialog();
                SweetAlertDialog sdd = new SweetAlertDialog(MessageListActivity.this, SweetAlertDialog.ERROR_TYPE);
                sdd.setTitleText("Network Error")
                        .setContentText("Please check your your internet connection.")
                        .setConfirmText("Settings")
                        .setCancelText("Okay")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismissWithAnimation();
                                startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 1);
                            }

                        })
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismissWithAnimation();
                            }


                        }).show();
            }
        });

        // Allows up to 3 retries after the first try; the first attempt waits 50000 ms, and later
        // ones wait longer according to the default backoff multiplier.
        brequest.setRetryPolicy(new DefaultRetryPolicy(
                50000,
                3,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MySingleton.getInstance(this).addToRequestQueue(brequest);
    }

    public void back(View v) {
        onBackPressed();
    }
    // ================LOADING=====================================

    private void showProgressDialog() {
        // Built anew on each call and not cancelable. Only hideProgressDialog closes it, so the
        // dialog of an earlier, still pending request is dismissed first, as mDialog keeps only
        // the latest.
        if (mDialog != null) mDialog.dismiss();
        // Tied to this Activity's window, which is why onDestroy dismisses it and the listeners
        // return early once the Activity is destroyed.
        mDialog = new Dialog(MessageListActivity.this);
        mDialog.setCancelable(false);
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mDialog.setContentView(R.layout.custom_progress_dialog);
        mDialog.show();
    }

    private void hideProgressDialog() {
        // Reached only after showProgressDialog has set mDialog, since getMessageList shows the
        // dialog before queueing.
        mDialog.dismiss();
    }

    @Override
    protected void onDestroy() {
        // Closes a dialog still open for a pending request so it does not outlive its Activity;
        // that request's listeners then return early through isDestroyed.
        if (mDialog != null) mDialog.dismiss();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after super.onResume, so the request starts once the screen is resumed, and each
        // return reloads the full list.
        getMessageList();
    }

}
