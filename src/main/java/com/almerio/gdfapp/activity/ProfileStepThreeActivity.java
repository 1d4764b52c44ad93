/*
 * Collects an Aadhar number and one document photo, taken with the camera or picked from the
 * gallery, then passes them to ProfileStepFourActivity along with the client and contact extras
 * this screen received. The upload button checks camera and then storage permission. If either is
 * missing it requests permission, and onRequestPermissionsResult opens the chooser; otherwise
 * selectImage opens it straight away. The chooser starts a camera or gallery activity, and
 * onActivityResult turns its result into a file in actualImage. That file is compressed into
 * compressedImage and shown as a preview. The next-step button sends the compressed path only
 * after the number and both files pass validation.
 */
package com.almerio.gdfapp.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.almerio.gdfapp.R;
import com.almerio.gdfapp.utils.CircularTextView;

import id.zelory.compressor.Compressor;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ProfileStepThreeActivity extends AppCompatActivity implements View.OnClickListener{

    private EditText edt_franchise_aadhar;
    private Button btn_aadhar_upload,btn_next_step;

    /**
     * The client and contact values are read from the incoming intent in onCreate and forwarded
     * unchanged; aadharNo and imagePath are filled only when the next-step button is pressed.
     */
    private String clientName,clientEmail,clientMobile,contactPerson,pinCode,address,aadharNo,imagePath;
    private CircularTextView txt_cart_count;
    /**
     * actualImage is the source photo on disk and compressedImage is its smaller copy; both start
     * null, and the next-step check blocks advancing until both are set.
     */
    private File actualImage = null;
    private File compressedImage = null;
    private RelativeLayout rl_cart;
    private ImageView img_action_back,img_select_image;
    private String userChoosenTask;

    /**
     * onActivityResult switches on the literals 0 and 1, which match these two request codes.
     */
    private int REQUEST_CAMERA = 0, SELECT_FILE = 1;
    /**
     * Both permission requests use this one code, so a single branch in onRequestPermissionsResult
     * handles either of them.
     */
    public static final int PERMISSIONS_REQUEST = 400;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile_step_three);

        Toolbar toolbar = findViewById(R.id.toolbar_common);
        TextView txt_action_name = findViewById(R.id.txt_action_name);
        txt_cart_count = findViewById(R.id.txt_cart_count);
        img_action_back = findViewById(R.id.img_action_back);
        rl_cart = findViewById(R.id.rl_cart);
        rl_cart.setVisibility(View.GONE);
        txt_action_name.setText(R.string.documents);

        edt_franchise_aadhar = findViewById(R.id.edt_franchise_aadhar);
        btn_aadhar_upload = findViewById(R.id.btn_aadhar_upload);
        btn_next_step = findViewById(R.id.btn_next_step);
        img_select_image = findViewById(R.id.img_select_image);

        btn_aadhar_upload.setOnClickListener(this);
        btn_next_step.setOnClickListener(this);

        // getStringExtra returns null for a missing key, and such nulls are stored and later
        // forwarded as they are.
        try {

            clientName = getIntent().getStringExtra("CLIENT_NAME");
            clientEmail = getIntent().getStringExtra("CLIENT_EMAIL");
            clientMobile = getIntent().getStringExtra("CLIENT_MOBILE");

            contactPerson = getIntent().getStringExtra("CONTACT_PERSON");
            pinCode = getIntent().getStringExtra("PINCODE");
            address = getIntent().getStringExtra("ADDRESS");

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The toolbar back arrow closes the screen with the same reverse slide used by
        // onBackPressed.
        img_action_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    finish();
                    overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes the activity first; the transition call then replaces the
        // default exit animation.
        super.onBackPressed();
        try {
            overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_aadhar_upload) {
                try {
                    if (ContextCompat.checkSelfPermission(ProfileStepThreeActivity.this,
                            Manifest.permission.CAMERA)
                            != PackageManager.PERMISSION_GRANTED) {
                        // Storage is listed first because onRequestPermissionsResult checks only
                        // the first entry. The chooser opens from that result.
                        ActivityCompat.requestPermissions(ProfileStepThreeActivity.this,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                                PERMISSIONS_REQUEST);
                        return;
                    }

                    // The value starts at 0, which equals PackageManager.PERMISSION_GRANTED, so if
                    // the check throws, storage is treated as granted and the chooser opens.
                    int writeExternalStorage = 0;
                    try {
                        writeExternalStorage = ContextCompat.checkSelfPermission(ProfileStepThreeActivity.this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Only reached when camera is already granted, so just storage is requested
                    // here.
                    if (writeExternalStorage !=
                            PackageManager.PERMISSION_GRANTED) {
                        try {
                            ActivityCompat.requestPermissions(ProfileStepThreeActivity.this,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    PERMISSIONS_REQUEST);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        selectImage();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
        } else if (id == R.id.btn_next_step) {
                try {
                    // The trimmed text must be non-empty and exactly 12 characters long; length is
                    // the only format rule applied.
                    aadharNo = edt_franchise_aadhar.getText().toString().trim();

                    if (TextUtils.isEmpty(aadharNo)) {
                        Toast.makeText(ProfileStepThreeActivity.this, "Enter Aadhar Number", Toast.LENGTH_SHORT).show();
                    } else if (aadharNo.length() != 12) {
                        Toast.makeText(ProfileStepThreeActivity.this, "Enter 12 Digits Aadhar Number", Toast.LENGTH_SHORT).show();
                    } else if(actualImage == null || compressedImage == null){
                        Toast.makeText(ProfileStepThreeActivity.this, "Attach your documents",Toast.LENGTH_SHORT).show();
                    } else {

                        // The check above ensures the compressed copy of the current image
                        // exists, and that copy is the path sent on.
                        imagePath = compressedImage.getAbsolutePath();

                        // The extras sent here are the six received ones plus AADHAR_NO and
                        // IMAGE_PATH.
                        Intent intent = new Intent(ProfileStepThreeActivity.this, ProfileStepFourActivity.class);

                        intent.putExtra("CONTACT_PERSON",contactPerson);
                        intent.putExtra("PINCODE",pinCode);
                        intent.putExtra("ADDRESS",address);

                        intent.putExtra("CLIENT_NAME",clientName);
                        intent.putExtra("CLIENT_MOBILE",clientMobile);
                        intent.putExtra("CLIENT_EMAIL",clientEmail);

                        intent.putExtra("AADHAR_NO",aadharNo);
                        intent.putExtra("IMAGE_PATH",imagePath);

                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
        }
    }

    // Method Select image from Camera and Gallery

    private void selectImage() {
        final CharSequence[] items = {"Camera", "Gallery","Cancel"};

        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(ProfileStepThreeActivity.this);
            builder.setTitle("Choose  Photo!");

            builder.setItems(items, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int item) {
                    // Items are matched by their label text, not by position, so reordering the
                    // array does not change behaviour. Picking any item also closes the dialog.
                    if (items[item].equals("Camera")) {
                        userChoosenTask = "Camera";
                        cameraIntent();
                    } else if (items[item].equals("Gallery")) {
                        userChoosenTask = "Gallery";
                        galleryIntent();
                    } else if (items[item].equals("Cancel")) {
                        dialog.dismiss();
                    }
                }
            });
            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    // Method to Open Gallery

    private void galleryIntent() {
        try {
            // ACTION_PICK on the external images URI returns the chosen image as a content URI in
            // data.getData(), which onGalleryImageResult resolves.
            Intent intent = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(intent, SELECT_FILE);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // Method to Open Camera
    private void cameraIntent() {
        try {
            // No output file is supplied, so the camera app returns only a small bitmap in the
            // "data" extra, which onCaptureImageResult saves to disk.
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            startActivityForResult(intent, REQUEST_CAMERA);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // Handles the camera and gallery results
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed result, or any other request code, is ignored, and any earlier
        // image stays selected.
        switch (requestCode) {
            case 0:
                try {
                    if (requestCode == REQUEST_CAMERA && resultCode == Activity.RESULT_OK) {
                        onCaptureImageResult(data);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case 1:
                try {
                    if (resultCode == Activity.RESULT_OK) {
                        if (data != null) {
                            onGalleryImageResult(data);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
        }
    }

    // Resolves the picked gallery image to a file, compresses and shows it
    @SuppressWarnings("deprecation")
    private void onGalleryImageResult(Intent data) {
        try {
            Uri selectedImage = data.getData();
            // The query asks for the MediaStore DATA column to get a file-system path, since
            // Compressor and File need a path rather than a content URI.
            String[] filePath = {MediaStore.Images.Media.DATA};
            Cursor c = getContentResolver().query(selectedImage, filePath, null, null, null);
            try {
            // Only the first row is read; the picked URI refers to a single image.
            c.moveToFirst();
            int columnIndex = c.getColumnIndex(filePath[0]);

            String picturePath = c.getString(columnIndex);

            try {
                // actualImage is replaced before compression, so the new picture and its
                // compressed copy always go together.
                actualImage = new File(picturePath);
                compressedImage(actualImage);

                img_select_image.setVisibility(View.VISIBLE);
                Glide.with(ProfileStepThreeActivity.this).load(picturePath).into(img_select_image);
            } catch (Exception e) {
                e.printStackTrace();
            }
            } finally {
                if (c != null) {
                    c.close();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }


    }

    // Saves the camera bitmap to a file, compresses and shows it
    private void onCaptureImageResult(Intent data) {
        File photo = null;
        Bitmap thumbnail = null;
        ByteArrayOutputStream bytes = null;
        try {
            // The thumbnail is encoded to JPEG at quality 100 in memory and written to a file
            // further down.
            thumbnail = (Bitmap) data.getExtras().get("data");
            bytes = new ByteArrayOutputStream();
            thumbnail.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
            Log.e("Image H*w", thumbnail.getHeight() + "*" + thumbnail.getWidth());
        } catch (Exception e) {
            e.printStackTrace();
        }


        File destination = null;
        String imgSaveUri = "";
        try {

            // Photos go into an "Almerio" folder at the root of external storage. mkdir creates
            // only that one level beneath the existing root.
            destination = new File(Environment.getExternalStorageDirectory() + "/Almerio/");

            // The millisecond timestamp in the name gives each capture a new file, so the exists
            // check below normally passes.
            photo = new File(destination.getPath() + File.separator
                    + "img_" + System.currentTimeMillis() + ".jpg");
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!destination.exists()) {
            if (!destination.mkdir()) {
                Log.d("CameraSample", "failed to create directory");

            }
        }


        if (!photo.exists()) {
            {

                try {

                    photo.createNewFile();

                    //write the bytes in file

                    FileOutputStream fos = new FileOutputStream(photo);
                    // If writing or flushing throws, written stays false and the partly written
                    // file is deleted after the stream closes.
                    boolean written = false;
                    try {
                        fos.write(bytes.toByteArray());
                        fos.flush();
                        written = true;
                    } finally {
                        fos.close();
                        if (!written) {
                            photo.delete();
                        }
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }

        try {
            // The media scanner broadcast makes the saved photo visible to gallery apps.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(photo)));
            imgSaveUri = photo.getAbsolutePath();
            // actualImage points at the full-quality saved JPEG, and compressedImage(actualImage)
            // then derives the quality-50 copy from it.
            actualImage = new File(imgSaveUri);
            compressedImage(actualImage);

            img_select_image.setVisibility(View.VISIBLE);
            Glide.with(ProfileStepThreeActivity.this).load(actualImage).into(img_select_image);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * compressedImage is cleared first and assigned only when compression succeeds, so on failure
     * it stays null.
     */
    private void compressedImage(File actualImage) {
        compressedImage = null;
        try {
            // The parameter shadows the field of the same name; Compressor writes a new file at
            // quality 50 and leaves the source file as it was.
            if (actualImage != null)
                compressedImage = new Compressor(this)
                        .setQuality(50)
                        .compressToFile(actualImage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PERMISSIONS_REQUEST: {
                // If request is cancelled, the result arrays are empty.
                try {
                    // Both requests made in onClick put storage at index 0. The camera result at
                    // index 1 is not consulted here, so a granted storage permission opens the
                    // chooser.
                    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        selectImage();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
