/*
 * Shows AddressListResponse entries as test cards, with the address title as the package name and
 * the address as the test name. UpdateList replaces the list's contents in place, records the last
 * entry flagged as default in row_index and rebinds all rows. Tapping a card's delete icon shows a
 * short toast naming that entry's title; the list is not changed by that tap.
 */
package com.almerio.gdfapp.controller;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.almerio.gdfapp.R;
import com.almerio.gdfapp.interface_gd.AddressInterface;
import com.almerio.gdfapp.model.AddressListResponse;

import java.util.List;

public class TestListCustomAdapter extends RecyclerView.Adapter<TestListCustomAdapter.ViewHolder> {

    private Context context;
    private List<AddressListResponse> addList;
    /**
     * Overwritten on every bind with the bound entry's getDefault(), so it reflects only the most
     * recently bound row.
     */
    boolean defoult = false;
    /**
     * Set by UpdateList; onBindViewHolder does not read it.
     */
    int row_index = 0;
    AddressInterface addressInterface;

    public TestListCustomAdapter(Context context, List<AddressListResponse> addList, AddressInterface addressInterface) {
        this.context = context;
        this.addList = addList;
        this.addressInterface=addressInterface;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // infalte the item Layout
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_test_list_card, parent, false);
        ViewHolder vh = new ViewHolder(v); // pass the view to View Holder
        return vh;
    }


    /**
     * Clears and refills the list object handed to the constructor, so the caller's reference sees
     * the new contents too.
     */
    public void UpdateList(List<AddressListResponse> newList) {
        addList.clear();
        addList.addAll(newList);
        // When several entries are default, the last one wins: defaults at 1 and 3 give row_index
        // 3. With no default, row_index keeps its previous value.
        for (int i = 0; i < addList.size(); i++) {
            if (addList.get(i).getIsDefault()) {
                row_index = i;
            }
        }
        // The whole list may differ after the refill, so every row is rebound.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        AddressListResponse add = addList.get(position);

        defoult = add.getDefault();

        String addressTitle = add.getAddressTitle();
        holder.package_name.setText(add.getAddressTitle());
        holder.test_name.setText(add.getAddress());

        // addressTitle is captured at bind time, so the toast names the entry this holder showed
        // when it was last bound.
        holder.Delet_Test.setOnClickListener((View.OnClickListener) v -> {
                    Toast.makeText(v.getContext(), "Test deleted :" + addressTitle, Toast.LENGTH_SHORT).show();
                }
        );


    }

    @Override
    public int getItemCount() {
        return addList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView package_name;
        public TextView test_name, select_indicator;

        public Button edit_address, deliver_to_btn;
        public ImageView Delet_Test;
        LinearLayout add_linearlayout, edit_delet_linear;
        public CardView address_card;

        /**
         * Fields are looked up once per inflated card. Binding uses only package_name, test_name
         * and Delet_Test.
         */
        public ViewHolder(View itemView) {
            super(itemView);

            package_name = (TextView) itemView.findViewById(R.ViewIds.package_name);
            edit_address = (Button) itemView.findViewById(R.ViewIds.edit_address);
            Delet_Test = (ImageView) itemView.findViewById(R.ViewIds.delet_test);
            test_name = (TextView) itemView.findViewById(R.ViewIds.test_name);
            add_linearlayout = (LinearLayout) itemView.findViewById(R.ViewIds.add_linearlayout);
            select_indicator = (TextView) itemView.findViewById(R.ViewIds.select_indicator);
            edit_delet_linear = (LinearLayout) itemView.findViewById(R.ViewIds.edit_delet_linear);
            address_card = (CardView) itemView.findViewById(R.ViewIds.address_card);
            deliver_to_btn = (Button) itemView.findViewById(R.ViewIds.deliver_to_btn);


        }
    }
}
