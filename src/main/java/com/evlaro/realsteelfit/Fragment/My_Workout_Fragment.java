/*
 * Loads the workouts for the stored user_id from the server and shows them as a list, an empty
 * view or an error alert. onCreateView reads user_id from the default shared preferences, binds
 * the recycler and the empty layout, then calls getCard, so both views exist before any reply can
 * arrive. getCard opens a blocking progress dialog and posts a JSON body through the shared
 * request queue. Its listeners then dismiss that dialog and choose which of the two views is
 * visible. The dialog is held in mDialog, and onDestroyView also dismisses it.
 */
package com.evlaro.realsteelfit.Fragment;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.error.VolleyError;
import com.android.volley.request.JsonObjectRequest;
import com.evlaro.realsteelfit.Adapter.WorkOutAdapter;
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

public class My_Workout_Fragment extends Fragment {
    /**
     * Progress dialog from the latest showProgressDialog call; each call replaces it, and
     * hideProgressDialog and onDestroyView dismiss whichever one it holds.
     */
    Dialog mDialog;
    /**
     * Shown instead of the list for the NO_WORKOUTS and NO_GOAL_DATA statuses; request and parse
     * errors get an alert instead and leave this view as it was.
     */
    LinearLayout noNetwork;
    RecyclerView recycler4U;
    /**
     * Read in onCreateView, falling back to "0" when no user_id is stored, and sent with every
     * request.
     */
    String user_id;
    /**
     * Rebuilt from scratch on each SUCCESS reply with one map per workout, then handed to
     * WorkOutAdapter.
     */
    ArrayList<HashMap<String, String>> list4You;
    /**
     * Sent as the offset field; it starts at 0 and nothing in this class changes it.
     */
    Integer offset = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The views must be bound before getCard runs, because its listeners set their adapter and
     * visibility; each view creation fetches again.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_my_workout, container,
                false);
        //preferences
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        //getting user_id from preferences
        user_id = prefs.getString("user_id", "0");

