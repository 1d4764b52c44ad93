/*
 * Shows the franchise's wallet balance and virtual bank account details, and lets the user start
 * adding money or recording a payment entry. The bank details are read from the "GDF" shared
 * preferences once in onCreate. The balance is refreshed on every onResume by an asynchronous
 * Retrofit call whose callback updates the label, the session store and the preferences. The Add
 * Money card opens an amount dialog that hands the amount to PaymentOptionActivity, and the Add
 * Entry card opens PaymentEntryActivity. The newRegisFlag extra decides whether leaving the screen
 * returns to NewRegistartionActivity or simply closes it.
 */
package com.almerio.gdfapp.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;

import com.almerio.gdfapp.R;
import com.almerio.gdfapp.constants.CommonMethod;
import com.almerio.gdfapp.contributer.BalanceDetailsHome;
import com.almerio.gdfapp.databinding.QrAmountDialogBinding;
import com.almerio.gdfapp.retrofit.RestClient;
import com.almerio.gdfapp.sharedpreference.SessionManager;
import com.almerio.gdfapp.utils.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BalanceActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView txt_balance, tv_accountHolderName, tv_virtualAccountNo,
            tv_ifscCode, tv_bankName;
    private SessionManager sessionManager;
    private CardView addMoneyCard,addEntryCard;
    private RestClient restClient;
    /**
     * A value of 1 marks the new-registration flow; any other value, including the default 0 when
     * the extra is absent, gives plain back navigation. It is forwarded to PaymentOptionActivity
     * and, in that flow, to AddMoneyActivity.
     */
    private int newRegisFlag;
    SharedPreferences prefs;
    /**
     * Replaced by a fresh dialog on each getAccountBalance call, so the callbacks dismiss
     * whichever instance the field holds when they run.
     */
    private ProgressDialog progressDialog;
    QrAmountDialogBinding qrAmountDialogBinding;
    private Dialog qrAmountDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_balance_new);
        ImageView btn_back = (ImageView) findViewById(R.id.img_action_back);
        tv_accountHolderName = (TextView) findViewById(R.id.tv_accountHolderName);
        tv_virtualAccountNo = (TextView) findViewById(R.id.tv_virtualAccountNo);
        tv_ifscCode = (TextView) findViewById(R.id.tv_ifscCode);
        tv_bankName = (TextView) findViewById(R.id.tv_bankName);

        sessionManager = new SessionManager(BalanceActivity.this);

        prefs = getSharedPreferences("GDF", MODE_PRIVATE);

        // Same preference file that the balance callback edits; a missing key shows as empty text
        // instead of failing.
        tv_accountHolderName.setText(prefs.getString("AccountHolderName",""));
        tv_virtualAccountNo.setText(prefs.getString("VirtualAccountNo",""));
        tv_ifscCode.setText(prefs.getString("IFSCCode",""));
        tv_bankName.setText(prefs.getString("BankName",""));

        restClient = new RestClient();
        txt_balance = (TextView) findViewById(R.id.txt_balance);
        addMoneyCard = (CardView) findViewById(R.id.btn_add_money);
        addEntryCard = findViewById(R.id.btn_add_entry);

        // Read once here, so every later click and back press uses the value from the launching
        // intent.
        newRegisFlag = getIntent().getIntExtra("newRegisFlag", 0);

        addMoneyCard.setOnClickListener(this);
        btn_back.setOnClickListener(this);
        addEntryCard.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Starts the network refresh first, but it returns at once. The lines below still run and
        // show the locally stored wallet balance until the callback overwrites txt_balance with
        // the server's credit balance.
        getAccountBalance();

        try {
            // An exception from this call or from reading the stored balance is only logged and
            // leaves the label unchanged.
            new CommonMethod().getAccountBalance(BalanceActivity.this, 21);
            int mainWalletBalance = Utils.getWalletBalance(BalanceActivity.this);
            Log.d("Balance", mainWalletBalance + "");
            txt_balance.setText(mainWalletBalance + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_action_back:
                try {
                    // In the registration flow the back arrow reopens NewRegistartionActivity
                    // before closing; otherwise it only finishes this screen.
                    if (newRegisFlag == 1) {
                        Intent intent = new Intent(BalanceActivity.this, NewRegistartionActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        finish();
                    }
                    // Applied after finish so the screen slides out to the right, the reverse of
                    // the forward transitions.
                    overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.btn_add_money:
                try {
                    addAmountDialog();
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                break;
            case R.id.btn_add_entry:
                try {
                    Intent intent = new Intent(BalanceActivity.this, PaymentEntryActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 200 is the request code that showCustomDialog passes to startActivityForResult, so only
        // that AddMoneyActivity launch is handled here. Only a "success" BALANCE_STATUS triggers a
        // refresh; a null data intent throws inside the try and is just logged.
        if (requestCode == 200) {
            try {
                String msg = data.getStringExtra("BALANCE_STATUS");
                if (msg != null) {
                    if (msg.equals("success")) {
                        getAccountBalance();
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds a new binding and dialog on every click, so no amount text carries over from an
     * earlier opening.
     */
    private void addAmountDialog() {
        qrAmountDialogBinding = QrAmountDialogBinding.inflate(LayoutInflater.from(BalanceActivity.this));
        qrAmountDialog = new Dialog(BalanceActivity.this);
        qrAmountDialog.setContentView(qrAmountDialogBinding.getRoot());
        qrAmountDialogBinding.cancelDia.setOnClickListener(v -> qrAmountDialog.dismiss());
        qrAmountDialogBinding.qrGenBtn.setOnClickListener(v -> {
            String amount = qrAmountDialogBinding.amountEt.getText().toString();
            // Only the empty string is rejected; any other text, including spaces, is passed on as
            // entered, as a String extra.
            if (amount.equals("")) {
                Toast.makeText(BalanceActivity.this, "Please enter amount", Toast.LENGTH_SHORT).show();
            } else {
                Intent intent = new Intent(BalanceActivity.this, PaymentOptionActivity.class);
                intent.putExtra("amount",amount);
                intent.putExtra("newRegisFlag", newRegisFlag);
                startActivity(intent);
                qrAmountDialog.dismiss();
            }
        });
        qrAmountDialog.show();
    }

    private void getAccountBalance() {

        // The centre id read from Utils is sent as the franchise id of the balance request.
        int franchiesId = Utils.getCenterId(BalanceActivity.this);
        try {
            // The session manager and REST client are rebuilt on each call, and a new cancelable
            // progress dialog is shown; cancelling it only hides it and leaves the request
            // running.
            sessionManager = new SessionManager(BalanceActivity.this);
            restClient = new RestClient();
            progressDialog = new ProgressDialog(BalanceActivity.this);
            progressDialog.setMessage("Loading...");
            progressDialog.setCancelable(true);
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Same "Basic " plus stored token header form that BarcodeScanActivity builds for its
        // request.
        String header = "Basic " + Utils.getAuthToken(BalanceActivity.this);

        Call<BalanceDetailsHome> call = restClient.getService().getBalanceDetails(header, franchiesId);
        call.enqueue(new Callback<BalanceDetailsHome>() {
            @Override
            public void onResponse(Call<BalanceDetailsHome> call, Response<BalanceDetailsHome> response) {
                if (response.isSuccessful()) {
                    try {

                        // Dismissed before the body is read; if the body is null, the exception is
                        // caught below, which dismisses again.
                        progressDialog.dismiss();

                        boolean status = response.body().isSuccess();
                        String message = response.body().getMessage();

                        if (status) {

                            // Removes the franchise_balance and franchise_name keys from the GDF
                            // file; apply() writes the change asynchronously.
                            final SharedPreferences myPrefs = getSharedPreferences("GDF", MODE_PRIVATE);
                            SharedPreferences.Editor editor = myPrefs.edit();
                            editor.remove("franchise_balance");
                            editor.remove("franchise_name");
                            editor.apply();

                            try {
                                response.body().getBalanceObject().getFranchiseName();
                                // The credit balance is what the screen shows. For example, a body
                                // with CreditBalance 1500 sets the label to "1500" and passes
                                // 1500, with the pricelist group id, to createAccountBalance.
                                int CreditBalance = response.body().getBalanceObject().getCreditBalance();
                                response.body().getBalanceObject().getCreditLimit();
                                int pricelistGroupId = response.body().getBalanceObject().getPricelistGroupId();

                                Log.d("creditBalance", String.valueOf(CreditBalance));
                                txt_balance.setText(String.valueOf(CreditBalance));
                                sessionManager.createAccountBalance(CreditBalance, pricelistGroupId);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // A false success flag shows the server's message and leaves the
                            // displayed balance as it was.
                            Toast.makeText(BalanceActivity.this, message, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        progressDialog.dismiss();
                    }
                } else {
                    // A non-2xx reply, like a network failure below, only closes the progress
                    // dialog and keeps the earlier balance with no message.
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<BalanceDetailsHome> call, Throwable t) {
                progressDialog.dismiss();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // In the registration flow, finishAffinity also closes the activities below this one in
        // the task, so NewRegistartionActivity is left as the screen in front.
        super.onBackPressed();
        try {
            if (newRegisFlag == 1) {
                Intent intent = new Intent(BalanceActivity.this, NewRegistartionActivity.class);
                startActivity(intent);
                finishAffinity();
            } else {
                finish();
            }
            overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a red message with a "Cancel" close button and a visible continue button that starts
     * AddMoneyActivity; its result returns to onActivityResult.
     */
    private void showCustomDialog(String msg) {

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_info);
        dialog.findViewById(R.id.bt_countinue).setVisibility(View.VISIBLE);
        dialog.setCancelable(true);

        TextView textView = (TextView) dialog.findViewById(R.id.content);
        textView.setText(msg);
        textView.setTextColor(getResources().getColor(R.color.red));

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        ((AppCompatButton) dialog.findViewById(R.id.bt_close)).setText("Cancel");
        dialog.findViewById(R.id.bt_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.findViewById(R.id.bt_countinue).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both branches open AddMoneyActivity with FLAG 10 under request code 200; only
                // the registration flow also forwards newRegisFlag.
                if (newRegisFlag == 1) {
                    Intent intent = new Intent(BalanceActivity.this, AddMoneyActivity.class);
                    intent.putExtra("FLAG", 10);
                    intent.putExtra("newRegisFlag", newRegisFlag);
                    startActivityForResult(intent, 200);
                    overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                    dialog.dismiss();
                } else {
                    Intent intent = new Intent(BalanceActivity.this, AddMoneyActivity.class);
                    intent.putExtra("FLAG", 10);
                    startActivityForResult(intent, 200);
                    overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                    dialog.dismiss();
                }

            }
        });
        dialog.show();
        // The layout params copy the window's current attributes and change only width and height
        // to WRAP_CONTENT, then are written back after show().
        dialog.getWindow().setAttributes(lp);
    }

}
