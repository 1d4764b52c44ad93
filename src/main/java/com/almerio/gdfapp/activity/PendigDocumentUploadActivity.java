/*
 * Lets the user gather documents, gallery images and camera photos, preview them, and send them
 * all with a document id and center id in one multipart upload. Picks are tracked in three places:
 * NameUri maps each file name to its path and feeds the upload parts, listImages holds paths drawn
 * as previews, and clist holds names that are counted and joined into DocumentName. Before the
 * picker or camera opens, the lists are saved to TinyDB under "paths" and "clist", and on return
 * the handler reloads them from there before appending the new entry, so that save must come
 * first. A successful upload clears TinyDB and restarts MainActivity in a fresh task.
 */
package com.almerio.gdfapp.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.JsonObject;
import com.almerio.gdfapp.R;
import com.almerio.gdfapp.model.ImageUploadMainDocu;
import com.almerio.gdfapp.retrofit.RestClient;
import com.almerio.gdfapp.sharedpreference.SessionManager;
import com.almerio.gdfapp.sharedpreference.TinyDB;
import com.almerio.gdfapp.utils.Utils;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PendigDocumentUploadActivity extends AppCompatActivity {
    /**
     * Request code for the camera capture; it differs from PERMISSIONS_REQUEST, SELECT_IMAGE and
     * SELECT_DOCS (150 to 152), so onActivityResult can tell the four apart.
     */
    static final int CAPTURE_IMAGE_REQUEST = 1;
    private CardView btn_open_image;
    private int documentId;
    /**
     * Keyed by file name, so a second pick with the same name replaces the earlier path, and the
     * upload can then carry fewer parts than clist has names.
     */
    private HashMap<String, Uri> NameUri;
    /**
     * listImages holds full paths decoded for previews; clist holds file names shown in the count
     * and sent as DocumentName. On image and camera returns both are replaced by the copies read
     * back from TinyDB.
     */
    private ArrayList<String> listImages, clist;
    private TinyDB tinydb;
    private LinearLayout ll_layoutForImages;
    private TextView text_count, text_count1;
    private Button btn_submit;
    private RestClient restClient;
    private SharedPreferences prefs;
    private ProgressDialog progressDialog;
    /**
     * Name, extension and path of the most recent pick, overwritten on every result.
     */
    String File_Name, File_Ext, File_Path;
    SessionManager sessionManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pendig_document_upload);
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        btn_open_image = findViewById(R.id.btn_open_image);

        prefs = getSharedPreferences("GDF", MODE_PRIVATE);
        // Defaults to 0 when the "GDF" preferences hold no document_id; the value is sent
        // unchanged as DocumentId.
        documentId = prefs.getInt("document_id", 0);

        sessionManager = new SessionManager(this);
        restClient = new RestClient();
        NameUri = new HashMap<>();
        listImages = new ArrayList<>();
        tinydb = new TinyDB(this);
        clist = new ArrayList<>();
        prefs = getSharedPreferences("GDF", MODE_PRIVATE);
        ll_layoutForImages = findViewById(R.id.ll_layoutForImages);
        text_count = findViewById(R.id.text_count);
        text_count1 = findViewById(R.id.text_count1);
        btn_submit = findViewById(R.id.btn_submit);

        TextView txt_action_name = findViewById(R.id.txt_action_name);
        txt_action_name.setText("Upload Image");

        btn_open_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                {
                    // Flag 1 tells onActivityResult to add the picked image or photo name to
                    // clist; the handler reads it back from TinyDB rather than from a field.
                    tinydb.putInt("flag", 1);
                    // Only a non-empty clist is saved here, so on an empty list whatever TinyDB
                    // already held under "clist" is what a gallery return reloads.
                    if(!clist.isEmpty()) {
                        tinydb.putListString("clist", clist);
                    }
                    try {
                        // If the camera permission is missing, camera and storage are requested
                        // together; the request is asynchronous, so the storage check below still
                        // sees the state as it was at the click.
                        if (ContextCompat.checkSelfPermission(PendigDocumentUploadActivity.this, Manifest.permission.CAMERA)
                                != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(PendigDocumentUploadActivity.this,
                                    new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
                        }

                        // Starts at 0, the value of PERMISSION_GRANTED, so if the check throws the
                        // picker dialog still opens.
                        int hasPermission = 0;
                        try {
                            hasPermission = ContextCompat.checkSelfPermission(PendigDocumentUploadActivity.this,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // PERMISSIONS REQUEST
                        if (hasPermission != PackageManager.PERMISSION_GRANTED) {
                            try {
                                ActivityCompat.requestPermissions(
                                        PendigDocumentUploadActivity.this,
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        PERMISSIONS_REQUEST);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            openOptionDialog();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        // Joins clist with commas and no spaces, e.g. ["a.pdf", "b.jpg"] gives "a.pdf,b.jpg"; an
        // empty clist leaves the empty string.
        String body_list = "";
        int count = 0;
        if(!clist.isEmpty()) {

            for (String cn : clist) {

                if (count == 0) {
                    body_list = cn;
                } else {
                    body_list = body_list + "," + cn;
                }
                count++;
            }
        }
        // Center id and auth token come from Utils; the token is sent after a "Basic " prefix.
        int center_id= Utils.getCenterId(this);
        progressDialog = new ProgressDialog(PendigDocumentUploadActivity.this);
        progressDialog.setMessage("Please wait...");
        // Each branch of both callbacks dismisses this dialog; being cancelable, the user can also
        // close it while the request still runs.
        progressDialog.setCancelable(true);
        progressDialog.show();
        String token = Utils.getAuthToken(this);
        String token2 = "Basic " + token;
        JsonObject gsonObject = new JsonObject();
        gsonObject.addProperty("DocumentId", documentId);
        gsonObject.addProperty("CenterId", center_id);
        gsonObject.addProperty("DocumentName", body_list);

        MediaType MEDIA_TYPE = MediaType.parse("");
        // One part per NameUri entry; limit counts down, so with three entries the loop fills
        // indexes 2, 1, 0 in the map's iteration order.
        MultipartBody.Part[] images = new MultipartBody.Part[NameUri.size()];
        int limit = NameUri.size();
        for (String i : NameUri.keySet()) {
            limit--;
            // NameUri values are parsed from plain paths, so getPath gives back the file system
            // path.
            File file = new File(NameUri.get(i).getPath());
            String path = NameUri.get(i).getPath();
            // Text after the last dot; a name without a dot yields the whole name, since
            // lastIndexOf returns -1 and substring starts at 0.
            String extn = i.substring(i.lastIndexOf(".") + 1);
            Log.e("GetEXT11", i + " " + i.substring(i.lastIndexOf(".") + 1));
            long fileSizeInBytes = file.length();
            // Integer division: 307199 bytes gives 299 KB, which stays under the 300 KB limit
            // below and is sent uncompressed.
            long fileSizeInKB = fileSizeInBytes / 1024;
            Log.e("GetEXT11", i + " " + fileSizeInKB);
            if (extn.toLowerCase().equals("pdf")) {
                Log.e("GetEXT11", i + " " + fileSizeInKB);
            } else if (extn.toLowerCase().equals("jpg") || extn.toLowerCase().equals("png") || extn.toLowerCase().equals("jpeg")) {
                // Images of 300 KB or more are recompressed at quality 50 and the compressed file
                // replaces the one sent; if compression throws, the original file is sent.
                if (fileSizeInKB < 300) {
                    Log.e("GetEXT11", i + " " + fileSizeInKB);
                } else {
                    try {
                        file = new Compressor(this).setQuality(50).compressToFile(file);
                        Log.e("GetEXT11", i + " " + file.length() / 1024);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // An unsupported extension only shows a toast; the file is still attached by the
                // lines that follow.
                Toast.makeText(PendigDocumentUploadActivity.this, i + " File not supported.", Toast.LENGTH_SHORT).show();
            }
            RequestBody requestFile = RequestBody.create(MEDIA_TYPE, file);
            // The map key is used both as the form field name and as the file name of the part.
            images[limit] = MultipartBody.Part.createFormData(i, i, requestFile);
            Log.e("Details123", gsonObject.toString());
        }

        // The JSON details travel as a text/plain part beside the file parts.
        RequestBody Details = RequestBody.create(MediaType.parse("text/plain"), gsonObject.toString());

        // The call is queued asynchronously; Retrofit on Android delivers both callbacks on the
        // main thread, where they touch views and toasts.
        restClient.getService().UploadDocumentDetailsDetailsPending(token2, images,
                Details).enqueue(new Callback<ImageUploadMainDocu>() {
            @Override
            public void onResponse(Call<ImageUploadMainDocu> call, Response<ImageUploadMainDocu> response) {
                if (response.isSuccessful()) {
                    // The body is read only on a 2xx response and supplies the success flag and
                    // the server message.
                    boolean status = response.body().getSuccess();
                    String message = response.body().getMessage();
                    try {
                        progressDialog.dismiss();
                        if (status) {
                            // On success TinyDB is emptied, MainActivity starts with signAlertFlag
                            // 100 and the clear-task flags, every activity in this task finishes,
                            // and the session alert flag is set to 1.
                            tinydb.clear();
                            Toast.makeText(PendigDocumentUploadActivity.this, "Document Uploaded ", Toast.LENGTH_SHORT).show();
                            Intent homer6 = new Intent(PendigDocumentUploadActivity.this, MainActivity.class);
                            homer6.putExtra("signAlertFlag", 100);
                            homer6.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(homer6);
                            finishAffinity();
                            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                            sessionManager.flagAlart(1);
                        } else {
                            // A 2xx reply whose success flag is false shows the server message and
                            // leaves the picks in place for another try.
                            Toast.makeText(PendigDocumentUploadActivity.this, message, Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        progressDialog.dismiss();
                    }
                } else {
                    // Only 404 and 500 get their own text; every other non-2xx code asks the user
                    // to log out and back in.
                    switch (response.code()) {
                        case 404:
                            Toast.makeText(PendigDocumentUploadActivity.this, "not found", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                            break;
                        case 500:
                            Toast.makeText(PendigDocumentUploadActivity.this, "server broken", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                            break;
                        default:
                            Toast.makeText(PendigDocumentUploadActivity.this, "Please logout and login again!", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                            break;
                    }
                }
            }

            @Override
            public void onFailure(Call<ImageUploadMainDocu> call, Throwable t) {
                // On a network failure the dialog is dismissed and the user is told the upload failed.
                progressDialog.dismiss();
                Toast.makeText(PendigDocumentUploadActivity.this, "Upload failed, please try again.", Toast.LENGTH_LONG).show();
            }
        });
    }

    private void openOptionDialog() {
        // Bottom sheet with three choices; each one starts its action and then dismisses the
        // sheet.
        final View views = getLayoutInflater().inflate(R.layout.bottom_sheet_dialog_covid, null);
        final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(PendigDocumentUploadActivity.this);
        mBottomSheetDialog.setContentView(views);
        LinearLayout ll_pick_docs = views.findViewById(R.id.ll_pick_docs);
        LinearLayout ll_pick_image = views.findViewById(R.id.ll_pick_image);
        LinearLayout ll_pick_camera = views.findViewById(R.id.ll_pick_camera);
        ll_pick_docs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 1 opens the document picker; any other value, 2 here, opens the gallery.
                uploadDocumentsAndImage(1);
                mBottomSheetDialog.dismiss();
            }
        });
        ll_pick_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadDocumentsAndImage(2);
                mBottomSheetDialog.dismiss();
            }
        });
        ll_pick_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCamera();
                mBottomSheetDialog.dismiss();
            }
        });
        mBottomSheetDialog.show();
    }

    private void openCamera() {
        // The camera writes the full-size photo to the URI from setImageUri; the lists are saved
        // before launch because the result handler reloads them from TinyDB.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, setImageUri());
        tinydb.putListString("paths", listImages);
        tinydb.putListString("clist", clist);
        startActivityForResult(intent, CAPTURE_IMAGE_REQUEST);
    }

    private String imgPath;

    public Uri setImageUri() {
        // Store image in dcim
        File file = new File(Environment.getExternalStorageDirectory() + "/DCIM/", "image" + new Date().getTime() + ".jpg");
        Uri imgUri = Uri.fromFile(file);
        this.imgPath = file.getAbsolutePath();
        String holdPath = this.imgPath;
        sessionManager.saveHoldPath(holdPath);
        return imgUri;
    }

    /**
     * Path chosen by the last setImageUri call, or null before the camera has been opened.
     */
    public String getImagePath() {
        return imgPath;
    }

    public static final int PERMISSIONS_REQUEST = 150;
    public static final int SELECT_IMAGE = 151;
    public static final int SELECT_DOCS = 152;

    private void uploadDocumentsAndImage(int uploadImage) {
        try {
            if (uploadImage == 1) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("application/*");
                startActivityForResult(intent, SELECT_DOCS);
            } else {
                Intent i = new Intent(
                        Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // Only the paths are saved here; clist was saved by the button click that led to
                // this pick.
                tinydb.putListString("paths", listImages);
                startActivityForResult(i, SELECT_IMAGE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (requestCode == SELECT_IMAGE) {
                // A cancelled pick returns without changing any list.
                if (resultCode != RESULT_OK) {
                    return;
                }
                Uri selectedImage = data.getData();
                if (selectedImage != null) {
                    // The real file path comes from the MediaStore DATA column; the code reads the
                    // first row without checking that the cursor has one.
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                    cursor.moveToFirst();
                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    String picturePath = cursor.getString(columnIndex);
                    cursor.close();
                    Log.e("GetEXT", picturePath.substring(picturePath.lastIndexOf(".") + 1));
                    File_Ext = "." + picturePath.substring(picturePath.lastIndexOf(".") + 1);
                    // For "/storage/emulated/0/DCIM/IMG_1.jpg" the name is "IMG_1.jpg" and the
                    // extension ".jpg".
                    File_Name = picturePath.substring(picturePath.lastIndexOf("/") + 1);
                    File_Path = picturePath;
                    NameUri.put(File_Name, Uri.parse(picturePath));
                    // The saved copy replaces the in-memory list, which also restores earlier
                    // picks when the activity was recreated while the gallery was in front.
                    listImages.clear();
                    listImages = tinydb.getListString("paths");
                    listImages.add(picturePath);
                    clist.clear();
                    clist = tinydb.getListString("clist");
                    if (tinydb.getInt("flag") == 1) {
                        clist.add(File_Name);
                    }
                    Log.e("FilePath", picturePath);
                    updateUIView();
                }
            } else if (requestCode == SELECT_DOCS) {
                if (resultCode != RESULT_OK) {
                    return;
                }
                Uri selectedImage = data.getData();
                // The URI path is kept as mUri for the scheme checks below; the file sent is the
                // cached copy made next.
                String filepath = selectedImage.getPath();
                File file = new File(filepath);
                long fileSizeInBytes = file.length(); // Get length of file in bytes
                Log.e("Path", file.getAbsolutePath() + " " + filepath);
                String mUri = data.getData().getPath();
                // The picked content is copied into the cache directory under its display name,
                // so submit can read it as a plain file whatever provider it came from.
                String displayName = Utils.displayName(this, selectedImage);
                filepath = Utils.copyToCache(this, selectedImage, displayName != null ? displayName : "document" + new Date().getTime());
                Log.e("Path", filepath);
                Cursor returnCursor = null;
                try {
                    // try/finally block closes the cursor at the end
                    if (mUri.startsWith("content://")) {

                        returnCursor = this.getContentResolver().query(selectedImage, null, null, null, null);
                        if (returnCursor != null && returnCursor.moveToFirst()) {
                            String fileName = returnCursor.getString(returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                        }
                    } else if (mUri.startsWith("file://")) {
                        String fileName = file.getName();
                    }
                } finally {
                    if (returnCursor != null) {
                        returnCursor.close();
                    }
                }
                Log.e("FilePath", filepath + "\n" + mUri);
                // The document is sent like a picked image, under its file name.
                File_Name = filepath.substring(filepath.lastIndexOf("/") + 1);
                NameUri.put(File_Name, Uri.parse(filepath));
                // Documents are always added to clist, whatever the flag, and never to listImages,
                // so they are counted but get no preview.
                clist.add(File_Name);
                updateUIView();
            } else if (requestCode == CAPTURE_IMAGE_REQUEST && resultCode == RESULT_OK) {

                // Reads back the path stored by setImageUri before the camera opened; its file
                // name carries that timestamp.
                String imgFilePath = Utils.getHoldPath(this);
                Log.e("imgFilePath", imgFilePath);
                Log.e("GetEXT", imgFilePath.substring(imgFilePath.lastIndexOf(".") + 1));
                File_Ext = "." + imgFilePath.substring(imgFilePath.lastIndexOf(".") + 1);
                File_Name = imgFilePath.substring(imgFilePath.lastIndexOf("/") + 1);
                Log.e("Path", imgFilePath);
                File_Path = imgFilePath;
                // Handled like a gallery pick from here on: mapped by name, then the saved lists
                // are reloaded and extended.
                NameUri.put(File_Name, Uri.parse(imgFilePath));
                listImages.clear();
                listImages = tinydb.getListString("paths");
                listImages.add(imgFilePath);
                clist.clear();
                clist = tinydb.getListString("clist");
                if (tinydb.getInt("flag") == 1) {
                    clist.add(File_Name);
                }
                Log.e("FilePath", imgFilePath);
                updateUIView();
            }
        } catch (Exception e) {
            // Any failure is only logged; steps already done, such as a NameUri entry, stay in
            // place.
            Log.e("Test", "" + e.getMessage());
            e.printStackTrace();
        }
    }

    private void updateUIView() {
        // The preview area is rebuilt from scratch on every change, one ImageView per entry in
        // listImages.
        if (ll_layoutForImages.getChildCount() != 0) {
            ll_layoutForImages.removeAllViewsInLayout();
        }
        for (String img : listImages) {
            ImageView iv = new ImageView(this);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(5, 5, 5, 5);
            iv.setLayoutParams(lp);
            iv.setAdjustViewBounds(true);
            iv.setPadding(10, 30, 10, 30);
            iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            // Decodes each file at full size; a path that cannot be decoded gives a null bitmap
            // and an empty view.
            Bitmap bmp = BitmapFactory.decodeFile(img);
            iv.setImageBitmap(bmp);
            ll_layoutForImages.addView(iv);
        }
        // Counts come from clist, so documents raise the count on the label and the submit button
        // though they have no preview.
        text_count.setText("" + clist.size());
        btn_submit.setText("Submit (" + clist.size() + ")");
        Log.e("Size", "" + listImages.size());
    }

    @Override
    public void onBackPressed() {
        // Leaving through back empties TinyDB, both lists and the held camera path, so the next
        // visit starts with no picks.
        super.onBackPressed();
        tinydb.clear();
        listImages.clear();
        clist.clear();
        Utils.removeHoldPath(this);
    }

    /**
     * Shows a full-screen dialog that cannot be cancelled, then after 4200 ms dismisses it and
     * finishes the activity.
     */
    private void showDialogSuccess() {
        try {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Light_NoActionBar_Fullscreen);
            View dialogView = getLayoutInflater().inflate(R.layout.dialog_pickupcompleted, null);
            dialogBuilder.setView(dialogView);
            dialogBuilder.setCancelable(false);

            TextView txt_status = dialogView.findViewById(R.id.txt_status);
            TextView txt_patient_id = dialogView.findViewById(R.id.txt_patient_id);
            TextView txt_balance = dialogView.findViewById(R.id.txt_balance);
            Button txt_book_test = dialogView.findViewById(R.id.btn_book_test);
            Button btn_ok = dialogView.findViewById(R.id.btn_ok);
            Button btn_home = dialogView.findViewById(R.id.btn_home);

            final AlertDialog alertDialog = dialogBuilder.create();
            alertDialog.show();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    alertDialog.dismiss();
                    finish();
                }
            }, 4200);
        } catch (Exception e) {
            e.printStackTrace();
            // If the dialog cannot be built, the exception is printed and the progress dialog is
            // dismissed.
            progressDialog.dismiss();
        }
    }
}
