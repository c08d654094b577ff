/*
 * Shows the user's quick-add food entries with a calorie total per day of week, and fetches them
 * again from the server every time the fragment resumes. onCreateView binds the views, reads
 * user_id from the default shared preferences and makes btn_add open AddFoodActivity; onResume
 * then calls getCard, so the views exist before any reply arrives. getCard shows a progress dialog
 * and posts a Volley JSON request. Its listener builds foodList with a CalorieAdapter, hides the
 * list and header, shows a network alert, or does nothing, depending on status and the food list
 * value. Per-day totals pass through the shared static Constant.CALORE and the day field, and
 * mDialog is shared between the request path and onDestroyView.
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
import android.widget.Button;
import android.widget.LinearLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.android.volley.request.JsonObjectRequest;
import com.evlaro.realsteelfit.Activity.AddFoodActivity;
import com.evlaro.realsteelfit.Adapter.CalorieAdapter;
import com.evlaro.realsteelfit.Helper.Constant;
import com.evlaro.realsteelfit.Helper.MySingleton;
import com.evlaro.realsteelfit.R;
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentQuick extends Fragment {

    /**
     * Rows for CalorieAdapter, rebuilt on each reply that carries food; null until then.
     */
    ArrayList<HashMap<String, String>> foodList;
    RecyclerView recyclerFood;
    /**
     * Latest progress dialog; null until the first onResume, which is why onDestroyView checks it.
     */
    Dialog mDialog;
    String user_id;
    /**
     * Header row, shown and hidden together with recyclerFood.
     */
    LinearLayout addedfoodhead;
    /**
     * Scratch copy of the running day total from Constant.CALORE; each row stores the value it
     * holds after that row's inner loop.
     */
    String day="0";
    Button btn_add;
    /**
     * Fragments need a public no-argument constructor because the framework re-creates them by
     * reflection.
     */
    public FragmentQuick()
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
        View rootView = inflater.inflate(R.layout.fragment_quick, container,
                false);
        // Views are bound here, before onResume runs getCard, so the listeners find them assigned.
        recyclerFood=(RecyclerView)rootView.findViewById(R.id.recyclerQ1);
        btn_add=(Button)rootView.findViewById(R.id.btn_add);
        addedfoodhead=(LinearLayout)rootView.findViewById(R.id.addedfoodhead);
        // Read once per view creation; a missing preference sends "0" as user_id.
        user_id= PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("user_id","0");
        btn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // Returning from AddFoodActivity resumes this fragment, and onResume fetches the
                // list again.
                Intent in = new Intent(getActivity(), AddFoodActivity.class);
                getActivity().startActivity(in);
            }
        });
        return rootView;
    }
    /**
     * Posts secret_key and user_id. This runs from onResume, so every return to this fragment
     * re-queues the request and shows a fresh progress dialog. A reply or error that arrives after
     * the fragment is detached is dropped; onDestroyView has hidden the dialog by then.
     */
    public void getCard()
    {
        String WEB_URL = getString(R.string.SERVER_URL) + "diet/quick_add";
        String AUTH_KEY = getString(R.string.AUTH_KEY);
        HashMap<String, String> map = new HashMap<>();
        map.put("secret_key", AUTH_KEY);
        map.put("user_id", user_id);
        // Shown before queuing, so both listeners find mDialog set when they hide it.
        this.showProgressDialog();
        JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.POST,
                WEB_URL, new JSONObject(map),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (getActivity() == null) return;
                        Log.e("ERROR", response.toString());
                        try {
                            // Hidden first, so every branch below, including the ones that do
                            // nothing, leaves the dialog closed.
                            hideProgressDialog();
                            String STATUS = response.getString("status");
                            if (STATUS.equals("SUCCESS"))
                            {
                                // Holds either the literal NO_USER_FOOD or array JSON; getString
                                // also turns a real array into its text, which new JSONArray then
                                // parses.
                                String user_food_list = response.getString("user_food_list");
                                // The user_data value is copied unchanged into every row under
                                // TOTAL_CALORIE.
                                String user_data = response.getString("user_data");
                                // The NO_USER_FOOD value hides both the list and its header
                                // instead of binding an empty adapter.
                                if(!user_food_list.equals("NO_USER_FOOD")) {
                                    // A new list per reply, so rows never pile up across resumes.
                                    foodList = new ArrayList<>();
                                    JSONArray array = new JSONArray(user_food_list);
                                    for (int i = 0; i < array.length(); i++) {
                                        // A missing key throws JSONException and sends the whole
                                        // reply to the catch block, discarding rows already built.
                                        String recipe_id = array.getJSONObject(i).getString("recipe_id");
                                        String recipe_name = array.getJSONObject(i).getString("recipe_name");
                                        String calories = array.getJSONObject(i).getString("calories");
                                        String day_of_week = array.getJSONObject(i).getString("day_of_week");
                                        // running calorie total for this entry's day
                                        Constant.CALORE = "0";
                                        // Scans every entry for each entry, so the work grows with
                                        // the square of the list size. A matching day_of_week adds
                                        // that entry's calories to the shared static
                                        // Constant.CALORE, wherever it stands in the list. Example:
                                        // entries Mon 120, Tue 50 and Mon 130 give "120.0", then
                                        // "250.0", so both Mon rows get day "250.0".
                                        for (int n = 0; n < array.length(); n++) {
                                            String entry_calories = array.getJSONObject(n).getString("calories");
                                            // day_of_week values are compared as exact strings, so
                                            // a different case or extra spacing counts as another
                                            // day.
                                            String entry_day = array.getJSONObject(n).getString("day_of_week");
                                            Log.e("DAY",day_of_week+"--------"+entry_day);
                                            if (entry_day.equals(day_of_week)) {
                                                // Both values pass through Double.parseDouble, so
                                                // the total is text such as "250.0"; non-numeric
                                                // calories throw NumberFormatException, which the
                                                // JSONException catch does not handle.
                                                Constant.CALORE = String.valueOf(Double.parseDouble(Constant.CALORE) + Double.parseDouble(entry_calories));
                                                // Each entry matches itself at n == i, so day is
                                                // overwritten for every row and never keeps a total
                                                // from another day.
                                                day = Constant.CALORE;
                                                Log.e("CALORE", day);

                                            }
                                        }
                                        // Built after the inner loop, so USR_CALORIE gets the
                                        // complete total for this row's day, not a partial one.
                                        HashMap<String, String> map = new HashMap<>();
                                        map.put(Constant.FOOD_ID, recipe_id);
                                        map.put(Constant.FOOD_NAME, recipe_name);
                                        map.put(Constant.FOOD_CALORIE, calories);
                                        map.put(Constant.DATES, day_of_week);
                                        map.put(Constant.TOTAL_CALORIE, user_data);
                                        map.put(Constant.USR_CALORIE, day);
                                        foodList.add(map);
                                    }
                                    // The adapter gets this fragment as well as the list, so it
                                    // holds a reference back to it.
                                    CalorieAdapter adapter = new CalorieAdapter(getActivity(), foodList, FragmentQuick.this);
                                    recyclerFood.setAdapter(adapter);
                                    // Both views are made visible here because the NO_USER_FOOD
                                    // branch may have hidden them on an earlier reply.
                                    addedfoodhead.setVisibility(View.VISIBLE);
                                    recyclerFood.setVisibility(View.VISIBLE);
                                }
                                else
                                {
                                    recyclerFood.setVisibility(View.GONE);
                                    addedfoodhead.setVisibility(View.GONE);
                                }
                            }
                            else if(STATUS.equals("NO_WORKOUTS"))
                            {
                                // nothing to show
                            }
                            else if(STATUS.equals("NO_GOAL_DATA"))
                            {
                                // nothing to show
                            }
                            else
                            {
                                // Any other status is handled like a network failure.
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
                // Same detachment check as the success path; without an activity the alert below
                // cannot be built.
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
        // so an unanswering server keeps the dialog up for at least 200 seconds.
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(50000,
                3,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The request runs asynchronously; getCard returns right after queuing it.
        MySingleton.getInstance(getActivity()).addToRequestQueue(jsonRequest);
    }

    /**
     * Dismisses the earlier dialog, still up when the user returns before its reply, then builds a
     * new non-cancelable one in mDialog. The transparent window background leaves only the custom
     * progress layout visible.
     */
    private void showProgressDialog()
    {
        if (mDialog != null) mDialog.dismiss();
        mDialog = new Dialog(getActivity());
        mDialog.setCancelable(false);
        Window window = mDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        mDialog.setContentView(R.layout.custom_progress_dialog);
        mDialog.show();
    }

    private void hideProgressDialog() {
        // Needs mDialog non-null; the listeners only run after showProgressDialog has set it.
        mDialog.dismiss();
    }
    @Override
    public void onResume() {
        super.onResume();
        // Every resume queues a new request, so leaving and returning quickly can leave two
        // requests in flight, and each reply rebuilds the list by itself.
        getCard();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check covers a view destroyed before onResume ever ran, when no dialog exists
        // yet.
        if (mDialog != null) mDialog.dismiss();
    }

    /**
     * Holds a display string, a tag of any type and several nutrient, description and video
     * strings; toString returns only the display string, so a widget that renders items through
     * toString shows that text. As a non-static inner class, each instance keeps a reference to
     * the FragmentQuick that created it.
     */
    public class StringWithTag {
        public String string,video,description,fprotien,fcarbo,ffat,fcalorie;
        public Object tag;
        public StringWithTag(String string, Object tag,String fprotien,String fcarbo,String ffat,String fcalorie,String description,String video) {
            this.string = string;
            this.tag = tag;
            this.fcarbo=fcarbo;
            this.ffat=ffat;
            this.fprotien=fprotien;
            this.fcalorie=fcalorie;
            this.description=description;
            this.video=video;
        }
        @Override
        public String toString() {
            return string;
        }
    }
}
