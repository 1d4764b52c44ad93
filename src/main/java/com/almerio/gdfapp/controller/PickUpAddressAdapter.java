/*
 * Lists pickup addresses, each with a title, the address text, available and assigned pickup
 * counts, and a selection indicator. Tapping a row reports that address to
 * PickUpAddressInterface.onSelectedList, stores the position in row_index and rebinds all rows.
 * The selected row then shows the complete circle and its edit/delete bar. Every other row shows
 * the unselected circle and hides both the edit/delete bar and the deliver-to button. Rows whose
 * address is the default for pickup get a light green inner background, whichever row is selected.
 */
package com.almerio.gdfapp.controller;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.almerio.gdfapp.R;
import com.almerio.gdfapp.interface_gd.PickUpAddressInterface;
import com.almerio.gdfapp.model.FranchiseAddressPickUpSummaryResponse;

import java.util.List;

public class PickUpAddressAdapter extends RecyclerView.Adapter<PickUpAddressAdapter.ViewHolder> {

    private Context context;
    private List<FranchiseAddressPickUpSummaryResponse> addList;
    boolean defoult = false;
    /**
     * Starts at 0, so the first address shows as selected, with its edit bar visible, before any
     * tap.
     */
    int row_index = 0;
    PickUpAddressInterface pickUpAddressInterface;

    public PickUpAddressAdapter(Context context, List<FranchiseAddressPickUpSummaryResponse> addList,  PickUpAddressInterface pickUpAddressInterface) {
        this.context = context;
        this.addList = addList;
        this.pickUpAddressInterface=pickUpAddressInterface;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // infalte the item Layout
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.pickup_detail_add, parent, false);
        ViewHolder vh = new ViewHolder(v); // pass the view to View Holder
        return vh;
    }


    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        FranchiseAddressPickUpSummaryResponse add = addList.get(position);
        // The counts are turned into strings because setText with an int would be read as a string
        // resource id.
        String availablePickupCounts = String.valueOf(add.getAvailablePickupCounts());
        String assignedPickUpCounts = String.valueOf(add.getAssignedPickUpCounts());


        holder.Franchname.setText(add.getAddressTitle());
        holder.Add.setText(add.getAddress());
        // With only one address in the list, the delete button is hidden. The check is on the list
        // size, not on the row.
        if (addList.size() == 1) {
            holder.Delet_Address.setVisibility(View.GONE);
        }

        holder.add_linearlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback fires before the highlight moves. The rebind that follows updates
                // every row's indicator and edit bar.
                pickUpAddressInterface.onSelectedList(addList.get(position));
                row_index = position;
                notifyDataSetChanged();
            }
        });
        // The background is set in both branches, so a recycled holder does not keep the green of
        // an earlier default row.
        if (addList.get(position).getDefaultForPickUp()) {
            holder.inner_lil.setBackgroundColor(context.getResources().getColor(R.color.light_green_300));

        } else {
            holder.inner_lil.setBackgroundColor(Color.TRANSPARENT);
        }

        holder.AvailablePickupCounts.setText(availablePickupCounts);
        holder.AssignedPickUpCounts.setText(assignedPickUpCounts);

        if (row_index == position) {

            Drawable mDrawable = ContextCompat.getDrawable(context, R.drawable.circle_textview_complete).mutate();
            holder.select_indicator.setBackground(mDrawable);
            holder.edit_delet_linear.setVisibility(View.VISIBLE);

            // The edit button is wired only on the selected row. It reports the same address
            // through the same onSelectedList callback as a row tap.
            holder.edit_address.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    pickUpAddressInterface.onSelectedList(addList.get(position));



                }
            });

        } else {

            Drawable mDrawable = ContextCompat.getDrawable(context, R.drawable.circle_textview_unselect).mutate();
            holder.select_indicator.setBackground(mDrawable);

            // Unselected rows hide the deliver-to button; the selected branch leaves that button's
            // visibility as it was.
            holder.edit_delet_linear.setVisibility(View.GONE);
            holder.deliver_to_btn.setVisibility(View.GONE);


        }


    }

    @Override
    public int getItemCount() {
        return addList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView Franchname;
        public TextView Add, select_indicator, AvailablePickupCounts, AssignedPickUpCounts;

        public Button edit_address, Delet_Address, deliver_to_btn;
        LinearLayout add_linearlayout, edit_delet_linear, inner_lil;
        public CardView address_card;

        /**
         * Looks up each child once per inflated row, so binding does not search the view tree
         * again.
         */
        public ViewHolder(View itemView) {
            super(itemView);

            Franchname = (TextView) itemView.findViewById(R.ViewIds.franch_name);
            edit_address = (Button) itemView.findViewById(R.ViewIds.edit_address);
            Delet_Address = (Button) itemView.findViewById(R.ViewIds.delet_address);
            Add = (TextView) itemView.findViewById(R.ViewIds._franch_add);
            add_linearlayout = (LinearLayout) itemView.findViewById(R.ViewIds.add_linearlayout);
            select_indicator = (TextView) itemView.findViewById(R.ViewIds.select_indicator);
            edit_delet_linear = (LinearLayout) itemView.findViewById(R.ViewIds.edit_delet_linear);
            address_card = (CardView) itemView.findViewById(R.ViewIds.address_card);
            deliver_to_btn = (Button) itemView.findViewById(R.ViewIds.deliver_to_btn);
            AvailablePickupCounts = (TextView) itemView.findViewById(R.ViewIds.available_pick_txt);
            AssignedPickUpCounts = (TextView) itemView.findViewById(R.ViewIds.assign_pick_txt);
            inner_lil = (LinearLayout) itemView.findViewById(R.ViewIds.inner_lil);
        }
    }
}
