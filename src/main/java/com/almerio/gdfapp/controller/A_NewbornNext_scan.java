/*
 * Binds one row per sample and writes every edit straight into the matching M_SampleId of the
 * static SampleIdsList. Listeners are attached once per holder in onCreateViewHolder and read the
 * adapter position when an event fires, so a recycled row edits the sample it currently shows. A
 * barcode arrives by typing, by the camera scanner through the text watcher, or by server
 * generation. Typed and scanned codes of ten or more characters are checked with the server and
 * cleared if refused. The constructor starts the cost fetch that displayDialog depends on.
 */
package com.almerio.gdfapp.controller;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.almerio.gdfapp.R;
import com.almerio.gdfapp.contributer.BarcodeGenerationCost;
import com.almerio.gdfapp.contributer.GenerateBarcodeForDataEntry;
import com.almerio.gdfapp.contributer.GetBarcodeStatusForDataEntry;
import com.almerio.gdfapp.model.M_SampleId;
import com.almerio.gdfapp.retrofit.RestClient;
import com.almerio.gdfapp.utils.Utils;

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

/**
 * Sample rows of the newborn-screening and Covid booking screens. Each row edits one M_SampleId
 * of the shared static list in place: the barcode (typed, scanned or generated), the collection
 * date and time ("yyyy-MM-dd HH:mm:ss") and whether the sample is available.
 */
public class A_NewbornNext_scan extends RecyclerView.Adapter<A_NewbornNext_scan.ViewHolder> {

    /**
     * Read by the host screens on submit; the constructor replaces it with the caller's list.
     */
    public static List<M_SampleId> SampleIdsList = new ArrayList<>();
    /**
     * Used for inflation, pickers, toasts, dialogs and the progress dialog. The scanner dialog
     * uses activity instead.
     */
    private Activity context;
    private Activity activity;
    private RestClient restClient;
    private ProgressDialog progressDialog;
    /**
     * Shared by all rows. It holds the scanner of the most recently opened scan dialog, and that
     * dialog's close button and result handler stop it.
     */
    private ZBarScannerView mScannerView;
    /**
     * Null until getBarcodePrice succeeds. displayDialog will not offer generation while it is
     * null.
     */
    private String barcodeCost;

    public A_NewbornNext_scan(Activity context, List<M_SampleId> sampleIds, Activity activity) {
        // The list is assigned, not copied, so the caller and the rows edit the same objects. A
        // later adapter replaces the list for every adapter, since the field is static.
        SampleIdsList = sampleIds;
        this.context = context;
        this.activity = activity;
        restClient = new RestClient();
        // Started here so the cost can arrive before the first generate tap. The call returns at
        // once and fills barcodeCost later.
        getBarcodePrice();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(true);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.newbornscreen_scan, parent, false);
        final ViewHolder holder = new ViewHolder(view);

