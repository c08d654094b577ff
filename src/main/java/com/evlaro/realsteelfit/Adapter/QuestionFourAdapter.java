/*
 * Shows health issues as rows with checkboxes and keeps the ticked issue ids in the shared list
 * Constant.USER_SELECTED_HEALTH. Tapping a row flips its checkbox and adds or removes the row's
 * HEALTH_ID in that list, and a tap on the box itself goes through the same row handler. Each bind
 * first sets the box from the shared list. Then, on a row's first bind only, it ticks the box if
 * the row's id appears in its saved JSON array of issues. selectedItemId records which ids have
 * had that preselect.
 */
package com.evlaro.realsteelfit.Adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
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

import org.json.JSONArray;
import org.json.JSONException;

public class QuestionFourAdapter extends RecyclerView.Adapter<QuestionFourAdapter.OrderVh> {

    Activity activity;
    public ArrayList<HashMap<String, String>> list;
    /**
     * Ids, as strings, of rows already preselected from saved data. It only grows, so each saved
     * issue is applied at most once per adapter.
     */
    ArrayList<String> selectedItemId;

    public QuestionFourAdapter(Activity activity,  ArrayList<HashMap<String, String>> healthList) {
        this.activity = activity;
        this.list = healthList;
        selectedItemId = new ArrayList<>();
    }


    @Override
    public QuestionFourAdapter.OrderVh onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.healthcard, parent, false);
        return new QuestionFourAdapter.OrderVh(v);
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


                // The box state drives the toggle: a checked box means the user is unticking this
                // issue.
                if(holder.chk.isChecked()){
                    holder.chk.setChecked(false);
                    holder.chk.setVisibility(View.GONE);
                    // Integer.equals compares values, so the id parsed from the row matches the
                    // stored Integer.
                    for(int id=0;id<Constant.USER_SELECTED_HEALTH.size();id++){
                        if(Integer.valueOf(map.get("HEALTH_ID")).equals(Constant.USER_SELECTED_HEALTH.get(id))){
                            Constant.USER_SELECTED_HEALTH.remove(id);
                        }
                    }
                }else{
                    holder.chk.setChecked(true);
                    holder.chk.setVisibility(View.VISIBLE);
                    // Entries for this id are cleared first, so ticking an id that is already
                    // listed does not add a second copy.
                    for(int id=0;id<Constant.USER_SELECTED_HEALTH.size();id++){
                        if(Integer.valueOf(map.get("HEALTH_ID")).equals(Constant.USER_SELECTED_HEALTH.get(id))){
                            Constant.USER_SELECTED_HEALTH.remove(id);
                        }
                    }
                    // HEALTH_ID must be an integer string, or Integer.valueOf throws
                    // NumberFormatException inside the click.
                    Constant.USER_SELECTED_HEALTH.add(Integer.valueOf(map.get("HEALTH_ID")));
                }

            }
        });



        holder.chk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends checkbox taps through the row handler so the shared list is updated in one
                // place. The box has already toggled itself, so that is undone first, or the row
                // handler would toggle it straight back.
                holder.chk.toggle();
                holder.subHead.performClick();
            }
        });

        holder.healthname.setText(map.get("HEALTH_NAME"));

        // A recycled holder may show another row's state, so the box is set from the shared list.
        holder.chk.setChecked(Constant.USER_SELECTED_HEALTH.contains(Integer.valueOf(map.get("HEALTH_ID"))));
        holder.chk.setVisibility(holder.chk.isChecked() ? View.VISIBLE : View.GONE);

        // Check the issues the user already saved
        if(!map.get(Constant.SELECTED_HEALTH).equals("NO_USER_ISSUES")){

            JSONArray healthIssueArray;
            try {
                // SELECTED_HEALTH holds a JSON array of objects whose "health_issues_id" string is
                // compared to HEALTH_ID; [{"health_issues_id":"3"}] ticks the row whose HEALTH_ID
                // is "3".
                healthIssueArray=new JSONArray(map.get(Constant.SELECTED_HEALTH));

                for(int health=0;health<healthIssueArray.length();health++){
                    if(map.get("HEALTH_ID").equals(healthIssueArray.getJSONObject(health).getString("health_issues_id"))
                            && !selectedItemId.contains(map.get("HEALTH_ID"))){
                        // Preselecting through performClick also adds the id to
                        // USER_SELECTED_HEALTH. It runs on the row's first bind only, so a rebind
                        // keeps what the user has ticked or unticked since.
                        selectedItemId.add(map.get("HEALTH_ID"));
                        holder.subHead.performClick();

                    }
                }
            } catch (JSONException e) {
                // A malformed array is only logged, and the row keeps the state taken from the
                // shared list.
                e.printStackTrace();

            }

        }

    }

    public static class OrderVh extends RecyclerView.ViewHolder {
        LinearLayout subHead;
        TextView healthname;
        CheckBox chk;
        public OrderVh(View view) {
            super(view);
            subHead =  view.findViewById(R.id.subHead);
            chk = view.findViewById(R.id.chk);
            healthname = view.findViewById(R.id.healthname);

        }
    }
}
