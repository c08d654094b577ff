/*
 * Shows the scores a user has logged for one exercise in a workout and lets them add another one.
 * onCreate binds the views, reads the user id from preferences and the exercise and workout ids
 * from the intent, and wires the add button to AddScoreActivity. onResume calls getScoreList,
 * which posts the ids through the shared Volley queue. The response then fills the RecyclerView
 * through a ScoreListAdapter, shows the empty panel, or raises an alert. description is shared
 * between the response handler and the add button, so the button forwards whichever text the
 * latest response set.
 */
package com.evlaro.realsteelfit.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.android.volley.request.JsonObjectRequest;
import com.evlaro.realsteelfit.Adapter.ScoreListAdapter;
import com.evlaro.realsteelfit.Helper.Constant;
import com.evlaro.realsteelfit.Helper.MySingleton;
import com.evlaro.realsteelfit.R;
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScoreListActivity extends AppCompatActivity {
    Dialog mDialog;
    /**
     * Both ids come from the intent and are sent in the request. excer_id is also forwarded to
     * AddScoreActivity, while workout_id is used only in the request.
     */
    private String user_id,exc_id,workout_id;
    private RecyclerView recyclerQ1;
    private Button btn_add;
    /**
     * This panel is shown for the NO_SCORE_DATA status, meaning there are no scores yet. It is not
     * shown when the request itself fails.
     */
    private LinearLayout noNetwork;
    private ScoreListAdapter adapter;
    private TextView direction;
    /**
     * Starts as "", so the add button forwards an empty description until a response containing
     * details has been handled.
     */
    private String description="";
    /**
     * A new list is built on every SUCCESS response, so each refetch replaces the rows instead of
     * appending to them.
     */
    ArrayList<HashMap<String,String>> scoreList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_score_list);
        recyclerQ1=(RecyclerView)findViewById(R.id.recyclerQ1);
        btn_add=(Button)findViewById(R.id.btn_add);
        noNetwork=(LinearLayout)findViewById(R.id.noNetwork);
        direction=(TextView)findViewById(R.id.direction);
        // Falls back to "" when no user id has been saved.
        user_id= PreferenceManager.getDefaultSharedPreferences(this).getString("user_id","");
        exc_id=getIntent().getStringExtra("excer_id");
        workout_id=getIntent().getStringExtra("workout_id");

        // The listener reads description when the button is clicked, not when it is set up, so it
        // forwards the value from the most recent response.
        btn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i=new Intent(ScoreListActivity.this,AddScoreActivity.class);
                i.putExtra("excer_id",exc_id);
                i.putExtra("description",description);
                startActivity(i);
            }
        });
    }

    /**
     * Posts secret_key, user_id, exercise_id and workout_id and handles the reply asynchronously.
     * SUCCESS shows the list. NO_SCORE_DATA shows the empty panel. NO_GOAL_DATA shows an
     * informational alert. Any other status, a JSONException or a Volley error shows the network
     * error alert.
     */
    public void getScoreList() {
        String url = getString(R.string.SERVER_URL) + "score/score_list";
        final String authKey = getString(R.string.AUTH_KEY);
        HashMap<String, String> map = new HashMap<>();
        map.put("secret_key", authKey);
        map.put("user_id", user_id);
        map.put("exercise_id",exc_id);
        map.put("workout_id",workout_id);

        showProgressDialog();

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, new JSONObject(map), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.e("ERROR",response.toString());
                try {
                    // The dialog is dismissed before parsing, so it also goes away when a lookup
                    // below throws.
                    hideProgressDialog();
                    String res = response.getString("status");
                    if(res.equals("SUCCESS")){

                        // This inner catch takes any exception, so a missing or malformed details
                        // object only hides the direction text and the score list is still parsed.
                        try{
                            String details=response.getString("details");
                            JSONObject obj=new JSONObject(details);
                            description=obj.getString("description");
                            direction.setText(description);
                            direction.setVisibility(View.VISIBLE);

                        }catch(Exception e){
                            e.printStackTrace();
                            direction.setVisibility(View.GONE);
                        }
                        // Every element must carry sets, reps, duration, add_date and weight. If
                        // one key is missing, the JSONException abandons the whole list and the
                        // outer catch shows the error alert.
                        String score_list=response.getString("score_list");
                        JSONArray array=new JSONArray(score_list);
                        scoreList=new ArrayList<>();
                        for (int i=0;i<array.length();i++){
                            String sets=array.getJSONObject(i).getString("sets");
                            String reps=array.getJSONObject(i).getString("reps");
                            String duration=array.getJSONObject(i).getString("duration");
                            String add_date=array.getJSONObject(i).getString("add_date");
                            String weight=array.getJSONObject(i).getString("weight");
                            // Each row stores its values under Constant keys. duration is stored
                            // under TIME_SCORE and add_date under DATES.
                            HashMap<String,String> row=new HashMap<>();
                            row.put(Constant.REPS,reps);
                            row.put(Constant.SETS,sets);
                            row.put(Constant.WEIGHT,weight);
                            row.put(Constant.TIME_SCORE,duration);
                            row.put(Constant.DATES,add_date);
                            scoreList.add(row);
                        }

                        // A new adapter is set on every fetch. An empty array still reaches this
                        // point, so the list becomes visible with zero rows and the empty panel
                        // stays hidden.
                        adapter=new ScoreListAdapter(ScoreListActivity.this,scoreList);
                        recyclerQ1.setAdapter(adapter);
                        recyclerQ1.setVisibility(View.VISIBLE);
                        noNetwork.setVisibility(View.GONE);

                    } else if(res.equals("NO_SCORE_DATA")){
                        // details is either the text "NO_DETAILS" or JSON object text. In both
                        // cases the list is hidden and the empty panel shown; only the direction
                        // text differs.
                        String details=response.getString("details");
                        if(!details.equals("NO_DETAILS")) {
                            JSONObject obj = new JSONObject(details);
                            description = obj.getString("description");
                            direction.setText(description);
                            direction.setVisibility(View.VISIBLE);

                            recyclerQ1.setVisibility(View.GONE);
                            noNetwork.setVisibility(View.VISIBLE);
                        }else{
                            direction.setVisibility(View.GONE);
                            recyclerQ1.setVisibility(View.GONE);
                            noNetwork.setVisibility(View.VISIBLE);
                        }

                    } else if(res.equals("NO_GOAL_DATA")){
                        // Only an OK button is offered here, and the list and panel keep whatever
                        // state they had before.
                        new SweetAlertDialog(ScoreListActivity.this, SweetAlertDialog.ERROR_TYPE)
                                .setTitleText("No Goal")
                                .setContentText("Currently no goal is available please continue.")
                                .setConfirmText("Ok")
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        sDialog.dismissWithAnimation();
                                    }
                                })
                                .show();
                    } else {
                        // Reached for any unrecognised status. The confirm button opens the system
                        // Settings screen. When the user returns, onResume runs getScoreList
                        // again.
                        new SweetAlertDialog(ScoreListActivity.this, SweetAlertDialog.ERROR_TYPE)
                                .setTitleText("Network Error")
                                .setContentText("Please check your your internet connection.")
                                .setConfirmText("Settings")
                                .setCancelText("Okay")
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        sDialog.dismissWithAnimation();
                                        Intent i = new Intent(android.provider.Settings.ACTION_SETTINGS);
                                        startActivityForResult(i,1);
                                    }
                                })
                                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        sweetAlertDialog.dismissWithAnimation();
                                    }
                                })
                                .show();
                    }
                }catch (JSONException e){
                    // Reached when status, details or score_list cannot be read or parsed. The
                    // dialog was already dismissed in the try block, so dismissing it again has no
                    // further effect.
                    Log.e("ERROR",e.toString());
                    hideProgressDialog();
                    new SweetAlertDialog(ScoreListActivity.this, SweetAlertDialog.ERROR_TYPE)
                            .setTitleText("Network Error")
                            .setContentText("Please check your your internet connection.")
                            .setConfirmText("Settings")
                            .setCancelText("Okay")
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismissWithAnimation();
                                    Intent i = new Intent(android.provider.Settings.ACTION_SETTINGS);
                                    startActivityForResult(i,1);
                                }
                            })
                            .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    sweetAlertDialog.dismissWithAnimation();
                                }
                            })
                            .show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Called by Volley when the request fails, for example on a timeout after the
                // retries run out or on a connection error.
                Log.e("ERROR",error.toString());
                hideProgressDialog();
                new SweetAlertDialog(ScoreListActivity.this, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("Network Error")
                        .setContentText("Please check your your internet connection.")
                        .setConfirmText("Settings")
                        .setCancelText("Okay")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismissWithAnimation();
                                Intent i = new Intent(android.provider.Settings.ACTION_SETTINGS);
                                startActivityForResult(i,1);
                            }
                        })
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismissWithAnimation();
                            }
                        })
                        .show();
            }
        });
        // Each attempt waits up to 50 seconds, and Volley retries up to 3 times, growing the
        // timeout by the default backoff multiplier after each attempt.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(50000, 3, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MySingleton.getInstance(this).addToRequestQueue(jsonObjectRequest);
    }

    /**
     * Its public signature with a View parameter suits an android:onClick layout attribute, and it
     * runs the normal back navigation.
     */
    public void back(View view) {
        onBackPressed();
    }

    /**
     * Creates a new non-cancelable dialog on each call and keeps only the latest in mDialog, so the
     * dialog of an earlier, still pending request is dismissed first. Every request path must end
     * in hideProgressDialog.
     */
    private void showProgressDialog(){
        if (mDialog != null) mDialog.dismiss();
        mDialog = new Dialog(ScoreListActivity.this);
        mDialog.setCancelable(false);
        mDialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        mDialog.setContentView(R.layout.custom_progress_dialog);
        mDialog.show();

    }

    /**
     * mDialog is null until the first showProgressDialog. getScoreList always shows the dialog
     * before enqueuing, so every call to this follows a show.
     */
    private void hideProgressDialog(){
        mDialog.dismiss();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches on each resume: the first one after onCreate and every return from
        // AddScoreActivity, so a newly added score appears. Each call opens its own progress
        // dialog in place of any earlier one.
        getScoreList();
    }
}
