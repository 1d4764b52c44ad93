/*
 * Backs a list where each repeat sample row gets a barcode, an availability flag and a collection
 * date and time, all written straight into the model objects of the static SampleIdsListR. Binding
 * a row fills in the current date and time when its date field is empty, and wires date and time
 * pickers, a camera scan dialog, a text watcher and a generate button. A scanned code is checked
 * with the server by chkServerBarcodeValidation, which on a rejection opens displayDialog to offer
 * a paid generated barcode. Typed text of ten or more characters is checked by
 * chkServerBarcodeValidation1. The barcode price is requested at construction by getBarcodePrice
 * and must have arrived before displayDialog shows its offer.
 */
package com.almerio.gdfapp.controller;

import android.app.Activity;
import android.app.DatePickerDialog;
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
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.almerio.gdfapp.R;
import com.almerio.gdfapp.contributer.BarcodeGenerationCost;
import com.almerio.gdfapp.contributer.GenerateBarcodeForDataEntry;
import com.almerio.gdfapp.contributer.GetBarcodeStatusForDataEntry;
import com.almerio.gdfapp.model.M_RepeatSampleType;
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

public class A_Repeat_scan extends RecyclerView.Adapter<A_Repeat_scan.ViewHolder> {

    /**
     * Static, so it is shared by every adapter instance; the constructor replaces it with the list
     * it is given, and every edit here goes into those same model objects.
     */
    public static List<M_RepeatSampleType> SampleIdsListR = new ArrayList<>();
    /**
     * Written only through setCode; the scan handler declares its own local code, so scanning does
     * not change this field.
     */
    static String code;
    Context context;
    TextView textView;
    /**
     * Hold the last created and the last bound holder; each later call overwrites them.
     */
    ViewHolder viewHolder1,viewHolder2;
    RestClient restClient;
    Activity activity;
    View view1;
    /**
     * One scanner for the whole adapter: each scan dialog replaces it, and the close button and
     * the result handler stop the camera of whichever scanner was opened last.
     */
    private ZBarScannerView mScannerView;
    /**
     * Seed the pickers with the current moment; the seconds value is read but passed to no picker.
     */
    private int mYear, mMonth, mDay, mHour, mMinute,mSeconds;
    String date;
    String time;
    /**
     * Last barcode returned by the generate call; both validation methods log it.
     */
    String barcodeValue;
    /**
     * Price text from getBarcodePrice; null until a successful response arrives, and displayDialog
     * will not offer generation while it is null.
     */
    String barcodeCost;
    /**
     * Shared by both validation calls: shown before each request and dismissed in every response,
     * failure and exception path.
     */
    ProgressDialog progressDialog;
    int position;

    /**
     * Writes the static field, so the value is seen by every adapter instance.
     */
    public static void setCode(String code) {
        A_Repeat_scan.code = code;
    }


    /**
     * The price request starts first so barcodeCost can arrive before a user opens the generate
     * offer. The progress dialog is cancelable, so the user can dismiss the wait with back if a
     * check hangs.
     */
    public A_Repeat_scan(Context context, List<M_RepeatSampleType> A_samplelistsIds, Activity activity) {
        this.SampleIdsListR =A_samplelistsIds;
        this.context = context;
        this.activity=activity;
        restClient = new RestClient();
        getBarcodePrice();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(true);
    }

