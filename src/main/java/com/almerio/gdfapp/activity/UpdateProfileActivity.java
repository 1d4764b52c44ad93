/*
 * Edits the user's bank details (account number, IFSC, bank name, beneficiary and branch) and
 * posts them as one JSON object to the profile-update endpoint. The fields start from intent
 * extras. Tapping a bank-name field opens a picker dialog filled from the bank-list API. The
 * adapter reports the pick back through onBankSelected. When the extra bankFlag is 1, a
 * non-cancelable edit dialog opens at start. Its button copies the account number and IFSC into
 * the main fields before submitting, and a successful update opens MyProfileActivity.
 */
package com.almerio.gdfapp.activity;

import am.appwise.components.ni.NoInternetDialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.JsonObject;
import com.almerio.gdfapp.R;
import com.almerio.gdfapp.controller.SelectBankNameAdapter;
import com.almerio.gdfapp.interface_gd.BankNameInterface;
import com.almerio.gdfapp.model.BankName;
import com.almerio.gdfapp.model.GetBankName;
import com.almerio.gdfapp.model.SimpleResponse;
import com.almerio.gdfapp.retrofit.RestClient;
import com.almerio.gdfapp.sharedpreference.SessionManager;
import com.almerio.gdfapp.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements BankNameInterface so SelectBankNameAdapter can hand the chosen bank back to
 * onBankSelected, and so the bank list from the API reaches onAvailableBanKList.
 */
