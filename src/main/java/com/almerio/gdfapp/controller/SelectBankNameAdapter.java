/*
 * Shows a list of bank names, one text row each, and passes the tapped GetBankName to
 * BankNameInterface.onBankSelected. The adapter keeps no selection of its own.
 */
package com.almerio.gdfapp.controller;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.almerio.gdfapp.R;
import com.almerio.gdfapp.interface_gd.BankNameInterface;
import com.almerio.gdfapp.model.GetBankName;

import java.util.List;

public class SelectBankNameAdapter extends RecyclerView.Adapter<SelectBankNameAdapter.MyViewHolder> {
    public List<GetBankName> bankList;
    /**
     * Created once in the constructor from the given context. onCreateViewHolder relies on it
     * already being set.
     */
    private LayoutInflater inflater;
    BankNameInterface bankNameInterface;
    private Context context;

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        View view = inflater.inflate(R.layout.bank_name_layout, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;

    }

    public SelectBankNameAdapter(Context context, List<GetBankName> bankList, BankNameInterface bankNameInterface) {
        inflater = LayoutInflater.from(context);
        this.bankNameInterface = bankNameInterface;
        this.bankList = bankList;

        this.context = context;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.BankName.setText(bankList.get(position).getBankName());
        // Only the name text view listens for taps, so a tap elsewhere in the row is not reported.
        // The listener is replaced on each bind, so a recycled holder reports the bank at its new
        // position.
        holder.BankName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bankNameInterface.onBankSelected(bankList.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return bankList.size();
    }

    /**
     * A non-static inner class, so each holder keeps a reference to its enclosing adapter.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView BankName;

        public MyViewHolder(View itemView) {
            super(itemView);
            BankName = (TextView) itemView.findViewById(R.ViewIds.bank_name_txt);

        }
    }
}
