/*
 * Shows fitness goals as image cards and lets the user pick one. A tap stores the position
 * locally, puts the row's GOAL_ID in the shared Constant.USER_SELECTED_GOAL and rebinds all cards.
 * Each bind first highlights the card whose GOAL_ID equals the row's saved goal. After any tap,
 * that is overridden so only the tapped position is highlighted.
 */
package com.evlaro.realsteelfit.Adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlaro.realsteelfit.Helper.Constant;
import com.evlaro.realsteelfit.R;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

public class QuestionOneAdapter extends RecyclerView.Adapter<QuestionOneAdapter.OrderVh> {

    Activity activity;
    public ArrayList<HashMap<String, String>> list;
    /**
     * Position of the last tapped card as a string; null until the first tap.
     */
    String selectedItemId;

    public QuestionOneAdapter(Activity activity, ArrayList<HashMap<String, String>> categoryList) {
        this.activity = activity;
        this.list = categoryList;
    }

    @Override
    public QuestionOneAdapter.OrderVh onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.questionone, parent, false);
        return new QuestionOneAdapter.OrderVh(v);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public void onBindViewHolder(OrderVh holder, final int position) {
        final HashMap<String, String> map = list.get(position);

        holder.subHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedItemId = String.valueOf(position);
                // The position drives the highlight, while the goal id is the value shared through
                // Constant.
                Constant.USER_SELECTED_GOAL=map.get("GOAL_ID");

                // Every card is rebound so the one highlighted before goes back to rounded_card.
                notifyDataSetChanged();
            }
        });
        Log.e("SELECTED_GOAL",Constant.SELECTED_GOAL);

        // Before any tap, the saved goal is highlighted and every other card, recycled or not,
        // is plain. This runs before the selection check below, so a tap overrides it.
        if (map.get(Constant.SELECTED_GOAL).equals(map.get("GOAL_ID"))) {
            holder.subHead.setBackground(activity.getDrawable(R.drawable.roundercard_selected));
        } else {
            holder.subHead.setBackground(activity.getDrawable(R.drawable.rounded_card));
        }

        holder.goal_desc.setText(map.get("GOAL_DESC"));
        holder.goal_text.setText(map.get("GOAL_NAME"));

        // Image URL is the goal image folder plus GOAL_IMG; q1sample shows while loading and on
        // failure.
        String imgURL = "https://fitness-studio.example/app/uploads/goal_image/"+ map.get("GOAL_IMG");

        Log.e("IMG_URL",imgURL);
        Picasso.with(activity).load(imgURL).placeholder(R.drawable.q1sample).error(R.drawable.q1sample).into(holder.goal_img);


        // Selection is kept by position, so it stays on the same index even if the list contents
        // change.
        if (selectedItemId != null) {
            if (!selectedItemId.equals(String.valueOf(position))) {
                holder.subHead.setBackground(activity.getDrawable(R.drawable.rounded_card));
            }else {
                holder.subHead.setBackground(activity.getDrawable(R.drawable.roundercard_selected));
            }
        }
    }

    public static class OrderVh extends RecyclerView.ViewHolder {
        LinearLayout subHead;
        CircularImageView goal_img;
        TextView goal_desc, goal_text;

        public OrderVh(View view) {
            super(view);
            subHead = view.findViewById(R.id.subHead);
            goal_img = view.findViewById(R.id.goal_img);
            goal_desc = view.findViewById(R.id.goal_desc);
            goal_text = view.findViewById(R.id.goal_text);
        }
    }
}
