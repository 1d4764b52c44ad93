/*
 * Collects transport details for a sample pickup, attaches a consignment photo and a vehicle
 * photo, and posts everything to the server as one multipart request. On start it fetches the
 * centre's available stops into lastStopArray, which feeds both the last-stop spinner and the
 * last-stop autocomplete. On Android 13 and later each photo button launches the camera into a
 * MediaStore row, and the callback records one file name per slot in box_ and bus_. Older versions
 * open a bottom sheet offering documents, gallery or camera; onActivityResult then rebuilds
 * listImages, clist and blist from TinyDB, and the stored flag picks the list that receives the
 * file. NameUri maps each file name to its path, and each entry becomes one upload part; validate
 * gates the upload and picks submitBusDetails13 or submit by SDK level.
 */
package com.almerio.gdfapp.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.JsonObject;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.almerio.gdfapp.R;
import com.almerio.gdfapp.model.AvailableStopsResponse;
import com.almerio.gdfapp.model.AvailableStopsResponseChild;
import com.almerio.gdfapp.model.M_Savepickup;
import com.almerio.gdfapp.retrofit.RestClient;
import com.almerio.gdfapp.sharedpreference.SessionManager;
import com.almerio.gdfapp.sharedpreference.TinyDB;
import com.almerio.gdfapp.utils.Utils;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registers itself as the spinner's selection listener in onCreate, so the spinner's callbacks
 * arrive in onItemSelected and onNothingSelected.
 */
public class PickUpInfoActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener {


    private FloatingActionButton btn_open_image1;
    ImageView box_img, bus_img;
    LinearLayout image_ll13;

    private ImageView iv_pickup;
    private TextView text_count;
    private TextView text_count1;
    private LinearLayout ll_layoutForImages;
    private FloatingActionButton btn_open_image;
    ArrayList<AvailableStopsResponseChild> availableStopsResponseChild;
    /**
     * Full filesystem paths of the images attached on the pre-13 path, in pick order. updateUIView
     * draws one thumbnail per entry, and getImage1 and getImage2 refuse a new pick once it holds
     * 4. After each pick it is replaced by the list saved in TinyDB under "paths".
     */
    private ArrayList<String> listImages;
    /**
     * File name to Uri parsed from a plain filesystem path. Each key becomes one multipart part
     * whose field name and file name are the key itself. Because it is keyed by name, a second
     * file with the same name replaces the first.
     */
    private HashMap<String, Uri> NameUri;
    private RestClient restClient;
    private TinyDB tinydb;
    private EditText edt_open_date_Send, edt_open_date_received, edt_open_start, edt_open_phone, edt_open_end,
            edt_open_agency, edt_open_vehicle, edt_open_person, edt_open_NoSamples, edt_open_Laststop;
    private LinearLayout ll_submit;
    /**
     * File names of consignment images (flag 1) and bus images (flag 2) on the pre-13 path. submit
     * joins them with commas, and updateUIView shows their sizes as the two counters.
     */
    private ArrayList<String> clist, blist;
    AutoCompleteTextView edt_open_type, lst_bus_stop_txt;
    private String imgPath;
    private SharedPreferences prefs;
    /**
     * Comma-joined forms of clist and blist that submit sends as ConsignmentImages and BusImages.
     */
    String strC = "", strb = "";
    String auth;
    int centreId;

    Spinner spino;
    String File_Path, File_Name, File_Ext;
    private ProgressDialog progressDialog;
    SessionManager s;
    /**
     * Request codes matched in onActivityResult to tell a camera capture, gallery pick or document
     * pick apart.
     */
    static final int CAPTURE_IMAGE_REQUEST = 1;
    public static final int PERMISSIONS_REQUEST = 150;
    public static final int SELECT_IMAGE = 151;
    public static final int SELECT_DOCS = 152;
    String BusStopName;
    Uri uri_for_camera;
    /**
     * Created on the first setAdapter call only; later calls just notify it, because it already
     * wraps the same lastStopArray instance.
     */
    ArrayAdapter lastBusStopAdapter;
    /**
     * Backing list for both last-stop adapters. It is created near the end of onCreate and filled
     * by the stops response callback.
     */
    List<AvailableStopsResponseChild> lastStopArray;

    /**
     * Names the photo slot that an Android 13+ camera capture fills.
     */
    enum ImageType {
        BOX_IMG, BUS_IMG
    }

    /**
     * Set by openCamera13 just before the camera starts and read in the camera result callback to
     * route the photo to the right slot.
     */
    ImageType currentRequest;


    /**
     * Index 0 is requested first, then index 1, through the two permission launchers below.
     */
    String[] required_permission = new String[]{
            Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.CAMERA
    };

    /**
     * Hold the latest grant results from the two permission requests.
     */
    boolean is_storage_image_permitted = false;
    boolean is_camera_access_permitted = false;

    /**
     * File name of the current photo for each slot on the Android 13+ path; the empty string means
     * no photo yet. Their values are sent as ConsignmentImages and BusImages.
     */
    String box_ = "";
    String bus_ = "";

    /**
     * Receives the Android 13+ camera result. The camera has already written into uri_for_camera,
     * so this callback only has to locate the file, show a preview and swap the slot's entry in
     * NameUri.
     */
    private ActivityResultLauncher<Intent> launcher_for_camera = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    int result_code = result.getResultCode();
                    // A cancelled or failed capture leaves the slot and NameUri unchanged.
                    if (result_code != RESULT_OK) {
                        return;
                    }

