/*
 * Shows the tests of one order, each with test name, package, sample received time, barcode and
 * status. The arrow icon is hidden, and no click handling is attached, so rows are display-only.
 */
package com.almerio.gdfapp.controller;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.almerio.gdfapp.R;
import com.almerio.gdfapp.model.M_OrderDetails;

import java.util.ArrayList;

public class A_MyOrderDetails extends RecyclerView.Adapter<A_MyOrderDetails.MyViewHolder> {

    private Context context;
    private ArrayList<M_OrderDetails> detailsArrayList;

    public A_MyOrderDetails(Context mContext, ArrayList<M_OrderDetails> orderDetails) {
        this.context = mContext;
        this.detailsArrayList = orderDetails;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_order_list, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        try {
            M_OrderDetails order = detailsArrayList.get(position);
            holder.txt_name.setText(order.getTestName().trim());
            String sta;
            // A missing received time shows as an empty value instead of the text "null".
            sta = order.getSampleRecievedTime() == null ? "" : order.getSampleRecievedTime();
            // Package name and barcode are trimmed; if either is null, the exception is caught
            // below, and the rest of the row is not filled in.
            holder.txt_patient_id.setText(order.getPackageName().trim() + "\nReceived Time : " + sta + "\nBarcode : " + order.getBarcode().trim());
            // getDimension returns pixels, so the size is set in pixel units to avoid scaling it a
            // second time.
            holder.txt_total_test.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(com.intuit.sdp.R.dimen._11sdp));
            holder.txt_total_test.setText("Status :- " + order.getStatus());
            // Hidden because this list offers nowhere further to navigate.
            holder.img_next.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return detailsArrayList.size();
    }

    /**
     * Unlike the order list holder, this one registers no click listener.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txt_name, txt_patient_id, txt_total_test;
        LinearLayout ll_layout;
        ImageView img_next;

        public MyViewHolder(View view) {
            super(view);
            txt_name = view.findViewById(R.id.txt_name);
            txt_patient_id = view.findViewById(R.id.txt_patient_id);
            txt_total_test = view.findViewById(R.id.txt_noof_test);
            ll_layout = view.findViewById(R.id.ll_layout);
            img_next = view.findViewById(R.id.img_next);
        }
    }
}
