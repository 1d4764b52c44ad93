/*
 * Shows the contact screen and turns taps on its phone and WhatsApp entries into outgoing actions.
 * onCreateView looks up the views, onActivityCreated attaches this fragment as the click listener,
 * and onClick routes each view id to a direct phone call, a WhatsApp chat link or the QMS screen.
 * Calls go through callUs, which first requires CALL_PHONE; when it is missing the system prompt
 * is raised and onRequestPermissionsResult starts the calls once granted.
 */
package com.almerio.gdfapp.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.almerio.gdfapp.R;
import com.almerio.gdfapp.activity.QMSActivity;

/**
 * A simple {@link Fragment} subclass.
 */
public class FragmentContact extends Fragment implements View.OnClickListener {

    /**
     * These view fields are filled in onCreateView and must be non-null by the time
     * onActivityCreated registers listeners on them.
     */
    private TextView txt_mobile;
    private TextView txt_whatsapp_mobile;
    private LinearLayout ll_call;
    private LinearLayout ll_whatsapp_call;
    private LinearLayout ll_QMS;
    ImageView img_whats_app;
    ImageView img_whats_call;

    public FragmentContact() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_contact, container, false);
        try {
            // The address, email and web rows and texts are kept only as locals and get no
            // listeners, so they are display-only.
            LinearLayout ll_address = (LinearLayout) view.findViewById(R.id.ll_address);
            ll_call = (LinearLayout) view.findViewById(R.id.ll_call);
            LinearLayout ll_email = (LinearLayout) view.findViewById(R.id.ll_email);
            ll_whatsapp_call = (LinearLayout) view.findViewById(R.id.ll_whatsapp_call);
            LinearLayout ll_web = (LinearLayout) view.findViewById(R.id.ll_web);
            ll_QMS = (LinearLayout) view.findViewById(R.id.ll_QMS);
            txt_mobile = (TextView) view.findViewById(R.id.txt_mobile);
            txt_whatsapp_mobile = (TextView) view.findViewById(R.id.txt_whatsapp_mobile);
            TextView txt_email = (TextView) view.findViewById(R.id.txt_email);
            TextView txt_web = (TextView) view.findViewById(R.id.txt_web);
            img_whats_app = (ImageView) view.findViewById(R.id.img_whats_app);
            img_whats_call = (ImageView) view.findViewById(R.id.img_whats_call);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the looked-up views exist; each registration routes taps to
        // onClick below.
        ll_call.setOnClickListener(this);
        txt_mobile.setOnClickListener(this);
        ll_whatsapp_call.setOnClickListener(this);
        img_whats_app.setOnClickListener(this);
        img_whats_call.setOnClickListener(this);
        txt_whatsapp_mobile.setOnClickListener(this);
        ll_QMS.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Tapping either the call row or the number text dials the main line, and the WhatsApp
        // call icon or number dials the WhatsApp number; the WhatsApp icon instead opens a chat.
        switch (v.getId()) {
            case R.id.ll_call:
                callUs(1); // call phone
                break;
            case R.id.ll_QMS:
                startActivity(new Intent(getContext(), QMSActivity.class));
                break;
            case R.id.txt_mobile:
                callUs(1);   // call phone
                break;
            case R.id.img_whats_app:
                openWhatsApp();
                break;
            case R.id.img_whats_call:
                callUs(2); //call whatsApp
                break;
            case R.id.txt_whatsapp_mobile:
                callUs(2);
                break;
        }
    }

    /**
     * callType 1 dials the main mobile number and 2 the WhatsApp number; any other value does
     * nothing. Without CALL_PHONE the request is raised with code 1 and this tap places no call;
     * the call happens later in onRequestPermissionsResult.
     */
    private void callUs(int callType) {
        try {
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 1);
            } else {
                if (callType == 1) {
                    callPhone();
                } else if (callType == 2) {
                    callwhatsPhone();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void callwhatsPhone() {
        try {
            String num = getResources().getString(R.string.whatsapp_mobile);
            // ACTION_CALL places the call directly instead of opening the dialer, which is why
            // CALL_PHONE is needed; if it is missing, startActivity throws SecurityException,
            // which the catch block only logs.
            Intent callIntent = new Intent(Intent.ACTION_CALL);
            callIntent.setData(Uri.parse("tel:" + num));
            // start the activity
            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) !=
                    PackageManager.PERMISSION_GRANTED) {
                startActivity(callIntent);
            } else
                startActivity(callIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void openWhatsApp() {
        try {
            // +91 is prepended to the stored number, so the resource must hold it without a
            // country code or the prefix would appear twice in the phone parameter.
            String num = "+91" + getResources().getString(R.string.whatsapp_mobile);
            Intent whatsappIntent = new Intent(Intent.ACTION_VIEW);
            whatsappIntent.setData(Uri.parse("http://api.whatsapp.com/send?phone=" + num));
            startActivity(whatsappIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request code 1 is the one callUs uses. Because callUs doesn't keep which call type was
        // asked for, a grant starts callPhone and then callwhatsPhone, one call intent after the
        // other.
        if (requestCode == 1) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                callPhone();
                callwhatsPhone();
            }
        }
    }

    /**
     * Same flow as callwhatsPhone, but with the number from R.string.mobile.
     */
    private void callPhone() {
        try {
            String num = getResources().getString(R.string.mobile);
            Intent callIntent = new Intent(Intent.ACTION_CALL);
            callIntent.setData(Uri.parse("tel:" + num));
            // start the activity
            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) !=
                    PackageManager.PERMISSION_GRANTED) {
                startActivity(callIntent);
            } else
                startActivity(callIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
