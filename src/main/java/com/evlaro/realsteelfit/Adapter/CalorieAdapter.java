/*
 * Lists the foods of a weekly calorie plan, one row per map of strings, grouped under day headers,
 * and lets the user delete a food. Binding reads the row's own map and the map of the row above it
 * to decide whether the header shows, then formats the target and added calories. Two clicks are
 * wired per row: the name opens RecipeDetails with the food id, and the remove icon asks for
 * confirmation before POSTing a delete request. A progress dialog covers the request, and on
 * success the FragmentQuick passed in is asked to reload through getCard, while the list here is
 * never changed.
 */
package com.evlaro.realsteelfit.Adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.android.volley.request.JsonObjectRequest;
import com.evlaro.realsteelfit.Activity.RecipeDetails;
import com.evlaro.realsteelfit.Fragment.FragmentQuick;
import com.evlaro.realsteelfit.Helper.Constant;
import com.evlaro.realsteelfit.Helper.MySingleton;
import com.evlaro.realsteelfit.R;
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each row map must hold FOOD_NAME, FOOD_ID, FOOD_CALORIE, DATES, TOTAL_CALORIE and USR_CALORIE;
 * the two calorie totals must parse as numbers or binding the row throws.
 */
public class CalorieAdapter extends RecyclerView.Adapter<CalorieAdapter.OrderVh> {

    /**
     * DATES value of the row above the one being bound, or "0" for the first row, so the first
     * row shows its header unless its DATES is "0".
     */
    String day="0";

    /**
     * user_id is refilled from preferences on every bind and read later, when a removal is
     * confirmed, as the user sent to the server.
     */
    String usrCal, user_id;
    Activity activity;
    public ArrayList<HashMap<String, String>> list;

    /**
     * fquick is the fragment told to reload after a successful delete; mDialog holds the progress
     * dialog most recently shown.
     */
    FragmentQuick fquick;
    Dialog mDialog;

    /**
     * The list reference is kept as given, not copied, so changes the caller makes to it show once
     * the adapter is notified.
     */
    public CalorieAdapter(Activity activity, ArrayList<HashMap<String, String>> list,FragmentQuick fquick) {
        this.activity = activity;
        this.list = list;
        this.fquick = fquick;

    }