                    // The DATA column turns the content URI into a filesystem path, which the
                    // upload needs because it builds a java.io.File from each NameUri entry.
                    String[] proj = {MediaStore.Images.Media.DATA};
                    Cursor cursor = getContentResolver().query(uri_for_camera, proj, null, null, null);
                    cursor.moveToFirst();
                    int column_index = cursor.getColumnIndex(proj[0]);
                    File_Path = cursor.getString(column_index);
                    cursor.close();

                    // The last path segment serves as both the NameUri key and the upload part
                    // name.
                    File_Name = File_Path.substring(File_Path.lastIndexOf("/") + 1);
                    NameUri.put(File_Name, Uri.parse(File_Path));
                    File file = new File(File_Path);

                    Bitmap compressedImage = null;
                    try {
                        // Compresses at quality 50 only for the on-screen preview; the file sent
                        // later is chosen again in the submit step.
                        compressedImage = new Compressor(PickUpInfoActivity.this)
                                .setQuality(50).compressToBitmap(file);

                        if (currentRequest == ImageType.BOX_IMG) {
                            box_img.setImageBitmap(compressedImage);
                            // Retaking a photo drops the previous file for the same slot so only
                            // one consignment file is uploaded. For example, box_ "a.jpg" followed
                            // by a new "b.jpg" removes "a.jpg". When the names match, the put
                            // above has already replaced the entry.
                            if (!box_.equals(File_Name)) {
                                NameUri.remove(box_);
                            }
                            box_ = File_Name;
                            // Each slot on this path holds exactly one photo, so the counter is
                            // fixed at "1". validate requires the consignment counter to differ
                            // from "0".
                            text_count.setText("1");
                        }

                        if (currentRequest == ImageType.BUS_IMG) {
                            bus_img.setImageBitmap(compressedImage);
                            if (!bus_.equals(File_Name)) {
                                NameUri.remove(bus_);
                            }
                            bus_ = File_Name;
                            text_count1.setText("1");
                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
            }
    );




    /**
     * Records the media-images grant and, granted or not, moves on to the camera permission, so
     * the two system prompts appear one after the other.
     */
    private ActivityResultLauncher<String> request_permission_launcher_store_images = registerForActivityResult(
            new ActivityResultContracts.RequestPermission(),
            isGranted -> {
                if (isGranted){
                    is_storage_image_permitted = true;
                }else{
                    is_storage_image_permitted = false;
                }

                requestPermissionCameraAccess();
            }
    );


