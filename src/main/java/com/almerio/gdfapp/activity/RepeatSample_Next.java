/*
 * Loads one patient's repeat-sample details for a centre, shows them, lets the user drop tests and
 * enter sample barcodes, then posts the repeat-sample submission. onCreate reads the centre and
 * patient ids from the launching intent and calls getList, which fills m_repeatSampleData and
 * m_repeatSampleTests from the response, draws one chip per test and binds the sample types to an
 * A_Repeat_scan adapter. The submit button runs checkBarcode and then submitNBSmethod, and both
 * read the static A_Repeat_scan.SampleIdsListR rather than the adapter instance. Removing a chip
 * removes that test from the same list that later becomes TestIds, so chip edits change what is
 * submitted. On a successful submit a non-cancellable dialog shows the returned id and offers
 * three ways to leave the screen.
 */
package com.almerio.gdfapp.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.aakira.expandablelayout.ExpandableRelativeLayout;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.almerio.gdfapp.R;
import com.almerio.gdfapp.controller.A_Repeat_Spinner_list;
import com.almerio.gdfapp.controller.A_Repeat_scan;
import com.almerio.gdfapp.model.M_RepeatSampleData;
import com.almerio.gdfapp.model.M_RepeatSampleDetailR;
import com.almerio.gdfapp.model.M_RepeatSampleTest;
import com.almerio.gdfapp.model.M_RepeatSubmitResponse;
import com.almerio.gdfapp.retrofit.RestClient;
import com.almerio.gdfapp.sharedpreference.SessionManager;
import com.almerio.gdfapp.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RepeatSample_Next extends AppCompatActivity {

    ExpandableRelativeLayout expandableLayout1;
    private SharedPreferences prefs;
    private SessionManager sessionManager;
    private ProgressDialog progressDialog;

    RestClient restClient;
    RecyclerView recyclerView;
    /**
     * Both start empty so submitNBSmethod and setTag have objects to read before getList's
     * response replaces them.
     */
    M_RepeatSampleData m_repeatSampleData =new M_RepeatSampleData();
    List<M_RepeatSampleTest> m_repeatSampleTests=new ArrayList<>();


    A_Repeat_Spinner_list aRepeatSpinnerList;
    /**
     * Filled from the CentreId and PatientID intent extras, which default to 0 when the extra is
     * absent, and passed to getRepeatSampleDetails.
     */
    int CID,PID;
    String auth;

    TextView p_name,p_age,p_gender,p_address;
    Button btn_submit_Repeat;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repeat_sample__next);
        recyclerView =findViewById(R.id.rv_sampleTypeList);
        btn_submit_Repeat =findViewById(R.id.btn_submit_Repeat);

        p_name =findViewById(R.id.patientName);
        p_age =findViewById(R.id.Age);
        p_gender =findViewById(R.id.Gender);
        p_address =findViewById(R.id.tv_mybooking_Address);
        restClient = new RestClient();


        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait...");
        // Cancelable, so the back key can hide the dialog while a request is still running; the
        // callback still runs and dismisses it again.
        progressDialog.setCancelable(true);
        prefs = getSharedPreferences("GDF", MODE_PRIVATE);

        // Built once and reused as the authorization argument of both service calls.
        auth = "Basic " + Utils.getAuthToken(this);

        Intent pending_intent = getIntent();
            CID= pending_intent.getIntExtra("CentreId",0);
            PID= pending_intent.getIntExtra("PatientID",0);
        // Starts the asynchronous detail fetch; the screen fills in only when its callback
        // arrives.
        getList();

        btn_submit_Repeat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submission only goes ahead when every entry in SampleIdsListR passes the barcode
                // length rule.
                if (checkBarcode()){
                    submitNBSmethod();
                }
            }
        });



    }

    private void submitNBSmethod() {
        progressDialog.show();
        JsonObject result=null;
        try {
            result=new JsonObject();
            // Patient fields come from the loaded details, while email, mobile and user id come
            // from the "GDF" preferences with "" as the default.
            result.addProperty("Name", m_repeatSampleData.getName());
            result.addProperty("Gender", m_repeatSampleData.getGender());
            result.addProperty("PatientID", m_repeatSampleData.getPatientID());
            result.addProperty("Age", m_repeatSampleData.getAge());
            result.addProperty("EmailID", prefs.getString("UserEmail", ""));
            result.addProperty("MobileNo", prefs.getString("UserMobileNumber", ""));
            result.addProperty("Visit", "GDAPP1");
            result.addProperty("UserId", prefs.getString("user", ""));
            result.addProperty("HospitalName", m_repeatSampleData.getHospitalName());
            result.addProperty("DoctorName", m_repeatSampleData.getDoctorName());
            // CentreId is taken from preferences (default 0), not from the CID intent extra used
            // to load the details; pricelistGroupId is read the same way.
            result.addProperty("CentreId", prefs.getInt("center_id", 0));
            result.addProperty("TotalAmount", m_repeatSampleData.getTotalNetAmount());
            result.addProperty("pricelistGroupId", prefs.getInt("pricelist_groupid", 0));


            // Built from m_repeatSampleTests after any chip removals, so dropped tests are left
            // out; ids are sent as strings, e.g. tests 5 and 9 give ["5","9"].
            JsonArray TestIds=new JsonArray();
            int size=m_repeatSampleTests.size();
            for (int i=0; i<size; i++){
                TestIds.add(String.valueOf(m_repeatSampleTests.get(i).getTestId()));
            }

            result.add("TestIds", TestIds);

            JsonArray SampleTypes=   new JsonArray();
            // One SampleTypes entry per item in the static list, in list order, carrying the
            // barcode and availability the user set for that sample type.
            int size23=A_Repeat_scan.SampleIdsListR.size();
            for (int i=0; i<size23; i++) {
                JsonObject SampleTypeObject = new JsonObject();
                // A failure on one item is caught here, so the item's object is still added with
                // whatever properties were set before the failure.
                try {

                    SampleTypeObject.addProperty("PackageId", A_Repeat_scan.SampleIdsListR.get(i).getPackageId());
                    SampleTypeObject.addProperty("TestSampleTypeId", A_Repeat_scan.SampleIdsListR.get(i).getTestSampleTypeId());
                    SampleTypeObject.addProperty("CollectionDate", A_Repeat_scan.SampleIdsListR.get(i).getCollectionDate());
                    SampleTypeObject.addProperty("SampleName", A_Repeat_scan.SampleIdsListR.get(i).getSampleName());
                    SampleTypeObject.addProperty("Barcode", A_Repeat_scan.SampleIdsListR.get(i).getBarcode());
                    Log.e("ARRAYCODE",A_Repeat_scan.SampleIdsListR.get(i).getBarcode());
                    // CollectionPerson and IsNewGeneratedBarcode are fixed values for every sample
                    // in this request.
                    SampleTypeObject.addProperty("CollectionPerson", "NA");
                    SampleTypeObject.addProperty("IsNewGeneratedBarcode", false);
                    SampleTypeObject.addProperty("IsSampleAvailable", A_Repeat_scan.SampleIdsListR.get(i).getIsSampleAvailable());

                } catch (Exception e) {
                    e.printStackTrace();
                }
                SampleTypes.add(SampleTypeObject);
            }
            result.add("SampleTypes", SampleTypes);
            Log.e("result",result.toString());

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The call is asynchronous; Retrofit on Android runs these callbacks on the main thread,
        // so they may update views and show dialogs directly.
        restClient.getService().getGdfRepeatSampleSubmit(auth, result).enqueue(new Callback<M_RepeatSubmitResponse>() {
            @Override
            public void onResponse(Call<M_RepeatSubmitResponse> call, Response<M_RepeatSubmitResponse> response) {

                try {
                    progressDialog.dismiss();
                    Log.e("Test_Res", response.code() + "");

                    if (response.isSuccessful()) {

                        // An HTTP success can still carry an application-level failure, which goes
                        // to the else branch and shows the server's message.
                        boolean result = response.body().getIsSuccess();
                        String message = response.body().getMessage();
                        progressDialog.dismiss();
                        if (result) {

                            try{
                                // The response data is shown as the patient id in the result
                                // dialog.
                                String patientUHID = response.body().getResponseData();
                                // Full-screen and not cancellable, so the user can leave only
                                // through one of the three buttons wired below.
                                AlertDialog.Builder builder = new AlertDialog.Builder(RepeatSample_Next.this, android.R.style.Theme_Material_Light_NoActionBar_Fullscreen);
                                View dialogView = getLayoutInflater().inflate(R.layout.dialog_patient_details, null);
                                builder.setView(dialogView);
                                builder.setCancelable(false);

                                TextView txt_status = dialogView.findViewById(R.id.txt_status);
                                TextView txt_patient_id = dialogView.findViewById(R.id.txt_patient_id);
                                TextView txt_balance = dialogView.findViewById(R.id.txt_balance);
                                Button btn_book_test = dialogView.findViewById(R.id.btn_book_test);
                                Button btn_ok = dialogView.findViewById(R.id.btn_ok);
                                Button btn_home = dialogView.findViewById(R.id.btn_home);
                                txt_patient_id.setText(patientUHID);


                                final AlertDialog dialog = builder.create();
                                dialog.show();

                                btn_ok.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        try {
                                            Intent main4 = new Intent(RepeatSample_Next.this, RepeatSampleActivity.class);
                                            startActivity(main4);
                                            // finishAffinity closes this task's activities so Back
                                            // cannot return to the already-submitted form.
                                            finishAffinity();
                                            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                                            dialog.dismiss();

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });

                                btn_home.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        try {
                                            Intent main4 = new Intent(RepeatSample_Next.this, MainActivity.class);
                                            startActivity(main4);
                                            finishAffinity();
                                            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                                            dialog.dismiss();

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });

                                btn_book_test.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        try {
                                            // Opens DisplayActivity with fixed POSITION, OPEN_TYPE
                                            // and FLAG extras and the localized book-test title as
                                            // NAME.
                                            Intent main3 = new Intent(RepeatSample_Next.this, DisplayActivity.class);
                                            main3.putExtra("POSITION", 2);
                                            main3.putExtra("OPEN_TYPE", 22);
                                            main3.putExtra("FLAG", 12);
                                            main3.putExtra("NAME", getResources().getString(R.string.nav_booktest));
                                            startActivity(main3);
                                            finishAffinity();
                                            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                                            dialog.dismiss();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });

                            }catch (Exception e){
                                e.printStackTrace();
                                progressDialog.dismiss();
                            }


                        } else {
                            Toast.makeText(RepeatSample_Next.this, message, Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                        }

                    }
                    else {
                        // Non-2xx codes map to messages: 404 and 500 have their own text, and any
                        // other code, such as 401, asks the user to log in again.
                        switch (response.code()) {
                            case 404:
                                progressDialog.dismiss();
                                Toast.makeText(RepeatSample_Next.this, "not found", Toast.LENGTH_SHORT).show();
                                break;
                            case 500:
                                progressDialog.dismiss();
                                Toast.makeText(RepeatSample_Next.this, "server broken", Toast.LENGTH_SHORT).show();
                                break;
                            default:
                                progressDialog.dismiss();
                                Toast.makeText(RepeatSample_Next.this, "Please logout and login again!", Toast.LENGTH_SHORT).show();
                                break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<M_RepeatSubmitResponse> call, Throwable t) {
                // Covers transport errors such as no connection; nothing is retried, only a toast
                // is shown.
                Toast.makeText(RepeatSample_Next.this, "network failure :( inform the user and possibly retry)", Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Every barcode must be non-empty and longer than nine characters: "123456789" (9) fails,
     * "1234567890" (10) passes. The loop does not stop at the first bad entry, so one toast is
     * shown per failing barcode, and an empty list returns true.
     */
    private boolean checkBarcode() {
        boolean result=true;
        int size=A_Repeat_scan.SampleIdsListR.size();
        for (int i=0; i<size; i++){
            String barcodeD=A_Repeat_scan.SampleIdsListR.get(i).getBarcode();
         if (TextUtils.isEmpty(barcodeD)||barcodeD.length()<=9){
                Toast.makeText(this, R.string.barcode_error, Toast.LENGTH_SHORT).show();
                result=false;
         }
        }
        return result;
    }

    private void getList() {
        progressDialog.show();

        // Arguments go in the order auth, PID, CID, matching the service method's parameters.
        restClient.getService().getRepeatSampleDetails(auth,PID,CID).enqueue(new Callback<M_RepeatSampleDetailR>() {
            @Override
            public void onResponse(Call<M_RepeatSampleDetailR> call, Response<M_RepeatSampleDetailR> response) {
                if (response.isSuccessful()) {

                    // The dialog is dismissed before the body is read, so a failure while reading
                    // the body does not leave it showing.
                    progressDialog.dismiss();
                    boolean result = response.body().getIsSuccess();
                    String message = response.body().getMessage();

                    try {
                        progressDialog.dismiss();
                        if (result) {

                            // This list object becomes the field and is also handed to setTag, so
                            // chip removals and TestIds operate on the same list.
                            m_repeatSampleTests = response.body().getResponseData().getTests();
                            m_repeatSampleData = response.body().getResponseData();

                            p_name.setText("Patient Name : "  +m_repeatSampleData.getName());
                            p_age.setText("Age : "  +m_repeatSampleData.getAge());
                            p_gender.setText("Gender : "  +m_repeatSampleData.getGender());
                            p_address.setText("Address : "  +m_repeatSampleData.getAddress());

                            setTag(m_repeatSampleTests);

                             // The adapter gets the response's sample types; the barcode check and
                             // submission later read A_Repeat_scan.SampleIdsListR, not this
                             // instance.
                             A_Repeat_scan aRepeatScan = new A_Repeat_scan(RepeatSample_Next.this, response.body().getResponseData().getSampleTypes(), RepeatSample_Next.this);
                            recyclerView.setLayoutManager(new LinearLayoutManager(RepeatSample_Next.this));
                            recyclerView.setAdapter(aRepeatScan);
                            aRepeatScan.notifyDataSetChanged();
                                                    }


                        else {
                            Toast.makeText(RepeatSample_Next.this, message, Toast.LENGTH_LONG).show();
                        }

                    } catch (Exception e) {

                        e.printStackTrace();
                        progressDialog.dismiss();
                    }

                }
                else {

                    progressDialog.dismiss();
                    // Same status-to-message mapping as the submit callback, with the dialog
                    // dismissed once before the switch.
                    switch (response.code()){
                        case 404:
                            Toast.makeText(RepeatSample_Next.this, "not found", Toast.LENGTH_SHORT).show();
                            break;
                        case 500:
                            Toast.makeText(RepeatSample_Next.this, "server broken", Toast.LENGTH_SHORT).show();
                            break;
                        default:
                            Toast.makeText(RepeatSample_Next.this, "Please logout and login again!", Toast.LENGTH_SHORT).show();
                            break;
                    }
                }

            }

            @Override
            public void onFailure(Call<M_RepeatSampleDetailR> call, Throwable t) {
                Toast.makeText(RepeatSample_Next.this, "network failure :( inform the user and possibly retry)", Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
            }
        });
    }
    /**
     * Adds one chip per test to the tag_group ChipGroup. The parameter has the field's name, and
     * getList passes the field's list, so removals made here also change the field.
     */
    private void setTag(List<M_RepeatSampleTest> m_repeatSampleTests) {

        ChipGroup chipGroup = findViewById(R.id.tag_group);


        for (int i=0; i<m_repeatSampleTests.size(); i++) {

            Chip mChip = (Chip) this.getLayoutInflater().inflate(R.layout.chip, null, false);

            String tagText =m_repeatSampleTests.get(i).getTestName();
            Log.e("TestName",m_repeatSampleTests.get(i).getTestName());
            mChip.setText(tagText);

            // Ten density-independent pixels converted to pixels for the current screen, e.g. 20
            // px at a density of 2.0.
            int paddingDp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    10, getResources().getDisplayMetrics());
            mChip.setPadding(paddingDp, 0, paddingDp, 0);

            // remove by object: indices shift once an earlier chip has been removed
            final M_RepeatSampleTest chipTest = m_repeatSampleTests.get(i);
            // Any change of checked state, on or off, removes the chip and its test, so a single
            // tap drops that test from the submission.
            mChip.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    chipGroup.removeView(mChip);
                    m_repeatSampleTests.remove(chipTest);
                }
            });
            chipGroup.addView(mChip);
        }

    }
    /**
     * Public with a single View parameter, the signature a layout's android:onClick attribute
     * needs.
     */
    public void expandableButton1(View view) {
        expandableLayout1.toggle();
    }
}
