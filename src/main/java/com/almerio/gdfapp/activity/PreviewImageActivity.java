/*
 * Shows one banner image from the local DB_SCM store, lets the user zoom into it and download it,
 * and places a banner order for it in two server round trips. onCreate loads the record named by
 * the intent's "id" extra and fills the venue fields from the "GDF" preferences. The order button
 * then runs placeMaterialOrder, calculateLogistic, showConfirmationDailog, bookTest and
 * showDialogSuccess in that order. The record showList and the list convertIntoList are shared
 * state: calculateLogistic writes the quantity and totals into them, and bookTest resends that
 * same list, so an order is only placed after a successful logistic quote. Both requests share one
 * ProgressDialog, which their response handlers dismiss.
 */
package com.almerio.gdfapp.activity;

import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.almerio.gdfapp.constants.InterfaceConsts;
import com.almerio.gdfapp.R;
import com.almerio.gdfapp.constants.CommonMethod;
import com.almerio.gdfapp.localstorage.DB_SCM;
import com.almerio.gdfapp.model.M_MaterialBannerResponse;
import com.almerio.gdfapp.model.M_MaterialLogisticCharges;
import com.almerio.gdfapp.model.M_material_OrderConfirmed;
import com.almerio.gdfapp.retrofit.RestClient;
import com.almerio.gdfapp.sharedpreference.SessionManager;
import com.almerio.gdfapp.utils.Utils;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

import uk.co.senab.photoview.PhotoViewAttacher;

public class PreviewImageActivity extends AppCompatActivity {
    ImageView iv_preview;
    PhotoViewAttacher photoViewAttacher;
    ProgressBar pv_scm;
    LinearLayout ll_edit_form;
    MaterialEditText edt_venu, edt_address_venue, edt_contact, edt_quantity;
    TextView edt_price, edt_gst, edt_total;
    /**
     * Unit price, copied from showList in calculateLogistic and multiplied by qty there.
     */
    private double cost;
    /**
     * Parsed from edt_quantity in calculateLogistic and written into showList as both its number
     * of units and its quantity.
     */
    private int qty;
    private int centerID;
    private String auth;
    Button btn_placeBannerOrder;
    DB_SCM db_scm;
    private CommonMethod commonMethod;
    private int loginId;
    private String loginName;
    private String centerAddress;
    private String centerName;
    private String centerNumber;
    private ProgressDialog progressDialog;
    private SessionManager sessionManager;
    private RestClient restClient;
    private SharedPreferences prefs;
    /**
     * Banner record loaded from DB_SCM in onCreate; calculateLogistic changes it before it is
     * serialized into both requests.
     */
    private M_MaterialBannerResponse showList;
    /**
     * Result of CommonMethod.roundTwoDecimals applied to cost times qty; set in calculateLogistic
     * and read by showConfirmationDailog for the message and the wallet check.
     */
    private double totalAmount;
    /**
     * Holds exactly showList after calculateLogistic, which clears it first so repeated taps never
     * send duplicate rows; bookTest serializes this same list.
     */
    private ArrayList<M_MaterialBannerResponse> convertIntoList;
    private ImageButton btn_download_image;
    /**
     * InterfaceConsts.imageURL followed by the record's image file name; used both for display and
     * for the download.
     */
    private String imageURL;

