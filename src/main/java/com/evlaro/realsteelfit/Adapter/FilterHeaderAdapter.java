/*
 * Builds one filter group per row: a header title from Constant.EXC1 and a column of checkboxes
 * parsed from the JSON array string under Constant.EXC2, each element giving an "id" and a "param"
 * label. Checking or clearing a box edits one of three shared static lists in Constant, picked by
 * the header's position. Because every row is built afresh, the boxes take their checked state
 * back from those same lists, so ticks survive scrolling and rebuilding.
 */
package com.evlaro.realsteelfit.Adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlaro.realsteelfit.Helper.Constant;
import com.evlaro.realsteelfit.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;

public class FilterHeaderAdapter extends BaseAdapter {
    Activity activity;
    public ArrayList<HashMap<String, String>> list;

    public FilterHeaderAdapter(Activity activity , ArrayList<HashMap<String, String>> list) {
        this.activity = activity;
        this.list = list;

    }

    @Override
    public int getCount() {
        // list must be non-null before the list view asks for a count, since its size is read
        // directly.
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position serves as the id, so ids shift whenever list changes.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        LayoutInflater inflater = activity.getLayoutInflater();
        // The recycled view passed in is not reused; a new row is inflated on every call, which is
        // why checked state is restored from Constant below rather than kept in the view.
        view = inflater.inflate(R.layout.filterhead, viewGroup, false);

        HashMap<String, String> map = list.get(position);
        TextView headName = view.findViewById(R.id.headname);
        final LinearLayout lnr_service_type_values = view.findViewById(R.id.subServiceType);
        try {
            Log.e("PARSM",map.get(Constant.EXC2));
            JSONArray jsonArray = new JSONArray( map.get(Constant.EXC2));
            // Guards against adding boxes twice if the layout already holds children.
            lnr_service_type_values.removeAllViews();
            for (int i = 0; i < jsonArray.length(); i++) {
                String service_type_value = jsonArray.getJSONObject(i).getString("param");
                // Each id must be a numeric string: it is parsed with Integer.valueOf and
                // Integer.parseInt, and a NumberFormatException from either is not caught by the
                // JSONException handler below.
                final String service_type_id = jsonArray.getJSONObject(i).getString("id");
                final CheckBox sub_service_type = new CheckBox(activity);
                // position is final and captured, so each box keeps writing to the list of the
                // header it was built under.
                sub_service_type.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        // Header position picks the filter list: 0 body, 1 equipment, 2 cardio
                        if (position ==0) {
                            if (b){
                                // Clears earlier matches of this id before appending it, so
                                // checking a box already recorded adds no second copy; e.g. body
                                // list [3, 5] with id 5 checked at position 0 ends as [3, 5].
                                for (int k=0 ;k<Constant.SELECTED_USER_BODY_TYPE.size();k++){
                                    if (Integer.valueOf(service_type_id).equals(Constant.SELECTED_USER_BODY_TYPE.get(k))){
                                        Constant.SELECTED_USER_BODY_TYPE.remove(k);
                                    }
                                }
                                Constant.SELECTED_USER_BODY_TYPE.add(Integer.valueOf(service_type_id));
                            } else {
                                // Unchecking removes matching entries and appends nothing, so [3,
                                // 5] becomes [3] when id 5 is cleared.
                                for (int k=0 ;k<Constant.SELECTED_USER_BODY_TYPE.size();k++){
                                    if (Integer.valueOf(service_type_id).equals(Constant.SELECTED_USER_BODY_TYPE.get(k))){
                                        Constant.SELECTED_USER_BODY_TYPE.remove(k);
                                    }
                                }
                            }
                        }

                        // Positions above 2 match none of the three branches, so their boxes
                        // change no list.
                        if (position == 1){
                            if (b){
                                for (int k=0 ;k<Constant.SELECTED_USER_EQUIP_TYPE.size();k++){
                                    if (Integer.valueOf(service_type_id).equals(Constant.SELECTED_USER_EQUIP_TYPE.get(k))){
                                        Constant.SELECTED_USER_EQUIP_TYPE.remove(k);
                                    }
                                }
                                Constant.SELECTED_USER_EQUIP_TYPE.add(Integer.valueOf(service_type_id));
                            } else {
                                for (int k=0 ;k<Constant.SELECTED_USER_EQUIP_TYPE.size();k++){
                                    if (Integer.valueOf(service_type_id).equals(Constant.SELECTED_USER_EQUIP_TYPE.get(k))){
                                        Constant.SELECTED_USER_EQUIP_TYPE.remove(k);
                                    }
                                }
                            }
                        }

                        if (position == 2){
                            if (b){
                                for (int k=0 ;k<Constant.SELECTED_USER_CARDIO_TYPE.size();k++){
                                    if (Integer.valueOf(service_type_id).equals(Constant.SELECTED_USER_CARDIO_TYPE.get(k))){
                                        Constant.SELECTED_USER_CARDIO_TYPE.remove(k);
                                    }
                                }
                                Constant.SELECTED_USER_CARDIO_TYPE.add(Integer.valueOf(service_type_id));
                            } else {
                                for (int k=0 ;k<Constant.SELECTED_USER_CARDIO_TYPE.size();k++){
                                    if (Integer.valueOf(service_type_id).equals(Constant.SELECTED_USER_CARDIO_TYPE.get(k))){
                                        Constant.SELECTED_USER_CARDIO_TYPE.remove(k);
                                    }
                                }
                            }
                        }
                        Log.e("BODY TYPE", TextUtils.join(",", Constant.SELECTED_USER_BODY_TYPE));
                        Log.e("EQUIP TYPE", TextUtils.join(",", Constant.SELECTED_USER_EQUIP_TYPE));
                        Log.e("CARDIO TYPE", TextUtils.join(",", Constant.SELECTED_USER_CARDIO_TYPE));

                    }
                });
                // The view id is the numeric filter id, so boxes under different headers can share
                // an id.
                sub_service_type.setId(Integer.parseInt(service_type_id));
                sub_service_type.setText(service_type_value);
                // Only the list of this header's position is checked, as in the listener, so the
                // same id ticked under another header does not check this box.
                for (int k=0 ;k<Constant.SELECTED_USER_BODY_TYPE.size();k++){

                    if (position == 0 && Integer.valueOf(service_type_id).equals(Constant.SELECTED_USER_BODY_TYPE.get(k))){
                        // The listener is already attached, so this call runs it: the id is
                        // removed and appended again, staying in the list but moving to the end,
                        // e.g. [5, 3] becomes [3, 5].
                        sub_service_type.setChecked(true);

                    }

                }
                for (int k=0 ;k<Constant.SELECTED_USER_EQUIP_TYPE.size();k++){

                    if (position == 1 && Integer.valueOf(service_type_id).equals(Constant.SELECTED_USER_EQUIP_TYPE.get(k))){
                        sub_service_type.setChecked(true);

                    }

                }
                for (int k=0 ;k<Constant.SELECTED_USER_CARDIO_TYPE.size();k++){

                    if (position == 2 && Integer.valueOf(service_type_id).equals(Constant.SELECTED_USER_CARDIO_TYPE.get(k))){
                        sub_service_type.setChecked(true);

                    }

                }


                lnr_service_type_values.addView(sub_service_type, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));

            }

        } catch (JSONException e) {
            // A malformed EXC2 value stops adding boxes at the failing element; boxes added before
            // it stay, and the header name is still set below.
            Log.e("EXCEP",e.getMessage());
            e.printStackTrace();
        }

        headName.setText(map.get(Constant.EXC1));
        return view;
    }
}
