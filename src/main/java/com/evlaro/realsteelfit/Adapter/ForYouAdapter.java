/*
 * Shows a list of exercises as cards and lets the user add an exercise to one of their workouts.
 * onBindViewHolder fills each card with its image, name and duration. A tap on the card opens the
 * exercise details screen. The add button posts to workouts/get_workout and, from the reply
 * status, opens either a form for choosing an existing workout or naming a new one, or a smaller
 * form that only makes a new one; the form then posts to workouts/add_workout. The form's handlers
 * share the adapter field Workout_id, the static day list Constant.SELECTED_USER_WORKOUT_DAY and
 * the progress dialog in mDialog, which is shown before each request and hidden in every callback
 * of that request.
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
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.android.volley.request.JsonObjectRequest;
import com.evlaro.realsteelfit.Activity.ExcerciseDetailsActivity;
import com.evlaro.realsteelfit.Helper.Constant;
import com.evlaro.realsteelfit.Helper.MySingleton;
import com.evlaro.realsteelfit.R;
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The adapter keeps the list it was given and binds one OrderVh per row. The add-to-workout
 * dialogs are built on demand inside the click handlers rather than held by the adapter.
 */
public class ForYouAdapter extends RecyclerView.Adapter<ForYouAdapter.OrderVh> {
    /**
     * The activity is the context for everything that needs one: inflating dialogs, Picasso loads,
     * reading preferences, string resources, the request queue and starting other activities,
     * including the system settings screen.
     */
    Activity activity;
    /**
     * Each row is a map read by key: WORK_BROWSE_IMG, WORK_BROWSE_NAME, WORK_BROWSE_DURATION,
     * PARAMS, WORK_BROWSE_ID and Constant.USER_WORKOUTS. The field is public, so a caller can swap
     * the list; getItemCount treats null as empty.
     */
    public ArrayList<HashMap<String, String>> list;
    /**
     * Holds the progress dialog most recently created by showProgressDialog. hideProgressDialog
     * dismisses whatever this field holds when it runs, so a show and its hide refer to the same
     * dialog only while no other show has happened in between.
     */
    Dialog mDialog;
    /**
     * Tag of the workout chosen in the spinner, written by its selection listener. "0" is the tag
     * of the "Select Workout" placeholder and tells the add handler to create a new workout. The
     * field belongs to the adapter, so every row's form uses this one value.
     */
    String Workout_id = "";
    /**
     * Read from the default SharedPreferences on every bind, with "0" when no "user_id" entry
     * exists. Both request bodies send the value held at the moment the request is built.
     */
    String user_id;

    /**
     * Stores the given activity and list as they are. The adapter does not copy the list, so later
     * changes by the caller show up after the RecyclerView is told to refresh.
     */
    public ForYouAdapter(Activity activity, ArrayList<HashMap<String, String>> list) {
        this.activity = activity;
        this.list = list;
    }

