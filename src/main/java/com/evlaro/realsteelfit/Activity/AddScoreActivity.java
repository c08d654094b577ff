/*
 * Collects weight, sets, reps and a time entry for one exercise and posts them as a JSON object to
 * the server's score endpoint through the Volley queue held by MySingleton. onCreate reads the
 * stored user id from default shared preferences and the exercise id and description from the
 * launching intent. SaveScore checks the four fields in order, shows a blocking progress dialog
 * and queues the request. The response and error listeners both hide that dialog and then show a
 * success or error alert. setTime writes a time string into the time field, and startInputDialog
 * opens a PickerDialogFragment.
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
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.error.VolleyError;
import com.evlaro.realsteelfit.Fragment.PickerDialogFragment;
import com.evlaro.realsteelfit.Helper.MySingleton;
import com.evlaro.realsteelfit.R;
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for entering one score; state lives in the view fields and the ids captured in onCreate,
 * which SaveScore reads on every tap.
 */
public class AddScoreActivity extends AppCompatActivity {

    /**
     * Read by SaveScore both for the empty checks and for the posted values.
     */
    private EditText  weight, reps, sets;
    /**
     * time is a TextView rather than an EditText, so it is set from code through setTime but still
     * supports setError like the other inputs.
     */
    private TextView descs,time;
    private Button btn_save;
    /**
     * user_id is the empty string when no id was stored. exercise_id and description are null when
     * the launching intent lacks those extras.
     */
    private String user_id,exercise_id,description;
    /**
     * Replaced by every showProgressDialog call, so hideProgressDialog always dismisses the most
     * recently shown dialog.
     */
    Dialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_score);
        btn_save = findViewById(R.id.btn_save);
        time = findViewById(R.id.time);
        descs = findViewById(R.id.descs);
        weight = findViewById(R.id.weight);
        sets = findViewById(R.id.sets);
        reps = findViewById(R.id.reps);
        // The empty-string default is what gets posted as user_id when no login stored an id;
        // nothing here stops the request in that case.
        user_id = PreferenceManager.getDefaultSharedPreferences(AddScoreActivity.this).getString("user_id", "");
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SaveScore();
            }
        });
        Intent intent=getIntent();
        // The extra key is "excer_id", which differs from the posted key "exercise_id"; callers
        // must use this spelling.
        exercise_id=intent.getStringExtra("excer_id");
        description=intent.getStringExtra("description");

        descs.setText(description);

    }

    /**
     * Validation stops at the first empty field, marks it with an error and focuses it. Blanks are
     * trimmed only for the check, and the raw text is posted: a weight of " 5 " passes because it
     * trims to "5", and " 5 " is sent.
     */
    public void SaveScore() {
        if (TextUtils.isEmpty(weight.getText().toString().trim())) {
            weight.setError("Enter your weight");
            weight.requestFocus();
            return;
        }

        if (TextUtils.isEmpty(sets.getText().toString().trim())) {
            sets.setError("Enter your sets");
            sets.requestFocus();
            return;
        }
        if (TextUtils.isEmpty(reps.getText().toString().trim())) {
            reps.setError("Enter your reps");
            reps.requestFocus();
            return;
        }

        if (TextUtils.isEmpty(time.getText().toString().trim())) {
            time.setError("Enter your time");
            time.requestFocus();
            return;
        }

        // Plain concatenation, so the SERVER_URL resource must end with the path separator for
        // "Score/add_score" to form a valid path.
        String URL = getString(R.string.SERVER_URL) + "Score/add_score";

        String secret_key = getString(R.string.AUTH_KEY);

        // These keys become the JSON body. The time field's text is posted under "duration", and
        // every value is sent as a string, not a number.
        Map<String, String> jsonParams = new HashMap<>();
        jsonParams.put("secret_key", secret_key);
        jsonParams.put("user_id", user_id);
        jsonParams.put("weight", weight.getText().toString());
        jsonParams.put("reps", reps.getText().toString());
        jsonParams.put("sets", sets.getText().toString());
        jsonParams.put("duration",time.getText().toString());
        jsonParams.put("exercise_id", exercise_id);
        // Shown before queuing and not cancelable, so the save button can't be tapped again while
        // the request is pending. Every listener path below calls hideProgressDialog.
        showProgressDialog();

        com.android.volley.request.JsonObjectRequest
                jsonObjReq = new com.android.volley.request.JsonObjectRequest(
                Request.Method.POST,
                URL,
                new JSONObject(jsonParams),
                new com.android.volley.Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Logs every response body at error level, including successful ones.
                        Log.e("ERROR", response.toString());
                        try {
                            // Hidden before parsing, so the dialog goes away even when getString
                            // throws and control jumps to the catch block.
                            hideProgressDialog();
                            // getString throws JSONException when "status" is absent. Any value
                            // other than the exact, case-sensitive "SUCCESS" takes the else
                            // branch.
                            String status = response.getString("status");
                            if (status.equals("SUCCESS")) {
                                new SweetAlertDialog(AddScoreActivity.this, SweetAlertDialog.SUCCESS_TYPE)
                                        .setTitleText("Score Added")
                                        .setContentText("You have successfully added this score")
                                        .setConfirmText("Ok")
                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                // Inputs are cleared only when the user confirms the
                                                // success alert. exercise_id and description stay,
                                                // so another score for the same exercise can be
                                                // entered at once.
                                                sweetAlertDialog.dismissWithAnimation();
                                                weight.setText("");
                                                reps.setText("");
                                                sets.setText("");
                                                time.setText("");
                                            }
                                        })
                                        .show();

                            } else {
                                // Reached when the server answered but with a non-success status,
                                // yet it shows the same network-error text as a failed request.
                                new SweetAlertDialog(AddScoreActivity.this, SweetAlertDialog.ERROR_TYPE)
                                        .setTitleText("Network Error")
                                        .setContentText("Please check your your internet connection.")
                                        .setConfirmText("Settings")
                                        .setCancelText("Okay")
                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sDialog) {
                                                sDialog.dismissWithAnimation();
                                                // Opens the system settings screen. Request code 1
                                                // has no onActivityResult handler in this class, so
                                                // returning just resumes the screen.
                                                startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 1);
                                            }
                                        })
                                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sDialog) {
                                                sDialog.dismissWithAnimation();
                                            }
                                        }).show();
                            }

                        } catch (JSONException e) {
                            // Reached when the response lacks a "status" string; the user sees the
                            // same alert as in the non-success case.
                            Log.e("ERROR", e.toString());
                            hideProgressDialog();
                            new SweetAlertDialog(AddScoreActivity.this, SweetAlertDialog.ERROR_TYPE)
                                    .setTitleText("Network Error")
                                    .setContentText("Please check your your internet connection.")
                                    .setConfirmText("Settings")
                                    .setCancelText("Okay")
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            sDialog.dismissWithAnimation();
                                            startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 1);
                                        }
                                    })
                                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            sDialog.dismissWithAnimation();
                                        }
                                    }).show();
                        }
                    }
                },

                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Called for failures Volley reports, including a timeout after the 50 s
                        // limit set below, since no retry follows.
                        Log.e("ERROR", error.toString());
                        hideProgressDialog();
                        new SweetAlertDialog(AddScoreActivity.this, SweetAlertDialog.ERROR_TYPE)
                                .setTitleText("Network Error")
                                .setContentText("Please check your your internet connection.")
                                .setConfirmText("Settings")
                                .setCancelText("Okay")
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        sDialog.dismissWithAnimation();
                                        startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 1);
                                    }
                                })
                                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        sDialog.dismissWithAnimation();
                                    }
                                }).show();
                    }
                }
        );

        // Adding request to request queue
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(
                50000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The request waits up to 50 s and is not retried: a retry would send the same POST
        // again and store the score twice when the server kept the first one but answered late.
        MySingleton.getInstance(AddScoreActivity.this).addToRequestQueue(jsonObjReq);
    }
    /**
     * Builds a new dialog on each call; the transparent window background leaves only the custom
     * progress layout visible.
     */
    private void showProgressDialog() {
        mDialog = new Dialog(AddScoreActivity.this);
        mDialog.setCancelable(false);
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mDialog.setContentView(R.layout.custom_progress_dialog);
        mDialog.show();
    }

    /**
     * Must follow showProgressDialog, because mDialog is null until the first call.
     */
    private void hideProgressDialog() {
        mDialog.dismiss();
    }

    /**
     * The View parameter matches the layout onClick signature. The fragment is shown under the tag
     * "dialog".
     */
    public void startInputDialog(View view){

        PickerDialogFragment alertDFragment = new PickerDialogFragment();
        alertDFragment.show(getSupportFragmentManager(), "dialog");

    }

    /**
     * View parameter fits a layout onClick handler; it behaves exactly like the system back
     * action.
     */
    public void back(View view){
        onBackPressed();
    }

    /**
     * Overwrites the time field. SaveScore later posts this text unchanged as "duration", so the
     * string's format is whatever the caller passes.
     */
    public void setTime(String time1){

        time.setText(time1);

    }
}
