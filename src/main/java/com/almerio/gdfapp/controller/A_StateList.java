/*
 * Shows state names in a RecyclerView, sends a tap on a row to the hosting StateActivity, and
 * narrows the rows by a search text. The list passed in is both displayed and rewritten in place
 * by filter. searchList keeps a copy of that list's starting contents, so an empty query can bring
 * every row back. Each tap casts the context to StateActivity, so the adapter must be created with
 * that activity.
 */
package com.almerio.gdfapp.controller;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.almerio.gdfapp.R;
import com.almerio.gdfapp.activity.StateActivity;
import com.almerio.gdfapp.model.M_StateList;

import java.util.ArrayList;
import java.util.Locale;

public class A_StateList extends RecyclerView.Adapter<A_StateList.MyViewHolder> {

    private Context context;
    /**
     * mStateListsArray is the caller's own list, read for binding and cleared and refilled by
     * filter. searchList is the fixed snapshot that filter draws from.
     */
    private ArrayList<M_StateList> mStateListsArray,searchList;


    public A_StateList(Context context,ArrayList<M_StateList> mStateListsArray) {
        this.context=context;
        this.mStateListsArray=mStateListsArray;
        searchList=new ArrayList<>();
        // The snapshot is taken once, so states added to the caller's list after construction are
        // dropped by the next filter call.
        searchList.addAll(mStateListsArray);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_state_city_list, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        try
        {
            // Any failure while binding, such as a position beyond the list, is only logged, and
            // the row keeps whatever text it had.
            M_StateList mStateList = mStateListsArray.get(position);
            holder.txt_state_city_name.setText(mStateList.getState_name());

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return mStateListsArray.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {

        TextView txt_state_city_name;
        LinearLayout ll_layout;

        public MyViewHolder(View itemView) {
            super(itemView);
            txt_state_city_name=itemView.findViewById(R.id.txt_state_city_name);
            ll_layout=itemView.findViewById(R.id.ll_layout);
            txt_state_city_name.setOnClickListener(this);
            ll_layout.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            switch (v.getId())
            {
                case R.id.ll_layout:

                    int pos=getAdapterPosition();
                    // A holder that is being removed reports NO_POSITION, and reading the list
                    // with it would throw, so the tap is ignored.
                    if (pos == RecyclerView.NO_POSITION) break;
                    M_StateList mStateList = mStateListsArray.get(pos);
                    ((StateActivity)context).displayState(pos,mStateList);

                    break;
                case R.id.txt_state_city_name:

                    pos=getAdapterPosition();
                    if (pos == RecyclerView.NO_POSITION) break;
                    mStateList = mStateListsArray.get(pos);
                    ((StateActivity)context).displayState(pos,mStateList);

                    break;
            }


        }
    }

    public void filter(String text)
    {
        // Matching is a case-insensitive substring test in the default locale, so "ka" keeps
        // "Karnataka". An empty query restores the whole snapshot, and a null text would throw
        // here.
        text = text.toLowerCase(Locale.getDefault());
        mStateListsArray.clear();
        if (text.length() == 0) {
            mStateListsArray.addAll(searchList);
        } else {
            for (M_StateList wp : searchList) {
                if (wp.getState_name().toLowerCase(Locale.getDefault()).contains(text)) {
                    mStateListsArray.add(wp);
                }
            }
        }
        // The whole list is redrawn, because rows can be removed or added anywhere.
        notifyDataSetChanged();
    }
}
