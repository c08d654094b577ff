/*
 * Shows a column of checkboxes, each labelled with one row map's PARAM_NAME value; binding sets
 * only the label text.
 */
package com.evlaro.realsteelfit.Adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.evlaro.realsteelfit.Helper.Constant;
import com.evlaro.realsteelfit.R;

import java.util.ArrayList;
import java.util.HashMap;

public class CheckBoxAdapter extends RecyclerView.Adapter<CheckBoxAdapter.OrderVh> {

    Activity activity;
    public ArrayList<HashMap<String, String>> list;

    /**
     * The list reference is stored as given, so later changes to it appear once the adapter is
     * notified.
     */
    public CheckBoxAdapter(Activity activity, ArrayList<HashMap<String, String>> list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public OrderVh onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.checkboxcard, parent, false);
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

        // Only the label is set here; no listener is attached and no checked state is read or
        // written by this adapter.
        holder.chkname.setText(map.get(Constant.PARAM_NAME));

    }

    public static class OrderVh extends RecyclerView.ViewHolder {
        CheckBox chkname;

        /**
         * The checkbox is looked up once per inflated row and reused on every bind.
         */
        public OrderVh(View itemView) {
            super(itemView);
            chkname = (CheckBox) itemView.findViewById(R.id.chkname);
        }
    }
}
