/*
 * Binds one homecard row per workout map: the name, a count of its exercises and two click
 * targets. Tapping the card starts ExcerForYouListActivity with the workout's name and id as the
 * Workout and Workid extras. The row's button is relabelled Remove and posts the stored user id
 * and workout id to workouts/remove_workout.
 */
package com.evlaro.realsteelfit.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evlaro.realsteelfit.Activity.ExcerForYouListActivity;
import com.evlaro.realsteelfit.Fragment.My_Workout_Fragment;
import com.evlaro.realsteelfit.Helper.Constant;
import com.evlaro.realsteelfit.Helper.ServerCall;
import com.evlaro.realsteelfit.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The user's own workouts (homecard rows keyed by the Constant.WORK_BROWSE_* names). A row opens
 * the workout's exercises; its addTolist button removes the workout and reloads the fragment.
 */
public class WorkOutAdapter extends RecyclerView.Adapter<WorkOutAdapter.MyViewHolder> {
    Activity activity;
    /**
     * This list is public and read on every bind; a null list counts as empty in getItemCount.
     */
    public ArrayList<HashMap<String, String>> list;
    My_Workout_Fragment fragment;

    public WorkOutAdapter(Activity activity, ArrayList<HashMap<String, String>> list, My_Workout_Fragment fragment) {
        this.activity = activity;
        this.list = list;
        this.fragment = fragment;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.homecard, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Each bind sets fresh listeners that capture this map, so a recycled holder always acts
        // on the row it currently shows.
        final HashMap<String, String> map = list.get(position);
        holder.name.setText(map.get(Constant.WORK_BROWSE_NAME));
        // The count is the array's length; for example, text holding three exercise objects shows
        // "3 Excercise".
        try {
            // WORK_BROWSE_DURATION holds the workout's exercises as JSON array text.
            holder.duration.setText(new JSONArray(map.get(Constant.WORK_BROWSE_DURATION)).length() + " Excercise");
        } catch (JSONException e) {
            // If the text is not a JSON array, the count is not set and only the stack trace is
            // logged.
            e.printStackTrace();
        }
        holder.workou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, ExcerForYouListActivity.class);
                intent.putExtra("Workout", map.get(Constant.WORK_BROWSE_NAME));
                intent.putExtra("Workid", map.get(Constant.WORK_BROWSE_ID));
                activity.startActivity(intent);
            }
        });
        // The layout's button is reused for removal, and its label is set again on every bind.
        holder.addTolist.setText("Remove");
        holder.addTolist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> params = new HashMap<>();
                // Unlike the activities, this code falls back to "0" as the user id when none is
                // stored.
                params.put("user_id", PreferenceManager.getDefaultSharedPreferences(activity).getString("user_id", "0"));
                params.put("workout_id", map.get(Constant.WORK_BROWSE_ID));
                ServerCall.post(activity, "workouts/remove_workout", params, (response, status) -> {
                    if (status.equals("SUCCESS")) {
                        // On success the owning fragment reloads through getCard(), and this
                        // adapter does not remove the row from list itself.
                        fragment.getCard();
                    } else {
                        ServerCall.showNetworkError(activity);
                    }
                });
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView name, duration;
        Button addTolist;
        RelativeLayout workou;

        MyViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            duration = itemView.findViewById(R.id.duration);
            addTolist = itemView.findViewById(R.id.addTolist);
            workou = itemView.findViewById(R.id.workou);
        }
    }
}
