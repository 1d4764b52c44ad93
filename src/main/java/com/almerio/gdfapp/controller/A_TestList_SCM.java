/*
 * Shows marketing products in a RecyclerView, one row each with name, code, price with GST, a
 * selection icon and a quantity field. Tapping the icon or the cart area flips the row's flag
 * between 0 and 1, saves it with DB_SCM.updateFlag and refreshes the cart badge in
 * MarketingListActivity from DB_SCM's cart count. Edits to the quantity field go to both the list
 * item and DB_SCM.updateQty. filter and update rebuild the shown rows from searchList, a separate
 * copy of the full set.
 */
package com.almerio.gdfapp.controller;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.almerio.gdfapp.R;
import com.almerio.gdfapp.activity.MarketingListActivity;
import com.almerio.gdfapp.localstorage.DB_SCM;
import com.almerio.gdfapp.model.M_Marketing_list_Response;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.util.ArrayList;
import java.util.Locale;

public class A_TestList_SCM extends RecyclerView.Adapter<A_TestList_SCM.MyViewHolder>
{
	private Context context;
	/**
	 * The rows on screen, kept as the same list object the caller passed in; update and filter
	 * clear and refill it in place, so the caller's list changes too.
	 */
	private ArrayList<M_Marketing_list_Response> mTestLists;
	private ArrayList<M_Marketing_list_Response> cartArrayList;
	private ArrayList<M_Marketing_list_Response> searchList;
	/**
	 * Passed on unchanged to MarketingListActivity.addToCartTest.
	 */
	private int openType;
	private int dispType;
	/**
	 * Stores each product's quantity and flag, keyed by saleable product id, and gives the cart
	 * count.
	 */
	DB_SCM db_scm;
	
	public A_TestList_SCM(Context context, ArrayList<M_Marketing_list_Response> mTestLists, ArrayList<M_Marketing_list_Response> cartArrayList, int openType, int dispType)
	{
		this.context = context;
		this.mTestLists = mTestLists;
		this.cartArrayList = cartArrayList;
		// Copy of the rows given here, and of those passed to update; filter rebuilds mTestLists
		// from it.
		this.searchList = new ArrayList<>();
		this.searchList.addAll(mTestLists);
		this.openType = openType;
		this.dispType = dispType;
		db_scm = new DB_SCM(context);
	}
	