    /**
     * Records the camera grant and then runs the camera permission check again.
     */
    private ActivityResultLauncher<String> request_permission_launcher_camera_access = registerForActivityResult(
            new ActivityResultContracts.RequestPermission(),
            isGranted -> {
                if (isGranted){
                    is_camera_access_permitted = true;
                }else{
                    is_camera_access_permitted = false;
                }
                requestPermissionCameraAccess();
            }
    );

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick_up_info);
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());


        spino = findViewById(R.id.last_stop_spinner);
        edt_open_date_Send = (EditText) findViewById(R.id.edt_open_date_Send);
        edt_open_phone = (EditText) findViewById(R.id.edt_open_phone);
        edt_open_type = (AutoCompleteTextView) findViewById(R.id.edt_open_type);
        lst_bus_stop_txt = (AutoCompleteTextView) findViewById(R.id.lst_bus_stop_txt);
        edt_open_vehicle = (EditText) findViewById(R.id.edt_open_vehicle);
        edt_open_date_received = (EditText) findViewById(R.id.edt_open_date_received);
        edt_open_person = (EditText) findViewById(R.id.edt_open_person);
        edt_open_start = (EditText) findViewById(R.id.edt_open_start);
        edt_open_end = (EditText) findViewById(R.id.edt_open_end);
        edt_open_agency = (EditText) findViewById(R.id.edt_open_agency);
        edt_open_Laststop = (EditText) findViewById(R.id.edt_open_Laststop);
        edt_open_NoSamples = (EditText) findViewById(R.id.edt_open_NoSamples);
        ll_submit = (LinearLayout) findViewById(R.id.ll_submit);

        box_img = (ImageView) findViewById(R.id.box_img);
        bus_img = (ImageView) findViewById(R.id.bus_img);
        image_ll13 = findViewById(R.id.image_ll);

        s = new SessionManager(PickUpInfoActivity.this);
        // The same Basic auth header is sent with the stops request and with the submission.
        auth = "Basic " + Utils.getAuthToken(PickUpInfoActivity.this);
        centreId = Utils.getCenterId(PickUpInfoActivity.this);
        restClient = new RestClient();
        NameUri = new HashMap<>();
        listImages = new ArrayList<>();
        availableStopsResponseChild = new ArrayList<>();
        tinydb = new TinyDB(this);
        clist = new ArrayList<>();
        blist = new ArrayList<>();
        prefs = this.getSharedPreferences("GDF", MODE_PRIVATE);
        // Starts the stops request now. Its callback appends to lastStopArray, which is created
        // further down in onCreate and must exist before the response arrives.
        lastStopList();


        btn_open_image = (FloatingActionButton) findViewById(R.id.btn_open_image);
        btn_open_image1 = (FloatingActionButton) findViewById(R.id.btn_open_image1);
        iv_pickup = (ImageView) findViewById(R.id.iv_pickup);
        ll_layoutForImages = (LinearLayout) findViewById(R.id.ll_layoutForImages);
        text_count = (TextView) findViewById(R.id.text_count);
        text_count1 = (TextView) findViewById(R.id.text_count1);

        // Android 13 and up: ask for the images and camera permissions the photos below need.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requestPermissionStorageImages();
        }
        // The consignment button; on older versions getImage1 stores flag 1 so the result lands in
        // clist.
        btn_open_image.setOnClickListener(view -> {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                openCamera13(ImageType.BOX_IMG);

            } else {
                getImage1();
            }
        });
        // The bus button; on older versions getImage2 stores flag 2 so the result lands in blist.
        btn_open_image1.setOnClickListener(view -> {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                openCamera13(ImageType.BUS_IMG);

            } else {
                getImage2();
            }

        });

        Date now = new Date();
        // Twelve-hour clock with an AM/PM marker. The same format is used for both date fields and
        // is sent to the server as typed.
        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss a");
        edt_open_date_Send.setText(df.format(now.getTime()));
        // Shows a date picker and then a time picker, both starting at the current moment rather
        // than at the field's text. Only year, month, day, hour and minute are set, so the seconds
        // come from when the Calendar was created. The one-element array lets the nested listeners
        // update the Calendar they share.
        edt_open_date_Send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Calendar currentDate = Calendar.getInstance();
                final Calendar[] date = {Calendar.getInstance()};
                new DatePickerDialog(PickUpInfoActivity.this, new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker datePicker, int year,
                                          int monthOfYear, int dayOfMonth) {
                        date[0].set(year, monthOfYear, dayOfMonth);
                        new TimePickerDialog(PickUpInfoActivity.this, new TimePickerDialog.OnTimeSetListener() {
                            @Override
                            public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
                                date[0].set(Calendar.HOUR_OF_DAY, hourOfDay);
                                date[0].set(Calendar.MINUTE, minute);
                                edt_open_date_Send.setText(df.format(date[0].getTime()));
                            }
                        }, currentDate.get(Calendar.HOUR_OF_DAY), currentDate.get(Calendar.MINUTE), false).show();
                    }
                }, currentDate.get(Calendar.YEAR), currentDate.get(Calendar.MONTH),
                        currentDate.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        // Same two-step picker for the expected arrival. This field starts empty, so validate
        // stops until a value is picked.
        edt_open_date_received.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Calendar currentDate = Calendar.getInstance();
                final Calendar[] date = {Calendar.getInstance()};
                new DatePickerDialog(PickUpInfoActivity.this, new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker datePicker, int year,
                                          int monthOfYear, int dayOfMonth) {
                        date[0].set(year, monthOfYear, dayOfMonth);
                        new TimePickerDialog(PickUpInfoActivity.this, new TimePickerDialog.OnTimeSetListener() {
                            @Override
                            public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
                                date[0].set(Calendar.HOUR_OF_DAY, hourOfDay);
                                date[0].set(Calendar.MINUTE, minute);
                                edt_open_date_received.setText(df.format(date[0].getTime()));
                            }
                        }, currentDate.get(Calendar.HOUR_OF_DAY), currentDate.get(Calendar.MINUTE), false).show();
                    }
                }, currentDate.get(Calendar.YEAR), currentDate.get(Calendar.MONTH),
                        currentDate.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        // Suggestions only; the AutoCompleteTextView still accepts any typed text.
        String[] type = {"Bus", "Auto", "Other"};

        ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, type);
        edt_open_type.setAdapter(adapter);

        edt_open_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

            }
        });

        lastStopArray = new ArrayList<>();
        // Submission always goes through validate, which sends nothing until every required field
        // is filled.
        ll_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                validate();
            }
        });
        spino.setOnItemSelectedListener(this);

    }


    /**
     * Binds lastStopArray to the autocomplete and to the spinner. ArrayAdapter shows each
     * AvailableStopsResponseChild by its toString. The autocomplete gets a new adapter on every
     * call, while the spinner's adapter is built once.
     */
    private void setAdapter() {

        ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, lastStopArray);
        lst_bus_stop_txt.setAdapter(adapter);
        lst_bus_stop_txt.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

            }
        });


        if (lastBusStopAdapter == null){
            lastBusStopAdapter = new ArrayAdapter(this,  android.R.layout.simple_spinner_item, lastStopArray);
            spino.setAdapter(lastBusStopAdapter);
            lastBusStopAdapter.setDropDownViewResource( android.R.layout.simple_spinner_dropdown_item);
            lastBusStopAdapter.notifyDataSetChanged();
        } else {
            lastBusStopAdapter.notifyDataSetChanged();
        }

    }
    /**
     * Fetches the stops for the stored centre id. On success it appends them to lastStopArray and
     * rebinds the adapters. An HTTP error shows a toast chosen by status code, and a network
     * failure shows nothing.
     */
    private void lastStopList() {
        Call<AvailableStopsResponse> call = restClient.getService().getAvailableStops(auth, centreId);
        call.enqueue(new Callback<AvailableStopsResponse>() {
            @Override
            public void onResponse(Call<AvailableStopsResponse> call, Response<AvailableStopsResponse> response) {
                if (response.isSuccessful()) {
                    try {
                        // A successful status with a missing body throws here and is caught below,
                        // leaving the lists empty.
                        boolean isSuccess = response.body().isSuccess;
                        String msg = response.body().getMessage();
                        if (isSuccess) {
                            ArrayList<AvailableStopsResponseChild> responseData = response.body().getResponseData();

                            // Appends rather than replaces, so a second response would list every
                            // stop twice.
                            lastStopArray.addAll(responseData);
                            setAdapter();

                        } else {
                            Toast.makeText(PickUpInfoActivity.this, msg, Toast.LENGTH_SHORT).show();

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Codes 404 and 500 get their own messages; any other error code, such as 401,
                    // asks the user to log in again.
                    switch (response.code()) {
                        case 404:
                            Toast.makeText(PickUpInfoActivity.this, "not found", Toast.LENGTH_SHORT).show();
                            break;
                        case 500:
                            Toast.makeText(PickUpInfoActivity.this, "server broken", Toast.LENGTH_SHORT).show();
                            break;
                        default:
                            Toast.makeText(PickUpInfoActivity.this, "Please logout and login again!", Toast.LENGTH_SHORT).show();
                            break;
                    }
                }
            }

            @Override
            public void onFailure(Call<AvailableStopsResponse> call, Throwable t) {
            }
        });
    }

    /**
     * Checks the fields in a fixed order and stops at the first blank one, showing a toast and
     * focusing that field. Only non-blankness is tested, not format. Once every field has text,
     * the consignment counter must not read "0" before either submit path runs.
     */
    private void validate() {
        if (edt_open_type.getText().toString().trim().equals("")) {
            Toast.makeText(this, "Enter Transportation Type.", Toast.LENGTH_SHORT).show();
            edt_open_type.requestFocus();

        } else if (edt_open_person.getText().toString().trim().equals("")) {
            Toast.makeText(this, "Enter Contact Person Name.", Toast.LENGTH_SHORT).show();
            edt_open_person.requestFocus();

        } else if (edt_open_start.getText().toString().trim().equals("")) {
            Toast.makeText(this, "Enter Starting Point.", Toast.LENGTH_SHORT).show();
            edt_open_start.requestFocus();

        } else if (edt_open_end.getText().toString().trim().equals("")) {
            Toast.makeText(this, "Enter Destination", Toast.LENGTH_SHORT).show();
            edt_open_end.requestFocus();

        } else if (edt_open_agency.getText().toString().trim().equals("")) {
            Toast.makeText(this, "Enter Travel Agency Name ", Toast.LENGTH_SHORT).show();
            edt_open_agency.requestFocus();

        } else if (edt_open_vehicle.getText().toString().trim().equals("")) {
            Toast.makeText(this, "Enter Bus/Auto No. ", Toast.LENGTH_SHORT).show();
            edt_open_vehicle.requestFocus();

        } else if (edt_open_date_Send.getText().toString().trim().equals("")) {
            Toast.makeText(this, "Enter Send Date-Time", Toast.LENGTH_SHORT).show();
            edt_open_date_Send.requestFocus();

        } else if (edt_open_date_received.getText().toString().trim().equals("")) {
            Toast.makeText(this, "Enter Expected Received Date-Time ", Toast.LENGTH_SHORT).show();
            edt_open_date_received.requestFocus();

        } else if (edt_open_phone.getText().toString().trim().equals("")) {
            Toast.makeText(this, "Enter Driver Number", Toast.LENGTH_SHORT).show();
            edt_open_phone.requestFocus();

        } else if (edt_open_NoSamples.getText().toString().trim().equals("")) {
            Toast.makeText(this, "Enter No. of Samples", Toast.LENGTH_SHORT).show();
            edt_open_NoSamples.requestFocus();

        } else if (lst_bus_stop_txt.getText().toString().trim().equals("")) {
            Toast.makeText(this, "Enter Last stop ", Toast.LENGTH_SHORT).show();
            lst_bus_stop_txt.requestFocus();

        } else {
            // text_count is set to "1" by the Android 13+ camera callback and to clist's size by
            // updateUIView. The bus photo counter is not checked.
            if( !text_count.getText().toString().trim().equals("0") ) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    submitBusDetails13();

                } else {
                    submit();
                }
            }else {
                Toast.makeText(this, "Please Select Image", Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Stores flag 1 in TinyDB so the later onActivityResult knows the picked file belongs in
     * clist. The current lists are saved too, because that handler reloads them from TinyDB.
     */
    public void getImage1() {
        int flag = 1;
        tinydb.putInt("flag", flag);
        if (!clist.isEmpty()) {
            tinydb.putListString("clist", clist);
        }
        if (!blist.isEmpty()) {
            tinydb.putListString("blist", blist);
        }
        try {
            // A missing camera grant triggers a request for camera and storage together. Request
            // code 0 has no handler here, so nothing else waits on the answer.
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(PickUpInfoActivity.this,
                        new String[]{Manifest.permission.CAMERA,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        0);
            }
            int permissionCheck = 0;
            try {
                permissionCheck = ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Without storage access it only asks and returns; the user has to tap again after
            // granting to reach the picker.
            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                try {
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            PERMISSIONS_REQUEST);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                // The cap counts images from both slots together; at 4 the toast reports that
                // count.
                if (listImages.size() < 4) {
                    openOptionDialog();
                } else {
                    Toast.makeText(this, "Uploaded image not more than " + listImages.size(), Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Same as getImage1 except for flag 2, which sends the picked file to blist.
     */
    public void getImage2() {
        int flag = 2;
        tinydb.putInt("flag", flag);
        if (!clist.isEmpty()) {
            tinydb.putListString("clist", clist);
        }
        if (!blist.isEmpty()) {
            tinydb.putListString("blist", blist);
        }
        try {
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(PickUpInfoActivity.this,
                        new String[]{Manifest.permission.CAMERA,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        0);
            }
            int permissionCheck = 0;
            try {
                permissionCheck = ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                try {
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            PERMISSIONS_REQUEST);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                if (listImages.size() < 4) {
                    openOptionDialog();
                } else {
                    Toast.makeText(this, "Uploaded image not more than " + listImages.size(), Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Inserts an empty image row into MediaStore and hands its URI to the camera as the output
     * target. The launcher callback later reads the file path back from that row. The image area
     * is made visible as soon as the camera starts, before any photo exists.
     */
    public void openCamera13(ImageType request) {

        currentRequest = request;

        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, "GDLImg");
        uri_for_camera = getContentResolver().insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                values
        );

        Intent img_capture_intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        img_capture_intent.putExtra(MediaStore.EXTRA_OUTPUT, uri_for_camera);

        launcher_for_camera.launch(img_capture_intent);

        image_ll13.setVisibility(View.VISIBLE);


    }


    /**
     * If image access is already granted it goes straight to the camera check; otherwise the
     * launcher prompts and its callback continues with the camera check.
     */
    public void requestPermissionStorageImages() {
        if (ContextCompat.checkSelfPermission(this, required_permission[0]) == PackageManager.PERMISSION_GRANTED) {
            is_storage_image_permitted = true;
            requestPermissionCameraAccess();
        } else {
            request_permission_launcher_store_images.launch(required_permission[0]);
        }
    }

    /**
     * Sets the flag when the camera is already granted; otherwise prompts through the camera
     * launcher.
     */
    public void requestPermissionCameraAccess() {
        if (ContextCompat.checkSelfPermission(this, required_permission[1]) == PackageManager.PERMISSION_GRANTED) {
            is_camera_access_permitted = true;
        } else {
            request_permission_launcher_camera_access.launch(required_permission[1]);
        }
    }

    /**
     * Android 13+ submission. It copies the trimmed form fields and the two slot file names into a
     * JSON object, sends that JSON as a text/plain part, and adds one file part per NameUri entry.
     * A progress dialog stays up until a response or failure arrives.
     */
    private void submitBusDetails13() {
        int Centerid = Utils.getCenterId(this);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(true);
        progressDialog.show();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("FranchiseId", Centerid);
        jsonObject.addProperty("Bus_Auto_Others", edt_open_type.getText().toString().trim());
        jsonObject.addProperty("OthersName", edt_open_person.getText().toString().trim());
        jsonObject.addProperty("Origin", edt_open_start.getText().toString().trim());
        jsonObject.addProperty("Destination", edt_open_end.getText().toString().trim());
        jsonObject.addProperty("TravelAgencyName", edt_open_agency.getText().toString().trim());
        jsonObject.addProperty("BusAutoNo", edt_open_vehicle.getText().toString().trim());
        jsonObject.addProperty("StartDate", edt_open_date_Send.getText().toString().trim());
        jsonObject.addProperty("ExpectedDeliveryTime", edt_open_date_received.getText().toString().trim());
        jsonObject.addProperty("DriverNumber", edt_open_phone.getText().toString().trim());
        jsonObject.addProperty("Laststop", lst_bus_stop_txt.getText().toString().trim());
        jsonObject.addProperty("NoSamples", edt_open_NoSamples.getText().toString().trim());
        jsonObject.addProperty("ConsignmentImages", box_);
        jsonObject.addProperty("BusImages", bus_);
        MediaType textType = MediaType.parse("");

        long size = 0;
        // Parts are stored from the end because index_ counts down. With two entries, the first
        // key iterated goes to slot 1 and the second to slot 0.
        MultipartBody.Part[] surveyImagesParts_ = new MultipartBody.Part[NameUri.size()];

        int index_ = NameUri.size();


        for (String str : NameUri.keySet()) {
            index_--;

            // Each Uri was parsed from a plain path, so getPath gives back that filesystem path.
            java.io.File file = new java.io.File(NameUri.get(str).getPath());
            String filepath = NameUri.get(str).getPath();
            Log.e("GetEXT11", str + " " + str.substring(str.lastIndexOf(".") + 1));
            // The extension is whatever follows the last dot; a name without a dot gives the whole
            // name.
            String file_ext = str.substring(str.lastIndexOf(".") + 1);

            // Size in KiB by integer division. For example, 450,000 bytes gives 439, which gets
            // compressed; 200,000 bytes gives 195, which is sent unchanged.
            size = file.length() / 1024;
            Log.e("GetEXT11", str + " " + size);

            /**
             * Check image type
             * */

            if (file_ext.equalsIgnoreCase("pdf")) {
                Log.e("GetEXT11", str + " " + size);
            } else if (file_ext.equalsIgnoreCase("jpg") ||
                    file_ext.equalsIgnoreCase("png") ||
                    file_ext.equalsIgnoreCase("jpeg")) {
                // Images of 300 KiB or more are replaced by a quality-50 copy. If compression
                // throws, the original file is kept and sent.
                if (size >= 300) {
                    try {
                        file = new Compressor(PickUpInfoActivity.this).setQuality(50).compressToFile(file);
                        Log.e("GetEXT11", str + " " + file.length() / 1024);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                } else {
                    Log.e("GetEXT11", str + " " + size);
                }
            } else {
                // Other extensions only raise a toast; the loop continues, and the file is still
                // added as a part below.
                Toast.makeText(PickUpInfoActivity.this, str + " File not supported.", Toast.LENGTH_SHORT).show();
            }

            RequestBody requestBodyText = RequestBody.create(textType, file);

            // The NameUri key is used as both the form field name and the file name of the part.
            MultipartBody.Part Images = MultipartBody.Part.createFormData(str, str, requestBodyText);

            surveyImagesParts_[index_] = Images;
            Log.e("Details123", jsonObject.toString());
        }

        RequestBody collectionRequest =
                RequestBody.create(okhttp3.MediaType.parse("text/plain"), jsonObject.toString());

        Call<M_Savepickup> call_img = restClient.getService().SubmitBusDetails(auth,
                surveyImagesParts_,
                collectionRequest
        );

        call_img.enqueue(new Callback<M_Savepickup>() {
            @Override
            public void onResponse(Call<M_Savepickup> call, Response<M_Savepickup> response) {
                // The body's success flag decides the outcome. On success TinyDB is cleared,
                // dropping the saved flag, lists and paths, and the success dialog later closes
                // the activity.
                if (response.isSuccessful()) {
                    boolean isSuccess = response.body().getIsSuccess();
                    String msg = response.body().getMessage();
                    try {
                        progressDialog.dismiss();
                        if (isSuccess) {
                            tinydb.clear();
                            showDialogSuccess();
                        } else {
                            Toast.makeText(PickUpInfoActivity.this, msg, Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        progressDialog.dismiss();
                    }
                } else {
                    // Same status-code mapping as the stops request; every branch dismisses the
                    // progress dialog.
                    switch (response.code()) {
                        case 404:
                            Toast.makeText(PickUpInfoActivity.this, "not found", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                            break;
                        case 500:
                            Toast.makeText(PickUpInfoActivity.this, "server broken", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                            break;
                        default:
                            Toast.makeText(PickUpInfoActivity.this, "Please logout and login again!", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                            break;
                    }
                }
            }

            // A network failure only dismisses the progress dialog, with no message to the user.
            @Override
            public void onFailure(Call<M_Savepickup> call, Throwable t) {
                progressDialog.dismiss();
            }
        });

    }

    /**
     * Pre-13 submission. It matches submitBusDetails13 except that the image fields carry
     * comma-joined name lists built from clist and blist.
     */
    private void submit() {

        if (!clist.isEmpty()) {
            int i = 0;
            // Joins the names with commas and no trailing separator. For example, [a.jpg, b.jpg]
            // becomes "a.jpg,b.jpg".
            for (String list : clist) {
                if (i == 0) {
                    strC = list;
                } else {
                    strC += "," + list;

                }
                i++;
            }
        }
        if (!clist.isEmpty()) {
            int i = 0;
            // Builds strb from blist the same way.
            for (String list : blist) {
                if (i == 0) {
                    strb = list;
                } else {
                    strb += "," + list;

                }
                i++;
            }
        }
        int Centerid = Utils.getCenterId(PickUpInfoActivity.this);
        progressDialog = new ProgressDialog(PickUpInfoActivity.this);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(true);
        progressDialog.show();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("FranchiseId", Centerid);
        jsonObject.addProperty("Bus_Auto_Others", edt_open_type.getText().toString().trim());
        jsonObject.addProperty("OthersName", edt_open_person.getText().toString().trim());
        jsonObject.addProperty("Origin", edt_open_start.getText().toString().trim());
        jsonObject.addProperty("Destination", edt_open_end.getText().toString().trim());
        jsonObject.addProperty("TravelAgencyName", edt_open_agency.getText().toString().trim());
        jsonObject.addProperty("BusAutoNo", edt_open_vehicle.getText().toString().trim());
        jsonObject.addProperty("StartDate", edt_open_date_Send.getText().toString().trim());
        jsonObject.addProperty("ExpectedDeliveryTime", edt_open_date_received.getText().toString().trim());
        jsonObject.addProperty("DriverNumber", edt_open_phone.getText().toString().trim());
        jsonObject.addProperty("Laststop", lst_bus_stop_txt.getText().toString().trim());
        jsonObject.addProperty("NoSamples", edt_open_NoSamples.getText().toString().trim());
        // Unlike the Android 13+ path, these carry every picked name for each slot rather than a
        // single name.
        jsonObject.addProperty("ConsignmentImages", strC);
        jsonObject.addProperty("BusImages", strb);
        MediaType textType = MediaType.parse("");

        long size = 0;
        // Builds the file parts in the same way as submitBusDetails13: last slot first, with
        // images of 300 KiB or more recompressed.
        MultipartBody.Part[] surveyImagesParts_ = new MultipartBody.Part[NameUri.size()];

        int index_ = NameUri.size();


        for (String str : NameUri.keySet()) {
            index_--;

            java.io.File file = new java.io.File(NameUri.get(str).getPath());
            String filepath = NameUri.get(str).getPath();
            Log.e("GetEXT11", str + " " + str.substring(str.lastIndexOf(".") + 1));
            String file_ext = str.substring(str.lastIndexOf(".") + 1);

            size = file.length() / 1024;
            Log.e("GetEXT11", str + " " + size);

            /**
             * Check image type
             * */

            if (file_ext.equalsIgnoreCase("pdf")) {
                Log.e("GetEXT11", str + " " + size);
            } else if (file_ext.equalsIgnoreCase("jpg") ||
                    file_ext.equalsIgnoreCase("png") ||
                    file_ext.equalsIgnoreCase("jpeg")) {
                if (size >= 300) {
                    try {
                        file = new Compressor(PickUpInfoActivity.this).setQuality(50).compressToFile(file);
                        Log.e("GetEXT11", str + " " + file.length() / 1024);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                } else {
                    Log.e("GetEXT11", str + " " + size);
                }
            } else {
                Toast.makeText(PickUpInfoActivity.this, str + " File not supported.", Toast.LENGTH_SHORT).show();
            }

            RequestBody requestBodyText = RequestBody.create(textType, file);

            MultipartBody.Part Images = MultipartBody.Part.createFormData(str, str, requestBodyText);

            surveyImagesParts_[index_] = Images;
            Log.e("Details123", jsonObject.toString());
        }

        RequestBody collectionRequest =
                RequestBody.create(okhttp3.MediaType.parse("text/plain"), jsonObject.toString());

        Call<M_Savepickup> call_img = restClient.getService().SubmitBusDetails(auth,
                surveyImagesParts_,
                collectionRequest
        );

        // Response handling matches submitBusDetails13: clear TinyDB and show the success dialog
        // on success, a toast otherwise, and dismiss the progress dialog on every branch.
        call_img.enqueue(new Callback<M_Savepickup>() {
            @Override
            public void onResponse(Call<M_Savepickup> call, Response<M_Savepickup> response) {
                if (response.isSuccessful()) {
                    boolean isSuccess = response.body().getIsSuccess();
                    String msg = response.body().getMessage();
                    try {
                        progressDialog.dismiss();
                        if (isSuccess) {
                            tinydb.clear();
                            showDialogSuccess();
                        } else {
                            Toast.makeText(PickUpInfoActivity.this, msg, Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        progressDialog.dismiss();
                    }
                } else {
                    switch (response.code()) {
                        case 404:
                            Toast.makeText(PickUpInfoActivity.this, "not found", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                            break;
                        case 500:
                            Toast.makeText(PickUpInfoActivity.this, "server broken", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                            break;
                        default:
                            Toast.makeText(PickUpInfoActivity.this, "Please logout and login again!", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                            break;
                    }
                }
            }

            @Override
            public void onFailure(Call<M_Savepickup> call, Throwable t) {
                progressDialog.dismiss();
            }
        });

    }


    private static final int PICKER_REQUEST_CODE = 143;

    /**
     * Bottom sheet offering a document pick, a gallery pick or a camera capture. Each option
     * starts its activity and then closes the sheet.
     */
    private void openOptionDialog() {
        final View view = getLayoutInflater().inflate(R.layout.bottom_sheet_dialog_covid, null);

        final BottomSheetDialog dialog = new BottomSheetDialog(PickUpInfoActivity.this);
        dialog.setContentView(view);

        LinearLayout ll_pick_docs = (LinearLayout) view.findViewById(R.id.ll_pick_docs);
        LinearLayout ll_pick_image = (LinearLayout) view.findViewById(R.id.ll_pick_image);
        LinearLayout ll_pick_camera = (LinearLayout) view.findViewById(R.id.ll_pick_camera);

        ll_pick_docs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                uploadDocumentsAndImage(1);
                dialog.dismiss();
            }
        });

        ll_pick_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                uploadDocumentsAndImage(2);
                dialog.dismiss();
            }
        });

        ll_pick_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openCamera();
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * setImageUri runs first so the output file path is saved before the camera starts. The lists
     * are written to TinyDB because onActivityResult replaces the in-memory lists with these saved
     * copies.
     */
    private void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, setImageUri());
        tinydb.putListString("paths", listImages);
        tinydb.putListString("clist", clist);
        tinydb.putListString("blist", blist);
        startActivityForResult(intent, CAPTURE_IMAGE_REQUEST);
    }

    /**
     * Builds a file under DCIM named from the current time in milliseconds, so each capture gets
     * its own file. The path is kept in imgPath and also saved through the session manager; the
     * capture result reads it back with Utils.getHoldPath.
     */
    public Uri setImageUri() {
        // Store image in dcim
        File file = new File(Environment.getExternalStorageDirectory() + "/DCIM/", "image" + new Date().getTime() + ".jpg");
        Uri imgUri = Uri.fromFile(file);
        this.imgPath = file.getAbsolutePath();
        s.saveHoldPath(imgPath);
        return imgUri;
    }

    public String getImagePath() {
        return imgPath;
    }

    private void uploadDocumentsAndImage(int i) {
        try {
            if (i == 1) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("application/*");
                startActivityForResult(intent, SELECT_DOCS);
            } else {
                Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                tinydb.putListString("paths", listImages);
                startActivityForResult(photoPickerIntent, SELECT_IMAGE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles the results of the pre-13 pickers and the camera. Each image result updates NameUri,
     * reloads the lists from TinyDB, appends the new entry and redraws the thumbnails. Unmatched
     * results are passed to the ZXing integrator.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        Cursor cursor;
        try {
            if (requestCode == SELECT_IMAGE) {
                if (resultCode != RESULT_OK) {
                    return;
                }
                // A null URI from the picker leaves everything unchanged.
                Uri imgUri = data.getData();
                if (imgUri != null) {
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    // Resolves the picked content URI to a filesystem path through the DATA
                    // column; a null path means there is no local file to upload, so the pick is
                    // rejected.
                    cursor = getContentResolver().query(imgUri, filePathColumn, null, null, null);

                    cursor.moveToFirst();
                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    String filePath = cursor.getString(columnIndex);
                    cursor.close();
                    if (filePath == null) {
                        Toast.makeText(this, "Image not available", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Log.e("GetEXT", filePath.substring(filePath.lastIndexOf(".") + 1));
                    File_Ext = "." + filePath.substring(filePath.lastIndexOf(".") + 1);
                    File_Name = filePath.substring(filePath.lastIndexOf("/") + 1);
                    File_Path = filePath;
                    NameUri.put(File_Name, Uri.parse(filePath));
                    // The in-memory lists are replaced by the copies saved before the picker
                    // opened, and then the new path and name are appended. This keeps memory and
                    // TinyDB describing the same set.
                    listImages.clear();
                    listImages = tinydb.getListString("paths");
                    listImages.add(filePath);
                    clist.clear();
                    blist.clear();
                    clist = tinydb.getListString("clist");
                    blist = tinydb.getListString("blist");
                    // Only a flag of 1 routes the name to clist; any other stored value, including
                    // 2, sends it to blist.
                    if (tinydb.getInt("flag") == 1) {
                        clist.add(File_Name);
                    } else {
                        blist.add(File_Name);
                    }
                    Log.e("FilePath", filePath);
                    updateUIView();

                }
            }
            else if (requestCode == SELECT_DOCS) {
                if (resultCode != RESULT_OK) {
                    return;
                }
                Uri imgUri = data.getData();

                String filePath = imgUri.getPath();
                File file = new File(filePath);
                long size = file.length();

                Log.e("Path",file.getAbsolutePath()+" "+filePath);

                Uri uri = data.getData();
                String path = data.getData().getPath();
                // The document id's part after the colon is appended to the external storage root.
                // For example, an id of "primary:Download/x.pdf" becomes the root plus
                // "/Download/x.pdf".
                String docId = DocumentsContract.getDocumentId(uri);
                String[] split = docId.split(":");
                String fullPath = Environment.getExternalStorageDirectory() + "/" + split[1];

                Log.e("Path", fullPath );


                String fileName = "";
                if (path.startsWith("content://")) {
                    try(Cursor cursor_ = getContentResolver().query(uri, null, null, null, null);){

                        if (cursor_ != null && cursor_.moveToFirst()) {
                            fileName = cursor_.getString(cursor_.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                        }
                    }
                } else if (path.startsWith("file://")) {
                    fileName = file.getName();
                }

                Log.e("FilePath", fullPath+"\n"+filePath);



            }
            else {
                if ((requestCode == CAPTURE_IMAGE_REQUEST) && (resultCode == RESULT_OK)) {
                    // The path comes from the value stored by setImageUri, not from the returned
                    // intent, because the camera was given a fixed output file.
                    String imgFilePath = Utils.getHoldPath(PickUpInfoActivity.this);
                    Log.e("imgFilePath", imgFilePath);

                    Log.e("GetEXT", imgFilePath.substring(imgFilePath.lastIndexOf(".") + 1));
                    File_Ext = "." + imgFilePath.substring(imgFilePath.lastIndexOf(".") + 1);
                    File_Name = imgFilePath.substring(imgFilePath.lastIndexOf("/") + 1);
                    Log.e("Path", imgFilePath);
                    File_Path = imgFilePath;
                    NameUri.put(File_Name, Uri.parse(imgFilePath));

                    listImages.clear();
                    listImages = tinydb.getListString("paths");
                    listImages.add(imgFilePath);
                    clist.clear();
                    blist.clear();
                    clist = tinydb.getListString("clist");
                    blist = tinydb.getListString("blist");
                    if (tinydb.getInt("flag") == 1) {
                        clist.add(File_Name);
                    } else {
                        blist.add(File_Name);
                    }
                    Log.e("FilePath", imgFilePath);
                    updateUIView();

                } else {
                    // Any other result is offered to the ZXing integrator, which returns null for
                    // request codes it did not issue, so those results are ignored.
                    IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
                    if (result != null) {
                        if (result.getContents() == null) {
                            Toast.makeText(this, "Cancelled", Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(this, "Scanned: " + result.getContents(), Toast.LENGTH_LONG).show();
                        }

                    }
                }

            }


        } catch (Exception e) {
            Log.e("Test", "" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the thumbnail column from scratch, decoding each full file in listImages, and then
     * sets the two counters from the sizes of clist and blist.
     */
    private void updateUIView() {

        if (ll_layoutForImages.getChildCount() != 0) {
            ll_layoutForImages.removeAllViewsInLayout();
        }
        for (String str : listImages) {
            ImageView imgview = new ImageView(this);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(5, 5, 5, 5);
            imgview.setLayoutParams(layoutParams);
            imgview.setAdjustViewBounds(true);
            imgview.setPadding(10, 30, 10, 30);
            imgview.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            imgview.setImageBitmap(BitmapFactory.decodeFile(str));
            ll_layoutForImages.addView(imgview);
        }
        text_count.setText(clist.size() + "");
        text_count1.setText(blist.size() + "");

        Log.e("Size", listImages.size() + "");

    }


    /**
     * Adds an image to the thumbnail column, centred, with wrap-content size and vertical margins
     * of 10.
     */
    private void addvieW(ImageView mushroom_imageView) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        lp.setMargins(0, 10, 0, 10);
        mushroom_imageView.setLayoutParams(lp);
        ll_layoutForImages.addView(mushroom_imageView);
    }

    /**
     * Clears the saved TinyDB state, the image list and the held camera path, so a later visit
     * starts with no attachments. The cleanup still runs after super, because finishing the
     * activity does not end this method.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        tinydb.clear();
        listImages.clear();
        Utils.removeHoldPath(PickUpInfoActivity.this);
    }

    /**
     * Shows a full-screen, non-cancellable completion dialog, then dismisses it and finishes the
     * activity after 4200 ms.
     */
    private void showDialogSuccess(){
        try {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(PickUpInfoActivity.this, android.R.style.Theme_Material_Light_NoActionBar_Fullscreen);
            LayoutInflater inflater = getLayoutInflater();
            View dialogView = inflater.inflate(R.layout.dialog_pickupcompleted, null);
            dialogBuilder.setView(dialogView);
            dialogBuilder.setCancelable(false);


            TextView txt_status = (TextView) dialogView.findViewById(R.id.txt_status);
            TextView txt_patient_id = (TextView) dialogView.findViewById(R.id.txt_patient_id);
            TextView txt_balance = (TextView) dialogView.findViewById(R.id.txt_balance);
            Button btn_book_test = (Button) dialogView.findViewById(R.id.btn_book_test);
            Button btn_ok = (Button) dialogView.findViewById(R.id.btn_ok);
            Button btn_home = (Button) dialogView.findViewById(R.id.btn_home);

            AlertDialog alertDialog = dialogBuilder.create();
            alertDialog.show();
            new  Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    alertDialog.dismiss();
                    finish();
                }
            }, 4200);
        }catch (Exception e){
            e.printStackTrace();
            progressDialog.dismiss();
        }
    }

    /**
     * The spinner's items are AvailableStopsResponseChild objects, because its adapter wraps
     * lastStopArray, so the selected item is cast to that type.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (parent.getSelectedItem()!=null){
            AvailableStopsResponseChild child = (AvailableStopsResponseChild) parent.getSelectedItem();

        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
