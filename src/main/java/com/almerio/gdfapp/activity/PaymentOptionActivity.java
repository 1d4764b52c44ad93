/*
 * Lets a centre collect a fixed amount in one of several ways: a server-issued dynamic QR code, a
 * UPI intent opened in a payment app, a collect request pushed to a saved VPA, or a payment
 * gateway handled by AddMoneyActivity. onCreate reads the amount and the centre's identity and
 * hides the option panels. It then fires requests whose Retrofit callbacks reveal those panels and
 * fill the VPA spinner and the gateway list. The QR and collect flows each pair a five-minute
 * CountDownTimer with a Handler that polls a status endpoint every five seconds; a final status
 * stops both and shows a dialog whose button finishes the activity. The QR sheet can also be
 * exported as a PDF or JPEG after a storage permission check.
 */
package com.almerio.gdfapp.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.pdf.PdfDocument;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidmads.library.qrgenearator.QRGContents;
import androidmads.library.qrgenearator.QRGEncoder;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ShareCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.JsonObject;
import com.google.zxing.WriterException;
import com.almerio.gdfapp.R;
import com.almerio.gdfapp.controller.PaymentModeAdapter;
import com.almerio.gdfapp.databinding.ActivityPaymentOptionBinding;
import com.almerio.gdfapp.databinding.QrAmountDialogBinding;
import com.almerio.gdfapp.databinding.QrSheetDialogBinding;
import com.almerio.gdfapp.databinding.UpiAddDialogBinding;
import com.almerio.gdfapp.databinding.UpiDialogBinding;
import com.almerio.gdfapp.databinding.UpiPayDirectBinding;
import com.almerio.gdfapp.interface_gd.OnShareFile;
import com.almerio.gdfapp.interface_gd.PaymentGatewayInterface;
import com.almerio.gdfapp.model.CResponse;
import com.almerio.gdfapp.model.GenerateICICIQR_Response;
import com.almerio.gdfapp.model.PaymentGateways;
import com.almerio.gdfapp.model.QRTokenStatus;
import com.almerio.gdfapp.model.QR_UPI_Visible_Option;
import com.almerio.gdfapp.model.SimpleResponse;
import com.almerio.gdfapp.model.TransactionIdResponse;
import com.almerio.gdfapp.model.UPIHandles;
import com.almerio.gdfapp.model.VPAIntentResponse;
import com.almerio.gdfapp.model.VPAList;
import com.almerio.gdfapp.retrofit.RestClient;
import com.almerio.gdfapp.utils.Tools;
import com.almerio.gdfapp.utils.Utils;
import com.almerio.gdfapp.utils.ViewAnimation;

