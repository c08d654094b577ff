/*
 * Shows exercise cards from maps of strings holding an id, image file name, name and duration.
 * Each bind loads the image with Picasso from a fixed server folder, fills the name and duration,
 * and hides the score view. The whole card and its button both open ExcerciseDetailsActivity with
 * the row's WORK_BROWSE_ID as "excer_id".
 */
package com.evlaro.realsteelfit.Adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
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
import com.evlaro.realsteelfit.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

public class ExcList extends RecyclerView.Adapter<ExcList.OrderVh> {


    Activity activity;
    public ArrayList<HashMap<String, String>> list;


    String user_id;
    Dialog mDialog;

    /**
     * The list reference is stored as given, so later changes to it show once the adapter is
     * notified.
     */
    public ExcList(Activity activity, ArrayList<HashMap<String, String>> list) {
        this.activity = activity;
        this.list = list;

    }

    @Override
    public OrderVh onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.execlist, parent, false);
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

        // A tap anywhere on the card opens the exercise details for this row's id.
        holder.workou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(activity, ExcerciseDetailsActivity.class);
                intent.putExtra("excer_id", map.get("WORK_BROWSE_ID"));
                activity.startActivity(intent);

            }
        });

        // The button starts the same details screen with the same extra as a tap on the card.
        holder.addTolist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(activity, ExcerciseDetailsActivity.class);
                intent.putExtra("excer_id", map.get("WORK_BROWSE_ID"));
                activity.startActivity(intent);

            }
        });

        // The image address is a fixed server folder plus the row's WORK_BROWSE_IMG file name.
        String IMAGE_POST = "https://gym-portal.example/app/uploads/exercise_image/" + map.get("WORK_BROWSE_IMG");

        // Picasso loads in the background, shows homegrid while waiting and on failure, and
        // replaces any earlier load aimed at this recycled ImageView.
        Picasso.with(activity)
                .load(IMAGE_POST)
                .placeholder(R.drawable.homegrid)
                .error(R.drawable.homegrid)
                .into(holder.main);

        holder.name.setText(map.get("WORK_BROWSE_NAME"));

        // The minutes value gets "min" with no space, so "30" shows as "30min".
        holder.duration.setText(map.get("WORK_BROWSE_DURATION") + "min");

        // The score view is hidden for every row of this list.
        holder.score.setVisibility(View.GONE);

    }

    /**
     * Builds a new non-cancelable dialog with a transparent window, replacing mDialog on each
     * call.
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

    public static class OrderVh extends RecyclerView.ViewHolder {
        ImageView main;
        TextView name, duration, score;
        Button addTolist;
        RelativeLayout workou;

        /**
         * Views are looked up once per inflated row and reused on every bind.
         */
        public OrderVh(View itemView) {
            super(itemView);
            main = (ImageView) itemView.findViewById(R.id.main);
            name = (TextView) itemView.findViewById(R.id.name);
            duration = (TextView) itemView.findViewById(R.id.duration);
            addTolist = (Button) itemView.findViewById(R.id.addTolist);
            workou = (RelativeLayout) itemView.findViewById(R.id.workou);
            score = (TextView) itemView.findViewById(R.id.score);

        }
    }
}
