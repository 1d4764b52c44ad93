/*
 * Backs a RecyclerView list of free points, inflating one freepoint_list_layout row per item in
 * the list it was given. Each row shows the point's name and a second line built from its address
 * and distance. Tapping the row hands the matching list element to the FreePointInterface callback
 * supplied at construction. Tapping the location icon only shows a toast. The adapter reads the
 * caller's list directly, so the caller must notify the adapter after changing it.
 */
package com.almerio.gdfapp.controller;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.almerio.gdfapp.R;
import com.almerio.gdfapp.interface_gd.FreePointInterface;
import com.almerio.gdfapp.model.FreePointListParentResponse;

import java.util.List;

public class FreePointListAdapter extends RecyclerView.Adapter<FreePointListAdapter.MyViewHolder> {
    private LayoutInflater inflater;
    private List<FreePointListParentResponse> FreePointList;
    FreePointInterface freePointInterface;
    Context context;


    /**
     * The inflater is taken from the given context once and reused for every row created later.
     */
    public FreePointListAdapter(Context ctx, List<FreePointListParentResponse> FreePointList, FreePointInterface freePointInterface){
        inflater = LayoutInflater.from(ctx);
        this.context = ctx;
        this.FreePointList = FreePointList;
        this.freePointInterface=freePointInterface;
    }
    @Override
    public FreePointListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.freepoint_list_layout, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final FreePointListAdapter.MyViewHolder holder, final int position) {

        final String name = FreePointList.get(position).getFreePointName();
        // Joins address and distance with a comma and appends "mtr", e.g. address "Main St" and
        // distance 250 give "Main St,250mtr".
        final String name2 = FreePointList.get(position).getAddress()+","+FreePointList.get(position).getDistanceInMeter()+"mtr";
        holder.free_point_txt.setText(name);
        holder.place_distance_txt.setText(name2);
        // The lambda keeps the position given at bind time and looks the item up in the list when
        // the click happens.
        holder.free_point_list_click.setOnClickListener(v -> freePointInterface.onSelectedFreePointList(FreePointList.get(position)));
        holder.location_img.setOnClickListener((v) -> {
            // This handler only shows a fixed toast and does nothing else with the item.
            Toast.makeText(context, "Location Click", Toast.LENGTH_SHORT).show();
        });

    }
    @Override
    public int getItemCount() {
        // The row count always follows the current size of the shared list.
        return FreePointList.size();
    }

    /**
     * Looks up the four row views once per holder so binding does not repeat findViewById for each
     * item.
     */
    class MyViewHolder extends RecyclerView.ViewHolder{
        TextView free_point_txt;
        TextView place_distance_txt;
        LinearLayout free_point_list_click;
        ImageView location_img;
        public MyViewHolder(View itemView) {
            super(itemView);
            free_point_txt = (TextView) itemView.findViewById(R.id.free_point_txt);
            place_distance_txt = (TextView) itemView.findViewById(R.id.place_distance_txt);
            free_point_list_click = (LinearLayout) itemView.findViewById(R.id.free_point_list_click);
            location_img = (ImageView) itemView.findViewById(R.id.location_img);
        }
    }
}
