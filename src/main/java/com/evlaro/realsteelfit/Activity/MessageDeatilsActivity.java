/*
 * Shows one chat thread between the stored user and the partner id passed in the launching Intent,
 * and sends new messages into it. getmessage and msgSend both POST the same key and ids to the
 * server, and both rebuild the whole RecyclerView from the full message array the server returns,
 * so the screen never appends messages locally. Each request shows a non-cancelable progress
 * dialog that its response or error listener closes. onResume fetches the thread and registers a
 * local receiver for "updateMessage", which refetches only for messages from the partner to this
 * user. onPause unregisters it, so updates arrive only while the screen is in front.
 */
package com.evlaro.realsteelfit.Activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.android.volley.request.JsonObjectRequest;
import com.evlaro.realsteelfit.Adapter.MessageDeatilsAdapter;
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

public class MessageDeatilsActivity extends AppCompatActivity {

    private RecyclerView recyclerQ1;
    /**
     * Rows for the adapter, one map per message; each successful response replaces this with a new
     * list rather than editing it.
     */
    ArrayList<HashMap<String, String>> messageList;
    private MessageDeatilsAdapter adapter;
    /**
     * from_id is this device's user and to_id the chat partner; both go into every request and are
     * matched against broadcast extras.
     */
    private String from_id, to_id;
    private ImageView sendbtn;
    private EditText edt_msg;

