/*
 * Shows hold records as RecyclerView rows with patient ID, hold reason, name and a reformatted
 * hold date, and opens HoldSampleChatActivity with the patient and hold IDs when a row is tapped.
 * The constructor copies the starting items into searchList, so filter can rebuild listdata, the
 * list the adapter draws, from the full set on every query. A separate chain of dialogs handles
 * cancellation: showListDailog picks order details, showCancel collects a comment,
 * callCancelRequestSbmit posts the request and showDialogSuccess offers navigation onward.
 * getHistoryDetails fetches order details and opens QMSActivityChat when the server reports
 * success. The network and dialog steps share the progressDialog field, which getHistoryDetails
 * creates and the later steps show or dismiss.
 */
package com.almerio.gdfapp.controller;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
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
import com.almerio.gdfapp.activity.HoldSampleChatActivity;
import com.almerio.gdfapp.activity.MainActivity;
import com.almerio.gdfapp.activity.OrderHistoryActivity;
import com.almerio.gdfapp.activity.QMSActivityChat;
import com.almerio.gdfapp.constants.CommonMethod;
import com.almerio.gdfapp.model.M_HoldRecordResponse;
import com.almerio.gdfapp.model.M_PickupSubmit;
import com.almerio.gdfapp.model.M_SCMDataHistoryDetails;
import com.almerio.gdfapp.model.M_SCMHistoryResponseDatum;
import com.almerio.gdfapp.retrofit.RestClient;
import com.almerio.gdfapp.sharedpreference.SessionManager;
import com.almerio.gdfapp.utils.Utils;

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

/**
 * The context passed in must be an Activity, because the constructor casts it and the success
 * dialog starts and finishes activities through it.
 */
public class A_HoldRecord extends RecyclerView.Adapter<A_HoldRecord.ViewHolder> {
    private final Context context;
    private final Activity activity;
    /**
     * Holds the caller's ArrayList itself, not a copy, so filter clears and refills the caller's
     * list as well.
     */
    private final ArrayList<M_HoldRecordResponse> listdata;
    private final SharedPreferences prefs;

    public A_HoldRecord(ArrayList<M_HoldRecordResponse> listdata, Context context) {
        this.listdata = listdata;
        // searchList is a snapshot of the starting items; items added to the caller's list later,
        // outside filter, never show up in filter results.
        searchList = new ArrayList<M_HoldRecordResponse>();
        searchList.addAll(listdata);
        this.context = context;
        // Throws ClassCastException at construction if the context is not an Activity.
        this.activity = (Activity) context;
        restClient = new RestClient();
        prefs = context.getSharedPreferences("GDF", Context.MODE_PRIVATE);
    }


