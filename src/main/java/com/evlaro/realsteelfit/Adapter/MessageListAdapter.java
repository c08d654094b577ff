/*
 * Shows message threads as RecyclerView cards, one string map per row holding sender name, text,
 * picture file name, timestamp and recipient id. onCreateViewHolder inflates the card and OrderVh
 * finds its views once, then onBindViewHolder fills them and wires a tap handler for each
 * position. A tap starts MessageDeatilsActivity with the row's recipient id as the "to_id" extra,
 * and the same activity serves as the Picasso context for avatars.
 */
package com.evlaro.realsteelfit.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlaro.realsteelfit.Activity.MessageDeatilsActivity;
import com.evlaro.realsteelfit.Helper.Constant;
import com.evlaro.realsteelfit.R;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class MessageListAdapter extends RecyclerView.Adapter<MessageListAdapter.OrderVh> {

    Activity activity;
    /**
     * Held by reference, so the caller's later changes show after a notify; each bind reads its
     * row by position.
     */
    public ArrayList<HashMap<String, String>> list;

    public MessageListAdapter(Activity activity,  ArrayList<HashMap<String, String>>  messageListArray) {
        this.activity = activity;
        this.list = messageListArray;
    }

    @Override
    public MessageListAdapter.OrderVh onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.messagelistcard, parent, false);
        return new MessageListAdapter.OrderVh(v);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows instead of failing.
        return list == null ? 0 : list.size();
    }


    @Override
    public void onBindViewHolder(OrderVh holder, int position) {
        final HashMap<String, String> map = list.get(position);

        holder.subHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Uses the map captured at bind time, so the tap opens the thread of the row this
                // holder was last bound to.
                Intent intent=new Intent(activity, MessageDeatilsActivity.class);
                intent.putExtra("to_id",map.get(Constant.TO_ID));
                activity.startActivity(intent);
            }
        });

        // A server time such as "14:05:00" becomes a 12-hour "02:05 PM" with day, month
        // abbreviation and year in front; if parsing fails, the date text is not set on this bind.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date msg_date = dateFormat.parse(map.get(Constant.MSG_DATE));
            SimpleDateFormat formatter = new SimpleDateFormat("dd-MMM-yyyy hh:mm a");
            String finaleDate=formatter.format(msg_date);

            holder.date.setText(finaleDate);

        } catch (Exception e) {
        }

        holder.userName.setText(map.get(Constant.MSG_FNAME));
        holder.msg.setText(map.get(Constant.MSG));
        // Avatar URL is the profile image folder plus the row's picture name; ic_man shows while
        // loading and on failure.
        Picasso.with(activity).load("https://fitness-studio.example/app/uploads/profile_img/"+map.get(Constant.MSG_PIC)).placeholder(R.drawable.ic_man).error(R.drawable.ic_man).into(holder.userImg);
    }

    public static class OrderVh extends RecyclerView.ViewHolder {
        LinearLayout subHead;
        TextView userName,msg,date;
        CircularImageView userImg;
        public OrderVh(View view) {
            super(view);
            subHead =  view.findViewById(R.id.subHead);
            userName =  view.findViewById(R.id.userName);
            msg =  view.findViewById(R.id.msg);
            date =  view.findViewById(R.id.date);
            userImg =  view.findViewById(R.id.userImg);
        }
    }
}
