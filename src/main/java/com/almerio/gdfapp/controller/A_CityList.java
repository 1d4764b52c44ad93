/*
 * Shows city names in a RecyclerView with text filtering, and hands a tapped city back to
 * CityActivity. The adapter displays the list it was given and keeps a separate copy of every city
 * in searchList; filter rebuilds the displayed list from that copy. A tap on the row or on its
 * name calls displayCity with the position in the filtered list, so the context must be a
 * CityActivity.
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
import com.almerio.gdfapp.activity.CityActivity;
import com.almerio.gdfapp.model.M_CityList;

import java.util.ArrayList;
import java.util.Locale;

public class A_CityList extends RecyclerView.Adapter<A_CityList.MyViewHolder> {

    /**
     * This is the caller's own list, so filter empties and refills it in place.
     */
    private ArrayList<M_CityList> mCityListsArray;
    private Context context;
    private ArrayList<M_CityList> searchList;

    public A_CityList(Context context, ArrayList<M_CityList> mArrayList) {
        this.context = context;
        this.mCityListsArray = mArrayList;
        // A snapshot of the full list taken at construction; cities added to the caller's list
        // later never reach it.
        this.searchList = new ArrayList<M_CityList>();
        searchList.addAll(mArrayList);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_state_city_list, viewGroup, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        // Exceptions during binding are printed, and the row keeps whatever text it held before.
        try {
            M_CityList mCityList = mCityListsArray.get(position);

            holder.txt_state_city_name.setText(mCityList.getCity_name());


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return mCityListsArray.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView txt_state_city_name;
        LinearLayout ll_layout;

        public MyViewHolder(View itemView) {
            super(itemView);
            txt_state_city_name = itemView.findViewById(R.id.txt_state_city_name);
            ll_layout = itemView.findViewById(R.id.ll_layout);

            txt_state_city_name.setOnClickListener(this);
            ll_layout.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.ll_layout:
                case R.id.txt_state_city_name:
                    int mPos = getAdapterPosition();
                    // NO_POSITION occurs when the row is tapped during a layout change, and the
                    // click is then ignored.
                    if (mPos == RecyclerView.NO_POSITION) break;
                    M_CityList mCityList = mCityListsArray.get(mPos);
                    ((CityActivity) context).displayCity(mPos, mCityList);
                    break;
            }
        }
    }

    // Narrows the shown cities to those whose name contains the given text
    public void filter(String charText) {
        // The query and each name are both lowercased with the default locale, so "pun" matches
        // "Pune"; an empty query restores every city from searchList.
        charText = charText.toLowerCase(Locale.getDefault());
        mCityListsArray.clear();
        if (charText.length() == 0) {
            mCityListsArray.addAll(searchList);
        } else {
            for (M_CityList p : searchList) {
                if (p.getCity_name().toLowerCase(Locale.getDefault()).contains(charText)) {
                    mCityListsArray.add(p);
                }
            }
        }
        // Every row is redrawn because the filtered positions no longer line up with the old ones.
        notifyDataSetChanged();
    }
}
