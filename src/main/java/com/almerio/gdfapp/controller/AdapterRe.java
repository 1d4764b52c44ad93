/*
 * Binds a list of pick-up time slots to rows: each row shows the slot text, and then either
 * request controls or, for a closed slot, the pick-up history. Rows are read through the static
 * globalList, which the constructor points at the same list that getItemCount counts, so the two
 * agree as long as no later AdapterRe replaces it. Tapping the select button steps the slot's
 * todaysPickUp flag in the shared list and asks the hosting MainActivity to submit the pick list.
 * The call button dials the slot's executive.
 */
package com.almerio.gdfapp.controller;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.almerio.gdfapp.R;
import com.almerio.gdfapp.activity.MainActivity;
import com.almerio.gdfapp.interface_gd.SlotAvailableInteface;
import com.almerio.gdfapp.model.AvailableRouteListPickUp;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AdapterRe extends RecyclerView.Adapter<AdapterRe.MyViewHolder> {
    private final Context context;
    private final LayoutInflater inflater;
    private final List<AvailableRouteListPickUp> myImageNameList;
    /**
     * Static, so it is shared by every AdapterRe and by any code that reads AdapterRe.globalList;
     * each constructor call repoints it at that adapter's list.
     */
    public static List<AvailableRouteListPickUp> globalList;
    SlotAvailableInteface slotAvailableInteface;

    /**
     * ctx must be a MainActivity, because the select button casts it to that class when tapped; it
     * also supplies the colors and starts the phone call.
     */
    public AdapterRe(Context ctx, List<AvailableRouteListPickUp> myImageNameList, SlotAvailableInteface slotAvailableInteface) {
        inflater = LayoutInflater.from(ctx);
        this.myImageNameList = myImageNameList;
        globalList = myImageNameList;
        this.context = ctx;
        this.slotAvailableInteface = slotAvailableInteface;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView name, tv_cutTime, tv_requestStatus, time;
        Button select;
        TextView tv_History;
        Button call_btn;
        LinearLayout ll_pickup;
        CardView cardView;
        Button pickUpBtn;
        TextView executiveName;

        public MyViewHolder(View itemView) {
            super(itemView);
            time = itemView.findViewById(R.id.tv_time);
            select = itemView.findViewById(R.id.iv_select);
            tv_History = itemView.findViewById(R.id.tv_History);
            ll_pickup = itemView.findViewById(R.id.ll_pickup);
            cardView = itemView.findViewById(R.id.card_view);
            // select and pickUpBtn are found by the same id, so both refer to one button.
            pickUpBtn = itemView.findViewById(R.id.iv_select);
            call_btn = itemView.findViewById(R.id.call_btn);
            executiveName = itemView.findViewById(R.id.executive_name_txt);
        }
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.rv_layout, parent, false);
        return new MyViewHolder(view);

    }


    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        try {
            // The slot must look like "start-end", for example "10:00 AM-11:00 AM", which splits
            // into "10:00 AM" and "11:00 AM". A slot without "-" fails at kuchto[1], and a null
            // slot fails at split. Both halves must parse with English AM/PM text, the slots'
            // own, whatever the device's language, before the time text is set.
            String s = globalList.get(position).getTimeSlot();
            String[] kuchto = s.split("-");
            String ans = kuchto[0];
            String kuchBaki = kuchto[1];
            SimpleDateFormat displayFormat = new SimpleDateFormat("HH:mm a", Locale.ENGLISH);
            SimpleDateFormat displayFormatNew = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
            Date date24 = displayFormat.parse(ans);
            displayFormat.parse(kuchBaki);
            System.out.println(date24);
            String date12 = displayFormatNew.format(date24);
            System.out.println(date12);
            holder.time.setText(s);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Holders are reused, so the available branch sets tv_History to GONE and clears the time
        // tint to undo what the closed branch below may have set on this holder earlier.
        if (globalList.get(position).getIsSlotAvailable()) {
            holder.tv_History.setVisibility(View.GONE);
            holder.time.setBackgroundTintList(null);
            // equals(1) compares the boxed Integer by value: 1 shows a red Cancel with the
            // executive's name and the call button, 0 shows a green Request and hides both, and 2
            // shows an orange Cancel with Pending Request text.
            if (globalList.get(position).getTodaysPickUp().equals(1)) {
                holder.select.setText("Cancel");
                holder.select.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.red)));
                holder.call_btn.setVisibility(View.VISIBLE);
                holder.executiveName.setVisibility(View.VISIBLE);
                holder.executiveName.setText(globalList.get(position).getExecutiveName());
            } else if (globalList.get(position).getTodaysPickUp().equals(0)) {
                holder.select.setText("Request");
                holder.select.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.light_green_A700)));
                holder.call_btn.setVisibility(View.INVISIBLE);
                holder.executiveName.setVisibility(View.GONE);
            } else if (globalList.get(position).getTodaysPickUp().equals(2)) {
                holder.select.setText("Cancel");
                holder.select.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.deep_orange_500)));
                holder.call_btn.setVisibility(View.INVISIBLE);
                holder.executiveName.setText("Pending Request");
                holder.executiveName.setVisibility(View.VISIBLE);
            }
            holder.select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    slotAvailableInteface.onDeletSlotList(globalList.get(position));
                }
            });

            // A tap steps the flag in the list item itself, 0 to 1, 1 to 0 and 2 to 3, updates the
            // button at once, and then calls submitPickList on the host; for example, a green
            // Request row becomes a red Cancel row with flag 1. A row already at 3 matches no
            // branch, so tapping it does nothing.
            holder.select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // position is captured at bind time, so the click acts on whatever item sat at
                    // that index when the row was bound.
                    if (globalList.get(position).getTodaysPickUp().equals(0)) {
                        holder.select.setText("Cancel");
                        holder.select.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.red)));
                        globalList.get(position).setTodaysPickUp(1);
                        ((MainActivity) context).submitPickList("", false);
                    }

                    else if (globalList.get(position).getTodaysPickUp().equals(1)) {
                        holder.select.setText("Request");
                        holder.select.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.light_green_A700)));
                        globalList.get(position).setTodaysPickUp(0);
                        ((MainActivity) context).submitPickList("", false);
                    }
                    else if (globalList.get(position).getTodaysPickUp().equals(2)) {
                        holder.select.setText("Cancel");
                        holder.select.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.deep_orange_500)));
                        globalList.get(position).setTodaysPickUp(3);
                        ((MainActivity) context).submitPickList("", false);
                    }
                }
            });

            // ACTION_CALL places the call directly instead of opening the dialer, which Android
            // allows only when the app holds the CALL_PHONE permission; without it, startActivity
            // throws a SecurityException.
            holder.call_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String phnoNo = globalList.get(position).getExecutiveContactNumber();
                    Intent intent = new Intent(Intent.ACTION_CALL);
                    intent.setData(Uri.parse("tel:" + phnoNo));
                    context.startActivity(intent);
                }
            });


        } else {
            // show the pick-up history: number of samples, amount and time
            holder.call_btn.setVisibility(View.INVISIBLE);
            holder.tv_History.setVisibility(View.VISIBLE);
            holder.tv_History.setText("No of Sample Picked-Up : " + globalList.get(position).getNoOfSamplePickup() + "\nPicked-Up Amount : " + globalList.get(position).getAmountPickedUp() + "\nPicked-Up Time : " + globalList.get(position).getSamplePickuedUpTime());
            holder.time.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.blue_dark)));
            holder.select.setText("Closed");
            // Removing the listener makes the Closed button inert and drops any request listener
            // that a reused holder kept from an available slot.
            holder.select.setOnClickListener(null);
            holder.select.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.blue_dark)));
        }

    }

    @Override
    public int getItemCount() {
        // Counts myImageNameList while binding reads globalList; they are the same list only while
        // this adapter is the last one constructed.
        return myImageNameList.size();
    }
}