	@NonNull
	@Override
	public A_TestList_SCM.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
	{
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_test_list_scm, parent, false);
		return new MyViewHolder(view);
	}
	
	@Override
	public void onBindViewHolder(@NonNull MyViewHolder holder, int position)
	{
		try
		{
			// The position indexes mTestLists, so after filter it points into the filtered rows,
			// not the full set.
			M_Marketing_list_Response mTestList = mTestLists.get(position);
			String productname = mTestList.getProductName().trim();
			int productId = mTestList.getSaleableProductId();
			float Price = mTestList.getPrice();
			float percent = mTestList.getGST();
			
			int flag = mTestList.getFlag();
			// A flag of 1 marks a selected row, which gets a tinted icon and a visible quantity
			// field; any other value hides the field.
			if (flag == 1)
			{
				holder.img_icon.setColorFilter(context.getResources().getColor(R.color.app_color));
				holder.number_button.setVisibility(View.VISIBLE);
				
				// A selected row with no quantity gets 1 written to DB_SCM and to its list item.
				if (mTestList.getQuantity() > 0)
				{
					holder.number_button.setText(mTestList.getQuantity() + "");
				}
				else
				{
					holder.number_button.setText(1 + "");
					db_scm.updateQty(mTestList.getSaleableProductId(), 1);
					mTestList.setQuantity(1);
				}
			}
			else
			{
				holder.img_icon.setColorFilter(context.getResources().getColor(R.color.hint_unselect));
				holder.number_button.setVisibility(View.GONE);
			}
			
			holder.txt_test_name.setText(productname);
			holder.txt_test_code.setText("Code : " + productId);
			holder.txt_test_price_discount.setText("Rs. " + Price + " /-" + "   GST : " + percent);
			holder.txt_test_price.setPaintFlags(holder.txt_test_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			// Setting this text fires the quantity field's TextWatcher, which parses the text and
			// writes the quantity back to the item and DB_SCM.
			holder.number_button.setText(mTestList.getQuantity() + "");
		}
		catch (Exception e)
		{
			// Any failure while binding, such as a null product name reaching trim, is only
			// printed, so the row can stay partly filled.
			e.printStackTrace();
		}
	}
	
	/**
	 * Acts only when the row's flag is already 1: it sets the flag to 1 again, tints the icon and
	 * passes state 1 to addToCartTest.
	 */
	private void addToCart(MyViewHolder holder, int position, int openType)
	{
		
		if (position != RecyclerView.NO_POSITION)
		{
			try
			{
				M_Marketing_list_Response mTestList = mTestLists.get(position);
				int currentstate = mTestList.getFlag();
				if (currentstate == 1)
				{
					mTestList.setFlag(1);
					holder.img_icon.setColorFilter(context.getResources().getColor(R.color.app_color));
					
					MarketingListActivity.addToCartTest(mTestList, currentstate, openType);
					notifyDataSetChanged();
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}
	
	@Override
	public int getItemCount()
	{
		return mTestLists.size();
	}
	
	public void update(ArrayList<M_Marketing_list_Response> mTestLists)
	{
		// The search copy takes the new rows too, so a later filter draws from them.
		this.searchList.clear();
		this.searchList.addAll(mTestLists);
		this.mTestLists.clear();
		this.mTestLists.addAll(mTestLists);
		notifyDataSetChanged();
	}
	
	/**
	 * Giving each position its own view type means RecyclerView only reuses a holder for the same
	 * position, so each row gets its own inflated view.
	 */
	@Override
	public int getItemViewType(int position)
	{
		return position;
	}
	
	public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
	{
		TextView txt_test_name, txt_test_code, txt_test_price, txt_test_price_discount;
		ImageButton img_icon;
		LinearLayout ll_layout, ll_cart;
		MaterialEditText number_button;
		
		public MyViewHolder(@NonNull View itemView)
		{
			super(itemView);
			img_icon = itemView.findViewById(R.id.img_icon);
			txt_test_name = itemView.findViewById(R.id.txt_test_name);
			txt_test_code = itemView.findViewById(R.id.txt_test_code);
			txt_test_price = itemView.findViewById(R.id.txt_test_price);
			txt_test_price_discount = itemView.findViewById(R.id.txt_test_price_discount);
			ll_layout = itemView.findViewById(R.id.ll_layout);
			ll_cart = itemView.findViewById(R.id.ll_cart);
			number_button = itemView.findViewById(R.id.number_button_scm);
			
			img_icon.setOnClickListener(this);
			ll_cart.setOnClickListener(this);
			
			// Fires for user typing and also for the setText calls in onBindViewHolder.
			number_button.addTextChangedListener(new TextWatcher()
			{
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after)
				{
				}
				
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count)
				{
					
					M_Marketing_list_Response mTestList = mTestLists.get(getAdapterPosition());
					mTestList.getFlag();
					try
					{
						
						// A text of "0" is not saved and the field keeps focus, so the item keeps
						// its previous quantity. An empty or non-numeric text makes parseInt
						// throw, which is caught, and nothing is written.
						if (!s.toString().equals("0"))
						{
							mTestList.setQuantity(Integer.parseInt(number_button.getText().toString()));
							db_scm.updateQty(mTestList.getSaleableProductId(), Integer.parseInt(number_button.getText().toString()));
						}
						else
						{
							number_button.requestFocus();
						}
					}
					catch (NumberFormatException e)
					{
						e.printStackTrace();
					}
				}
				
				@Override
				public void afterTextChanged(Editable s)
				{
				
				}
			});
			
		}
		
		@Override
		public void onClick(View v)
		{
			
			// Both the icon and the cart area run the same toggle.
			switch (v.getId())
			{
				case R.id.img_icon:
					addCartfromEDT();
					break;
				
				case R.id.ll_cart:
					addCartfromEDT();
					break;
				default:
					break;
			}
		}
		
		/**
		 * Requires a non-empty quantity, or it shows a toast. It stores the parsed quantity, flips
		 * the flag and passes the old flag to addToCartTest. Example: flag 0 with text "3" gives
		 * quantity 3, flag 1 and addToCartTest(item, 0, openType).
		 */
		private void addCart()
		{
			try
			{
				int position = getAdapterPosition();
				if (position != RecyclerView.NO_POSITION)
				{
					
					M_Marketing_list_Response mTestList = mTestLists.get(position);
					
					if (!number_button.getText().toString().isEmpty())
					{
						mTestList.setQuantity(Integer.parseInt(number_button.getText().toString()));
						
						int currentstate = mTestList.getFlag();
						if (currentstate == 0)
						{
							mTestList.setFlag(1);
							
							img_icon.setColorFilter(context.getResources().getColor(R.color.app_color));
							
							MarketingListActivity.addToCartTest(mTestList, currentstate, openType);
						}
						else
						{
							mTestList.setFlag(0);
							
							Log.e("TestList", mTestList.getQuantity() + "");
							img_icon.setColorFilter(context.getResources().getColor(R.color.hint_unselect));
							
							MarketingListActivity.addToCartTest(mTestList, currentstate, openType);
						}
						
						notifyDataSetChanged();
						
						
					}
					else
					{
						number_button.requestFocus();
						Toast.makeText(context, "Please add quantity...!", Toast.LENGTH_SHORT).show();
					}
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		
		/**
		 * Flips the flag of the row at this holder's position: 1 becomes 0 with a grey icon, and 0
		 * becomes 1 with the app color. It saves the new flag with updateFlag, hands the list and
		 * position to updateList on a new MarketingListActivity instance, and then reloads the
		 * cart badge from the database.
		 */
		private void addCartfromEDT()
		{
			try
			{
				int position = getAdapterPosition();
				if (position != RecyclerView.NO_POSITION)
				{
					M_Marketing_list_Response mTestList = mTestLists.get(position);
					int Isadded = mTestList.getFlag();
					Log.e("Update Flag 0", Isadded + "");
					if (Isadded == 1)
					{
						img_icon.setColorFilter(context.getResources().getColor(R.color.hint_unselect));
						mTestLists.get(position).setFlag(0);
						Log.e("Update Flag 1", Isadded + "");
						db_scm.updateFlag(mTestLists.get(position).getSaleableProductId(), 0);
						new MarketingListActivity().updateList(mTestLists, context, position);
						updateCartCount();
						notifyDataSetChanged();
						notifyItemChanged(position);
					}
					else
					{
						img_icon.setColorFilter(context.getResources().getColor(R.color.app_color));
						
						mTestLists.get(position).setFlag(1);
						Log.e("Update Flag 2", Isadded + "");
						db_scm.updateFlag(mTestLists.get(position).getSaleableProductId(), 1);
						new MarketingListActivity().updateList(mTestLists, context, position);
						updateCartCount();
						notifyDataSetChanged();
						notifyItemChanged(position);
					}
					notifyDataSetChanged();
				}
				
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Reads the count from DB_SCM rather than from the list, so it also counts rows hidden by
	 * filter. It writes to static views held by MarketingListActivity.
	 */
	private void updateCartCount()
	{
		
		int cartCount = db_scm.getCartCount();
		Log.e("CartCount", cartCount + "");
		// A count above 0 shows the continue button and a red badge with the number, for example
		// "2"; a count of 0 or below hides both.
		if (cartCount > 0)
		{
			MarketingListActivity.txt_continue.setVisibility(View.VISIBLE);
			MarketingListActivity.txt_cart_count.setVisibility(View.VISIBLE);
			MarketingListActivity.txt_cart_count.setSolidColor("#EF5350");
			MarketingListActivity.txt_cart_count.setText(String.valueOf(cartCount));
		}
		else
		{
			MarketingListActivity.txt_cart_count.setVisibility(View.GONE);
			MarketingListActivity.txt_continue.setVisibility(View.GONE);
		}
	}
	
	@SuppressLint("DefaultLocale")
	public void filter(String text)
	{
		// Both the query and the product names are lowercased with the default locale, so matching
		// ignores case. Example: "ECG" finds "Ecg Test".
		text = text.toLowerCase(Locale.getDefault());
		mTestLists.clear();
		// An empty query restores every row from searchList.
		if (text.length() == 0)
		{
			mTestLists.addAll(searchList);
		}
		else
		{
			for (M_Marketing_list_Response cheatSheet : searchList)
			{
				if (cheatSheet.getProductName().toLowerCase(Locale.getDefault()).contains(text) || cheatSheet.getProductName().toLowerCase(Locale.getDefault()).contains(text))
				{
					mTestLists.add(cheatSheet);
				}
				
			}
		}
		notifyDataSetChanged();
	}
	
	/**
	 * Returns the parsed value, for example 7 for "7", and returns 0 for anything that does not
	 * parse, such as "" or "12a".
	 */
	private int ConvertIntoNumeric(String number)
	{
		int result = 0;
		try
		{
			result = Integer.parseInt(number);
		}
		catch (Exception e)
		{
		}
		return result;
	}
	
	String num;
	
	Integer pos;
}
