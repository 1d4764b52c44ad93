/*
 * Shows one row per prenatal sample in a list and lets the user set each sample's barcode,
 * availability and collection time, writing every change back into the static list SampleId_pns,
 * which other code can read. A typed barcode of ten or more characters, or a scanned one, is
 * checked with the server through RestClient. A scanned barcode that the server does not mark
 * "True" opens a prompt to generate one for a fee. That prompt needs barcodeCost, which
 * getBarcodePrice fetches each time a view holder is created and again if the prompt finds it
 * missing.
 */
package com.almerio.gdfapp.controller;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.almerio.gdfapp.R;
import com.almerio.gdfapp.activity.PreNatalScreenOneActivity;
import com.almerio.gdfapp.contributer.BarcodeGenerationCost;
import com.almerio.gdfapp.contributer.GenerateBarcodeForDataEntry;
import com.almerio.gdfapp.contributer.GetBarcodeStatusForDataEntry;
import com.almerio.gdfapp.model.M_Pns_Response;
import com.almerio.gdfapp.model.M_SampleId_pns;
import com.almerio.gdfapp.retrofit.RestClient;
import com.almerio.gdfapp.utils.Utils;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import me.dm7.barcodescanner.zbar.Result;
import me.dm7.barcodescanner.zbar.ZBarScannerView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class A_Pns_list extends RecyclerView.Adapter<A_Pns_list.Vh_Pns_list> {
    /**
     * Static, so every adapter instance and any outside reader share it; the constructor replaces
     * it with the caller's list, so the latest adapter's list is the one all rows read and write.
     */
    public static List<M_SampleId_pns> SampleId_pns = new ArrayList<>();
    public static List<M_Pns_Response> M_Pns_Response = new ArrayList<>();
    TextView textView;
    Context context;
    int position;
    View view1;
    Activity activity;
    private ZBarScannerView mScannerView;
    public static String codevale;
    /**
     * Null until getBarcodePrice gets a successful reply; displayDialog refuses to open without
     * it, and the same string is sent to the generation service as the price.
     */
    private String barcodeCost;
    private String barcodeValue;
    static String code;
    private RestClient restClient = new RestClient();
    String date;
    /**
     * Only mHour and mMinute are passed on to the time picker; they are refilled from the clock on
     * every picker click.
     */
    private int mYear, mMonth, mDay, mHour, mMinute, mSeconds;
    Calendar cldr;
    /**
     * Shared by all rows, so it holds whichever row was bound or timed last; rows copy it into
     * their own model right away.
     */
    String time;


    @NonNull
    @Override
    public Vh_Pns_list onCreateViewHolder(@NonNull ViewGroup viewGroup, final int i) {
        // The parent is passed only for layout params; attachToRoot is false because RecyclerView
        // attaches the row itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.pns_samplelist, viewGroup, false);
        return new Vh_Pns_list(view);
    }

    /**
     * The activity is kept as the Context for dialogs, toasts, the time picker and
     * Utils.getCenterId.
     */
    public A_Pns_list(PreNatalScreenOneActivity context, List<M_SampleId_pns> list) {
        this.context = context;
        SampleId_pns = list;
        this.restClient = new RestClient();
    }

    @Override
    public void onBindViewHolder(@NonNull final Vh_Pns_list holder, final int position) {
        holder.textView.setText(SampleId_pns.get(position).getTestSampleTypeName());
        // The watcher from this holder's earlier bind still refers to its old position, so it must
        // be removed before setText; otherwise loading the stored barcode would send a server
        // check and could write its result into the wrong row.
        holder.edt_barcode.removeTextChangedListener(holder.barcodeWatcher);
        holder.edt_barcode.setText(SampleId_pns.get(position).getBarcode());
        Log.e("CheckDATAENTRRY", SampleId_pns.get(position).getPackageId() + "");
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        // HH gives hours 00 to 23, the same range the time picker below
        // writes.
        SimpleDateFormat sd = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH);
        // A row shows its stored time; one not yet timed starts at now.
        holder.edt_timeSample.setText(SampleId_pns.get(position).getCollectionDate() != null ? SampleId_pns.get(position).getCollectionDate() : sd.format(new Date()));
        // Copies the shown text so that it can be stored on the row as its collection time.
        time = holder.edt_timeSample.getText().toString();


        // Opens the generation prompt without any server check first.
        holder.btn_barcodepre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                displayDialog(holder, position);
            }
        });

        // A fresh watcher is bound to this position and kept in the holder so the next bind can
        // remove it; it is added after the stored barcode is set, so that set does not trigger a
        // check.
        holder.edt_barcode.addTextChangedListener(holder.barcodeWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing "ABCDEFGHIJKL" sends three checks, at lengths 10, 11 and 12, because each
                // change at ten characters or more sends one. Code that sets the field, as the
                // scanner and the generation prompt do, also triggers a check.
                if (s.length() != 0) {
                    if (s.length() >= 10) {
                        chkServerBarcodeValidation1(s.toString(), position, holder);
                    }
                    Log.e("Barcode", s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // A row starts available; later binds show what the click listener below stored.
        holder.chk_available_NBS.setChecked(SampleId_pns.get(position).getSampleAvailable() == null || SampleId_pns.get(position).getSampleAvailable());
        // Writes the shown state back so a row whose availability was null is stored as true.
        if (holder.chk_available_NBS.isChecked()) {
            SampleId_pns.get(position).setSampleAvailable(true);
        } else {
            Log.e("aaa", SampleId_pns.toString());
            SampleId_pns.get(position).setSampleAvailable(false);
        }

        holder.chk_available_NBS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // By the time onClick runs the box has already toggled, so this reads the new
                // state.
                boolean check = ((CheckBox) v).isChecked();
                Log.e("aaa1", String.valueOf(check));
                if (check) {
                    SampleId_pns.get(position).setSampleAvailable(true);
                } else {
                    Log.e("aaa", SampleId_pns.toString());
                    SampleId_pns.get(position).setSampleAvailable(false);
                }
            }
        });

        // Stores the bind-time value of time; a time picked later is stored by the picker below.
        SampleId_pns.get(position).setCollectionDate(time);


        holder.edt_timeSample.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens at the current hour and minute; mSeconds is read but the picker
                // has no seconds field.
                final Calendar c = Calendar.getInstance();
                mHour = c.get(Calendar.HOUR_OF_DAY);
                mMinute = c.get(Calendar.MINUTE);
                mSeconds = c.get(Calendar.SECOND);

                // Launch Time Picker Dialog
                TimePickerDialog timePickerDialog = new TimePickerDialog(context,
                        new TimePickerDialog.OnTimeSetListener() {

                            @Override
                            public void onTimeSet(TimePicker view, int hourOfDay,
                                                  int minute) {
                                // Pads each part to two digits and fixes the seconds at zero, so
                                // picking 9:05 yields "09:05:00"; hourOfDay is 0 to 23 even though
                                // the picker shows 12-hour mode.
                                holder.edt_timeSample.setText(new DecimalFormat("00").format(hourOfDay) + ":"
                                        + new DecimalFormat("00").format(minute) + ":00");
                                time = holder.edt_timeSample.getText().toString();
                                // Stored directly on this row so it survives rebinds, since bind
                                // shows the stored time.
                                SampleId_pns.get(position).setCollectionDate(time);
                            }
                        }, mHour, mMinute, false);
                timePickerDialog.show();
            }
        });


        holder.img_scan_barcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog and scanner are built on each tap; mScannerView points at the
                // newest one.
                final Dialog dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // Not cancelable, so the dialog closes only through the close button or a scan,
                // and both paths stop the camera.
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.layout_scan_dialog);
                Button btn_scan_Close = (Button) dialog.findViewById(R.id.btn_scanClose);
                btn_scan_Close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mScannerView.stopCamera();
                        dialog.dismiss();
                    }
                });

                // The scanner view is created here and added inside the ZBarScannerView in the
                // dialog layout, which acts as its container.
                mScannerView = new ZBarScannerView(dialog.getContext());

                ZBarScannerView zxing_barcode_scanner = (ZBarScannerView) dialog.findViewById(R.id.zxing_barcode_scanner);
                zxing_barcode_scanner.addView(mScannerView);
                Log.e("Test", "Test");
                mScannerView.startCamera();
                mScannerView.setSoundEffectsEnabled(true);
                mScannerView.setAutoFocus(true);
                mScannerView.layout(300, 300, 300, 300);
                mScannerView.setResultHandler(new ZBarScannerView.ResultHandler() {
                    @Override
                    public void handleResult(Result result) {
                        Log.e("Test_BAR", result.getContents());
                        // Setting the field fires the row's watcher, so a ten-character or longer
                        // code is also checked by chkServerBarcodeValidation1 alongside the check
                        // below.
                        holder.edt_barcode.setText(result.getContents());
                        // Stored before the server replies; the failure branch of
                        // chkServerBarcodeValidation clears it again only if the row still holds
                        // this value.
                        SampleId_pns.get(position).setBarcode(result.getContents());
                        chkServerBarcodeValidation(result.getContents(), position, holder);
                        dialog.dismiss();
                        mScannerView.stopCamera();
                    }
                });
                dialog.show();

            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts the shared static list, so replacing it through the constructor changes what
        // every adapter reports.
        return SampleId_pns.size();
    }

    /**
     * Checks a scanned barcode with the server. Only an exact "True" status stores it and rebinds
     * the list; any other status opens the generation prompt. Unsuccessful responses and false
     * success flags change nothing; a network failure clears the barcode if the row still holds it.
     */
    private void chkServerBarcodeValidation(String value, final int position, final Vh_Pns_list holder) {
        final String barcode = value;
        Log.e("Barcode", barcode);
        restClient.getService().getGetBarcodeStatusForDataEntry(barcode).enqueue(new Callback<GetBarcodeStatusForDataEntry>() {
            @Override
            public void onResponse(Call<GetBarcodeStatusForDataEntry> call, Response<GetBarcodeStatusForDataEntry> response) {
                try {
                    if (response.isSuccessful()) {
                        boolean response_request = response.body().isSuccess();
                        if (response_request) {
                            boolean barcodeStatus = response.body().getBarcodeStatus().isSuccess();
                            if (barcodeStatus) {
                                String barcodeStatusi = response.body().getBarcodeStatus().getBarcodechkStatus();
                                if (barcodeStatusi.equals("True")) {
                                    SampleId_pns.get(position).setBarcode(barcode);
                                    holder.edt_barcode.setText(barcode);
                                    // Rebinds every row; each keeps its stored time and availability.
                                    notifyDataSetChanged();
                                } else {
                                    displayDialog(holder, position);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<GetBarcodeStatusForDataEntry> call, Throwable t) {
                // The size check keeps get from throwing if the list has fewer rows when the reply
                // arrives; the equality check leaves alone a barcode the user changed meanwhile.
                if (position < SampleId_pns.size() && barcode.equals(SampleId_pns.get(position).getBarcode())) {
                    SampleId_pns.get(position).setBarcode("");
                    Toast.makeText(context, "Could not check barcode, please try again", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Checks a typed barcode with the server. A "True" status stores it on the row without
     * touching the field or rebinding, and any other status shows "Invalid barcode". A network
     * failure does nothing, so the text stays shown while the row keeps its earlier barcode.
     */
    private void chkServerBarcodeValidation1(String value, final int position, final Vh_Pns_list viewHolder) {
        final String barcode = value;
        Log.e("Barcode", barcode);
        restClient.getService().getGetBarcodeStatusForDataEntry(barcode).enqueue(new Callback<GetBarcodeStatusForDataEntry>() {
            @Override
            public void onResponse(Call<GetBarcodeStatusForDataEntry> call, Response<GetBarcodeStatusForDataEntry> response) {
                try {
                    if (response.isSuccessful()) {
                        boolean response_request = response.body().isSuccess();
                        if (response_request) {
                            boolean barcodeStatus = response.body().getBarcodeStatus().isSuccess();
                            if (barcodeStatus) {
                                String barcodeStatusi = response.body().getBarcodeStatus().getBarcodechkStatus();
                                if (barcodeStatusi.equals("True")) {
                                    // The text already on screen is what was typed, so only the
                                    // model needs the value.
                                    SampleId_pns.get(position).setBarcode(barcode);
                                } else {
                                    Toast.makeText(context, "Invalid barcode", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<GetBarcodeStatusForDataEntry> call, Throwable t) {

            }
        });
    }

    /**
     * Shows the fee prompt for a row. A position of -1 does nothing. A missing cost starts a new
     * fetch and asks the user to retry instead of showing a prompt without a price. Generate sends
     * the center id and the cost and puts the returned barcode into the row, while close clears
     * the row's barcode.
     */
    private void displayDialog(final Vh_Pns_list holder, final int position) {
        if (position != -1) {
            if (barcodeCost == null) {
                getBarcodePrice();
                Toast.makeText(context, "Barcode cost not available, please try again", Toast.LENGTH_SHORT).show();
                return;
            }
            try {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                final View view = LayoutInflater.from(context).inflate(R.layout.dialog_barcode_generate, null);
                builder.setView(view);
                builder.setCancelable(false);
                final Button btn_generate = (Button) view.findViewById(R.id.btn_generate);
                Button btn_close = (Button) view.findViewById(R.id.btn_close);
                TextView txt_mesag = (TextView) view.findViewById(R.id.txt_mesag);
                // barcodeCost is non-null here because of the return above.
                txt_mesag.setText("If you do not have a GD Barcode, you may generate it now. Charges apply at Rs " + barcodeCost + " per barcode.");
                final AlertDialog alertDialog = builder.create();
                if (alertDialog != null && !alertDialog.isShowing()) {
                    alertDialog.show();
                }

                btn_generate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // The center id comes from Utils and is sent with the cost so the
                            // server can charge that center.
                            int centerId = Utils.getCenterId(context);
                            final ProgressDialog progressDialog = new ProgressDialog(context);
                            progressDialog.setMessage("Generating Barcode....");
                            progressDialog.show();
                            restClient.getService().getGenerateBarcodeForDataEntry(centerId, barcodeCost).enqueue(new Callback<GenerateBarcodeForDataEntry>() {
                                @Override
                                public void onResponse(Call<GenerateBarcodeForDataEntry> call, Response<GenerateBarcodeForDataEntry> response) {
                                    try {
                                        // Both dialogs close first, so they close whatever the
                                        // response holds; the later dismiss calls have no further
                                        // effect.
                                        progressDialog.dismiss();
                                        alertDialog.dismiss();
                                        if (response.isSuccessful()) {
                                            progressDialog.dismiss();
                                            boolean responseStatus = response.body().isSuccess();
                                            String message = response.body().getMessage();
                                            if (responseStatus) {
                                                boolean barcodeStatus = response.body().getGenerateBarcodeEntryDetails().isSuccess();
                                                if (barcodeStatus) {
                                                    progressDialog.dismiss();
                                                    barcodeValue = response.body().getGenerateBarcodeEntryDetails().getBarcodeValue();
                                                    // Setting the field fires the row's watcher, so a
                                                    // generated value of ten or more characters is also
                                                    // checked with the server.
                                                    holder.edt_barcode.setText(barcodeValue);
                                                    Log.e("BarcodeValue", barcodeValue);
                                                    SampleId_pns.get(position).setBarcode(barcodeValue);
                                                    alertDialog.dismiss();
                                                } else {
                                                    alertDialog.dismiss();
                                                    // The server's message is shown only when the
                                                    // generation details report failure; an unsuccessful
                                                    // outer status closes the prompt silently.
                                                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                                                }
                                            }

                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        alertDialog.dismiss();
                                    }
                                }

                                @Override
                                public void onFailure(Call<GenerateBarcodeForDataEntry> call, Throwable t) {
                                    progressDialog.dismiss();
                                    // A network failure closes both dialogs without a message,
                                    // leaving the row's barcode as it was.
                                    alertDialog.dismiss();
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                btn_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // The watcher ignores empty text, so clearing the field sends no
                            // server check.
                            holder.edt_barcode.setText("");
                            SampleId_pns.get(position).setBarcode("");
                            alertDialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                            alertDialog.dismiss();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Looks up the row's views once per holder; barcodeWatcher keeps the watcher added at the last
     * bind so that the next bind can remove it.
     */
    public class Vh_Pns_list extends RecyclerView.ViewHolder {
        public TextView textView;
        public EditText edt_barcode;
        public ImageView img_scan_barcode;
        private Button btn_barcodepre;
        public CheckBox chk_available_NBS;
        private MaterialEditText edt_dateSample, edt_timeSample;
        TextWatcher barcodeWatcher;

        public Vh_Pns_list(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.txt_sample_name_pns);
            img_scan_barcode = itemView.findViewById(R.id.img_scan_barcode_pns);
            edt_barcode = itemView.findViewById(R.id.edt_barcode_pns);
            btn_barcodepre = itemView.findViewById(R.id.btn_barcodepre);
            chk_available_NBS = itemView.findViewById(R.id.chk_available_entry_pns);
            edt_timeSample = itemView.findViewById(R.id.edt_timeSample_pns);

            // Every holder created asks for the price, so a first screen of eight rows sends eight
            // requests and the last successful reply sets barcodeCost.
            getBarcodePrice();

        }
    }

    /**
     * Sets barcodeCost only when the HTTP call succeeds and both the response and its details
     * report success. Any other reply, a thrown exception or a network failure leaves the earlier
     * value, which is null if no fetch has succeeded yet.
     */
    private void getBarcodePrice() {
        restClient.getService().getBarcodeGenerationCost().enqueue(new Callback<BarcodeGenerationCost>() {
            @Override
            public void onResponse(Call<BarcodeGenerationCost> call, Response<BarcodeGenerationCost> response) {
                try {
                    if (response.isSuccessful()) {
                        boolean responseStatus = response.body().isSuccess();
                        if (responseStatus) {
                            boolean status = response.body().getBarcodeGenerationDetails().isSuccess();
                            if (status) {
                                barcodeCost = response.body().getBarcodeGenerationDetails().getValue();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<BarcodeGenerationCost> call, Throwable t) {

            }
        });
    }

}