import dev.shreyaspatil.easyupipayment.EasyUpiPayment;
import dev.shreyaspatil.easyupipayment.exception.AppNotFoundException;
import dev.shreyaspatil.easyupipayment.listener.PaymentStatusListener;
import dev.shreyaspatil.easyupipayment.model.PaymentApp;
import dev.shreyaspatil.easyupipayment.model.TransactionDetails;
import dev.shreyaspatil.easyupipayment.model.TransactionStatus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PaymentOptionActivity extends AppCompatActivity implements OnShareFile, AdapterView.OnItemSelectedListener, PaymentGatewayInterface, PaymentStatusListener {
    /**
     * Preferences file "GDF"; it is only read here, for the centre name shown on the QR sheet.
     */
    private SharedPreferences prefs;

    /**
     * Basic authorization header value, built once in onCreate and sent with every getService()
     * call; the getICICIService() calls here do not pass it.
     */
    String auth;
    RestClient restClient;
    ActivityPaymentOptionBinding binding;
    private View bottom_sheet;
    private Dialog mBottomSheetDialog;
    Bitmap bitmap;
    private ImageView qrCodeIV;
    /**
     * Centre id from Utils; it is passed to the QR, VPA list, intent, collect and gateway
     * requests.
     */
    int centerId;
    /**
     * Shared progress dialog for the VPA list, intent, collect, handle lookup and VPA creation
     * flows; each flow overwrites its message before showing it.
     */
    ProgressDialog progressDialog;
    String CentreName;
    boolean boolean_permission;
    /**
     * Read from the launching intent with a default of 0; only the value 1 is forwarded to
     * AddMoneyActivity.
     */
    private int newRegisFlag;
    /**
     * Amount string from the "amount" extra. It is shown as-is and parsed with Integer.parseInt by
     * the intent and collect flows, so it must be a whole number.
     */
    String Amount_Collected;
    PaymentModeAdapter paymentModeAdapter;
    /**
     * This same list instance is handed to PaymentModeAdapter, so onAvailablePaymentGatewayList
     * refills it in place rather than replacing it.
     */
    List<PaymentGateways> PaymentGatewayList;
    String AppName;
    /**
     * Base file name for exports. Together with PATH it gives Download/GDF/QR/xyz.pdf under
     * external storage, and every export overwrites that one file.
     */
    String PDF_Name = "xyz";
    File filePath;
    /**
     * Replaced by the server list in getCentreVPAList; spinner positions index into it in
     * onItemSelected.
     */
    List<VPAList> VPAList = new ArrayList<>();
    /**
     * Full VPA built in the add dialog from the typed text plus the selected handle. It is then
     * checked locally, checked by the server and saved.
     */
    String VPA;
    /**
     * Handle picked in the add-VPA dialog's spinner; it stays null until that spinner reports a
     * selection.
     */
    String UPIExpression;
    /**
     * VPA picked in the main spinner; the collect request is sent to this address.
     */
    String UPI_ID;
    List<String> upiHandlesList;
    ArrayAdapter UPIHandlesAdapter;
    List<QR_UPI_Visible_Option> visible_options_list = new ArrayList<>();

    private Dialog addUPIDialog, UPIDialogTimer, UPIDirectDialog, qrAmountDialog;
    UpiAddDialogBinding addUPIDialogBinding;
    QrAmountDialogBinding qrAmountDialogBinding;
    UpiPayDirectBinding upiPayDirectBinding;
    UpiDialogBinding upiDialogBinding;
    QrSheetDialogBinding qrDialogBinding;
    QRGEncoder qrgEncoder;

    String amount;

    /**
     * Path relative to the external storage root; createPdf and getURI both build paths from it,
     * so the two must stay in step.
     */
    private static final String PATH = "/Download/GDF/QR/";

    /**
     * Drawable ids passed to PaymentModeAdapter along with the gateway list.
     */
    ArrayList personImages = new ArrayList<>(Arrays.asList(R.drawable.razorpay, R.drawable.ccavenue, R.drawable.ccavenue, R.drawable.ccavenue, R.drawable.ccavenue));

    int Balance;

    /**
     * Request code matched in onRequestPermissionsResult for the storage permission request made
     * by fn_permission.
     */
    public static int REQUEST_PERMISSIONS = 1;
    private static final String[] APPS = {
            "com.google.android.apps.nbu.paisa.user", //Google Pay
            "com.phonepe.app", //PhonePe
            "net.one97.paytm", //PayTm
            "in.amazon.mShop.android.shopping", //AmazonPay
            "com.whatsapp" //WhatsappPay
    };

    /**
     * Request code for the chooser started by payUsingUpi and handled in onActivityResult.
     */
    final int UPI_PAYMENT = 0;
    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the activity is started; the actual launch happens later, in makePayment13.
     */
    ActivityResultLauncher<Intent> satrtPaymentIntent = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    Intent data = result.getData();
                    // The UPI app reports its result as a query-style string in the "response"
                    // extra; a result with no data or no extra counts as a cancellation.
                    String response = data != null ? data.getStringExtra("response") : null;
                    if (response == null) {
                        onTransactionCancelled();
                        Log.d("TAG", "Payment Response is null");
                    } else {
                        try {
                            // amount is the field set by makePayment13 just before launch, so the
                            // details carry the amount that was actually sent.
                            TransactionDetails transactionDetails = getTransactionDetails(response, amount);
                            onTransactionCompleted(transactionDetails);
                        } catch (Exception e) {
                            onTransactionCancelled();
                        }
                    }
                }
            });

    /**
     * cTimer drives the QR sheet countdown and upiTimer the collect-request countdown; each is
     * cancelled through its own helper.
     */
    CountDownTimer cTimer = null, upiTimer = null;

    /**
     * Export mode flags, set by the OnShareFile callbacks and read by fn_permission and
     * onRequestPermissionsResult; isSaveAsImage is checked first, then isShare, then
     * isShareOthers.
     */
    public boolean isShare = false;
    public boolean isShareOthers = false;

    boolean isSaveAsImage = false;

    //Scheduler variable
    Handler handler = new Handler();
    /**
     * Self-reposting poll task for the QR status. It is kept in a field so run() can post itself
     * again and shutdownScheduler can remove it.
     */
    Runnable runnable;
    /**
     * handler1 and runnable1 play the same roles for the collect-request status poller.
     */
    Handler handler1 = new Handler();
    Runnable runnable1;
    /**
     * Poll interval shared by both status pollers: 5 * 1000 = 5000 ms.
     */
    int delay = 5 * 1000; //Delay of 5 seconds.  One second = 1000 milliseconds.

    final ScheduledThreadPoolExecutor scheduler1 = (ScheduledThreadPoolExecutor) Executors.newScheduledThreadPool(1);
    ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(2);

    private EasyUpiPayment easyUpiPayment;

    /**
     * Wires up the screen: reads the credentials and centre, builds the shared progress dialog,
     * sets the click handlers, then starts three independent requests whose callbacks fill in the
     * UI as they return.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPaymentOptionBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        restClient = new RestClient();
        // The token from Utils is prefixed with "Basic " so it can be sent unchanged as the
        // Authorization header.
        auth = "Basic " + Utils.getAuthToken(this);
        centerId = Utils.getCenterId(this);
        prefs = getSharedPreferences("GDF", MODE_PRIVATE);

        CentreName = prefs.getString("center_name", "");

        PaymentGatewayList = new ArrayList<>();

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading ");
        progressDialog.setCancelable(true);

        // The QR and UPI cards both use the amount received from the caller, not anything typed on
        // this screen.
        binding.qrCard.setOnClickListener(v -> {
            generateQR(centerId, Amount_Collected);
        });
        binding.upiCard.setOnClickListener(v -> {
            createVPAIntent(Amount_Collected);
        });

        binding.payUpiBt.setOnClickListener(v -> {
            createVPAIntent(Amount_Collected);
        });

        binding.addCardLl.setOnClickListener(v -> {
            addUPIDialog();
        });


        // The activity itself handles spinner selection, so UPI_ID follows the chosen VPA.
        binding.upiSpinner.setOnItemSelectedListener(this);


        newRegisFlag = getIntent().getIntExtra("newRegisFlag", 0);

        // Callers must supply this as a whole-number string, because createVPAIntent and
        // CreateCollectPayRequest parse it with Integer.parseInt.
        Amount_Collected = getIntent().getStringExtra("amount");


        binding.amountTxt.setText("₹" + Amount_Collected);
        // All three option panels start hidden; getVisiblePaymentOpt reveals only the ones the
        // server lists.
        binding.upiLl.setVisibility(View.GONE);
        binding.vpaLl.setVisibility(View.GONE);
        binding.payGatewayLl.setVisibility(View.GONE);
        // These three calls run in parallel, so their callbacks can arrive in any order.
        getVisiblePaymentOpt();
        getPaymentGatewayList();
        getCentreVPAList();

        binding.payUpiLl.setVisibility(View.VISIBLE);


        // For example, a balance of 250 is shown as "₹250/-".
        Balance = Utils.getWalletBalance(this);
        String blanceAmount = "₹" + Balance + "/-";
        binding.blancAmountTxt.setText(blanceAmount);

        binding.btToggleInput.setOnClickListener(view -> {
            toggleSectionInput(binding.btToggleInput);
        });

        // Expanding the gateway section also fetches the gateway list again, which rebuilds the
        // adapter.
        binding.expendPayment.setOnClickListener(view -> {
            toggleSectionInput(binding.btToggleInput);
            getPaymentGatewayList();

        });

        // Sends a collect request to the VPA chosen in the spinner, held in UPI_ID.
        binding.payUpiBtn.setOnClickListener(view -> {
            CreateCollectPayRequest();
        });

    }

    /**
     * Fetches which payment options the server enables and reveals each matching panel with the
     * server's heading and footer text.
     */
    private void getVisiblePaymentOpt() {
        Call<QR_UPI_Visible_Option> call = restClient.getService()
                .getVisiblePaymentOpt(auth);
        call.enqueue(new Callback<QR_UPI_Visible_Option>() {
            @Override
            public void onResponse(Call<QR_UPI_Visible_Option> call, Response<QR_UPI_Visible_Option> response) {
                if (response.isSuccessful()) {
                    // The success flag and message are read before the try block; a false flag
                    // shows the server message as a toast.
                    boolean isSuccess = response.body().getSuccess();
                    String message = response.body().getMessage();

                    try {
                        if (isSuccess) {
                            visible_options_list = response.body().getResponseData();
                            Log.d("paymentOption", visible_options_list.toString());

                            // Entries are handled in order, so a later entry with the same code
                            // overwrites the panel text set by an earlier one.
                            for (int i = 0; i < visible_options_list.size(); i++) {
                                String paymentCode = visible_options_list.get(i).getPaymentOptioncode();
                                String paymentOptionName = visible_options_list.get(i).getPaymentOptionName();
                                String footerNotesString = visible_options_list.get(i).getFooterNotesString();

                                // This is a switch on a String, so a null code throws inside the
                                // try; the catch then ends the loop and the remaining entries are
                                // skipped. "DYNAMIC-QR" and "NEFT-RTGS-IMPS" are matched but
                                // reveal nothing, and unknown codes are ignored.
                                switch (paymentCode) {
                                    case "PAYMENT-GATEWAY":
                                        showPaymentGatewayScreenOption(paymentOptionName, footerNotesString);
                                        break;
                                    case "VPA":
                                        showVPAScreenOption(paymentOptionName, footerNotesString);
                                        break;
                                    case "VPA-APP":
                                        showUPIScreenOption(paymentOptionName, footerNotesString);
                                        break;
                                    case "DYNAMIC-QR":

                                        break;
                                    case "NEFT-RTGS-IMPS":

                                        break;
                                }
                            }


                        } else {
                            Log.e("PreviewPaymentOption", message);
                            progressDialog.dismiss();
                            Toast.makeText(PaymentOptionActivity.this, message.toString(), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        progressDialog.dismiss();
                    }

                } else {
                    Log.d("errorCode1", String.valueOf(response.code()));
                    // Uses the same status-code mapping as handleErrorCode, but with short toasts.
                    switch (response.code()) {
                        case 404:
                            Toast.makeText(PaymentOptionActivity.this, "not found", Toast.LENGTH_SHORT).show();
                            break;
                        case 500:
                            Toast.makeText(PaymentOptionActivity.this, "server broken", Toast.LENGTH_SHORT).show();
                            break;
                        default:
                            Toast.makeText(PaymentOptionActivity.this, "Please logout and login again!", Toast.LENGTH_SHORT).show();
                            break;
                    }


                }
            }

            @Override
            public void onFailure(Call<QR_UPI_Visible_Option> call, Throwable t) {
            }
        });
    }

    /**
     * Each show*ScreenOption method makes one panel visible and copies in the name and footer text
     * from the server entry.
     */
    private void showVPAScreenOption(String paymentOptionName, String footerNotesString) {
        binding.vpaLl.setVisibility(View.VISIBLE);
        binding.vpaHead.setText(paymentOptionName);
        binding.vpaFooter.setText(footerNotesString);
    }

    private void showUPIScreenOption(String paymentOptionName, String footerNotesString) {
        binding.upiLl.setVisibility(View.VISIBLE);
        binding.upiHead.setText(paymentOptionName);
        binding.upiFooter.setText(footerNotesString);

    }

    private void showPaymentGatewayScreenOption(String paymentOptionName, String footerNotesString) {
        binding.payGatewayLl.setVisibility(View.VISIBLE);
        binding.gatewayHead.setText(paymentOptionName);
        binding.gatewayFooter.setText(footerNotesString);
    }

    /**
     * Loads the VPAs saved for this centre and binds them to the main spinner; once it is bound,
     * spinner selections reach onItemSelected, which sets UPI_ID from this list.
     */
    private void getCentreVPAList() {
        Call<CResponse<List<VPAList>>> call = restClient.getService()
                .GetCentreVPAList(auth, centerId);
        call.enqueue(new Callback<CResponse<List<VPAList>>>() {
            @Override
            public void onResponse(Call<CResponse<List<VPAList>>> call, Response<CResponse<List<VPAList>>> response) {
                if (response.isSuccessful()) {
                    boolean isSuccess = response.body().isSuccess();
                    String message = response.body().getMessage();

                    try {
                        if (isSuccess) {

                            Log.e("tesr", message);
                            VPAList = response.body().getResponseData();
                            progressDialog.dismiss();

                            // The ArrayAdapter renders each VPAList item using its toString().
                            ArrayAdapter adapter = new ArrayAdapter<>(PaymentOptionActivity.this, android.R.layout.simple_spinner_item, VPAList);
                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            //attaching data adapter to spinner
                            binding.upiSpinner.setAdapter(adapter);
                            Log.e("Preview", message);
                        } else {
                            Log.e("Preview", message);
                            progressDialog.dismiss();
                            Toast.makeText(PaymentOptionActivity.this, message.toString(), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        progressDialog.dismiss();
                    }

                } else {
                    switch (response.code()) {
                        case 404:
                            Toast.makeText(PaymentOptionActivity.this, "not found", Toast.LENGTH_SHORT).show();

                            break;
                        case 500:
                            Toast.makeText(PaymentOptionActivity.this, "server broken", Toast.LENGTH_SHORT).show();

                            break;
                        default:
                            Toast.makeText(PaymentOptionActivity.this, "Please logout and login again!", Toast.LENGTH_SHORT).show();

                            break;
                    }


                }
            }

            @Override
            public void onFailure(Call<CResponse<List<VPAList>>> call, Throwable t) {
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Asks the server to create a UPI intent transaction for the whole-number amount, then opens a
     * UPI app with the returned payee, ids and description. If payAmount is not a whole number,
     * for example "150.50", Integer.parseInt throws before any request is sent.
     */
    public void createVPAIntent(String payAmount) {
        int amount = Integer.parseInt(payAmount);
        progressDialog.setMessage("Initiate transaction...");
        progressDialog.show();
        restClient.getICICIService().createVPAIntent(centerId, amount)
                .enqueue(new Callback<CResponse<VPAIntentResponse>>() {
                    @Override
                    public void onResponse(Call<CResponse<VPAIntentResponse>> call, Response<CResponse<VPAIntentResponse>> response) {
                        if (response.isSuccessful()) {
                            try {
                                progressDialog.dismiss();

                                boolean isSuccess = response.body().isSuccess();
                                String message = response.body().getMessage();

                                if (isSuccess) {
                                    String payeeName = response.body().getResponseData().getPayeeName();
                                    String payeeVpa = response.body().getResponseData().getPayeeVpa();
                                    String transactionId = response.body().getResponseData().getTransactionId();
                                    String transactionRefId = response.body().getResponseData().getTransactionRefId();
                                    String description = response.body().getResponseData().getDescription();

                                    if (TextUtils.isEmpty(payeeVpa) && TextUtils.isEmpty(payeeName) && TextUtils.isEmpty(description)) {
                                        Toast.makeText(PaymentOptionActivity.this, "Please enter all the details..", Toast.LENGTH_SHORT).show();
                                    } else {
                                        // For example, payAmount "150" becomes the float 150.0 and
                                        // then the string "150.0", which is the amount placed in
                                        // the UPI request.
                                        float finalAmount = Float.parseFloat(payAmount);
                                        final String formattedAMount = String.valueOf(finalAmount);
                                        int currentApiVersion = android.os.Build.VERSION.SDK_INT;
                                        // API level 33 (TIRAMISU) and above launch one specific
                                        // app through makePayment13; older versions go through
                                        // EasyUpiPayment in makePayment.
                                        if (currentApiVersion >= Build.VERSION_CODES.TIRAMISU) {
                                            makePayment13(formattedAMount, payeeVpa, payeeName, description, transactionId, transactionRefId);
                                        } else {
                                            makePayment(formattedAMount, payeeVpa, payeeName, description, transactionId, transactionRefId);
                                        }

                                    }
                                } else {
                                    Toast.makeText(PaymentOptionActivity.this, message, Toast.LENGTH_SHORT).show();
                                    // Shows the server message in an error dialog whose OK button
                                    // finishes the activity.
                                    show_alert(message);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                progressDialog.dismiss();
                            }
                        } else {
                            switch (response.code()) {
                                case 404:
                                    Toast.makeText(PaymentOptionActivity.this, "not found", Toast.LENGTH_SHORT).show();
                                    progressDialog.dismiss();
                                    break;
                                case 500:
                                    Toast.makeText(PaymentOptionActivity.this, "server broken", Toast.LENGTH_SHORT).show();
                                    progressDialog.dismiss();
                                    break;
                                default:
                                    Toast.makeText(PaymentOptionActivity.this, "Please logout and login again!", Toast.LENGTH_SHORT).show();
                                    progressDialog.dismiss();
                                    break;
                            }
                        }
                    }


                    @Override
                    public void onFailure(Call<CResponse<VPAIntentResponse>> call, Throwable t) {
                        progressDialog.dismiss();
                    }
                });
    }

    private void payUsingUpi(String payeeName, String payeeVpa, String note, String am) {
        Log.e("main ", "email " + payeeName + "--upi--" + payeeVpa + "--" + note + "--" + am);
        Uri uri = Uri.parse("upi://pay").buildUpon()
                .appendQueryParameter("pa", payeeVpa)
                .appendQueryParameter("pn", payeeName)
                .appendQueryParameter("tn", note)
                .appendQueryParameter("am", am)
                .appendQueryParameter("cu", "INR")
                .build();

        Intent upiPayIntent = new Intent(Intent.ACTION_VIEW);
        upiPayIntent.setData(uri);

        Intent chooser = Intent.createChooser(upiPayIntent, "Pay with");

        chooser.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        // resolveActivity checks that something can handle the chooser before starting it; if
        // nothing can, a toast is shown instead.
        if (chooser.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(chooser, UPI_PAYMENT);
        } else {
            Toast.makeText(this, "No UPI app found, please install one to continue", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Handles the chooser result from payUsingUpi (UPI_PAYMENT), and results under request code
     * 100900, which go through the same TransactionDetails path as the launcher callback.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case UPI_PAYMENT:
                // Result code 11 is accepted alongside RESULT_OK; both read the "response" extra.
                if ((RESULT_OK == resultCode) || (resultCode == 11)) {
                    if (data != null) {
                        String trxt = data.getStringExtra("response");
                        ArrayList<String> dataList = new ArrayList<>();
                        dataList.add(trxt);
                        upiPaymentDataOperation(dataList);
                    } else {
                        ArrayList<String> dataList = new ArrayList<>();
                        // "nothing" contains no '=', so upiPaymentDataOperation reports it as a
                        // cancellation by the user.
                        dataList.add("nothing");
                        upiPaymentDataOperation(dataList);
                    }
                } else {
                    //when user simply back without payment
                    ArrayList<String> dataList = new ArrayList<>();
                    dataList.add("nothing");
                    upiPaymentDataOperation(dataList);
                }
                break;
        }


        if (requestCode == 100900) {
            if (data != null) {
                String response = data.getStringExtra("response");
                if (response == null) {
                    onTransactionCancelled();
                    Log.d("TAG", "Payment Response is null");
                } else {
                    try {
                        TransactionDetails transactionDetails = getTransactionDetails(response, amount);
                        onTransactionCompleted(transactionDetails);
                    } catch (Exception e) {
                        onTransactionCancelled();
                    }
                }
            } else {
                Log.e("TAG", "Intent Data is null. User cancelled");
                onTransactionCancelled();
            }
        }

    }


    /**
     * Splits the first string into '&'-separated key=value pairs, picks out Status and
     * ApprovalRefNo or txnRef without regard to case, and shows one of three toasts. It does all
     * this only when isConnectionAvailable reports a live connection.
     */
    private void upiPaymentDataOperation(ArrayList<String> data) {
        if (isConnectionAvailable(PaymentOptionActivity.this)) {
            String str = data.get(0);
            String paymentCancel = "";
            // A null response becomes "discard", which, like "nothing", has no '=' and so ends as
            // cancelled.
            if (str == null) str = "discard";
            String status = "";
            String approvalRefNo = "";
            String response[] = str.split("&");
            // Example: "txnId=1&Status=SUCCESS&ApprovalRefNo=9" gives status "success" and
            // approvalRefNo "9", so the success toasts are shown.
            for (int i = 0; i < response.length; i++) {
                String equalStr[] = response[i].split("=");
                if (equalStr.length >= 2) {
                    if (equalStr[0].toLowerCase().equals("Status".toLowerCase())) {
                        status = equalStr[1].toLowerCase();
                    } else if (equalStr[0].toLowerCase().equals("ApprovalRefNo".toLowerCase()) || equalStr[0].toLowerCase().equals("txnRef".toLowerCase())) {
                        approvalRefNo = equalStr[1];
                    }
                } else {
                    // Any segment without '=' marks the payment as cancelled, but a "success"
                    // status still wins because it is checked first.
                    paymentCancel = "Payment cancelled by user.";
                }
            }
            if (status.equals("success")) {
                Toast.makeText(PaymentOptionActivity.this, "Transaction successful.", Toast.LENGTH_SHORT).show();
                Toast.makeText(PaymentOptionActivity.this, "YOUR ORDER HAS BEEN PLACED\n THANK YOU AND ORDER AGAIN", Toast.LENGTH_LONG).show();


            } else if ("Payment cancelled by user.".equals(paymentCancel)) {
                Toast.makeText(PaymentOptionActivity.this, "Payment cancelled by user.", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(PaymentOptionActivity.this, "Transaction failed.Please try again", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(PaymentOptionActivity.this, "Internet connection is not available. Please check and try again", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Uri.Builder variant that percent-encodes each value; the tr parameter carries the
     * transaction reference.
     */
    public Uri getPaymentUri(String payeeVpa, String payeeName, String amount, String currency, String description, String transactionRefId) {
        return Uri.parse("upi://pay").buildUpon()
                .appendQueryParameter("pa", payeeVpa)
                .appendQueryParameter("pn", payeeName)
                .appendQueryParameter("am", amount)
                .appendQueryParameter("cu", currency)
                .appendQueryParameter("tn", description)
                .appendQueryParameter("tr", transactionRefId)
                .build();
    }


    private String getUPIString(String payeeVpa, String payeeName, String transactionId, String transactionRefId, String description, String amount, String currency, String refUrl) {
        String upi = "upi://pay?pa=" + payeeVpa + "&pn=" + payeeName + "&tid=" + transactionId + "&tr=" + transactionRefId + "&tn=" + description + "&am=" + amount + "&cu=" + currency + "&refUrl=" + refUrl;
        upi = upi.replace(" ", "+");
        return upi;
    }

    /**
     * Takes the package's launch intent and points it at the UPI URI, so that exact app opens the
     * payment. getLaunchIntentForPackage returns null when the package is not installed; setData
     * then throws, and makePayment13 catches that and shows it as a toast.
     */
    public Intent getPaymentIntent(String payeeVpa, String payeeName, String amount, String currency, String description, String transactionId, String transactionRefId, String packageName) {
        Uri uri = Uri.parse(getUPIString(payeeVpa, payeeName, transactionId, transactionRefId, description, amount, currency, transactionId));

        Intent launchIntent = getPackageManager().getLaunchIntentForPackage(packageName);
        launchIntent.setData(uri);
        launchIntent.setPackage(packageName);

        return launchIntent;
    }

    /**
     * Splits a query string into a map. For example, "Status=SUCCESS&txnRef" gives
     * {Status=SUCCESS, txnRef=""}, and for "a=b=c" only "b" is kept as the value. When a key
     * repeats, the last value wins.
     */
    public static Map<String, String> getMapFromQuery(String query) {
        Map<String, String> queryPairs = new HashMap<String, String>();
        String[] pairs = query.split("&");
        for (String pair : pairs) {
            String[] splitPair = pair.split("=");
            queryPairs.put(splitPair[0], splitPair.length > 1 ? splitPair[1] : "");
        }
        return queryPairs;
    }

    /**
     * Maps the app's response onto TransactionDetails. The keys here are case-sensitive (txnId,
     * responseCode, ApprovalRefNo, txnRef, Status), unlike in upiPaymentDataOperation.
     */
    public static TransactionDetails getTransactionDetails(String payload, String amount) {

        Map<String, String> map = getMapFromQuery(payload);

        String txnId = map.get("txnId");
        String responseCode = map.get("responseCode");
        String approvalRefNo = map.get("ApprovalRefNo");
        String transactionRefId = map.get("txnRef");
        String status = map.get("Status");
        // Status is upper-cased to match the enum, so "success" becomes SUCCESS. A missing Status
        // becomes FAILURE, and an unknown value makes valueOf throw IllegalArgumentException,
        // which the callers catch.
        TransactionStatus transactionStatus = status != null ? TransactionStatus.valueOf(status.toUpperCase(Locale.getDefault())) : TransactionStatus.FAILURE;

        return new TransactionDetails(txnId, responseCode, approvalRefNo, transactionStatus, transactionRefId, amount);
    }

    /**
     * Targets one fixed package, stores the amount for the result callback, and launches through
     * satrtPaymentIntent, whose callback turns the reply into TransactionDetails. Any exception,
     * including the app being absent, is shown as a long toast.
     */
    private void makePayment13(String formattedAMount, String payeeVpa, String payeeName, String description, String transactionId, String transactionRefId) {
        try {
            String packageName = "net.one97.paytm";
            // This must be set before launch, because the launcher callback reads the field when
            // the result comes back.
            amount = formattedAMount;
            Intent intent = getPaymentIntent(payeeVpa, payeeName, formattedAMount, "INR", description, transactionId, transactionRefId, packageName);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            satrtPaymentIntent.launch(intent);
        } catch (Exception e) {
            Log.e("", e.toString());
            Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Asks the server to send a collect request for Amount_Collected to the spinner's UPI_ID; on
     * success it opens the countdown dialog that polls the transaction status. As in
     * createVPAIntent, the amount must parse as an int.
     */
    public void CreateCollectPayRequest() {
        String payAmount = Amount_Collected;

        int amount = Integer.parseInt(payAmount);
        progressDialog.setMessage("Initiate transaction...");
        progressDialog.show();
        restClient.getICICIService().createCollectPayRequest(centerId, amount, UPI_ID)
                .enqueue(new Callback<CResponse<TransactionIdResponse>>() {
                    @Override
                    public void onResponse(Call<CResponse<TransactionIdResponse>> call, Response<CResponse<TransactionIdResponse>> response) {
                        if (response.isSuccessful()) {
                            try {
                                progressDialog.dismiss();

                                boolean isSuccess = response.body().isSuccess();
                                String message = response.body().getMessage();

                                if (isSuccess) {
                                    String transactionId = response.body().getResponseData().getTransactionId();
                                    Log.e("TransactionId: ", transactionId);

                                    UPIDialogTimer(transactionId);

                                } else {
                                    Toast.makeText(PaymentOptionActivity.this, message, Toast.LENGTH_SHORT).show();
                                    show_alert(message);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                progressDialog.dismiss();
                            }
                        } else {
                            switch (response.code()) {
                                case 404:
                                    Toast.makeText(PaymentOptionActivity.this, "not found", Toast.LENGTH_SHORT).show();
                                    progressDialog.dismiss();
                                    break;
                                case 500:
                                    Toast.makeText(PaymentOptionActivity.this, "server broken", Toast.LENGTH_SHORT).show();
                                    progressDialog.dismiss();
                                    break;
                                default:
                                    Toast.makeText(PaymentOptionActivity.this, "Please logout and login again!", Toast.LENGTH_SHORT).show();
                                    progressDialog.dismiss();
                                    break;
                            }
                        }
                    }


                    @Override
                    public void onFailure(Call<CResponse<TransactionIdResponse>> call, Throwable t) {
                        progressDialog.dismiss();
                    }
                });


    }

    /**
     * Error dialog whose only button finishes the activity, so any server refusal routed here ends
     * the payment screen.
     */
    public void show_alert(String description) {
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle("Error!!!");
        String msg = "";
        if (description.contains("\n")) {
            // The Java literal "\\\n" is the regex backslash-newline, which matches a newline;
            // "Limit reached\nTry later" becomes "Limit reachedTry later".
            msg = description.replaceAll("\\\n", "");
        } else {
            msg = description;
        }
        alertDialog.setMessage(msg);

        alertDialog.setButton(Dialog.BUTTON_POSITIVE, "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        finish();
                    }

                });
        alertDialog.show();
    }

    /**
     * Loads the allowed UPI handles into the add-VPA dialog's spinner. Because it writes to
     * addUPIDialogBinding, addUPIDialog must inflate that binding before calling this, which it
     * does.
     */
    public void getUPIHandle() {
        progressDialog.show();
        Call<UPIHandles> call = restClient.getService()
                .getUPIHandles(auth);
        call.enqueue(new Callback<UPIHandles>() {
            @Override
            public void onResponse(Call<UPIHandles> call, Response<UPIHandles> response) {
                if (response.isSuccessful()) {
                    boolean isSuccess = response.body().getIsSuccess();
                    String message = response.body().getMessage();


                    progressDialog.dismiss();

                    try {
                        if (isSuccess) {
                            Log.e("Preview", message);
                            List<String> upiHandle = response.body().getResponseData();
                            upiHandlesList = response.body().getResponseData();

                            UPIHandlesAdapter = new ArrayAdapter<String>(PaymentOptionActivity.this, android.R.layout.simple_spinner_item, upiHandlesList);
                            UPIHandlesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            //attaching data adapter to spinner
                            addUPIDialogBinding.upiIdSpinner.setAdapter(UPIHandlesAdapter);

                            // Each selection stores the handle in UPIExpression, which the save
                            // button appends to the typed name.
                            addUPIDialogBinding.upiIdSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    UPIExpression = upiHandlesList.get(position).toString();
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> arg0) {
                                }
                            });


                        } else {
                            Log.e("Preview", message);
                            progressDialog.dismiss();
                            Toast.makeText(PaymentOptionActivity.this, message, Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        progressDialog.dismiss();
                    }

                } else {
                    handleErrorCode(response, PaymentOptionActivity.this);
                }
            }

            @Override
            public void onFailure(Call<UPIHandles> call, Throwable t) {
                progressDialog.dismiss();
            }
        });

    }

    /**
     * Builds a full-width dialog for adding a VPA: the user types a name part and picks a handle.
     * Save then runs the local regex check, the server check and finally CreateCentreVPA.
     */
    private void addUPIDialog() {
        addUPIDialogBinding = UpiAddDialogBinding.inflate(LayoutInflater.from(this));
        addUPIDialog = new Dialog(this);
        addUPIDialog.setContentView(addUPIDialogBinding.getRoot());
        addUPIDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(addUPIDialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        getUPIHandle();

        addUPIDialogBinding.cancelDia.setOnClickListener(v -> {
            addUPIDialog.dismiss();
        });

        addUPIDialogBinding.saveUpiBtn.setOnClickListener(v -> {
            // The text and handle are joined with no separator, and only the handle is trimmed;
            // typing "ab" with the handle "@xyz" gives "ab@xyz". A null handle adds nothing.
            VPA = addUPIDialogBinding.vpaEt.getText().toString() + (UPIExpression != null ? UPIExpression.trim() : "");
            boolean validUPICheck = validUPICheck(VPA);
            if (validUPICheck) {
                validateVPAServerSide();
            } else {
                Toast.makeText(this, "Invalid UPI ID", Toast.LENGTH_SHORT).show();
            }
        });


        // The full-width layout params are applied here, after the content and listeners are set
        // and before showing.
        addUPIDialog.getWindow().setAttributes(layoutParams);
        addUPIDialog.show();

    }

    /**
     * Sends VPA to the server for checking; only a success flag goes on to save it through
     * CreateCentreVPA, otherwise the server message is shown as a toast.
     */
    private void validateVPAServerSide() {
        Call<SimpleResponse> call = restClient.getService()
                .getValidVPA(auth, VPA);
        call.enqueue(new Callback<SimpleResponse>() {
            @Override
            public void onResponse(Call<SimpleResponse> call, Response<SimpleResponse> response) {
                if (response.isSuccessful()) {
                    try {

                        boolean isSuccess = response.body().getSuccess();
                        String message = response.body().getMessage();

                        if (isSuccess) {
                            CreateCentreVPA();

                        } else {
                            Toast.makeText(PaymentOptionActivity.this, message, Toast.LENGTH_SHORT).show();

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    handleErrorCode(response, PaymentOptionActivity.this);
                }
            }

            @Override
            public void onFailure(Call<SimpleResponse> call, Throwable t) {
            }
        });
    }

    /**
     * Dialog that takes a custom amount and rejects an empty field; otherwise it requests a QR for
     * that amount and closes.
     */
    private void addQRDialog() {
        qrAmountDialogBinding = QrAmountDialogBinding.inflate(LayoutInflater.from(this));
        qrAmountDialog = new Dialog(this);
        qrAmountDialog.setContentView(qrAmountDialogBinding.getRoot());
        qrAmountDialogBinding.cancelDia.setOnClickListener(v -> {
            qrAmountDialog.dismiss();
        });

        qrAmountDialogBinding.qrGenBtn.setOnClickListener(v -> {
            String enterAmount = qrAmountDialogBinding.amountEt.getText().toString();
            if (enterAmount.equals("")) {
                Toast.makeText(this, "Please enter amount", Toast.LENGTH_SHORT).show();
            } else {
                generateQR(centerId, enterAmount);
                qrAmountDialog.dismiss();
            }

        });
        qrAmountDialog.show();
    }

    /**
     * Non-cancelable dialog shown while a collect request waits for approval. It starts the
     * five-minute countdown and the five-second status poller for the transaction, and its cancel
     * button stops both.
     */
    private void UPIDialogTimer(String TransactionID) {

        startUPITimer();
        upiDialogBinding = UpiDialogBinding.inflate(LayoutInflater.from(this));
        UPIDialogTimer = new Dialog(this);
        UPIDialogTimer.setContentView(upiDialogBinding.getRoot());
        // Back presses and outside taps cannot close it; only the cancel button, the countdown or
        // a result dialog end it.
        UPIDialogTimer.setCancelable(false);

        startUPIScheduler(TransactionID);


        upiDialogBinding.upiAmountInfoTxt.setText("Please authorize of ₹" + Amount_Collected + " on you " + UPI_ID);
        upiDialogBinding.cancelBtn.setOnClickListener(v -> {
            UPIDialogTimer.dismiss();
            cancelUPITimer();
            shutdownUPIScheduler();
        });


        UPIDialogTimer.show();

    }

    /**
     * Local format check: 2 to 256 letters, digits, dots or hyphens, then '@', then 3 to 65
     * letters. "ab@xyz" passes, "ab@xy" fails (only two handle letters) and "ab@xy1" fails (a
     * digit in the handle). null returns false.
     */
    public static boolean validUPICheck(String id) {
        String regx = "^[a-zA-Z0-9.-]{2,256}@[a-zA-Z][a-zA-Z]{2,64}$";
        Pattern pattern = Pattern.compile(regx);
        if (id == null) {
            return false;
        }
        return pattern.matcher(id).matches();
    }

    /**
     * Requests a dynamic QR for the centre and amount. On success it shows the sheet with the
     * server's QR text, its amount and the unique transaction id later used for status polling.
     */
    private void generateQR(int cID, String amount) {
        Call<CResponse<GenerateICICIQR_Response>> call = restClient.getService()
                .generateICICIQR(auth, cID, amount);
        call.enqueue(new Callback<CResponse<GenerateICICIQR_Response>>() {
            @Override
            public void onResponse(Call<CResponse<GenerateICICIQR_Response>> call, Response<CResponse<GenerateICICIQR_Response>> response) {
                if (response.isSuccessful()) {
                    try {
                        boolean isSuccess = response.body().isSuccess();
                        String message = response.body().getMessage();

                        if (isSuccess) {
                            String amount = response.body().getResponseData().getAmount().toString();
                            String qrData = response.body().getResponseData().getQRData();
                            String uniqueId = response.body().getResponseData().getUniqueTransactionId();

                            qrCodeDialog(qrData, amount, uniqueId);
                        } else {
                            Toast.makeText(PaymentOptionActivity.this, message, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    handleErrorCode(response, PaymentOptionActivity.this);
                }
            }

            @Override
            public void onFailure(Call<CResponse<GenerateICICIQR_Response>> call, Throwable t) {
                Toast.makeText(PaymentOptionActivity.this, getString(R.string.some_thing_wrong), Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Fullscreen dialog prefilled with the amount passed through a float, so "500" becomes
     * "500.0", plus fixed payee fields.
     */
    private void UPIDirectDialog(String amount) {
        Calendar.getInstance().getTime();
        new SimpleDateFormat("ddMMyyyyHHmmss", Locale.getDefault());
        upiPayDirectBinding = UpiPayDirectBinding.inflate(LayoutInflater.from(this));
        UPIDirectDialog = new Dialog(this, android.R.style.Theme_Material_Light_NoActionBar_Fullscreen);
        UPIDirectDialog.setContentView(upiPayDirectBinding.getRoot());
        UPIDirectDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        float finalAmount = Float.parseFloat(amount);

        String formattedAMount = String.valueOf(finalAmount);
        upiPayDirectBinding.idEdtAmount.setText(formattedAMount);

        upiPayDirectBinding.idEdtUpi.setText("samplemerchant@icici");
        upiPayDirectBinding.idEdtName.setText("Sample Labs");
        upiPayDirectBinding.idEdtDescription.setText("Prepaid Diagnostic Tests");


        upiPayDirectBinding.idBtnMakePayment.setOnClickListener(view -> {
            String payAmount = upiPayDirectBinding.idEdtAmount.getText().toString();
            String upiId = upiPayDirectBinding.idEdtUpi.getText().toString();
            String payeeName = upiPayDirectBinding.idEdtName.getText().toString();
            String description = upiPayDirectBinding.idEdtDescription.getText().toString();
            if (TextUtils.isEmpty(payAmount) && TextUtils.isEmpty(upiId) && TextUtils.isEmpty(payeeName) && TextUtils.isEmpty(description)) {
                Toast.makeText(this, "Please enter all the details..", Toast.LENGTH_SHORT).show();
            }
        });

        upiPayDirectBinding.cancelBtn.setOnClickListener(v -> {
            UPIDirectDialog.dismiss();
        });
        UPIDirectDialog.show();

    }

    /**
     * Path for versions below API level 33: EasyUpiPayment lets the user pick any UPI app and
     * reports back through this activity's PaymentStatusListener methods, onTransactionCompleted
     * and onTransactionCancelled. An AppNotFoundException is only logged.
     */
    private void makePayment(String formattedAMount, String payeeVpa, String payeeName, String description, String transactionId, String transactionRefId) {
        try {
            EasyUpiPayment easyUpiPayment = new EasyUpiPayment.Builder(this)
                    .with(PaymentApp.ALL)
                    .setPayeeVpa(payeeVpa)
                    .setPayeeName(payeeName)
                    .setTransactionId(transactionId)
                    .setTransactionRefId(transactionRefId)
                    .setDescription(description)
                    .setAmount(formattedAMount)
                    .build();

            easyUpiPayment.startPayment();
            easyUpiPayment.setPaymentStatusListener(this);

        } catch (AppNotFoundException e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns true only when there is an active network that reports connected,
     * connected-or-connecting and available; a missing ConnectivityManager or no active network
     * gives false.
     */
    public static boolean isConnectionAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            if (netInfo != null && netInfo.isConnected()
                    && netInfo.isConnectedOrConnecting()
                    && netInfo.isAvailable()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Shows the fullscreen QR sheet. The countdown starts first, then showQRCode renders the
     * bitmap and starts polling. Polling stops when the user cancels, the system cancels the
     * dialog, the countdown ends, or CheckQRStatus gets a final status.
     */
    private void qrCodeDialog(String qrData, String amount, String uniqueId) {

        qrDialogBinding = QrSheetDialogBinding.inflate(LayoutInflater.from(this));
        mBottomSheetDialog = new Dialog(this, android.R.style.Theme_Material_Light_NoActionBar_Fullscreen);
        mBottomSheetDialog.setContentView(qrDialogBinding.getRoot());
        mBottomSheetDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        startTimer();
        String amountText = "₹" + amount;
        qrDialogBinding.tnAmount.setText(amountText);
        qrDialogBinding.qrCentreName.setText(CentreName);


        showQRCode(qrData, uniqueId);

        // The manual check sends the same status request that the poller sends.
        qrDialogBinding.checkStatusBtn.setOnClickListener(view -> {
            CheckQRStatus(uniqueId);

        });

        qrDialogBinding.cancelBtn.setOnClickListener(v -> {
            mBottomSheetDialog.dismiss();
            shutdownScheduler();
            cancelTimer();
        });

        // A back-press cancellation goes through this listener, so polling and the timer stop just
        // as they do for the cancel button.
        mBottomSheetDialog.setOnCancelListener(d -> {
            shutdownScheduler();
            cancelTimer();
        });


        mBottomSheetDialog.show();
    }

    /**
     * Five-minute countdown: 20000 * 15 = 300000 ms, ticking once a second. With 185000 ms left,
     * minutes = 3 and seconds = 5, shown as "03:05". At zero the sheet closes and polling stops.
     */
    void startTimer() {
        // Cancels any earlier countdown, so a new QR does not leave two timers writing to the same
        // label.
        cancelTimer();
        cTimer = new CountDownTimer(20000 * 15, 1000) {
            public void onTick(long millisUntilFinished) {
                NumberFormat f = new DecimalFormat("00");
                long minutes = (millisUntilFinished / 60000) % 60;
                long seconds = (millisUntilFinished / 1000) % 60;
                qrDialogBinding.counterTxt.setText(f.format(minutes) + ":" + f.format(seconds));
            }

            public void onFinish() {
                mBottomSheetDialog.dismiss();
                shutdownScheduler();
                qrDialogBinding.counterTxt.setText("00:00");

            }
        };
        cTimer.start();
    }

    /**
     * The same five-minute countdown for the collect dialog; when it finishes it closes that
     * dialog and stops the collect-status poller.
     */
    void startUPITimer() {
        upiTimer = new CountDownTimer(20000 * 15, 1000) {
            public void onTick(long millisUntilFinished) {
                NumberFormat f = new DecimalFormat("00");
                long minutes = (millisUntilFinished / 60000) % 60;
                long seconds = (millisUntilFinished / 1000) % 60;
                upiDialogBinding.upiTimerTxt.setText(f.format(minutes) + ":" + f.format(seconds));
            }

            public void onFinish() {
                UPIDialogTimer.dismiss();
                upiDialogBinding.upiTimerTxt.setText("00:00");
                shutdownUPIScheduler();

            }
        };
        upiTimer.start();
    }


    void cancelTimer() {
        if (cTimer != null)
            cTimer.cancel();
    }

    void cancelUPITimer() {
        if (upiTimer != null)
            upiTimer.cancel();
    }


    /**
     * Encodes the QR text as a square bitmap three quarters the size of the shorter screen side;
     * on a 1080×2340 screen that is 1080 * 3 / 4 = 810 px. The bitmap is kept in the field for
     * exports, and the status poller starts only after encoding succeeds.
     */
    private void showQRCode(String data, String uniqueId) {

        WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        int width = point.x;
        int height = point.y;
        int smallerDimension = width < height ? width : height;
        smallerDimension = smallerDimension * 3 / 4;

        qrgEncoder = new QRGEncoder(data, null, QRGContents.Type.TEXT, smallerDimension);
        try {
            bitmap = qrgEncoder.encodeAsBitmap();

            qrDialogBinding.idIVQrcode.setImageBitmap(bitmap);
            startScheduler(uniqueId);

        } catch (WriterException e) {
            Log.e("Tag", e.toString());
        }
    }


    /**
     * Saves VPA for this centre together with the app name typed in the dialog. On success it
     * restarts the activity with the same intent, so the amount and flag extras carry over and the
     * VPA list reloads with the new entry.
     */
    private void CreateCentreVPA() {
        AppName = addUPIDialogBinding.appNameEt.getText().toString();
        progressDialog.setMessage("Please wait while uploading location... ");
        progressDialog.show();

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("CentreId", centerId);
        jsonObject.addProperty("VPA", VPA);
        jsonObject.addProperty("AppName", AppName);

        Call<SimpleResponse> call = restClient.getService()
                .createCentreVPA(auth, jsonObject);
        call.enqueue(new Callback<SimpleResponse>() {
            @Override
            public void onResponse(Call<SimpleResponse> call, Response<SimpleResponse> response) {
                if (response.isSuccessful()) {
                    boolean isSuccess = response.body().getSuccess();
                    String message = response.body().getMessage();

                    try {
                        progressDialog.dismiss();
                        if (isSuccess) {
                            // Reload the screen so the new VPA shows up in the list
                            Intent intent = getIntent();
                            finish();
                            startActivity(intent);
                            Toast.makeText(PaymentOptionActivity.this, message.toString(), Toast.LENGTH_SHORT).show();
                            addUPIDialog.dismiss();
                        } else {
                            Toast.makeText(PaymentOptionActivity.this, message.toString(), Toast.LENGTH_SHORT).show();
                            addUPIDialog.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        progressDialog.dismiss();
                    }

                } else {
                    switch (response.code()) {
                        case 404:
                            Toast.makeText(PaymentOptionActivity.this, "not found", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                            break;
                        case 500:
                            Toast.makeText(PaymentOptionActivity.this, "server broken", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                            break;
                        default:
                            Toast.makeText(PaymentOptionActivity.this, "Please logout and login again!", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                            break;
                    }
                }
            }

            @Override
            public void onFailure(Call<SimpleResponse> call, Throwable t) {
                progressDialog.dismiss();
            }
        });
    }


    /**
     * Writes a one-page PDF of the QR bitmap. The page is the QR view's width by its first child's
     * height, the bitmap is scaled to fill it exactly, and the file goes to PATH + PDF_Name +
     * ".pdf" under external storage, creating the folders when missing. bitmap must already be
     * set, as fn_permission does.
     */
    private void createPdf() {

        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        float hight = qrDialogBinding.qrView.getChildAt(0).getHeight();
        float width = qrDialogBinding.qrView.getWidth();


        int convertHighet = (int) hight, convertWidth = (int) width;


        PdfDocument document = new PdfDocument();

        PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(convertWidth, convertHighet, 1).create();

        PdfDocument.Page page = document.startPage(pageInfo);

        Canvas canvas = page.getCanvas();

        Paint paint = new Paint();


        canvas.drawPaint(paint);


        bitmap = Bitmap.createScaledBitmap(bitmap, convertWidth, convertHighet, true);

        paint.setColor(Color.BLUE);

        canvas.drawBitmap(bitmap, 0, 0, null);

        document.finishPage(page);

        //get file path to save
        String dirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + PATH;
        File fileDir = new File(dirPath);
        if (!fileDir.exists())
            fileDir.mkdirs();


        String targetPdf = dirPath + PDF_Name + ".pdf";
        filePath = new File(targetPdf);

        // try-with-resources closes the stream; write errors are logged and shown as a toast, and
        // the document is closed afterwards either way.
        try (FileOutputStream pdfOut = new FileOutputStream(filePath)) {
            document.writeTo(pdfOut);

        } catch (IOException e) {
            Log.e("main", "error " + e.toString());

            Toast.makeText(this, getString(R.string.some_thing_wrong) + e.toString(), Toast.LENGTH_LONG).show();
        }

        document.close();

    }


    /**
     * Saves the bitmap as a JPEG at quality 90 to Pictures/gde/<name>.jpg, deleting any older file
     * of that name first; failures are only printed.
     */
    private void saveImage(Bitmap bitmap, String name) {
        String fullPath = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES).toString() + "/gde/";
        File myDir = new File(fullPath);
        myDir.mkdirs();

        String fname = name + ".jpg";

        File file = new File(myDir, fname);
        if (file.exists()) file.delete();
        Log.i("LOAD", fullPath + fname);
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            out.close();
            Toast.makeText(this, getString(R.string.image_saved), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Regenerates the PDF, then sends it straight to one messaging package with read permission
     * granted on the content URI; if that package is missing, a toast asks the user to install it.
     */
    private void createPdfForWhatsApp() {
        createPdf();
        Intent whatsappIntent = new Intent();
        whatsappIntent.setAction(Intent.ACTION_SEND);
        whatsappIntent.setPackage("com.whatsapp");
        whatsappIntent.putExtra(Intent.EXTRA_TEXT, "My sample image text");

        whatsappIntent.putExtra(Intent.EXTRA_STREAM, getURI());
        whatsappIntent.setType("application/pdf");
        whatsappIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivity(whatsappIntent);
        } catch (ActivityNotFoundException ex) {

            Toast.makeText(this, "install whatsapp first", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Regenerates the PDF and offers it, through a chooser, to any app that accepts
     * application/pdf.
     */
    private void createPdfForOthers() {
        createPdf();


        Intent shareIntent = ShareCompat.IntentBuilder.from(this)
                .setType("application/pdf")
                .setStream(getURI())
                .setChooserTitle("Choose bar")
                .createChooserIntent()
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(shareIntent);
    }


    /**
     * Rebuilds the same path that createPdf writes and wraps it with FileProvider. The authority
     * packageName + ".provider" must match the FileProvider declared for the app, and the file
     * must lie within that provider's configured paths.
     */
    public Uri getURI() {
        String filePathNew = Environment.getExternalStorageDirectory().getAbsolutePath() + PATH;
        File uriFile = new File(filePathNew, PDF_Name + ".pdf");
        return FileProvider.getUriForFile(this, getPackageName().concat(".provider"), uriFile);
    }

    /**
     * Renders a view into a new ARGB bitmap: first its background drawable, or white when it has
     * none, then the view itself. The height comes from the QR view rather than from the argument.
     */
    public Bitmap getBitmapFromView(View view) {
        //Bitmap with the view's width and the QR view's height
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), qrDialogBinding.qrView.getHeight(), Bitmap.Config.ARGB_8888);
        //Bind a canvas to it
        Canvas canvas = new Canvas(returnedBitmap);
        //Get the view's background
        Drawable bgDrawable = view.getBackground();
        if (bgDrawable != null) {
            //has background drawable, then draw it on the canvas
            bgDrawable.draw(canvas);
        } else {
            //does not have background drawable, then draw white background on the canvas
            canvas.drawColor(Color.WHITE);
        }
        // draw the view on the canvas
        view.draw(canvas);
        //return the bitmap
        return returnedBitmap;
    }


    /**
     * Gate for every export. If read or write storage permission is missing, it requests both, and
     * the result arrives in onRequestPermissionsResult. Otherwise it closes the sheet, snapshots
     * the QR view into bitmap and exports by the flags: an image if isSaveAsImage is set, else a
     * shared PDF, else a saved PDF only.
     */
    private void fn_permission() {
        if ((ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) ||
                (ContextCompat.checkSelfPermission(getApplicationContext(),
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {

            if ((ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE))
                    || (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE))) {

            } else {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        REQUEST_PERMISSIONS);

            }


        } else {
            mBottomSheetDialog.dismiss();
            boolean_permission = true;
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.activity_payment_option, null);

            NestedScrollView myScrollView = (NestedScrollView) view;

            myScrollView.setDrawingCacheEnabled(true);
            // The snapshot is taken before any export step, because createPdf and saveImage both
            // read bitmap.
            bitmap = getBitmapFromView(qrDialogBinding.qrView);
            if (!isSaveAsImage) {
                if (isShare) {
                    createPdfForWhatsApp();

                } else if (isShareOthers) {
                    createPdfForOthers();

                } else {
                    createPdf();
                }
            } else {

                saveImage(bitmap, PDF_Name);
            }


        }


    }


    /**
     * Continues the export once permission is granted, using the same flag order as fn_permission;
     * only the first result, for read storage, is checked.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == REQUEST_PERMISSIONS) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                boolean_permission = true;
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                FrameLayout view = (FrameLayout) inflater.inflate(R.layout.qr_sheet_dialog, null);

                view.setDrawingCacheEnabled(true);
                bitmap = getBitmapFromView(qrDialogBinding.qrView);
                if (!isSaveAsImage) {
                    if (isShare) {
                        createPdfForWhatsApp();

                    } else if (isShareOthers) {
                        createPdfForOthers();

                    } else {
                        createPdf();
                    }
                } else {
                    saveImage(bitmap, PDF_Name);
                }


            } else {
                Toast.makeText(getApplicationContext(), "Please allow the permission", Toast.LENGTH_LONG).show();

            }
        }
    }


    /**
     * Each OnShareFile callback sets the flags for its export mode and then runs fn_permission.
     */
    @Override
    public void onSaveAsPdf() {
        isSaveAsImage = false;

        isShareOthers = false;
        isShare = false;
        fn_permission();

    }

    @Override
    public void onSentAsWhatsApp() {
        isShare = true;
        isSaveAsImage = false;
        isShareOthers = false;
        fn_permission();
    }


    @Override
    public void onSentAsOthers() {
        isShareOthers = true;
        isShare = false;
        isSaveAsImage = false;
        fn_permission();
    }

    /**
     * Sets only isSaveAsImage; the other flags keep their values but are ignored, because
     * isSaveAsImage is checked first.
     */
    @Override
    public void onSaveAsImage() {
        isSaveAsImage = true;
        fn_permission();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        super.onPointerCaptureChanged(hasCapture);
    }

    /**
     * Keeps UPI_ID in step with the main spinner; i indexes the same VPAList the adapter was built
     * from.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        UPI_ID = VPAList.get(i).getVpa();
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * Flips the arrow; if it now points open, it expands the input section and scrolls it into
     * view once the animation ends, otherwise it collapses the section.
     */
    private void toggleSectionInput(View view) {
        boolean show = toggleArrow(view);
        if (show) {
            ViewAnimation.expand(binding.lytExpandInput, new ViewAnimation.AnimListener() {
                @Override
                public void onFinish() {
                    Tools.nestedScrollTo(binding.nestedContent, binding.lytExpandInput);
                }
            });
        } else {
            ViewAnimation.collapse(binding.lytExpandInput);
        }
    }

    /**
     * Decides from the current rotation. At 0 the section is closed, so it animates to 180 over
     * 200 ms and returns true; at any other angle it animates back to 0 and returns false. A tap
     * during the animation therefore sees a mid-way angle and closes.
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
     * Creates a new adapter over the shared PaymentGatewayList and personImages, with this
     * activity as the PaymentGatewayInterface that receives selections.
     */
    private void getPaymentModeRecyclerView() {
        paymentModeAdapter = new PaymentModeAdapter(this, PaymentGatewayList, personImages, this);

        LinearLayoutManager layoutManager
                = new LinearLayoutManager(PaymentOptionActivity.this);

        binding.paymentRecyclerMode.setLayoutManager(layoutManager);
        binding.paymentRecyclerMode.setHasFixedSize(true);
        binding.paymentRecyclerMode.setAdapter(paymentModeAdapter);

    }


    /**
     * Polls the QR status every delay ms. The first run comes after 5 s, and each run posts itself
     * again before sending its request, so polling continues until shutdownScheduler removes
     * runnable. Any earlier poller is removed first.
     */
    private void startScheduler(final String UniqueTransactionId) {
        shutdownScheduler();
        handler.postDelayed(runnable = new Runnable() {
            public void run() {
                // Posting again before the request keeps the 5 s rhythm however long the network
                // call takes.
                handler.postDelayed(runnable, delay);

                CheckQRStatus(UniqueTransactionId);

            }
        }, delay);
    }

    /**
     * The same pattern on handler1 and runnable1 for the collect-request status, with the first
     * run after 1000 * 5 = 5000 ms.
     */
    private void startUPIScheduler(final String TransactionId) {
        shutdownUPIScheduler();

        Handler Mainhandler = new Handler();
        handler1.postDelayed(runnable1 = new Runnable() {
            public void run() {
                handler1.postDelayed(runnable1, delay);
                CheckUPIStatus(TransactionId);

                Log.d("Handler", "Running Handler");
            }
        }, 1000 * 5);

    }

    /**
     * Sends one asynchronous status request for the QR transaction. SUCCESS stops polling and the
     * countdown, PENDING leaves polling running, and any other status stops polling. Both final
     * cases show qrMag, whose button finishes the activity.
     */
    private Runnable CheckQRStatus(String uniqueId) {
        Call<CResponse<QRTokenStatus>> call = restClient.getService()
                .checkQRTokenStatus(auth, uniqueId);
        call.enqueue(new Callback<CResponse<QRTokenStatus>>() {
            @Override
            public void onResponse(Call<CResponse<QRTokenStatus>> call, Response<CResponse<QRTokenStatus>> response) {
                if (response.isSuccessful()) {
                    try {
                        boolean isSuccess = response.body().isSuccess();
                        String message = response.body().getMessage();

                        if (isSuccess) {
                            String status = response.body().getResponseData().getStatus();
                            String statusMessage = response.body().getResponseData().getMessage();

                            if (status.equals("SUCCESS")) {
                                shutdownScheduler();
                                cancelTimer();
                                qrMag(statusMessage, 2);
                            } else if (status.equals("PENDING")) {

                            } else {
                                shutdownScheduler();
                                qrMag(statusMessage, 2);
                            }

                        } else {
                            Toast.makeText(PaymentOptionActivity.this, message, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    handleErrorCode(response, PaymentOptionActivity.this);
                }
            }

            @Override
            public void onFailure(Call<CResponse<QRTokenStatus>> call, Throwable t) {

            }
        });


        return null;
    }

    /**
     * Sends one asynchronous status request for a collect transaction, branching on the exact
     * server message text. "Payment successful" stops polling and the countdown, a message
     * containing "Payment Pending" keeps polling, and anything else ends in upiMag, which itself
     * stops polling.
     */
    private Runnable CheckUPIStatus(String TransactionId) {
        Call<CResponse<SimpleResponse>> call = restClient.getICICIService()
                .collectPayRequestStatus(TransactionId);
        call.enqueue(new Callback<CResponse<SimpleResponse>>() {
            @Override
            public void onResponse(Call<CResponse<SimpleResponse>> call, Response<CResponse<SimpleResponse>> response) {
                if (response.isSuccessful()) {
                    try {
                        boolean isSuccess = response.body().isSuccess();
                        String message = response.body().getMessage();

                        if (isSuccess) {
                            if (message.equals("Payment successful")) {
                                shutdownUPIScheduler();
                                cancelUPITimer();
                                upiMag(message, 2);
                            } else if (message.contains("Payment Pending")) {
                                Log.e("Payment Pending", message);
                            } else if (message.equals("Payment Failed")) {
                                shutdownUPIScheduler();
                                upiMag(message, 2);
                                Log.e("Payment Failed", message);
                            } else {
                                shutdownUPIScheduler();
                                upiMag(message, 2);

                                Log.d("Payment Else", message);
                            }

                        } else {
                            // When the success flag is false, the countdown is cancelled and the
                            // result dialog is shown whatever the message says.
                            if (message.equals("Payment Failed")) {
                                shutdownUPIScheduler();
                            }
                            cancelUPITimer();
                            upiMag(message, 2);
                            Toast.makeText(PaymentOptionActivity.this, message, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    handleErrorCode(response, PaymentOptionActivity.this);
                }
            }

            @Override
            public void onFailure(Call<CResponse<SimpleResponse>> call, Throwable t) {

            }
        });


        return null;
    }

    /**
     * Non-cancelable result dialog. With id 2, which both callers pass, its button closes the
     * dialog, finishes the activity and stops the QR poller. The layout params are applied after
     * show().
     */
    private void qrMag(String message, int id) {
        final Dialog dialog = new Dialog(PaymentOptionActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.qr_msg_dialog_lay);
        dialog.setCancelable(false);

        TextView content;
        AppCompatButton dialogButton;
        content = dialog.findViewById(R.id.content);
        dialogButton = dialog.findViewById(R.id.bt_close);
        content.setText(message);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;


        dialogButton.setOnClickListener(v -> {
            if (id == 2) {
                dialog.dismiss();
                finish();
                shutdownScheduler();
            } else {
                dialog.dismiss();
            }

        });
        dialog.show();
        dialog.getWindow().setAttributes(layoutParams);
    }

    /**
     * The same dialog for collect results. It stops the collect poller as soon as it is built, so
     * showing a result always ends polling, even before the button is tapped.
     */
    private void upiMag(String message, int id) {
        final Dialog dialog = new Dialog(PaymentOptionActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.qr_msg_dialog_lay);
        dialog.setCancelable(false);

        TextView content;
        AppCompatButton dialogButton;
        content = dialog.findViewById(R.id.content);
        dialogButton = dialog.findViewById(R.id.bt_close);
        content.setText(message);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;


        shutdownUPIScheduler();
        dialogButton.setOnClickListener(v -> {
            if (id == 2) {
                dialog.dismiss();
                finish();
                shutdownUPIScheduler();

            } else {
                dialog.dismiss();
                shutdownUPIScheduler();
            }

        });
        dialog.show();
        dialog.getWindow().setAttributes(layoutParams);
    }

    /**
     * Removes pending runs of the QR poll task from handler; the task stops because it can no
     * longer post itself again.
     */
    private void shutdownScheduler() {
        handler.removeCallbacks(runnable);


    }


    /**
     * Removes pending runs of runnable1 from handler1, ending the collect-status polling.
     */
    private void shutdownUPIScheduler() {
        handler1.removeCallbacks(runnable1);


    }

    /**
     * Custom toast with the icon-and-text layout on an amber card, centred vertically and shifted
     * 600 px down.
     */
    private void toastIconInfo(String message) {
        Toast customToast = new Toast(this);

        View view = LayoutInflater.from(this).inflate(R.layout.toast_icon_text, null);
        TextView textView = (TextView) view.findViewById(R.id.message_txt);
        CardView parentView = (CardView) view.findViewById(R.id.parent_view);
        textView.setText(message);
        parentView.setCardBackgroundColor(getResources().getColor(R.color.amber_200));

        customToast.setView(view);
        customToast.setGravity(Gravity.CENTER_VERTICAL, 0, 600);
        customToast.show();
    }

    /**
     * Fetches the gateways for the centre. On success it rebuilds the adapter first and then fills
     * the shared list, using its own local progress dialog rather than the shared field.
     */
    private void getPaymentGatewayList() {
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading payment gateway method...");
        progressDialog.setCancelable(true);

        Call<CResponse<List<PaymentGateways>>> call = restClient.getService()
                .getPaymentGateways(auth, centerId);
        call.enqueue(new Callback<CResponse<List<PaymentGateways>>>() {
            @Override
            public void onResponse(Call<CResponse<List<PaymentGateways>>> call, Response<CResponse<List<PaymentGateways>>> response) {
                if (response.isSuccessful()) {
                    boolean isSuccess = response.body().isSuccess();
                    String message = response.body().getMessage();

                    try {
                        if (isSuccess) {
                            Log.e("tesr", message);
                            progressDialog.dismiss();
                            // Order matters here: paymentModeAdapter must exist before
                            // onAvailablePaymentGatewayList calls notifyDataSetChanged.
                            getPaymentModeRecyclerView();
                            onAvailablePaymentGatewayList(response.body().getResponseData());
                        } else {
                            Log.e("Preview", message);
                            progressDialog.dismiss();
                            Toast.makeText(PaymentOptionActivity.this, message.toString(), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        progressDialog.dismiss();
                    }

                } else {
                    switch (response.code()) {
                        case 404:
                            Toast.makeText(PaymentOptionActivity.this, "not found", Toast.LENGTH_SHORT).show();
                            break;
                        case 500:
                            Toast.makeText(PaymentOptionActivity.this, "server broken", Toast.LENGTH_SHORT).show();
                            break;
                        default:
                            Toast.makeText(PaymentOptionActivity.this, "Please logout and login again!", Toast.LENGTH_SHORT).show();
                            break;
                    }
                }
            }

            @Override
            public void onFailure(Call<CResponse<List<PaymentGateways>>> call, Throwable t) {
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Refills the list in place; a null list simply leaves it empty.
     */
    @Override
    public void onAvailablePaymentGatewayList(List<PaymentGateways> gatewayList) {
        PaymentGatewayList.clear();
        if (gatewayList != null) {
            PaymentGatewayList.addAll(gatewayList);
        }

        paymentModeAdapter.notifyDataSetChanged();

    }

    /**
     * Hands the chosen gateway and the amount to AddMoneyActivity with FLAG 10 under request code
     * 200; newRegisFlag is forwarded only when it is 1.
     */
    @Override
    public void onPaymentGatewaySelected(PaymentGateways paymentGateways) {
        String paymentMode = paymentGateways.getPaymentGateway();
        if (newRegisFlag == 1) {
            Intent intent = new Intent(PaymentOptionActivity.this, AddMoneyActivity.class);
            intent.putExtra("FLAG", 10);
            intent.putExtra("newRegisFlag", newRegisFlag);

            intent.putExtra("PaymentMode_", paymentMode);
            intent.putExtra("Amount_Collected", Amount_Collected);
            startActivityForResult(intent, 200);
            this.overridePendingTransition(R.anim.slide_from_right,
                    R.anim.slide_to_left);
        } else {
            Intent intent = new Intent(PaymentOptionActivity.this, AddMoneyActivity.class);
            intent.putExtra("FLAG", 10);
            intent.putExtra("PaymentMode_", paymentMode);
            intent.putExtra("Amount_Collected", Amount_Collected);
            startActivityForResult(intent, 200);
            overridePendingTransition(R.anim.slide_from_right,
                    R.anim.slide_to_left);
        }


    }

    /**
     * Maps HTTP failure codes to long toasts: 404 gives "not found", 500 gives "server broken",
     * and any other code asks the user to log in again.
     */
    void handleErrorCode(Response response, Activity activity) {
        switch (response.code()) {
            case 404:
                Toast.makeText(activity, "not found", Toast.LENGTH_LONG).show();
                break;
            case 500:
                Toast.makeText(activity, "server broken", Toast.LENGTH_LONG).show();
                break;
            default:
                Toast.makeText(activity, "Please logout and login again!", Toast.LENGTH_LONG).show();
                break;
        }
    }

    // Transaction completed successfully
    public void onTransactionSuccess() {
        transactionAlertDialog("Transaction successfully completed..");
    }


    // Transaction was submitted and is processing
    public void onTransactionSubmitted() {

        // A submitted transaction only logs, so the screen stays open.
        Log.e("TAG", "TRANSACTION SUBMIT");
    }

    // Transaction failed with some error
    public void onTransactionFailed() {
        transactionAlertDialog("Failed to complete transaction");
    }

    // Transaction cancelled by the user
    @Override
    public void onTransactionCancelled() {
        transactionAlertDialog("Transaction cancelled..");
    }

    // App not found on users mobile for some reason
    public void onAppNotFound() {
        transactionAlertDialog("No app found for making transaction..");
    }

    private void toast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Strips newlines the same way as show_alert, under a "Transaction!!" title. Its OK button
     * finishes the activity, so each payment outcome routed here ends the screen.
     */
    public void transactionAlertDialog(String description) {
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle("Transaction!!");
        String msg = "";
        if (description.contains("\n")) {
            msg = description.replaceAll("\\\n", "");
        } else {
            msg = description;
        }
        alertDialog.setMessage(msg);

        alertDialog.setButton(Dialog.BUTTON_POSITIVE, "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        finish();
                    }

                });
        alertDialog.show();
    }

    /**
     * Routes SUCCESS, FAILURE and SUBMITTED to their handlers; any other status only produces the
     * log lines.
     */
    @Override
    public void onTransactionCompleted(TransactionDetails transactionDetails) {
        // Transaction Completed
        Log.d("TransactionDetails", transactionDetails.getTransactionStatus().toString());

        Log.d("TransactionDetails", transactionDetails.toString());
        // Checking Transaction Status
        switch (transactionDetails.getTransactionStatus()) {
            case SUCCESS:
                onTransactionSuccess();
                break;
            case FAILURE:
                onTransactionFailed();
                break;
            case SUBMITTED:
                onTransactionSubmitted();
                break;
        }
    }
}
