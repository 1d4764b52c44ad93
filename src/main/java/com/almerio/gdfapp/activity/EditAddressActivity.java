/*
 * Shows an address form that either saves a new address, when the flaradd extra is 1, or edits one
 * whose values arrive as intent extras. Typing a six-character pincode starts a server lookup that
 * fills the city, state and country labels and replaces the three region ids held in fields.
 * Submitting first folds the default checkbox into IsDefault, then posts a JSON object built from
 * those fields and the form text, and opens AddressActivity on success. One progress dialog is
 * shown for each request and dismissed on every response branch and on failure.
 */
package com.almerio.gdfapp.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonObject;
import com.almerio.gdfapp.R;
import com.almerio.gdfapp.model.M_GetCityFromPincode;
import com.almerio.gdfapp.model.SimpleResponse;
import com.almerio.gdfapp.retrofit.RestClient;
import com.almerio.gdfapp.utils.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EditAddressActivity extends AppCompatActivity {
    EditText pine_code_add;
    /**
     * city, state and country are bound to the same views as city_address, state_address and
     * country_address, so preloaded names and lookup results write to one set of labels.
     */
    TextView city_address, state_address, country_address,city,state,country,headingAdd;
    EditText title_address, edit_address;
    LinearLayout  pin_linear_lay;
    Button edit_btn_submit;
    String edit_address_title;
    int edit_address_pincode;
String edit_addressPass;
    int centerId;
    private ProgressDialog progressDialog;
    private RestClient restClient;
    private String auth;
    int Id;
    /**
     * Kept as the text "true" or "false" because it is sent as a string property; in add mode it
     * stays null unless the checkbox is ticked.
     */
    String IsDefault;
    String CityName,CountryName,StateName;
    /**
     * Sent with the address. They start at 0 in add mode, are read from the intent in edit mode,
     * and are overwritten by each successful pincode lookup.
     */
    int CityId,StateId,CountryId;
    /**
     * 1 means a new address; any other value, including the default 0, means edit mode and reads
     * the edit extras.
     */
    int flaradd;
    CheckBox defoultCheck;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_address);
        // Header value sent with both requests: the token from Utils prefixed with the Basic
        // scheme.
        auth = "Basic " + Utils.getAuthToken(this);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loging....");
        progressDialog.setCancelable(false);
        restClient = new RestClient();
        // Views must be bound before the branch below writes to them.
        initializationID();
        centerId = Utils.getCenterId(this);

        // In add mode Id keeps its default 0, which submitEditAdd sends as the address id.
        flaradd = getIntent().getIntExtra("flaradd", 0);
        if (flaradd==1){
            headingAdd.setText("Save your address");
        }else {

            edit_addressPass = getIntent().getExtras().getString("edit_address_pass");
            edit_address_title = getIntent().getExtras().getString("edit_address_title");
            // A missing pincode extra defaults to 0, which the field then shows as "0".
            edit_address_pincode = getIntent().getIntExtra("edit_address_pincode", 0);
            Id = getIntent().getIntExtra("id", 0);
            IsDefault = String.valueOf(getIntent().getBooleanExtra("IsDefault", false));
            CityName = getIntent().getExtras().getString("CityName");
            CountryName = getIntent().getExtras().getString("CountryName");
            StateName = getIntent().getExtras().getString("StateName");
            CityId = getIntent().getIntExtra("CityId", 0);
            StateId = getIntent().getIntExtra("StateId", 0);
            CountryId = getIntent().getIntExtra("CountryId", 0);

            // These setText calls run before the pincode watcher is attached below, so filling in
            // the saved pincode does not start a lookup.
            edit_address.setText(edit_addressPass);
            title_address.setText(edit_address_title);
            city.setText(CityName);
            state.setText(StateName);
            country.setText(CountryName);
            pine_code_add.setText(String.valueOf(edit_address_pincode));

        }