public class UpdateProfileActivity extends AppCompatActivity implements BankNameInterface {
    TextInputEditText txtExpandPersonalAcNo, txtExpandPersonalIfsc, txtExpandPersonalBankName,
            txtExpandPersonalBeneName, txtExpandPersonalBranchName;
    Button submitBtn;
    Toolbar toolbar;
    /**
     * Set from intent extras in onCreate; BankName is also overwritten when a bank is picked.
     */
    String ACNo, IFSCCode, BankName, BeneName, BranchName;
    /**
     * Built once in onCreate as "Basic " followed by the stored token, and passed with every
     * update call.
     */
    String auth;
    ProgressDialog progressDialog;
    RestClient restClient;
    SessionManager sessionManager;
    NoInternetDialog noInternetDialog;
    int CentreId;
    /**
     * Replaced with a new Dialog each time the picker opens, so onBankSelected always dismisses
     * the most recent picker.
     */
    Dialog dialog_bank_name;
    /**
     * The same list instance is given to each adapter, so it is refilled in place rather than
     * reassigned.
     */
    List<GetBankName> BankNameList;
    RecyclerView recyclerView;
    SelectBankNameAdapter selectBankNameAdapter;
    Dialog dialog_bank_detail_edit;
    /**
     * Assigned only in bankDetailEditDialog, which runs only when bankFlag is 1, so code touching
     * them must check that flag first.
     */
    EditText bankNameTxt, IFSCCodetxt, ACTxt;
    /**
     * A value of 1 opens the bank-detail edit dialog at start; a missing extra reads as 0.
     */
    int bankFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_profile);
        // Must run before anything below touches the toolbar, text fields or button.
        ViewFineById();
        toolbar.setTitle("Update Profile");
        auth = "Basic " + Utils.getAuthToken(this);
        CentreId = Utils.getCenterId(this);
        restClient = new RestClient();
        sessionManager = new SessionManager(this);
        dialog_bank_name = new Dialog(this);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading ");
        progressDialog.setCancelable(false);
        // Must exist before getRecyclerView passes it to an adapter.
        BankNameList = new ArrayList<>();


        // getExtras() must not be null, so the launching intent has to carry extras; a missing
        // string key yields null and an empty field.
        ACNo = getIntent().getExtras().getString("ACNo");
        IFSCCode = getIntent().getExtras().getString("IFSCCode");
        BankName = getIntent().getExtras().getString("BankName");
        BeneName = getIntent().getExtras().getString("BeneName");
        BranchName = getIntent().getExtras().getString("BranchName");
        bankFlag = getIntent().getExtras().getInt("bankFlag");

        txtExpandPersonalAcNo.setText(ACNo);
        txtExpandPersonalIfsc.setText(IFSCCode);
        txtExpandPersonalBankName.setText(BankName);
        txtExpandPersonalBeneName.setText(BeneName);
        txtExpandPersonalBranchName.setText(BranchName);

        submitBtn.setOnClickListener(view -> updateProfile());


        // The bank name is chosen from the API list rather than typed.
        txtExpandPersonalBankName.setOnClickListener(view -> selectBankNameDialog());

        if (bankFlag == 1) {
            bankDetailEditDialog();
        }

    }

    private void ViewFineById() {
        toolbar = findViewById(R.id.toolbar);
        txtExpandPersonalAcNo = findViewById(R.id.txt_expand_personal_ac_no);
        txtExpandPersonalIfsc = findViewById(R.id.txt_expand_personal_ifsc);
        txtExpandPersonalBankName = findViewById(R.id.txt_expand_personal_bank_name);
        txtExpandPersonalBeneName = findViewById(R.id.txt_expand_personal_bene_name);
        txtExpandPersonalBranchName = findViewById(R.id.txt_expand_personal_branch_name);
        submitBtn = findViewById(R.id.submit_btn);
    }

    /**
     * Reads the five fields at the moment of the call, so any value meant to be sent must already
     * be in the main text fields.
     */
    private void updateProfile() {
        progressDialog.show();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("AccountNumber", txtExpandPersonalAcNo.getText().toString());
        jsonObject.addProperty("BankName", txtExpandPersonalBankName.getText().toString());
        jsonObject.addProperty("BeneficiaryName", txtExpandPersonalBeneName.getText().toString());
        jsonObject.addProperty("IFSC", txtExpandPersonalIfsc.getText().toString());
        jsonObject.addProperty("BranchName", txtExpandPersonalBranchName.getText().toString());
        // CentreId is added as a number, while the other properties are strings taken from the
        // field text.
        jsonObject.addProperty("CentreId", CentreId);

        // The JSON is serialised to a string and sent with a text/plain media type.
        RequestBody body = RequestBody.create(MediaType.parse("text/plain"), jsonObject.toString());
        restClient.getService().postUpdateProfile(auth, body).enqueue(new Callback<SimpleResponse>() {
            @Override
            public void onResponse(Call<SimpleResponse> call, Response<SimpleResponse> response) {
                // A 2xx response still carries its own success flag. True shows the message and
                // opens the profile screen; false shows the message and logs it.
                if (response.isSuccessful()) {
                    boolean statusBlock = response.body().getSuccess();
                    String responseBlock = response.body().getMessage();

                    // The dialog is dismissed both here and in the catch, so an exception while
                    // handling the body does not leave the non-cancelable spinner on screen.
                    try {
                        progressDialog.dismiss();
                        if (statusBlock) {
                            Toast.makeText(UpdateProfileActivity.this, responseBlock, Toast.LENGTH_SHORT).show();


                            Intent intent = new Intent(UpdateProfileActivity.this, MyProfileActivity.class);
                            startActivity(intent);

                        } else {
                            Toast.makeText(UpdateProfileActivity.this, responseBlock, Toast.LENGTH_SHORT).show();
                            Log.e("profile", responseBlock);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        progressDialog.dismiss();
                    }
                } else {
                    // Each non-2xx code closes the spinner with a message. For example, 401 is
                    // neither 404 nor 500, so it falls to the default and asks the user to log in
                    // again.
                    switch (response.code()) {
                        case 404:
                            Toast.makeText(UpdateProfileActivity.this, "not found", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                            break;
                        case 500:
                            Toast.makeText(UpdateProfileActivity.this, "server broken", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                            break;
                        default:
                            Toast.makeText(UpdateProfileActivity.this, "Please logout and login again!", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                            break;
                    }
                }
            }

            @Override
            public void onFailure(Call<SimpleResponse> call, Throwable t) {
                // the dialog is not cancelable, so it has to be closed here
                progressDialog.dismiss();
                Toast.makeText(UpdateProfileActivity.this, "Update failed, please check your connection and try again", Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // A fresh dialog is built on every resume and released in onPause, which keeps the two
        // calls paired.
        noInternetDialog = new NoInternetDialog.Builder(this)
                .setBgGradientStart(Color.parseColor("#80DEEA"))
                .setBgGradientCenter(Color.parseColor("#00BCD4"))
                .setBgGradientEnd(Color.parseColor("#006064"))
                .setWifiLoaderColor(Color.parseColor("#64DD17"))
                .setButtonColor(Color.parseColor("#64DD17"))
                .setCancelable(false)
                .build();
        submitBtn.setOnClickListener(view -> updateProfile());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // onResume always runs before onPause, so the dialog built there is set at this point.
        noInternetDialog.onDestroy();
    }

    /**
     * Looks up the recycler inside dialog_bank_name, so that dialog's content view must already be
     * set. A new adapter is built each time over the shared list, with this activity as its
     * callback.
     */
    private void getRecyclerView() {
        recyclerView = dialog_bank_name.findViewById(R.id.recycler_bank_name);
        selectBankNameAdapter = new SelectBankNameAdapter(getBaseContext(), BankNameList, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(selectBankNameAdapter);

    }

    /**
     * Each call builds a new picker: it has no title, the user can cancel it, and it spans the
     * full width with its height set by its content. The bank list is fetched after it is shown.
     */
    private void selectBankNameDialog() {
        dialog_bank_name = new Dialog(this);
        dialog_bank_name.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_bank_name.setContentView(R.layout.bank_name_dialog);
        dialog_bank_name.setCancelable(true);
        WindowManager.LayoutParams window = new WindowManager.LayoutParams();
        window.copyFrom(dialog_bank_name.getWindow().getAttributes());
        window.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog_bank_name.show();
        // The width and height overrides are applied once the dialog is showing.
        dialog_bank_name.getWindow().setAttributes(window);
        getBankNameFromApi();

    }

    /**
     * Unlike the update call, this request sends no auth header. It fills whichever picker
     * dialog_bank_name currently holds.
     */
    private void getBankNameFromApi() {
        restClient.getService().getBankName().enqueue(new Callback<BankName>() {
            @Override
            public void onResponse(Call<BankName> call, Response<BankName> response) {
                if (response.isSuccessful()) {

                    boolean statusBodyBlock = response.body().getSuccess();
                    String responseStringBlock = response.body().getMessage();
                    try {
                        progressDialog.dismiss();
                        if (statusBodyBlock) {
                            // The adapter must be created before onAvailableBanKList, because that
                            // method calls notifyDataSetChanged on it.
                            getRecyclerView();
                            onAvailableBanKList(response.body().getResponseData());
                        } else {
                            Toast.makeText(UpdateProfileActivity.this, responseStringBlock, Toast.LENGTH_SHORT).show();
                            Log.e("profile", responseStringBlock);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        progressDialog.dismiss();
                    }
                } else {
                    switch (response.code()) {
                        case 404:
                            Toast.makeText(UpdateProfileActivity.this, "not found", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                            break;
                        case 500:
                            Toast.makeText(UpdateProfileActivity.this, "server broken", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                            break;
                        default:
                            Toast.makeText(UpdateProfileActivity.this, "Please logout and login again!", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                            break;
                    }
                }
            }

            @Override
            public void onFailure(Call<BankName> call, Throwable t) {
                // A failed request leaves the picker open with whatever list it already shows.
                Toast.makeText(UpdateProfileActivity.this, "Could not load bank list, please try again", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The default back action finishes this screen; MyProfileActivity is then started in its
        // place.
        super.onBackPressed();
        Intent intent = new Intent(UpdateProfileActivity.this, MyProfileActivity.class);
        startActivity(intent);
    }

    @Override
    public void onAvailableBanKList(List<GetBankName> bankNameList) {
        // Clearing and refilling keeps the adapter's list reference valid; entries are not
        // filtered for duplicates, and the whole list is redrawn.
        BankNameList.clear();
        BankNameList.addAll(bankNameList);
        selectBankNameAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBankSelected(GetBankName getBankName) {
        // Updates both the stored value and the main field, so a later updateProfile sends the
        // picked bank.
        this.BankName = getBankName.getBankName();
        txtExpandPersonalBankName.setText(BankName);
        // bankNameTxt exists only when the edit dialog was built, which happens only for flag 1.
        if (bankFlag == 1) {
            bankNameTxt.setText(BankName);
        }
        dialog_bank_name.dismiss();
    }

    /**
     * Cannot be cancelled, so the only way out is bt_close, which submits the update. Its fields
     * start from the intent values, and its bank-name field opens the same picker.
     */
    private void bankDetailEditDialog() {
        dialog_bank_detail_edit = new Dialog(this);
        dialog_bank_detail_edit.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_bank_detail_edit.setContentView(R.layout.bank_detail_change_dialog);
        dialog_bank_detail_edit.setCancelable(false);
        WindowManager.LayoutParams window = new WindowManager.LayoutParams();
        window.copyFrom(dialog_bank_detail_edit.getWindow().getAttributes());
        window.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.height = WindowManager.LayoutParams.WRAP_CONTENT;
        AppCompatButton bt_close = dialog_bank_detail_edit.findViewById(R.id.bt_close);
        bankNameTxt = dialog_bank_detail_edit.findViewById(R.id.txt_expand_personal_bank_name);
        IFSCCodetxt = dialog_bank_detail_edit.findViewById(R.id.txt_expand_personal_ifsc);
        ACTxt = dialog_bank_detail_edit.findViewById(R.id.txt_expand_personal_ac_no);


        bankNameTxt.setText(BankName);
        bankNameTxt.setOnClickListener(view -> selectBankNameDialog());


        ACTxt.setText(ACNo);
        IFSCCodetxt.setText(IFSCCode);


        // The order matters: the dialog's account number and IFSC are copied into the main fields
        // first, because updateProfile reads only those. For example, a new number typed here is
        // sent, while the bank name has already been synced by onBankSelected.
        bt_close.setOnClickListener(view -> {
            dialog_bank_detail_edit.dismiss();
            String acNo = ACTxt.getText().toString();
            String ifscCode = IFSCCodetxt.getText().toString();
            txtExpandPersonalAcNo.setText(acNo);
            txtExpandPersonalIfsc.setText(ifscCode);
            updateProfile();
        });

        dialog_bank_detail_edit.show();
        dialog_bank_detail_edit.getWindow().setAttributes(window);
        // Fetches the bank list right away, before any picker has been opened.
        getBankNameFromApi();

    }


}