    @Override
    public A_Repeat_scan.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With one view type per position, a holder made here is only ever reused for the same
        // position.
        view1 = LayoutInflater.from(context).inflate(R.layout.repeatscreen_scan, parent, false);
        viewHolder1 = new ViewHolder(view1);
        return viewHolder1;

    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        viewHolder2 = holder;
        holder.textView.setText(SampleIdsListR.get(position).getSampleName());
        SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        // "HH" counts hours 0-23, so shortly after midnight this shows 00:05:00, the same as the
        // time picker below writes.
        SimpleDateFormat TimeFormatter = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH);
        // Defaults are written only into an empty date field, so a date or time picked earlier
        // survives later rebinds of the same holder.
        if (holder.edt_dateSample.getText().toString().isEmpty()) {
            holder.edt_dateSample.setText(dateFormatter.format(new Date()));
            holder.edt_timeSample.setText(TimeFormatter.format(new Date()));
        }
        // date and time are adapter-wide fields, not per row. Each row combines its own date and
        // time fields when it sets its collection date.
        date = holder.edt_dateSample.getText().toString();
        time = holder.edt_timeSample.getText().toString();
        // Opens the generate offer directly, without a rejected scan first.
        holder.btn_barcodenbs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               displayDialog(holder,position);
            }
        });
        // Availability goes to the model on each click and is not read back on bind; the checkbox
        // keeps its own state in the holder.
        holder.chk_available_NBS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox checkBox=(CheckBox)v;
                if (checkBox.isChecked())
                {
                    SampleIdsListR.get(position).setIsSampleAvailable(true);
                }
                else {
                    SampleIdsListR.get(position).setIsSampleAvailable(false);
                }
            }
        });
        // Every bind writes this row's collection date from its own fields, which keep picked
        // values across the rebind of all rows triggered by notifyDataSetChanged after a scan check.
        SampleIdsListR.get(position).setCollectionDate(date +" "+ time);
        Log.e("CheckDATAENTRRY",SampleIdsListR.get(position).getPackageId()+"");

        holder.edt_dateSample.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Get Current Date
                final Calendar c = Calendar.getInstance();
                // The picker opens on today's date, not on the date already in the field.
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);


                DatePickerDialog datePickerDialog = new DatePickerDialog(context,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                // monthOfYear is zero-based, so it gets +1 and two digits: month 2
                                // with day 5 is written as -03-05, matching the yyyy-MM-dd
                                // default.
                                holder.edt_dateSample.setText(year + "-"+ new DecimalFormat("00").format(monthOfYear +1) + "-" + new DecimalFormat("00").format(dayOfMonth) );
                                date=holder.edt_dateSample.getText().toString();
                                // Updates the model at once with the current time field, without
                                // waiting for a rebind.
                                SampleIdsListR.get(position).setCollectionDate(date+" "+holder.edt_timeSample.getText().toString());

                            }

                        }, mYear, mMonth, mDay);
                datePickerDialog.show();

            }
        });

        holder.edt_timeSample.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Get Current Time
                final Calendar c = Calendar.getInstance();
                mHour = c.get(Calendar.HOUR_OF_DAY);
                mMinute = c.get(Calendar.MINUTE);
                mSeconds  = c.get(Calendar.SECOND);
                // The false argument asks for a 12-hour picker, yet the field is written in
                // 24-hour form, so 2:07 pm becomes 14:07:00; seconds are fixed at 00 because the
                // picker has none.
                TimePickerDialog timePickerDialog = new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        holder.edt_timeSample.setText(new DecimalFormat("00").format(hourOfDay) + ":" + new DecimalFormat("00").format(minute) + ":00");

                        time=holder.edt_timeSample.getText().toString();
                        SampleIdsListR.get(position).setCollectionDate(holder.edt_dateSample.getText().toString()+" "+time);
                    }
                },mHour,mMinute,false);
                timePickerDialog.show();

            }
        });


        holder.img_scan_barcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Built on the activity to host the camera preview; it cannot be cancelled, so it
                // closes only through the close button or a scan result.
                final Dialog dialog = new Dialog(activity);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.layout_scan_dialog);
                final Button btn_close = (Button) dialog.findViewById(R.id.btn_scanClose);
                btn_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The camera is stopped before the dialog goes so it is released with it.
                        mScannerView.stopCamera();
                        dialog.dismiss();
                    }
                });

                // The layout's scanner view serves as a container; each dialog adds a new scanner
                // inside it.
                mScannerView = new ZBarScannerView(dialog.getContext());
                ZBarScannerView scannerView =(ZBarScannerView) dialog.findViewById(R.id.zxing_barcode_scanner);
                scannerView.addView(mScannerView);

                mScannerView.startCamera();

                mScannerView.setSoundEffectsEnabled(true);
                mScannerView.setAutoFocus(true);
                mScannerView.layout(300, 300, 300, 300);

                // register the result in this method
                mScannerView.setResultHandler(new ZBarScannerView.ResultHandler() {
                    @Override
                    public void handleResult(Result result) {
                        String code = result.getContents();
                        Log.e("Test_BAR",code);
                        // Setting the text also fires this row's watcher, so a code of ten or more
                        // characters is sent to chkServerBarcodeValidation1 as well as to the call
                        // below.
                        holder.edt_barcode.setText(code);

                        // The model takes the code before the server answers; the failure path of
                        // chkServerBarcodeValidation clears it again.
                        SampleIdsListR.get(position).setBarcode(code);
                        chkServerBarcodeValidation(code,position,holder);
                        dialog.dismiss();
                        mScannerView.stopCamera();

                    }
                });

                dialog.show();

            }
        });
        // The holder remembers its watcher so a rebind removes the old one first; otherwise each
        // bind would add another watcher and repeat every server check.
        if (holder.barcodeWatcher != null) {
            holder.edt_barcode.removeTextChangedListener(holder.barcodeWatcher);
        }
        holder.barcodeWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(s.length()!=0)
                {
                    // Each keystroke at ten characters or more sends a request, so typing a
                    // 12-character code sends three, at lengths 10, 11 and 12.
                    if(s.length()>=10)
                    {
                        chkServerBarcodeValidation1(s.toString(),position,holder);

                    }

                    Log.e("Barcode",s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        holder.edt_barcode.addTextChangedListener(holder.barcodeWatcher);
    }
    /**
     * Checks a scanned code with the server. The status string is read only when both the outer
     * and the inner success flags are true: exactly "True" stores the code, refills the field and
     * rebinds all rows, and any other value opens the generate offer for that row. If either flag
     * is false, only the progress dialog closes.
     */
    private void chkServerBarcodeValidation(final String code,final int p, final ViewHolder holder1) {

        progressDialog.show();
        restClient.getService().getGetBarcodeStatusForDataEntry(code).enqueue(new Callback<GetBarcodeStatusForDataEntry>() {
            @Override
            public void onResponse(Call<GetBarcodeStatusForDataEntry> call, Response<GetBarcodeStatusForDataEntry> response) {
                try {
                    progressDialog.dismiss();
                    if (response.isSuccessful()) {
                        if(response.body().isSuccess() && response.body().getBarcodeStatus().isSuccess())
                        {
                            Log.e("Testbarcode",response.body().getBarcodeStatus().getBarcodechkStatus());

                            if(response.body().getBarcodeStatus().getBarcodechkStatus().equals("True"))
                            {
                                SampleIdsListR.get(p).setBarcode(code);
                                Log.e("BarcodeValue",String.valueOf(barcodeValue));
                                holder1.edt_barcode.setText(code);
                                notifyDataSetChanged();
                            }
                            else
                            {

                              displayDialog(holder1,p);
                            }
                        }



                    } else {
                        Toast.makeText(context, "Unable to check barcode", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    progressDialog.dismiss();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<GetBarcodeStatusForDataEntry> call, Throwable t) {
                progressDialog.dismiss();
                // Clears the stored code only if the row still exists and still holds this exact
                // code, so a newer barcode set while the call was pending is kept; the field text
                // is left as it is.
                if (p < SampleIdsListR.size() && code.equals(SampleIdsListR.get(p).getBarcode())) {
                    SampleIdsListR.get(p).setBarcode("");
                    Toast.makeText(context, "Could not check barcode, please try again", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    /**
     * Check used for typed input: a "True" status stores the code in the model without touching
     * the field or rebinding, and any other status shows a toast and leaves the model barcode
     * unchanged. HTTP errors and transport failures only close the progress dialog.
     */
    private void chkServerBarcodeValidation1(final String code, final int p, final ViewHolder holder1) {
        progressDialog.show();
        restClient.getService().getGetBarcodeStatusForDataEntry(code).enqueue(new Callback<GetBarcodeStatusForDataEntry>() {
            @Override
            public void onResponse(Call<GetBarcodeStatusForDataEntry> call, Response<GetBarcodeStatusForDataEntry> response) {
                try {
                    progressDialog.dismiss();
                    if (response.isSuccessful()) {
                        if (response.body().isSuccess() && response.body().getBarcodeStatus().isSuccess()) {
                            Log.e("Testbarcode", response.body().getBarcodeStatus().getBarcodechkStatus());

                            if (response.body().getBarcodeStatus().getBarcodechkStatus().equals("True")) {
                                SampleIdsListR.get(p).setBarcode(code);
                                Log.e("BarcodeValue", String.valueOf(barcodeValue));

                            } else {

                                Toast.makeText(context, "Invalid barcode", Toast.LENGTH_SHORT).show();
                            }
                        }


                    }
                } catch (Exception e) {
                    progressDialog.dismiss();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<GetBarcodeStatusForDataEntry> call, Throwable t) {
                progressDialog.dismiss();
            }
        });

    }
    /**
     * Offers a generated barcode for row p2; a position of -1, which RecyclerView uses for no
     * position, shows nothing.
     */
    private void displayDialog(final ViewHolder holder3, final int p2)
    {
        if(p2!=-1)
        {
            // Without a price the offer cannot be shown, so the price is requested again and the
            // user is asked to retry.
            if (barcodeCost == null)
            {
                getBarcodePrice();
                Toast.makeText(context, "Barcode cost not available, please try again", Toast.LENGTH_SHORT).show();
                return;
            }
            try {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                //Layout View
                LayoutInflater inflater = LayoutInflater.from(context);
                View popupView = inflater.inflate(R.layout.dialog_barcode_generate, null);
                //set the layout in builder
                final AlertDialog boxMessage;
                builder.setView(popupView);
                builder.setCancelable(false);

                Button btn_generate_otp = (Button) popupView.findViewById(R.id.btn_generate);
                Button btn_close = (Button) popupView.findViewById(R.id.btn_close);
                TextView title = (TextView) popupView.findViewById(R.id.txt_mesag);
                title.setText("If you do not have a GD Barcode, you may generate it now. Charges apply at Rs " + barcodeCost + " per barcode.");
                boxMessage = builder.create();
                if (boxMessage != null && !boxMessage.isShowing())
                {
                    boxMessage.show();
                }



                btn_generate_otp.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        try {
                            // The center id and the displayed price are sent together in the
                            // generate request.
                            int centerid = Utils.getCenterId(context);
                            final ProgressDialog dialog1 = new ProgressDialog(context);
                            dialog1.setMessage("Generating Barcode....");
                            dialog1.show();
                            restClient.getService().getGenerateBarcodeForDataEntry(centerid,barcodeCost ).enqueue(new Callback<GenerateBarcodeForDataEntry>() {
                                @Override
                                public void onResponse(Call<GenerateBarcodeForDataEntry> call, Response<GenerateBarcodeForDataEntry> response) {
                                    // The offer closes on any response; only when the HTTP call,
                                    // the outer flag and the inner details flag all succeed is the
                                    // new barcode written to the model and the row.
                                    try {
                                        dialog1.dismiss();
                                        boxMessage.dismiss();
                                        if (response.isSuccessful()) {
                                            dialog1.dismiss();
                                            boolean Status;
                                            String Message;
                                            Status = response.body().isSuccess();
                                            Message = response.body().getMessage();
                                            if (Status) {
                                                if (response.body().getGenerateBarcodeEntryDetails().isSuccess()) {
                                                    dialog1.dismiss();

                                                    barcodeValue=response.body().getGenerateBarcodeEntryDetails().getBarcodeValue();
                                                    SampleIdsListR.get(p2).setBarcode(barcodeValue);
                                                    // Setting the field fires the row's watcher, so a
                                                    // generated code of ten or more characters is also
                                                    // checked by chkServerBarcodeValidation1.
                                                    holder3.edt_barcode.setText(barcodeValue);
                                                    Log.e("BarcodeValue",barcodeValue);
                                                    boxMessage.dismiss();

                                                } else {
                                                    boxMessage.dismiss();
                                                    // The message comes from the outer body; when the
                                                    // outer flag is false, nothing is shown.
                                                    Toast.makeText(context, Message, Toast.LENGTH_SHORT).show();
                                                }
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        dialog1.dismiss();
                                        boxMessage.dismiss();
                                    }
                                }

                                @Override
                                public void onFailure(Call<GenerateBarcodeForDataEntry> call, Throwable t) {
                                    dialog1.dismiss();
                                    boxMessage.dismiss();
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
                            // Declining clears both the field and the model barcode, so a rejected
                            // scanned code does not stay on the row; the empty text makes the
                            // watcher skip any server call.
                            progressDialog.dismiss();
                            holder3.edt_barcode.setText("");
                            SampleIdsListR.get(p2).setBarcode("");
                            boxMessage.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                            boxMessage.dismiss();
                        }
                    }
                });
            }catch (Exception e)
            {
                progressDialog.dismiss();
                e.printStackTrace();
            }

        }

    }

    @Override
    public int getItemCount() {
        return SampleIdsListR.size();
    }

    /**
     * Fetches the generation price; barcodeCost is set only when the HTTP call and both success
     * flags pass, and any failure leaves the previous value, null at first.
     */
    private void getBarcodePrice()
    {
        restClient.getService().getBarcodeGenerationCost().enqueue(new Callback<BarcodeGenerationCost>() {
            @Override
            public void onResponse(Call<BarcodeGenerationCost> call, Response<BarcodeGenerationCost> response) {
                try {

                    if(response.isSuccessful())
                    {
                        if(response.body().isSuccess())
                        {
                            if(response.body().getBarcodeGenerationDetails().isSuccess())
                             {
                                barcodeCost=response.body().getBarcodeGenerationDetails().getValue();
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

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes each row its own view type, so RecyclerView never hands one
        // row's holder, with its typed barcode, picked date and checkbox state, to another
        // position.
        return position;
    }

    /**
     * Views of one row plus the watcher currently attached to its barcode field.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView textView;
        public CheckBox chk_available_NBS;
        public EditText  edt_barcode;
        public ImageView img_scan_barcode;
        private MaterialEditText edt_dateSample, edt_timeSample;
        private Button btn_barcodenbs;
        /**
         * Kept so onBindViewHolder can detach it before attaching a new one.
         */
        private TextWatcher barcodeWatcher;

        public ViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.txt_sample_namep);
            img_scan_barcode = (ImageView) itemView.findViewById(R.id.img_scan_barcodep);
            edt_barcode = (EditText) itemView.findViewById(R.id.edt_barcodep);
            edt_dateSample = (MaterialEditText) itemView.findViewById(R.id.edt_dateSamplep);
            edt_timeSample= (MaterialEditText) itemView.findViewById(R.id.edt_timeSamplep);
            chk_available_NBS=(CheckBox)itemView.findViewById(R.id.chk_available_NBSp);
            btn_barcodenbs=(Button)itemView.findViewById(R.id.btn_barcodenbs);

        }


    }
}
