/*
 * Drives one step of a Covid test booking. It takes the patient's details from the launching
 * intent, shows five Yes/No questions with a text box for each, loads the test for the user's
 * price list group and then that test's sample types into a list for barcode entry. The two loads
 * are chained: getCovidID fills the test fields from the first returned item and only then calls
 * getSampleType. On submit, checkBarcode and covid_Submit both read the adapter's static
 * A_NewbornNext_scan.SampleIdsList, and the finished payload goes as a JSON string to
 * CovidFileActivity instead of to the server. onActivityResult handles picked images, picked
 * documents and barcode scanner results.
 */
package com.almerio.gdfapp.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.aakira.expandablelayout.ExpandableRelativeLayout;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.almerio.gdfapp.R;
import com.almerio.gdfapp.connection.ConnectivityReceiver;
import com.almerio.gdfapp.constants.CommonMethod;
import com.almerio.gdfapp.contributer.SampleListArray;
import com.almerio.gdfapp.contributer.SampleTypeHome;
import com.almerio.gdfapp.controller.A_NewbornNext_scan;
import com.almerio.gdfapp.model.M_CovidID;
import com.almerio.gdfapp.model.M_CovidID_Response;
import com.almerio.gdfapp.model.M_SampleBarcode;
import com.almerio.gdfapp.model.M_SampleId;
import com.almerio.gdfapp.retrofit.RestClient;
import com.almerio.gdfapp.utils.Utils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CovidActivity extends AppCompatActivity {

    /**
     * Request codes: SELECT_IMAGE and SELECT_DOCS choose the branch in onActivityResult, and any
     * other code goes to the barcode scanner parser there. PERMISSIONS_REQUEST tags the storage
     * permission request made in uploadFile.
     */
    public static final int PERMISSIONS_REQUEST = 150;
    public static final int SELECT_IMAGE = 151;
    public static final int SELECT_DOCS = 152;
    /**
     * Patient details copied from the launching intent by setbundle. They go into the submit
     * payload as they are, and most of them must be non-empty for CheckValues to pass.
     */
    private String name, gender, reason;
    int year, month, days;
    private String email, mobile, hospital_name, doctor_name,barcodeCost;
    private String aadhar, address, pcode, srf_id;
    String pre;
    /**
     * countryCode, stateCode and cityCode come from int extras, which fall back to 0 when absent.
     * TestSampleTypeID and TestPackageGroupId are filled from the first item of the getCovidID
     * response.
     */
    int countryCode, stateCode, cityCode,priceGroupId,TestSampleTypeID,TestPackageGroupId;
    String testId, totalAmount, packageId,mobilebelong,barcode;

    /**
     * Each edt_pmiN belongs to rg_pmiN and its Yes and No buttons. The box is shown while Yes is
     * checked, and choosing No hides and clears it.
     */
    EditText edt_pmi1, edt_pmi2, edt_pmi3, edt_pmi4, edt_pmi5, edt_collected, edt_mrp;
    RadioGroup rg_pmi1, rg_pmi2, rg_pmi3, rg_pmi4, rg_pmi5;
    RadioButton rb_pmiY1, rb_pmiY2, rb_pmiY3, rb_pmiY4, rb_pmiY5;
    RadioButton rb_pmiN1, rb_pmiN2, rb_pmiN3, rb_pmiN4, rb_pmiN5;
    ExpandableRelativeLayout expandableLayout1, expandableLayout2;
    Button btn_Covid_Submit, btn_find;
    TextView file_name;

    boolean isConnect;
    CommonMethod commonMethod;

    ProgressDialog progressDialog;
    RecyclerView recycle_view;
    private String travelPNR, travelDate;
    String File_Path;
    private ArrayList<M_SampleBarcode> sampleArrays;
    /**
     * Filled by getSampleType and handed to the A_NewbornNext_scan adapter. Barcode checks and the
     * payload read the adapter's static SampleIdsList, not this field.
     */
    List<M_SampleId> SampleIdsList;

    private A_NewbornNext_scan adapter;
    private ArrayList<SampleListArray> sampleListArrays;
    private int priceListGroupId;
    private SharedPreferences prefs;
    private String userId;
    /**
     * TEST_ID, TestName, Type, SampleDetails, MRP and NetAmount describe the first test returned
     * by getCovidID. TEST_ID drives the sample type request and the TestIds array, and MRP fills
     * both amount fields of the payload.
     */
    int TEST_ID;
    String TestName,Type,SampleDetails;
    double MRP,NetAmount;

    RestClient restClient;

    JsonArray testIdJsArray = new JsonArray();
    JsonArray packageIdJsArray = new JsonArray();
    /**
     * Set in onCreate to "Basic " followed by the stored token, and passed as the first argument
     * of each Retrofit call.
     */
    private String auth = "";
    int flag = 0, centerId = 0;
    /**
     * s1 to s5 track the Yes buttons of the five questions and are sent as the matching Is...
     * flags. p is true only when the PRES extra equals "Yes".
     */
    Boolean s1=false,s2 =false,s3 =false,s4=false,s5=false,p=false;
    /**
     * Starting answers for the five questions; a value of "Yes" would start a question at Yes.
     * They are a single space and are not changed in this class, so getGD starts every question at
     * No.
     */
    String dr_s1=" ";
    String dr_s2=" ";
    String dr_s3=" ";
    String dr_s4=" ";
    String dr_s5=" ";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_covid);

        // Must run first, because later steps read the fields it sets. A missing PRES extra makes
        // it throw, which stops onCreate.
        setbundle();

        sampleArrays = new ArrayList<>();
        sampleListArrays=new ArrayList<>();
