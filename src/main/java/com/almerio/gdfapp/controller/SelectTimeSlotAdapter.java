/*
 * Shows a list of time-slot strings, each row with the slot text and a select button. Pressing
 * select passes the slot string at that row's position to
 * SlotAvailableSelectInteface.onSelectTimeSlotList. The adapter itself does not remember which
 * slot was chosen.
 */
package com.almerio.gdfapp.controller;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.almerio.gdfapp.R;
import com.almerio.gdfapp.interface_gd.SlotAvailableSelectInteface;
import com.almerio.gdfapp.model.AvailableRouteListPickUp;

import java.util.List;

public class SelectTimeSlotAdapter extends RecyclerView.Adapter<SelectTimeSlotAdapter.MyViewHolder> {
    public List<String> globalList;
    private LayoutInflater inflater;
    SlotAvailableSelectInteface slotAvailableSelectInteface;
    private Context context;
    private List<AvailableRouteListPickUp> myImageNameList;

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        View view = inflater.inflate(R.layout.slot_select_dialog_one, parent, false);
        SelectTimeSlotAdapter.MyViewHolder holder = new SelectTimeSlotAdapter.MyViewHolder(view);
        return holder;

    }

    public SelectTimeSlotAdapter(Context context, List<String> globalList, SlotAvailableSelectInteface slotAvailableSelectInteface) {
        // The inflater is built here once. onCreateViewHolder needs it to inflate each row.
        inflater = LayoutInflater.from(context);
        this.slotAvailableSelectInteface = slotAvailableSelectInteface;
        this.globalList = globalList;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {



        String slot = globalList.get(position);
        holder.time.setText(slot);

        holder.select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The slot is read from globalList again at tap time. If the list changes between
                // bind and tap, the string then at this index is reported.
                String selectedSlot = globalList.get(position);
                slotAvailableSelectInteface.onSelectTimeSlotList(selectedSlot);
            }
        });


    }

    @Override
    public int getItemCount() {
        return globalList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_History;
        TextView time;
        TextView tv_cutTime;
        Button select;
        LinearLayout ll_pickup;
        CardView cardView;
        TextView tv_requestStatus;
        TextView name;
        Button pickUpBtn;
        Button call_btn;

        /**
         * Only the fields assigned here are looked up. tv_History, tv_cutTime, tv_requestStatus
         * and name stay null.
         */
        public MyViewHolder(View itemView) {
            super(itemView);

            time = (TextView) itemView.findViewById(R.ViewIds.tv_time);
            select = (Button) itemView.findViewById(R.ViewIds.iv_select);
            ll_pickup = (LinearLayout) itemView.findViewById(R.ViewIds.ll_pickup);
            cardView = (CardView) itemView.findViewById(R.ViewIds.card_view);
            // Uses the same id as select, so pickUpBtn and select refer to the same button.
            pickUpBtn = (Button) itemView.findViewById(R.ViewIds.iv_select);
            call_btn = (Button) itemView.findViewById(R.ViewIds.call_btn);

        }
    }
}
