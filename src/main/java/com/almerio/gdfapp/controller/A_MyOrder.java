/*
 * Lists orders, one row per patient, with name, patient id and number of tests. Tapping the row or
 * its arrow starts PatientTestDetailsActivity, passing the patient id and name, and plays a slide
 * transition. A snapshot of the starting list is kept so that filter can rebuild the displayed
 * list from it. Because the displayed list is the caller's own object, filtering changes that list
 * as well.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.almerio.gdfapp.R;
import com.almerio.gdfapp.activity.PatientTestDetailsActivity;
import com.almerio.gdfapp.model.M_OrderList;

import java.util.ArrayList;
import java.util.Locale;

public class A_MyOrder extends RecyclerView.Adapter<A_MyOrder.MyViewHolder> {

    private Context context;
    /**
     * orderListArray is what is shown and is the caller's list; searchList is a private copy of
     * all orders taken at construction.
     */
    private ArrayList<M_OrderList> orderListArray, searchList;

    public A_MyOrder(Context mContext, ArrayList<M_OrderList> orderLists) {
        this.context = mContext;
        this.orderListArray = orderLists;
        // The copy is taken once, so orders the caller adds to its list later are lost after the
        // next filter.
        searchList = new ArrayList<>();
        searchList.addAll(orderListArray);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_order_details, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        try {
            M_OrderList orderList = orderListArray.get(position);
            holder.txt_name.setText(orderList.getPatientName());
            holder.txt_patient_id.setText("P. Id:- " + orderList.getPatientId());
            holder.txt_total_test.setText("Total Test:- " + orderList.getPatientNoOfTests());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return orderListArray.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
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
            ll_layout.setOnClickListener(this);
            img_next.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Both the row body and the arrow lead to the same details screen.
            switch (view.getId()) {
                case R.id.img_next:
                    int position = getAdapterPosition();
                    testDeatilsList(position);
                    break;
                case R.id.ll_layout:
                    position = getAdapterPosition();
                    testDeatilsList(position);
                    break;
            }
        }
    }

    /**
     * When position is NO_POSITION (-1), get throws; the catch prints it and no activity starts.
     * The transition call needs the context to be an Activity.
     */
    private void testDeatilsList(int position) {
        try {
            M_OrderList orderList = orderListArray.get(position);
            Intent intent = new Intent(context, PatientTestDetailsActivity.class);
            intent.putExtra("PATIENT_ID", orderList.getPatientId());
            intent.putExtra("PATIENT_NAME", orderList.getPatientName());
            context.startActivity(intent);
            ((Activity) context).overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the shown list from the snapshot and then redraws it. An empty query restores every
     * order.
     */
    public void filter(String charText) {
        // Lowercases the query with the default locale, so "RA" and "ra" both match a name such as
        // "Rahul".
        charText = charText.toLowerCase(Locale.getDefault());
        orderListArray.clear();
        if (charText.length() == 0) {
            orderListArray.addAll(searchList);
        } else {
            for (M_OrderList list : searchList) {
                // The name is matched case-insensitively, while the patient id is matched as-is
                // against the lowercased query.
                if (list.getPatientName().toLowerCase(Locale.getDefault()).contains(charText) || list.getPatientId().contains(charText)) {
                    orderListArray.add(list);
                }
            }
        }
        A_MyOrder.this.notifyDataSetChanged();
    }
}
