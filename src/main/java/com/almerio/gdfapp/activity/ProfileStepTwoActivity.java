/*
 * Collects the contact person, pincode and two address lines, then forwards them with the client
 * extras from the previous screen to ProfileStepFourActivity. The pincode and first address line
 * are prefilled from the shared NewRegistartionActivity.m_registiondetails when it exists. Each
 * time the pincode field holds exactly six characters, a Geocoder lookup runs on a background
 * thread and writes a place name into the second address line. The next-step button checks only
 * the pincode and joins the non-empty address lines into one ADDRESS value.
 */
package com.almerio.gdfapp.activity;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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

import com.almerio.gdfapp.R;
import com.almerio.gdfapp.utils.CircularTextView;

import java.io.IOException;
import java.util.List;

public class ProfileStepTwoActivity extends AppCompatActivity {

    private Button btn_next_step;

    private ImageView img_action_back;

    private EditText edt_franchise_contact,edt_pincode,
            edt_franchise_address1,edt_franchise_address2;

    /**
     * The client fields come from the incoming intent; the contact fields are read from the inputs
     * when next step is pressed.
     */
    private String clientName,clientEmail,clientMobile,contactPerson,pinCode,addressLine1,addressLine2;

    private CircularTextView txt_cart_count;
    private RelativeLayout rl_cart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile_step_two);

        Toolbar toolbar = findViewById(R.id.toolbar_common);
        TextView txt_action_name = findViewById(R.id.txt_action_name);
        txt_cart_count = findViewById(R.id.txt_cart_count);
        img_action_back = findViewById(R.id.img_action_back);
        rl_cart = findViewById(R.id.rl_cart);
        rl_cart.setVisibility(View.GONE);
        txt_action_name.setText(R.string.contact_details);

        edt_franchise_contact = findViewById(R.id.edt_franchise_contact);
        edt_pincode = findViewById(R.id.edt_pincode);

        edt_franchise_address1 = findViewById(R.id.edt_franchise_address1);

        if (NewRegistartionActivity.m_registiondetails !=null){
            // Concatenating with "" turns a null value into the text "null", so missing values are
            // skipped rather than shown as the word "null"; a stored literal "null" is skipped
            // too.
            if (!("" + NewRegistartionActivity.m_registiondetails.getPincode()).equals("null"))
                edt_pincode.setText("" + NewRegistartionActivity.m_registiondetails.getPincode());
            if (!("" + NewRegistartionActivity.m_registiondetails.getAddress()).equals("null"))
                edt_franchise_address1.setText("" + NewRegistartionActivity.m_registiondetails.getAddress());
        }

        edt_franchise_address2 = findViewById(R.id.edt_franchise_address2);
        btn_next_step = findViewById(R.id.btn_next_step);


        try {

            // Missing extras come back as null and are forwarded as null.
            clientName = getIntent().getStringExtra("CLIENT_NAME");
            clientEmail = getIntent().getStringExtra("CLIENT_EMAIL");
            clientMobile = getIntent().getStringExtra("CLIENT_MOBILE");

        } catch (Exception e) {
            e.printStackTrace();
        }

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

        edt_pincode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // s.length() counts the raw text, so this fires whenever an edit leaves exactly
                // six characters, and a lookup repeats each time the field returns to six. The
                // query uses the trimmed text.
                if(s.length() == 6){
                    String pincode = edt_pincode.getText().toString().trim();
                    // The lookup may go out to the network, so it runs off the main thread and
                    // asks for at most one match; the place is filled in back on the main thread.
                    new Thread(() -> {
                        try {
                            Geocoder gCoder = new Geocoder(ProfileStepTwoActivity.this);
                            List<Address> addresses = gCoder.getFromLocationName(pincode, 1);

                            String district = "";
                            String city = "";
                            // With no match, the second address line is left as it was.
                            if (addresses != null && !addresses.isEmpty()) {
                                Address address = addresses.get(0);
                                Log.e("address", address.toString());
                                city = address.getAdminArea();
                                district = address.getSubAdminArea();
                                // Joining example: sub-admin area "X" with admin area "Y" gives
                                // "X, Y". A null sub-admin area gives "Y" alone, and a null admin
                                // area leaves "X" alone.
                                if(district != null && !district.equals("null")){
                                    if(city!= null && !city.equals("null")){
                                        district = district+ ", " +city;
                                    }
                                } else {
                                    district = city;
                                }

                                String place = district;
                                // Views may only be changed on the main thread, so place is copied
                                // into an effectively final local for the lambda.
                                runOnUiThread(() -> edt_franchise_address2.setText(place));
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }).start();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        btn_next_step.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Only the pincode is validated below; the contact person and address may be
                    // empty.
                    contactPerson =  edt_franchise_contact.getText().toString().trim();
                    pinCode =  edt_pincode.getText().toString().trim();
                    addressLine1 = edt_franchise_address1.getText().toString().trim();
                    addressLine2 = edt_franchise_address2.getText().toString().trim();

                    String address = "";

                    // Example: "A" and "B" give "A, B"; if one line is empty the other is used
                    // alone; if both are empty the address is "".
                    if (TextUtils.isEmpty(addressLine1)){
                        address = addressLine2;
                    } else if (TextUtils.isEmpty(addressLine2)){
                        address = addressLine1;
                    }else{
                        address = addressLine1 + ", " + addressLine2;
                    }

                    // The trimmed pincode must be non-empty and exactly six characters; its
                    // characters are not checked further.
                    if(TextUtils.isEmpty(pinCode)){
                        Toast.makeText(ProfileStepTwoActivity.this,"Enter PinCode number",Toast.LENGTH_SHORT).show();
                    } else if (pinCode.length() != 6){
                        Toast.makeText(ProfileStepTwoActivity.this,"Enter Correct PinCode ",Toast.LENGTH_SHORT).show();
                    }
                    else{
                        final String finalAddress = address;

                        // Only the contact and client extras are sent; no AADHAR_NO or IMAGE_PATH
                        // is added here.
                        Intent intent = new Intent(ProfileStepTwoActivity.this, ProfileStepFourActivity.class);

                        intent.putExtra("CONTACT_PERSON",contactPerson);
                        intent.putExtra("PINCODE",pinCode);
                        intent.putExtra("ADDRESS",finalAddress);

                        intent.putExtra("CLIENT_NAME",clientName);
                        intent.putExtra("CLIENT_MOBILE",clientMobile);
                        intent.putExtra("CLIENT_EMAIL",clientEmail);

                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes the activity first; the override then swaps in the reverse
        // slide animation.
        super.onBackPressed();
        try {
            overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
