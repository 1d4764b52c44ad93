/*
 * Shows cash transaction history rows, each with its ID, creation time, amount, remark and status.
 * A cancel button appears only for transactions that were created on the current day and were not
 * rejected. A tap on cancel hands that row's item to the HistoryInterface given to the
 * constructor, which decides what cancelling does.
 */
package com.almerio.gdfapp.controller;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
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
import com.almerio.gdfapp.interface_gd.HistoryInterface;
import com.almerio.gdfapp.model.M_CashTransactionHistoryResponse;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class AdapterTransaction extends RecyclerView.Adapter<AdapterTransaction.MyViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private List<M_CashTransactionHistoryResponse> myImageNameList;
    /**
     * Static and set by the constructor; binding and counting in this class read myImageNameList
     * instead.
     */
    public static List<M_CashTransactionHistoryResponse> globalList;
    HistoryInterface historyInterface;

    public AdapterTransaction(Context ctx, List<M_CashTransactionHistoryResponse> myImageNameList, HistoryInterface interfacee) {
        inflater = LayoutInflater.from(ctx);
        this.myImageNameList = myImageNameList;
        globalList = myImageNameList;
        this.context = ctx;
        historyInterface = interfacee;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView name, tv_cutTime, tv_requestStatus, time;
        Button select;
        TextView tv_History;
        LinearLayout ll_pickup;
        CardView cardView;
        Button cancel;


        public MyViewHolder(View itemView) {
            super(itemView);
            time = itemView.findViewById(R.id.tv_time);
            select = itemView.findViewById(R.id.iv_select);
            tv_History = itemView.findViewById(R.id.tv_History);
            ll_pickup = itemView.findViewById(R.id.ll_pickup);
            cardView = itemView.findViewById(R.id.card_view);
            cancel = itemView.findViewById(R.id.cancel_trans);


            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });

        }
    }

    @NonNull
    @Override
    public AdapterTransaction.MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.rv_layout_code, viewGroup, false);
        return new AdapterTransaction.MyViewHolder(view);

    }


    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull AdapterTransaction.MyViewHolder holder, final int position) {
        try {
            // Parses createdOn in the device's default time zone, so the day test below uses local
            // days; text that does not match jumps to the catch, and nothing in the row is set.
            SimpleDateFormat sourceformat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            Date date = sourceformat.parse((myImageNameList.get(position).getCreatedOn()));
            Date presentDate = new Date();
            // Formatting both instants as yyyyMMdd drops the time of day, so equal strings mean
            // the same calendar day; a transaction at 23:59 with the clock at 00:01 the next day
            // gives different strings and counts as another day.
            DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
            String date1 = dateFormat.format(date);
            String date2 = dateFormat.format(presentDate);
            boolean sameDay = false;

            if (date1.equals(date2)) {
                sameDay = true;
            } else {
                sameDay = false;
            }

            String status = myImageNameList.get(position).getStatus();
            Log.i("DATE", "txn id " + myImageNameList.get(position).getTransactionId());
            Log.i("DATE", "present date " + presentDate);
            Log.i("DATE", "txn date " + date);
            Log.i("DATE", "is today txn " + sameDay);
            Log.i("DATE", "status " + status);
            // Status is compared exactly, so only the text Rejected hides the button by status; a
            // null status throws, and the ParseException catch does not handle that.
            if (!status.equals("Rejected") && sameDay) {
                holder.cancel.setVisibility(View.VISIBLE);
            } else {
                holder.cancel.setVisibility(View.GONE);
            }
            // The listener is set even when the button is hidden, so a reused holder always
            // carries the current row's item.
            holder.cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    historyInterface.onDeletSelectedHistoryList(myImageNameList.get(position));

                }
            });


            // The date is printed with Date.toString, not with the parse pattern, so its layout
            // follows that method.
            holder.time.setText("Transaction ID : " + myImageNameList.get(position).getTransactionId() + "\nDate : " + date + "\nAmount : " + myImageNameList.get(position).getAmount() + "\nRemark : " + myImageNameList.get(position).getRemark() + "\nStatus : " + myImageNameList.get(position).getStatus());
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return myImageNameList.size();
    }


}
