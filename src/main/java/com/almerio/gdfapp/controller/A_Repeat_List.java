/*
 * Binds each repeat-sample record to a card row that shows its patient, barcode, test, centre,
 * entry date and repeat reason, and gives the row two actions. Accept opens RepeatSample_Next with
 * the record's patient and centre IDs. Delete opens a confirmation dialog that collects a closing
 * reason and posts a terminate request through RestClient. A single ProgressDialog built in the
 * constructor is shared by every row: it is shown on confirm and dismissed when the reply or
 * failure arrives. A successful termination finishes the hosting activity instead of removing the
 * row from the list.
 */
package com.almerio.gdfapp.controller;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.almerio.gdfapp.R;
import com.almerio.gdfapp.R.ViewIds;
import com.almerio.gdfapp.activity.RepeatSampleActivity;
import com.almerio.gdfapp.activity.RepeatSample_Next;
import com.almerio.gdfapp.model.M_RepeatSample;
import com.almerio.gdfapp.model.M_RepeatSubmitResponse;
import com.almerio.gdfapp.retrofit.RestClient;
import com.almerio.gdfapp.utils.Utils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class A_Repeat_List extends RecyclerView.Adapter<A_Repeat_List.A_Repeat_ListVH> {
     Context context;
     Activity activity;
     RestClient restClient;
     private List<M_RepeatSample> m_repeatSampleList;
     private ProgressDialog progressDialog;
     private List<M_RepeatSample> searchList;

     /**
      * The one RepeatSampleActivity argument serves two roles: it is the Context for views,
      * dialogs and toasts, and it is the Activity finished after a successful termination. The
      * list must be non-null, because it is logged here and sized in getItemCount.
      */
     public A_Repeat_List(RepeatSampleActivity context, List<M_RepeatSample> m_repeatSampleList) {
        this.context = context;
        this.activity = context;
        this.m_repeatSampleList = m_repeatSampleList;
        Log.e("CheckSLIST", m_repeatSampleList.toString());
        this.restClient = new RestClient();
        // The progress dialog is created once and shared by all rows, so only one terminate
        // request is expected to show it at a time.
        progressDialog = new ProgressDialog(this.context);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(true);
    }

    @Override
    public A_Repeat_List.A_Repeat_ListVH onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.repeatsample_listitem, parent, false);
        return new A_Repeat_ListVH(view);
    }

    @Override
    public void onBindViewHolder(A_Repeat_List.A_Repeat_ListVH vh, int position) {
        // Appending an empty string turns the ID into text. If the getter returns an int, passing
        // it straight to setText would make Android read it as a string resource ID.
        vh.txt_patientid.setText(m_repeatSampleList.get(position).getPatientID() + "");
        vh.txt_barcode.setText(m_repeatSampleList.get(position).getBarcode());
        vh.txt_textname.setText(m_repeatSampleList.get(position).getTestName());
        vh.txt_patientname.setText(m_repeatSampleList.get(position).getName());
        vh.txt_recorddate.setText(m_repeatSampleList.get(position).getRecordEntryDate());
        vh.txt_centrename.setText(m_repeatSampleList.get(position).getCentreName());
        vh.txt_repeatreason.setText(m_repeatSampleList.get(position).getRepeatReason());

        // These values are captured at bind time for the dialog labels. value1 is the patient
        // record ID, although the dialog shows it under the "Patient Id" label.
        final String value1 = m_repeatSampleList.get(position).getPatientRecordID() + "";
        final String value2 = m_repeatSampleList.get(position).getTestName();
        Log.e("value", m_repeatSampleList.get(position).getPatientID() + "");

        vh.btn_accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The listener reads the list at the position captured when the row was bound, not
                // at the row's current adapter position.
                Intent intent = new Intent(context, RepeatSample_Next.class);
                intent.putExtra("PatientID", m_repeatSampleList.get(position).getPatientID());
                intent.putExtra("CentreId", m_repeatSampleList.get(position).getCentreId());
                context.startActivity(intent);

            }
        });

        vh.btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on each tap. It holds two centred labels followed by the
                // reason input.
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("Terminate Repeat Sample");
                final TextView mTextView_title = new TextView(context);
                mTextView_title.setTextColor(Color.BLUE);
                mTextView_title.setGravity(Gravity.CENTER);
                final TextView mTextView = new TextView(context);
                mTextView.setTextColor(Color.BLACK);
                mTextView.setGravity(Gravity.CENTER);
                final EditText input = new EditText(context);

                input.setTextColor(Color.BLACK);
                input.setTextSize(15);
                input.setGravity(Gravity.CENTER);
                input.setHint("Reason");

                LinearLayout lay = new LinearLayout(context);
                lay.setOrientation(LinearLayout.VERTICAL);
                lay.addView(mTextView_title);
                lay.addView(mTextView);
                lay.addView(input);
                builder.setView(lay);
                mTextView_title.setText("Patient Id : " + value1);
                mTextView.setText("Test Name : " + value2);

                String value = input.getText().toString().trim();
                builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        // The progress dialog is shown before the reason is checked, so the
                        // empty-reason branch must dismiss it again.
                        progressDialog.show();
                        Log.e("Resone", m_repeatSampleList.get(position).getPatientRecordID().toString());
                        // read the reason as entered when the dialog is confirmed
                        String value = input.getText().toString().trim();

                        // Because the input was trimmed, a reason of only spaces such as "   "
                        // counts as empty and no request is sent. The AlertDialog has already
                        // closed at this point, so the user must tap delete again to retry.
                        if (value.isEmpty() && value.equalsIgnoreCase("")) {
                            progressDialog.dismiss();
                            Toast.makeText(context, "Please enter reason", Toast.LENGTH_SHORT).show();

                        } else {
                            try {
                                // The request body carries the record to close, the employee ID
                                // stored by Utils as the user, and the trimmed reason.
                                JsonObject gsonObject = new JsonObject();

                                gsonObject.addProperty("patientRecordId", m_repeatSampleList.get(position).getPatientRecordID());
                                gsonObject.addProperty("userId", Utils.getEmpID(context));
                                gsonObject.addProperty("closingReason", value);
                                // The call is asynchronous. Retrofit on Android delivers both
                                // callbacks on the main thread, which is why they can show toasts
                                // and touch the dialog directly.
                                restClient.getService().getTerminateRepeatSample(gsonObject).enqueue(new Callback<M_RepeatSubmitResponse>() {
                                    @Override
                                    public void onResponse(Call<M_RepeatSubmitResponse> call, Response<M_RepeatSubmitResponse> response) {
                                        try {
                                            progressDialog.dismiss();
                                            Log.e("Test_Res", response.code() + "");
                                            // isSuccessful only means an HTTP 2xx status. Whether
                                            // the server actually terminated the record is decided
                                            // by the body's isSuccess flag, and its message is
                                            // toasted in both cases.
                                            if (response.isSuccessful()) {

                                                boolean status = response.body().getIsSuccess();
                                                String message = response.body().getMessage();

                                                progressDialog.dismiss();

                                                if (status) {
                                                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                                                    progressDialog.dismiss();
                                                    // Finishing the host activity closes the whole list
                                                    // screen. The terminated row is not removed from the
                                                    // adapter.
                                                    activity.finish();

                                                } else {
                                                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                                                    progressDialog.dismiss();
                                                }

                                            } else {
                                                // Only 500 and 404 get their own messages. Any other
                                                // non-2xx code, for example 401, falls to the
                                                // default and asks the user to log in again.
                                                int statusCode = response.code();
                                                switch (statusCode) {
                                                    case 500:
                                                        progressDialog.dismiss();
                                                        Toast.makeText(context, "server broken", Toast.LENGTH_SHORT).show();
                                                        break;
                                                    case 404:
                                                        progressDialog.dismiss();
                                                        Toast.makeText(context, "not found", Toast.LENGTH_SHORT).show();
                                                        break;
                                                    default:
                                                        progressDialog.dismiss();
                                                        Toast.makeText(context, "Please logout and login again!", Toast.LENGTH_SHORT).show();
                                                }

                                            }
                                        } catch (Exception e) {
                                            // If reading the body throws, for example when a 2xx
                                            // reply has no body, the progress dialog is still
                                            // dismissed.
                                            e.printStackTrace();
                                            progressDialog.dismiss();
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<M_RepeatSubmitResponse> call, Throwable t) {
                                        // onFailure runs when no HTTP reply was obtained, such as
                                        // a network error or a body that could not be converted.
                                        Toast.makeText(context, "network failure :( inform the user and possibly retry)", Toast.LENGTH_SHORT).show();
                                        progressDialog.dismiss();
                                    }
                                });


                            } catch (Exception e) {

                            }


                        }
                    }
                });

                // Choosing NO only closes the dialog, and nothing is sent.
                builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                builder.show();


            }
        });


    }

    @Override
    public int getItemCount() {

        // The adapter holds the caller's list by reference, so the count follows whatever that
        // list contains.
        return m_repeatSampleList.size();
    }

    /**
     * Each row's views are looked up once, when the row is inflated, and then reused on every
     * rebind.
     */
    public class A_Repeat_ListVH extends RecyclerView.ViewHolder {
        TextView txt_patientid, txt_barcode, txt_textname, txt_patientname, txt_recorddate, txt_centrename, txt_repeatreason;
        Button btn_accept, btn_delete;
        CardView Cd_carrview;


        public A_Repeat_ListVH(View itemView) {
            super(itemView);

            txt_patientid = (TextView) itemView.findViewById(ViewIds.tv_Patient_Id);
            txt_barcode = (TextView) itemView.findViewById(ViewIds.tv_Barcode);
            txt_patientname = (TextView) itemView.findViewById(ViewIds.tv_Patient_Name);
            txt_textname = (TextView) itemView.findViewById(ViewIds.tv_Test_Name);
            txt_recorddate = (TextView) itemView.findViewById(ViewIds.tv_Record_Date);
            txt_centrename = (TextView) itemView.findViewById(ViewIds.tv_Centre_Name);
            txt_repeatreason = (TextView) itemView.findViewById(ViewIds.tv_Repeat_Reason);
            btn_accept = itemView.findViewById(ViewIds.btn_Accept);
            btn_delete = itemView.findViewById(ViewIds.btn_Delete);

            Cd_carrview = (CardView) itemView.findViewById(ViewIds.mycard);


        }
    }
}