//hooks
        recycler4U = (RecyclerView) view.findViewById(R.id.recycler4U);
        noNetwork = (LinearLayout) view.findViewById(R.id.noNetwork);

        //get json data for the workout list
        getCard();
        return view;

    }

    /**
     * Posts secret_key, limit, offset and user_id and blocks the screen with a progress dialog
     * until a reply arrives or the view is destroyed. SUCCESS fills the list and NO_WORKOUTS or
     * NO_GOAL_DATA show the empty view. Any other status, a parse failure or a Volley error shows
     * the Network Error alert. A reply or error that arrives after the fragment is detached is
     * dropped.
     */
    public void getCard() {
        //url
        String url = getString(R.string.SERVER_URL) + "workouts/my_workouts";
        //auth key
        String secret_key = getString(R.string.AUTH_KEY);
        //making json object request
        Map<String, String> jsonParams = new HashMap<String, String>();
        // All four values go into the JSON body as strings, so with Constant.LIMIT at "10" and
        // offset 0 the body carries limit "10" and offset "0".
        jsonParams.put("secret_key", secret_key);
        jsonParams.put("limit", Constant.LIMIT);
        jsonParams.put("offset", String.valueOf(offset));
        jsonParams.put("user_id", user_id);

        //Showing the user some activity by creating a progress dialog.
        showProgressDialog();

        // The JSONObject built from the map is the POST body, and Volley calls exactly one of the
        // two listeners below on the main thread.
        JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.POST, url, new JSONObject(jsonParams), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // getActivity is null once the fragment is detached, and everything below needs it
                // as the Context for the adapter and the alerts.
                if (getActivity() == null) return;
                Log.e("ERROR", response.toString());
                try {
//Dismissing the progress dialog
                    hideProgressDialog();
                    // The dialog was dismissed just before this read, so it closes even if status
                    // or a later field is missing; a missing status throws into the catch below.
                    String status = response.getString("status");
                    if (status.equals("SUCCESS")) {
                        //getting data
                        String workout_list = response.getString("workouts_list");
                        //json array
                        list4You = new ArrayList<>();
                        // getString turns a nested array into its JSON text, so this parse accepts
                        // workouts_list whether it arrives as an array or as a string holding one.
                        JSONArray workouts = new JSONArray(workout_list);

                        // Each entry needs workout_id, workout_name and exercise; if one is
                        // missing, a JSONException jumps to the catch, the adapter is never set
                        // and the alert shows instead.
                        for (int i = 0; i < workouts.length(); i++) {
                            //getting json obj
                            String workId = workouts.getJSONObject(i).getString("workout_id");
                            String workName = workouts.getJSONObject(i).getString("workout_name");
                            String exercises = workouts.getJSONObject(i).getString("exercise");
                            //adding key and value
                            HashMap<String, String> map = new HashMap<>();
                            // Rows use the shared Constant keys; the exercise text goes under
                            // WORK_BROWSE_DURATION, so any reader of these rows must use that key
                            // to get it.
                            map.put(Constant.WORK_BROWSE_ID, workId);
                            map.put(Constant.WORK_BROWSE_NAME, workName);
                            map.put(Constant.WORK_BROWSE_DURATION, exercises);
//adding hashmap data to arraylist
                            list4You.add(map);

                        }
//adding list data to adapter
                        WorkOutAdapter adapter = new WorkOutAdapter(getActivity(), list4You, My_Workout_Fragment.this);
//setting adapter to recycler view
                        recycler4U.setAdapter(adapter);
                        // An empty workouts array still lands here, so the screen shows an empty
                        // list rather than the empty view.
                        recycler4U.setVisibility(View.VISIBLE);
                        noNetwork.setVisibility(View.GONE);
                    } else if (status.equals("NO_WORKOUTS")) {
                        //hiding recyclerview
                        recycler4U.setVisibility(View.GONE);
                        noNetwork.setVisibility(View.VISIBLE);
                    } else if (status.equals("NO_GOAL_DATA")) {
                        //hiding recyclerview
                        recycler4U.setVisibility(View.GONE);
                        noNetwork.setVisibility(View.VISIBLE);
                    } else {
                        // Any status other than the three above ends here, with both views left as
                        // they were.
                        SweetAlertDialog pDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE);
                        pDialog.setTitleText("Network Error")
                                .setContentText("Please check your your internet connection.")
                                .setConfirmText("Settings")
                                .setCancelText("Okay")


                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        // The alert is dismissed first, then the system Settings
                                        // screen opens with request code 1.
                                        sDialog.dismissWithAnimation();
                                        Intent myIntent = new Intent(Settings.ACTION_SETTINGS);
                                        startActivityForResult(myIntent, 1);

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
                    // Also reached when an entry fails midway through the SUCCESS loop, in which
                    // case the list built so far is not shown.
                    Log.e("ERROR", e.toString());
                    // The try block may already have dismissed the dialog, and dismissing a dialog
                    // that is not showing has no effect.
                    hideProgressDialog();
                    SweetAlertDialog pDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE);
                    pDialog.setTitleText("Network Error")
                            .setContentText("Please check your your internet connection.")
                            .setConfirmText("Settings")
                            .setCancelText("Okay")


                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismissWithAnimation();
                                    Intent myIntent = new Intent(Settings.ACTION_SETTINGS);
                                    startActivityForResult(myIntent, 1);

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
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Volley calls this only after the retries set below are used up, so timeouts,
                // HTTP errors and lost connections all end in the same alert.
                if (getActivity() == null) return;
                Log.e("ERROR", error.toString());
                hideProgressDialog();
                SweetAlertDialog pDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE);
                pDialog.setTitleText("Network Error")
                        .setContentText("Please check your your internet connection.")
                        .setConfirmText("Settings")
                        .setCancelText("Okay")


                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismissWithAnimation();
                                Intent myIntent = new Intent(Settings.ACTION_SETTINGS);
                                startActivityForResult(myIntent, 1);

                            }
                        })
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismissWithAnimation();
                            }
                        }).show();

            }
        });

//inorder to avoid request timeout error
        int socketTimeout = 50000;
        // Each try waits 50000 ms, and up to 3 retries follow; with Volley's default multiplier of
        // 1, each retry doubles the timeout, giving waits of 50, 100, 200 and 400 seconds.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 3, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jsObjRequest.setRetryPolicy(policy);
// Adding request to request queue
        MySingleton.getInstance(getActivity()).addToRequestQueue(jsObjRequest);
    }
    //progressbar methods
    private void showProgressDialog() {
        //progress dialog
        mDialog = new Dialog(getActivity());
        // The dialog is not cancelable, so the back key and outside taps cannot close it; only a
        // listener or onDestroyView does.
        mDialog.setCancelable(false);
        // A transparent window background means only the custom progress layout is visible.
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        mDialog.setContentView(R.layout.custom_progress_dialog);

        mDialog.show();


    }

    private void hideProgressDialog() {
        // Dismisses whatever mDialog holds; showProgressDialog must have run first, which getCard
        // does before it queues the request.
        mDialog.dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes the blocking dialog if the view goes away before a reply, because that late reply
        // is dropped and would never dismiss it.
        hideProgressDialog();
    }

}