    /**
     * Inflates the homecard layout for each new holder. The false argument leaves attaching the
     * view to the RecyclerView.
     */
    @Override
    public OrderVh onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View v= LayoutInflater.from(parent.getContext()).inflate(R.layout.homecard, parent, false);
        return new OrderVh(v);
    }

    /**
     * Looks up the card's views once per inflated layout, so binding only sets their contents. The
     * class is static, so it holds no reference to the adapter.
     */
    public static class OrderVh extends RecyclerView.ViewHolder
    {
        ImageView main;
        TextView name,duration;
        Button addTolist;
        RelativeLayout workou;


        public OrderVh(View itemView) {
            super(itemView);
            // Each id must exist in homecard; findViewById returns null for a missing one, and
            // binding would then fail when it touches that view.
            main=itemView.findViewById(R.id.main);
            name=itemView.findViewById(R.id.name);
            duration=itemView.findViewById(R.id.duration);
            addTolist=itemView.findViewById(R.id.addTolist);
            workou=itemView.findViewById(R.id.workou);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the RecyclerView draws nothing instead of failing.
        return (null != list ? list.size() : 0);
    }

    /**
     * Fills one card from its row map and sets its two click handlers. The add button's handler
     * carries the whole add-to-workout flow: it fetches the user's workouts, builds the matching
     * form, checks the input and posts the new entry. Handlers are set again on every bind, so a
     * recycled holder always acts on its current row through the final data reference.
     */
    @Override
    public void onBindViewHolder(OrderVh vh, final int position) {
        // data is final so the click handlers below capture the map of this position. The position
        // itself is not used after this line.
        final HashMap<String, String> data = list.get(position);
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
        // Refreshes the adapter-wide user_id on each bind, so the requests started from any card
        // send the id stored when the last card was bound.
        user_id = defaultSharedPreferences.getString("user_id", "0");
        // The image URL is a fixed prefix followed by the WORK_BROWSE_IMG value, for example a
        // file name such as squat.jpg appended to the exercise image folder.
        String imgurl="https://gym-app.example/app/uploads/exercise_image/"+data.get("WORK_BROWSE_IMG");
        // The homegrid drawable shows while the image loads and again if loading fails. A recycled
        // card therefore does not keep showing the previous row's picture.
        Picasso.with(activity).load(imgurl).placeholder(R.drawable.homegrid)
                .error(R.drawable.homegrid).into(vh.main);
        vh.name.setText(data.get("WORK_BROWSE_NAME"));
        // Builds the subtitle from duration and params. Example: WORK_BROWSE_DURATION "20" and
        // PARAMS "Beginner" give "20min - Beginner".
        vh.duration.setText(data.get("WORK_BROWSE_DURATION")+"min"+" - "+data.get("PARAMS"));

        // First step of the add flow: ask the server for the user's workouts and choose the form
        // from the reply status.
        vh.addTolist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The server base comes from the SERVER_URL string resource and the auth key from
                // AUTH_KEY. Both request bodies in this flow send the key as secret_key.
                String url = activity.getString(R.string.SERVER_URL) + "workouts/get_workout";
                String key = activity.getString(R.string.AUTH_KEY);
                HashMap<String, String> params = new HashMap<>();
                params.put("secret_key", key);
                params.put("user_id",user_id);
                // The form opened by this tap starts with no day ticked, so days ticked in an
                // earlier form must not stay in the shared list.
                Constant.SELECTED_USER_WORKOUT_DAY.clear();
                // Shows the blocking progress dialog before queueing. Every callback of this
                // request calls hideProgressDialog, because the dialog cannot be cancelled by the
                // user.
                showProgressDialog();
                // Sends the params map as a JSON body with POST. Example body: {"secret_key": key,
                // "user_id": "42"}. The reply arrives on the listener or on the error listener
                // below.
                JsonObjectRequest jr = new JsonObjectRequest(Request.Method.POST, url, new JSONObject(params), new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Logs the raw reply under the tag "ERROR" whatever its status.
                        Log.e("ERROR", response.toString());
                        try {
                            // The progress dialog is dismissed before the status is read, so it is
                            // gone whichever branch follows.
                            hideProgressDialog();
                            // The status picks the form: "SUCCESS" opens the full form with the
                            // workout list, "NO_WORKOUTS" opens the form without it. Any other
                            // status only hides the progress dialog and opens nothing.
                            String status = response.getString("status");
                            if (status.equals("SUCCESS")) {
                                // The workouts arrive as text under the key worout_list and are
                                // parsed into a JSONArray further down.
                                String workout_list=response.getString("worout_list");
                                // A new dialog is built on each tap; nothing keeps it after it is
                                // dismissed. The variable is final because the add-reply handlers
                                // dismiss it.
                                final Dialog dialog = new Dialog(activity);
                                dialog.setContentView(R.layout.addtolist);
                                // setLayout comes after setContentView and makes the form fill the
                                // screen in both directions.
                                dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                                LinearLayout layout=dialog.findViewById(R.id.layout);
                                ImageView close=dialog.findViewById(R.id.close);
                                // Final because the name field's text watcher resets this spinner.
                                final Spinner spinnerGender = dialog.findViewById(R.id.spinnerGender);
                                // Final because the add handler reads it when the button is
                                // pressed.
                                final EditText workname=dialog.findViewById(R.id.workname);
                                Button add =dialog.findViewById(R.id.add);
                                CheckBox chkMon=dialog.findViewById(R.id.chkMon);
                                CheckBox chkTue=dialog.findViewById(R.id.chkTue);
                                CheckBox chkWed=dialog.findViewById(R.id.chkWed);
                                CheckBox chkThu=dialog.findViewById(R.id.chkThu);
                                CheckBox chkFri=dialog.findViewById(R.id.chkFri);
                                CheckBox chkSat=dialog.findViewById(R.id.chkSat);
                                CheckBox chkSun=dialog.findViewById(R.id.chkSun);
                                // A value that is not a JSON array text throws JSONException,
                                // which lands in the outer catch and shows the network error
                                // alert.
                                JSONArray jsonarray=new JSONArray(workout_list);

                                ArrayList<StringWithTag> spinnerItemList = new ArrayList<>();
                                // The placeholder takes index 0 with tag "0". That tag is the
                                // signal for creating a new workout rather than adding to an
                                // existing one.
                                spinnerItemList.add(new StringWithTag("Select Workout", "0"));

                                // Each element needs both workout_id and workout_name, or
                                // getString throws and the outer catch shows the error alert.
                                // Example: [{"workout_id":"7","workout_name":"Legs"}] gives the
                                // items "Select Workout"/"0" and "Legs"/"7".
                                for (int i = 0; i < jsonarray.length(); i++) {
                                    String workout_id = jsonarray.getJSONObject(i).getString("workout_id");
                                    String workout_name = jsonarray.getJSONObject(i).getString("workout_name");
                                    spinnerItemList.add(new StringWithTag(workout_name, workout_id));
                                }


                                // ArrayAdapter shows each item through toString, which
                                // StringWithTag returns as its name. The id stays in the tag and
                                // never reaches the screen.
                                ArrayAdapter<StringWithTag> adapterGender = new ArrayAdapter<StringWithTag>(activity, R.layout.spinner_item, spinnerItemList);

                                spinnerGender.setAdapter(adapterGender);

                                // Starts the form on the placeholder, so the add handler treats
                                // the form as a new-workout form until an existing workout is
                                // picked.
                                spinnerGender.setSelection(0);

                                // Keeps Workout_id in step with the spinner. The add handler reads
                                // only this field, not the spinner itself.
                                spinnerGender.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {

                                        // Reads the chosen item back from the adapter by position;
                                        // the cast holds because every item in this list is a
                                        // StringWithTag.
                                        StringWithTag stringWithTag = (StringWithTag) adapterView.getItemAtPosition(position);

                                        // Example: picking "Legs" from the list above sets
                                        // Workout_id to "7"; going back to the placeholder sets it
                                        // to "0".
                                        Workout_id = String.valueOf(stringWithTag.tag);

                                    }

                                    @Override
                                    public void onNothingSelected(AdapterView<?> adapterView) {

                                    }
                                });


                                // Days are stored as numbers, with the Mon box as 1 up to the Sun
                                // box as 7. Ticking removes any earlier entry for the day before
                                // appending it, so ticking again does not add a second copy. The
                                // list keeps the order of ticking: Wed then Mon gives [3, 1],
                                // which the request sends as "3,1".
                                chkMon.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                    @Override
                                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                                        if (isChecked) {
                                            // remove(i) takes a position here, and the match
                                            // compares the stored number with the day's value.
                                            for (int i = 0; i < Constant.SELECTED_USER_WORKOUT_DAY.size(); i++) {
                                                if (Constant.SELECTED_USER_WORKOUT_DAY.get(i) == 1) {
                                                    Constant.SELECTED_USER_WORKOUT_DAY.remove(i);
                                                }
                                            }
                                            Constant.SELECTED_USER_WORKOUT_DAY.add(1);
                                        } else {
                                            // Unticking removes the day's entry and leaves the
                                            // other days in their order.
                                            for (int i = 0; i < Constant.SELECTED_USER_WORKOUT_DAY.size(); i++) {
                                                if (Constant.SELECTED_USER_WORKOUT_DAY.get(i) == 1) {
                                                    Constant.SELECTED_USER_WORKOUT_DAY.remove(i);
                                                }
                                            }
                                        }
                                    }
                                });

                                // The Tue box stores 2 under the same remove-then-append rule.
                                chkTue.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                    @Override
                                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                                        if (isChecked) {
                                            for (int i = 0; i < Constant.SELECTED_USER_WORKOUT_DAY.size(); i++) {
                                                if (Constant.SELECTED_USER_WORKOUT_DAY.get(i) == 2) {
                                                    Constant.SELECTED_USER_WORKOUT_DAY.remove(i);
                                                }
                                            }
                                            Constant.SELECTED_USER_WORKOUT_DAY.add(2);
                                        } else {
                                            for (int i = 0; i < Constant.SELECTED_USER_WORKOUT_DAY.size(); i++) {
                                                if (Constant.SELECTED_USER_WORKOUT_DAY.get(i) == 2) {
                                                    Constant.SELECTED_USER_WORKOUT_DAY.remove(i);
                                                }
                                            }
                                        }
                                    }
                                });
                                // The Wed box stores 3 under the same rule.
                                chkWed.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                    @Override
                                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                                        if (isChecked) {
                                            for (int i = 0; i < Constant.SELECTED_USER_WORKOUT_DAY.size(); i++) {
                                                if (Constant.SELECTED_USER_WORKOUT_DAY.get(i) == 3) {
                                                    Constant.SELECTED_USER_WORKOUT_DAY.remove(i);
                                                }
                                            }
                                            Constant.SELECTED_USER_WORKOUT_DAY.add(3);
                                        } else {
                                            for (int i = 0; i < Constant.SELECTED_USER_WORKOUT_DAY.size(); i++) {
                                                if (Constant.SELECTED_USER_WORKOUT_DAY.get(i) == 3) {
                                                    Constant.SELECTED_USER_WORKOUT_DAY.remove(i);
                                                }
                                            }
                                        }
                                    }
                                });
                                // The Thu box stores 4 under the same rule.
                                chkThu.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                    @Override
                                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                                        if (isChecked) {
                                            for (int i = 0; i < Constant.SELECTED_USER_WORKOUT_DAY.size(); i++) {
                                                if (Constant.SELECTED_USER_WORKOUT_DAY.get(i) == 4) {
                                                    Constant.SELECTED_USER_WORKOUT_DAY.remove(i);
                                                }
                                            }
                                            Constant.SELECTED_USER_WORKOUT_DAY.add(4);
                                        } else {
                                            for (int i = 0; i < Constant.SELECTED_USER_WORKOUT_DAY.size(); i++) {
                                                if (Constant.SELECTED_USER_WORKOUT_DAY.get(i) == 4) {
                                                    Constant.SELECTED_USER_WORKOUT_DAY.remove(i);
                                                }
                                            }
                                        }
                                    }
                                });
                                // The Fri box stores 5 under the same rule.
                                chkFri.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                    @Override
                                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                                        if (isChecked) {
                                            for (int i = 0; i < Constant.SELECTED_USER_WORKOUT_DAY.size(); i++) {
                                                if (Constant.SELECTED_USER_WORKOUT_DAY.get(i) == 5) {
                                                    Constant.SELECTED_USER_WORKOUT_DAY.remove(i);
                                                }
                                            }
                                            Constant.SELECTED_USER_WORKOUT_DAY.add(5);
                                        } else {
                                            for (int i = 0; i < Constant.SELECTED_USER_WORKOUT_DAY.size(); i++) {
                                                if (Constant.SELECTED_USER_WORKOUT_DAY.get(i) == 5) {
                                                    Constant.SELECTED_USER_WORKOUT_DAY.remove(i);
                                                }
                                            }
                                        }
                                    }
                                });
                                // The Sat box stores 6 under the same rule.
                                chkSat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                    @Override
                                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                                        if (isChecked) {
                                            for (int i = 0; i < Constant.SELECTED_USER_WORKOUT_DAY.size(); i++) {
                                                if (Constant.SELECTED_USER_WORKOUT_DAY.get(i) == 6) {
                                                    Constant.SELECTED_USER_WORKOUT_DAY.remove(i);
                                                }
                                            }
                                            Constant.SELECTED_USER_WORKOUT_DAY.add(6);
                                        } else {
                                            for (int i = 0; i < Constant.SELECTED_USER_WORKOUT_DAY.size(); i++) {
                                                if (Constant.SELECTED_USER_WORKOUT_DAY.get(i) == 6) {
                                                    Constant.SELECTED_USER_WORKOUT_DAY.remove(i);
                                                }
                                            }
                                        }
                                    }
                                });
                                // The Sun box stores 7 under the same rule.
                                chkSun.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                    @Override
                                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                                        if (isChecked) {
                                            for (int i = 0; i < Constant.SELECTED_USER_WORKOUT_DAY.size(); i++) {
                                                if (Constant.SELECTED_USER_WORKOUT_DAY.get(i) == 7) {
                                                    Constant.SELECTED_USER_WORKOUT_DAY.remove(i);
                                                }
                                            }
                                            Constant.SELECTED_USER_WORKOUT_DAY.add(7);
                                        } else {
                                            for (int i = 0; i < Constant.SELECTED_USER_WORKOUT_DAY.size(); i++) {
                                                if (Constant.SELECTED_USER_WORKOUT_DAY.get(i) == 7) {
                                                    Constant.SELECTED_USER_WORKOUT_DAY.remove(i);
                                                }
                                            }
                                        }
                                    }
                                });


                                // Only onTextChanged acts; the other two callbacks are left empty
                                // because the interface requires them.
                                workname.addTextChangedListener(new TextWatcher() {
                                    @Override
                                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                                    }

                                    @Override
                                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                                        // Typing a name puts the spinner back on the placeholder,
                                        // which sets Workout_id to "0", so the add handler takes
                                        // the new-workout path. Picking a workout after typing
                                        // does not clear the text; the handler then ignores the
                                        // name and adds to the picked workout.
                                        spinnerGender.setSelection(0);
                                    }

                                    @Override
                                    public void afterTextChanged(Editable editable) {

                                    }
                                });

                                // Checks the input before sending. With Workout_id "0" and no
                                // name, a toast asks the user to choose an option. With Workout_id
                                // "0" and a name, at least one day must be ticked. Any other
                                // Workout_id goes straight to the request.
                                add.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if(Workout_id.equals("0") && workname.getText().toString().length()==0){
                                            Toast.makeText(activity, "Please choose one option to add this excercise", Toast.LENGTH_LONG).show();
                                            return;
                                        }else if (Workout_id.equals("0")){
                                            if (workname.getText().toString().length() == 0) {
                                                // setError marks the field and requestFocus moves
                                                // the cursor there so the user sees which input is
                                                // missing.
                                                workname.setError("Please enter workout name");
                                                workname.requestFocus();
                                                return;
                                            }else{
                                                if (workname.getText().toString().length() >0){
                                                    // Logs the ticked days, for example [1, 3], before
                                                    // the empty check below.
                                                    Log.e("Check", Constant.SELECTED_USER_WORKOUT_DAY.toString());

                                                    // A new workout needs at least one day, because the
                                                    // request sends the days as its day value.
                                                    if (Constant.SELECTED_USER_WORKOUT_DAY.size() == 0) {
                                                        Toast.makeText(activity, "Please select days for this workout", Toast.LENGTH_LONG).show();
                                                        return;
                                                    }
                                                }
                                            }
                                        }

                                        // Second request of the flow: adds this card's exercise
                                        // either to a new workout or to the chosen one.
                                        String url = activity.getString(R.string.SERVER_URL) + "workouts/add_workout";
                                        String key = activity.getString(R.string.AUTH_KEY);
                                        HashMap<String, String> params = new HashMap<>();
                                        params.put("secret_key", key);
                                        params.put("user_id",user_id);

                                        // The body depends on the same "0" test as the checks
                                        // above. Example for a new workout "Push" with Mon and Wed
                                        // ticked: workout_name "Push" and day "1,3". Example for
                                        // an existing one: workout_id "7". Both carry exercise_id.
                                        if(Workout_id.equals("0")) {
                                            // The name is trimmed before sending, while the empty
                                            // check above counts the untrimmed text.
                                            params.put("workout_name", workname.getText().toString().trim());
                                            params.put("day", TextUtils.join(",", Constant.SELECTED_USER_WORKOUT_DAY));
                                        }else{
                                            params.put("workout_id",Workout_id);
                                        }
                                        // exercise_id comes from the row captured at bind time,
                                        // not from the card's current position.
                                        params.put("exercise_id",data.get("WORK_BROWSE_ID"));
                                        // A new progress dialog replaces the mDialog reference;
                                        // every callback of this request hides it.
                                        showProgressDialog();
                                        JsonObjectRequest jr = new JsonObjectRequest(Request.Method.POST, url, new JSONObject(params), new Response.Listener<JSONObject>() {
                                            @Override
                                            public void onResponse(JSONObject response) {
                                                Log.e("ERROR", response.toString());
                                                try {
                                                    hideProgressDialog();
                                                    String status = response.getString("status");
                                                    // "SUCCESS" shows a success alert; its Ok button
                                                    // closes the alert and then the form.
                                                    if (status.equals("SUCCESS")) {
                                                        SweetAlertDialog pDialog = new SweetAlertDialog(activity, SweetAlertDialog.SUCCESS_TYPE);
                                                        pDialog.setTitleText("Workout Added");
                                                        pDialog.setContentText("You have successfully added this exercise to your new workout");
                                                        pDialog.setConfirmText("Ok");
                                                        pDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                            @Override
                                                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                                sweetAlertDialog.dismissWithAnimation();
                                                                dialog.dismiss();
                                                            }
                                                        });
                                                        pDialog.show();
                                                    } else if(status.equals("WORKOUT_EXIST")){
                                                        SweetAlertDialog pDialog = new SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE);
                                                        pDialog.setTitleText("Workout Exists");
                                                        pDialog.setContentText("This exercise already exists in this workout");
                                                        pDialog.setConfirmText("Ok");
                                                        pDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                            @Override
                                                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                                sweetAlertDialog.dismissWithAnimation();
                                                                dialog.dismiss();
                                                            }
                                                        });
                                                        pDialog.show();
                                                    }

                                                } catch (JSONException e) {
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
                                                                    // Opens the system settings screen with request code
                                                                    // 1; the result goes to the hosting activity.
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
                                        // Allows a 50 000 ms timeout with up to 3 retries, so up
                                        // to four attempts in all; each retry stretches the
                                        // timeout by the backoff multiplier.
                                        jr.setRetryPolicy(new DefaultRetryPolicy(50000, 3, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                                        // Hands the request to the queue returned by
                                        // MySingleton.getInstance; the reply comes back through
                                        // the listeners above.
                                        MySingleton.getInstance(activity).addToRequestQueue(jr);
                                    }
                                });

                                // The close button dismisses only the form. The ticked days stay
                                // in Constant until the next form is opened.
                                close.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                });
                                // The form is shown only after all of its listeners are wired, so
                                // no tap reaches a view without a handler.
                                dialog.show();

                            } else if (status.equals("NO_WORKOUTS")){
                                final Dialog dialog = new Dialog(activity);
                                dialog.setContentView(R.layout.addtolist);
                                dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

                                LinearLayout layout=dialog.findViewById(R.id.layout);
                                ImageView close=dialog.findViewById(R.id.close);
                                Spinner spinnerGender = dialog.findViewById(R.id.spinnerGender);
                                final EditText workname=dialog.findViewById(R.id.workname);
                                Button add =dialog.findViewById(R.id.add);
                                TextView exist=dialog.findViewById(R.id.exist);
                                CardView existCard=dialog.findViewById(R.id.card);
                                LinearLayout linearLayout = (LinearLayout) dialog.findViewById(R.id.lin);
                                // GONE rather than INVISIBLE, so the hidden parts take no space in
                                // the layout.
                                exist.setVisibility(View.GONE);
                                existCard.setVisibility(View.GONE);
                                linearLayout.setVisibility(View.GONE);
                                CheckBox chkMon=dialog.findViewById(R.id.chkMon);
                                CheckBox chkTue=dialog.findViewById(R.id.chkTue);
                                CheckBox chkWed=dialog.findViewById(R.id.chkWed);
                                CheckBox chkThu=dialog.findViewById(R.id.chkThu);
                                CheckBox chkFri=dialog.findViewById(R.id.chkFri);
                                CheckBox chkSat=dialog.findViewById(R.id.chkSat);
                                CheckBox chkSun=dialog.findViewById(R.id.chkSun);


                                // Same day numbering and remove-then-append rule as the full form:
                                // the Mon box is 1.
                                chkMon.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                    @Override
                                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                                        if (isChecked){
                                            for (int i=0;i<Constant.SELECTED_USER_WORKOUT_DAY.size();i++){
                                                if (Constant.SELECTED_USER_WORKOUT_DAY.get(i) == 1) {
                                                    Constant.SELECTED_USER_WORKOUT_DAY.remove(i);
                                                }
                                            }
                                            Constant.SELECTED_USER_WORKOUT_DAY.add(1);
                                        }else{
                                            for (int i=0;i<Constant.SELECTED_USER_WORKOUT_DAY.size();i++){
                                                if (Constant.SELECTED_USER_WORKOUT_DAY.get(i) == 1) {
                                                    Constant.SELECTED_USER_WORKOUT_DAY.remove(i);
                                                }
                                            }
                                        }
                                    }
                                });

                                // The Tue box stores 2.
                                chkTue.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                    @Override
                                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                                        if (isChecked){
                                            for (int i=0;i<Constant.SELECTED_USER_WORKOUT_DAY.size();i++){
                                                if (Constant.SELECTED_USER_WORKOUT_DAY.get(i) == 2) {
                                                    Constant.SELECTED_USER_WORKOUT_DAY.remove(i);
                                                }
                                            }
                                            Constant.SELECTED_USER_WORKOUT_DAY.add(2);
                                        }else{
                                            for (int i=0;i<Constant.SELECTED_USER_WORKOUT_DAY.size();i++){
                                                if (Constant.SELECTED_USER_WORKOUT_DAY.get(i) == 2) {
                                                    Constant.SELECTED_USER_WORKOUT_DAY.remove(i);
                                                }
                                            }
                                        }
                                    }
                                });
                                // The Wed box stores 3.
                                chkWed.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                    @Override
                                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                                        if (isChecked){
                                            for (int i=0;i<Constant.SELECTED_USER_WORKOUT_DAY.size();i++){
                                                if (Constant.SELECTED_USER_WORKOUT_DAY.get(i) == 3) {
                                                    Constant.SELECTED_USER_WORKOUT_DAY.remove(i);
                                                }
                                            }
                                            Constant.SELECTED_USER_WORKOUT_DAY.add(3);
                                        }else{
                                            for (int i=0;i<Constant.SELECTED_USER_WORKOUT_DAY.size();i++){
                                                if (Constant.SELECTED_USER_WORKOUT_DAY.get(i) == 3) {
                                                    Constant.SELECTED_USER_WORKOUT_DAY.remove(i);
                                                }
                                            }
                                        }
                                    }
                                });
                                // The Thu box stores 4.
                                chkThu.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                    @Override
                                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                                        if (isChecked){
                                            for (int i=0;i<Constant.SELECTED_USER_WORKOUT_DAY.size();i++){
                                                if (Constant.SELECTED_USER_WORKOUT_DAY.get(i) == 4) {
                                                    Constant.SELECTED_USER_WORKOUT_DAY.remove(i);
                                                }
                                            }
                                            Constant.SELECTED_USER_WORKOUT_DAY.add(4);
                                        }else{
                                            for (int i=0;i<Constant.SELECTED_USER_WORKOUT_DAY.size();i++){
                                                if (Constant.SELECTED_USER_WORKOUT_DAY.get(i) == 4) {
                                                    Constant.SELECTED_USER_WORKOUT_DAY.remove(i);
                                                }
                                            }
                                        }
                                    }
                                });
                                // The Fri box stores 5.
                                chkFri.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                    @Override
                                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                                        if (isChecked){
                                            for (int i=0;i<Constant.SELECTED_USER_WORKOUT_DAY.size();i++){
                                                if (Constant.SELECTED_USER_WORKOUT_DAY.get(i) == 5) {
                                                    Constant.SELECTED_USER_WORKOUT_DAY.remove(i);
                                                }
                                            }
                                            Constant.SELECTED_USER_WORKOUT_DAY.add(5);
                                        }else{
                                            for (int i=0;i<Constant.SELECTED_USER_WORKOUT_DAY.size();i++){
                                                if (Constant.SELECTED_USER_WORKOUT_DAY.get(i) == 5) {
                                                    Constant.SELECTED_USER_WORKOUT_DAY.remove(i);
                                                }
                                            }
                                        }
                                    }
                                });
                                // The Sat box stores 6.
                                chkSat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                    @Override
                                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                                        if (isChecked){
                                            for (int i=0;i<Constant.SELECTED_USER_WORKOUT_DAY.size();i++){
                                                if (Constant.SELECTED_USER_WORKOUT_DAY.get(i) == 6) {
                                                    Constant.SELECTED_USER_WORKOUT_DAY.remove(i);
                                                }
                                            }
                                            Constant.SELECTED_USER_WORKOUT_DAY.add(6);
                                        }else{
                                            for (int i=0;i<Constant.SELECTED_USER_WORKOUT_DAY.size();i++){
                                                if (Constant.SELECTED_USER_WORKOUT_DAY.get(i) == 6) {
                                                    Constant.SELECTED_USER_WORKOUT_DAY.remove(i);
                                                }
                                            }
                                        }
                                    }
                                });
                                // The Sun box stores 7.
                                chkSun.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                    @Override
                                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                                        if (isChecked){
                                            for (int i=0;i<Constant.SELECTED_USER_WORKOUT_DAY.size();i++){
                                                if (Constant.SELECTED_USER_WORKOUT_DAY.get(i) == 7) {
                                                    Constant.SELECTED_USER_WORKOUT_DAY.remove(i);
                                                }
                                            }
                                            Constant.SELECTED_USER_WORKOUT_DAY.add(7);
                                        }else{
                                            for (int i=0;i<Constant.SELECTED_USER_WORKOUT_DAY.size();i++){
                                                if (Constant.SELECTED_USER_WORKOUT_DAY.get(i) == 7) {
                                                    Constant.SELECTED_USER_WORKOUT_DAY.remove(i);
                                                }
                                            }
                                        }
                                    }
                                });


                                // A name is required first, then at least one day. Each failed
                                // check returns before any request is made.
                                add.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (workname.getText().toString().length()==0){
                                            workname.setError("Please enter workout name");
                                            workname.requestFocus();
                                            return;
                                        }else if (workname.getText().toString().length() >0){
                                            Log.e("Check", Constant.SELECTED_USER_WORKOUT_DAY.toString());

                                            if (Constant.SELECTED_USER_WORKOUT_DAY.size()==0){
                                                Toast.makeText(activity, "Please select days for this workout", Toast.LENGTH_LONG).show();
                                                return;
                                            }
                                        }

                                        // This body always names a new workout and its days and
                                        // never sends a workout_id. Example: name "Core" with Fri
                                        // ticked sends workout_name "Core" and day "5".
                                        String url = activity.getString(R.string.SERVER_URL) + "workouts/add_workout";
                                        String key = activity.getString(R.string.AUTH_KEY);
                                        HashMap<String, String> params = new HashMap<>();
                                        params.put("secret_key", key);
                                        params.put("user_id",user_id);
                                        params.put("workout_name",workname.getText().toString().trim());
                                        params.put("day", TextUtils.join(",",Constant.SELECTED_USER_WORKOUT_DAY));
                                        params.put("exercise_id",data.get("WORK_BROWSE_ID"));
                                        showProgressDialog();
                                        JsonObjectRequest jr = new JsonObjectRequest(Request.Method.POST, url, new JSONObject(params), new Response.Listener<JSONObject>() {
                                            @Override
                                            public void onResponse(JSONObject response) {
                                                Log.e("ERROR", response.toString());
                                                try {
                                                    hideProgressDialog();
                                                    String status = response.getString("status");
                                                    // "SUCCESS" shows the added alert, and its Ok button
                                                    // closes the form too.
                                                    if (status.equals("SUCCESS")) {
                                                        SweetAlertDialog pDialog = new SweetAlertDialog(activity, SweetAlertDialog.SUCCESS_TYPE);
                                                        pDialog.setTitleText("Workout Added");
                                                        pDialog.setContentText("You have successfully added this excercise to your new workout");
                                                        pDialog.setConfirmText("Ok");
                                                        pDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                            @Override
                                                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                                sweetAlertDialog.dismissWithAnimation();
                                               dialog.dismiss();
                                                            }
                                                        });
                                                        pDialog.show();
                                                    } else if(status.equals("NO_WORKOUTS")){
                                                        SweetAlertDialog pDialog = new SweetAlertDialog(activity, SweetAlertDialog.SUCCESS_TYPE);
                                                        pDialog.setTitleText("Workout Removed");
                                                        pDialog.setContentText("You have successfully removed this workout from your list.");
                                                        pDialog.setConfirmText("Ok");
                                                        pDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                            @Override
                                                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                                sweetAlertDialog.dismissWithAnimation();
                                                            }
                                                        });
                                                        pDialog.show();
                                                    }

                                                } catch (JSONException e) {
                                                    // A reply without a status shows the network error
                                                    // alert, as in the full form.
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
                                        // Same retry policy as the other requests: 50 000 ms with
                                        // up to 3 retries.
                                        jr.setRetryPolicy(new DefaultRetryPolicy(50000, 3, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                                        MySingleton.getInstance(activity).addToRequestQueue(jr);
                                    }
                                });

                                // Dismisses only this form, as in the full form.
                                close.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                });
                                // Shown once all listeners are set.
                                dialog.show();
                            }
                        } catch (JSONException e) {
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
                // Allows a 50 000 ms timeout with up to 3 retries, the same policy as the add
                // requests.
                jr.setRetryPolicy(new DefaultRetryPolicy(50000, 3, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                MySingleton.getInstance(activity).addToRequestQueue(jr);
            }
        });
            // Hide the add button when this exercise is already in one of the user's workouts.
            // A recycled holder may have hidden it for another row, so it is shown first.
            vh.addTolist.setVisibility(View.VISIBLE);
            // The USER_WORKOUTS value is either the text "NO_USER_WORKOUTS" or the text of a JSON
            // array of entries that each carry an exercise_id. Example: WORK_BROWSE_ID "12" with
            // [{"exercise_id":"5"},{"exercise_id":"12"}] hides the button, while
            // "NO_USER_WORKOUTS" skips the check and leaves it shown.
            if (!data.get(Constant.USER_WORKOUTS).equals("NO_USER_WORKOUTS")){
               try{
                   JSONArray jsonarray=new JSONArray(data.get(Constant.USER_WORKOUTS));
                   // The loop does not stop at the first match; a later match only sets GONE
                   // again.
                   for (int j = 0;j<jsonarray.length();j++){
                       // A match with this row's WORK_BROWSE_ID hides the add button. Text that
                       // does not parse is logged and leaves the button shown.
                       if ((data.get("WORK_BROWSE_ID")).equals(jsonarray.getJSONObject(j).getString("exercise_id"))){
                           vh.addTolist.setVisibility(View.GONE);
                       }
                   }

               }catch (JSONException e){
                   e.printStackTrace();
               }

            }

        // Tapping the card body opens the details screen for this row, passing WORK_BROWSE_ID
        // under the extra "excer_id".
        vh.workou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(activity, ExcerciseDetailsActivity.class);
                intent.putExtra("excer_id",data.get("WORK_BROWSE_ID"));
                activity.startActivity(intent);
            }
        });

    }

    /**
     * Creates a new progress dialog for each request and stores it in mDialog. It cannot be
     * cancelled, so back presses and outside taps do not close it; only hideProgressDialog does.
     * The transparent window background leaves only the custom_progress_dialog layout visible.
     */
    private void showProgressDialog() {
        mDialog = new Dialog(activity);
        mDialog.setCancelable(false);
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mDialog.setContentView(R.layout.custom_progress_dialog);
        mDialog.show();
    }

    /**
     * Dismisses the dialog mDialog holds. mDialog starts null, so this must follow a
     * showProgressDialog call.
     */
    private void hideProgressDialog() {
        mDialog.dismiss();
    }

    /**
     * Pairs a spinner label with a hidden value. The spinner shows the label through toString, and
     * the selection listener reads the tag. It is an inner class, so each instance holds a
     * reference to the adapter.
     */
    public class StringWithTag {
        public String string;
        /**
         * Held as Object; the spinner listener turns it into text with String.valueOf, so "7"
         * stays "7".
         */
        public Object tag;

        public StringWithTag(String stringPart, Object tagPart) {
            string = stringPart;
            tag = tagPart;
        }

        @Override
        public String toString() {
            // ArrayAdapter calls this to get each item's label, so the spinner shows the workout
            // name, for example "Legs".
            return string;
        }
    }
}
