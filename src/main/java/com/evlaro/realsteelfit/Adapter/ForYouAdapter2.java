/*
 * Fills each card of a workout list from a row map: the workout name, an exercise count parsed
 * from a JSON array, and an add button that is hidden when the row's workout id already appears in
 * the user's workouts. Tapping the card opens ExcerForYouListActivity for that workout. Tapping
 * the add button opens a day-picker dialog whose checkboxes write day numbers into the static
 * Constant.SELECTED_USER_WORKOUT_DAY. The dialog's add button posts the user id, the comma-joined
 * days and the workout id with Volley, and the reply's status decides which alert is shown. One
 * progress dialog field is shared by showProgressDialog and hideProgressDialog, which bracket each
 * request, and the user id is read again from default shared preferences on every bind.
 */
package com.evlaro.realsteelfit.Adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.android.volley.request.JsonObjectRequest;
import com.evlaro.realsteelfit.Activity.ExcerForYouListActivity;
import com.evlaro.realsteelfit.Helper.Constant;
import com.evlaro.realsteelfit.Helper.MySingleton;
import com.evlaro.realsteelfit.R;
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ForYouAdapter2 extends RecyclerView.Adapter<ForYouAdapter2.OrderVh>{

    /**
     * Serves as the context for preferences, dialogs, toasts, string resources and starting
     * activities; item layouts are inflated from the parent's context instead.
     */
    Activity activity;
    /**
     * Kept by reference, not copied: the row count and each bind read it directly. Each map is
     * expected to hold WORK_BROWSE_NAME, WORK_BROWSE_DURATION, WORK_BROWSE_ID and the
     * Constant.USER_WORKOUTS key.
     */
    public ArrayList<HashMap<String, String>> list;
    /**
     * Holds the progress dialog most recently created by showProgressDialog; hideProgressDialog
     * dismisses only that one.
     */
    Dialog mDialog;
    /**
     * Overwritten on every bind from shared preferences; the add request reads this field when the
     * button is pressed, not a per-row copy.
     */
    String user_id;

    /**
     * Stores both references without copying; no views are touched until RecyclerView asks for
     * holders.
     */
    public ForYouAdapter2(Activity activity, ArrayList<HashMap<String, String>>list){
        this.activity = activity;
        this.list = list;
    }

    @Override
    public ForYouAdapter2.OrderVh onCreateViewHolder(ViewGroup parent, int viewType) {
        // The card is inflated without attaching it to the parent, because RecyclerView attaches
        // item views itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.homecard, parent, false);
        return new OrderVh(view);
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of failing.
        return list == null ? 0 : list.size();
    }

    @Override
    public void onBindViewHolder(final ForYouAdapter2.OrderVh holder, final int position) {

        final HashMap<String, String> map = list.get(position);
        // Read on every bind, so a user id saved after the adapter was built is used from the next
        // bound row on.
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(activity);

        // Falls back to "0" when no user id is stored, and that value is then sent with any add
        // request.
        user_id = sp.getString("user_id","0");
        holder.name.setText(map.get("WORK_BROWSE_NAME"));
        try {
            // WORK_BROWSE_DURATION holds a JSON array of exercises and only its length is shown,
            // so an array of four entries gives "4 Excercise". If parsing fails the stack trace is
            // printed and the view keeps whatever text a recycled holder last had.
            JSONArray exercises = new JSONArray(map.get("WORK_BROWSE_DURATION"));
            holder.duration.setText(exercises.length()+" Excercise");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Tapping the card body opens the exercise list for this row's workout.
        holder.workou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(activity,ExcerForYouListActivity.class);
                // The started activity receives the workout name under "Workout" and its id under
                // "Workid".
                intent.putExtra("Workout",map.get("WORK_BROWSE_NAME"));
                intent.putExtra("Workid",map.get("WORK_BROWSE_ID"));
                activity.startActivity(intent);

            }
        });

        holder.addTolist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A new dialog is built on every tap, so the checkboxes start from the layout's
                // defaults, and the shared list is cleared to match them.
                Constant.SELECTED_USER_WORKOUT_DAY.clear();
                final Dialog dialog2 = new Dialog(activity);
                dialog2.setContentView(R.layout.addtolist2);
                LinearLayout layout = (LinearLayout) dialog2.findViewById(R.id.layout);
                ImageView close = (ImageView) dialog2.findViewById(R.id.close);
                Button add = (Button) dialog2.findViewById(R.id.add);

                CheckBox chkMon = (CheckBox) dialog2.findViewById(R.id.chkMon);
                CheckBox chkTue = (CheckBox) dialog2.findViewById(R.id.chkTue);
                CheckBox chkWed = (CheckBox) dialog2.findViewById(R.id.chkWed);
                CheckBox chkThu = (CheckBox) dialog2.findViewById(R.id.chkThu);
                CheckBox chkFri = (CheckBox) dialog2.findViewById(R.id.chkFri);
                CheckBox chkSat = (CheckBox) dialog2.findViewById(R.id.chkSat);
                CheckBox chkSun = (CheckBox) dialog2.findViewById(R.id.chkSun);

                // Days are numbered Monday 1 to Sunday 7 and kept in the static list
                // Constant.SELECTED_USER_WORKOUT_DAY, cleared above when this dialog opens, so days
                // picked in an earlier dialog are not kept. Checking a box removes any existing
                // entry for that day before appending it, so a day is stored at most once.
                // Unchecking removes it. The list keeps the order of checking: checking Wed and
                // then Mon gives [3, 1].
                chkMon.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // isChecked is the box's new state, and the listener runs only when that
                        // state changes, so a box left unticked never touches the list.
                        if(isChecked){
                            for (int m = 0; m < Constant.SELECTED_USER_WORKOUT_DAY.size(); m++) {
                                if (Constant.SELECTED_USER_WORKOUT_DAY.get(m) == 1) {
                                    // m is an int, so this removes the entry at position m, the
                                    // one just found equal to 1, rather than an element whose
                                    // value equals m.
                                    Constant.SELECTED_USER_WORKOUT_DAY.remove(m);
                                }
                            }
                            Constant.SELECTED_USER_WORKOUT_DAY.add(1);
                        }else{
                            // Unticking runs the same search without appending, so a day that was
                            // never added leaves the list as it was.
                            for (int m = 0; m < Constant.SELECTED_USER_WORKOUT_DAY.size(); m++) {
                                if (Constant.SELECTED_USER_WORKOUT_DAY.get(m) == 1) {
                                    Constant.SELECTED_USER_WORKOUT_DAY.remove(m);
                                }
                            }
                        }
                    }
                });
                // Same steps as the Monday listener, for day number 2 (Tuesday).
                chkTue.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if(isChecked){
                            for (int m = 0; m < Constant.SELECTED_USER_WORKOUT_DAY.size(); m++) {
                                if (Constant.SELECTED_USER_WORKOUT_DAY.get(m) == 2) {
                                    Constant.SELECTED_USER_WORKOUT_DAY.remove(m);
                                }
                            }
                            Constant.SELECTED_USER_WORKOUT_DAY.add(2);
                        }else{
                            for (int m = 0; m < Constant.SELECTED_USER_WORKOUT_DAY.size(); m++) {
                                if (Constant.SELECTED_USER_WORKOUT_DAY.get(m) == 2) {
                                    Constant.SELECTED_USER_WORKOUT_DAY.remove(m);
                                }
                            }
                        }
                    }
                });
                // Same steps as the Monday listener, for day number 3 (Wednesday).
                chkWed.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if(isChecked){
                            for (int m = 0; m < Constant.SELECTED_USER_WORKOUT_DAY.size(); m++) {
                                if (Constant.SELECTED_USER_WORKOUT_DAY.get(m) == 3) {
                                    Constant.SELECTED_USER_WORKOUT_DAY.remove(m);
                                }
                            }
                            Constant.SELECTED_USER_WORKOUT_DAY.add(3);
                        }else{
                            for (int m = 0; m < Constant.SELECTED_USER_WORKOUT_DAY.size(); m++) {
                                if (Constant.SELECTED_USER_WORKOUT_DAY.get(m) == 3) {
                                    Constant.SELECTED_USER_WORKOUT_DAY.remove(m);
                                }
                            }
                        }
                    }
                });
                // Same steps as the Monday listener, for day number 4 (Thursday).
                chkThu.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if(isChecked){
                            for (int m = 0; m < Constant.SELECTED_USER_WORKOUT_DAY.size(); m++) {
                                if (Constant.SELECTED_USER_WORKOUT_DAY.get(m) == 4) {
                                    Constant.SELECTED_USER_WORKOUT_DAY.remove(m);
                                }
                            }
                            Constant.SELECTED_USER_WORKOUT_DAY.add(4);
                        }else{
                            for (int m = 0; m < Constant.SELECTED_USER_WORKOUT_DAY.size(); m++) {
                                if (Constant.SELECTED_USER_WORKOUT_DAY.get(m) == 4) {
                                    Constant.SELECTED_USER_WORKOUT_DAY.remove(m);
                                }
                            }
                        }
                    }
                });
                // Same steps as the Monday listener, for day number 5 (Friday).
                chkFri.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if(isChecked){
                            for (int m = 0; m < Constant.SELECTED_USER_WORKOUT_DAY.size(); m++) {
                                if (Constant.SELECTED_USER_WORKOUT_DAY.get(m) == 5) {
                                    Constant.SELECTED_USER_WORKOUT_DAY.remove(m);
                                }
                            }
                            Constant.SELECTED_USER_WORKOUT_DAY.add(5);
                        }else{
                            for (int m = 0; m < Constant.SELECTED_USER_WORKOUT_DAY.size(); m++) {
                                if (Constant.SELECTED_USER_WORKOUT_DAY.get(m) == 5) {
                                    Constant.SELECTED_USER_WORKOUT_DAY.remove(m);
                                }
                            }
                        }
                    }
                });
                // Same steps as the Monday listener, for day number 6 (Saturday).
                chkSat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if(isChecked){
                            for (int m = 0; m < Constant.SELECTED_USER_WORKOUT_DAY.size(); m++) {
                                if (Constant.SELECTED_USER_WORKOUT_DAY.get(m) == 6) {
                                    Constant.SELECTED_USER_WORKOUT_DAY.remove(m);
                                }
                            }
                            Constant.SELECTED_USER_WORKOUT_DAY.add(6);
                        }else{
                            for (int m = 0; m < Constant.SELECTED_USER_WORKOUT_DAY.size(); m++) {
                                if (Constant.SELECTED_USER_WORKOUT_DAY.get(m) == 6) {
                                    Constant.SELECTED_USER_WORKOUT_DAY.remove(m);
                                }
                            }
                        }
                    }
                });
                // Same steps as the Monday listener, for day number 7 (Sunday).
                chkSun.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if(isChecked){
                            for (int m = 0; m < Constant.SELECTED_USER_WORKOUT_DAY.size(); m++) {
                                if (Constant.SELECTED_USER_WORKOUT_DAY.get(m) == 7) {
                                    Constant.SELECTED_USER_WORKOUT_DAY.remove(m);
                                }
                            }
                            Constant.SELECTED_USER_WORKOUT_DAY.add(7);
                        }else{
                            for (int m = 0; m < Constant.SELECTED_USER_WORKOUT_DAY.size(); m++) {
                                if (Constant.SELECTED_USER_WORKOUT_DAY.get(m) == 7) {
                                    Constant.SELECTED_USER_WORKOUT_DAY.remove(m);
                                }
                            }
                        }
                    }
                });



                // Reads the shared day list at the moment of the tap, so it sends whatever this
                // dialog's checkboxes have built since it opened.
                add.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Stops before any request when no day is ticked in this dialog.
                        if (Constant.SELECTED_USER_WORKOUT_DAY.size() == 0) {
                            Toast.makeText(activity, "Please select days for this workout", Toast.LENGTH_LONG).show();
                        }else {
                            // The path is appended to the SERVER_URL string resource with no
                            // separator, so unless that resource ends with a slash the two parts
                            // run together.
                            String uri = activity.getString(R.string.SERVER_URL) + "workouts/workout_add_sh";
                            String AUTH_KEY = activity.getString(R.string.AUTH_KEY);
                            // All four values go as strings in a JSON object body: secret_key from
                            // the AUTH_KEY resource, the user id, the days and this row's workout
                            // id.
                            HashMap<String, String> postDt = new HashMap<>();
                            postDt.put("secret_key", AUTH_KEY);
                            postDt.put("user_id", user_id);
                            // Days are joined with commas in list order, so ticking Wed and then
                            // Mon sends "3,1".
                            postDt.put("days",TextUtils.join(",", Constant.SELECTED_USER_WORKOUT_DAY));
                            postDt.put("workout_id",map.get("WORK_BROWSE_ID"));
                            // Shown before the request is queued and hidden again in each response
                            // path below; because it is not cancelable, it blocks the screen until
                            // then.
                            showProgressDialog();
                            JsonObjectRequest request = new JsonObjectRequest(
                                    Request.Method.POST,
                                    uri,
                                    new JSONObject(postDt),
                                    new Response.Listener<JSONObject>() {
                                        @Override
                                        public void onResponse(JSONObject response) {
                                            // Every reply is logged under the tag ERROR, whatever
                                            // its status.
                                            Log.e("ERROR", response.toString());

                                            try {
                                                hideProgressDialog();
                                                // getString throws JSONException when the reply has
                                                // no status field, which sends control to the
                                                // network error alert in the catch below.
                                                String status = response.getString("status");
                                                // A status other than the three checked here hides
                                                // the progress dialog and shows nothing else.
                                                if (status.equals("SUCCESS")) {
                                                    dialog2.dismiss();
                                                    // On success, the add dialog closes and this card's
                                                    // add button is hidden. The selected days stay in
                                                    // the shared list until the next dialog opens.
                                                    holder.addTolist.setVisibility(View.GONE);
                                                    // The success alert only confirms; its Ok button
                                                    // just closes it.
                                                    new SweetAlertDialog(activity, SweetAlertDialog.SUCCESS_TYPE)
                                                            .setTitleText("Workout Added")
                                                            .setContentText("You have successfully added this excercise to your new workout")
                                                            .setConfirmText("Ok")
                                                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                                @Override
                                                                public void onClick(SweetAlertDialog sDialog) {
                                                                    sDialog.dismissWithAnimation();
                                                                }
                                                            })
                                                            .show();
                                                }else if( status.equals("NO_WORKOUTS")){
                                                    // NO_WORKOUTS shows a success-type alert saying the
                                                    // workout was removed, while the add dialog stays
                                                    // open and the add button stays visible.
                                                    new SweetAlertDialog(activity, SweetAlertDialog.SUCCESS_TYPE)
                                                            .setTitleText("Workout Removed")
                                                            .setContentText("You have successfully removed this workout from your list.")
                                                            .setConfirmText("Ok")
                                                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                                @Override
                                                                public void onClick(SweetAlertDialog sDialog) {
                                                                    sDialog.dismissWithAnimation();
                                                                }
                                                            })
                                                            .show();
                                                }else if( status.equals("WORKOUT_EXIST")){
                                                    // WORKOUT_EXIST shows a warning and leaves the add
                                                    // dialog open; the add button is not hidden here,
                                                    // only on a later bind if this workout's id is found
                                                    // in the row's user workouts.
                                                    new SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE)
                                                            .setTitleText("Workout Exist")
                                                            .setContentText("This workout is already added to your list.")
                                                            .setConfirmText("Ok")
                                                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                                @Override
                                                                public void onClick(SweetAlertDialog sDialog) {
                                                                    sDialog.dismissWithAnimation();
                                                                }
                                                            })
                                                            .show();
                                                }
                                            } catch (JSONException e) {
                                                // Reached only when the reply lacks a status string,
                                                // and it shows the same alert that a Volley failure
                                                // shows.
                                                Log.e("ERROR", e.toString());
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
                                                                // The Settings button closes the alert and then
                                                                // opens the system settings screen with request code
                                                                // 1.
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
                                    // Volley calls this for failures such as no connection, an
                                    // error HTTP status or a timeout, once every retry has been
                                    // used up.
                                    Log.e("ERROR", error.toString());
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
                            // Each attempt waits up to 50000 ms for a reply, and Volley retries up
                            // to three more times, growing the timeout by the default backoff
                            // multiplier; the error listener runs only after the last attempt
                            // fails, so the progress dialog can stay up for at least 200 s across
                            // the four attempts.
                            request.setRetryPolicy(new DefaultRetryPolicy(
                                    50000,
                                    3,
                                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                            // The request goes onto the app-wide queue kept by MySingleton; Volley
                            // delivers the listeners on the main thread, so they can change views
                            // and dialogs directly.
                            MySingleton.getInstance(activity).addToRequestQueue(request);
                        }
                    }
                });
                // Closing sends nothing; the ticked days stay in the shared list until the next
                // dialog clears it on opening.
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog2.dismiss();
                    }
                });
                dialog2.show();

            }
        });

        // A row whose value is "NO_USER_WORKOUTS" skips parsing. Otherwise the value must be a
        // JSON array, or the exception is only printed. A recycled holder may have hidden the add
        // button for another row, so it is shown first.
        holder.addTolist.setVisibility(View.VISIBLE);
        if (!map.get(Constant.USER_WORKOUTS).equals("NO_USER_WORKOUTS")) {
            try {
                JSONArray other_workout = new JSONArray(map.get(Constant.USER_WORKOUTS));

                // Hide the add button when this workout is already in the user's list
                for (int i = 0; i < other_workout.length(); i++) {
                    // The ids are compared as strings, so "7" matches only "7" and not "07". Each
                    // array element must be an object with a workout_id string, or the
                    // JSONException ends the loop and the button keeps the visibility it has at
                    // that point.
                    if (map.get("WORK_BROWSE_ID").equals(other_workout.getJSONObject(i).getString("workout_id"))) {
                        holder.addTolist.setVisibility(View.GONE);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }
    /**
     * Holds the card's name and exercise-count text views, the clickable area that opens the
     * workout, and the add button, all looked up once when the holder is created and reused across
     * binds.
     */
    public static class OrderVh extends RecyclerView.ViewHolder
    {

        TextView name,duration;
        Button addTolist;
        RelativeLayout workou;

        public OrderVh(View itemView) {
            super(itemView);
            name = (TextView)itemView.findViewById(R.id.name);
            duration = (TextView)itemView.findViewById(R.id.duration);
            workou = (RelativeLayout)itemView.findViewById(R.id.workou);
            addTolist =(Button)itemView.findViewById(R.id.addTolist);
        }

    }
    /**
     * Creates a new dialog on each call and overwrites mDialog; the transparent window background
     * leaves only the custom progress layout visible, and setCancelable(false) keeps the back
     * button from closing it.
     */
    private void showProgressDialog(){
        mDialog = new Dialog(activity);
        mDialog.setCancelable(false);
        mDialog.getWindow().setBackgroundDrawable(
                new ColorDrawable( Color.TRANSPARENT));
        mDialog.setContentView(R.layout.custom_progress_dialog);
        mDialog.show();
    }
    /**
     * Dismisses the dialog stored by the last showProgressDialog call, so it must not run before
     * one has been created, while mDialog is still null.
     */
    private void hideProgressDialog(){
        mDialog.dismiss();
    }

}
