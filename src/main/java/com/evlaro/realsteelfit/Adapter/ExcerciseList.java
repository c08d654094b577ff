/*
 * Binds a list of exercise rows, each a map of string fields, to RecyclerView items inflated from
 * the execlist layout. Each item loads an image by file name with Picasso and shows the row's name
 * and duration. Tapping the row or its button opens ExcerciseDetailsActivity with the row's
 * WORK_BROWSE_ID as "excer_id". Tapping the score view opens ScoreListActivity with that id plus
 * the row's Constant.EX_ID value as "workout_id".
 */
package com.evlaro.realsteelfit.Adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evlaro.realsteelfit.Activity.ExcerciseDetailsActivity;
import com.evlaro.realsteelfit.Activity.ScoreListActivity;
import com.evlaro.realsteelfit.Helper.Constant;
import com.evlaro.realsteelfit.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

public class ExcerciseList extends RecyclerView.Adapter<ExcerciseList.OrderVh> {
    Activity activity;
    /**
     * Read live by getItemCount and onBindViewHolder, so a caller that changes it must notify the
     * adapter before the next layout.
     */
    public ArrayList<HashMap<String, String>> list;
    /**
     * Set only by showProgressDialog and null before it runs, so hideProgressDialog must follow a
     * show.
     */
    Dialog mDialog;
    String user_id;


    public ExcerciseList(Activity activity, ArrayList<HashMap<String, String>> list) {
        this.activity = activity;
        this.list = list;

    }

    @Override
    public OrderVh onCreateViewHolder(ViewGroup viewGroup, int i) {

        View view= LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.execlist,viewGroup,false);
        return new OrderVh(view);
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before data arrives.
        return list == null ? 0 : list.size();
    }

    @Override
    public void onBindViewHolder(ExcerciseList.OrderVh holder, int position) {
        // Final so the listeners below can capture this row's map; each bind replaces the
        // listeners, so a recycled holder opens the current row's screens.
        final HashMap<String, String> map = list.get(position);
        holder.workou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, ExcerciseDetailsActivity.class);
                intent.putExtra("excer_id",map.get("WORK_BROWSE_ID"));
                activity.startActivity(intent);
            }
        });
        holder.addTolist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, ExcerciseDetailsActivity.class);
                intent.putExtra("excer_id",map.get("WORK_BROWSE_ID"));
                activity.startActivity(intent);
            }
        });
        // String concatenation turns a missing image key into the text "null" in the URL; the
        // homegrid drawable shows while loading and again if the load fails.
        String url = "https://fitness-app.example/app/uploads/exercise_image/"+map.get("WORK_BROWSE_IMG");
       Picasso.with(activity).load(url).placeholder(R.drawable.homegrid).error(R.drawable.homegrid).into(holder.main);
        holder.name.setText(map.get("WORK_BROWSE_NAME"));
        // No space is added, so a duration of "30" shows as "30min".
        holder.duration.setText(map.get("WORK_BROWSE_DURATION")+"min");
        holder.score.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, ScoreListActivity.class);
                intent.putExtra("excer_id",map.get("WORK_BROWSE_ID"));
                intent.putExtra("workout_id",map.get(Constant.EX_ID));

                activity.startActivity(intent);
            }
        });

    }
    public static class OrderVh extends RecyclerView.ViewHolder {
        ImageView main;
        TextView name,duration,score;
        Button addTolist;
        RelativeLayout workou;

        public OrderVh(View itemView) {
            super(itemView);

            main=itemView.findViewById(R.id.main);
            name=itemView.findViewById(R.id.name);
            duration=itemView.findViewById(R.id.duration);
            addTolist=itemView.findViewById(R.id.addTolist);
            workou=itemView.findViewById(R.id.workou);
            score=itemView.findViewById(R.id.score);
        }

    }
    private void showProgressDialog() {
        mDialog = new Dialog(activity);
        mDialog.setCancelable(false);
        // The transparent window background leaves only the custom_progress_dialog layout visible.
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mDialog.setContentView(R.layout.custom_progress_dialog);
        mDialog.show();
    }

    private void hideProgressDialog() {
        mDialog.dismiss();
    }
}
