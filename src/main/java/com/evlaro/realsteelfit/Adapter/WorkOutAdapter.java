package com.evlaro.realsteelfit.Adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.evlaro.realsteelfit.Fragment.My_Workout_Fragment;

import java.util.ArrayList;
import java.util.HashMap;

public class WorkOutAdapter extends RecyclerView.Adapter<WorkOutAdapter.MyViewHolder> {

    public WorkOutAdapter(Activity activity, ArrayList<HashMap<String, String>> list, My_Workout_Fragment fragment) {
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return 0;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        MyViewHolder(View itemView) {
            super(itemView);
        }
    }
}
