/*
 * Shared helpers used across the app's screens. getPermission asks for whichever of camera,
 * storage and location permissions are still missing. showFranchiseDetails and getAccountBalance
 * send authenticated Retrofit requests and report results only through their callbacks: they write
 * to SessionManager, and the balance call can also update MainActivity's wallet text, warn below
 * 1000 and log the user out on 401. The rest are stateless digest, parsing, rounding and colour
 * utilities, plus alert and full-screen dialogs that can close the calling Activity. decrypt
 * stores its digest in the static Flag2; callers set Flag1 through setFlag1.
 */
package com.almerio.gdfapp.constants;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.almerio.gdfapp.R;
import com.almerio.gdfapp.activity.MainActivity;
import com.almerio.gdfapp.contributer.BalanceDetailsHome;
import com.almerio.gdfapp.contributer.FranchiseDetailsHome;
import com.almerio.gdfapp.retrofit.RestClient;
import com.almerio.gdfapp.sharedpreference.SessionManager;
import com.almerio.gdfapp.utils.Utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class CommonMethod implements InterfaceConsts {

    /**
     * Static, so one value is shared by every instance and caller. Flag1 changes only through
     * setFlag1, and Flag2 only through decrypt.
     */
    public static String Flag1;
    public static String Flag2;
    /**
     * Both fields are replaced on every network call. The response callbacks read sessionManager
     * when they run, so they use whichever SessionManager the field holds at that time.
     */
    private RestClient restClient;

    private SessionManager sessionManager;

    /**
     * Requests, in a single system dialog, only the permissions not yet granted. The context must
     * be an Activity; otherwise the cast throws, the exception is printed and nothing is
     * requested. The result arrives in the Activity's permission callback under
     * REQUEST_PERMISSIONS.
     */
    public void getPermission(Context context, int REQUEST_PERMISSIONS) {

        try {
            int CAMERA = ContextCompat.checkSelfPermission(context,
                    Manifest.permission.CAMERA);
            int WRITE_EXTERNAL_STORAGE = ContextCompat.checkSelfPermission(context,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);

            int ACCESS_COARSE_LOCATION = ContextCompat.checkSelfPermission(context,
                    Manifest.permission.ACCESS_COARSE_LOCATION);
            int ACCESS_FINE_LOCATION = ContextCompat.checkSelfPermission(context,
                    Manifest.permission.ACCESS_FINE_LOCATION);

            // Ends up true exactly when length is above zero, so when every permission is granted
            // no request is made.
            boolean permission = false;
            int index = 0;
            int length = 0;

            int temp_CAMERA = 0;
            if (CAMERA != PackageManager.PERMISSION_GRANTED) {
                temp_CAMERA = 1;
                permission = true;
                length++;
            }
            int temp_ACCESS_COARSE_LOCATION = 0;
            if (ACCESS_COARSE_LOCATION != PackageManager.PERMISSION_GRANTED) {
                temp_ACCESS_COARSE_LOCATION = 1;
                permission = true;
                length++;
            }
            int temp_ACCESS_FINE_LOCATION = 0;
            if (ACCESS_FINE_LOCATION != PackageManager.PERMISSION_GRANTED) {
                temp_ACCESS_FINE_LOCATION = 1;
                permission = true;
                length++;
            }
            int temp_WRITE_EXTERNAL_STORAGE = 0;
            if (WRITE_EXTERNAL_STORAGE != PackageManager.PERMISSION_GRANTED) {
                temp_WRITE_EXTERNAL_STORAGE = 1;
                permission = true;
                length++;
            }
            // The array is sized to the count of missing permissions, but it is filled in a
            // different order from the checks: camera, storage, coarse, fine. For example, with
            // only camera granted, length is 3 and the array holds storage, coarse location, fine
            // location.
            String[] permissions = new String[length];
            if (temp_CAMERA == 1) {
                permissions[index] = Manifest.permission.CAMERA;
                // index is still 0 here, so setting it to 1 is the same as incrementing it.
                index = 1;
            }
            if (temp_WRITE_EXTERNAL_STORAGE == 1) {
                permissions[index] = Manifest.permission.WRITE_EXTERNAL_STORAGE;
                index++;
            }
            if (temp_ACCESS_COARSE_LOCATION == 1) {
                permissions[index] = Manifest.permission.ACCESS_COARSE_LOCATION;
                index++;
            }
            if (temp_ACCESS_FINE_LOCATION == 1) {
                permissions[index] = Manifest.permission.ACCESS_FINE_LOCATION;
            }
            if (permission)
                ActivityCompat.requestPermissions((Activity) context, permissions,
                        REQUEST_PERMISSIONS);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Implements the contract from InterfaceConsts. It fetches the centre's profile for the stored
     * centre id and saves it in SessionManager. The call is asynchronous and returns before the
     * data is saved. A network failure or a false success flag leaves the stored profile
     * unchanged.
     */
    @Override
    public void showFranchiseDetails(Context context) {
        sessionManager = new SessionManager(context);
        restClient = new RestClient();
        int center_Id = Utils.getCenterId(context);
        // The server expects "Basic " followed by the stored token, and the same header form is
        // used in getAccountBalance.
        String authToken = "Basic " + Utils.getAuthToken(context);

        Call<FranchiseDetailsHome> call = restClient.getService().getFranchiseDetails(authToken, center_Id);

        call.enqueue(new Callback<FranchiseDetailsHome>() {
            @Override
            public void onResponse(Call<FranchiseDetailsHome> call, Response<FranchiseDetailsHome> response) {
                if (response.isSuccessful()) {
                    boolean status = response.body().isSuccess();
                    String statusMessage = response.body().getMessage();
                    if (status) {
                        // Any exception while reading the nested details object, for instance a
                        // missing object, is printed, and nothing is saved.
                        try {
                            String CentreName = response.body().getFranchiseDetailsObject().getCentreName();
                            String ContactPerson = response.body().getFranchiseDetailsObject().getContactPerson();
                            String EmailID = response.body().getFranchiseDetailsObject().getEmailID();
                            String MobileNo = response.body().getFranchiseDetailsObject().getMobileNo();
                            String PhoneNo = response.body().getFranchiseDetailsObject().getPhoneNo();
                            String Address = response.body().getFranchiseDetailsObject().getAddress();
                            String State = response.body().getFranchiseDetailsObject().getState();
                            String City = response.body().getFranchiseDetailsObject().getCity();
                            String AadharNo = response.body().getFranchiseDetailsObject().getAadharNo();
                            String Pincode = response.body().getFranchiseDetailsObject().getPincode();

                            // saveUserProfile takes the ten values in this fixed order, so adding
                            // or reordering fields means changing both sides.
                            sessionManager.saveUserProfile(CentreName, ContactPerson, EmailID, MobileNo, PhoneNo, Address, State, City, AadharNo, Pincode);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }
            }

            @Override
            public void onFailure(Call<FranchiseDetailsHome> call, Throwable t) {

            }
        });
    }


    /**
     * Fetches the wallet balance, stores it with the pricelist group and the pending-information
     * flag, and with requestCode 21 also updates the wallet text on MainActivity. An unauthorised
     * reply logs the user out. Other callers pass a different code to refresh the stored values
     * only.
     */
    public void getAccountBalance(Context context, int requestCode) {

        sessionManager = new SessionManager(context);
        restClient = new RestClient();
        // These defaults are sent if reading the token or centre id throws, so the request still
        // goes out, with an empty header or centre id 0.
        int CenterId = 0;
        String authorization = "";
        try {
            authorization = "Basic " + Utils.getAuthToken(context);

            CenterId = Utils.getCenterId(context);
            Log.e("AuthAndList", "" + CenterId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        final Call<BalanceDetailsHome> balanceDetailsCall = restClient.getService().getBalanceDetails(authorization, CenterId);

        balanceDetailsCall.enqueue(new Callback<BalanceDetailsHome>() {

            @Override
            public void onResponse(Call<BalanceDetailsHome> call, Response<BalanceDetailsHome> response) {
                Log.e("AuthAndList", "" + response.isSuccessful());
                try {
                    if (response.isSuccessful()) {

                        boolean status = response.body().isSuccess();
                        String statusMessage = response.body().getMessage();
                        Log.e("AuthAndList", status + statusMessage);

                        if (status) {
                            try {
                                // The old franchise_balance entry in the "GDF" preferences is
                                // removed before the new values are saved, so a later failure here
                                // does not leave that stale entry behind.
                                SharedPreferences preferences = context.getSharedPreferences("GDF", Activity.MODE_PRIVATE);
                                SharedPreferences.Editor editor = preferences.edit();
                                editor.remove("franchise_balance");
                                editor.apply();

                                String contributer_name = response.body().getBalanceObject().getFranchiseName();
                                int AccountBalance = response.body().getBalanceObject().getCreditBalance();

                                int availableBalance = response.body().getBalanceObject().getCreditLimit();
                                int pricelistGroupID = response.body().getBalanceObject().getPricelistGroupId();
                                int isInformationPending = response.body().getBalanceObject().getIsInformationPending();

                                // Stored before the balance, so the pending flag is saved even if
                                // createAccountBalance fails.
                                sessionManager.isInformationPending(isInformationPending);
                                Log.e("AuthAndList", pricelistGroupID + "");
                                sessionManager.createAccountBalance(AccountBalance, pricelistGroupID);
                                //for Main Activity
                                if (requestCode == 21) {

                                    // Both branches give the same text: a balance of 0 shows "0",
                                    // and a balance of 750 shows "750".
                                    if (AccountBalance != 0) {
                                        MainActivity.txt_wallet_balance.setText(String.valueOf(AccountBalance));
                                    } else {
                                        MainActivity.txt_wallet_balance.setText(String.valueOf(0));
                                    }
                                    // Any balance below 1000 triggers the toast, including 0 and
                                    // negative values. For example, 999 shows it and 1000 does
                                    // not.
                                    if (AccountBalance < 1000) {
                                        showDialog(context);
                                    }


                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                        }

                    }
                    // Checked outside the success branch, because a 401 reply is not successful
                    // and would never reach the code above.
                    if (response.code() == 401) {

                        sessionManager.logOutUser(true);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("AuthAndList", "" + e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<BalanceDetailsHome> call, Throwable t) {
                // Network failures are only logged; the stored balance and the screen are left as
                // they were.
                Log.e("AuthAndList", "" + t.getMessage());


            }
        });
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void showDialog(Context context) {
        try {
            Toast.makeText(context, Html.fromHtml("<font face = 'serif'>Your Account Balance is Less than <b><font color=\"red\">1000/-</b></font>. Please Add money in your Account</font>")
                    , Toast.LENGTH_SHORT).show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike isNullOrEmpty, whitespace counts as empty here: "  " gives true, while
     * isNullOrEmpty("  ") gives false.
     */
    public static boolean empty(final String s) {
        // Null-safe, short-circuit evaluation.
        return s == null || s.trim().equals("");
    }

    /**
     * Callers set Flag1 this way; nothing in this class reads it.
     */
    public static void setFlag1(String setFlag1) {
        Flag1 = setFlag1;
    }

    /**
     * Hashes the platform-default bytes of str with the named MessageDigest algorithm and returns
     * lowercase hex. An unknown algorithm name returns an empty string instead of throwing.
     */
    public static String hashCal(String type, String str) {
        byte[] hashseq = str.getBytes();
        StringBuffer hexString = new StringBuffer();
        try {
            MessageDigest algorithm = MessageDigest.getInstance(type);
            algorithm.reset();
            algorithm.update(hashseq);
            byte messageDigest[] = algorithm.digest();


            // Each byte is masked to 0 to 255 and padded to two hex digits. For example, -1
            // becomes "ff", and 10 becomes "a", which is padded to "0a".
            for (int i = 0; i < messageDigest.length; i++) {
                String hex = Integer.toHexString(0xFF & messageDigest[i]);
                if (hex.length() == 1) hexString.append("0");
                hexString.append(hex);
            }

        } catch (NoSuchAlgorithmException nsae) {
        }

        return hexString.toString();
    }

    // Returns the SHA-512 hex digest of the input and stores it in Flag2.
    public static String decrypt(String original) throws NoSuchAlgorithmException {
        // A SHA-512 digest is 64 bytes, so the result is always 128 hex characters.
        MessageDigest md = MessageDigest.getInstance("SHA-512");
        byte[] digest = md.digest(original.getBytes());
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < digest.length; i++) {
            // Adding 0x100 forces three hex digits, and dropping the first keeps two. For example,
            // 10 becomes 0x10a, then "10a", then "0a".
            sb.append(Integer.toString((digest[i] & 0xff) + 0x100, 16).substring(1));
        }
        System.out.println(sb);
        setFlag2(sb.toString());
        return String.valueOf(sb);
    }

    private static void setFlag2(String flag2) {
        Flag2 = flag2;
    }

    /**
     * The dialog can only be closed with OK, which finishes the given Activity. The result
     * argument is not read.
     */
    public static void showAlert(final Activity context, String title, String message, int result) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(message).
                setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        context.finish();
                    }
                }).setCancelable(false).show();
    }

    public static void ShowAlertLogistics(Activity context, String title, String message) {
    }

    /**
     * A dismissible alert with a heading and details. The empty OK listener still closes the
     * dialog, because alert buttons dismiss by default.
     */
    public static void showJustAlert(Activity context, String msgHeading, String msgDetails) {
        try {
            AlertDialog.Builder alertDialog1 = new AlertDialog.Builder(context);
            alertDialog1.setCancelable(true);
            Html.fromHtml("<font face = 'serif'>Your Account Balance is Less than <b><font color=\"red\">1000/-</b></font>. Please Add money in your Account</font>");
            alertDialog1.setTitle(msgHeading);
            alertDialog1.setMessage(msgDetails);

            alertDialog1.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                public void onClick(final DialogInterface dialog,
                                    final int which) {
                }
            });

            AlertDialog alertDialog = alertDialog1.create();
            // The animation has to be set on the window after create() and before show() to apply
            // to this dialog.
            alertDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_LR;

            if (alertDialog != null && !alertDialog.isShowing()) {

                alertDialog.show();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checking whether a String is null-or-empty.
     */
    public static boolean isNullOrEmpty(String str) {
        return str == null || str.isEmpty();
    }

    /**
     * Compares only the time of day in HH:mm:ss form. Any parse error returns false.
     */
    public static boolean isTimeWith_in_Interval(String cTime, String date1, String date2) {
        boolean isTimeWith_in_Interval = false;

        Date timeStart = null;
        Date timeEnd = null;
        Date time = null;

        try {

            timeStart = new SimpleDateFormat("HH:mm:ss").parse(date1);

            timeEnd = new SimpleDateFormat("HH:mm:ss").parse(date2);
            time = new SimpleDateFormat("HH:mm:ss").parse(cTime);

            // Both bounds are exclusive: a time equal to the start or the end gives false. A range
            // across midnight such as 22:00:00 to 02:00:00 never matches, because 23:00:00 is
            // after the start but the end is not after it.
            if (timeStart.before(time) && timeEnd.after(time)) {
                isTimeWith_in_Interval = true;
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }


        return isTimeWith_in_Interval;
    }

    /**
     * The US symbols guarantee a '.' separator that Float.valueOf can parse. For example, 3.14159f
     * gives 3.14, and 3.0f gives 3.0, because "#.##" drops trailing zeros before parsing.
     */
    public static float roundTwoDecimals(float d) {
        DecimalFormat twoDForm = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));
        return Float.valueOf(twoDForm.format(d));
    }

    /**
     * Same rounding for a boxed Double, logging the value before and after. A null argument throws
     * on the first log call.
     */
    public static double roundTwoDecimals(Double d) {
        Log.e("Test", d.toString());

        DecimalFormat twoDForm = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));
        Log.e("Test1", Double.valueOf(twoDForm.format(d)).toString());

        return Double.valueOf(twoDForm.format(d));
    }

    /**
     * Converts text in the layout produced by Date.toString(), such as a three-letter weekday,
     * month, day, time, zone and year, into "dd MMM yyyy". Text that does not parse is returned
     * unchanged.
     */
    public static String DateMethod(String dateString) {
        SimpleDateFormat sdfInput = new SimpleDateFormat("EE MMM dd HH:mm:ss z yyyy", Locale.ENGLISH);
        Date date = null;
        try {
            date = sdfInput.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        //Output format (dd MMM yyyy)
        SimpleDateFormat sdfOutput = new SimpleDateFormat("dd MMM yyyy");
        // The output formatter uses the device's default locale, so month names can vary by
        // language.
        String formattedDateString = date != null ? sdfOutput.format(date) : dateString;

        System.out.println(formattedDateString);
        return formattedDateString;
    }

    /**
     * Shows a full-screen, non-cancellable failure dialog with the given message. OK only
     * dismisses it and leaves the Activity open; FailedScreenPayment also finishes the Activity.
     */
    public void FailedScreen(Activity context, String errortxt) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context, android.R.style.Theme_Material_Light_NoActionBar_Fullscreen);
        LayoutInflater inflaterForspecimencollect = context.getLayoutInflater();
        View dialogLayout = inflaterForspecimencollect.inflate(R.layout.dialog_failed, null);
        builder.setView(dialogLayout);
        builder.setCancelable(false);

        TextView textView_message = (TextView) dialogLayout.findViewById(R.id.txt_status);
        TextView txt_patient_id = (TextView) dialogLayout.findViewById(R.id.txt_patient_id);
        TextView txt_balance = (TextView) dialogLayout.findViewById(R.id.txt_balance);
        Button btn_book_test = (Button) dialogLayout.findViewById(R.id.btn_book_test);
        Button btn_ok = (Button) dialogLayout.findViewById(R.id.btn_ok);
        Button btn_home = (Button) dialogLayout.findViewById(R.id.btn_home);

        String errorMessage = errortxt;


        textView_message.setText(errorMessage);
        final android.app.AlertDialog dialog = builder.create();
        dialog.show();


        btn_ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {

                    dialog.dismiss();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Full-screen completion dialog with the message at size 20. Its only way out is the Close
     * button, which dismisses it and finishes the Activity.
     */
    public void showDialogSuccess(Activity activity, String result) {
        try {
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity, android.R.style.Theme_Material_Light_NoActionBar_Fullscreen);
            LayoutInflater inflaterForspecimencollect = activity.getLayoutInflater();
            View dialogLayout = inflaterForspecimencollect.inflate(R.layout.dialog_pickupcompleted, null);
            builder.setView(dialogLayout);
            builder.setCancelable(false);

            TextView textView_message = (TextView) dialogLayout.findViewById(R.id.txt_status);
            TextView txt_patient_id = (TextView) dialogLayout.findViewById(R.id.txt_patient_id);
            TextView txt_balance = (TextView) dialogLayout.findViewById(R.id.txt_balance);
            Button btn_book_test = (Button) dialogLayout.findViewById(R.id.btn_book_test);
            Button btn_ok = (Button) dialogLayout.findViewById(R.id.btn_ok);
            Button btn_home = (Button) dialogLayout.findViewById(R.id.btn_home);

            String errorMessage = result;

            textView_message.setText(errorMessage);
            textView_message.setTextSize(20);

            final android.app.AlertDialog dialog = builder.create();
            dialog.show();

            btn_ok.setVisibility(View.VISIBLE);
            btn_ok.setText("Close");
            btn_ok.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    dialog.dismiss();
                    activity.finish();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows the completion layout with no message set, then closes it and finishes the Activity by
     * itself.
     */
    public void showDialogSuccess1(Activity activity, String result) {
        try {
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity, android.R.style.Theme_Material_Light_NoActionBar_Fullscreen);
            LayoutInflater inflaterForspecimencollect = activity.getLayoutInflater();
            View dialogLayout = inflaterForspecimencollect.inflate(R.layout.dialog_pickupcompleted, null);
            builder.setView(dialogLayout);
            builder.setCancelable(false);

            TextView textView_message = (TextView) dialogLayout.findViewById(R.id.txt_status);
            TextView txt_patient_id = (TextView) dialogLayout.findViewById(R.id.txt_patient_id);
            TextView txt_balance = (TextView) dialogLayout.findViewById(R.id.txt_balance);
            Button btn_book_test = (Button) dialogLayout.findViewById(R.id.btn_book_test);
            Button btn_ok = (Button) dialogLayout.findViewById(R.id.btn_ok);
            Button btn_home = (Button) dialogLayout.findViewById(R.id.btn_home);


            final android.app.AlertDialog dialog = builder.create();
            dialog.show();

            // The Handler is bound to the calling thread's Looper, so this must run on a thread
            // that has one, normally the main thread. After 4200 ms it dismisses the dialog and
            // finishes the Activity.
            new Handler().postDelayed(new Runnable() {

                public void run() {
                    dialog.dismiss();
                    activity.finish();
                }
            }, 4200);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Maps a sample-type description to a hex colour string by substring match. Matching is
     * case-sensitive, and a null argument throws.
     */
    public static String getColorFromSampleType(String parameterHealthCampCheckedFrom) {

        // Returned when nothing matches; the leading 00 alpha in #AARRGGBB form makes it fully
        // transparent.
        String barcodeType = "#00FFFFFF";

        // The first match wins, in the order Serum, EDTA, Fluoride, Citrated. So "EDTA Serum"
        // returns the Serum colour.
        if (parameterHealthCampCheckedFrom.contains("Serum")) {
            barcodeType = "#FCC308";
        } else if (parameterHealthCampCheckedFrom.contains("EDTA")) {
            barcodeType = "#663399";
        } else if (parameterHealthCampCheckedFrom.contains("Fluoride")) {
            barcodeType = "#565454";
        } else if (parameterHealthCampCheckedFrom.contains("Citrated")) {
            barcodeType = "#53adfc";
        }
        return barcodeType;
    }

    /**
     * Same failure dialog as FailedScreen, but OK also finishes the Activity.
     */
    public void FailedScreenPayment(Activity context, String errortxt) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context, android.R.style.Theme_Material_Light_NoActionBar_Fullscreen);
        LayoutInflater inflaterForspecimencollect = context.getLayoutInflater();
        View dialogLayout = inflaterForspecimencollect.inflate(R.layout.dialog_failed, null);
        builder.setView(dialogLayout);
        builder.setCancelable(false);

        TextView textView_message = (TextView) dialogLayout.findViewById(R.id.txt_status);
        TextView txt_patient_id = (TextView) dialogLayout.findViewById(R.id.txt_patient_id);
        TextView txt_balance = (TextView) dialogLayout.findViewById(R.id.txt_balance);
        Button btn_book_test = (Button) dialogLayout.findViewById(R.id.btn_book_test);
        Button btn_ok = (Button) dialogLayout.findViewById(R.id.btn_ok);
        Button btn_home = (Button) dialogLayout.findViewById(R.id.btn_home);

        String errorMessage = errortxt;

        textView_message.setText(errorMessage);
        final android.app.AlertDialog dialog = builder.create();
        dialog.show();


        btn_ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {

                    dialog.dismiss();
                    context.finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }
}
