/*
 * Lists recorded scores as RecyclerView cards showing reps, sets, weight with elapsed time, and
 * date, all read as strings from one map per row. Binding only formats text, and there is no click
 * handling.
 */
package com.evlaro.realsteelfit.Adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evlaro.realsteelfit.Helper.Constant;
import com.evlaro.realsteelfit.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ScoreListAdapter extends RecyclerView.Adapter<ScoreListAdapter.OrderVh> {

    Activity activity;
    public ArrayList<HashMap<String, String>> list;

    public ScoreListAdapter(Activity activity,  ArrayList<HashMap<String, String>>  scoreList) {
        this.activity = activity;
        this.list = scoreList;
    }

    @Override
    public ScoreListAdapter.OrderVh onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.scorecard, parent, false);
        return new ScoreListAdapter.OrderVh(v);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }


    @Override
    public void onBindViewHolder(OrderVh holder, int position) {

        final HashMap<String, String> map = list.get(position);

        holder.reps.setText(map.get(Constant.REPS)+" REPS");
        holder.sets.setText(map.get(Constant.SETS)+" SETS");

        // Time score is "minutes:seconds"
        String[] splits = map.get(Constant.TIME_SCORE).split(":");

        // Both sides of the colon must be integers; with no colon or non-numeric parts, an
        // exception is thrown during bind.
        int minutes = Integer.parseInt(splits[0]);
        int seconds = Integer.parseInt(splits[1]);

        // Zero seconds are left out: "5:00" gives "... Kgs In 5 Minutes", while "12:30" gives "...
        // Kgs In 12 Minutes 30 Seconds".
        if(seconds>0) {
            holder.weight.setText(map.get(Constant.WEIGHT) + " Kgs" + " In " + minutes + " Minutes " + seconds + " Seconds");
        }else{
            holder.weight.setText(map.get(Constant.WEIGHT) + " Kgs" + " In " + minutes + " Minutes");
        }

        holder.date.setText(map.get(Constant.DATES));
    }

    public static class OrderVh extends RecyclerView.ViewHolder {
       TextView reps,sets,weight,date;

        public OrderVh(View view) {
            super(view);

            reps =  view.findViewById(R.id.reps);
            sets =  view.findViewById(R.id.sets);
            weight =  view.findViewById(R.id.weight);
            date =  view.findViewById(R.id.date);
        }
    }
}
