/*
 * Lists franchise addresses with a pick-up summary and marks one as the default choice, tracked by
 * row_index, which starts at the first row. Whenever the selected row is bound, the adapter
 * reports that address through defaultAddSelectedList. The callback therefore fires on first
 * display as well as after each tap, and again on any later rebind of that row.
 */
package com.almerio.gdfapp.controller;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.almerio.gdfapp.R;
import com.almerio.gdfapp.interface_gd.DefaultAddressInterface;
import com.almerio.gdfapp.model.FranchiseAddressPickUpSummaryResponse;

import java.util.List;

public class DefaultAddressAdapter extends RecyclerView.Adapter<DefaultAddressAdapter.ViewHolder> {
  private List<FranchiseAddressPickUpSummaryResponse> addList;
    DefaultAddressInterface defaultAddressInterface;
    boolean defoult = false;
    private Context context;
    /**
     * Index of the selected row; 0 selects the first row before any tap.
     */
    int row_index = 0;

  public DefaultAddressAdapter(Context context, List<FranchiseAddressPickUpSummaryResponse> addList, DefaultAddressInterface defaultAddressInterface) {
        this.context = context;
        this.addList = addList;
        this.defaultAddressInterface=defaultAddressInterface;
    }

    @NonNull
    @Override
    public DefaultAddressAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.default_add_for_recycler_layout, parent, false);
        return new ViewHolder(v);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // getAdapterPosition gives the holder's current index in the adapter, which equals
        // position during a normal bind.
        FranchiseAddressPickUpSummaryResponse franchise = addList.get(holder.getAdapterPosition());


        holder.Franchname.setText(franchise.getAddressTitle());
          holder.Add.setText(franchise.getAddress());


        holder.add_linearlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reading the index at tap time rather than at bind time picks the row's current
                // index even if rows shifted since binding; the full rebind then moves the
                // indicator.
                row_index=holder.getAdapterPosition();
                notifyDataSetChanged();
            }
        });

        if(row_index==holder.getAdapterPosition()){

            Drawable unwrappedDrawable = ContextCompat.getDrawable(context,  R.drawable.circle_textview_complete);
            Drawable wrappedDrawable = unwrappedDrawable.mutate();
            holder.select_indicator.setBackground(wrappedDrawable);

            // Runs during binding, so the interface hears about the selected address every time
            // that row is bound, including repeats for the same row.
            defaultAddressInterface.defaultAddSelectedList(addList.get(position));

        }
        else {

            // Unselected rows only change their indicator; no callback fires for them.
            Drawable unwrappedDrawable = ContextCompat.getDrawable(context,  R.drawable.circle_textview_unselect);
            Drawable wrappedDrawable = unwrappedDrawable.mutate();
            holder.select_indicator.setBackground(wrappedDrawable);

        }

    }
    @Override
    public int getItemCount() {
        return addList.size();
    }


    /**
     * Caches a row's views; this adapter's binding uses only the name, address, indicator and row
     * layout.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView Franchname, select_indicator;
        public Button edit_address;
        public TextView Add;
        LinearLayout add_linearlayout, edit_delet_linear;
        public CardView address_card;
        public Button deliver_to_btn;

        public ViewHolder(View itemView) {
            super(itemView);

            Franchname = (TextView) itemView.findViewById(R.id.franch_name);
            edit_address = (Button) itemView.findViewById(R.id.edit_address);
            Add = (TextView) itemView.findViewById(R.id._franch_add);
            add_linearlayout =  itemView.findViewById(R.id.add_linearlayout);
            select_indicator = itemView.findViewById(R.id.select_indicator);
            edit_delet_linear = itemView.findViewById(R.id.edit_delet_linear);
            address_card = itemView.findViewById(R.id.address_card);
            deliver_to_btn = itemView.findViewById(R.id.deliver_to_btn);

        }


    }

}
