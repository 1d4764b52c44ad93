/*
 * Shows a list of payment gateways. Each row has the gateway name, its display note and a circular
 * selection indicator. Tapping a row's layout stores that position in row_index and rebinds every
 * row, so the tapped row draws the complete circle and the others draw the unselected one. Tapping
 * a row's pay button passes that row's PaymentGateways object to the PaymentGatewayInterface
 * callback. Only the pay button reports a choice; selecting a row just moves the highlight.
 */
package com.almerio.gdfapp.controller;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.almerio.gdfapp.R;
import com.almerio.gdfapp.interface_gd.PaymentGatewayInterface;
import com.almerio.gdfapp.model.PaymentGateways;

import java.util.ArrayList;
import java.util.List;

public class PaymentModeAdapter extends RecyclerView.Adapter<PaymentModeAdapter.ViewHolder> {

    ArrayList personImages;
    private List<PaymentGateways> PaymentGatewayList;

    boolean defoult = false;
    /**
     * Position of the highlighted row. It starts at 0, so the first row shows as selected before
     * any tap.
     */
    int row_index = 0;

    private Context context;
    PaymentGatewayInterface paymentGatewayInterface;

    public PaymentModeAdapter(Context context, List<PaymentGateways> PaymentGatewayList, ArrayList personImages, PaymentGatewayInterface paymentGatewayInterface) {

        this.context = context;
        this.PaymentGatewayList = PaymentGatewayList;
        this.personImages = personImages;
        this.paymentGatewayInterface = paymentGatewayInterface;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // infalte the item Layout
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.payment_mode_recycle_lay, parent, false);
        ViewHolder vh = new ViewHolder(v); // pass the view to View Holder
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        String addressTitle = PaymentGatewayList.get(position).getDescription();
        // The row shows the display note, not the description, under the gateway name.
        String addressId = PaymentGatewayList.get(position).getDisplayNote();

        holder.payment_mode.setText((PaymentGatewayList.get(position).getPaymentGateway()));
        holder.description_txt.setText((addressId));

        holder.add_linearlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The position captured at bind time is stored. notifyDataSetChanged then rebinds
                // all rows, so the row highlighted before switches back to the unselected
                // drawable.
                row_index = position;
                notifyDataSetChanged();
            }
        });

        // Passes the gateway at the bound position to the callback. The listener is replaced on
        // each bind, so a recycled holder reports its current row.
        holder.pay_upi_btn.setOnClickListener((View.OnClickListener) v -> {

                    paymentGatewayInterface.onPaymentGatewaySelected(PaymentGatewayList.get(position));
                }
        );


        // Both branches set the background on every bind, because a recycled holder keeps whatever
        // drawable a previous row gave it.
        if (row_index == position) {

            // mutate() gives this view its own drawable state, so later changes to it do not
            // spread to other views using the same resource.
            Drawable mDrawable = ContextCompat.getDrawable(context, R.drawable.circle_textview_complete).mutate();
            holder.select_indicator.setBackground(mDrawable);

        } else {

            Drawable mDrawable = ContextCompat.getDrawable(context, R.drawable.circle_textview_unselect).mutate();
            holder.select_indicator.setBackground(mDrawable);

        }


    }

    @Override
    public int getItemCount() {
        return PaymentGatewayList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView payment_mode;
        public TextView description_txt, select_indicator;
        LinearLayout add_linearlayout, edit_delet_linear;
        Button pay_upi_btn;
        ImageView pay_image;


        public ViewHolder(View itemView) {
            super(itemView);

            payment_mode = (TextView) itemView.findViewById(R.ViewIds.payment_mode);
            add_linearlayout = (LinearLayout) itemView.findViewById(R.ViewIds.add_linearlayout);
            select_indicator = (TextView) itemView.findViewById(R.ViewIds.select_indicator);
            pay_image = (ImageView) itemView.findViewById(R.ViewIds.pay_image);
            description_txt = (TextView) itemView.findViewById(R.ViewIds.description_txt);
            pay_upi_btn = (Button) itemView.findViewById(R.ViewIds.pay_upi_btn);

        }
    }
}
