/*
 * Shows a message thread in a RecyclerView by drawing each message map into one card layout that
 * holds two alternative cards. The TO_ID value picks which card is visible and which set of views
 * receives the sender's first name, the message text, the profile picture and the formatted time.
 * Pictures load through Picasso from a fixed upload path plus the MSG_PIC file name, with a
 * placeholder icon that differs between the two cards.
 */
package com.evlaro.realsteelfit.Adapter;

import android.app.Activity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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

public class MessageDeatilsAdapter extends RecyclerView.Adapter<MessageDeatilsAdapter.OrderVh> {

    Activity activity;
    /**
     * Kept by reference; the row count and every bind read it directly.
     */
    public ArrayList<HashMap<String, String>> list;

    public MessageDeatilsAdapter(Activity activity, ArrayList<HashMap<String, String>> list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public OrderVh onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row inflates the same layout containing both cards, and binding hides one of them.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.msgdetailscard, parent, false);
        return new OrderVh(view);
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of failing.
        return list == null ? 0 : list.size();
    }

    @Override
    public void onBindViewHolder(OrderVh holder, int position) {

        final HashMap<String, String> map = list.get(position);

        // Messages addressed to id "1" are shown in the user's own card
        if (map.get(Constant.TO_ID).equals("1")) {
            // Both visibilities are set on every bind, because a recycled holder may still show
            // the other card from its previous row.
            holder.admin.setVisibility(View.GONE);
            holder.user.setVisibility(View.VISIBLE);
            holder.own_name_tv.setText(map.get(Constant.MSG_FNAME));
            holder.own_msg_tv.setText(map.get(Constant.MSG));
            // The user placeholder icon is shown while loading and stays if the load fails.
            Picasso.with(activity)
                    .load("https://fitness-club.example/app/uploads/profile_img/" + map.get(Constant.MSG_PIC))
                    .placeholder(R.drawable.ic_user).error(R.drawable.ic_user)
                    .into(holder.usrImg);
            // Reformats the stored 24-hour date as day, short month name, year, and time with an
            // AM/PM marker, so 12:30:00 shows as 12:30 PM. On a parse failure the raw value is
            // logged and the time text is left unchanged.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                Date date = dateFormat.parse(map.get(Constant.MSG_DATE));
                // Both formats use the device's default time zone and locale, so the clock time is
                // not shifted and the month abbreviation follows the device language.
                SimpleDateFormat format = new SimpleDateFormat("dd-MMM-yyyy hh:mm a");
                String finalMsgDateTime = format.format(date);
                holder.own_msg_time_tv.setText(finalMsgDateTime);
            } catch (Exception e) {
                // Logs the raw date value under the tag TAG.
                Log.e("TAG", map.get(Constant.MSG_DATE));
            }
        }else {
            // Any TO_ID other than "1" uses the other card, with the same steps applied to the
            // sender views and the man placeholder icon.
            holder.admin.setVisibility(View.VISIBLE);
            holder.user.setVisibility(View.GONE);
            holder.sender_name_tv.setText(map.get(Constant.MSG_FNAME));
            holder.sender_msg_tv.setText(map.get(Constant.MSG));
            Picasso.with(activity)
                    .load("https://fitness-club.example/app/uploads/profile_img/" + map.get(Constant.MSG_PIC))
                    .placeholder(R.drawable.ic_man).error(R.drawable.ic_man)
                    .into(holder.toImg);
            // Same date conversion as in the own-message branch, written into the sender's time
            // view.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                Date date = dateFormat.parse(map.get(Constant.MSG_DATE));
                SimpleDateFormat format = new SimpleDateFormat("dd-MMM-yyyy hh:mm a");
                String finalMsgDateTime = format.format(date);
                holder.sender_msg_time_tv.setText(finalMsgDateTime);
            } catch (Exception e) {
                Log.e("TAG", map.get(Constant.MSG_DATE));
            }

        }


    }

    /**
     * Holds the views of both cards; the own-message views and the sender views are each filled
     * only in their own branch of the bind.
     */
    public static class OrderVh extends RecyclerView.ViewHolder {
        CircularImageView usrImg, toImg;
        TextView sender_msg_tv, sender_name_tv, sender_msg_time_tv, own_name_tv, own_msg_tv, own_msg_time_tv;
        CardView admin,user;

        public OrderVh(View itemView) {
            super(itemView);
            admin = (CardView) itemView.findViewById(R.id.admin);
            user = (CardView) itemView.findViewById(R.id.user);

            usrImg = (CircularImageView) itemView.findViewById(R.id.usrImg);
            toImg = (CircularImageView) itemView.findViewById(R.id.toImg);
            sender_name_tv = (TextView) itemView.findViewById(R.id.sender_name_tv);
            sender_msg_tv = (TextView) itemView.findViewById(R.id.sender_msg_tv);
            sender_msg_time_tv = (TextView) itemView.findViewById(R.id.sender_msg_time_tv);

            own_name_tv = (TextView) itemView.findViewById(R.id.own_name_tv);
            own_msg_tv = (TextView) itemView.findViewById(R.id.own_msg_tv);
            own_msg_time_tv = (TextView) itemView.findViewById(R.id.own_msg_time_tv);
        }
    }
}