//Get Pincode City State

        pine_code_add.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.e("ids",""+count+""+s.length());

                // Fires each time the text becomes exactly six characters long, for example on
                // typing the sixth digit or on deleting back from seven to six. Longer or shorter
                // text sends nothing.
                if (s.length() == 6) {
                    getFromPincode();

                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        edit_btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // Check must run before submitEditAdd, because the request reads IsDefault
                    // when it is built.
                    Check();
                    submitEditAdd();

                }

        });
        }
    /**
     * Only ever sets IsDefault to "true"; an unticked box leaves the value passed in, or null in
     * add mode.
     */
    public void Check(){
        if (defoultCheck.isChecked()){
            IsDefault = "true";
            Toast.makeText(this, " defoult check !!! are selected", Toast.LENGTH_LONG).show();
        }
    }

    private void initializationID() {
        pine_code_add = findViewById(R.id.pine_code_add);
        city_address = findViewById(R.id.city_address);
        state_address = findViewById(R.id.state_address);
        country_address = findViewById(R.id.country_address);
        title_address = findViewById(R.id.title_address);
        edit_address = findViewById(R.id.edit_address);
        pin_linear_lay = findViewById(R.id.pin_linear_lay);
        edit_btn_submit = findViewById(R.id.edit_btn_submit);
        city = findViewById(R.id.city_address);
        state = findViewById(R.id.state_address);
        country = findViewById(R.id.country_address);
        headingAdd =findViewById(R.id.headingAdd);
        defoultCheck =findViewById(R.id.checkBox);
    }

    /**
     * Sends the pincode as an int parsed from the field text. On a success that carries data, it
     * shows the region layout, fills the labels and stores the three ids for the next submit.
     */
    private void getFromPincode() {
        progressDialog.show();
        Call<M_GetCityFromPincode> call = restClient.getService().getDetailsFromPincode(auth,Integer.parseInt(pine_code_add.getText().toString()));
        call.enqueue(new Callback<M_GetCityFromPincode>() {
            @Override
            public void onResponse(Call<M_GetCityFromPincode> call, Response<M_GetCityFromPincode> response) {
                if (response.isSuccessful()) {
                    boolean isSuccess = response.body().getIsSuccess();
                    String message = response.body().getMessage();
                    // Dismissed before branching, so both the success path and the server-message
                    // path close the dialog.
                    progressDialog.dismiss();
                    if (isSuccess) {
                        // A successful reply with no data means the pincode is unknown; the labels
                        // and ids keep their previous values.
                        if (response.body().getResponseData()==null){
                            Toast.makeText(EditAddressActivity.this, "Enter Valid PinCode", Toast.LENGTH_SHORT).show();
                        }else {
                            pin_linear_lay.setVisibility(View.VISIBLE);
                            Log.e("FromPinCode",response.body().getResponseData().getCity() );
                            String countryName = response.body().getResponseData().getCountry();
                            String stateName = response.body().getResponseData().getState();
                            String cityName = response.body().getResponseData().getCity();
                            city_address.setText(cityName);
                            state_address.setText(stateName);
                            country_address.setText(countryName);
                            CityId = response.body().getResponseData().getCityId();
                            StateId = response.body().getResponseData().getStateId();
                            CountryId = response.body().getResponseData().getCountryId();


                        }
                    } else {
                        Toast.makeText(EditAddressActivity.this,message, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Non-2xx replies: 404 and 500 get their own toasts, and every other code is
                    // treated as an expired login.
                    switch (response.code()) {
                        case 404:
                            progressDialog.dismiss();
                            Toast.makeText(EditAddressActivity.this, "not found", Toast.LENGTH_SHORT).show();
                            break;
                        case 500:
                            progressDialog.dismiss();
                            Toast.makeText(EditAddressActivity.this, "server broken", Toast.LENGTH_SHORT).show();
                            break;
                        default:
                            progressDialog.dismiss();
                            Toast.makeText(EditAddressActivity.this, "Please logout and login again!", Toast.LENGTH_SHORT).show();
                            break;
                    }
                }

            }

            @Override
            public void onFailure(Call<M_GetCityFromPincode> call, Throwable t) {
                // Network or parse failures close the dialog without any message to the user.
                progressDialog.dismiss();
            }
        });
    }


    /**
     * Builds the request from the current fields. Id is 0 for a new address, Pincode is sent as
     * the field's text rather than a number, and the region ids come from the intent or the last
     * lookup.
     */
    private void submitEditAdd() {
        progressDialog.show();
        JsonObject jsonObject = new JsonObject();

        jsonObject.addProperty("Id", Id);
        jsonObject.addProperty("CenterId", centerId);
        jsonObject.addProperty("Pincode", pine_code_add.getText().toString());
        jsonObject.addProperty("Address", edit_address.getText().toString());
        jsonObject.addProperty("AddressTitle", title_address.getText().toString());
        jsonObject.addProperty("IsDefault", IsDefault);
        jsonObject.addProperty("CityId", CityId);
        jsonObject.addProperty("StateId", StateId);
        jsonObject.addProperty("CountryId", CountryId);

        Call<SimpleResponse> call = restClient.getService().submitEditDetails(auth, jsonObject);
        call.enqueue(new Callback<SimpleResponse>() {
            @Override
            public void onResponse(Call<SimpleResponse> call, Response<SimpleResponse> response) {
                if (response.isSuccessful()) {
                    boolean isSuccess = response.body().getSuccess();
                    String message = response.body().getMessage();
                    // The catch keeps the dialog from staying open if showing the result throws.
                    try {
                        progressDialog.dismiss();
                        if (isSuccess) {
                            // AddressActivity is started without finishing this screen, so this
                            // form stays on the task's back stack.
                            Intent intent=new Intent(EditAddressActivity.this,AddressActivity.class);
                            startActivity(intent);
                            // The same call serves both modes; only the confirmation text depends
                            // on flaradd.
                            if (flaradd!=1) {
                                Toast.makeText(EditAddressActivity.this, "Successfully Edit Address", Toast.LENGTH_SHORT).show();
                            }else {
                                Toast.makeText(EditAddressActivity.this, "Successfully Save Address", Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            Toast.makeText(EditAddressActivity.this, message, Toast.LENGTH_SHORT).show();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        progressDialog.dismiss();
                    }
                } else {
                    switch (response.code()) {
                        case 404:

                            Toast.makeText(EditAddressActivity.this, "not found", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                            break;
                        case 500:

                            Toast.makeText(EditAddressActivity.this, "server broken", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                            break;
                        default:
                            Toast.makeText(EditAddressActivity.this, "Please logout and login again!", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                            break;
                    }
                }
            }

            @Override
            public void onFailure(Call<SimpleResponse> call, Throwable t) {
                // As with the lookup, a failed call only closes the dialog.
                progressDialog.dismiss();
            }
        });
    }
}
