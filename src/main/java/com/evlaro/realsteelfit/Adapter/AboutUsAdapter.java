/*
 * Shows a plain list of text pairs: each row is a HashMap whose GOAL_NAME and GOAL_DESC values
 * fill the title and description views of one inflated aboutuslist row.
 */
package com.evlaro.realsteelfit.Adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evlaro.realsteelfit.R;

import java.util.ArrayList;
import java.util.HashMap;

public class AboutUsAdapter extends RecyclerView.Adapter<AboutUsAdapter.OrderVh> {

    Activity activity;
    String selectedItemId;
    public ArrayList<HashMap<String, String>> list;

    public AboutUsAdapter(Activity activity, ArrayList<HashMap<String, String>> list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public OrderVh onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.aboutuslist, parent, false);
        return new OrderVh(v);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be attached before any data exists.
        return (null != list ? list.size() : 0);
    }

    @Override
    public void onBindViewHolder(final OrderVh holder, int position) {
        // The map is read by key only; a key absent from a row yields null for that view's text.
        final HashMap<String, String> map = list.get(position);

        holder.title.setText(map.get("GOAL_NAME"));
        holder.description.setText(map.get("GOAL_DESC"));
    }

    public static class OrderVh extends RecyclerView.ViewHolder {
        TextView title,description;

        /**
         * Views are looked up once when a row is inflated, so each later bind only sets text.
         */
        public OrderVh(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            description = (TextView) itemView.findViewById(R.id.description);
        }
    }
}
