/*
 * Shows the signed-in centre's bank account details and runs a check of that account using a small
 * amount. onCreate binds the views, builds the REST client and the auth header, and requests the
 * profile. onResume requests it again each time the screen returns. profileDataSet stores the
 * returned account fields and bank id in fields that the amount requests, the edit button and the
 * dialogs read later, and it uses the status code to pick which chip to show. When amount choice
 * is open, three chips offer two random values and the server's sent amount. Tapping one posts
 * that value for checking, and the reply appears in a message dialog whose type decides what its
 * button does.
 */
package com.almerio.gdfapp.activity;

import am.appwise.components.ni.NoInternetDialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.almerio.gdfapp.R;
import com.almerio.gdfapp.model.ProfileMainResponse;
import com.almerio.gdfapp.model.ProfileResponse;
import com.almerio.gdfapp.retrofit.RestClient;
import com.almerio.gdfapp.sharedpreference.SessionManager;
import com.almerio.gdfapp.utils.Tools;
import com.almerio.gdfapp.utils.Utils;
import com.almerio.gdfapp.utils.ViewAnimation;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.Random;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyProfileActivity extends AppCompatActivity {

    /**
     * Toggle buttons for the three expandable sections. Each arrow's rotation doubles as its
     * section's open/closed state (see toggleArrow).
     */
    private ImageButton bt_toggle_items,bt_toggle_description,bt_toggle_address;

    private SessionManager sessionManager;
    Dialog dialog,customDialog;

    private View lyt_expand_personal;
    private View lyt_expand_address;
    private View lyt_expand_bank_details;

    /**
     * "Basic " plus the stored token. Only the profile request sends it; the amount requests send
     * only centreId and bankId.
     */
    String auth;
    int centreId;
    /**
     * Both are filled from the profile reply. bankId keeps the int default 0 until that reply
     * arrives, so an amount request made earlier carries 0.
     */
    int status,bankId;

    private NestedScrollView nested_scroll_view;



    /**
     * Copies of the account fields from the latest profile reply, passed as extras to
     * UpdateProfileActivity. They are null until the first reply.
     */
    String ACNo,IFSCCode,BankName,BeneName,BranchName;

    /**
     * Static, but replaced by a new instance on every onCreate.
     */
    protected static Random random;

    Double amount;

    /**
     * Keeps at most two decimals and uses US symbols, so the separator is always '.', which
     * Double.valueOf in the chip listeners can parse. For example, 1.4567 gives "1.46", 1.5 gives
     * "1.5" and 1.996 rounds to "2".
     */
    private static DecimalFormat REAL_FORMATTER = new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.US));
    Chip firstAmount,secondAmount,thirdAmount,selectAmtChip,verifyAcBtnChip;

    RestClient restClient;


    NoInternetDialog noInternetDialog;
    FloatingActionButton fabProfile;





    EditText txtExpandPersonalAcNo,txtExpandPersonalIfsc,txtExpandPersonalBankName,txtExpandPersonalBeneName,txtExpandPersonalBranchName;

    /**
     * The amount the server reports as sent, taken from the profile. It stays 0.0 until then. The
     * second chip shows it and posts it directly, without parsing text.
     */
    Double amount_real = 0.0;

    ChipGroup amountGrp;

    LinearLayout lyt_progress;
    /**
     * Covers only the profile load; the amount requests use the lyt_progress overlay instead.
     */
    ProgressDialog progressDialog;

    Chip statusBtnChip;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_profile);


        initComponent();

        // Must run before the chip listeners below, because those listeners are attached to views
        // this method looks up.
        ViewById();

        lyt_progress = findViewById(R.id.lyt_progress);

        restClient = new RestClient();

        auth = "Basic " + Utils.getAuthToken(this);
        centreId = Utils.getCenterId(this);

        sessionManager = new SessionManager(this);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loding !!!");
        progressDialog.setCancelable(false);


        dialog = new Dialog(this);
        customDialog = new Dialog(this);

        random = new Random();


        // onResume issues another profile request right after this. On first start the profile is
        // therefore requested twice, and whichever reply lands last writes the fields.
        getProfileDetails();



        // The chip is styled as approved here; profileDataSet makes it visible only when status is
        // 1.
        statusBtnChip.setText("Approved");
        statusBtnChip.setChipBackgroundColorResource(R.color.light_green_500);
        statusBtnChip.setChipIcon(getDrawable(R.drawable.ic_yes));
        statusBtnChip.setChipIconTint(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.white)));



        selectAmtChip.setOnClickListener(view -> {
            amountGrp.setVisibility(View.VISIBLE);

            // nextDouble is in [0,1), and scaling by a width of 1 shifts it to [1,2). For example,
            // 0.3721 becomes 1.3721, which is shown as "1.37".
            double randomDouble = 1 + random.nextDouble() * (2 - 1);
            thirdAmount.setText(REAL_FORMATTER.format(randomDouble)+"");

            // Fills the first chip with a second random value built the same way.
            randomInRange();

            // Uses Double.toString rather than REAL_FORMATTER, so a whole value reads "1.0",
            // unlike the formatted random chips.
            secondAmount.setText(amount_real.toString());


        });

        // Asks the server to send an amount. Either reply opens a type 2 dialog, whose button
        // reloads the screen.
        verifyAcBtnChip.setOnClickListener(view -> {
            amountSentByIdMeth();
        });

        firstAmount.setOnClickListener(view -> {

            // Parses the chip's text back, so the value posted is the two-decimal rounded one, not
            // the raw random double.
            amount = Double.valueOf(firstAmount.getText().toString());
            CheckAmountSentById(amount);
        });


        secondAmount.setOnClickListener(view -> {

            // Posts the stored server value itself, not the chip text.
            CheckAmountSentById(amount_real);

        });

        thirdAmount.setOnClickListener(view -> {

            amount = Double.valueOf(thirdAmount.getText().toString());
            CheckAmountSentById(amount);
        });







    }

    /**
     * Looks up the bank fields and chips and sets a first edit-button listener. profileDataSet
     * later replaces that listener with an identical one.
     */
    private void ViewById() {
        txtExpandPersonalAcNo = findViewById(R.id.txt_expand_personal_ac_no);
        txtExpandPersonalIfsc = findViewById(R.id.txt_expand_personal_ifsc);
        txtExpandPersonalBankName = findViewById(R.id.txt_expand_personal_bank_name);
        txtExpandPersonalBeneName = findViewById(R.id.txt_expand_personal_bene_name);
        txtExpandPersonalBranchName = findViewById(R.id.txt_expand_personal_branch_name);

        fabProfile = findViewById(R.id.fab_profile);

        statusBtnChip = findViewById(R.id.status_btn_chip);
        selectAmtChip = findViewById(R.id.select_amt_chip);
        amountGrp = findViewById(R.id.amount_grp);

        firstAmount = findViewById(R.id.first_amount);
        secondAmount = findViewById(R.id.second_amount);
        thirdAmount = findViewById(R.id.third_amount);
        verifyAcBtnChip = findViewById(R.id.verify_ac_btn_chip);

        // The listener reads the account fields when clicked, not when attached, so before the
        // profile reply arrives the extras are null.
        fabProfile.setOnClickListener(view -> {

            Intent intent = new Intent(MyProfileActivity.this,UpdateProfileActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("ACNo",ACNo);
            intent.putExtra("IFSCCode",IFSCCode);
            intent.putExtra("BankName",BankName);
            intent.putExtra("BeneName",BeneName);
            intent.putExtra("BranchName",BranchName);
            startActivity(intent);
            // Closes this screen after launching the editor. The ViewAnimation fade after it still
            // runs on the closing screen.
            finish();

            ViewAnimation.fadeOut(lyt_progress);

        });

    }


    /**
     * Puts a random value in [1,2), formatted to two decimals, on the first amount chip.
     */
    public void randomInRange() {
        double randomDouble = 1 + random.nextDouble() * (2 - 1);

        firstAmount.setText(REAL_FORMATTER.format(randomDouble)+"");
    }

    /**
     * Posts centreId and the current bankId to the send-amount endpoint and reports the reply in a
     * message dialog.
     */
    private void amountSentByIdMeth() {

        int bankId = this.bankId;
        // Sets both visibility and full alpha, so the overlay shows fully whatever state an
        // earlier fadeOut left it in.
        lyt_progress.setVisibility(View.VISIBLE);
        lyt_progress.setAlpha(1.0f);

        Call<ProfileResponse> call = restClient.getService1().amountSentById(centreId, bankId);
        call.enqueue(new Callback<ProfileResponse>() {
            @Override
            public void onResponse(Call<ProfileResponse> call, Response<ProfileResponse> response) {
                // A null body or a null success flag throws inside the try when unboxed. The catch
                // then only hides the overlay, with no message.
                if (response.isSuccessful()) {
                    try {
                        ViewAnimation.fadeOut(lyt_progress);
                        Boolean mSuccess;
                        String mMessage;
                        mSuccess = response.body().getSuccess();
                        mMessage = response.body().getMessage();
                        if ((mSuccess)) {
                            ViewAnimation.fadeOut(lyt_progress);

                            // Both branches use type 2, so the dialog button reloads the screen
                            // whether or not the server reported success.
                            customeMsgDialog(mMessage,2);

                        } else {

                            customeMsgDialog(mMessage,2);

                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        ViewAnimation.fadeOut(lyt_progress);
                    }
                } else {
                    // Maps non-success codes to toasts. 401 has no branch of its own and falls
                    // into default.
                    switch (response.code()) {
                        case 500:
                            Toast.makeText(MyProfileActivity.this, "server broken", Toast.LENGTH_SHORT).show();
                            ViewAnimation.fadeOut(lyt_progress);
                            break;
                        case 404:
                            Toast.makeText(MyProfileActivity.this, "not found", Toast.LENGTH_SHORT).show();
                            ViewAnimation.fadeOut(lyt_progress);
                            break;
                        case 401:

                        default:
                            Toast.makeText(MyProfileActivity.this, "Please logout and login again!", Toast.LENGTH_SHORT).show();
                            ViewAnimation.fadeOut(lyt_progress);
                            break;
                    }
                }
            }

            @Override
            public void onFailure(Call<ProfileResponse> call, Throwable t) {
                // A network failure only hides the overlay and shows nothing to the user.
                ViewAnimation.fadeOut(lyt_progress);
            }
        });
    }


    /**
     * Posts the chosen amount with centreId and bankId so the server can compare it with the
     * amount it sent.
     */
    private void CheckAmountSentById(Double amount) {

        int bankId = this.bankId;
        Double amountSent = amount;
        lyt_progress.setVisibility(View.VISIBLE);
        lyt_progress.setAlpha(1.0f);

        Call<ProfileResponse> call = restClient.getService1().CheckAmountSentById(centreId, bankId,amountSent);
        call.enqueue(new Callback<ProfileResponse>() {
            @Override
            public void onResponse(Call<ProfileResponse> call, Response<ProfileResponse> response) {
                if (response.isSuccessful()) {
                    try {
                        ViewAnimation.fadeOut(lyt_progress);
                        Boolean mSuccess;
                        String mMessage;
                        mSuccess = response.body().getSuccess();
                        mMessage = response.body().getMessage();
                        if ((mSuccess)) {
                            ViewAnimation.fadeOut(lyt_progress);

                            // A match reloads the screen through the type 2 button, so the fresh
                            // profile can show the new status.
                            customeMsgDialog(mMessage,2);

                        } else {

                            // A mismatch uses type 0, which only closes the dialog, so the amount
                            // chips stay available for another try.
                            customeMsgDialog(mMessage,0);

                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        ViewAnimation.fadeOut(lyt_progress);
                    }
                } else {
                    switch (response.code()) {
                        case 500:
                            Toast.makeText(MyProfileActivity.this, "server broken", Toast.LENGTH_SHORT).show();
                            ViewAnimation.fadeOut(lyt_progress);
                            break;
                        case 404:
                            Toast.makeText(MyProfileActivity.this, "not found", Toast.LENGTH_SHORT).show();
                            ViewAnimation.fadeOut(lyt_progress);
                            break;
                        case 401:

                        default:
                            Toast.makeText(MyProfileActivity.this, "Please logout and login again!", Toast.LENGTH_SHORT).show();
                            ViewAnimation.fadeOut(lyt_progress);
                            break;
                    }
                }
            }

            @Override
            public void onFailure(Call<ProfileResponse> call, Throwable t) {
                // Failure without an HTTP response only hides the overlay.
                ViewAnimation.fadeOut(lyt_progress);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // show dialog
        if (noInternetDialog != null) {
            // Destroys the previous instance before building a new one, so each resume leaves a
            // single dialog tied to the activity.
            noInternetDialog.onDestroy();
        }
        noInternetDialog = new NoInternetDialog.Builder(this)
                .setBgGradientStart(Color.parseColor("#80DEEA"))
                .setBgGradientCenter(Color.parseColor("#00BCD4"))
                .setBgGradientEnd(Color.parseColor("#006064"))
                .setWifiLoaderColor(Color.parseColor("#64DD17"))
                .setButtonColor(Color.parseColor("#64DD17"))
                .setCancelable(false)
                .build();

        // Reloads the profile on every resume, for example after returning from the update screen
        // opened by a type 1 dialog.
        getProfileDetails();
    }


    @Override
    protected void onDestroy() {
        // noInternetDialog is assigned in onResume, so it is non-null here whenever onResume has
        // run.
        super.onDestroy();
        // destroy dialog
        noInternetDialog.onDestroy();
    }




    /**
     * Fetches the profile and, on success, hands its data to profileDataSet. progressDialog blocks
     * the screen while the request runs.
     */
    private void getProfileDetails() {

        progressDialog.show();

        // Uses getService with the auth header, whereas both amount calls go through getService1
        // without it.
        Call<ProfileResponse> call = restClient.getService().getProfile(auth,centreId);
        call.enqueue(new Callback<ProfileResponse>() {
            @Override
            public void onResponse(Call<ProfileResponse> call, Response<ProfileResponse> response) {
                if (response.isSuccessful()) {

                    // getSuccess is unboxed to a primitive boolean here, outside the try below.
                    boolean mSuccess = response.body().getSuccess();
                    String mMessage = response.body().getMessage();

                    progressDialog.dismiss();


                    ProfileMainResponse responseData = response.body().getResponseData();
                    try {
                        if ((mSuccess)) {

                            // A null responseData fails inside profileDataSet; the catch then
                            // dismisses the progress dialog.
                            profileDataSet(responseData);

                        } else {
                            progressDialog.dismiss();

                            // Type 0 shows the server's message with a close-only button.
                            customeMsgDialog(mMessage,0);

                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        progressDialog.dismiss();
                    }
                } else {
                    switch (response.code()) {
                        case 500:
                            Toast.makeText(MyProfileActivity.this, "server broken", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                            break;
                        case 404:
                            Toast.makeText(MyProfileActivity.this, "not found", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                            break;
                        case 401:

                        default:
                            Toast.makeText(MyProfileActivity.this, "Please logout and login again!", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                            break;
                    }
                }
            }

            @Override
            public void onFailure(Call<ProfileResponse> call, Throwable t) {
                // A network failure dismisses the spinner without any message.
                progressDialog.dismiss();
            }
        });
    }




    /**
     * Stores the profile fields this activity reads later and fills the bank detail fields. It
     * then chooses the status UI: 0 shows verify, 1 shows approved, 2 shows a dialog asking for
     * corrected details, and 3 opens amount choice.
     */
    private void profileDataSet(ProfileMainResponse profileMainResponse) {

        ACNo = profileMainResponse.getBankAccountNo();
        IFSCCode = profileMainResponse.getIfscCode();
        BankName = profileMainResponse.getBankName();
        BeneName = profileMainResponse.getBeneName();
        BranchName = profileMainResponse.getBranchName();
        // Kept as a Double and shown through toString by the second amount chip.
        amount_real = profileMainResponse.getAmountSent();
        bankId = profileMainResponse.getBankid();

        this.status = profileMainResponse.getStatus();


        txtExpandPersonalAcNo.setText(ACNo);
        txtExpandPersonalIfsc.setText(IFSCCode);
        txtExpandPersonalBankName.setText(BankName);
        txtExpandPersonalBeneName.setText(BeneName);
        txtExpandPersonalBranchName.setText(BranchName);


        fabProfile.setOnClickListener(view -> {

            Intent intent = new Intent(MyProfileActivity.this,UpdateProfileActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("ACNo",ACNo);
            intent.putExtra("IFSCCode",IFSCCode);
            intent.putExtra("BankName",BankName);
            intent.putExtra("BeneName",BeneName);
            intent.putExtra("BranchName",BranchName);
            startActivity(intent);
            finish();
            ViewAnimation.fadeOut(lyt_progress);
        });

        // Status values other than 0 to 3 change nothing. Chips are only ever made visible here,
        // never hidden again.
        if (status == 0) {
            verifyAcBtnChip.setVisibility(View.VISIBLE);
        } else if (status == 1) {
            statusBtnChip.setVisibility(View.VISIBLE);
        }  else if (status == 2) {
            // Type 1 makes the dialog button open the update screen with bankFlag set.
            customeMsgDialog("Account details not proper. Submit proper account details.",1);
        }  else if (status == 3) {
            selectAmtChip.setVisibility(View.VISIBLE);
        }




    }


    /**
     * Wires each toggle button to its section and keeps the scroll view used when scrolling to an
     * expanded section.
     */
    private void initComponent() {
        nested_scroll_view = (NestedScrollView) findViewById(R.id.nested_scroll_view);

        bt_toggle_items = (ImageButton) findViewById(R.id.bt_toggle_items);
        lyt_expand_personal = findViewById(R.id.lyt_expand_personal);
        bt_toggle_items.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleSection(view, lyt_expand_personal);
            }
        });

        bt_toggle_address = (ImageButton) findViewById(R.id.bt_toggle_address);
        lyt_expand_address = findViewById(R.id.lyt_expand_address);
        bt_toggle_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleSection(view, lyt_expand_address);
            }
        });

        bt_toggle_description = (ImageButton) findViewById(R.id.bt_toggle_description);
        lyt_expand_bank_details = findViewById(R.id.lyt_expand_bank_details);
        bt_toggle_description.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleSection(view, lyt_expand_bank_details);
            }
        });
    }

    /**
     * Builds and shows an info dialog. type selects the button action: 0 closes it, 1 opens the
     * update screen with the current account fields, and 2 restarts this activity. Any other type
     * leaves the button without a listener.
     */
    private void customeMsgDialog(String mMessage,int type) {
        // A window takes its features only before its first content, so each message gets a new dialog.
        customDialog = new Dialog(this);
        // The final local keeps this particular dialog for its button. A later call replaces the
        // customDialog field, but each listener still dismisses the dialog it was built for.
        final Dialog shownDialog = customDialog;
        customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        customDialog.setContentView(R.layout.dialog_info);

        customDialog.setCancelable(true);


        TextView content = customDialog.findViewById(R.id.content);
        content.setText(mMessage);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // Copies the current window attributes, so only width and height are overridden.
        lp.copyFrom(customDialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        if(type  == 1){
            AppCompatButton bt_close = customDialog.findViewById(R.id.bt_close);
            bt_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent(MyProfileActivity.this,UpdateProfileActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.putExtra("ACNo",ACNo);
                    intent.putExtra("IFSCCode",IFSCCode);
                    intent.putExtra("BankName",BankName);
                    intent.putExtra("BeneName",BeneName);
                    intent.putExtra("BranchName",BranchName);
                    // Unlike the edit button, this path does not finish this screen, so returning
                    // resumes it and onResume reloads the profile.
                    intent.putExtra("bankFlag",1);
                    startActivity(intent);
                    shownDialog.dismiss();

                }
            });
        }else if(type == 0){
            AppCompatButton bt_close = customDialog.findViewById(R.id.bt_close);
            bt_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    shownDialog.dismiss();

                }
            });
        }else if(type == 2){
            AppCompatButton bt_close = customDialog.findViewById(R.id.bt_close);
            bt_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Restarts with the same intent, so a fresh instance runs onCreate again and
                    // fetches the updated profile.
                    finish();
                    startActivity(getIntent());
                    shownDialog.dismiss();

                }
            });
        }


        customDialog.show();
        // Applies the size to the window after show.
        customDialog.getWindow().setAttributes(lp);
    }

    /**
     * Flips the arrow and expands or collapses the section to match, using the arrow's new state
     * as the target.
     */
    private void toggleSection(View bt, final View lyt) {

        boolean show = toggleArrow(bt);
        if (show) {
            ViewAnimation.expand(lyt, new ViewAnimation.AnimListener() {
                @Override
                public void onFinish() {
                    // Scrolls only after the expand finishes, so the section has its full height
                    // when scrolled to.
                    Tools.nestedScrollTo(nested_scroll_view, lyt);
                }
            });
        } else {
            ViewAnimation.collapse(lyt);
        }
    }

    /**
     * Only an exact 0 rotation counts as closed. A tap during the 200 ms turn reads an in-between
     * angle, which is treated as open, so that tap collapses the section.
     */
    public boolean toggleArrow(View view) {
        if (view.getRotation() == 0) {
            view.animate().setDuration(200).rotation(180);
            return true;
        } else {
            view.animate().setDuration(200).rotation(0);
            return false;
        }
    }


    /**
     * Shows a one-off info dialog with a close button. It is held in a local variable, not in
     * customDialog, so onBackPressed does not reach it.
     */
    private void chooseImageCG(String mMessage) {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_info);

        dialog.setCancelable(true);


        TextView content = dialog.findViewById(R.id.content);
        content.setText(mMessage);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        AppCompatButton bt_close = dialog.findViewById(R.id.bt_close);
        bt_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
        dialog.getWindow().setAttributes(lp);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // customDialog is always non-null here because onCreate assigns it. The call dismisses the
        // most recent message dialog before the activity finishes.
        customDialog.dismiss();
        finish();
    }
}
