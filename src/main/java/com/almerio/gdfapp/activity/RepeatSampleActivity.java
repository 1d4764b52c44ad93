/*
 * Shows repeat samples for the user's centre in a RecyclerView, optionally narrowed by a patient
 * ID and a barcode typed into two fields. Each resume reloads with patient ID 0 and a null
 * barcode, and the search button reloads with the typed values; both go through showListMethod.
 * The adapter is bound once to repeatSampleList_Set, so results are shown by clearing and
 * refilling that same list instance. Only the newest request's response is applied to it.
 */
package com.almerio.gdfapp.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.almerio.gdfapp.R;
import com.almerio.gdfapp.constants.CommonMethod;
import com.almerio.gdfapp.contributer.GetRepeatSampleResponse;
import com.almerio.gdfapp.controller.A_Repeat_List;
import com.almerio.gdfapp.model.M_RepeatSample;
import com.almerio.gdfapp.retrofit.RestClient;
import com.almerio.gdfapp.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RepeatSampleActivity extends AppCompatActivity {
    RecyclerView recyclerView_repeat;
    RestClient restClient;
    A_Repeat_List repeat_list;
    EditText edt_patient_id, edt_barcode;
    Button btn_sreach;
    ImageView img_scan_barcode;
    /**
     * repeatSampleList receives the raw response data. repeatSampleList_Set is the list the
     * adapter displays, so it must never be reassigned, only cleared and added to.
     */
    List<M_RepeatSample> repeatSampleList = new ArrayList<>();
    List<M_RepeatSample> repeatSampleList_Set = new ArrayList<>();
    TextView txt_patient_id;
    TextView txt_barcode;
    private String auth;
    private int centreId;
    private ProgressDialog progressDialog;
    private String patientId;
    private String barcode;
    /**
     * The most recently started request; onResponse compares against it to ignore superseded ones.
     */
    private Call<GetRepeatSampleResponse> currentCall;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repeat_sample);
        btn_sreach=(Button)findViewById(R.id.btn_sreach);
        edt_patient_id=(EditText)findViewById(R.id.edt_search);
        edt_barcode=(EditText)findViewById(R.id.edt_barcode);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(true);
        // Shown at creation and closed when the first load responds. That load starts in onResume,
        // which follows onCreate.
        progressDialog.show();
        recyclerView_repeat=(RecyclerView)findViewById(R.id.recyler_details);
        restClient=new RestClient();
        centreId= Utils.getCenterId(this);
        auth = "Basic " + Utils.getAuthToken(this);
        Log.e("check_centre",""+centreId);


        btn_sreach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {

                // Both values are taken untrimmed. An empty patient field later becomes 0, while
                // the barcode is sent exactly as typed, including an empty string.
                patientId=edt_patient_id.getText().toString();
                barcode=edt_barcode.getText().toString();
                Log.e("check",barcode);
                showListMethod(patientId,barcode);

            }
        });

        // The adapter keeps a reference to repeatSampleList_Set; later changes become visible
        // through notifyDataSetChanged.
        repeat_list = new A_Repeat_List(RepeatSampleActivity.this, repeatSampleList_Set);
        Log.e("demoFinal","" +repeatSampleList_Set);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(RepeatSampleActivity.this);
        recyclerView_repeat.setLayoutManager(mLayoutManager);
        recyclerView_repeat.setAdapter(repeat_list);
        repeat_list.notifyDataSetChanged();


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every return to the screen, which drops any search filter the user had
        // applied.
        showListMethod(null,null);


    }


    private void showListMethod(String patientId, String barcode) {
        // The old rows are removed before validation, so an invalid patient ID leaves the list
        // empty.
        repeatSampleList_Set.clear();
        repeat_list.notifyDataSetChanged();

        // Empty or null is sent as patient ID 0. Any other text has to be a decimal integer;
        // anything else is refused with a toast.
        if(patientId==null || patientId.equals("")){
            patientId="0";
        }
        int patientIdValue;
        try {
            // Example: "12" is sent as 12, empty text as 0, and "12a" fails here and shows the
            // toast without any request.
            patientIdValue = Integer.parseInt(patientId);
        } catch (NumberFormatException e) {
            Toast.makeText(RepeatSampleActivity.this, "Invalid patient ID", Toast.LENGTH_SHORT).show();
            return;
        }
        Call<GetRepeatSampleResponse> call=restClient.getService().getRepeatSample(auth,centreId,patientIdValue,barcode);
        // Recorded before enqueue so that a later search replaces it before this request's
        // callback can run.
        currentCall = call;
        call.enqueue(new Callback<GetRepeatSampleResponse>() {
            @Override
            public void onResponse(Call<GetRepeatSampleResponse> call, Response<GetRepeatSampleResponse> response)
            {
                Log.e("check",response.toString());
                // A response from a request that has since been superseded by a newer search is
                // ignored, and the dialog is left for the newer one to close.
                if (call != currentCall) {
                    return;
                }

                progressDialog.dismiss();
                if (response.isSuccessful()){

                    try {
                        // A missing body makes this throw; the catch below logs it and closes the
                        // dialog. A non-2xx status or isSuccess false changes nothing beyond
                        // closing the dialog.
                        boolean Success = response.body().getIsSuccess();
                        String msg = response.body().getMessage();
                        if (Success == true){
                            repeatSampleList=response.body().getResponseData();
                            if (repeatSampleList !=null) {
                                int ListSize = repeatSampleList.size();
                                Log.e("checkTEST",""+repeatSampleList.toString());
                                for(int i=0;i<ListSize;i++)
                                {

                                    int PatientID = response.body().getResponseData().get(i).getPatientID();
                                    Log.e("demo",""+response.body().getResponseData().get(i).getPatientID());

                                    // A barcode that CommonMethod.isNullOrEmpty reports as empty
                                    // is shown as "NA", so Barcode is never null when it is logged
                                    // below.
                                    String Barcode = null;
                                    if (CommonMethod.isNullOrEmpty(response.body().getResponseData().get(i).getBarcode())) {
                                        Barcode = "NA";
                                    } else {
                                        Barcode = response.body().getResponseData().get(i).getBarcode();
                                    }

                                    String PatientName = response.body().getResponseData().get(i).getName();
                                    String TestName=response.body().getResponseData().get(i).getTestName();
                                    String RepeatDate=response.body().getResponseData().get(i).getRecordEntryDate();
                                    String CentreName=response.body().getResponseData().get(i).getCentreName();
                                    String RepeatReaso=response.body().getResponseData().get(i).getRepeatReason();
                                    int CentreID=response.body().getResponseData().get(i).getCentreId();
                                    int PatientRecordID=response.body().getResponseData().get(i).getPatientRecordID();
                                    Log.e("ttt",""+PatientID+Barcode.toString()+PatientName+TestName+RepeatDate+CentreName+RepeatReaso);
                                    // Each row is copied into a new object before being added to
                                    // the displayed list, which keeps repeatSampleList_Set
                                    // separate from the response list.
                                    M_RepeatSample repeatSample=new M_RepeatSample();
                                    repeatSample.setPatientID(PatientID);
                                    repeatSample.setBarcode(Barcode);
                                    repeatSample.setName(PatientName);
                                    repeatSample.setCentreId(CentreID);
                                    repeatSample.setTestName(TestName);
                                    repeatSample.setRecordEntryDate(RepeatDate);
                                    repeatSample.setCentreName(CentreName);
                                    repeatSample.setRepeatReason(RepeatReaso);
                                    repeatSample.setPatientRecordID(PatientRecordID);
                                    repeatSampleList_Set.add(repeatSample);
                                    // The adapter is notified after every added row, not once
                                    // after the loop.
                                    repeat_list.notifyDataSetChanged();
                                }
                                // An empty result list keeps the screen open and shows the server
                                // message.
                                if (repeatSampleList.size()==0)
                                {

                                    Toast.makeText(RepeatSampleActivity.this, msg, Toast.LENGTH_SHORT).show();

                                }

                            }else {
                                // If the server returns no list at all, its message is shown and
                                // the screen closes.
                                Toast.makeText(RepeatSampleActivity.this, msg, Toast.LENGTH_SHORT).show();
                                finish();
                            }
                        }
                    }catch (Exception e){
                        progressDialog.dismiss();
                        Log.e("ErrorE",""+e);
                    }

                }


            }

            @Override
            public void onFailure(Call<GetRepeatSampleResponse> call, Throwable t) {
                // A failure closes the dialog even for a superseded request, since only onResponse
                // checks currentCall.
                progressDialog.dismiss();
            }
        });




    }
}