    @Override
    public OrderVh onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.quicklist, parent, false);
        return new OrderVh(v);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows rather than throwing.
        return (null != list ? list.size() : 0);
    }

    @Override
    public void onBindViewHolder(final OrderVh holder, int position) {
        final HashMap<String, String> map = list.get(position);

        // With no stored "user_id" the default "0" is used, and that is the value the delete
        // request then sends.
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(activity);
        user_id = sp.getString("user_id", "0");

        holder.foodname.setText(map.get(Constant.FOOD_NAME));
        // Tapping the name opens RecipeDetails with this row's FOOD_ID under the "food_id" extra.
        holder.foodname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, RecipeDetails.class);
                intent.putExtra("food_id",map.get(Constant.FOOD_ID));
                activity.startActivity(intent);
            }
        });
        // The suffix is appended with no space, so "250" shows as "250Cal".
        holder.calorie.setText(map.get(Constant.FOOD_CALORIE)+ "Cal");

        // Removal takes two steps: a warning dialog first, and only its Yes button sends the
        // request, while No just closes the dialog.
        holder.remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("Remove From List")
                        .setContentText("Do you want to remove this from your list?")
                        .setConfirmText("Yes")
                        .setCancelText("No")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {

                                // The confirmation is closed before the progress dialog opens, so
                                // the two are not stacked.
                                sweetAlertDialog.dismissWithAnimation();

                                // The endpoint is the SERVER_URL string resource with the delete
                                // path appended directly, so that resource must end with a
                                // separator.
                                String url = activity.getString(R.string.SERVER_URL) + "diet/del_food";

                                String secret_key = activity.getString(R.string.AUTH_KEY);
                                // Building Parameters

                                Map<String, String> params = new HashMap<String, String>();

                                // The body carries the app key, the current user and this row's
                                // FOOD_ID as recipe_id.
                                params.put("secret_key",secret_key);
                                params.put("user_id", user_id);
                                params.put("recipe_id", map.get(Constant.FOOD_ID));


                                // Shown before the request is queued. The success, JSON-error and
                                // network-error paths each hide it before showing their own alert,
                                // unless the activity was destroyed meanwhile, taking it along.
                                showProgressDialog();

                                // new JSONObject(params) turns the three string pairs into the
                                // JSON body of a POST; the reply must itself be a JSON object.
                                JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.POST,
                                        url, new JSONObject(params),new Response.Listener<JSONObject>() {
                                    @Override
                                    public void onResponse(JSONObject response) {
                                        // The screen was left or rotated meanwhile: its windows
                                        // are gone, so no dialog may be dismissed or shown.
                                        if (activity.isDestroyed()) return;
                                        // The whole reply is logged at error level before it is
                                        // read.
                                        Log.e("ERROR",response.toString());

                                        try {

                                            hideProgressDialog();

                                            // Only a status of exactly "SUCCESS" counts; any other
                                            // status shows the same network alert as a failed
                                            // request, and a missing status throws JSONException
                                            // into the catch below.
                                            if (response.getString("status").equals("SUCCESS")) {

                                                new SweetAlertDialog(activity, SweetAlertDialog.SUCCESS_TYPE)
                                                        .setTitleText("Food Removed")
                                                        .setContentText("You have successfully removed this food from your list.")
                                                        .setConfirmText("Ok")
                                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                            @Override
                                                            public void onClick(SweetAlertDialog sDialog) {

                                                                    // The success alert stays up until the user taps Ok;
                                                                    // only then is the fragment asked to reload.
                                                                    sDialog.dismissWithAnimation();

                                                                // The row is not removed from list here, so the
                                                                // screen changes only through this call.
                                                                fquick.getCard();


                                                            }
                                                        })
                                                        .show();


                                            } else {
                                                //ERROR
                                                new SweetAlertDialog(activity, SweetAlertDialog.ERROR_TYPE)
                                                        .setTitleText("Network Error")
                                                        .setContentText("Please check your your internet connection.")
                                                        .setConfirmText("Settings")
                                                        .setCancelText("Okay")
                                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                            @Override
                                                            public void onClick(SweetAlertDialog sDialog) {
                                                                sDialog.dismissWithAnimation();
                                                                // Settings opens the system settings screen through
                                                                // the activity with request code 1.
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

                                        } catch (JSONException e) {

                                            // A reply that is not readable as expected lands here:
                                            // the progress dialog is hidden and the user gets the
                                            // same alert as on a network failure.
                                            Log.e("ERROR",e.toString());

                                            hideProgressDialog();

                                            new SweetAlertDialog(activity, SweetAlertDialog.ERROR_TYPE)
                                                    .setTitleText("Network Error")
                                                    .setContentText("Please check your your internet connection.")
                                                    .setConfirmText("Settings")
                                                    .setCancelText("Okay")
                                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                        @Override
                                                        public void onClick(SweetAlertDialog sDialog) {
                                                            sDialog.dismissWithAnimation();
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
                                    }
                                }, new Response.ErrorListener() {
                                    @Override
                                    public void onErrorResponse(VolleyError error) {

                                        // Same guard as in onResponse: a destroyed activity gets
                                        // no dialog work.
                                        if (activity.isDestroyed()) return;
                                        Log.e("ERROR",error.toString());
                                        // The progress dialog is hidden before the alert so the
                                        // two never overlap.
                                        hideProgressDialog();

                                        new SweetAlertDialog(activity, SweetAlertDialog.ERROR_TYPE)
                                                .setTitleText("Network Error")
                                                .setContentText("Please check your your internet connection.")
                                                .setConfirmText("Settings")
                                                .setCancelText("Okay")
                                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                    @Override
                                                    public void onClick(SweetAlertDialog sDialog) {
                                                        sDialog.dismissWithAnimation();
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
                                });

                                // Each try may wait 50000 ms, and Volley retries up to 3 times, so
                                // one delete can take four tries in all before the error listener
                                // runs.
                                jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(
                                        50000,
                                        3,
                                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

                                // Queuing returns at once; the listeners above run later on the
                                // main thread when the reply or the final error arrives.
                                MySingleton.getInstance(activity).addToRequestQueue(jsObjRequest);

                            }
                        })
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                // No only closes the confirmation; nothing is sent.
                                sweetAlertDialog.dismissWithAnimation();
                            }
                        })
                        .show();
            }
        });

        // A header (dayName and target) is shown only when this row's DATES differs from the row
        // above it in the list, so adjacent rows of one day share the first row's header in
        // whatever order rows are bound.
        day = position > 0 ? list.get(position - 1).get(Constant.DATES) : "0";
        // For DATES "1","1","2" in rows 0 to 2: row 0 compares with "0" and shows, row 1 matches
        // row 0 and hides, row 2 differs from "1" and shows.
        if (!day.equals(map.get(Constant.DATES))) {

            holder.dayName.setVisibility(View.VISIBLE);
            holder.target.setVisibility(View.VISIBLE);

        } else {

            holder.dayName.setVisibility(View.GONE);
            holder.target.setVisibility(View.GONE);

        }

        Log.e("CALORIE",Constant.CALORE);

        // Both totals are parsed again on each line below; a non-numeric or absent value throws
        // while binding.
        if(Double.parseDouble(map.get(Constant.TOTAL_CALORIE)) >= Double.parseDouble(map.get(Constant.USR_CALORIE))){

            // With TOTAL_CALORIE "2000" and USR_CALORIE "1800", minusCal is 200.0 and the text
            // reads "Added : 1800 Cal (-200.0 cal)"; equal totals give "(-0.0 cal)".
            double minusCal = Double.parseDouble(map.get(Constant.TOTAL_CALORIE)) - Double.parseDouble(map.get(Constant.USR_CALORIE));
            holder.userCal.setText("Added : " + map.get(Constant.USR_CALORIE)+ " Cal (-"+String.valueOf(minusCal)+" cal)");

        }else {

            // With TOTAL_CALORIE "2000" and USR_CALORIE "2100", addCal is 100.0 and the text reads
            // "Added : 2100 Cal (+100.0 cal)".
            double addCal = Double.parseDouble(map.get(Constant.USR_CALORIE)) - Double.parseDouble(map.get(Constant.TOTAL_CALORIE));
            holder.userCal.setText("Added : " + map.get(Constant.USR_CALORIE)+ " Cal (+"+String.valueOf(addCal)+" cal)");

        }

        // DATES "1" to "7" name Monday to Sunday; any other value sets no day text here.
        if(map.get(Constant.DATES).equals("1")){

            holder.dayName.setText("Monday");

        }else if(map.get(Constant.DATES).equals("2")){

            holder.dayName.setText("Tuesday");

        }else if(map.get(Constant.DATES).equals("3")){

            holder.dayName.setText("Wednesday");

        }else if(map.get(Constant.DATES).equals("4")){

            holder.dayName.setText("Thursday");

        }else if(map.get(Constant.DATES).equals("5")){

            holder.dayName.setText("Friday");

        }else if(map.get(Constant.DATES).equals("6")){

            holder.dayName.setText("Saturday");

        }else if(map.get(Constant.DATES).equals("7")){

            holder.dayName.setText("Sunday");

        }

        // The target is the raw TOTAL_CALORIE string, unlike the computed difference above.
        holder.targetCal.setText("Target : " + map.get(Constant.TOTAL_CALORIE)+ " Cal");

    }


    /**
     * Each call builds a new dialog and replaces mDialog; it cannot be closed with back, and its
     * window background is transparent so only the custom layout shows.
     */
    private void showProgressDialog() {
        mDialog = new Dialog(activity);
        mDialog.setCancelable(false);
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        mDialog.setContentView(R.layout.custom_progress_dialog);
        mDialog.show();
    }

    /**
     * Must follow showProgressDialog, since mDialog is null until the first show.
     */
    private void hideProgressDialog() {
        mDialog.dismiss();
    }

    /**
     * Holds the row's seven views, looked up once per inflated row so binds only set text,
     * visibility and listeners.
     */
    public static class OrderVh extends RecyclerView.ViewHolder {
        TextView foodname,calorie,dayName,targetCal,userCal;
        LinearLayout target;
        ImageView remove;

        public OrderVh(View itemView) {
            super(itemView);
            foodname = (TextView) itemView.findViewById(R.id.foodname);
            calorie = (TextView) itemView.findViewById(R.id.calorie);
            remove = (ImageView) itemView.findViewById(R.id.remove);
            target = (LinearLayout) itemView.findViewById(R.id.target);
            dayName = (TextView) itemView.findViewById(R.id.dayName);
            targetCal = (TextView) itemView.findViewById(R.id.targetCal);
            userCal = (TextView) itemView.findViewById(R.id.userCal);
        }
    }
}
