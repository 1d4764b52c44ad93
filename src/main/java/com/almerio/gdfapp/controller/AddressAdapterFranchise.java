/*
 * Lists franchise addresses so one can be picked: each row shows an address title and text, and a
 * tap on the row passes that address to the FranchiseAddressInterface. No selection is kept here;
 * the callback decides what a pick does.
 */
package com.almerio.gdfapp.controller;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.almerio.gdfapp.R;
import com.almerio.gdfapp.interface_gd.FranchiseAddressInterface;
import com.almerio.gdfapp.model.AddressListResponse;

import java.util.List;

public class AddressAdapterFranchise extends RecyclerView.Adapter<AddressAdapterFranchise.ViewHolder> {
  private List<AddressListResponse> addList;
    FranchiseAddressInterface addressInterface;
    boolean defoult = false;
    private Context context;
  public AddressAdapterFranchise(Context context,List<AddressListResponse> addList, FranchiseAddressInterface addressInterface) {
        this.context = context;
        this.addList = addList;
        this.addressInterface = addressInterface;
    }

    @NonNull
    @Override
    public AddressAdapterFranchise.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.location_selection_recycle, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        AddressListResponse franchise = addList.get(position);

          defoult = franchise.getDefault();
        holder.Franchname.setText(franchise.getAddressTitle());
       holder.Add.setText(franchise.getAddress());

        // The listener captures the item bound at this moment, so a reused holder reports the
        // address it now shows, not an earlier one.
        holder.add_linearlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addressInterface.onSelectedList(franchise);

            }
        });

        // Resets the card to white on each bind, whatever color a reused holder had before.
        holder.color_card.setBackgroundColor(context.getResources().getColor(R.color.white));


    }
    @Override
    public int getItemCount() {
        return addList.size();
    }


    /**
     * Caches the four views of a row, found once when the holder is created.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView Franchname;
        public TextView Add;
        LinearLayout add_linearlayout;
        CardView color_card;

        public ViewHolder(View itemView) {
            super(itemView);

            Franchname = (TextView) itemView.findViewById(R.id.franch_name);
            Add = (TextView) itemView.findViewById(R.id._franch_add);
            add_linearlayout =  itemView.findViewById(R.id.add_linearlayout);
            color_card =  itemView.findViewById(R.id.color_card);

        }


    }
}
