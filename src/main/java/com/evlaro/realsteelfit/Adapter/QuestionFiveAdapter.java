/*
 * Lists training weeks as rows with a checkbox and lets the user pick one. A tap stores the
 * position locally, writes the 1-based week into the shared Constant.USER_SELECTED_WEEK and
 * rebinds every row so only the tapped row shows a checked box. While that shared value still
 * holds its initial marker, each bind schedules a delayed check that taps the row whose week
 * matches the user's saved week.
 */
package com.evlaro.realsteelfit.Adapter;

import android.app.Activity;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlaro.realsteelfit.Helper.Constant;
import com.evlaro.realsteelfit.R;

import java.util.ArrayList;
import java.util.HashMap;

public class  QuestionFiveAdapter extends RecyclerView.Adapter<QuestionFiveAdapter.OrderVh> {

    Activity activity;
    public ArrayList<HashMap<String, String>> list;
    /**
     * Position of the last tapped row as a string; null until the first tap.
     */
    String selectedItemId;

    public QuestionFiveAdapter(Activity activity, ArrayList<HashMap<String, String>> weekdates) {
        this.activity = activity;
        this.list = weekdates;
    }

    @Override
    public QuestionFiveAdapter.OrderVh onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.timecard, parent, false);
        return new QuestionFiveAdapter.OrderVh(v);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public void onBindViewHolder(final QuestionFiveAdapter.OrderVh holder, final int position) {
        final HashMap<String, String> map = list.get(position);


        holder.subHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedItemId = String.valueOf(position);
                // Stored 1-based: tapping the row at position 2 sets "3".
                Constant.USER_SELECTED_WEEK=String.valueOf(position+1);

                // A full rebind is needed because other rows clear their check only in
                // onBindViewHolder.
                notifyDataSetChanged();
            }
        });

        // Until a row is tapped, the box keeps whatever the layout or a previous bind gave it.
        if (selectedItemId != null) {
            if (!selectedItemId.equals(String.valueOf(position))) {
                holder.chk.setChecked(false);
                holder.chk.setVisibility(View.GONE);
            }else{
                holder.chk.setChecked(true);
                holder.chk.setVisibility(View.VISIBLE);
            }
        }

        // No week chosen yet: preselect the user's saved week once the list is laid out
        if(Constant.USER_SELECTED_WEEK.equals("USER_SELECTED_WEEK")){

            // The 500 ms delay lets the list lay out before the click, and the runnable uses this
            // bind's holder and map. Once a preselect click runs, the marker is replaced, so binds
            // after that schedule nothing.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    Log.e("Week",map.get(Constant.WEEK)+"------"+map.get(Constant.SELECTED_WEEK));
                    if (map.get(Constant.SELECTED_WEEK).equals(map.get(Constant.WEEK))) {
                        holder.subHead.performClick();
                    }
                }
            }, 500);


        }

        // A week value of "4" shows as "4 WEEK".
        holder.weekcount.setText(map.get(Constant.WEEK)+" WEEK");
    }

    public static class OrderVh extends RecyclerView.ViewHolder {
        LinearLayout subHead;
        TextView weekcount;
        CheckBox chk;

        public OrderVh(View view) {
            super(view);
            subHead =  view.findViewById(R.id.subHead);
            chk = view.findViewById(R.id.chk);
            weekcount = view.findViewById(R.id.weekcount);
        }
    }
}
