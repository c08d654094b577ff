/*
 * Shows testimonials as cards with a title, text, date and author picture, one string map per row.
 * onBindViewHolder reformats the date, fills the text views and loads the picture with Picasso,
 * and there are no click handlers.
 */
package com.evlaro.realsteelfit.Adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evlaro.realsteelfit.Helper.Constant;
import com.evlaro.realsteelfit.R;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class TestimonialAdapter extends RecyclerView.Adapter<TestimonialAdapter.OrderVh> {

    Activity activity;
    public ArrayList<HashMap<String, String>> list;

    public TestimonialAdapter(Activity activity,  ArrayList<HashMap<String, String>>  testimonialArray) {
        this.activity = activity;
        this.list = testimonialArray;
    }

    @Override
    public TestimonialAdapter.OrderVh onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.testimonialcard, parent, false);
        return new TestimonialAdapter.OrderVh(v);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }


    @Override
    public void onBindViewHolder(OrderVh holder, int position) {

        // The row is read by position each bind and stays unchanged, so rebinding the same
        // position gives the same card.
        final HashMap<String, String> map = list.get(position);

        // Turns "yyyy-MM-dd" into "dd-MMM, yyyy". The month abbreviation follows the device
        // locale. A missing or unreadable date is shown as it came (blank when missing).
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date testi_date = dateFormat.parse(map.get(Constant.TESTI_DATE));
            SimpleDateFormat formatter = new SimpleDateFormat("dd-MMM, yyyy");
            String finaleDate=formatter.format(testi_date);

            holder.date.setText(finaleDate);

        } catch (Exception e) {
            // The catch takes any Exception, so a parse error and a null date both fall back here.
            holder.date.setText(map.get(Constant.TESTI_DATE));
        }

        holder.testi_desc.setText(map.get(Constant.TESTI_DESC));
        holder.testt_title.setText(map.get(Constant.TESTI_TITLE));

        // Picture URL is the profile image folder plus TESTI_PIC; ic_user shows while loading and
        // if the load fails.
        Picasso.with(activity).load("https://fitness-studio.example/app/uploads/profile_img/"+map.get(Constant.TESTI_PIC)).placeholder(R.drawable.ic_user).error(R.drawable.ic_user).into(holder.testi_pic);
    }

    public static class OrderVh extends RecyclerView.ViewHolder {
        TextView testi_desc,testt_title,date;
        CircularImageView testi_pic;
        public OrderVh(View view) {
            super(view);
            testi_desc =  view.findViewById(R.id.testi_desc);
            testt_title =  view.findViewById(R.id.testt_title);
            date =  view.findViewById(R.id.date);
            testi_pic =  view.findViewById(R.id.testi_pic);
        }
    }
}
