/*
 * Lists saved addresses with one row marked as selected, tracked by row_index. Tapping a row moves
 * the selection and rebinds every row. Only the selected row shows the filled indicator and the
 * edit and deliver controls, and their taps pass that address to the AddressInterface. UpdateList
 * swaps in new contents and points the selection at the default address.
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
import com.almerio.gdfapp.interface_gd.AddressInterface;
import com.almerio.gdfapp.model.AddressListResponse;

import java.util.List;

public class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.ViewHolder> {
    private List<AddressListResponse> addList;
    AddressInterface addressInterface;
    boolean defoult = false;
    private Context context;
    /**
     * Index of the selected row; it starts at 0, so the first row is selected until a tap or
     * UpdateList changes it.
     */
    int row_index = 0;

    public AddressAdapter(Context context,List<AddressListResponse> addList, AddressInterface addressInterface) {
        this.context = context;
        this.addList = addList;
        this.addressInterface = addressInterface;
    }

    @NonNull
    @Override
    public AddressAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.add_for_recycler_layout, parent, false);
        return new ViewHolder(v);
    }

    //it is used for updating the list when it is added
    public void UpdateList(List<AddressListResponse> newlist){

        // Clears and refills the list object the adapter was built with, so the caller's reference
        // to that list sees the new contents too.
        addList.clear();
        addList.addAll(newlist);

        // The last default address wins. With no default, row_index keeps its old value, or falls
        // back to the first row when that value lies past the new size.
        if (row_index >= addList.size()) {
            row_index = 0;
        }
        for (int j=0;j<addList.size();j++)
        {
           if(addList.get(j).getIsDefault())
           {
               row_index=j;

           }
        }

        // Rebinds every row so the recomputed selection is shown.
        notifyDataSetChanged();
    }
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        AddressListResponse franchise = addList.get(position);

          defoult = franchise.getDefault();
        holder.Franchname.setText(franchise.getAddressTitle());
          holder.Add.setText(franchise.getAddress());


         // With a single address the delete button is hidden, so the last address offers no
         // delete.
         if (addList.size()==1)
        {
            holder.Delet_Address.setVisibility(View.GONE);
         }
         else
        {
            holder.Delet_Address.setVisibility(View.VISIBLE);
         }

        // notifyDataSetChanged rebinds all rows, so the old selection loses its indicator and
        // controls and the tapped row gains them.
        holder.add_linearlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                row_index=position;
                notifyDataSetChanged();
            }
        });

        if(row_index==position){

            Drawable unwrappedDrawable = ContextCompat.getDrawable(context,  R.drawable.circle_textview_complete);
            // mutate gives this view its own drawable state, so changing it later does not affect
            // other views that use the same resource.
            Drawable wrappedDrawable = unwrappedDrawable.mutate();
            holder.select_indicator.setBackground(wrappedDrawable);

            holder.edit_delet_linear.setVisibility(View.VISIBLE);
            holder.deliver_to_btn.setVisibility(View.VISIBLE);
            // position is captured at bind time; because every selection change rebinds all rows,
            // it matches the row that was tapped.
            holder.edit_address.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    addressInterface.onSelectedList(addList.get(position));
                }
            });

            holder.deliver_to_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    addressInterface.onDeliverBtn(addList.get(position));
                }
            });

            holder.Delet_Address.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    addressInterface.onDeleteBtn(addList.get(position));
                }
            });
        }
        else {

            Drawable unwrappedDrawable = ContextCompat.getDrawable(context,  R.drawable.circle_textview_unselect);
            Drawable wrappedDrawable = unwrappedDrawable.mutate();
            holder.select_indicator.setBackground(wrappedDrawable);

            // Hiding these controls on unselected rows undoes what a reused holder showed when it
            // was selected.
            holder.edit_delet_linear.setVisibility(View.GONE);
            holder.deliver_to_btn.setVisibility(View.GONE);
        }

    }
    @Override
    public int getItemCount() {
        return addList.size();
    }


    /**
     * Holds the views of one address row, looked up once when the holder is created.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView Franchname, select_indicator;
        public Button edit_address, Delet_Address,deliver_to_btn;
        public TextView Add;
        LinearLayout add_linearlayout, edit_delet_linear;
        public CardView address_card;

        public ViewHolder(View itemView) {
            super(itemView);

            Franchname = (TextView) itemView.findViewById(R.id.franch_name);
            edit_address = (Button) itemView.findViewById(R.id.edit_address);
            Delet_Address = (Button) itemView.findViewById(R.id.delet_address);
            Add = (TextView) itemView.findViewById(R.id._franch_add);
            add_linearlayout =  itemView.findViewById(R.id.add_linearlayout);
            select_indicator = itemView.findViewById(R.id.select_indicator);
            edit_delet_linear = itemView.findViewById(R.id.edit_delet_linear);
            address_card = itemView.findViewById(R.id.address_card);
            deliver_to_btn = itemView.findViewById(R.id.deliver_to_btn);

        }


    }
}
