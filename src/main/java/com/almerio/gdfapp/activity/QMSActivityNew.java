/*
 * Lets the user raise a query under a category and sub-category, both picked from spinners filled
 * from the server. The category list is requested once at creation. Each category selection stores
 * its id, resets the sub-category id to 0 and requests that category's sub-categories. Each
 * sub-category selection stores its id. The submit button posts whatever ids are held at that
 * moment, together with the trimmed query text and the employee id.
 */
package com.almerio.gdfapp.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonObject;
import com.almerio.gdfapp.R;
import com.almerio.gdfapp.constants.CommonMethod;
import com.almerio.gdfapp.model.M_GetQmsCategoryM;
import com.almerio.gdfapp.model.M_GetQmsCategoryRe;
import com.almerio.gdfapp.model.M_GetQmsSubCategoryM;
import com.almerio.gdfapp.model.M_GetQmsSubCategoryRe;
import com.almerio.gdfapp.model.M_QMSMain;
import com.almerio.gdfapp.retrofit.RestClient;
import com.almerio.gdfapp.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QMSActivityNew extends AppCompatActivity {

    private EditText edt_newQuery;
    private Spinner sp_Get_Country, sp_Get_State;
    private Button btn_newQMS_Submit;
    private RestClient restClient;

    /**
     * The last category and sub-category lists received; each successful response replaces the
     * list rather than adding to it.
     */
    private List<M_GetQmsCategoryRe> ListCountry = new ArrayList<>();
    private List<M_GetQmsSubCategoryRe> ListState = new ArrayList<>();

    private String auth;
    private int CenterId;
    /**
     * Parallel arrays: index i of a name array is the text the spinner shows at position i, and
     * index i of the matching id array is the id stored for that position. Both are rebuilt
     * together from one response, so their lengths match.
     */
    private String[] country, state;
    private Integer[] countryID, stateID;
    /**
     * Ids read by SubmitNewQMS when it builds the request body.
     */
    private int countryCode, stateCode, cityCode;
    private ProgressDialog progressDialog, prg;
    CommonMethod commonMethod;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_q_m_s_new);

        restClient = new RestClient();
        commonMethod = new CommonMethod();
        // Every request in this screen receives this string as its auth argument. It is built once
        // from the stored token.
        auth = "Basic " + Utils.getAuthToken(this);
        CenterId = Utils.getCenterId(this);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading ...");
        // Because it is not cancelable, the dialog closes only through the dismiss calls in the
        // response and failure callbacks.
        progressDialog.setCancelable(false);

        sp_Get_Country = (Spinner) findViewById(R.id.sp_Get_Category);
        sp_Get_State = (Spinner) findViewById(R.id.sp_Get_Sub);
        btn_newQMS_Submit = (Button) findViewById(R.id.btn_newQMS_Submit);
        edt_newQuery = (EditText) findViewById(R.id.edt_newQuery);

        getCountry();

        sp_Get_Country.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                //Get the selected CountryID from array Inetger
                int SelCountryID = countryID[i];

                Log.e("TestID", "" + SelCountryID);
                // getState starts before countryCode is updated, but its callback runs later on
                // the main thread. By then the field holds this id, which is what the
                // stale-response check in getState compares against.
                getState(SelCountryID);
                countryCode = SelCountryID;
                // A submit made before a sub-category from the new list is selected sends
                // sub-category 0.
                stateCode = 0;
                // Stays up until the sub-category request's callback dismisses it.
                progressDialog.show();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        sp_Get_State.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // Same position-to-id mapping, using the stateID array built by the latest
                // accepted getState response.
                int SelCityID = stateID[i];
                Log.e("TestID", "" + SelCityID);
                stateCode = SelCityID;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        btn_newQMS_Submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The text is trimmed before this check, so text of only spaces is rejected.
                if (!TextUtils.isEmpty(edt_newQuery.getText().toString().trim())) {

                    SubmitNewQMS();
                    Utils.preventTwoClick(v);

                } else {
                    Toast.makeText(QMSActivityNew.this, "Enter Query...!", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    private void SubmitNewQMS() {
        JsonObject jsonObject = new JsonObject();

        // The body carries the ids held in the fields. For example, after picking category 7 and
        // before the new sub-category list reports a selection, this sends Category 7 with
        // SubCategory 0.
        jsonObject.addProperty("Category", countryCode);
        jsonObject.addProperty("SubCategory", stateCode);
        jsonObject.addProperty("Query", edt_newQuery.getText().toString().trim());
        jsonObject.addProperty("CreatedBy", Utils.getEmpID(this));

        Call<M_QMSMain> call = restClient.getService().GetQMSRaiseQuery(auth, jsonObject);
        call.enqueue(new Callback<M_QMSMain>() {
            @Override
            public void onResponse(Call<M_QMSMain> call, Response<M_QMSMain> response) {

                // A 2xx reply can still carry isSuccess false. In that case the server message is
                // shown as a toast, and the typed query stays in the box for another try.
                if (response.isSuccessful()) {

                    boolean Success = response.body().getIsSuccess();
                    String message = response.body().getMessage();

                    try {
                        progressDialog.dismiss();
                        if (Success) {
                            // Clearing the text means a second press is refused by the empty check
                            // until a new query is typed.
                            edt_newQuery.setText("");
                            commonMethod.showDialogSuccess1(QMSActivityNew.this, message);
                        } else {

                            Toast.makeText(QMSActivityNew.this, message, Toast.LENGTH_LONG).show();

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        progressDialog.dismiss();
                    }
                } else {
                    // Besides 404 and 500, any other non-2xx status, such as 401, gets the logout
                    // prompt.
                    switch (response.code()) {
                        case 404:
                            Toast.makeText(QMSActivityNew.this, "not found", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                            break;
                        case 500:
                            Toast.makeText(QMSActivityNew.this, "server broken", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                            break;
                        default:

                            Toast.makeText(QMSActivityNew.this, "Please logout and login again!", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                            break;
                    }
                }
            }

            @Override
            public void onFailure(Call<M_QMSMain> call, Throwable t) {
                // A network failure only closes the dialog; no message is shown.
                progressDialog.dismiss();
            }
        });

    }

    /**
     * Requests the category list for the stored centre id and fills the category spinner from it.
     */
    private void getCountry() {
        Call<M_GetQmsCategoryM> call = restClient.getService().GetQmsCategory(auth, CenterId);
        call.enqueue(new Callback<M_GetQmsCategoryM>() {
            @Override
            public void onResponse(Call<M_GetQmsCategoryM> call, Response<M_GetQmsCategoryM> response) {


                if (response.isSuccessful()) {

                    boolean Success = response.body().getIsSuccess();
                    String message = response.body().getMessage();
                    // The dialog is closed before the success flag is checked, so it closes on
                    // both outcomes.
                    progressDialog.dismiss();

                    if (Success) {
                        ListCountry = response.body().getResponseData();

                        int ListSize = ListCountry.size();
                        Log.e("CheckSize", "" + ListSize);

                        //Create string array of country Name for display as in UI Component as Combo Box
                        country = new String[ListSize];
                        //Create Interger array of countryID.....
                        countryID = new Integer[ListSize];

                        // Example: a response of [{name "A", id 3}, {name "B", id 9}] gives
                        // country {"A","B"} and countryID {3,9}. Selecting position 1 then stores
                        // 9 as countryCode.
                        for (int i = 0; i < ListSize; i++) {
                            country[i] = ListCountry.get(i).getCategoryName();
                            countryID[i] = ListCountry.get(i).getCategoryId();
                        }

                        ArrayAdapter<String> adapter = new ArrayAdapter<>(QMSActivityNew.this,
                                android.R.layout.simple_spinner_item, country);
                        adapter.setDropDownViewResource(
                                android.R.layout.simple_spinner_dropdown_item);
                        // Setting the adapter makes the spinner report its initial selection. That
                        // calls the listener above for position 0, so the first category's
                        // sub-categories load without user action.
                        sp_Get_Country.setAdapter(adapter);
                    } else {
                        Toast.makeText(QMSActivityNew.this, message, Toast.LENGTH_SHORT).show();
                    }

                } else {
                    switch (response.code()) {
                        case 404:

                            progressDialog.dismiss();
                            Toast.makeText(QMSActivityNew.this, "not found", Toast.LENGTH_SHORT).show();
                            break;
                        case 500:

                            progressDialog.dismiss();
                            Toast.makeText(QMSActivityNew.this, "server broken", Toast.LENGTH_SHORT).show();
                            break;
                        default:

                            progressDialog.dismiss();
                            Toast.makeText(QMSActivityNew.this, "Please logout and login again!", Toast.LENGTH_SHORT).show();
                            break;
                    }
                }

            }

            @Override
            public void onFailure(Call<M_GetQmsCategoryM> call, Throwable t) {
                progressDialog.dismiss();
            }
        });
    }

    /**
     * The countryCode parameter shadows the field of the same name. The callback below relies on
     * that difference to spot stale responses.
     */
    private void getState(int countryCode) {

        Call<M_GetQmsSubCategoryM> call = restClient.getService().GetQmsSubCategory(auth, countryCode);

        call.enqueue(new Callback<M_GetQmsSubCategoryM>() {

            @Override
            public void onResponse(Call<M_GetQmsSubCategoryM> call, Response<M_GetQmsSubCategoryM> response) {
                // Drops responses for a category that is no longer selected. Example: the user
                // picks 3, then 9. If the reply for 3 arrives after the field became 9, it is
                // ignored, and the dialog stays up until the reply for 9 dismisses it.
                if (countryCode != QMSActivityNew.this.countryCode) {
                    return;
                }

                if (response.isSuccessful()) {

                    boolean Success = response.body().getIsSuccess();
                    String message = response.body().getMessage();
                    progressDialog.dismiss();
                    if (Success) {
                        ListState = response.body().getResponseData();

                        int ListSize = ListState.size();
                        Log.e("CheckSize", "" + ListSize);

                        //Create string array of State Name for display as in UI Component as Combo Box
                        state = new String[ListSize];
                        //Create Integer Array of stateID
                        stateID = new Integer[ListSize];

                        for (int i = 0; i < ListSize; i++) {
                            state[i] = ListState.get(i).getSubCategoryName();
                            stateID[i] = ListState.get(i).getSubCategoryId();
                        }
                        ArrayAdapter<String> adapter = new ArrayAdapter<>(QMSActivityNew.this,
                                android.R.layout.simple_spinner_item, state);
                        adapter.setDropDownViewResource(
                                android.R.layout.simple_spinner_dropdown_item);
                        // A fresh adapter resets the sub-category spinner. Its initial selection
                        // then sets stateCode to the first sub-category's id.
                        sp_Get_State.setAdapter(adapter);

                    } else {
                        Toast.makeText(QMSActivityNew.this, message, Toast.LENGTH_SHORT).show();
                    }

                } else {
                    switch (response.code()) {
                        case 404:

                            progressDialog.dismiss();
                            Toast.makeText(QMSActivityNew.this, "not found", Toast.LENGTH_SHORT).show();
                            break;
                        case 500:

                            progressDialog.dismiss();
                            Toast.makeText(QMSActivityNew.this, "server broken", Toast.LENGTH_SHORT).show();
                            break;
                        default:
                            progressDialog.dismiss();
                            Toast.makeText(QMSActivityNew.this, "Please logout and login again!", Toast.LENGTH_SHORT).show();
                            break;
                    }
                }

            }

            @Override
            public void onFailure(Call<M_GetQmsSubCategoryM> call, Throwable t) {
                // Unlike onResponse, a failure is not checked against the current category; it
                // just closes the dialog.
                progressDialog.dismiss();
            }
        });
    }

}