    /**
     * Binds the views, reads the session values, loads the banner record and starts the image load
     * behind the progress dialog.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_image);
        iv_preview = findViewById(R.id.iv_preview);
        pv_scm = findViewById(R.id.pv_scm);
        ll_edit_form = findViewById(R.id.ll_edit_form);
        edt_venu = findViewById(R.id.edt_venu);
        edt_address_venue = findViewById(R.id.edt_address_venue);
        edt_contact = findViewById(R.id.edt_contact);
        edt_quantity = findViewById(R.id.edt_quantity);
        edt_price = findViewById(R.id.edt_price);
        edt_gst = findViewById(R.id.edt_gst);
        edt_total = findViewById(R.id.edt_total);
        btn_download_image = findViewById(R.id.btn_download_image);
        convertIntoList = new ArrayList<>();
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait...");
        // The user can close the spinner with back while a request runs; the callbacks still call
        // dismiss when they arrive.
        progressDialog.setCancelable(true);
        restClient = new RestClient();
        centerID = Utils.getCenterId(this);
        // Basic-scheme authorization value sent with both the logistic and the order request.
        auth = "Basic " + Utils.getAuthToken(this);
        // Missing keys fall back to 0 or an empty string, so the venue fields can start blank.
        prefs = getSharedPreferences("GDF", MODE_PRIVATE);
        loginId = prefs.getInt("employee_id", 0);
        loginName = prefs.getString("fran_contact_person", "");
        centerAddress = prefs.getString("fran_address", "");
        centerName = prefs.getString("center_name", "");
        centerNumber = prefs.getString("CenterMobileNumber", "");

        // These values stay editable; bookTest sends whatever the three fields hold when the order
        // is submitted, not the stored values.
        edt_address_venue.setText(centerAddress);
        edt_venu.setText(centerName);
        edt_contact.setText(centerNumber);


        btn_placeBannerOrder = findViewById(R.id.btn_placeBannerOrder);
        btn_placeBannerOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                placeMaterialOrder();
            }
        });
        db_scm = new DB_SCM(this);
        // The "id" extra selects the record; the price and GST texts below and the image address
        // come from it.
        String id = getIntent().getStringExtra("id");
        showList = db_scm.getImage(id);
        Log.e("Price and GST", showList.getPrice().toString() + " ---" + showList.getGST().toString());
        edt_price.setText("Price : " + showList.getPrice().toString() + " ₹");
        edt_gst.setText("GST : " + showList.getGST().toString() + " ₹");

        imageURL = InterfaceConsts.imageURL + showList.getImageFile();
        Log.e("imageURL", imageURL);
        commonMethod = new CommonMethod();
        commonMethod.getAccountBalance(this, 0);
        // Shown before the Picasso load and dismissed in both callbacks, so the screen stays
        // covered until the image succeeds or fails.
        progressDialog.show();
        Picasso.with(this).load(imageURL).fit().centerInside().into(iv_preview, new Callback() {
            @Override
            public void onSuccess() {
                progressDialog.dismiss();
            }

            @Override
            public void onError() {
                progressDialog.dismiss();
                Toast.makeText(PreviewImageActivity.this, "Image could not be loaded.", Toast.LENGTH_SHORT).show();
            }
        });

        // Adds pinch zoom and panning to iv_preview; update() refreshes the attacher against the
        // current image.
        photoViewAttacher = new PhotoViewAttacher(iv_preview);

        photoViewAttacher.update();

        btn_download_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The record's image file name serves as both the notification title and the saved
                // file name.
                downloadImageNew(showList.getImageFile(), imageURL);
            }
        });

        // The progress bar is hidden; the progress dialog is the loading indicator used here.
        pv_scm.setVisibility(View.GONE);

    }

    /**
     * Hands the download to the system DownloadManager rather than fetching it in this activity;
     * any exception while building or enqueuing the request shows a failure toast instead.
     */
    private void downloadImageNew(String filename, String downloadUrlOfImage) {
        try {
            DownloadManager dm = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
            Uri downloadUri = Uri.parse(downloadUrlOfImage);
            DownloadManager.Request request = new DownloadManager.Request(downloadUri);
            // Allows Wi-Fi and mobile data but not roaming, and saves into the public Pictures
            // directory as the file name plus ".jpg".
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE)
                    .setAllowedOverRoaming(false)
                    .setTitle(filename)
                    .setMimeType("image/jpeg") // Your file type. You can use this code to download other file types also.
                    .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                    .setDestinationInExternalPublicDir(Environment.DIRECTORY_PICTURES, File.separator + filename + ".jpg");
            dm.enqueue(request);
            // This toast only confirms that the request was queued; completion is reported by the
            // system notification.
            Toast.makeText(this, "Image download started.", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Toast.makeText(this, "Image download failed.", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Validates the quantity before any network call. Example: "3" reaches calculateLogistic; "",
     * "abc" or "2.5" throw in the first parse and land in the catch; "0" or "-4" parse but fail
     * the positive check. Every rejection shows the same toast.
     */
    private void placeMaterialOrder() {


        try {
            // throws NumberFormatException when the quantity is not a number
            Integer.parseInt(edt_quantity.getText().toString());

            // Only a positive integer passes, which calculateLogistic relies on when it parses the
            // field again.
            if (!edt_quantity.getText().toString().isEmpty() && !edt_quantity.getText().toString().equals(0) && !edt_quantity.getText().toString().equals("0") && !edt_quantity.getText().toString().equals(" ") && Integer.parseInt(edt_quantity.getText().toString()) > 0) {

                calculateLogistic();
            } else {
                Toast.makeText(this, "Enter Quantity...!", Toast.LENGTH_SHORT).show();

            }

        } catch (NumberFormatException e) {
            Toast.makeText(this, "Enter Quantity...!", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Asks the server for the logistic charge for the current quantity; on success the charge goes
     * to showConfirmationDailog.
     */
    private void calculateLogistic() {
        progressDialog.show();

        JsonObject paramObject = new JsonObject();
        // Both the franchise and the centre key carry centerID.
        paramObject.addProperty("franchiseId", centerID);
        paramObject.addProperty("CentreId", centerID);
        // Parsed again without a catch; placeMaterialOrder has already rejected non-numeric and
        // non-positive input.
        qty = Integer.parseInt(edt_quantity.getText().toString());
        showList.setNumOfUnits(qty);
        showList.setQuantity(qty);
        // The grid row is sent with an empty string in its image data field.
        showList.setBase64ImageFile("");
        cost = showList.getPrice();
        // Example: price 250.0 and qty 3 give 750.0, stored on the record and later shown as Total
        // Amount in the dialog.
        totalAmount = CommonMethod.roundTwoDecimals(cost * qty);
        showList.setCentreId(centerID);
        showList.setTotalAmount(totalAmount);


        convertIntoList.clear();
        convertIntoList.add(showList);

        // Gson serializes the one-element list into a JSON array holding every field of the
        // record, including the quantity and total just set.
        JsonArray gridData = new Gson().toJsonTree(convertIntoList).getAsJsonArray();

        paramObject.add("gridData", gridData);

        restClient.getService().GetOrderProductLogistic(auth, paramObject).enqueue(new retrofit2.Callback<M_MaterialLogisticCharges>() {
            @Override
            public void onResponse(Call<M_MaterialLogisticCharges> call, Response<M_MaterialLogisticCharges> response) {
                if (response.isSuccessful()) {
                    // A false IsSuccess still arrives as an HTTP success, so the server's message
                    // is shown as a toast instead of the dialog.
                    boolean status = response.body().getIsSuccess();
                    String message = response.body().getMessage();
                    try {
                        progressDialog.dismiss();
                        if (status) {
                            // Only the charge is passed on; totalAmount was already stored above
                            // and is combined with it in the dialog.
                            showConfirmationDailog(response.body().getResponseData().getCharges());
                        } else {
                            Toast.makeText(PreviewImageActivity.this, message, Toast.LENGTH_LONG).show();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        progressDialog.dismiss();
                    }
                } else {
                    // For non-2xx codes, 404 and 500 get their own toasts and any other code is
                    // treated as a session problem.
                    switch (response.code()) {
                        case 404:
                            Toast.makeText(PreviewImageActivity.this, "not found", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();

                            break;
                        case 500:
                            Toast.makeText(PreviewImageActivity.this, "server broken", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();

                            break;
                        default:
                            Toast.makeText(PreviewImageActivity.this, "Please logout and login again!", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                            break;
                    }
                }
            }

            @Override
            public void onFailure(Call<M_MaterialLogisticCharges> call, Throwable t) {
                // A network failure only hides the spinner without a message; the user can tap the
                // order button again to retry.
                progressDialog.dismiss();
            }
        });
    }


    /**
     * Shows the item total, the logistic charge and their sum, and lets the order go through only
     * when the sum fits in the wallet balance.
     */
    private void showConfirmationDailog(double charges) {
        DecimalFormat df = new DecimalFormat("#.##");
        // The wallet balance is read as an int once, when the dialog is built, and compared with
        // the sum on Place Order.
        int currentBalance = Utils.getWalletBalance(this);
        // Example: totalAmount 750.0 plus charges 40.0 gives 790.0; with a balance of 800 the
        // order proceeds, with 780 the insufficient-balance toast appears.
        double total_show = CommonMethod.roundTwoDecimals(totalAmount + charges);


        AlertDialog alertDialog = new AlertDialog.Builder(this).create();

        // Back presses and outside taps do not close it; only its two buttons do.
        alertDialog.setCancelable(false);
        alertDialog.setIcon(R.drawable.ic_report_problem);
        alertDialog.setTitle("Logistic Charges");


        alertDialog.setMessage("Total Amount" + " : " + totalAmount + " ₹" + "\n" + "Total Logistic Charge : " +
                charges + " ₹" + "\n" + "Total amount + Logistic charge" + " = " + total_show + " ₹");

        // Place Order sits in the neutral slot and Cancel in the positive slot; the listener on
        // each slot, not its position, decides the action.
        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "Place Order", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                if (total_show <= currentBalance) {
                    // The quoted charge is handed on so bookTest sends the same amount the user
                    // just confirmed.
                    bookTest(charges);
                    dialog.dismiss();

                } else {
                    Toast.makeText(PreviewImageActivity.this, "Insufficient balance in wallet ", Toast.LENGTH_SHORT).show();
                }
            }
        });
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        // The window animation is set before show() so it applies to this opening of the dialog.
        alertDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_LR;
        alertDialog.show();
    }

    /**
     * Places the order from convertIntoList as prepared by calculateLogistic, plus the quoted
     * charge, the login values and the venue fields as currently edited.
     */
    private void bookTest(double charges) {
        progressDialog.show();
        Log.e("FinalSubmit", showList.toString());
        Log.e("FinalSubmit", showList.getQuantity() + "");

        JsonObject paramObject = new JsonObject();
        paramObject.addProperty("franchiseId", centerID);
        paramObject.addProperty("CentreId", centerID);
        paramObject.addProperty("charges", charges);

        // Serialized again from the same list, so the row carries the quantity, total and empty
        // image data written in calculateLogistic.
        JsonArray gridData = new Gson().toJsonTree(convertIntoList).getAsJsonArray();

        paramObject.add("gridData", gridData);
        paramObject.addProperty("loginId", loginId);
        paramObject.addProperty("loginName", loginName);
        paramObject.addProperty("centrenameData", edt_venu.getText().toString());
        paramObject.addProperty("CentreAddress", edt_address_venue.getText().toString());
        paramObject.addProperty("CentreContactNumber", edt_contact.getText().toString());
        // Marks the order as a banner order.
        paramObject.addProperty("IsBanner", true);


        restClient.getService().GetOrderProductPlace(auth, paramObject).enqueue(new retrofit2.Callback<M_material_OrderConfirmed>() {
            @Override
            public void onResponse(Call<M_material_OrderConfirmed> call, Response<M_material_OrderConfirmed> response) {
                if (response.isSuccessful()) {
                    boolean status = response.body().getSuccess();
                    String message = response.body().getMessage();
                    try {
                        progressDialog.dismiss();
                        if (status) {
                            // A true success flag opens the full-screen result dialog; a false one
                            // shows the server's message.
                            showDialogSuccess();
                        } else {
                            Toast.makeText(PreviewImageActivity.this, message, Toast.LENGTH_LONG).show();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        progressDialog.dismiss();
                    }
                } else {
                    // The same status-code handling as the logistic request: 404 and 500 get their
                    // own toasts, any other code asks the user to log in again.
                    switch (response.code()) {
                        case 404:
                            Toast.makeText(PreviewImageActivity.this, "not found", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();

                            break;
                        case 500:
                            Toast.makeText(PreviewImageActivity.this, "server broken", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();

                            break;
                        default:
                            Toast.makeText(PreviewImageActivity.this, "Please logout and login again!", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                            break;
                    }
                }
            }

            @Override
            public void onFailure(Call<M_material_OrderConfirmed> call, Throwable t) {
                progressDialog.dismiss();
                // Unlike the logistic request, a failure here warns the user, since a failed call
                // does not show whether the order was recorded, and asks them to check order
                // history before retrying.
                Toast.makeText(PreviewImageActivity.this, "Order request failed. Please check your order history before retrying.", Toast.LENGTH_LONG).show();
            }
        });

    }

    /**
     * Full-screen result dialog that cannot be cancelled and offers three exits; each one starts
     * another activity, finishes this one and then dismisses the dialog.
     */
    private void showDialogSuccess() {

        try {

            // Uses the platform AlertDialog builder with a full-screen Material light theme,
            // unlike the AppCompat dialog used for the charges.
            android.app.AlertDialog.Builder dialogBuilder = new android.app.AlertDialog.Builder(PreviewImageActivity.this, android.R.style.Theme_Material_Light_NoActionBar_Fullscreen);
            View alertLayout = getLayoutInflater().inflate(R.layout.dialog_material, null);

            dialogBuilder.setView(alertLayout);
            dialogBuilder.setCancelable(false);
            TextView txtStatus = alertLayout.findViewById(R.id.txt_status);
            final TextView txtPatientId = alertLayout.findViewById(R.id.txt_patient_id);
            TextView txtBalance = alertLayout.findViewById(R.id.txt_balance);
            Button btnBookTest = alertLayout.findViewById(R.id.btn_book_test);
            Button btnOk = alertLayout.findViewById(R.id.btn_ok);
            Button btnHome = alertLayout.findViewById(R.id.btn_home);


            // Created and shown before the listeners are attached; each listener captures this
            // final reference to dismiss it.
            final android.app.AlertDialog dialog = dialogBuilder.create();
            dialog.show();

            btnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {

                        // OK leads to OrderHistoryActivity with a slide transition.
                        Intent intent = new Intent(PreviewImageActivity.this, OrderHistoryActivity.class);
                        startActivity(intent);
                        finish();
                        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                        dialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
            btnHome.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Home leads to MainActivity; finishing here keeps this screen off the
                        // back stack.
                        Intent intent = new Intent(PreviewImageActivity.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                        dialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

            btnBookTest.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {
                        // The button with id btn_book_test leads to MarketingActivity.
                        Intent intent = new Intent(PreviewImageActivity.this, MarketingActivity.class);
                        startActivity(intent);
                        finish();
                        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                        dialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });


        } catch (Exception e) {
            // Any failure while inflating or wiring the layout is logged and the spinner is
            // dismissed, leaving the user on this screen.
            e.printStackTrace();
            progressDialog.dismiss();
        }


    }
}
