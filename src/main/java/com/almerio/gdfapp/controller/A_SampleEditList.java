/*
 * Shows one row per cart entry with its test package name and test type. A failure while binding a
 * row is only logged, so a recycled row keeps its previous text.
 */
package com.almerio.gdfapp.controller;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.almerio.gdfapp.R;
import com.almerio.gdfapp.R.ViewIds;
import com.almerio.gdfapp.model.M_CartList;

import java.util.ArrayList;

public class A_SampleEditList extends RecyclerView.Adapter<A_SampleEditList.MyViewHolder> {
    private ArrayList<M_CartList> editArrayList;

    Context context;

    public A_SampleEditList(Context context, ArrayList<M_CartList> editArrayList) {
        this.context = context;
        this.editArrayList = editArrayList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.row_sample_edit_list,parent,false);
        return new MyViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull A_SampleEditList.MyViewHolder holder, int position) {
        try {
            M_CartList editList = editArrayList.get(position);
            holder.txt_package_name.setText(editList.getTest_package_name());
            // The test type goes into the view named txt_sample_type.
            holder.txt_sample_type.setText(editList.getTest_type());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return editArrayList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txt_sample_type,txt_package_name;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            txt_sample_type=(TextView) itemView.findViewById(ViewIds.txt_sample_type);
            txt_package_name = (TextView) itemView.findViewById(ViewIds.txt_package_name);
        }
    }
}
