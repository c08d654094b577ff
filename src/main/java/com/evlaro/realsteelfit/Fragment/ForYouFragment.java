/*
 * Loads a list of workouts for the current user from the server and shows them in a RecyclerView.
 * onCreateView reads user_id and is_paid from the default shared preferences, then calls getCard.
 * getCard shows a non-cancelable progress dialog and posts a Volley JSON request. The response
 * listener hides the dialog and, depending on the status field, fills list4You and binds a
 * ForYouAdapter2, shows an alert, or does nothing; the error listener hides the dialog and shows a
 * network alert. mDialog is the state shared by the request path and onDestroyView, and
 * showProgressDialog must run before any hideProgressDialog call, which holds because getCard runs
 * inside onCreateView.
 */
package com.evlaro.realsteelfit.Fragment;

import android.app.Dialog;
import android.content.Intent;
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
import android.view.Window;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.android.volley.request.JsonObjectRequest;
import com.evlaro.realsteelfit.Adapter.ForYouAdapter2;
import com.evlaro.realsteelfit.Helper.Constant;
import com.evlaro.realsteelfit.Helper.MySingleton;
import com.evlaro.realsteelfit.R;
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ForYouFragment extends Fragment{

    /**
     * user_id defaults to an empty string when the preference is missing; type is the raw is_paid
     * preference, defaulting to "0", and getCard only checks whether it equals "0".
     */
    String user_id,type;
    RecyclerView recycler4U;
    /**
     * One map per workout row, rebuilt on each SUCCESS reply and handed to ForYouAdapter2; it
     * stays null until the first such reply.
     */
    ArrayList<HashMap<String, String>> list4You;

    /**
     * The progress dialog last shown; showProgressDialog replaces it with a new instance and
     * hideProgressDialog dismisses whatever it holds.
     */
    Dialog mDialog;
    /**
     * Fragments need a public no-argument constructor because the framework re-creates them by
     * reflection, for example after a configuration change.
     */
    public ForYouFragment()
    {

    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.fragment_fro_you, container,
                false);
        // Both preferences are read on every view creation, so a value changed elsewhere takes
        // effect the next time this view is built.
        user_id= PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("user_id","");
        type= PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("is_paid","0");
        recycler4U=(RecyclerView)rootView.findViewById(R.id.recycler4U);
        // Replaces the shared static list with an empty one each time the view is built; code
        // still holding the old list keeps its old contents.
        Constant.SELECTED_USER_WORKOUT_DAY=new ArrayList<>();

        // Runs only after recycler4U is assigned, because the response listener sets the adapter
        // on it.
        getCard();
        return rootView;
    }
    /**
     * Posts secret_key, user_id and type as a JSON body and fills the list from the reply. The
     * user cannot cancel the progress dialog, so every path through both listeners has to hide it.
     * A reply or error that arrives after the fragment is detached is dropped; onDestroyView has
     * hidden the dialog by then.
     */
    public void getCard()
    {
        String WEB_URL = getString(R.string.SERVER_URL) + "workouts/for_you";
        String AUTH_KEY = getString(R.string.AUTH_KEY);
        HashMap<String, String> map = new HashMap<>();
        map.put("secret_key", AUTH_KEY);
        map.put("user_id", user_id);
        // A missing is_paid gives "0" and so type "1"; any other stored value, including "1",
        // sends type "2".
        if(type.equals("0"))
        {
            map.put("type", "1");
        }
        else
        {
            map.put("type", "2");
        }
        // Shown before the request is queued, so mDialog is set before either listener can try to
        // hide it.
        this.showProgressDialog();
        JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.POST,
                WEB_URL, new JSONObject(map),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // getActivity() returns null once the fragment is detached, and the alerts
                        // and adapter below all need an activity.
                        if (getActivity() == null) return;
                        Log.e("ERROR", response.toString());
                        try {
                            hideProgressDialog();
                            // getString throws JSONException when status is missing, which lands
                            // in the catch block and shows the network alert instead of an empty
                            // list.
                            String STATUS = response.getString("status");
                            if (STATUS.equals("SUCCESS"))
                            {
                                // Android's org.json getString turns a nested array into its JSON
                                // text, so new JSONArray works whether the server sends an array
                                // or a string holding one.
                                String workouts_list = response.getString("workouts_list");
                                // The whole user_workouts value is kept as one string and copied
                                // unchanged into every row below.
                                String users_workouts_list = response.getString("user_workouts");
                                JSONArray array=new JSONArray(workouts_list);
                                // A fresh list on each reply, so rows from an earlier call never
                                // mix with new ones; an empty array binds an adapter with no rows.
                                list4You=new ArrayList<>();
                                for(int i=0;i<array.length();i++)
                                {
                                    // An entry missing any of these three keys aborts the loop
                                    // with JSONException; the rows built so far are dropped and
                                    // the catch block runs.
                                    String workout_name = array.getJSONObject(i).getString("workout_name");
                                    String exercise = array.getJSONObject(i).getString("exercise");
                                    String workout_id = array.getJSONObject(i).getString("workout_id");

                                    HashMap<String, String> map = new HashMap<>();
                                    map.put("WORK_BROWSE_NAME", workout_name);
                                    map.put("WORK_BROWSE_ID", workout_id);
                                    map.put("WORK_BROWSE_DURATION", exercise);
                                    map.put(Constant.USER_WORKOUTS, users_workouts_list);
                                    list4You.add(map);
                                }
                                // Setting a new adapter replaces whatever the RecyclerView showed
                                // before.
                                ForYouAdapter2 adapter=new ForYouAdapter2(getActivity(),list4You);
                                recycler4U.setAdapter(adapter);
                            }
                            else if(STATUS.equals("NO_WORKOUTS"))
                            {
                                // nothing to show
                            }
                            else if(STATUS.equals("NO_GOAL_DATA"))
                            {
                                // Only NO_GOAL_DATA shows this one-button alert; the progress
                                // dialog was already hidden at the top of the try block.
                                new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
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

                            }
                            else
                            {
                                // Any status other than the three named ones is handled like a
                                // network failure.
                                new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                                        .setTitleText("Network Error")
                                        .setContentText("Please check your your internet connection.")
                                        .setConfirmText("Settings")
                                        .setCancelText("Okay")
                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sDialog) {
                                                sDialog.dismissWithAnimation();
                                                // Opens the system settings screen, started with
                                                // request code 1.
                                                startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 1);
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
                        }
                        catch (JSONException e)
                        {
                            Log.e("ERROR", e.toString());
                            hideProgressDialog();
                            new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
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
                                    })
                                    .show();

                        }
                    }
                }
                , new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (getActivity() == null) return;
                Log.e("ERROR", error.toString());
                hideProgressDialog();
                new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("Network Error")
                        .setContentText("Please check your your internet connection.")
                        .setConfirmText("Settings")
                        .setCancelText("Okay")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismissWithAnimation();
                                startActivityForResult(new Intent(Settings.ACTION_SETTINGS),1);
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
        });
        // Each attempt waits 50000 ms before timing out and up to 3 retries follow the first try,
        // so a server that never answers keeps the non-cancelable dialog up for at least 200
        // seconds before the error listener runs.
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(50000,
                3,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The request runs asynchronously; getCard returns right after queuing it, with the dialog
        // still showing.
        MySingleton.getInstance(getActivity()).addToRequestQueue(jsonRequest);
    }

    private void showProgressDialog() {
        // Each call builds a new Dialog and overwrites mDialog; getCard runs once per view
        // creation here, so one dialog is up per request.
        mDialog = new Dialog(getActivity());
        // Non-cancelable, so the back key and outside touches leave it up; only hideProgressDialog
        // closes it.
        mDialog.setCancelable(false);
        Window window = mDialog.getWindow();
        // The transparent window background leaves only the custom progress layout visible.
        window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        mDialog.setContentView(R.layout.custom_progress_dialog);
        mDialog.show();
    }

    private void hideProgressDialog() {
        // Throws NullPointerException if no dialog was ever shown; here getCard always runs in
        // onCreateView first.
        mDialog.dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Needed because a non-cancelable dialog attached to the activity would otherwise stay on
        // screen after this view is gone.
        hideProgressDialog();
    }
}
