/*
 * Lists orders by patient, showing name, patient ID and number of tests, and opens
 * PatientTestDetailsActivity for the tapped patient. filter rebuilds the shown list in place from
 * a snapshot taken when the adapter is created, and a tap reads the row at its current adapter
 * position.
 */
package com.almerio.gdfapp.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.almerio.gdfapp.R;
import com.almerio.gdfapp.activity.PatientTestDetailsActivity;
import com.almerio.gdfapp.model.M_OrderList;

import java.util.ArrayList;
import java.util.Locale;

public class A_TrackSample extends RecyclerView.Adapter<A_TrackSample.MyViewHolder> {

    private Context context;
    private ArrayList<M_OrderList> orderListArray;
    /**
     * Copy of the rows taken in the constructor; filter rebuilds orderListArray from it alone.
     */
    private ArrayList<M_OrderList> searchList;

    public A_TrackSample(Context context, ArrayList<M_OrderList> orderListArray) {
        this.context = context;
        this.orderListArray = orderListArray;

        searchList = new ArrayList<>();
        searchList.addAll(orderListArray);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_order_details, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        try {
            M_OrderList mOrderList = orderListArray.get(position);

            holder.txt_name.setText(mOrderList.getPatientName());
            // For patient ID 123 with 4 tests the two lines read "P. Id:- 123" and "Total Test:-
            // 4".
            String pid = "P. Id:- " + mOrderList.getPatientId();
            String tot_test = "Total Test:- " + mOrderList.getPatientNoOfTests();

            holder.txt_patient_id.setText(pid);
            holder.txt_total_test.setText(tot_test);

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public int getItemCount() {
        return orderListArray.size();
    }

    /**
     * The typed text is lowercased once; names are lowercased before matching, while IDs are
     * compared as stored. Empty text restores the whole snapshot.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        orderListArray.clear();
        if (charText.length() == 0) {
            orderListArray.addAll(searchList);
        } else {

            for (M_OrderList mOrderList : searchList) {
                if (mOrderList.getPatientName().toLowerCase(Locale.getDefault()).contains(charText)) {
                    orderListArray.add(mOrderList);
                } else if (mOrderList.getPatientId().contains(charText)) {
                    orderListArray.add(mOrderList);
                }
            }
        }
        notifyDataSetChanged();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView txt_name, txt_patient_id, txt_total_test;

        ImageView img_next;
        LinearLayout ll_layout;

        public MyViewHolder(View itemView) {
            super(itemView);

            txt_name = itemView.findViewById(R.id.txt_name);
            txt_patient_id = itemView.findViewById(R.id.txt_patient_id);
            txt_total_test = itemView.findViewById(R.id.txt_noof_test);
            ll_layout = itemView.findViewById(R.id.ll_layout);
            img_next = itemView.findViewById(R.id.img_next);
            ll_layout.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {

            try {
                // getAdapterPosition gives the row's current place, so after a filter the tap
                // opens the patient now shown there.
                int position = getAdapterPosition();
                M_OrderList mOrderList = orderListArray.get(position);

                Intent intent = new Intent(context, PatientTestDetailsActivity.class);
                intent.putExtra("PATIENT_ID", mOrderList.getPatientId());
                intent.putExtra("PATIENT_NAME", mOrderList.getPatientName());
                context.startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

}
