/*
 * Lists records with missing information, showing each one's patient name, gender and entry
 * date-time in a card. Tapping a card opens RequiredDetailsOrFileActivity and passes the record's
 * unique id and patient id as string extras.
 */
package com.almerio.gdfapp.controller;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.almerio.gdfapp.R;
import com.almerio.gdfapp.activity.RequiredDetailsOrFileActivity;
import com.almerio.gdfapp.model.M_GetPatientIncompleteInformationListResponse;

import java.util.List;

public class A_IncompletePatientInfo extends RecyclerView.Adapter<A_IncompletePatientInfo.MyViewHolder> {
    private LayoutInflater inflater;
    private List<M_GetPatientIncompleteInformationListResponse> myImageNameList;
    /**
     * Static and pointing at the same list object passed to the latest constructed instance, not a
     * copy.
     */
    public static List<M_GetPatientIncompleteInformationListResponse> globalList;
    private Context context;

    public A_IncompletePatientInfo(Context context, List<M_GetPatientIncompleteInformationListResponse> myImageNameList) {
        this.inflater = LayoutInflater.from(context);
        this.myImageNameList = myImageNameList;
        globalList = myImageNameList;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.rv_layout_incomplete, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.name.setText(myImageNameList.get(position).getPatientName());
        // String concatenation prints "null" after the label when the gender is missing.
        holder.tv_in_age.setText("Gender : " + myImageNameList.get(position).getGender());
        holder.tv_in_date.setText("Entry Date/time : " + myImageNameList.get(position).getEntryDate());

        // The listener captures the bind position, so it reads whichever item is at that index in
        // the list when tapped.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, RequiredDetailsOrFileActivity.class);
                // Both ids are sent as strings under the keys "pid" and "PatientId"; a null id
                // arrives as the text "null".
                intent.putExtra("pid", "" + myImageNameList.get(position).getUniqueId());
                intent.putExtra("PatientId", "" + myImageNameList.get(position).getPatientId());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return myImageNameList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        LinearLayout ll_pickup;
        Button select;
        TextView tv_in_date, tv_in_age;
        CardView cardView;

        public MyViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.tv_in_name);
            tv_in_age= (TextView) itemView.findViewById(R.id.tv_in_age);
            tv_in_date= (TextView) itemView.findViewById(R.id.tv_in_date);
            cardView = (CardView) itemView.findViewById(R.id.cv_in_cardview);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
        }
    }
}