    private final ArrayList<M_HoldRecordResponse> searchList;
    private ProgressDialog progressDialog;
    /**
     * getHistoryDetails gives both fields the same stored center ID before each request.
     */
    private int centerID, FranchiseId;
    /**
     * comment holds the text typed in showCancel, written just before it is sent.
     */
    private String auth, comment;
    private final RestClient restClient;
    private SessionManager sessionManager;
    private int OrderId;
    @Override
    public A_HoldRecord.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // infalte the item Layout
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_qmslist, parent, false);
        ViewHolder vh = new ViewHolder(v); // pass the view to View Holder
        return vh;
    }

    @Override
    public void onBindViewHolder(final A_HoldRecord.ViewHolder holder, final int position) {
        // Marking holders non-recyclable means each bound row keeps its own views and listener, so
        // no field has to be reset for reuse.
        holder.setIsRecyclable(false);
        holder.textView.setText("Patient ID : "+listdata.get(position).getPatientId());
        holder.tv_status1.setText("Reason : " + listdata.get(position).getHoldReason());
        holder.tv_status.setText("Name : " + listdata.get(position).getFullName());

        // If the hold date is null or does not match the pattern, the exception is only logged and
        // the date line keeps the layout's default text.
        try {
            String corectDate;


            // DateFormat.parse reads from the start of the string and ignores trailing text, so
            // fractional seconds or a zone suffix after the seconds do not cause a failure.
            Date date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(listdata.get(position).getHoldDate());

            // hh is the 12-hour clock and aaa the AM/PM marker, so an input hour of 14 displays as
            // 02 with a PM marker.
            SimpleDateFormat df2 = new SimpleDateFormat("dd-MM-yyyy hh:mm aaa");

            corectDate = df2.format(date);
            holder.tv_is_despatch.setText("Hold Date : " + corectDate);
        } catch (Exception es) {

            Log.e("Error", es.toString());
        }

        // The listener reads listdata when the row is tapped, using the bound position, and passes
        // the patient ID as "id" and the hold ID as "statusID".
        holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(context, HoldSampleChatActivity.class);
                i.putExtra("id", listdata.get(position).getPatientId());
                Log.e("CheckID",listdata.get(position).getPatientId());
                i.putExtra("statusID", listdata.get(position).getHoldId());
                context.startActivity(i);
            }
        });

    }




    /**
     * Shows a cancelable progress dialog and requests details for OrderID. If the call succeeds
     * and IsSuccess is true, it opens QMSActivityChat with the order ID; otherwise it shows the
     * server message or a toast chosen by HTTP code.
     */
    private void getHistoryDetails(Integer OrderID) {

        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(true);
        progressDialog.show();
        centerID = Utils.getCenterId(context);
        // The center ID is sent as both the franchise and the center argument.
        FranchiseId = centerID;
        auth = "Basic " + Utils.getAuthToken(context);
        restClient.getService().GetCenterOrderListForMobileDetails(auth, FranchiseId, centerID, OrderID).enqueue(new Callback<M_SCMDataHistoryDetails>() {
            @Override
            public void onResponse(Call<M_SCMDataHistoryDetails> call, Response<M_SCMDataHistoryDetails> response) {
                if (response.isSuccessful()) {

                    Boolean status = response.body().getIsSuccess();
                    String msg = response.body().getMessage();
                    try {
                        progressDialog.dismiss();

                        // If IsSuccess is null, unboxing throws NullPointerException, and the
                        // catch below dismisses the dialog without showing a message.
                        if (status == true) {

                            Intent i = new Intent(context, QMSActivityChat.class);
                            i.putExtra("id", OrderID);
                            context.startActivity(i);

                        } else {
                            Toast.makeText(context, msg, Toast.LENGTH_LONG).show();

                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        progressDialog.dismiss();
                    }

                } else {
                    // 404 and 500 get their own messages; any other failing code, for example 401,
                    // asks the user to log in again.
                    switch (response.code()) {
                        case 404:
                            Toast.makeText(context, "not found", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                            break;
                        case 500:
                            Toast.makeText(context, "server broken", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                            break;
                        default:
                            Toast.makeText(context, "Please logout and login again!", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                    }
                }
            }

            @Override
            public void onFailure(Call<M_SCMDataHistoryDetails> call, Throwable t) {
                // A network failure only dismisses the dialog and shows the user nothing.
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Lists each order detail as "detailId - productName". Items that already carry a cancel
     * request start checked and are disabled. Next turns the positions the user checked into
     * detail IDs and passes them to showCancel.
     */
    private void showListDailog(List<M_SCMHistoryResponseDatum> historyResponseData, Integer OrderID) {
        String[] listItems = new String[historyResponseData.size()];
        String[] ids = new String[historyResponseData.size()];
        // listItemsOBJ is both the initial checked state passed to the builder and the flag that
        // disables a row below.
        boolean[] listItemsOBJ = new boolean[historyResponseData.size()];
        boolean[] checkedItems = new boolean[historyResponseData.size()];
        // Holds list positions as boxed Integers, not detail IDs; pre-checked items are not in it,
        // since they can't be toggled.
        ArrayList mSelectedItems = new ArrayList();


        int i = 0;
        for (M_SCMHistoryResponseDatum obj : historyResponseData) {
            listItems[i] = obj.getOrderDetailId() + " - " + obj.getProductName();
            ids[i] = obj.getOrderDetailId().toString();
            listItemsOBJ[i] = obj.getIsCancelRequest();
            i++;
        }


        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Cancellation Request");
        builder.setMultiChoiceItems(listItems, listItemsOBJ, new DialogInterface.OnMultiChoiceClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which, boolean isChecked) {

                if (isChecked) {
                    mSelectedItems.add(which);
                } else if (mSelectedItems.contains(which)) {
                    // Boxing the value makes remove match by value; remove with a plain int would
                    // remove by index instead.
                    mSelectedItems.remove(Integer.valueOf(which));
                }


            }
        });


        builder.setNeutralButton(android.R.string.cancel, null);
        builder.setPositiveButton("Next", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ArrayList<String> selectedIds = new ArrayList<String>();

                // Example: checking rows 2 then 0 gives mSelectedItems [2, 0] and selectedIds
                // [ids[2], ids[0]], in click order.
                for (int a : (ArrayList<Integer>) mSelectedItems) {

                    selectedIds.add(ids[a]);

                }
                // With nothing selected, a warning alert appears instead and showCancel is not
                // called.
                if (!selectedIds.isEmpty()) {

                    A_HoldRecord.this.showCancel(OrderID, selectedIds);

                } else {
                    CommonMethod.showJustAlert((Activity) A_HoldRecord.this.context, "Warning...!", "Select items");
                }

            }
        });
        //Assign the List objects to the new List<String>
        final List<String> finalDisabledItems = Arrays.asList(listItems);

        // Create the dialog from the AlertDialog.Builder
        final AlertDialog dialog = builder.create();

        // Place an OnHierarchyChangeListener on the dialog's ListView
        dialog.getListView().setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {

            // The ListView creates row views only when it lays them out, so the enabled state is
            // set here as each row is added, not when the dialog is built.
            @Override
            public void onChildViewAdded(View parent, View child) {
                CharSequence value = ((AppCompatCheckedTextView) child).getText();


                // The lookup goes by label text, so rows with identical labels all take the flag
                // of the first matching label.
                int index = finalDisabledItems.indexOf(value);



                // Items that already have a cancel request cannot be selected
                child.setEnabled(!listItemsOBJ[index]);
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {

            }
        });

        // Set the window animation to an AlertDialog style
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_LR;
        //finally open dialog
        dialog.show();
    }

    /**
     * Posts a JSON body with centreId, orderId, the selectedOrderDetailIds array, comment and
     * LoginId. It shows the progressDialog field rather than creating a dialog, so that dialog
     * must already exist.
     */
    private void callCancelRequestSbmit(Integer orderId, String comment, ArrayList selectedIds) {
        progressDialog.show();
        String auth = "Basic " + Utils.getAuthToken(context);
        String LoginID = Utils.getEmpID(context);
        int centerIdOne = Utils.getCenterId(context);
        Gson gson = new Gson();
        // Gson serializes the list of ID strings as a JSON array, for example ["12","15"], which
        // is why the cast to JsonArray holds.
        JsonArray selectedIDs = (JsonArray) gson.toJsonTree(selectedIds);

        JsonObject callObj = new JsonObject();
        try {


            callObj.addProperty("centreId", centerIdOne);
            callObj.addProperty("orderId", orderId);
            callObj.add("selectedOrderDetailIds", selectedIDs);
            callObj.addProperty("comment", comment);
            callObj.addProperty("LoginId", LoginID);


            Log.e("Call", callObj.toString());
            retrofit2.Call<M_PickupSubmit> call = restClient.getService().CreateProductOrderCancellationRequest(auth, callObj);
            call.enqueue(new Callback<M_PickupSubmit>() {
                @Override
                public void onResponse(Call<M_PickupSubmit> call, Response<M_PickupSubmit> response) {
                    if (response.isSuccessful()) {
                        Boolean status = response.body().getIsSuccess();
                        String msg = response.body().getMessage();
                        try {
                            progressDialog.dismiss();
                            // As in getHistoryDetails, a null IsSuccess throws inside the try and
                            // only dismisses the progress dialog.
                            if (status == true) {

                                // Only a reported success leads to the success dialog; a failure
                                // leaves the user on the current screen with a toast.
                                showDialogSuccess();

                            } else {
                                Toast.makeText(context, msg, Toast.LENGTH_LONG).show();

                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            progressDialog.dismiss();
                        }
                    } else {
                        // Uses the same HTTP-code mapping as getHistoryDetails.
                        switch (response.code()) {
                            case 404:
                                Toast.makeText(context, "not found", Toast.LENGTH_SHORT).show();
                                progressDialog.dismiss();
                                break;
                            case 500:
                                Toast.makeText(context, "server broken", Toast.LENGTH_SHORT).show();
                                progressDialog.dismiss();
                                break;
                            default:
                                Toast.makeText(context, "Please logout and login again!", Toast.LENGTH_SHORT).show();
                                progressDialog.dismiss();
                        }
                    }
                }


                @Override
                public void onFailure(Call<M_PickupSubmit> call, Throwable t) {
                    progressDialog.dismiss();
                }
            });
        } catch (Exception e) {
            Log.e("ERROR", Objects.requireNonNull(e.getMessage()));
        }
    }

    /**
     * Shows a full-screen, non-cancelable dialog built from dialog_material, so the user can leave
     * it only through its buttons. OK and book-test both open OrderHistoryActivity, and home opens
     * MainActivity; each one finishes the hosting activity.
     */
    private void showDialogSuccess() {
        try {

            android.app.AlertDialog.Builder alertDialog = new android.app.AlertDialog.Builder(context, android.R.style.Theme_Material_Light_NoActionBar_Fullscreen);
            LayoutInflater inflater = activity.getLayoutInflater();
            View dialogView = inflater.inflate(R.layout.dialog_material, null);
            alertDialog.setView(dialogView);
            alertDialog.setCancelable(false);
            TextView txt_status, txt_patient_id, txt_balance;
            Button btn_book_test, btn_ok,btn_home;

            txt_status = (TextView) dialogView.findViewById(R.id.txt_status);
            txt_patient_id = (TextView) dialogView.findViewById(R.id.txt_patient_id);
            txt_balance = (TextView) dialogView.findViewById(R.id.txt_balance);
            btn_book_test = (Button) dialogView.findViewById(R.id.btn_book_test);
            btn_ok = (Button) dialogView.findViewById(R.id.btn_ok);
            btn_home = (Button) dialogView.findViewById(R.id.btn_home);


            txt_status.setText("Cancellation request submit successfully");

            android.app.AlertDialog alert = alertDialog.create();
            alert.show();
            btn_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    try {

                        Intent intent = new Intent(context, OrderHistoryActivity.class);
                        activity.startActivity(intent);
                        // Finishing right after startActivity removes the hosting screen from the
                        // back stack, so Back does not return to it.
                        activity.finish();
                        // Called right after startActivity and finish, so the slide animation
                        // applies to this transition.
                        activity.overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                        alert.dismiss();

                    } catch (Exception exc) {
                        exc.printStackTrace();
                    }
                }

            });

            btn_home.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        Intent intent = new Intent(context, MainActivity.class);
                        activity.startActivity(intent);
                        activity.finish();
                        activity.overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                        alert.dismiss();
                    } catch (Exception exc) {
                        exc.printStackTrace();
                    }
                }
            });

            btn_book_test.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        Intent intent = new Intent(context, OrderHistoryActivity.class);
                        activity.startActivity(intent);
                        activity.finish();
                        activity.overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                        alert.dismiss();
                    } catch (Exception O) {
                        O.printStackTrace();
                    }
                }
            });


        } catch (Exception e) {

            e.printStackTrace();
            progressDialog.dismiss();
        }

    }

    /**
     * Asks for a free-text comment in an EditText. Submit sends it as-is, even when empty. Because
     * the dialog is non-cancelable, it can be closed only with Submit or Cancel.
     */
    private void showCancel(Integer orderId, ArrayList selectedIds) {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setIcon(R.drawable.ic_report_problem);
        alertDialogBuilder.setTitle("Comment");

        final EditText edittext = new EditText(context);
        alertDialogBuilder.setView(edittext);

        alertDialogBuilder.setPositiveButton("Submit", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {

                // Stores the text in the shared comment field before passing it on.
                comment = edittext.getText().toString();
                callCancelRequestSbmit(orderId, comment, selectedIds);
            }
        });

        alertDialogBuilder.setNeutralButton("Cancel", (new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }));

        AlertDialog alertDialog2 = alertDialogBuilder.create();

        alertDialog2.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_LR;
        alertDialog2.show();


    }

    /**
     * Rebuilds listdata from searchList. An empty query restores every item. Otherwise it keeps
     * items whose patient ID or full name contains the query, ignoring case under the default
     * locale; for example "ab" matches the name "Abel" and the ID "XAB1".
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        listdata.clear();
        if (charText.length() == 0) {
            listdata.addAll(searchList);
        } else {
            for (M_HoldRecordResponse item: searchList) {
                if (item.getPatientId().toLowerCase(Locale.getDefault())
                        .contains(charText) || item.getFullName()
                        .toLowerCase(Locale.getDefault())
                        .contains(charText)) {
                    listdata.add(item);
                }
            }
        }
        // The whole list is redrawn because any number of rows may have been added or removed.
        notifyDataSetChanged();
    }

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;
        public ImageView imageView;
        public TextView tv_status, tv_status1, tv_is_despatch, textView_timer;
        public RelativeLayout relativeLayout;
        private final TextView btn_order_cancel;
        CountDownTimer timer;
        public ViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.imageView);
            textView = (TextView) itemView.findViewById(R.id.textView);
            tv_status = (TextView) itemView.findViewById(R.id.tv_status);
            tv_status1 = (TextView) itemView.findViewById(R.id.tv_status1);
            tv_is_despatch = (TextView) itemView.findViewById(R.id.tv_is_despatch);
            textView_timer = (TextView) itemView.findViewById(R.id.textView_timer);
            relativeLayout = (RelativeLayout) itemView.findViewById(R.id.relativeLayout);
            btn_order_cancel = (TextView) itemView.findViewById(R.id.btn_order_cancel);
        }
    }


    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return listdata.size();
    }

    /**
     * Parses the leading yyyy-MM-dd part and formats it again, so any time part after the date is
     * dropped. The default lenient parser rolls out-of-range fields over, so month 13 becomes
     * January of the next year.
     */
    public static String getNewsDetailsDateTime(String datetime) {

        String dateInString = datetime.toString();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            date = formatter.parse(dateInString);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        String finalString = new SimpleDateFormat("yyyy-MM-dd").format(date);
        return finalString;
    }

    /**
     * Matches the exact lowercase strings "true" and "false" to "YES" and "NO"; any other value,
     * including "TRUE", gives an empty string.
     */
    public static String getDispach(String despatch) {
        String value = "";
        if (despatch.equals("true")) {
            value = "YES";
        } else if (despatch.equals("false")) {
            value = "NO";
        }
        return value;
    }
}
