/*
 * Shows the exercise cards suggested for the user, one map of strings per card with an id, image
 * file name, name and duration. Binding loads each image with Picasso from a fixed server folder,
 * fills the name and duration, and hides the score view. Tapping the card or its button opens
 * ExcerciseDetailsActivity with the row's WORK_BROWSE_ID as "excer_id".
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

public class ExcerForYouActivity extends RecyclerView.Adapter<ExcerForYouActivity.OrderVh> {

    Activity activity;
    public ArrayList<HashMap<String, String>> list;


    String user_id;
    Dialog mDialog;

    /**
     * The list reference is kept as given, not copied, so the caller's changes appear after
     * notifying the adapter.
     */
    public ExcerForYouActivity(Activity activity, ArrayList<HashMap<String, String>> list) {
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

        // A tap anywhere on the card opens the details screen for this row.
        holder.workou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(activity, ExcerciseDetailsActivity.class);
                intent.putExtra("excer_id", map.get("WORK_BROWSE_ID"));
                activity.startActivity(intent);

            }
        });

        // The button leads to the same screen with the same id as a tap on the card.
        holder.addTolist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(activity, ExcerciseDetailsActivity.class);
                intent.putExtra("excer_id", map.get("WORK_BROWSE_ID"));
                activity.startActivity(intent);

            }
        });

        // The image address joins a fixed server folder with the row's WORK_BROWSE_IMG file name.
        String IMAGE_POST = "https://gym-portal.example/app/uploads/exercise_image/" + map.get("WORK_BROWSE_IMG");

        // Loading runs in the background; homegrid shows while waiting and on failure, and a
        // recycled ImageView drops its earlier load.
        Picasso.with(activity)
                .load(IMAGE_POST)
                .placeholder(R.drawable.homegrid)
                .error(R.drawable.homegrid)
                .into(holder.main);

        holder.name.setText(map.get("WORK_BROWSE_NAME"));

        // "min" is appended with no space, so "45" shows as "45min".
        holder.duration.setText(map.get("WORK_BROWSE_DURATION") + "min");

        // Every row hides its score view.
        holder.score.setVisibility(View.GONE);

    }

    /**
     * Each call makes a new non-cancelable, transparent-window dialog and replaces mDialog.
     */
    private void showProgressDialog() {
        mDialog = new Dialog(activity);
        mDialog.setCancelable(false);
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        mDialog.setContentView(R.layout.custom_progress_dialog);
        mDialog.show();
    }

    /**
     * Must be preceded by showProgressDialog, because mDialog is null before the first show.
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
         * The holder finds its six views once per inflated row so each bind only fills them.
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
