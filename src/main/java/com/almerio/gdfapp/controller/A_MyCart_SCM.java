/*
 * Shows the marketing cart's products with unit price, GST, quantity and a computed subtotal for
 * each row. Binding also stores that subtotal on the list item. Removing a row goes through
 * MarketingListCartActivity, after which the product's flag and quantity are set to 0 in the local
 * DB_SCM store and the list is redrawn.
 */
package com.almerio.gdfapp.controller;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.almerio.gdfapp.R;
import com.almerio.gdfapp.activity.MarketingListCartActivity;
import com.almerio.gdfapp.constants.CommonMethod;
import com.almerio.gdfapp.localstorage.DB_SCM;
import com.almerio.gdfapp.model.M_Marketing_list_Response;

import java.util.ArrayList;

public class A_MyCart_SCM extends RecyclerView.Adapter<A_MyCart_SCM.MyViewHolder> {
  private final ArrayList<M_Marketing_list_Response> mCartLists;
  private final Context context;
  private final DB_SCM db_scm;

  public A_MyCart_SCM(Context context, ArrayList<M_Marketing_list_Response> cartLists) {
    this.context = context;
    this.mCartLists = cartLists;
    // Each adapter opens its own DB_SCM with the given context; it is used only by the cancel
    // handler.
    this.db_scm=new DB_SCM(context);
  }

  @Override
  public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_cart_list_scm, parent, false);
    return new MyViewHolder(view);
  }

  @Override
  public void onBindViewHolder(MyViewHolder holder, int position) {
    try {
      M_Marketing_list_Response marketingListResponse;
      marketingListResponse = mCartLists.get(position);
      String test_package_name = marketingListResponse.getProductName();
      marketingListResponse.getSaleableProductId().intValue();
      float price = marketingListResponse.getPrice();
      float gst = marketingListResponse.getGST();
      // The subtotal is (price + GST) × quantity passed through CommonMethod.roundTwoDecimals; for
      // example, price 100, GST 18 and quantity 2 give 236. It is written onto the list item so
      // later code can read it without binding again.
      mCartLists.get(position).setTotalAmount(CommonMethod.roundTwoDecimals((price + gst) * marketingListResponse.getQuantity()));
      holder.tv_total.setText("SubTotal : " + CommonMethod.roundTwoDecimals((price + gst) * marketingListResponse.getQuantity()));
      holder.txt_test_name.setText(test_package_name);
      // Shows the unit price and GST as separate figures; the GST is not added into the displayed
      // price.
      holder.txt_test_price_discount.setText("Rs. " + price + "/-   GST : " + gst);
      holder.txt_test_price.setPaintFlags(holder.txt_test_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
      // Quantity is only displayed; this adapter gives no control to change it.
      holder.number_button.setText("Quantity : " + marketingListResponse.getQuantity());

    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public int getItemCount() {
    return mCartLists.size();
  }

  public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    TextView txt_test_name;
    TextView txt_test_price;
    TextView txt_test_price_discount;
    ImageView img_cancel;
    TextView number_button;
    TextView tv_total;

    public MyViewHolder(View itemView) {
      super(itemView);

      txt_test_name = itemView.findViewById(R.id.txt_test_name1);
      txt_test_price = itemView.findViewById(R.id.txt_test_price1);
      txt_test_price_discount = itemView.findViewById(R.id.txt_test_price_discount1);
      img_cancel = itemView.findViewById(R.id.img_cancel1);
      number_button = itemView.findViewById(R.id.number_button);
      tv_total = itemView.findViewById(R.id.tv_total);
      img_cancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
      try {
        int position = getAdapterPosition();
        if (position != RecyclerView.NO_POSITION) {
          // The item is read before the activity removes it, so its product id is still at hand
          // for the database updates that follow.
          M_Marketing_list_Response marketingListResponse = mCartLists.get(position);
          ((MarketingListCartActivity) context).removeData(marketingListResponse, position);
          // Both the flag and the quantity for this product id are set to 0.
          db_scm.updateFlag(marketingListResponse.getSaleableProductId(), 0);
          db_scm.updateQty(marketingListResponse.getSaleableProductId(), 0);
          notifyDataSetChanged();
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }
}
