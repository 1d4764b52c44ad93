/*
 * Lists a user's orders and drives cancellation requests for orders not yet dispatched. Tapping a
 * row's cancel button fetches that order's line items over REST. They appear in a multi-choice
 * dialog where items already requested for cancellation start checked and disabled. After the user
 * picks items, a comment dialog follows, then a cancellation request is posted, and on success a
 * fullscreen dialog leads to another screen. One progress dialog is shared along this chain:
 * getHistoryDetails creates it and the later submit reuses it, so the steps must run in that
 * order. A search filter rebuilds the shown rows from a full copy taken at construction.
 */
package com.almerio.gdfapp.controller;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.almerio.gdfapp.R;
import com.almerio.gdfapp.activity.MainActivity;
import com.almerio.gdfapp.activity.OrderHistoryActivity;
import com.almerio.gdfapp.constants.CommonMethod;
import com.almerio.gdfapp.model.M_Order_Response;
import com.almerio.gdfapp.model.M_PickupSubmit;
import com.almerio.gdfapp.model.M_SCMDataHistoryDetails;
import com.almerio.gdfapp.model.M_SCMHistoryResponseDatum;
import com.almerio.gdfapp.retrofit.RestClient;
import com.almerio.gdfapp.sharedpreference.SessionManager;
import com.almerio.gdfapp.utils.Utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyListAdapterHistory extends RecyclerView.Adapter<MyListAdapterHistory.ViewHolder> {
    /**
     * listdata is the caller's list and is what the rows show; filter clears and refills it.
     * searchList is a separate copy of all rows taken in the constructor, so filtering can always
     * restore them.
     */
    private ArrayList<M_Order_Response> listdata, searchList;
    private int centerID;
    /**
     * Created only in getHistoryDetails; callCancelRequestSbmit and the catch in showDialogSuccess
     * reuse this instance and expect it to exist already.
     */
    private ProgressDialog progressDialog;
    private Context context;
    private Activity activity;
    private RestClient restClient;
    private int FranchiseId, OrderId;
    private SharedPreferences prefs;
    private String auth;
    private SessionManager sessionManager;
    /**
     * Holds the text last submitted from the comment dialog.
     */
    private String comment;

    /**
     * The context is cast to Activity because the success dialog needs its layout inflater and
     * must start and finish activities; passing a non-Activity context throws ClassCastException
     * here.
     */
    public MyListAdapterHistory(ArrayList<M_Order_Response> listdata, Context context) {
        this.listdata = listdata;
        searchList = new ArrayList<M_Order_Response>();
        searchList.addAll(listdata);
        this.context = context;
        activity = (Activity) context;
        restClient = new RestClient();
        prefs = context.getSharedPreferences("GDF", Context.MODE_PRIVATE);
    }

    @Override
    public MyListAdapterHistory.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View listItem = layoutInflater.inflate(R.layout.list_item_history, parent, false);
        MyListAdapterHistory.ViewHolder viewHolder = new MyListAdapterHistory.ViewHolder(listItem);
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(MyListAdapterHistory.ViewHolder holder, final int position) {
        Log.e("DateFormat", listdata.get(position).getOrderId().toString());
        holder.textView.setText("Order ID : " + listdata.get(position).getOrderId());
        holder.tv_status.setText("Order Amount : " + listdata.get(position).getOrderAmount() +
                "\nDate & Time : " + getNewsDetailsDateTime(listdata.get(position).getDate()));
        // The dispatched flag is turned into the text "true" or "false", and getDispach maps that
        // to "YES" or "NO".
        holder.tv_is_despatch.setText("Dispatched : " + getDispach(listdata.get(position).getIsDispatched().toString()));

        // Both branches set visibility because holders are recycled; without the VISIBLE branch, a
        // button hidden for a dispatched order would stay hidden on a later undispatched row.
        if (listdata.get(position).getIsDispatched()) {
            holder.btn_order_cancel.setVisibility(View.GONE);
        } else {
            holder.btn_order_cancel.setVisibility(View.VISIBLE);
        }
        holder.btn_order_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getHistoryDetails(listdata.get(position).getOrderId());
            }
        });
    }

    /**
     * Shows a progress dialog, then asks the server for the order's line items using the stored
     * center id and auth token. On a successful reply with isSuccess true, it opens the item
     * selection dialog; otherwise it shows the server message or a message for the HTTP code.
     * Every path dismisses the progress dialog.
     */
    private void getHistoryDetails(Integer orderId) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please wait..."); // Setting Message
        progressDialog.setCancelable(true);
        progressDialog.show();
        centerID = Utils.getCenterId(context);
        // The same center id is sent both as franchise id and as center id.
        FranchiseId = centerID;
        auth = "Basic " + Utils.getAuthToken(context);
        restClient.getService().GetCenterOrderListForMobileDetails(auth, FranchiseId, centerID, orderId).enqueue(new Callback<M_SCMDataHistoryDetails>() {
            @Override
            public void onResponse(Call<M_SCMDataHistoryDetails> call, Response<M_SCMDataHistoryDetails> response) {
                if (response.isSuccessful()) {
                    boolean status = response.body().getIsSuccess();
                    String message = response.body().getMessage();
                    try {
                        progressDialog.dismiss();
                        if (status) {
                            List<M_SCMHistoryResponseDatum> m_scmHistoryList = response.body().getResponseData();
                            showListDailog(m_scmHistoryList, orderId);
                        } else {
                            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        progressDialog.dismiss();
                    }
                } else {
                    // HTTP 500 and 404 get their own messages; any other failing code asks the
                    // user to log in again.
                    switch (response.code()) {
                        case 500:
                            Toast.makeText(context, "server broken", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                            break;
                        case 404:
                            Toast.makeText(context, "not found", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                            break;
                        default:
                            Toast.makeText(context, "Please logout and login again!", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                            break;
                    }
                }
            }

            @Override
            public void onFailure(Call<M_SCMDataHistoryDetails> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(context, "Unable to load order details. Please check your connection.", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Builds three arrays that share one index per line item: the shown title "detailId -
     * productName", the detail id as text, and whether a cancel request already exists. For
     * example, items 11 "Soap" (requested) and 12 "Oil" (not requested) give titles ["11 - Soap",
     * "12 - Oil"], ids ["11", "12"] and flags [true, false].
     */
    private void showListDailog(List<M_SCMHistoryResponseDatum> m_scmHistoryList, Integer orderId) {

        int sizz = m_scmHistoryList.size();
        String[] title = new String[sizz];
        String[] ID = new String[sizz];
        boolean[] finalDisabledItems = new boolean[sizz];
        boolean[] checkedItems = new boolean[sizz];
        // Holds the list indexes the user has checked in this dialog. Items that start checked are
        // not added, so only newly chosen items are sent.
        ArrayList mSelectedItems = new ArrayList();  // Where we track the selected items
        int i = 0;
        for (M_SCMHistoryResponseDatum usr : m_scmHistoryList) {
            title[i] = usr.getOrderDetailId() + " - " + usr.getProductName();
            ID[i] = usr.getOrderDetailId().toString();
            finalDisabledItems[i] = usr.getIsCancelRequest();
            i++;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // Set the dialog title
        builder.setTitle("Cancellation Request")
                // Items already requested for cancellation start checked
                .setMultiChoiceItems(title, finalDisabledItems.clone(), new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which,
                                        boolean isChecked) {
                        if (isChecked) {
                            // If the user checked the item, add it to the selected items
                            mSelectedItems.add(which);
                        } else if (mSelectedItems.contains(which)) {
                            // Else, if the item is already in the array, remove it
                            mSelectedItems.remove(Integer.valueOf(which));
                        }
                    }
                })
                // Set the action buttons
                .setNeutralButton(android.R.string.cancel, null)
                .setPositiveButton("Next", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        ArrayList vale = new ArrayList();
                        // Turns each selected index into its detail id, e.g. selected index [1]
                        // gives ["12"] in the example above.
                        for (Integer object : (ArrayList<Integer>) mSelectedItems) {
                            int index = object;
                            vale.add(ID[index]);
                        }
                        // Nothing is sent when no new item was chosen; the user only sees a
                        // warning.
                        if (!vale.isEmpty()) {
                            showCancel(orderId, vale);
                        } else {
                            CommonMethod.showJustAlert((Activity) context, "Warning...!", "Select items");
                        }
                    }
                });
        AlertDialog dialog = builder.create();
        // As the dialog's list view adds each row, this finds the row's index by matching its text
        // against title and disables rows whose item already has a cancel request. It relies on
        // each row being an AppCompatCheckedTextView whose text equals a title entry. indexOf
        // returns the first match if two titles are equal.
        dialog.getListView().setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                CharSequence text;
                text = ((AppCompatCheckedTextView) child).getText();
                int position = Arrays.asList(title).indexOf(text);
                child.setEnabled(!finalDisabledItems[position]);
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {

            }
        });
        // The window animation is set before show so it also applies to the opening transition.
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_LR;
        dialog.show();
    }

    /**
     * Posts the cancellation request as JSON with the fields centreId, orderId,
     * selectedOrderDetailIds, comment and LoginId. It reuses the progress dialog created in
     * getHistoryDetails. A successful reply with isSuccess true opens the success dialog;
     * otherwise it shows the server message or a message for the HTTP code.
     */
    private void callCancelRequestSbmit(Integer orderId, String comment, ArrayList vale) {
        progressDialog.show();
        String auth = "Basic " + Utils.getAuthToken(context);
        String empId = Utils.getEmpID(context);
        int centerID = Utils.getCenterId(context);
        Gson gson = new Gson();
        // vale holds strings, so Gson serializes it to a JSON array of strings, e.g. ["12"].
        JsonArray myCustomArray = (JsonArray) gson.toJsonTree(vale);
        JsonObject params = new JsonObject();
        try {
            params.addProperty("centreId", centerID);
            params.addProperty("orderId", orderId);
            params.add("selectedOrderDetailIds", myCustomArray);
            params.addProperty("comment", comment);
            params.addProperty("LoginId", empId);
            Log.e("Call", params.toString());
            restClient.getService().CreateProductOrderCancellationRequest(auth, params).enqueue(new Callback<M_PickupSubmit>() {
                @Override
                public void onResponse(Call<M_PickupSubmit> call, Response<M_PickupSubmit> response) {
                    if (response.isSuccessful()) {
                        boolean status = response.body().getIsSuccess();
                        String message = response.body().getMessage();
                        try {
                            progressDialog.dismiss();
                            if (status) {
                                showDialogSuccess();
                            } else {
                                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            progressDialog.dismiss();
                        }
                    } else {
                        switch (response.code()) {
                            case 500:
                                Toast.makeText(context, "server broken", Toast.LENGTH_SHORT).show();
                                progressDialog.dismiss();
                                break;
                            case 404:
                                Toast.makeText(context, "not found", Toast.LENGTH_SHORT).show();
                                progressDialog.dismiss();
                                break;
                            default:
                                Toast.makeText(context, "Please logout and login again!", Toast.LENGTH_SHORT).show();
                                progressDialog.dismiss();
                                break;
                        }
                    }
                }

                @Override
                public void onFailure(Call<M_PickupSubmit> call, Throwable t) {
                    // A network failure only closes the progress dialog and shows no message.
                    progressDialog.dismiss();
                }
            });

        } catch (Exception e) {
            Log.e("ERROR", Objects.requireNonNull(e.getMessage()));
        }
    }

    /**
     * Opens a fullscreen, non-cancelable platform dialog from dialog_material, so the user must
     * leave through one of its buttons. The OK and book-test buttons both open
     * OrderHistoryActivity and the home button opens MainActivity. Each one finishes the current
     * activity and then dismisses the dialog.
     */
    private void showDialogSuccess() {
        try {
            android.app.AlertDialog.Builder builder;
            builder = new android.app.AlertDialog.Builder(context, android.R.style.Theme_Material_Light_NoActionBar_Fullscreen);
            LayoutInflater inflater = activity.getLayoutInflater();
            View v = inflater.inflate(R.layout.dialog_material, null);
            builder.setView(v);
            builder.setCancelable(false);

            TextView txt_status, txt_patient_id, txt_balance;
            Button btn_ok, btn_home, btn_book_test;
            txt_status = (TextView) v.findViewById(R.id.txt_status);
            txt_patient_id = (TextView) v.findViewById(R.id.txt_patient_id);
            txt_balance = (TextView) v.findViewById(R.id.txt_balance);
            btn_book_test = (Button) v.findViewById(R.id.btn_book_test);
            btn_ok = (Button) v.findViewById(R.id.btn_ok);
            btn_home = (Button) v.findViewById(R.id.btn_home);
            txt_status.setText("Cancellation request submit successfully");
            // The dialog is created after its views are looked up so the click handlers below can
            // capture it as final and dismiss it.
            final android.app.AlertDialog dialog = builder.create();
            dialog.show();
            btn_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent in = new Intent(context, OrderHistoryActivity.class);
                        activity.startActivity(in);
                        activity.finish();
                        activity.overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                        dialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            btn_home.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent in = new Intent(context, MainActivity.class);
                        activity.startActivity(in);
                        activity.finish();
                        activity.overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                        dialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            btn_book_test.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent in = new Intent(context, OrderHistoryActivity.class);
                        activity.startActivity(in);
                        activity.finish();
                        activity.overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                        dialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
            progressDialog.dismiss();
        }
    }

    /**
     * Asks for a free-text comment in a non-cancelable dialog; Submit stores the text in the
     * comment field and sends the request. An empty comment is sent as it is.
     */
    private void showCancel(Integer orderId, ArrayList vale) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(false);
        builder.setIcon(R.drawable.ic_report_problem);
        builder.setTitle("Comment");
        final EditText edittext = new EditText(context);

        builder.setView(edittext);

        builder.setPositiveButton("Submit", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                comment = edittext.getText().toString();
                callCancelRequestSbmit(orderId, comment, vale);
            }
        });
        builder.setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_LR;
        dialog.show();
    }

    /**
     * Lowercases the query in the default locale, empties listdata and refills it from searchList.
     * An empty query brings back every row. Otherwise a row is kept when its order id, read as
     * text, contains the query, so "12" keeps orders 120 and 312. charText must be non-null, and
     * notifyDataSetChanged redraws the list afterwards.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        listdata.clear();
        if (charText.length() == 0) {
            listdata.addAll(searchList);
        } else {
            for (M_Order_Response wp : searchList) {
                if (wp.getOrderId().toString().toLowerCase(Locale.getDefault()).contains(charText) || wp.getOrderId().toString().toLowerCase(Locale.getDefault()).contains(charText)) {
                    listdata.add(wp);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return listdata.size();
    }

    /**
     * btn_order_cancel is a TextView that acts as the row's cancel button; only onBindViewHolder
     * shows, hides and wires it.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView textView, tv_status, tv_is_despatch;
        public RelativeLayout relativeLayout;
        private TextView btn_order_cancel;

        public ViewHolder(View itemView) {
            super(itemView);
            this.imageView = (ImageView) itemView.findViewById(R.id.imageView);
            this.textView = (TextView) itemView.findViewById(R.id.textView);
            this.tv_status = (TextView) itemView.findViewById(R.id.tv_status);
            this.tv_is_despatch = (TextView) itemView.findViewById(R.id.tv_is_despatch);
            this.relativeLayout = (RelativeLayout) itemView.findViewById(R.id.relativeLayout);
            btn_order_cancel = (TextView) itemView.findViewById(R.id.btn_order_cancel);

        }
    }

    /**
     * Parses the start of the text as yyyy-MM-dd and formats it again with the same pattern.
     * Because parse stops after the date, a value with a time part after it comes back as just the
     * date. If parsing throws ParseException, or NullPointerException on null input, the input is
     * returned unchanged, or "" when it is null.
     */
    public static String getNewsDetailsDateTime(String Date) {
        DateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date startDate = null;
        try {
            startDate = inputFormat.parse(Date);
        } catch (ParseException | NullPointerException e) {
            e.printStackTrace();
            return Date != null ? Date : "";
        }
        DateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd");
        String outputText = outputFormat.format(startDate);
        return outputText;
    }

    /**
     * Maps exactly "true" to "YES" and "false" to "NO"; any other text gives an empty string, and
     * a null status throws NullPointerException.
     */
    public static String getDispach(String status) {
        String ordreparameter = "";
        if (status.equals("true")) {
            ordreparameter = "YES";
        } else if (status.equals("false")) {
            ordreparameter = "NO";
        }
        return ordreparameter;
    }

}