        holder.edt_barcode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The position is read on each change rather than captured at bind time, because a
                // recycled holder may show another sample.
                int p = holder.getAdapterPosition();
                // Skips the adapter's own writes during binding and generation, so those are
                // neither stored again nor sent for checking.
                if (holder.settingText || p == RecyclerView.NO_POSITION) {
                    return;
                }
                String code = s.toString().trim();
                // Every keystroke is stored, so a partly typed code stays in the list until it is
                // completed or cleared.
                SampleIdsList.get(p).setBarcode(code);
                // From ten characters on, each change sends another check. For example, typing a
                // 12-character code sends three. Answers for codes the row no longer holds are
                // ignored by chkServerBarcodeValidation.
                if (code.length() >= 10) {
                    chkServerBarcodeValidation(code, p);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        holder.chk_available_NBS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int p = holder.getAdapterPosition();
                if (p != RecyclerView.NO_POSITION) {
                    // Stores the checkbox state at click time. Binding sets the box from the list,
                    // so the two stay in step.
                    SampleIdsList.get(p).setSampleAvailable(((CheckBox) v).isChecked());
                }
            }
        });

        holder.edt_dateSample.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Calendar c = Calendar.getInstance();
                new DatePickerDialog(context, (picker, year, monthOfYear, dayOfMonth) -> {
                    // The picker's month is zero-based, hence +1, and "00" pads single digits. For
                    // example, month index 2 and day 5 give "-03-05".
                    holder.edt_dateSample.setText(year + "-" + new DecimalFormat("00").format(monthOfYear + 1) + "-" + new DecimalFormat("00").format(dayOfMonth));
                    // Rebuilds the stored value from both fields, so the time already shown is
                    // kept.
                    storeCollectionDate(holder);
                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        holder.edt_timeSample.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Calendar c = Calendar.getInstance();
                new TimePickerDialog(context, (picker, hourOfDay, minute) -> {
                    // Seconds are always ":00". The picker shows a 12-hour clock but reports hours
                    // 0 to 23, so 9:05 PM is stored as "21:05:00".
                    holder.edt_timeSample.setText(new DecimalFormat("00").format(hourOfDay) + ":" + new DecimalFormat("00").format(minute) + ":00");
                    storeCollectionDate(holder);
                }, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), false).show();
            }
        });

        holder.btn_barcodenbs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                displayDialog(holder);
            }
        });

        holder.img_scan_barcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(activity);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.layout_scan_dialog);
                Button btn_close = (Button) dialog.findViewById(R.id.btn_scanClose);
                btn_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The camera is stopped before dismissing, so it is released when the user
                        // closes without scanning.
                        mScannerView.stopCamera();
                        dialog.dismiss();
                    }
                });

                // A new scanner is created for each dialog and placed inside the dialog's scanner
                // view. The shared field then points at it.
                mScannerView = new ZBarScannerView(dialog.getContext());
                ZBarScannerView scannerView = (ZBarScannerView) dialog.findViewById(R.id.zxing_barcode_scanner);
                scannerView.addView(mScannerView);
                mScannerView.startCamera();
                mScannerView.setAutoFocus(true);
                mScannerView.setResultHandler(new ZBarScannerView.ResultHandler() {
                    @Override
                    public void handleResult(Result result) {
                        // The text watcher stores the scanned barcode and checks it.
                        holder.edt_barcode.setText(result.getContents());
                        dialog.dismiss();
                        mScannerView.stopCamera();
                    }
                });
                dialog.show();
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        M_SampleId sample = SampleIdsList.get(position);
        holder.txt_sample_name.setText(sample.getTestSampleTypeName());

        // A row starts collected now and available; the user may change both.
        if (sample.getCollectionDate() == null || sample.getCollectionDate().isEmpty()) {
            // The default is written into the list, not only the view, so a row the user never
            // touches still carries the bind time.
            sample.setCollectionDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date()));
        }
        if (sample.getSampleAvailable() == null) {
            sample.setSampleAvailable(true);
        }
        // Splits at the first space only, into date and time. A value without a space leaves the
        // time field empty.
        String[] dateTime = sample.getCollectionDate().split(" ", 2);
        holder.edt_dateSample.setText(dateTime[0]);
        holder.edt_timeSample.setText(dateTime.length > 1 ? dateTime[1] : "");
        holder.chk_available_NBS.setChecked(sample.getSampleAvailable());

        // settingText wraps setText, so the watcher does not store or check the bound barcode
        // again.
        holder.settingText = true;
        holder.edt_barcode.setText(sample.getBarcode());
        holder.settingText = false;
    }

    private void storeCollectionDate(ViewHolder holder) {
        int p = holder.getAdapterPosition();
        if (p != RecyclerView.NO_POSITION) {
            // Joined with one space, which matches the split in onBindViewHolder.
            SampleIdsList.get(p).setCollectionDate(holder.edt_dateSample.getText().toString() + " " + holder.edt_timeSample.getText().toString());
        }
    }

    /**
     * Only the status "True" accepts a barcode. Any other answer takes it off the sample again,
     * unless the row already holds a newer barcode.
     */
    private void chkServerBarcodeValidation(final String code, final int p) {
        restClient.getService().getGetBarcodeStatusForDataEntry(code).enqueue(new Callback<GetBarcodeStatusForDataEntry>() {
            @Override
            public void onResponse(Call<GetBarcodeStatusForDataEntry> call, Response<GetBarcodeStatusForDataEntry> response) {
                try {
                    // A failed call, body or status flag leaves the barcode as typed. Only a
                    // definite answer other than "True" clears it.
                    if (response.isSuccessful() && response.body().isSuccess() && response.body().getBarcodeStatus().isSuccess()) {
                        // The row must still exist and still hold this exact code. If the user has
                        // typed on to a longer code, the older answer is dropped.
                        if (!response.body().getBarcodeStatus().getBarcodechkStatus().equals("True")
                                && p < SampleIdsList.size() && code.equals(SampleIdsList.get(p).getBarcode())) {
                            SampleIdsList.get(p).setBarcode("");
                            Toast.makeText(context, "Invalid barcode", Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<GetBarcodeStatusForDataEntry> call, Throwable t) {
                // A network failure also clears the code, under the same still-current check, so
                // an unchecked code is not kept.
                if (p < SampleIdsList.size() && code.equals(SampleIdsList.get(p).getBarcode())) {
                    SampleIdsList.get(p).setBarcode("");
                    Toast.makeText(context, "Could not check barcode, please try again", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Offers a new GD barcode at the cost from GetBarcodeGenerationCost and puts it on the row.
     */
    private void displayDialog(final ViewHolder holder) {
        // The position is fixed when the dialog opens, and the generated code goes to that sample.
        final int p = holder.getAdapterPosition();
        if (p == RecyclerView.NO_POSITION) {
            return;
        }
        // Retries the cost fetch and asks the user to tap again, rather than showing a dialog
        // without a price.
        if (barcodeCost == null) {
            getBarcodePrice();
            Toast.makeText(context, "Barcode cost not available, please try again", Toast.LENGTH_SHORT).show();
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View popupView = LayoutInflater.from(context).inflate(R.layout.dialog_barcode_generate, null);
        builder.setView(popupView);
        builder.setCancelable(false);
        Button btn_generate = (Button) popupView.findViewById(R.id.btn_generate);
        Button btn_close = (Button) popupView.findViewById(R.id.btn_close);
        TextView title = (TextView) popupView.findViewById(R.id.txt_mesag);
        title.setText("If you do not have a GD Barcode, you may generate it now. Charges apply at Rs " + barcodeCost + " per barcode.");
        final AlertDialog boxMessage = builder.create();
        boxMessage.show();

        btn_generate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressDialog.setMessage("Generating Barcode....");
                progressDialog.show();
                // Sends the center id and the fetched cost. A successful reply carries the new
                // barcode value.
                restClient.getService().getGenerateBarcodeForDataEntry(Utils.getCenterId(context), barcodeCost).enqueue(new Callback<GenerateBarcodeForDataEntry>() {
                    @Override
                    public void onResponse(Call<GenerateBarcodeForDataEntry> call, Response<GenerateBarcodeForDataEntry> response) {
                        progressDialog.dismiss();
                        boxMessage.dismiss();
                        try {
                            if (response.isSuccessful()) {
                                if (response.body().isSuccess() && response.body().getGenerateBarcodeEntryDetails().isSuccess()) {
                                    String barcodeValue = response.body().getGenerateBarcodeEntryDetails().getBarcodeValue();
                                    // Stored directly and written with settingText set, so
                                    // generated codes never go through the watcher's server check.
                                    SampleIdsList.get(p).setBarcode(barcodeValue);
                                    holder.settingText = true;
                                    holder.edt_barcode.setText(barcodeValue);
                                    holder.settingText = false;
                                } else {
                                    // A false flag shows the server's message. A null body throws,
                                    // and the exception is only logged.
                                    Toast.makeText(context, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<GenerateBarcodeForDataEntry> call, Throwable t) {
                        // On failure both dialogs close, with no message and no barcode.
                        progressDialog.dismiss();
                        boxMessage.dismiss();
                    }
                });
            }
        });
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boxMessage.dismiss();
            }
        });
    }

    private void getBarcodePrice() {
        restClient.getService().getBarcodeGenerationCost().enqueue(new Callback<BarcodeGenerationCost>() {
            @Override
            public void onResponse(Call<BarcodeGenerationCost> call, Response<BarcodeGenerationCost> response) {
                try {
                    // The cost stays null on any failure, which keeps generation unavailable until
                    // a later fetch succeeds.
                    if (response.isSuccessful() && response.body().isSuccess() && response.body().getBarcodeGenerationDetails().isSuccess()) {
                        barcodeCost = response.body().getBarcodeGenerationDetails().getValue();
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

    @Override
    public int getItemCount() {
        // Counts the static list, which a newer adapter may have replaced.
        return SampleIdsList.size();
    }

    /**
     * Holds the row views. settingText belongs to each holder, so a write in one row does not
     * silence another row's watcher.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView txt_sample_name;
        EditText edt_barcode, edt_dateSample, edt_timeSample;
        ImageView img_scan_barcode;
        CheckBox chk_available_NBS;
        Button btn_barcodenbs;
        /** True while the adapter itself writes the barcode field, so the watcher leaves it alone. */
        boolean settingText;

        public ViewHolder(View itemView) {
            super(itemView);
            txt_sample_name = (TextView) itemView.findViewById(R.id.txt_sample_name);
            edt_barcode = (EditText) itemView.findViewById(R.id.edt_barcode);
            img_scan_barcode = (ImageView) itemView.findViewById(R.id.img_scan_barcode);
            edt_dateSample = (EditText) itemView.findViewById(R.id.edt_dateSample);
            edt_timeSample = (EditText) itemView.findViewById(R.id.edt_timeSample);
            chk_available_NBS = (CheckBox) itemView.findViewById(R.id.chk_available_NBS);
            btn_barcodenbs = (Button) itemView.findViewById(R.id.btn_barcodenbs);
        }
    }
}