    /**
     * Holds only the most recent progress dialog; showProgressDialog replaces it and
     * hideProgressDialog dismisses it.
     */
    Dialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_deatils);
        recyclerQ1 = (RecyclerView) findViewById(R.id.recyclerQ1);
        edt_msg = (EditText) findViewById(R.id.edt_msg);
        sendbtn = (ImageView) findViewById(R.id.sendbtn);
        // Falls back to "0" when no user id has been stored, and that value is then sent as the
        // sender.
        from_id = PreferenceManager.getDefaultSharedPreferences(this).getString("user_id", "0");

        // The partner id comes only from the launching Intent, so this screen must be started with
        // a "to_id" extra.
        to_id = getIntent().getStringExtra("to_id");


        // Sending is the only action wired up here; loading the thread happens in onResume, which
        // runs after onCreate.
        sendbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                msgSend();
            }
        });


    }

    public void msgSend() {
        // Rejects only a field with no characters at all. The check runs on the untrimmed text
        // while the text sent below is trimmed, so input of only spaces passes and goes out as an
        // empty message.
        if (edt_msg.getText().toString().length() == 0) {
            edt_msg.setError("Type Your Message");
            edt_msg.requestFocus();
            return;
        }
        // The endpoint is the shared server base URL plus a fixed path, and the request body is a
        // JSON object built from the params map.
        String Url = getString(R.string.SERVER_URL) + "Message/insert";

        String auth_key = getString(R.string.AUTH_KEY);

        Map<String, String> params = new HashMap<String, String>();
        params.put("secret_key", auth_key);
        params.put("user_id", from_id);
        params.put("to_id", to_id);
        params.put("message", edt_msg.getText().toString().trim());

        // Log the parameters without the secret key
        Map<String, String> loggedParams = new HashMap<String, String>(params);
        loggedParams.remove("secret_key");
        Log.e("PARAM", loggedParams.toString());
        // Shown before the request is queued; since it cannot be cancelled, it covers the screen
        // until a response or error arrives.
        showProgressDialog();
        final JsonObjectRequest brequest = new JsonObjectRequest(Request.Method.POST, Url, new JSONObject(params), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.e("ERROR", response.toString());
                try {
                    hideProgressDialog();
                    // A missing "status" key throws JSONException and lands in the catch below,
                    // which shows the network error dialog.
                    String status = response.getString("status");

                    if (status.equals("SUCCESS")) {
                        // The input is cleared only on SUCCESS, so on any other status or failure
                        // the typed text stays for another try.
                        edt_msg.setText("");
                        // The reply to an insert carries the whole thread, so the list is rebuilt
                        // from it just as getmessage does, and the sent message appears without a
                        // second request.
                        String messages = response.getString("mesages");
                        // The field is read as text and then parsed; text that is not a JSON array
                        // throws into the catch.
                        JSONArray messageArray = new JSONArray(messages);
                        messageList = new ArrayList<>();
                        for (int i = 0; i < messageArray.length(); i++) {
                            // The entry's "is_own" value is kept under the Constant.TO_ID key;
                            // the to_id field, the chat partner's id, is untouched.
                            String is_own = messageArray.getJSONObject(i).getString("is_own");
                            String msg_date = messageArray.getJSONObject(i).getString("time");
                            String msg_fname = messageArray.getJSONObject(i).getString("user_name");
                            String profile_image = messageArray.getJSONObject(i).getString("profile_picture");
                            String message = messageArray.getJSONObject(i).getString("message");

                            HashMap<String, String> hmap = new HashMap<>();
                            hmap.put(Constant.TO_ID, is_own);
                            hmap.put(Constant.MSG, message);
                            hmap.put(Constant.MSG_DATE, msg_date);
                            hmap.put(Constant.MSG_FNAME, msg_fname);
                            hmap.put(Constant.MSG_PIC, profile_image);

                            messageList.add(hmap);
                        }

                        // A new adapter is set each time instead of updating the old one, so the
                        // list always mirrors the latest server copy.
                        adapter = new MessageDeatilsAdapter(MessageDeatilsActivity.this, messageList);
                        recyclerQ1.setAdapter(adapter);
                        // Shown again, because an earlier NO_MESSAGE response hides the list of an
                        // empty thread until its first message.
                        recyclerQ1.setVisibility(View.VISIBLE);
                        // Posted so the scroll runs after the new adapter has been laid out; with
                        // 5 messages it moves to index 4, the last entry.
                        recyclerQ1.post(new Runnable() {
                            @Override
                            public void run() {
                                recyclerQ1.scrollToPosition(adapter.getItemCount() - 1);
                            }
                        });

                    } else if (status.equals("NO_MESSAGE")) {
                        // An empty thread hides the list and shows nothing in its place.
                        recyclerQ1.setVisibility(View.GONE);
                    } else if (status.equals("NO_GOAL_DATA")) {
                        // This dialog only dismisses itself; the thread on screen is left as it
                        // was.
                        SweetAlertDialog sdd = new SweetAlertDialog(MessageDeatilsActivity.this, SweetAlertDialog.ERROR_TYPE);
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
                        // Any other status is treated like a failed connection; the confirm button
                        // opens the system settings screen with request code 1.
                        SweetAlertDialog sdd = new SweetAlertDialog(MessageDeatilsActivity.this, SweetAlertDialog.ERROR_TYPE);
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
                    // Malformed or incomplete JSON, such as one entry missing any of its five
                    // keys, gives the same dialog as a network failure. The adapter set earlier
                    // stays in place, since a new one is set only after the loop completes.
                    Log.e("ERROR", e.toString());
                    hideProgressDialog();
                    SweetAlertDialog sdd = new SweetAlertDialog(MessageDeatilsActivity.this, SweetAlertDialog.ERROR_TYPE);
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
                // Reached when Volley gives up after its retries or the server answers with an
                // HTTP error status.
                Log.e("ERROR", error.toString());

                hideProgressDialog();
                SweetAlertDialog sdd = new SweetAlertDialog(MessageDeatilsActivity.this, SweetAlertDialog.ERROR_TYPE);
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

        // Each attempt waits up to 50000 ms, and a timed-out request is retried up to 3 more
        // times, with the timeout growing by the default backoff multiplier.
        brequest.setRetryPolicy(new DefaultRetryPolicy(
                50000,
                3,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // msgSend returns at once; everything after this happens later in the listeners above.
        MySingleton.getInstance(this).addToRequestQueue(brequest);
    }


    /**
     * Loads the whole thread between from_id and to_id. It is called from onResume and from the
     * broadcast receiver, and it parses the reply exactly as msgSend does, except that it does not
     * clear the input.
     */
    public void getmessage() {
        // Same key and ids as msgSend, without a "message" field, sent to the details endpoint.
        String Url = getString(R.string.SERVER_URL) + "Message/details";

        String auth_key = getString(R.string.AUTH_KEY);

        Map<String, String> params = new HashMap<String, String>();
        params.put("secret_key", auth_key);
        params.put("user_id", from_id);
        params.put("to_id", to_id);
        // Log the parameters without the secret key
        Map<String, String> loggedParams = new HashMap<String, String>(params);
        loggedParams.remove("secret_key");
        Log.e("PARAM", loggedParams.toString());
        // Each call replaces the tracked dialog, including a call from a broadcast while another
        // fetch is still pending.
        showProgressDialog();
        final JsonObjectRequest brequest = new JsonObjectRequest(Request.Method.POST, Url, new JSONObject(params), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.e("ERROR", response.toString());
                try {
                    hideProgressDialog();
                    String status = response.getString("status");

                    if (status.equals("SUCCESS")) {

                        String messages = response.getString("mesages");
                        JSONArray messageArray = new JSONArray(messages);
                        messageList = new ArrayList<>();
                        for (int i = 0; i < messageArray.length(); i++) {
                            String is_own = messageArray.getJSONObject(i).getString("is_own");
                            String msg_date = messageArray.getJSONObject(i).getString("time");
                            String msg_fname = messageArray.getJSONObject(i).getString("user_name");
                            String profile_image = messageArray.getJSONObject(i).getString("profile_picture");
                            String message = messageArray.getJSONObject(i).getString("message");

                            HashMap<String, String> hmap = new HashMap<>();
                            hmap.put(Constant.TO_ID, is_own);
                            hmap.put(Constant.MSG, message);
                            hmap.put(Constant.MSG_DATE, msg_date);
                            hmap.put(Constant.MSG_FNAME, msg_fname);
                            hmap.put(Constant.MSG_PIC, profile_image);

                            messageList.add(hmap);
                        }

                        adapter = new MessageDeatilsAdapter(MessageDeatilsActivity.this, messageList);
                        recyclerQ1.setAdapter(adapter);
                        recyclerQ1.setVisibility(View.VISIBLE);
                        recyclerQ1.post(new Runnable() {
                            @Override
                            public void run() {
                                recyclerQ1.scrollToPosition(adapter.getItemCount() - 1);
                            }
                        });

                    } else if (status.equals("NO_MESSAGE")) {
                        // Hiding is the only change; the previous adapter stays attached, so a
                        // later SUCCESS both replaces it and makes the list visible again.
                        recyclerQ1.setVisibility(View.GONE);
                    } else if (status.equals("NO_GOAL_DATA")) {
                        SweetAlertDialog sdd = new SweetAlertDialog(MessageDeatilsActivity.this, SweetAlertDialog.ERROR_TYPE);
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
                        SweetAlertDialog sdd = new SweetAlertDialog(MessageDeatilsActivity.this, SweetAlertDialog.ERROR_TYPE);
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
                    SweetAlertDialog sdd = new SweetAlertDialog(MessageDeatilsActivity.this, SweetAlertDialog.ERROR_TYPE);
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

                hideProgressDialog();
                SweetAlertDialog sdd = new SweetAlertDialog(MessageDeatilsActivity.this, SweetAlertDialog.ERROR_TYPE);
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

        brequest.setRetryPolicy(new DefaultRetryPolicy(
                50000,
                3,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MySingleton.getInstance(this).addToRequestQueue(brequest);
    }

    /**
     * Takes a View so it matches the click-handler signature, and runs the normal back behaviour,
     * which finishes this screen.
     */
    public void back(View v) {
        onBackPressed();
    }
    // ================LOADING=====================================

    private void showProgressDialog() {
        // A new dialog is built on every call, after the one of an earlier, still pending request
        // is dismissed, as mDialog keeps only the latest. It is not cancelable, so only
        // hideProgressDialog closes it while a request is pending.
        if (mDialog != null) mDialog.dismiss();
        // Bound to this Activity, so it can be shown only while the Activity is alive.
        mDialog = new Dialog(MessageDeatilsActivity.this);
        mDialog.setCancelable(false);
        // The transparent window background leaves only the custom layout visible, without the
        // default dialog frame.
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mDialog.setContentView(R.layout.custom_progress_dialog);
        mDialog.show();
    }

    private void hideProgressDialog() {
        // Relies on showProgressDialog having run first; both request methods show the dialog
        // before queueing, so a listener always finds one here.
        mDialog.dismiss();
    }

    @Override
    protected void onResume() {
        // Fetching here rather than in onCreate refreshes the thread each time the screen returns
        // to the front. This also picks up messages that arrived while the screen was paused and
        // the receiver was off.
        getmessage();
        // Paired with the unregister in onPause, so the receiver is active only between resume and
        // pause.
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, new IntentFilter("updateMessage"));
        super.onResume();
    }

    @Override
    protected void onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        super.onPause();
    }

    /**
     * Refetches the thread when another part of the app sends the local "updateMessage" broadcast.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Get extra data included in the Intent
            String from = intent.getStringExtra("from_id");
            String to = intent.getStringExtra("to_id");
            Log.e("msgrecieved", from);
            Log.e("msgrecieved", to);
            // Refetches only for a message from the partner to this user. With from_id "12" and
            // to_id "7" here, a broadcast carrying from_id "7" and to_id "12" matches, while one
            // from "9", or one sent by this user, is ignored.
            if (from.equals(to_id) && to.equals(from_id)){
                try {
                    // Failures of the request itself arrive later through getmessage's listeners;
                    // this catch covers only exceptions thrown while building and queueing it.
                    getmessage();
                }catch (Exception e){
                    e.printStackTrace();
                    Log.e("msgrecieved", e.getMessage());
                    Log.e("msgrecieved", from_id);
                    Log.e("msgrecieved", to_id);
                }
            }

        }
    };

}
