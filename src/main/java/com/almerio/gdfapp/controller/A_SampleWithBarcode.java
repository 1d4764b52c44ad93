/*
 * Backs a RecyclerView list of samples, where each row records whether the sample is available,
 * its barcode, the collection person, and a collection date and time. Everything entered is kept
 * in parallel public arrays indexed by adapter position, and rows are rebuilt from those arrays
 * when bound again. The openType value picks how a row is first filled: 22 draws matching sample
 * images and defaults the date and time, and 21 draws a coloured tube view and copies saved values
 * from jsonArraySampleTypes. Barcode entry flows from the text watcher, focus, row click or the
 * button into chkBarcode (local check digit), then chkServerBarcodeValidation (server status), and
 * on rejection into displayDialog, which can ask the server to generate a barcode. One shared flag
 * field gates these checks for all rows.
 */
package com.almerio.gdfapp.controller;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.almerio.gdfapp.R;
import com.almerio.gdfapp.activity.SampleWithBarcode;
import com.almerio.gdfapp.contributer.GenerateBarcodeForDataEntry;
import com.almerio.gdfapp.contributer.GetBarcodeStatusForDataEntry;
import com.almerio.gdfapp.model.M_SampleBarcode;
import com.almerio.gdfapp.model.M_SampleEntered;
import com.almerio.gdfapp.model.M_SampleImages;
import com.almerio.gdfapp.model.M_SampleImagesUrl;
import com.almerio.gdfapp.retrofit.RestClient;
import com.almerio.gdfapp.utils.Utils;
import com.squareup.picasso.Picasso;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class A_SampleWithBarcode extends RecyclerView.Adapter<A_SampleWithBarcode.MyViewHolder>
{
    /**
     * The rows being shown. Its size fixes the length of every per-row array in the constructor,
     * so the list must keep that size for as long as the adapter is used.
     */
    private ArrayList<M_SampleBarcode> sampleArrays,sampleArraysTemp;

    /**
     * Holds the barcode most recently returned by the generate call in displayDialog. The local of
     * the same name in chkBarcode shadows it.
     */
    String barcodeValue;
    private String sampleURL;
    /**
     * Parsed once in the constructor from the stored sample URL JSON. Its response data is walked
     * on every bind in mode 22 and on every click of a row's sample layout.
     */
    private M_SampleImages m_sampleImagesUrl;
    /**
     * One list shared by all rows. It is cleared and refilled on each sample-layout click and then
     * handed to the image dialog's adapter.
     */
    private  ArrayList<String> ImageLink = new ArrayList<String>();
    public ArrayList<String> imageIDList;

    /**
     * Shared gate for barcode checks across all rows. chkBarcode is only started from the watcher,
     * focus and row-click paths while it is 0. Paths that change a barcode programmatically set it
     * to 1 and then reset it to 0. Touching the barcode field also resets it to 0.
     */
    private int flag = 0;

    private String barcodeCost;

    /**
     * Created once, so every default date written by this adapter is the day the adapter was
     * constructed, not the day a row is bound.
     */
    private final java.util.Date date = new java.util.Date();
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    /**
     * The '0' characters are literal in SimpleDateFormat, so seconds are always stored as zero.
     * For example, 14:37:52 becomes "14:37:00".
     */
    private SimpleDateFormat inFormat = new SimpleDateFormat("HH:mm:00", Locale.US);
    // formatter for printing just the time (hour and minute)
    private DateFormat timeFormat = new SimpleDateFormat("hh:mm a", Locale.US);

    //For DatePicker and Time Picker
    private DatePickerDialog datePickerDialog;
    private TimePickerDialog timePickerDialog;
    /**
     * Parallel per-row arrays indexed by adapter position, all sized once in the constructor. They
     * hold what each row shows or the user entered, so a re-bound row can be restored. They are
     * public, so they can be reached from outside the adapter.
     */
    public boolean[] IsSampleAvailable,barcodeTypePosition;
    public String[] barcodePosition,collectionPosition;
    public String[] datePosition,timePosition,sampleNamePosition;
    public Integer[] packageIdPosition;
    public String[] sampleTYpeIdPosition;
    /**
     * Per-row barcode state: null means not yet loaded or checked, 1 means accepted (restored,
     * server-approved or generated), and 0 means rejected or closed from the invalid-barcode
     * dialog. In mode 21 the null value is what makes saved JSON values load only on a row's first
     * bind.
     */
    public Integer[] barcodeValid;

    private RestClient restClient;
    private int openType;
    private final Context context;
    private JsonArray jsonArraySampleTypes;

    LayoutInflater mInflater;
    /**
     * Created once, so calendar.getTime() always returns the construction moment. Every "current"
     * time written by this adapter is therefore that moment.
     */
    private Calendar calendar;


    // Provide a suitable constructor (depends on the kind of dataset)
    public A_SampleWithBarcode( Context context, ArrayList<M_SampleBarcode> sampleArrays,String barcodeCost, JsonArray jsonArraySampleTypes, int openType) {
        this.context = context;
        this.sampleArrays = sampleArrays;
        this.barcodeCost = barcodeCost;
        this.openType = openType;
        this.jsonArraySampleTypes = jsonArraySampleTypes;

        // Object arrays start as null per element, so before any entry a row restores empty text
        // and a null barcodeValid.
        IsSampleAvailable = new boolean[sampleArrays.size()];
        barcodeTypePosition = new boolean[sampleArrays.size()];
        barcodePosition = new String[sampleArrays.size()];
        collectionPosition = new String[sampleArrays.size()];
        datePosition = new String[sampleArrays.size()];
        timePosition = new String[sampleArrays.size()];
        sampleNamePosition = new String[sampleArrays.size()];
        packageIdPosition = new Integer[sampleArrays.size()];
        sampleTYpeIdPosition = new String[sampleArrays.size()];
        barcodeValid = new Integer[sampleArrays.size()];

        restClient = new RestClient();
        calendar = Calendar.getInstance();

        sampleURL=Utils.getSampleURL(context);

        mInflater = LayoutInflater.from(context);

        // Create Object of Gson
        Gson gson = new Gson();
        m_sampleImagesUrl = gson.fromJson(sampleURL, M_SampleImages.class);
        // The first stored sample-image id is printed only when the stored JSON holds an entry.
        if (m_sampleImagesUrl != null && m_sampleImagesUrl.getResponseData() != null && !m_sampleImagesUrl.getResponseData().isEmpty()) {
            List<M_SampleImagesUrl> m_sampleImages_data = m_sampleImagesUrl.getResponseData();
            System.out.println(m_sampleImages_data.get(0).getId());
        }

    }

    // Create new views (invoked by the layout manager)
    @Override
    public A_SampleWithBarcode.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(context).inflate(R.layout.row_sample_barcode, parent, false);
        // Each holder gets its own text watcher instance, which is later told its row through
        // updatePosition.
        return new MyViewHolder(v, new MyCustomEditTextListener());
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(A_SampleWithBarcode.MyViewHolder holder, final int position) {
        // Together with getItemViewType returning the position, this keeps each holder tied to a
        // single row instead of being reused for another one. The per-row listeners and added
        // views therefore stay with their own row.
        holder.setIsRecyclable(false);

        holder.img_scan_barcode.setTag(position);

        // Restores the row from the per-row arrays before either mode runs. On a first bind these
        // entries are null, so the fields show empty text.
        holder.edt_barcode.setText(barcodePosition[position]);
        holder.txt_date.setText(datePosition[position]);
        holder.txt_time.setText(timePosition[position]);
        holder.txt_sample_name.setText(sampleNamePosition[position]);
        Log.e("CheckLogType", "" +openType);
        // Mode 22 only reads the sample list and stored images. The saved JSON entries are not
        // consulted.
        if (openType == 22)
        {
            if (position != -1) {
                flag = 0;
                Log.e("Position", "recy  " + position);

                final M_SampleBarcode m_sampleBarcode = sampleArrays.get(position);

                final String sampleName = m_sampleBarcode.getSam_sampleName();

                // Ids are compared as strings ("" + id) against the sample's test sample type id.
                // Every matching image is appended to the row's layout, so a type with several
                // images shows several thumbnails.
                for ( M_SampleImagesUrl m_sampleImages_data : m_sampleImagesUrl.getResponseData() ) {

                    String idNew = "" + m_sampleImages_data.getId();

                    if (idNew.equals(m_sampleBarcode.getSam_testSampleTypeId())) {
                        ImageView iv = new ImageView(context);

                        // LinearLayout.LayoutParams takes pixels, so each thumbnail is 150 by 150
                        // pixels whatever the screen density.
                        iv.setLayoutParams(new LinearLayout.LayoutParams(150, 150));
                        Picasso.with(context).load(m_sampleImages_data.getFileName()).into(iv);
                        holder.ll_layout_sample_bookTest.addView(iv);
                    }
                }

                // A row without a sample name gets no availability checkbox or barcode area. Its
                // arrays stay unset apart from what was restored above.
                if (!TextUtils.isEmpty(sampleName)) {
                    int packageId = m_sampleBarcode.getSam_packageId();
                    String sampleTypeId = m_sampleBarcode.getSam_testSampleTypeId();

                    holder.txt_sample_name.setText(sampleName);

                    sampleNamePosition[position] = sampleName;
                    packageIdPosition[position] = packageId;
                    sampleTYpeIdPosition[position] = sampleTypeId;

                    String showCurrentDate = "Date : " + dateFormat.format(date);
                    String showCurrentTime = "Time : " + timeFormat.format(calendar.getTime());

                    Log.e("CheckTime", "Date" + showCurrentDate + showCurrentTime);

                    //setting currentDate and CurrentTime
                    if (!TextUtils.isEmpty(showCurrentDate) && !TextUtils.isEmpty(showCurrentTime)) {
                        // The default date and time are written only while the date field is
                        // empty. A date restored from the arrays or picked by the user is
                        // therefore not overwritten when the row binds again.
                        String dateShow = holder.txt_date.getText().toString();
                        if (TextUtils.isEmpty(dateShow)) {
                            holder.txt_date.setText(showCurrentDate);
                            holder.txt_time.setText(showCurrentTime);

                            datePosition[position] = dateFormat.format(date);
                            // The shown time uses the 12-hour format and the stored time uses
                            // inFormat. For a construction moment of 14:37:52, the row shows "Time
                            // : 02:37 PM" and the array stores "14:37:00".
                            timePosition[position] = inFormat.format(calendar.getTime());
                        }
                    }

                    // Tells this holder's text watcher which row it edits. The watcher passes this
                    // position and holder to chkBarcode once the field reaches ten characters.
                    holder.myCustomEditTextListener.updatePosition(holder.getAdapterPosition(), holder);

                    //isSampleAvailebleCheckBox
                    if (!IsSampleAvailable[position]) {
                        IsSampleAvailable[position] = false;
                        holder.chk_available.setChecked(false);
                        holder.ll_barcode.setVisibility(View.GONE);
                    } else {
                        IsSampleAvailable[position] = true;
                        holder.ll_barcode.setVisibility(View.VISIBLE);
                        holder.chk_available.setChecked(true);
                    }
                } else {
                    holder.chk_available.setVisibility(View.GONE);
                    holder.ll_barcode.setVisibility(View.GONE);
                }


            }
        }

        else if (openType == 21)
        {
            // Any exception here abandons the rest of this branch for the row. Examples are a bad
            // colour string, a missing JSON key or an unparsable time. The listeners attached
            // after this block are still set.
            try {
                if (position != -1) {
                    final M_SampleBarcode m_sampleBarcode = sampleArrays.get(position);

                    final String sampleName = m_sampleBarcode.getSam_sampleName();

                if (!TextUtils.isEmpty(sampleName)) {
                    int packageId = m_sampleBarcode.getSam_packageId();
                    String sampleTypeId = m_sampleBarcode.getSam_testSampleTypeId();

                    View view;

                    // The check is case-sensitive. A name containing "Urine" gets layout_tupe_u
                    // and every other name gets layout_tupe.
                    if (sampleName.contains("Urine"))
                    {
                        view = mInflater.inflate(R.layout.layout_tupe_u, null);

                    } else
                    {
                        view = mInflater.inflate(R.layout.layout_tupe, null);
                    }

                    View ll_sampleCap = view.findViewById(R.id.ll_sampleCap);
                    // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB". Any other
                    // text throws IllegalArgumentException, which the surrounding try catches.
                    ll_sampleCap.setBackgroundColor(Color.parseColor(m_sampleBarcode.getColourCode()));

                    View ll_sampleCap1 = view.findViewById(R.id.ll_sampleCap1);
                    ll_sampleCap1.setBackgroundColor(Color.parseColor(m_sampleBarcode.getColourCode()));
                    holder.ll_layout_sample_bookTest.addView( view );
                    holder.myCustomEditTextListener.updatePosition( holder.getAdapterPosition(), holder );

                    // Walks every saved entry. Entries with this row's sample name either load or
                    // restore the row, and all other entries fall into the default-date branch
                    // below.
                    int counts = jsonArraySampleTypes.size();

                    if (counts > 0) {
                        for (int i = 0; i < counts; i++) {
                            JsonObject jsonObject = jsonArraySampleTypes.get(i).getAsJsonObject();

                            if (sampleName.equals(jsonObject.get("SampleName").getAsString())) {
                            //checking packageId and sampleTypeId
                                flag = 1;
                                String sampleId = jsonObject.get("PackageId").getAsString();
                                String sampleTypeIdCheck = jsonObject.get("TestSampleTypeId").getAsString();
                                // A row matches a saved entry only when the name, PackageId
                                // (parsed as an int) and TestSampleTypeId all agree. A non-numeric
                                // PackageId throws and ends the bind for this row.
                                boolean sameSample = (packageId == Integer.parseInt(sampleId)) && (sampleTypeId.equals(sampleTypeIdCheck));
                                // Saved values are copied in only while barcodeValid is still
                                // null, that is, on the row's first bind. Setting it to 1 below
                                // makes later binds take the restore branch instead.
                                if (sameSample && barcodeValid[position] == null) {
                                    String packageName = jsonObject.get("PackageName").getAsString();
                                    String collectionDate = jsonObject.get("CollectionDate").getAsString();
                                    Log.e("CheckTime", jsonObject.get("CollectionDate").getAsString());

                                    String barcode = jsonObject.get("Barcode").getAsString();

                                    String collectionPerson = jsonObject.get("CollectionPerson").getAsString();

                                    boolean isBarcodeNew = jsonObject.get("IsNewGeneratedBarcode").getAsBoolean();
                                    boolean isSampleAvailable = jsonObject.get("IsSampleAvailable").getAsBoolean();

                                    // CollectionDate is split on the first space into a date part
                                    // and a time part. The date part is shown and stored
                                    // unchanged. A time of "14:30:00" is shown as "02:30 PM" and
                                    // stored as "14:30:00". A value without a space makes
                                    // splitStr[1] throw.
                                    String[] splitStr = collectionDate.split(" ");
                                    String dateNew = splitStr[0];
                                    String time = splitStr[1];

                                    SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss", Locale.US);
                                    Date dateTemp = sdf.parse(time);
                                    SimpleDateFormat formatter = new SimpleDateFormat("hh:mm aa", Locale.US);

                                    String strTimeNew = formatter.format(dateTemp);

                                    //setting values on the view for displaying end
                                    holder.txt_sample_name.setText(sampleName);
                                    holder.edt_collection_person.setText(collectionPerson);
                                    String showDateNew = "Date : " + dateNew;
                                    strTimeNew = "Time : " + strTimeNew;
                                    holder.txt_date.setText(showDateNew);
                                    holder.txt_time.setText(strTimeNew);

                                    //isSampleAvailebleCheckBox
                                    if (isSampleAvailable) {
                                        holder.chk_available.setChecked(true);
                                        holder.ll_barcode.setVisibility(View.VISIBLE);
                                        holder.edt_barcode.setText(barcode);
                                    } else {
                                        holder.chk_available.setChecked(false);
                                        holder.ll_barcode.setVisibility(View.GONE);
                                    }
                                    // Marking the model makes the default-date branch below skip
                                    // any saved entries with other names that come after this one
                                    // in the array.
                                    m_sampleBarcode.setPosFlag(1);

                                    if (m_sampleBarcode.getPosFlag() == 1) {
                                        datePosition[position] = dateNew;
                                        timePosition[position] = time;
                                        sampleNamePosition[position] = sampleName;
                                        packageIdPosition[position] = packageId;
                                        sampleTYpeIdPosition[position] = sampleTypeId;
                                        if (isSampleAvailable) {
                                            IsSampleAvailable[position] = true;
                                            holder.ll_barcode.setVisibility(View.VISIBLE);
                                            holder.chk_available.setChecked(true);
                                            // The barcode is read back from the field just filled,
                                            // so a trimmed copy of the saved barcode is stored.
                                            // When the sample is unavailable, an empty string is
                                            // stored instead.
                                            barcodePosition[position] = holder.edt_barcode.getText().toString().trim();
                                        } else {
                                            IsSampleAvailable[position] = false;
                                            holder.ll_barcode.setVisibility(View.GONE);
                                            holder.chk_available.setChecked(false);
                                            barcodePosition[position] = "";

                                        }

                                        barcodeTypePosition[position] = isBarcodeNew;
                                        barcodeValid[position] = 1;
                                        flag = 1;

                                    }
                                } else if (sameSample) {
                                    holder.txt_sample_name.setText(sampleName);
                                    holder.edt_collection_person.setText(collectionPosition[position]);
                                    holder.chk_available.setChecked(IsSampleAvailable[position]);
                                    holder.ll_barcode.setVisibility(IsSampleAvailable[position] ? View.VISIBLE : View.GONE);
                                    holder.txt_date.setText("Date : " + datePosition[position]);
                                    holder.txt_time.setText("Time : " + new SimpleDateFormat("hh:mm aa", Locale.US).format(new SimpleDateFormat("HH:mm:ss", Locale.US).parse(timePosition[position])));
                                }
                            }

                            else {
                                try {
                                    // Runs once for every saved entry whose name differs from this
                                    // row's. While the model is unmarked, each run writes the
                                    // construction date and time as the row's defaults. A matching
                                    // entry that appears later in the array then overwrites them.
                                    if (m_sampleBarcode.getPosFlag() == 0) {
                                        m_sampleBarcode.setPosFlag(0);
                                        flag = 0;

                                        holder.txt_sample_name.setText(sampleName);

                                        String showCurrentDate = "Date : " + dateFormat.format(date);
                                        String showCurrentTime = "Time : " + timeFormat.format(calendar.getTime());

                                        //setting currentDate and CurrentTime
                                        holder.txt_date.setText(showCurrentDate);
                                        holder.txt_time.setText(showCurrentTime);

                                        sampleNamePosition[position] = sampleName;
                                        packageIdPosition[position] = packageId;
                                        sampleTYpeIdPosition[position] = sampleTypeId;

                                        datePosition[position] = dateFormat.format(date);
                                        timePosition[position] = inFormat.format(calendar.getTime());
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }

        holder.ll_layout_sample_bookTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {

                // Rebuilds the list of image URLs for this row's sample type at click time, using
                // the position captured when the row was bound.
                ImageLink.clear();

                for ( M_SampleImagesUrl m_sampleImages_data : m_sampleImagesUrl.getResponseData() ) {

                    String idNew = "" + m_sampleImages_data.getId();

                    if (idNew.equals(sampleArrays.get(position).getSam_testSampleTypeId())) {
                        ImageLink.add(m_sampleImages_data.getFileName());
                    }
                }

                AlertDialog.Builder customBuilder = new AlertDialog.Builder(context);

                View viewd = LayoutInflater.from(context).inflate(R.layout.custom_sample_image, null);

                final RecyclerView dialog_recycler_view = (RecyclerView) viewd.findViewById(R.id.dialog_recycler_view);
                final FloatingActionButton iv_smaple_close = (FloatingActionButton) viewd.findViewById(R.id.iv_smaple_close);


                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                dialog_recycler_view.setLayoutManager(linearLayoutManager);

                // The dialog's adapter receives the shared ImageLink list, which the next click on
                // any row clears and refills.
                A_ImageSample rv_a_ImageSample = new A_ImageSample(context, ImageLink);
                dialog_recycler_view.setAdapter(rv_a_ImageSample);

                customBuilder.setView(viewd);
                final AlertDialog alertDialog = customBuilder.create();
                alertDialog.show();

                iv_smaple_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        alertDialog.dismiss();
                    }
                });

                // The size, transparent background and animation are applied to the window of the
                // dialog that is already shown. getWindow can return null, hence the check.
                final Window window = alertDialog.getWindow();
                if (window != null) {
                    window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    window.setWindowAnimations(R.style.DialogAnimation_UD);
                }
                Utils.preventTwoClick (view);

            }
        });


        //For Invalid Barcode dialog
        holder.btn_barcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The position is read at click time rather than the one captured at bind time,
                // and it is passed on to the dialog.
                final int posnew = holder.getAdapterPosition();

                displayDialog(holder, posnew);

            }
        });

        //For Invalid Barcode dialog
        holder.edt_barcode.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            public void onFocusChange(View v, boolean hasFocus) {

                try {
                    final int position1 = holder.getAdapterPosition();
                    String barcodechk = holder.edt_barcode.getText().toString().trim();
                    // When focus leaves the field: empty text only resets flag, fewer than ten
                    // characters opens the invalid-barcode dialog, and ten or more characters
                    // starts a check while flag is 0. When focus arrives on exactly ten
                    // characters, a check also starts while flag is 0.
                    if (!hasFocus)
                    {
                        if (TextUtils.isEmpty(barcodechk)) {
                            flag = 0;
                        } else if(barcodechk.length() < 10) {
                            flag = 0;
                            displayDialog(holder, position1);

                        } else {
                            if (flag == 0) {
                                chkBarcode(holder, position1);
                            }
                        }
                    } else {
                        if (barcodechk.length() == 10) {

                            if (flag == 0)
                            {
                                chkBarcode(holder, position1);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Tapping the row re-runs the same length rules as losing focus, but does nothing when the
        // barcode field is empty.
        holder.ll_row_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                final int positionnew = holder.getAdapterPosition();
                String barcodeValidCheck = holder.edt_barcode.getText().toString().trim();

                if ( !TextUtils.isEmpty(barcodeValidCheck) )
                {
                    if ( barcodeValidCheck.length() < 10 ) {
                        flag = 0;
                        displayDialog(holder, positionnew);
                    }
                    else  {
                        if ( flag == 0 ) {
                            chkBarcode(holder, positionnew);
                        }
                    }
                }
            }
        });

        //For Calling Scanner
        holder.img_scan_barcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The context must be a SampleWithBarcode activity, or this cast throws. The
                // bind-time position is handed over along with the holder.
                SampleWithBarcode activity = (SampleWithBarcode)context;

                activity.scanBarcode(holder, position);

            }
        });

    }

    /**
     * Validates the typed barcode locally and, if it passes, asks the server. Only the first ten
     * characters are used. Text shorter than ten throws in substring and is swallowed, so no
     * dialog appears on that path.
     */
    private void chkBarcode(final MyViewHolder holder, int posnew) {
        if (posnew != -1)
        {
            try {
                Log.e("Position", "check5");
                String barcodeValue = holder.edt_barcode.getText().toString().trim();

                // first nine digits are the payload, the tenth is the check digit
                String barcodeValue1 = barcodeValue.substring(0,9);
                String barcodeValue2 = barcodeValue.substring(9,10);
                // Nine digits always fit in an int, since 999999999 is below Integer.MAX_VALUE.
                // Non-digit characters make parseInt throw, which the catch swallows with no
                // message to the user.
                int abc = Integer.parseInt(barcodeValue1);
                int qwe = Integer.parseInt(barcodeValue2);

                    // Repeats the digit sum until a single digit remains, and the do-while always
                    // sums at least once. For example, 987654321 sums to 45 and then to 9, so
                    // "9876543219" passes and "9876543215" does not.
                    do {
                        abc = barcodeValidation(abc);
                    } while((abc) > 9);


                        // A match goes to the server status check. A mismatch opens the dialog
                        // that offers to generate a barcode.
                        if (qwe == abc) {
                            Log.e("Position", "check6");
                            chkServerBarcodeValidation(holder, barcodeValue, posnew);

                        } else {
                            Log.e("Position", "check7");
                            displayDialog(holder, posnew);

                        }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Asks the server for the barcode's status asynchronously and updates the row's arrays when
     * the reply arrives. The holder and position are the ones captured when the call was made.
     */
    private void chkServerBarcodeValidation(final MyViewHolder holder, String barcodeValue, final int pos) {


        restClient.getService().getGetBarcodeStatusForDataEntry(barcodeValue).enqueue(new Callback <GetBarcodeStatusForDataEntry>() {


            @Override
            public void onResponse(Call<GetBarcodeStatusForDataEntry> call, Response<GetBarcodeStatusForDataEntry> response)
            {
                try {
                    if (response.isSuccessful())
                    {
                        boolean isSuccess = response.body().isSuccess();

                        if (isSuccess)
                        {
                            if (response.body().getBarcodeStatus().isSuccess())
                            {
                                String barcodechkStatus = response.body().getBarcodeStatus().getBarcodechkStatus();

                                final M_SampleBarcode m_sampleBarcode = sampleArrays.get(pos);

                                final String sampleName = m_sampleBarcode.getSam_sampleName();

                                final int packageId = m_sampleBarcode.getSam_packageId();
                                final String sampleTypeId = m_sampleBarcode.getSam_testSampleTypeId();

                                // Only the exact string "True" counts as accepted. Any other
                                // status value, including "true", is treated as a rejection.
                                if (barcodechkStatus.equals("True"))
                                {
                                    m_sampleBarcode.setPosFlag(1);
                                    holder.edt_barcode.setCursorVisible(true);

                                    int flaget = m_sampleBarcode.getPosFlag();
                                    flag = 1;
                                    if (flaget == 1) {
                                        Log.e("Log4", "flag" + flaget);
                                        // On acceptance the row's date and time entries are
                                        // replaced with the construction date and time, and the
                                        // row is marked available with a valid barcode. flag is
                                        // set to 1 and then back to 0, so it ends at 0.
                                        datePosition[pos] = dateFormat.format(date);
                                        timePosition[pos] = inFormat.format(calendar.getTime());
                                        sampleNamePosition[pos] = sampleName;
                                        packageIdPosition[pos] = packageId;
                                        sampleTYpeIdPosition[pos] = sampleTypeId;
                                        barcodePosition[pos] = holder.edt_barcode.getText().toString().trim();
                                        barcodeTypePosition[pos] = true;

                                        IsSampleAvailable[pos] = true;
                                        barcodeValid[pos] = 1;
                                        flag = 0;

                                    }
                                }
                                else
                                {
                                    m_sampleBarcode.setPosFlag(0);
                                    Log.e("Log7", "false");
                                    holder.edt_barcode.setCursorVisible(true);

                                    // On rejection barcodeValid is set to 0 and the generate
                                    // dialog is opened for the same row.
                                    barcodeValid[pos] = 0;
                                    flag = 0;
                                    displayDialog(holder, pos);
                                }
                            }

                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();

                }
            }

            @Override
            public void onFailure(Call< GetBarcodeStatusForDataEntry > call, Throwable t) {
            }
        });

    }

    // Returns the sum of the decimal digits of the given number.
    private int barcodeValidation(int data1)
    {
        int sum = 0;
        try {

            String data = String.valueOf(data1);

            try {
                //Converting String into array of Integer
                Integer[] numbers = new Integer[data.length()];

                for (int i = 0; i < data.length(); i++) {
                    numbers[i] = Character.getNumericValue(data.charAt(i));
                    }

                int i;

                for ( i = 0; i < numbers.length; i++) {
                    sum += numbers[i];
                }

                System.out.println(sum);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sum;
    }

    /**
     * Shows a non-cancelable dialog offering to generate a barcode at barcodeCost, or to close and
     * keep the typed text. A position of -1 (no adapter position) shows nothing.
     */
    private void displayDialog(final MyViewHolder holder, final int pos) {
        if (pos != -1) {
            try {
                final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);

                View view = LayoutInflater.from(context).inflate(R.layout.dialog_barcode_generate, null);
                dialogBuilder.setView(view);
                dialogBuilder.setCancelable(false);

                final Button generate = (Button) view.findViewById(R.id.btn_generate);

                final Button closeBarcode = (Button) view.findViewById(R.id.btn_close);

                TextView txt_mesag = (TextView) view.findViewById(R.id.txt_mesag);
                // barcodeCost is inserted exactly as the caller supplied it, with no formatting.
                String mesg = "If you do not have a GD Barcode, you may generate it now. Charges apply at Rs " + barcodeCost + " per barcode.";

                txt_mesag.setText(mesg);

                final AlertDialog dialog = dialogBuilder.create();
                // A freshly created dialog is never already showing, so this always calls show.
                if (dialog != null && !dialog.isShowing()) {
                    dialog.show();
                }

                //For generating barcode
                generate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        try {
                            final int centerId = Utils.getCenterId(context);

                            final ProgressDialog progressDialog = new ProgressDialog(context);
                            progressDialog.setMessage("Generating Barcode...." );
                            progressDialog.show();

                            // Sends the center id and barcodeCost to the server. The reply decides
                            // whether the row receives a new barcode.
                            restClient.getService().getGenerateBarcodeForDataEntry(centerId, barcodeCost).enqueue(new Callback<GenerateBarcodeForDataEntry>() {

                                @Override
                                public void onResponse(Call<GenerateBarcodeForDataEntry> call, Response<GenerateBarcodeForDataEntry> response) {
                                    try {
                                        // Both dialogs are dismissed as soon as any reply arrives,
                                        // before the body is inspected, so an unsuccessful HTTP
                                        // response just closes them.
                                        progressDialog.dismiss();
                                        dialog.dismiss();

                                        if (response.isSuccessful()) {
                                            boolean isSuccess = response.body().isSuccess();
                                            String message = response.body().getMessage();

                                            if (isSuccess) {
                                                boolean isBarcodeSave = response.body().getGenerateBarcodeEntryDetails().isSuccess();

                                                final M_SampleBarcode m_sampleBarcode = sampleArrays.get(pos);

                                                final String sampleName = m_sampleBarcode.getSam_sampleName();

                                                final int packageId = m_sampleBarcode.getSam_packageId();
                                                final String sampleTypeId = m_sampleBarcode.getSam_testSampleTypeId();
                                                final String sampleBarcode = m_sampleBarcode.getSam_Barcode();

                                                if (isBarcodeSave) {

                                                    m_sampleBarcode.setPosFlag(1);

                                                    // flag is set to 1 before setText, so the text
                                                    // watcher sees a nonzero flag and skips chkBarcode
                                                    // for the new ten-character barcode. flag is reset
                                                    // to 0 once the arrays are filled.
                                                    flag = 1;
                                                    if (m_sampleBarcode.getPosFlag() == 1) {

                                                        barcodeValue = response.body().getGenerateBarcodeEntryDetails().getBarcodeValue();
                                                        m_sampleBarcode.setSam_Barcode(barcodeValue);
                                                        holder.edt_barcode.setText(barcodeValue);

                                                        // This local pos shadows the parameter. The arrays
                                                        // are written at the holder's current adapter
                                                        // position, while the model above was read at the
                                                        // parameter's position.
                                                        int pos = holder.getAdapterPosition();

                                                        sampleNamePosition[pos] = sampleName;
                                                        packageIdPosition[pos] = packageId;
                                                        sampleTYpeIdPosition[pos] = sampleTypeId;
                                                        barcodePosition[pos] = holder.edt_barcode.getText().toString().trim();
                                                        barcodeTypePosition[pos] = true;

                                                        IsSampleAvailable[pos] = true;
                                                        barcodeValid[pos] = 1;
                                                        flag = 0;
                                                    }

                                                    dialog.dismiss();
                                                }
                                                else {
                                                    // A reply that reports the barcode as not saved
                                                    // marks the row invalid and shows the server's
                                                    // message.
                                                    flag = 0;
                                                    barcodeValid[pos] = 0;
                                                    dialog.dismiss();
                                                    Toast.makeText(context,  message, Toast.LENGTH_SHORT).show();
                                                }
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        progressDialog.dismiss();
                                        dialog.dismiss();
                                    }
                                }

                                @Override
                                public void onFailure(Call<GenerateBarcodeForDataEntry> call, Throwable t) {
                                    // A network failure closes both dialogs without changing any
                                    // row state.
                                    progressDialog.dismiss();
                                    dialog.dismiss();
                                }
                            });

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });

                //For closing Dialog if any worng barcode is entered.
                closeBarcode.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        try {
                            // Closing keeps whatever was typed as the row's barcode but marks it
                            // invalid, and resets flag so a later edit is checked again.
                            final String edt_barcodeId = holder.edt_barcode.getText().toString().trim();
                            barcodePosition[pos] = edt_barcodeId;
                            barcodeValid[pos] = 0;
                            flag = 0;
                            dialog.dismiss();

                        } catch (Exception e) {
                            e.printStackTrace();
                            dialog.dismiss();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override

    public int getItemCount() {
        // Matches the length of every per-row array, because those arrays were sized from this
        // list.
        return sampleArrays.size();
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type, so holders are only ever
        // reused for the same position.
        return position;
    }

    /**
     * Holds one row's views and attaches the listeners that write straight into the adapter's
     * per-row arrays.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder
    {
        TextView txt_sample_name,txt_date,txt_time;
        public EditText edt_barcode,edt_collection_person;
        ImageView img_scan_barcode;
        AppCompatCheckBox chk_available;
        LinearLayout ll_barcode;
        LinearLayout ll_row_main;
        Button btn_barcode;
        LinearLayout ll_layout_sample_bookTest;

        MyCustomEditTextListener myCustomEditTextListener;

        public MyViewHolder(View v,MyCustomEditTextListener myCustomEditTextListener)  {
            super(v);

            // Stores the holder in the row view's tag so it can be recovered from the view.
            v.setTag(this);

            this.myCustomEditTextListener = myCustomEditTextListener;
            txt_sample_name = (TextView) v.findViewById(R.id.txt_sample_name);
            txt_date = (TextView) v.findViewById(R.id.txt_date);
            txt_time = (TextView) v.findViewById(R.id.txt_time);

            edt_barcode = (EditText) v.findViewById(R.id.edt_barcode);
            edt_collection_person = (EditText) v.findViewById(R.id.edt_collection_person);

            btn_barcode = (Button) v.findViewById(R.id.btn_barcode);

            img_scan_barcode = (ImageView) v.findViewById(R.id.img_scan_barcode);
            chk_available = (AppCompatCheckBox) v.findViewById(R.id.chk_available);
            ll_barcode = (LinearLayout) v.findViewById(R.id.ll_barcode);
            ll_row_main = (LinearLayout) v.findViewById(R.id.ll_row_main);

            ll_layout_sample_bookTest = (LinearLayout) v.findViewById(R.id.ll_layout_sample_bookTestMain);

            // The barcode watcher is attached once per holder here. updatePosition later supplies
            // its row and holder.
            edt_barcode.addTextChangedListener(myCustomEditTextListener);

            // Keeps IsSampleAvailable in step with the checkbox. Unchecking also clears the
            // barcode text and hides the barcode area. The bind code calls setChecked too, which
            // runs this listener.
            chk_available.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    int getPosition = getAdapterPosition();

                    M_SampleEntered sampleEntered = new M_SampleEntered(getPosition);

                    if(isChecked){
                        sampleEntered.setSampleAvailable(true);
                        IsSampleAvailable[getPosition] = true;
                        ll_barcode.setVisibility(View.VISIBLE);
                    } else {
                        sampleEntered.setSampleAvailable(false);
                        IsSampleAvailable[getPosition] = false;
                        edt_barcode.setText("");
                        ll_barcode.setVisibility(View.GONE);
                    }
                }
            });

            //DatePicker
            txt_date.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    try {
                        final int pos = getAdapterPosition();

                        Calendar c = Calendar.getInstance();

                        // The dialog opens on today's date. A chosen date is shown and stored as
                        // yyyy-MM-dd for the position captured when the field was clicked.
                        datePickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker datepicker, int year, int month, int dayOfMonth) {
                                try {
                                    Calendar cal = Calendar.getInstance();
                                    cal.set(year, month, dayOfMonth);
                                    String showDate1 = "Date :" + dateFormat.format(cal.getTime());

                                    txt_date.setText(showDate1);
                                    String date = dateFormat.format(cal.getTime());

                                    datePosition[pos] = date;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
                        // Dates after the current moment cannot be picked.
                        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                        datePickerDialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });


            txt_time.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        final int pos = getAdapterPosition();
                        Calendar calendar = Calendar.getInstance();

                        long timeInMillis = calendar.getTimeInMillis();

                        // The picker opens on the current time in 24-hour mode. onTimeSet converts
                        // the chosen time to 12-hour text for display and back to HH:mm:ss for
                        // storage.
                        timePickerDialog = new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
                            @Override
                            public void onTimeSet(TimePicker tp, int hourOfDay, int minute) {

                                int hour = hourOfDay;

                                String strTimeNew = "";
                                String am = "";

                                // Hours map as 0 to 12 AM, 1 through 11 to AM, 12 to 12 PM, and 13
                                // through 23 to the hour minus 12 PM. Minutes below 10 get a
                                // leading zero, so 13:05 becomes "1:05 PM".
                                if (hour > 12) {

                                    hour -= 12;
                                    am = "PM";
                                } else if (hour == 0) {

                                    hour += 12;
                                    am = "AM";
                                } else if (hour == 12) {
                                    am = "PM";
                                } else {

                                    am = "AM";
                                }

                                String min = "";

                                if (minute < 10) {
                                    min = "0" + String.valueOf(minute);

                                } else
                                    min = String.valueOf(minute);

                                try {
                                    String time = hour + ":" + min + " " + am;

                                    strTimeNew = "Time :" + time;

                                    txt_time.setText(strTimeNew);

                                    // The display text is parsed back into 24-hour form for
                                    // storage, so "1:05 PM" is stored as "13:05:00".
                                    SimpleDateFormat sdf = new SimpleDateFormat("hh:mm aa", Locale.US);
                                    Date dateTemp = sdf.parse(time);
                                    SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss", Locale.US);

                                    String strTimeTemp = formatter.format(dateTemp);

                                    timePosition[pos] = strTimeTemp;
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }

                            }
                        }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true);

                        timePickerDialog.show();

                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
            // Any press or release on the barcode field resets the shared flag, so the next
            // ten-character input is checked again. Returning false lets the field handle the
            // touch as usual.
            edt_barcode.setOnTouchListener(new View.OnTouchListener()
            {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent)
                {
                    switch (motionEvent.getAction())
                    {
                        case MotionEvent.ACTION_DOWN:
                            flag = 0;
                            break;
                        case MotionEvent.ACTION_UP:
                            flag = 0;
                            break;

                    }
                    return false;
                }
            });

            //for adding collection person
            edt_collection_person.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    try
                    {
                        int pos = getAdapterPosition();
                        // Every edit stores the full collection person text for the row. Mode 21
                        // restores it from collectionPosition on later binds.
                        collectionPosition[pos] = s.toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                    } }
                public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
                @Override  public void afterTextChanged(Editable s) { }
            });

        }
    }

    /**
     * Per-holder watcher that starts chkBarcode whenever the field holds exactly ten characters
     * while flag is 0. It uses the position and holder last given by updatePosition.
     */
    private class MyCustomEditTextListener implements TextWatcher
    {
        MyViewHolder holder;
        private int position;

        /**
         * Must be called before the watcher can check a barcode meaningfully. Until then, position
         * is 0 and holder is null.
         */
        void updatePosition(int position, MyViewHolder holder) {
            this.position = position;
            this.holder = holder;
            Log.e("Position", "enter 124  " +position);
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) { try
        {
            Log.e("Position", "check1 " +position);
            // Only a length of exactly ten triggers a check, so typing an eleventh character does
            // not re-check. The focus and row-click paths handle longer text.
            if(s.length() == 10) {
                Log.e("Position", "check2");
                if (flag == 0) {
                    Log.e("Position", "check3 " + position);
                    chkBarcode(holder, position);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        }

        @Override
        public void afterTextChanged(Editable editable) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

    }
}
