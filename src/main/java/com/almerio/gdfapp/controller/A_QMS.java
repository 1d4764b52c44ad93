/*
 * Displays support query tickets in a RecyclerView and, for each row, shows the ticket number,
 * query text, creation time and status, plus a live countdown to the expected end time while the
 * ticket is open. Tapping a row opens QMSActivityChat for that query. The adapter also carries an
 * order-cancellation flow: showListDailog lets the user pick order detail lines, showCancel
 * collects a comment, callCancelRequestSbmit posts them as JSON, and showDialogSuccess then routes
 * to order history or the main screen. callCancelRequestSbmit shows the progressDialog field that
 * getHistoryDetails assigns, so the two share that dialog. filter rebuilds the visible list from a
 * snapshot taken at construction.
 */
package com.almerio.gdfapp.controller;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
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
import com.almerio.gdfapp.activity.MainActivity;
import com.almerio.gdfapp.activity.OrderHistoryActivity;
import com.almerio.gdfapp.activity.QMSActivityChat;
import com.almerio.gdfapp.constants.CommonMethod;
import com.almerio.gdfapp.model.M_PickupSubmit;
import com.almerio.gdfapp.model.M_QMSLISTResponse;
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
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public  class  A_QMS  extends  RecyclerView.Adapter<A_QMS.ViewHolder>  {
    /**
     * Rows actually bound and counted; this is the caller's list object itself, so filter changes
     * the caller's list too.
     */
    private ArrayList<M_QMSLISTResponse> listdata;
    /**
     * Snapshot of the rows given to the constructor; filter always rebuilds listdata from this, so
     * rows added to the caller's list later are never found by a search.
     */
    private ArrayList<M_QMSLISTResponse> searchList;
    private Context context;
    private Activity activity;

    private SessionManager sessionManager;
    private ProgressDialog progressDialog;
    private RestClient restClient;
    private int FranchiseId, centerID;
    private String auth, comment;
    private SharedPreferences prefs;
    private int OrderId;

    public  A_QMS(ArrayList<M_QMSLISTResponse> listdata, Context context) {
        this.listdata = listdata;
        this.searchList = new ArrayList<>();
        this.searchList.addAll(listdata);
        this.context = context;
        // The cast requires the context to be an Activity, or construction throws
        // ClassCastException; the activity is needed later to inflate the success dialog and to
        // finish the screen.
        this.activity = (Activity) context;
        this.restClient = new RestClient();
        prefs = context.getSharedPreferences("GDF", Context.MODE_PRIVATE);
    }
    @Override
    public A_QMS.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View listItem= layoutInflater.inflate(R.layout.list_item_qmslist, parent, false);
        A_QMS.ViewHolder viewHolder = new A_QMS.ViewHolder(listItem);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder( ViewHolder holder, int position) {
        // Keeping holders out of the recycle pool stops a holder with a running countdown from
        // being handed to another ticket's row.
        holder.setIsRecyclable(false);

        // Rows with no expected end time skip the timer logic entirely and keep whatever the timer
        // text view already shows.
        if (listdata.get(position).getExpectedEndDateTime()!= null) {
            try {
                // The server time has no zone, so it is parsed in the device's default time zone
                // and compared with the current instant.
                Date oldDate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(listdata.get(position).getExpectedEndDateTime());
                System.out.println(oldDate);

                Date currentDate = new Date();

// time difference in milliseconds
                long diff = oldDate.getTime() - currentDate.getTime();

// difference in different time units
                long seconds = diff / 1000;
                // The units are only logged. Example: a diff of 90,061,000 ms gives 90061 seconds,
                // 1501 minutes, 25 hours and 1 day.
                long minutes = seconds / 60;
                long hours = minutes / 60;
                long days = hours / 24;

                // A future end time gets a countdown; an end time at or before now gets the fixed
                // red deadline text in the else branch.
                if (oldDate.after(currentDate)) {
                    // Status is lowercased, so "Open", "OPEN" and "open" all count as open.
                    if (listdata.get(position).getStatus().toLowerCase().equals("open")) {
                        Log.e("oldDate", "is previous date");
                        Log.e("Difference: ", " seconds: " + seconds + " minutes: " + minutes
                                + " hours: " + hours + " days: " + days);
                        // The raw end time shows only until the first tick, which replaces it with
                        // the remaining time.
                        holder.textView_timer.setText(listdata.get(position).getExpectedEndDateTime());
                        // A holder bound again must drop its previous countdown first, or two
                        // timers would write to the same text view.
                        if (holder.timer != null) {
                            holder.timer.cancel();
                        }
                        // Counts down from the exact remaining milliseconds, ticking once per
                        // second. Hours are not reduced to days, so 25 h 1 min 1 s left shows as
                        // "25 hr: 01 min: 01 sec".
                        holder.timer = new CountDownTimer(diff, 1000) {
                            public void onTick(long millisUntilFinished) {
                                // A row that has left the window stops its countdown here.
                                if (holder.itemView.getWindowToken() == null) {
                                    cancel();
                                    return;
                                }
                                // Hours, minutes and seconds are shown, minutes and seconds taken
                                // modulo 60. Example: 2 h 5 min 30 s left (7,530,000 ms)
                                // displays as "02 hr: 05 min: 30 sec".
                                String hms = String.format(Locale.getDefault(), "Time Remaining :- %02d hr: %02d min: %02d sec",
                                        TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                                        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) % 60,
                                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) % 60);
                                holder.textView_timer.setText(hms);
                            }

                            // When the countdown reaches zero, the text is set to a fixed zero
                            // string instead of the "Time Remaining" format.
                            public void onFinish() {
                                holder.textView_timer.setText("00:00:00");
                            }

                        }.start();
                    } else
                        holder.textView_timer.setVisibility(View.GONE);
                }else{
                    // An open ticket that is past its deadline shows the deadline in red. A ticket
                    // that is not open has its timer view hidden instead.
                    if (listdata.get(position).getStatus().toLowerCase().equals("open")){
                        Date newDate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(listdata.get(position).getExpectedEndDateTime());
                        // Reformats to day-month-year with a 12-hour clock and AM/PM marker; for
                        // example, a time part of 14:05:00 displays as "02:05 PM" in an English
                        // locale.
                        String Display_strLastColleDate = new SimpleDateFormat("dd-MM-yyyy hh:mm aaa").format(newDate);

                        holder.textView_timer.setTextColor(Color.RED);

                        holder.textView_timer.setText("Expected Resolution Time : "+Display_strLastColleDate);

                    }else{
                        holder.textView_timer.setVisibility(View.GONE);
                    }
                }
            }catch (ParseException es){
                // An unparseable end time is only printed. The row still gets its text fields and
                // click handler below.
                es.printStackTrace();
            }


        }
            holder.textView.setText("Ticket ID : "+listdata.get(position).getTicket());
            holder.tv_status1.setText(listdata.get(position).getQuery());
            // The whole creation-time string is lowercased, so any AM/PM marker in it displays in
            // lowercase.
            holder.tv_status.setText("Date & Time : "+listdata.get(position).getStrCreatedOn().toLowerCase());
            holder.tv_is_despatch.setText("Status : "+listdata.get(position).getStatus().toString());
            // The listener captures the position from this bind and reads the row at that index in
            // listdata when tapped.
            holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, QMSActivityChat.class);
                    // QMSActivityChat receives the query id under "id" and the status id under
                    // "statusID".
                    intent.putExtra("id", listdata.get(position).getQueryId());
                    intent.putExtra("statusID", listdata.get(position).getStatusId());
                    context.startActivity(intent);
                }
            });
    }

    /**
     * Loads one order's details for the stored center and opens QMSActivityChat when the server
     * reports success. Otherwise it shows the server's message or an error toast chosen by HTTP
     * status.
     */
    private  void  getHistoryDetails(Integer spliderId){
        // A new progress dialog is stored in the field; callCancelRequestSbmit later shows and
        // dismisses this same instance.
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(true);
        progressDialog.show();
        // The same center id is passed as both the franchise and the center argument of the
        // request.
        FranchiseId = Utils.getCenterId(context);
        centerID = FranchiseId;
        // The stored token is sent with a "Basic " prefix as the authorization value.
        auth = Utils.getAuthToken(context);
        auth = "Basic "+auth;
        Call<M_SCMDataHistoryDetails> call = restClient.getService().GetCenterOrderListForMobileDetails(auth,FranchiseId,centerID,spliderId);
        call.enqueue(new Callback<M_SCMDataHistoryDetails>() {
            @Override
            public void onResponse(Call<M_SCMDataHistoryDetails> call, Response<M_SCMDataHistoryDetails> response)  {
                if (response.isSuccessful()) {
                    // A successful HTTP status is taken to carry a body with the success flag and
                    // message.
                    boolean isSuccess = response.body().getIsSuccess();
                    String message = response.body().getMessage();

                    try{
                        progressDialog.dismiss();
                        if (isSuccess){
                            Intent intent = new Intent(context, QMSActivityChat.class);
                            context.startActivity(intent);
                        }else {
                            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        progressDialog.dismiss();
                    }


                }else {
                    // Only 404 and 500 get their own text; any other failing status, such as 401,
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
                            break;
                    }
                }
            }

            @Override
            public void onFailure(Call<M_SCMDataHistoryDetails> call, Throwable t) {
                // On a network failure only the dialog is closed; the user gets no message.
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Builds a multi-choice dialog of an order's detail lines and passes the chosen detail ids and
     * the order id to showCancel. Lines that already have a cancel request start checked and are
     * disabled.
     */
    private void showListDailog(List<M_SCMHistoryResponseDatum> orderlistitem, final Integer orderId) {
        // The label, id and disabled arrays are parallel: index i in each describes the i-th line
        // of orderlistitem.
        String[] listItems =  new String[orderlistitem.size()];
        final String[] id =  new String[orderlistitem.size()];
        final boolean[] finalDisabledItems =  new boolean[orderlistitem.size()];
        final boolean[] checkedItems =  new boolean[orderlistitem.size()];
        // Holds the Integer positions the user has toggled on; lines that start checked are absent
        // until the user toggles them.
        final ArrayList mSelectedItems =  new ArrayList();  // Where we track the selected items
        int counter = 0;
        for (M_SCMHistoryResponseDatum productModel : orderlistitem) {
            // Labels look like "<detail id> - <product name>". The row views are later matched
            // back to their index by this exact text.
            listItems[counter] = productModel.getOrderDetailId() + " - " + productModel.getProductName();
            id[counter] = productModel.getOrderDetailId().toString();
            // The cancel-request flag is unboxed here and serves both as the initial checked state
            // and as the disabled state.
            finalDisabledItems[counter] = productModel.getIsCancelRequest();
            counter++;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // Set the dialog title
        builder.setTitle("Cancellation Request")
                // Specify the list array, the items to be checked initially,
                // and the listener through which to receive callbacks when items are selected
                .setMultiChoiceItems(listItems, finalDisabledItems,
                        new DialogInterface.OnMultiChoiceClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                                // remove(Integer.valueOf(which)) removes by value; remove(which)
                                // on a raw list would remove by index instead.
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
                    public void onClick(DialogInterface dialog, int id1) {
                        // Each chosen position is mapped through the parallel id array, so
                        // positions 0 and 2 become the detail ids of the first and third lines.
                        ArrayList<String> selectedOrderDetailIds = new ArrayList<>();
                        for (Object selectedItem : mSelectedItems) {
                            selectedOrderDetailIds.add(id[(int) selectedItem]);
                        }
                        // An empty selection keeps the user on a warning alert and never reaches
                        // the comment dialog.
                        if (!selectedOrderDetailIds.isEmpty()){
                            showCancel(orderId,selectedOrderDetailIds);
                        }else {
                            CommonMethod.showJustAlert((Activity) context,"Warning...!","Select items");
                        }
                    }
                });
        AlertDialog dialog = builder.create();
        // Each row view is matched to its item by label text as it is added to the list view, and
        // is disabled when that item already has a cancel request.
        dialog.getListView().setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                CharSequence text = ((AppCompatCheckedTextView)child).getText();
                List<String> asList = Arrays.asList(listItems);
                // indexOf uses equals, so this lookup depends on the row text matching a label
                // exactly.
                int index = asList.indexOf(text);
                child.setEnabled(!finalDisabledItems[index]);
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {

            }
        });
        // The window animation is set before show so it applies to the opening transition.
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_LR;
        dialog.show();
    }

    /**
     * Posts a cancellation request for the given order and detail ids, with the user's comment and
     * login id. On success it opens the full-screen confirmation.
     */
    private void callCancelRequestSbmit(Integer orderId, String getComment, ArrayList selectedOrderDetailIds) {
        // Shows the progressDialog field that getHistoryDetails assigns; this method does not
        // create a dialog of its own.
        progressDialog.show();
        String auth = Utils.getAuthToken(context);
        auth = "Basic "+auth;
        String EmpId = Utils.getEmpID(context);
        int centerId = Utils.getCenterId(context);

        Gson gson = new Gson();
        // A list of id strings becomes a JSON array of strings, for example ["12","15"].
        JsonArray jsonArray = (JsonArray) gson.toJsonTree(selectedOrderDetailIds);
        // The body has keys centreId, orderId, selectedOrderDetailIds, comment and LoginId. The
        // key names and casing are sent exactly as written.
        JsonObject jsonObject = new JsonObject();
        try {
            jsonObject.addProperty("centreId", centerId);
            jsonObject.addProperty("orderId", orderId);
            jsonObject.add("selectedOrderDetailIds",jsonArray);
            jsonObject.addProperty("comment", getComment);
            jsonObject.addProperty("LoginId", EmpId);
            Log.e("Call",jsonObject.toString());
            Call<M_PickupSubmit> call = restClient.getService().CreateProductOrderCancellationRequest(auth,jsonObject);
            call.enqueue(new Callback<M_PickupSubmit>() {
                @Override
                public void onResponse(Call<M_PickupSubmit> call, Response<M_PickupSubmit> response) {
                    if (response.isSuccessful()) {
                        boolean isSuccess = response.body().getIsSuccess();
                        String message = response.body().getMessage();
                        try{
                            progressDialog.dismiss();
                            if (isSuccess){
                                showDialogSuccess();
                            }else {
                                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            progressDialog.dismiss();
                        }
                    }else {
                        // Failing statuses map to the same three messages as getHistoryDetails:
                        // 404, 500 and everything else.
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
                                break;
                        }
                    }
                }

                @Override
                public void onFailure(Call<M_PickupSubmit> call, Throwable t) {
                    progressDialog.dismiss();
                }
            });
        } catch (Exception e) {
            // Exceptions thrown while building or queuing the call are only logged.
            Log.e("ERROR", Objects.requireNonNull(e.getMessage()));
        }
    }

    /**
     * Shows a full-screen, non-cancelable confirmation. Each of its three buttons finishes the
     * host activity and navigates away.
     */
    private void showDialogSuccess() {
        try {
            android.app.AlertDialog.Builder builder;
            // The full-screen Material light theme makes the confirmation cover the whole screen.
            builder = new android.app.AlertDialog.Builder(context,
                    android.R.style.Theme_Material_Light_NoActionBar_Fullscreen);
            LayoutInflater inflater = activity.getLayoutInflater();
            View dialogView = inflater.inflate(R.layout.dialog_material, null);
            builder.setView(dialogView);
            // With cancel disabled, back and outside taps do nothing; only the buttons close this
            // dialog.
            builder.setCancelable(false);

            final TextView txt_status = dialogView.findViewById(R.ViewIds.txt_status);
            final TextView txt_patient_id = dialogView.findViewById(R.ViewIds.txt_patient_id);
            final TextView txt_balance = dialogView.findViewById(R.ViewIds.txt_balance);

            final Button btn_book_test = dialogView.findViewById(R.ViewIds.btn_book_test);
            final Button btn_ok = dialogView.findViewById(R.ViewIds.btn_ok);
            final Button btn_home = dialogView.findViewById(R.ViewIds.btn_home);

            // Only the status text is set; the other text views found above keep their layout
            // defaults.
            txt_status.setText("Cancellation request submit successfully");

            // The button listeners are attached after show. They capture this dialog so each can
            // dismiss it after navigating.
            final android.app.AlertDialog dialog = builder.create();
            dialog.show();
            // Opens order history with a right-to-left slide and finishes the current activity.
            btn_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent intent = new Intent(context, OrderHistoryActivity.class);
                        activity.startActivity(intent);
                        activity.finish();
                        activity.overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                        dialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // Goes to MainActivity with the same slide transition and finishes the current
            // activity.
            btn_home.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent intent = new Intent(context, MainActivity.class);
                        activity.startActivity(intent);
                        activity.finish();
                        activity.overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                        dialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // Performs the same navigation as the OK button: order history, then finishes the
            // current screen.
            btn_book_test.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent intent = new Intent(context, OrderHistoryActivity.class);
                        activity.startActivity(intent);
                        activity.finish();
                        activity.overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                        dialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            // If building or showing the dialog fails, the shared progress dialog is dismissed so
            // it is not left on screen.
            e.printStackTrace();
            progressDialog.dismiss();
        }

    }

    /**
     * Asks for a free-text comment and then submits the cancellation request with the order id and
     * selected detail ids.
     */
    private void showCancel(final Integer orderId, final ArrayList  mSelectedItems) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // The dialog can only be closed with Submit or Cancel.
        builder.setCancelable(false);
        builder.setIcon(R.drawable.ic_report_problem);
        builder.setTitle("Comment");

        // The comment box is created in code and used as the dialog's whole content view.
        final EditText edittext = new EditText(context);
        builder.setView(edittext);

        builder.setPositiveButton("Submit", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The text is stored in the comment field before submitting. An empty box is sent
                // as an empty string; nothing checks for it.
                comment = edittext.getText().toString();
                callCancelRequestSbmit(orderId, comment , mSelectedItems);
            }
        });

        builder.setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        final AlertDialog dialog = builder.create();

        // Uses the same left-right window animation as the item selection dialog.
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_LR;
        dialog.show();
    }

    /**
     * Filters the visible tickets to those whose query id or ticket text contains the query,
     * ignoring case. For example, "12" keeps query id 4123 and ticket "tk12".
     */
    public void filter(String text) {
        // Both the query and each candidate are lowercased with the default locale, so matching
        // ignores case.
        text = text.toLowerCase(Locale.getDefault());
        // The bound list is emptied first, so every call rebuilds it from searchList rather than
        // narrowing the previous result.
        listdata.clear();
        // An empty query restores every row from the snapshot.
        if (text.length() == 0)
            listdata.addAll(searchList);
        else {
            for (M_QMSLISTResponse detailsOfOrder : searchList) {
                // The query id is converted to a string so numeric ids can be matched as
                // substrings.
                if (detailsOfOrder.getQueryId().toString().toLowerCase(Locale.getDefault()).contains(text) ||
                        detailsOfOrder.getTicket().toString().toLowerCase(Locale.getDefault()).contains(text))
                    listdata.add(detailsOfOrder);
            }
        }
        // A full data-set refresh is used because any number of rows may have been added or
        // removed.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Counts the currently filtered rows, not the full snapshot.
        return listdata.size();
    }
    /**
     * Parses the leading year-month-day part of the input and formats it back with the same
     * pattern. Any time part after the date is dropped, and one-digit months or days come back
     * zero-padded.
     */
    public static String getNewsDetailsDateTime(String date){
        //News/NewsDetails Date Format SetUp Start...
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        Date dateNews = null;
        try {
            // parse(String) reads from the start of the string and ignores trailing text, which is
            // why a full date-time string is accepted here.
            dateNews = df.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        SimpleDateFormat newDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String finalDateTime = newDateFormat.format(dateNews);
        return finalDateTime;
    }
    /**
     * Maps the exact strings "true" and "false" to "YES" and "NO". Any other text, including
     * "True", gives an empty string. A null argument throws NullPointerException, because switch
     * on a null String does.
     */
    public static String getDispach(String date){
        switch (date){
            case "true":
                return "YES";
            case "false":
                return "NO";
            default:
                return "";
        }

    }


    /**
     * Caches the row's views once per inflated item and keeps the row's countdown so a later bind
     * can cancel it.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView textView, tv_status, tv_status1, tv_is_despatch,textView_timer;
        public ImageView imageView;
        public RelativeLayout relativeLayout;
        private TextView btn_order_cancel;
        /**
         * Null until the first open, future-deadline bind. After that it refers to the latest
         * countdown started for this row.
         */
        CountDownTimer timer;

        public ViewHolder(View itemView) {
            super(itemView);
            this.imageView = itemView.findViewById(R.ViewIds.imageView);
            this.textView = itemView.findViewById(R.ViewIds.textView);
            this.tv_status = itemView.findViewById(R.ViewIds.tv_status);
            this.tv_status1 = itemView.findViewById(R.ViewIds.tv_status1);
            this.tv_is_despatch = itemView.findViewById(R.ViewIds.tv_is_despatch);
            this.textView_timer = itemView.findViewById(R.ViewIds.textView_timer);
            this.relativeLayout = itemView.findViewById(R.ViewIds.relativeLayout);
            this.btn_order_cancel = itemView.findViewById(R.ViewIds.btn_order_cancel);
        }
    }
}