SampleIdsList=new ArrayList<>();
        restClient = new RestClient();
        commonMethod = new CommonMethod();

        rg_pmi1 = findViewById(R.id.rg_pmi1);
        rb_pmiY1 = findViewById(R.id.rb_pmiY1);
        rb_pmiN1 = findViewById(R.id.rb_pmiN1);
        edt_pmi1=findViewById(R.id.edt_pmi1);

        rg_pmi2 = findViewById(R.id.rg_pmi2);
        rb_pmiY2 = findViewById(R.id.rb_pmiY2);
        rb_pmiN2 = findViewById(R.id.rb_pmiN2);
        edt_pmi2=findViewById(R.id.edt_pmi2);
        
        rg_pmi3 = findViewById(R.id.rg_pmi3);
        rb_pmiY3 = findViewById(R.id.rb_pmiY3);
        rb_pmiN3 = findViewById(R.id.rb_pmiN3);
        edt_pmi3=findViewById(R.id.edt_pmi3);

        rg_pmi4 = findViewById(R.id.rg_pmi4);
        rb_pmiY4 = findViewById(R.id.rb_pmiY4);
        rb_pmiN4 = findViewById(R.id.rb_pmiN4);
        edt_pmi4=findViewById(R.id.edt_pmi4);

        rg_pmi5 = findViewById(R.id.rg_pmi5);
        rb_pmiY5 = findViewById(R.id.rb_pmiY5);
        rb_pmiN5 = findViewById(R.id.rb_pmiN5);
        edt_pmi5=findViewById(R.id.edt_pmi5);

        // The token and center id must be read before getCovidID and getSampleType, which send
        // both values.
        auth = "Basic " + Utils.getAuthToken(CovidActivity.this);
        centerId = Utils.getCenterId(CovidActivity.this);

        // Needs all twenty pmi views found above, since it sets their starting state and attaches
        // their listeners.
        getGD();

        prefs = getSharedPreferences("GDF", MODE_PRIVATE);
        // priceListGroupId must be read before getCovidID, which sends it. A missing preference
        // gives 0, and a missing user gives "", which fails CheckValues later.
        priceListGroupId = prefs.getInt("pricelist_groupid", 0);
        userId = prefs.getString("user", "");

        // Starts the getCovidID then getSampleType chain. The callbacks of both use progressDialog
        // and getSampleType uses recycle_view, and both fields are assigned further down, so they
        // rely on the response arriving after onCreate has set them.
        getCovidID();

        // Stored once; the submit listener asks ConnectivityReceiver again on each click instead
        // of using this value.
        isConnect = ConnectivityReceiver.isConnected();

        btn_Covid_Submit=findViewById(R.id.btn_Covid_Submit);

        btn_Covid_Submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks run in order: network, then a barcode for every sample, then text for
                // every question answered Yes. The first to fail shows its own message and stops.
                // Only after the user presses Ok does CheckValues run, and covid_Submit is called
                // only if it passes.
                if (ConnectivityReceiver.isConnected()) {
                    if (checkBarcode()) {
                       if (IsValidAns()) {
                           AlertDialog.Builder builder = new AlertDialog.Builder(CovidActivity.this);
                           builder.setTitle("Patient Details Submit"

                           );
                           builder.setMessage("You are about to submit the Patient Details,\n" +
                                   "no further changes are allowed.\n" +
                                   "Do you want to proceed?");

                           builder.setPositiveButton("Ok",
                                   new DialogInterface.OnClickListener() {
                                       @Override
                                       public void onClick(DialogInterface dialog, int which) {
                                           if (CheckValues()) {
                                               covid_Submit();
                                           } else {
                                               Toast.makeText(CovidActivity.this, "Please Enter Patient Details Properly", Toast.LENGTH_SHORT).show();
                                           }
                                       }
                                   });
                           builder.setNegativeButton("Cancel",
                                   new DialogInterface.OnClickListener() {
                                       @Override
                                       public void onClick(DialogInterface dialog, int which) {
                                           dialog.cancel();
                                       }
                                   });
                           // Back presses and taps outside do not close the dialog, so the user
                           // must choose Ok or Cancel.
                           builder.setCancelable(false);

                           AlertDialog alert11 = builder.create();
                           alert11.show();
                       }
                    } else {
                        Toast.makeText(CovidActivity.this, "Please enter valid barcode", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(CovidActivity.this, R.string.no_connection, Toast.LENGTH_SHORT).show();
                }
            }
        });

        recycle_view = findViewById(R.id.rv_sampleTypeListCovid);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        recycle_view.setLayoutManager(llm);
        recycle_view.setItemAnimator(new DefaultItemAnimator());

        // getCovidID and getSampleType show and dismiss whichever dialog the field holds when they
        // run. covid_Submit later replaces it with a new instance that can be cancelled.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading ...");
        progressDialog.setCancelable(false);

    }

    /**
     * True when the listed values are all non-empty. A number joined with "" is never empty, so
     * the result depends only on the String fields: name, gender, mobile, mobilebelong, aadhar,
     * address, pcode and userId. For example, an absent ADDRESS extra leaves address null, and the
     * result is false.
     */
    private boolean CheckValues() {
        return !TextUtils.isEmpty(name) && !TextUtils.isEmpty(gender) && !TextUtils.isEmpty(year + "") && !TextUtils.isEmpty(month + "") && !TextUtils.isEmpty(days + "") && !TextUtils.isEmpty(mobile) && !TextUtils.isEmpty(centerId + "") && !TextUtils.isEmpty(NetAmount + "") && !TextUtils.isEmpty(priceListGroupId + "") && !TextUtils.isEmpty(mobilebelong) && !TextUtils.isEmpty(aadhar) && !TextUtils.isEmpty(address) && !TextUtils.isEmpty(pcode) && !TextUtils.isEmpty(countryCode + "") && !TextUtils.isEmpty(stateCode + "") && !TextUtils.isEmpty(cityCode + "") && !TextUtils.isEmpty(priceListGroupId + "") &&!TextUtils.isEmpty(userId);
    }

    /**
     * Returns true only when every question answered Yes has non-empty text. Only the first
     * failing question gets an error and focus. Text of only spaces counts as empty, as the
     * payload trims it to "".
     */
    private boolean IsValidAns() {
        boolean a = false;

        if (s1 && edt_pmi1.getText().toString().trim().matches("") && edt_pmi1.getText().toString().trim().isEmpty())
        {
            edt_pmi1.setError("Enter Exposure History two weeks before onset of symptomps");
            edt_pmi1.requestFocus();
            Toast.makeText(this, "Enter Exposure History two weeks before onset of symptomps", Toast.LENGTH_SHORT).show();
        } else
            if (s2 && edt_pmi2.getText().toString().trim().matches("") && edt_pmi2.getText().toString().trim().isEmpty())
        {
            edt_pmi2.requestFocus();
            edt_pmi2.setError("Enter Clynical Symptomps And Signs");
            Toast.makeText(this, "Enter Clynical Symptomps And Signs", Toast.LENGTH_SHORT).show();

        } else if (s3 && edt_pmi3.getText().toString().trim().matches("") && edt_pmi3.getText().toString().trim().isEmpty())
        {
            edt_pmi3.setError("Enter Underlying any medical condition");
            edt_pmi3.requestFocus();
            Toast.makeText(this, "Enter Underlying any medical condition", Toast.LENGTH_SHORT).show();

        } else if (s4 && edt_pmi4.getText().toString().trim().matches("") && edt_pmi4.getText().toString().trim().isEmpty())
        {
            edt_pmi4.requestFocus();
            edt_pmi4.setError("Enter Hospitalisation, treatment and investigation (if patient was hospitalised)");
            Toast.makeText(this, "Enter Hospitalisation, treatment and investigation (if patient was hospitalised)", Toast.LENGTH_SHORT).show();
        } else if (s5 && edt_pmi5.getText().toString().trim().matches("")&& edt_pmi5.getText().toString().trim().isEmpty())
        {
            edt_pmi5.requestFocus();
            edt_pmi5.setError("Enter Details of health authority For sending report");
            Toast.makeText(this, "Enter Details of health authority For sending report", Toast.LENGTH_SHORT).show();
        }
        else {
            a = true;
        }

        return a;
    }
    /**
     * Reads the adapter's static SampleIdsList, not this activity's SampleIdsList field. The loop
     * stops at the first entry without a barcode, so every entry needs one. An empty list returns
     * false.
     */
    private boolean checkBarcode() {
        boolean barcode = false;
        for (int i = 0; i <A_NewbornNext_scan.SampleIdsList.size() ; i++) {
            barcode = A_NewbornNext_scan.SampleIdsList.get(i).getBarcode() != null && !A_NewbornNext_scan.SampleIdsList.get(i).getBarcode().isEmpty();
            if (!barcode) break;
        }
        return barcode;
    }

    /**
     * Sets up the five questions in the same way. The starting state is applied before the
     * listener is attached, so the setChecked calls here do not trigger it, and the flag,
     * visibility and text are set directly instead. Later, choosing No hides and clears the box,
     * so IsValidAns never sees leftover text and the payload sends "" for that answer.
     */
    private void getGD() {
        if (dr_s1.equals("Yes")) {
            s1=true;
            rb_pmiY1.setChecked(true);
        } else {
            rb_pmiN1.setChecked(true);
            s1=false;
            edt_pmi1.setVisibility(View.GONE);
            edt_pmi1.setText("");
        }
        rg_pmi1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_pmiY1:
                        s1=true;
                        edt_pmi1.setVisibility(View.VISIBLE);
                        break;

                    case R.id.rb_pmiN1:
                        s1=false;
                        edt_pmi1.setVisibility(View.GONE);
                        edt_pmi1.setText("");
                        break;
                }
            }
        });

        if (dr_s2.equals("Yes")) {
            s2=true;
            rb_pmiY2.setChecked(true);
        } else {
            rb_pmiN2.setChecked(true);
            s2=false;
            edt_pmi2.setVisibility(View.GONE);
            edt_pmi2.setText("");
        }
        rg_pmi2.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_pmiY2:
                        s2=true;
                        edt_pmi2.setVisibility(View.VISIBLE);
                        break;

                    case R.id.rb_pmiN2:
                        s2=false;
                        edt_pmi2.setVisibility(View.GONE);
                        edt_pmi2.setText("");
                        break;
                }
            }
        });

        if (dr_s3.equals("Yes")) {
            s3=true;
            rb_pmiY3.setChecked(true);
        } else {
            rb_pmiN3.setChecked(true);
            s3=false;
            edt_pmi3.setVisibility(View.GONE);
            edt_pmi3.setText("");
        }
        rg_pmi3.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_pmiY3:
                        s3=true;
                        edt_pmi3.setVisibility(View.VISIBLE);
                        break;

                    case R.id.rb_pmiN3:
                        s3=false;
                        edt_pmi3.setVisibility(View.GONE);
                        edt_pmi3.setText("");
                        break;
                }
            }
        });

        if (dr_s4.equals("Yes")) {
            s4=true;
            rb_pmiY4.setChecked(true);
        } else {
            rb_pmiN4.setChecked(true);
            s4=false;
            edt_pmi4.setVisibility(View.GONE);
            edt_pmi4.setText("");
        }
        rg_pmi4.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_pmiY4:
                        s4=true;
                        edt_pmi4.setVisibility(View.VISIBLE);
                        break;

                    case R.id.rb_pmiN4:
                        s4=false;
                        edt_pmi4.setVisibility(View.GONE);
                        edt_pmi4.setText("");
                        break;
                }
            }
        });

        if (dr_s5.equals("Yes")) {
            s5=true;
            rb_pmiY5.setChecked(true);
        } else {
            rb_pmiN5.setChecked(true);
            s5=false;
            edt_pmi5.setVisibility(View.GONE);
            edt_pmi5.setText("");
        }
        rg_pmi5.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_pmiY5:
                        s5=true;
                        edt_pmi5.setVisibility(View.VISIBLE);
                        break;

                    case R.id.rb_pmiN5:
                        s5=false;
                        edt_pmi5.setVisibility(View.GONE);
                        edt_pmi5.setText("");
                        break;
                }
            }
        });
    }

    /**
     * Asks the server for the test of this price list group and uses only the first item. When the
     * call succeeds and data is present, it fills the test fields and then calls getSampleType.
     * When isSuccess is false, it only shows the server's message, and no samples are loaded.
     */
    private void getCovidID() {

        restClient.getService().getCovidID(auth,priceListGroupId).enqueue(new Callback<M_CovidID>() {
            @Override
            public void onResponse(Call<M_CovidID> call, Response<M_CovidID> response) {

                if (response.isSuccessful()) {
                    boolean isSuccess = response.body().getIsSuccess();
                    String message = response.body().getMessage();

                    progressDialog.dismiss();

                    if (isSuccess) {
                        try {
                            ArrayList<M_CovidID_Response> responseData = new ArrayList<>();
                            // get(0) on an empty or missing list throws. The catch below then
                            // shows the server message and closes the activity with finish().
                            TEST_ID = response.body().getResponseData().get(0).getTestId();
                            TestSampleTypeID =response.body().getResponseData().get(0).getTestId();
                            SampleDetails=response.body().getResponseData().get(0).getSampleDetails();
                            TestName=response.body().getResponseData().get(0).getTestName();
                            Type=response.body().getResponseData().get(0).getType();
                            MRP=response.body().getResponseData().get(0).getMRP();
                            NetAmount=response.body().getResponseData().get(0).getNetAmount();
                            TestPackageGroupId=response.body().getResponseData().get(0).getTestPackageGroupId();
                            getSampleType();
                        } catch (Exception e) {
                            Toast.makeText(CovidActivity.this, message, Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    } else {
                        Toast.makeText(CovidActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                } else {

                    // For non-2xx codes, 404 and 500 get their own text, and every other code asks
                    // the user to log out and log in again.
                    int statusCode = response.code();
                    switch (statusCode) {
                        case 404:
                            progressDialog.dismiss();
                            Toast.makeText(CovidActivity.this, "not found", Toast.LENGTH_SHORT).show();
                            break;

                        case 500:
                            progressDialog.dismiss();
                            Toast.makeText(CovidActivity.this, "server broken", Toast.LENGTH_SHORT).show();
                            break;

                        default:
                            progressDialog.dismiss();
                            Toast.makeText(CovidActivity.this, "Please logout and login again!", Toast.LENGTH_SHORT).show();
                            break;
                    }
                }

            }

            @Override
            public void onFailure(Call<M_CovidID> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(CovidActivity.this, "network failure :( inform the user and possibly retry)", Toast.LENGTH_SHORT).show();
            }
        });

    }

    public void expandableButtonCovid(View view) {
        expandableLayout1.toggle();
    }

    public void expandableButtonCovid2(View view) {
        expandableLayout2.toggle();
    }

    /**
     * Builds the booking as one Gson object from the intent fields, the first test, the five
     * answers and one entry per sample. It then passes it as a JSON string to CovidFileActivity
     * along with a UniqueId; no request is sent from this method. Any exception in the outer try
     * is printed, and in that case nothing is opened.
     */
    private void covid_Submit() {

        // A new dialog replaces the one created in onCreate. It can be cancelled, and it is
        // dismissed again before this method returns.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading ...");
        progressDialog.setCancelable(true);
        progressDialog.show();
        // Started afresh on each submit, so coming back and submitting again sends the id once.
        testIdJsArray = new JsonArray();
        testIdJsArray.add(String.valueOf(TEST_ID));
        try {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("SRF_ID", srf_id);
            jsonObject.addProperty("Name", name);
            jsonObject.addProperty("Gender", gender);
            jsonObject.addProperty("AgeYear", year);
            jsonObject.addProperty("AgeMonth", month);
            jsonObject.addProperty("AgeDay", days);
            jsonObject.addProperty("EmailID", email);
            jsonObject.addProperty("MobileNo", mobile);
            // Visit is a fixed tag. CentreId is sent as a string, while the other ids go as JSON
            // numbers.
            jsonObject.addProperty("Visit", "GDAPP1");
            jsonObject.addProperty("HospitalName", hospital_name);
            jsonObject.addProperty("DoctorName", doctor_name);
            jsonObject.addProperty("CentreId", String.valueOf(centerId));
            // Both amount fields take MRP from the first test, so with an MRP of 500.0 both
            // TotalAmount and AmountCollected are 500.0.
            jsonObject.addProperty("TotalAmount",MRP);
            jsonObject.addProperty("AmountCollected", MRP);
            jsonObject.addProperty("pricelistGroupId", priceListGroupId);
            // Each Is... flag is the question's current Yes state. Its description is the trimmed
            // box text, which is "" after No because the radio listener clears the box.
            jsonObject.addProperty("IsExposureHistory",s1);
            jsonObject.addProperty("ExposureHistoryDescription", edt_pmi1.getText().toString().trim());
            jsonObject.addProperty("IsClynicalSymptomps",s2);
            jsonObject.addProperty("ClynicalSymptompsDescription", edt_pmi2.getText().toString().trim());
            jsonObject.addProperty("IsUnderlyingMedicalCondition",s3);
            jsonObject.addProperty("UnderlyingMedicalHistoryDesccription", edt_pmi3.getText().toString().trim());
            jsonObject.addProperty("IsHospitalisationHistory",s4);
            jsonObject.addProperty("HospitalisationHistoryDescription", edt_pmi4.getText().toString().trim());
            jsonObject.addProperty("IsDetailsOfHealthAuthority",s5);
            jsonObject.addProperty("DetailsOfHealthAuthorityDescription", edt_pmi5.getText().toString().trim());
            jsonObject.addProperty("MobileNumberBelongsTo", mobilebelong);
            jsonObject.addProperty("IsPrescriptionPresent", p);
            jsonObject.addProperty("CovidTestRequestCategory", reason);
            jsonObject.addProperty("DateOfTravel", travelDate);
            jsonObject.addProperty("FlightNamePNR", travelPNR);
            jsonObject.addProperty("AdhaarCardNumber", aadhar);
            jsonObject.addProperty("Address", address);
            jsonObject.addProperty("Pincode", pcode);
            jsonObject.addProperty("CountryID", countryCode);
            jsonObject.addProperty("StateID", stateCode);
            jsonObject.addProperty("CityID", cityCode);
            jsonObject.add("TestIds", testIdJsArray);
            jsonObject.add("PackageIds", packageIdJsArray);

            // Adds one object per entry of the adapter's static list, in list order. If the inner
            // try fails, the error is printed and the object is still added, holding only the
            // properties set before the failure. CollectionPerson and IsNewGeneratedBarcode are
            // fixed values.
            JsonArray samplejsArray = new JsonArray();
            for (int i = 0; i < A_NewbornNext_scan.SampleIdsList.size(); i++) {
                JsonObject sampleObj = new JsonObject();
          try {
              sampleObj.addProperty("PackageId", A_NewbornNext_scan.SampleIdsList.get(i).getPackageId());
              sampleObj.addProperty("TestSampleTypeId", A_NewbornNext_scan.SampleIdsList.get(i).getTestSampleTypeId());
              sampleObj.addProperty("CollectionDate",A_NewbornNext_scan.SampleIdsList.get(i).getCollectionDate());
              sampleObj.addProperty("SampleName", A_NewbornNext_scan.SampleIdsList.get(i).getTestSampleTypeName());
              Log.e("TestDate",A_NewbornNext_scan.SampleIdsList.get(i).getCollectionDate());
              sampleObj.addProperty("Barcode", A_NewbornNext_scan.SampleIdsList.get(i).getBarcode());
              sampleObj.addProperty("CollectionPerson", "NA");
              sampleObj.addProperty("IsNewGeneratedBarcode", false);
              sampleObj.addProperty("IsSampleAvailable", A_NewbornNext_scan.SampleIdsList.get(i).getSampleAvailable());
          }catch (Exception e){
              e.printStackTrace();
          }
                samplejsArray.add(sampleObj);
            }
            jsonObject.add("SampleTypes", samplejsArray);
            // priceGroupId carries the same value as pricelistGroupId under a second key.
            jsonObject.addProperty("priceGroupId", priceListGroupId);
            jsonObject.addProperty("UserId", userId);
            Log.e("result", "Payload built with " + samplejsArray.size() + " sample(s)");
            progressDialog.dismiss();

            Intent intent = new Intent(CovidActivity.this,CovidFileActivity.class);
            // Details carries the whole payload as text, and CovidFileActivity reads it back as a
            // string extra.
            intent.putExtra("Details",jsonObject.toString());
            // Names this booking's file parts, as patientId_time does for a resubmission.
            intent.putExtra("UniqueId", mobile + "_" + new SimpleDateFormat("dd-MM-yyyy-HH-mm-ss", Locale.US).format(new Date()));
            startActivity(intent);
            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Copies the extras into fields. String extras are null when absent, and int extras fall back
     * to 0. PRES is required: if it is missing, pre is null and equals throws. The comparison is
     * case-sensitive, so "Yes" sets p to true, while "yes" or "No" leave it false.
     */
    private void setbundle() {
        srf_id = getIntent().getStringExtra("srf_id");
        name = getIntent().getStringExtra("NAME");
        gender = getIntent().getStringExtra("GENDER");
        year = getIntent().getIntExtra("AGE_YEAR",0);
        month = getIntent().getIntExtra("AGE_MONTH",0);
        days = getIntent().getIntExtra("AGE_DAY",0);
        email = getIntent().getStringExtra("EMAIL");
        mobile = getIntent().getStringExtra("MOBILE");
        hospital_name = getIntent().getStringExtra("HOSPITAL_NAME");
        doctor_name = getIntent().getStringExtra("DOCTOR_NAME");
        mobilebelong=getIntent().getStringExtra("MOBILE_BELONGS");
        pcode=getIntent().getStringExtra("PINCODE");
        address = getIntent().getStringExtra("ADDRESS");
        pre = getIntent().getStringExtra("PRES");
        aadhar = getIntent().getStringExtra("Addhar");
        countryCode = getIntent().getIntExtra("Country", 0);
        stateCode = getIntent().getIntExtra("State", 0);
        cityCode = getIntent().getIntExtra("City", 0);
        travelDate = getIntent().getStringExtra("TravelDate");
        travelPNR=getIntent().getStringExtra("TravelPNR");
        if (pre.equals("Yes")) {
            p=true;
        } else {
            p=false;
        }
        reason = getIntent().getStringExtra("Reason");
    }

    private void findMethod() {
    }

    /**
     * Loads the sample types of TEST_ID for this center and turns each one into an M_SampleId for
     * the list adapter. A response with isSuccess false only closes the dialog; no message is
     * shown and no list is drawn.
     */
    private void getSampleType() {
        progressDialog.show();
        // These two lists are reset before the call, but SampleIdsList is not. A second call would
        // therefore append to the entries it already holds.
        sampleArrays = new ArrayList<>();
        sampleListArrays=new ArrayList<>();
        restClient.getService().getSampleType(auth, centerId, packageId, String.valueOf(TEST_ID)).enqueue(new Callback<SampleTypeHome>() {
            @Override
            public void onResponse(Call<SampleTypeHome> call, Response<SampleTypeHome> response) {
                if (response.isSuccessful()) {

                    boolean isSuccess = response.body().isSuccess();
                    String message = response.body().getMessage();

                    progressDialog.dismiss();

                    if (isSuccess) {
                        try {
                            sampleArrays.clear();
                            // The response list replaces sampleListArrays. A null list throws at
                            // size() and is caught, and in that case no adapter is set.
                            sampleListArrays = response.body().getSampleListArray();
                            for (int i = 0; i < sampleListArrays.size(); i++) {

                                String sampleName = sampleListArrays.get(i).getSampleName();
                                int packageId = sampleListArrays.get(i).getPackageId();
                                String testSampleTypeId = sampleListArrays.get(i).getTestSampleTypeId();
                                String sampleBarcode = sampleListArrays.get(i).getSampleBarcode();
                                sampleListArrays.get(i).getSampleBarcodeDigit();

                                M_SampleId m_sampleBarcode = new M_SampleId();
                                m_sampleBarcode.setTestSampleTypeName(sampleName);
                                m_sampleBarcode.setPackageId(packageId);
                                // The id arrives as a string and is parsed here. A non-numeric
                                // value throws NumberFormatException, which is caught below after
                                // the earlier entries were already added but before the adapter is
                                // set.
                                m_sampleBarcode.setTestSampleTypeId(Integer.valueOf(testSampleTypeId));
                                m_sampleBarcode.setBarcode(sampleBarcode);

                                SampleIdsList.add(m_sampleBarcode);


                            }

                            // The adapter is created only after the loop has filled the whole
                            // list.
                            adapter=new A_NewbornNext_scan(CovidActivity.this,SampleIdsList,CovidActivity.this);
                            recycle_view.setAdapter(adapter);
                            adapter.notifyDataSetChanged();

                        } catch (Exception e) {
                            e.printStackTrace();
                            progressDialog.dismiss();

                        }
                    }
                } else {

                    int statusCode = response.code();
                    switch (statusCode) {
                        case 404:
                            progressDialog.dismiss();
                            Toast.makeText(CovidActivity.this, "not found", Toast.LENGTH_SHORT).show();
                            break;

                        case 500:
                            progressDialog.dismiss();
                            Toast.makeText(CovidActivity.this, "server broken", Toast.LENGTH_SHORT).show();
                            break;

                        default:
                            progressDialog.dismiss();
                            Toast.makeText(CovidActivity.this, "Please logout and login again!", Toast.LENGTH_SHORT).show();
                            break;
                    }
                }

            }

            @Override
            public void onFailure(Call<SampleTypeHome> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(CovidActivity.this, R.string.no_connection, Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * If camera permission is missing, asks for camera and storage together, then checks storage
     * on its own. requestPermissions does not wait for the user's answer, so permissionCheck
     * reflects the state before any answer. As a result, the option sheet opens only when storage
     * was already granted at the time of this call.
     */
    private void uploadFile() {
        try {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
            }

            int permissionCheck = 0;
            try {
                permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                try {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSIONS_REQUEST);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                openOptionDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a bottom sheet with two rows. The documents row passes 1 and the images row passes 2
     * to uploadDocumentsAndImage, and each tap then closes the sheet.
     */
    private void openOptionDialog() {
        try {
            View view = getLayoutInflater().inflate(R.layout.bottom_sheet_dialog, null);

            BottomSheetDialog dialog = new BottomSheetDialog(this);
            dialog.setContentView(view);

            LinearLayout ll_pick_docs = view.findViewById(R.id.ll_pick_docs);
            LinearLayout ll_pick_image = view.findViewById(R.id.ll_pick_image);

            ll_pick_docs.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    uploadDocumentsAndImage(1);
                    Toast.makeText(CovidActivity.this, "Hi, Documents", Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                }
            });

            ll_pick_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    uploadDocumentsAndImage(2);
                    Toast.makeText(CovidActivity.this, "Hi, Images", Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                }
            });

            dialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void uploadDocumentsAndImage(int type) {
        try {
            if (type == 1) {
                Intent getContentIntent = new Intent(Intent.ACTION_GET_CONTENT);
                getContentIntent.setType("application/*");
                startActivityForResult(getContentIntent, SELECT_DOCS);
            } else {
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), SELECT_IMAGE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == SELECT_IMAGE) {
            if (resultCode == RESULT_OK) {
                try {
                    // For images, the path comes from the MediaStore DATA column, and the shown
                    // name is the text after the last slash, so /sdcard/DCIM/a.jpg gives a.jpg. A
                    // null cursor or a missing row throws and is caught, and File_Path keeps its
                    // old value.
                    Uri selectedImage = data.getData();

                    if (selectedImage != null) {
                        String[] filePathColumn = {MediaStore.Images.Media.DATA};
                        Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                        cursor.moveToFirst();
                        String filePath = cursor.getString(cursor.getColumnIndex(filePathColumn[0]));
                        String fileName = filePath.substring(filePath.lastIndexOf("/") + 1);
                        file_name.setText(fileName);
                        File_Path = filePath;
                        cursor.close();

                        Log.e("FilePath", filePath);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == SELECT_DOCS) {
            try {
                if (resultCode == RESULT_OK) {
                    Uri selectedPDF = data.getData();
                    String uriString = selectedPDF.toString();
                    File myFile = new File(uriString);
                    String path = data.getData().getPath();
                    String fileName = null;

                    if (uriString.startsWith("content://")) {
                        Cursor cursor = null;
                        try {
                            cursor = this.getContentResolver().query(selectedPDF, null, null, null, null);
                            if (cursor != null && cursor.moveToFirst()) {
                                fileName = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                            }
                        } finally {
                            cursor.close();
                        }
                    } else if (uriString.startsWith("file://")) {
                        fileName = myFile.getName();
                    }

                    // File_Path is the document's own file, or its copy in the cache under its
                    // display name. A URI that is not a document's throws here, and the catch
                    // skips the whole branch.
                    String fileName3 = Utils.documentPath(this, selectedPDF, fileName);
                    file_name.setText(fileName);
                    File_Path = fileName3;

                    Log.e("FilePath", fileName3 + "\n" + uriString);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
                if (result != null) {
                    // Null contents means the scanner returned without a code, which is shown as
                    // Cancelled. A scanned value is only shown in a toast and is not stored.
                    if (result.getContents() == null) {
                        Toast.makeText(CovidActivity.this, "Cancelled", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(CovidActivity.this, "Scanned: " + result.getContents(), Toast.LENGTH_LONG).show();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
