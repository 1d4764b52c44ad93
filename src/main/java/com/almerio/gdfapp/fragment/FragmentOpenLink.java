/*
 * Shows a form for editing an open-link entry of the current centre. When the view is created it
 * fetches that centre's entries, lists them in a spinner as "ID-name", and fills the form from
 * whichever entry is selected. Selecting an entry sets openIndex and the static OPEN_ID, and
 * openLinkSubmit reads both to build its request. If no entry has been selected, for example
 * before the list has arrived, responseOpenLinks.get(openIndex) throws inside the try block, so
 * the submit only logs and returns. A successful submit goes back to the previous screen.
 */
package com.almerio.gdfapp.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.almerio.gdfapp.R;
import com.almerio.gdfapp.contributer.DatePickerFragment;
import com.almerio.gdfapp.contributer.TimePickerFragment;
import com.almerio.gdfapp.model.M_GetOpenLinkCentre;
import com.almerio.gdfapp.model.M_PickupSubmit;
import com.almerio.gdfapp.model.ResponseOpenLink;
import com.almerio.gdfapp.retrofit.RestClient;
import com.almerio.gdfapp.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;

public class FragmentOpenLink extends Fragment {
    private ProgressDialog progressDialog;
    private ArrayAdapter<String> adapter;
    /**
     * Backing list of the spinner adapter. It holds one "ID-name" label per server entry, in the
     * same order as responseOpenLinks, so a spinner position indexes both lists.
     */
    private ArrayList<String> id_value = new ArrayList<>();
    private Map<String, Integer> mapID;
    private int centerId;
    /**
     * Replaced wholesale by the server list in getIDcall. setUIedit searches it by ID, and
     * openLinkSubmit reads it by position.
     */
    private List<ResponseOpenLink> responseOpenLinks = new ArrayList<>();
    private EditText edt_address_link,edt_open_phone,edt_open_person,edt_open_pid;
    /**
     * Static, so it refers to the date field of the most recently created view.
     */
    public static EditText edt_open_date;
    private Button btn_open_submit,btn_open_cancel;
    /**
     * Static ID of the spinner's current selection, parsed from the label prefix and sent as "ID"
     * on submit.
     */
    public static Integer OPEN_ID;
    /**
     * Spinner position of the current selection, used as the index into responseOpenLinks.
     */
    private int openIndex;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_open_link, container, false);

        // One dialog is shared by both network calls, and every response or failure path dismisses
        // it.
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage("Please wait...!");
        progressDialog.setCancelable(true);

        edt_address_link = (EditText) rootView.findViewById(R.id.edt_address_link);
        edt_open_phone = (EditText) rootView.findViewById(R.id.edt_open_phone);
        edt_open_person = (EditText) rootView.findViewById(R.id.edt_open_person);
        edt_open_pid = (EditText) rootView.findViewById(R.id.edt_open_pid);
        edt_open_date = (EditText) rootView.findViewById(R.id.edt_open_date);
        edt_open_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One tap on the date field shows the time picker and then the date picker. Both
                // are added through the activity's fragment manager.
                showTruitonTimePickerDialog(v);
                showTruitonDatePickerDialog(v);
            }
        });

        btn_open_submit = (Button) rootView.findViewById(R.id.btn_open_submit);
        btn_open_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               openLinkSubmit();
            }
        });
        btn_open_cancel = (Button) rootView.findViewById(R.id.btn_open_cancel);
        btn_open_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves the form exactly as the back key would, without sending anything.
                getActivity().onBackPressed();
            }
        });

        Spinner spinner = rootView.findViewById(R.id.sp_open_link);
        // The adapter wraps id_value itself, so clearing or appending to that list and then
        // calling notifyDataSetChanged updates the spinner.
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, id_value);
        adapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                String text = parent.getItemAtPosition(pos).toString();
                // A label such as "12-North" splits into "12" and "North". Only the text before
                // the first hyphen is used as the ID, so "12-North-East" still yields "12".
                String[] separated = text.split("-");
                String id_Split = separated[0];
                String name_Split = separated[1];
                setUIedit(id_Split);
                // "12" becomes the Integer 12. The ID is set after setUIedit has filled the form.
                OPEN_ID = Integer.valueOf(id_Split);
                openIndex = pos;
                Toast.makeText(getContext(), id_Split, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // The fetch starts only after the adapter exists, because the response callback appends to
        // id_value and notifies that adapter.
        getIDcall();
        return rootView;
    }

    public void showTruitonDatePickerDialog(View v) {
        DialogFragment newFragment = new DatePickerFragment();
        newFragment.show(getActivity().getSupportFragmentManager(), "datePicker");
    }

    public void showTruitonTimePickerDialog(View v) {
        DialogFragment newFragment = new TimePickerFragment();
        newFragment.show(getActivity().getSupportFragmentManager(), "timePicker");
    }

    private void openLinkSubmit(){
        centerId = Utils.getCenterId(getContext());
        // Basic authorization header built from the stored token. The same form is used for both
        // requests.
        String auth = "Basic " + Utils.getAuthToken(getContext());

        JsonObject openLinkRequest = new JsonObject();
        JsonObject reqBody;
        reqBody = new JsonObject();
        try {
            // If any line in this block throws, the rest are skipped and the request is not sent.
            // For example, an empty package field makes Integer.valueOf("") throw.
            openLinkRequest.addProperty("RequestId", responseOpenLinks.get(openIndex).getRequestId());
            // The centre name comes from the selected server entry, not from a form field, so it
            // is sent unchanged.
            openLinkRequest.addProperty("Centre_Name", responseOpenLinks.get(openIndex).getCentreName());
            openLinkRequest.addProperty("Centre_Address", edt_address_link.getText().toString());
            openLinkRequest.addProperty("Centre_Contact_Person",edt_open_person.getText().toString());
            openLinkRequest.addProperty("Centre_Phone_No", edt_open_phone.getText().toString());
            // Package ID is sent as a number. Text such as "7" becomes 7; empty or non-numeric
            // text throws NumberFormatException here.
            openLinkRequest.addProperty("PackageId", Integer.valueOf(edt_open_pid.getText().toString()));
            openLinkRequest.addProperty("CreatedBy", Utils.getEmpID(getContext()));
            openLinkRequest.addProperty("UpdatedBy", Utils.getEmpID(getContext()));
            openLinkRequest.addProperty("ID", OPEN_ID);
            // The reference date is sent as the raw text of the date field, in whatever format it
            // holds.
            openLinkRequest.addProperty("Ref_Date", edt_open_date.getText().toString());

        }catch (Exception e){
         Log.e("ERROR", Objects.requireNonNull(e.getMessage()));
         return;
        }
        // The dialog appears only after the whole request has been built, so the early return
        // above never leaves it showing.
        progressDialog.show();
        // The call is enqueued asynchronously. Retrofit on Android runs these callbacks on the
        // main thread, so they can touch views and show toasts directly.
        new RestClient().getService().getOpenLinkSubmit(auth,openLinkRequest)
                .enqueue(new Callback<M_PickupSubmit>() {
                    @Override
                    public void onResponse(Call<M_PickupSubmit> call, retrofit2.Response<M_PickupSubmit> response) {
                        if (response.isSuccessful()) {

                            // getIsSuccess is unboxed into a boolean.
                            boolean isSuccess = response.body().getIsSuccess();
                            String message = response.body().getMessage();

                            progressDialog.dismiss();
                            try {
                                if (isSuccess) {
                                    Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
                                    // On success the message is shown and the fragment backs out
                                    // to the previous screen.
                                    getActivity().onBackPressed();
                                } else {
                                    Log.e("Preview", message);
                                    progressDialog.dismiss();
                                    // On failure the fragment stays open with the user's edits
                                    // intact, so the submit can be retried.
                                    Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                progressDialog.dismiss();
                            }
                        } else {
                            // A null context means the fragment is no longer attached, so it only
                            // dismisses the dialog and shows no toast.
                            if (getContext() == null) {
                                progressDialog.dismiss();
                                return;
                            }
                            // 404 and 500 get their own messages. Any other non-2xx code, such as
                            // 401 or 403, gets the logout prompt.
                            switch (response.code()) {
                                case 404:
                                    Toast.makeText(getContext(), "not found", Toast.LENGTH_SHORT).show();
                                    progressDialog.dismiss();
                                    break;
                                case 500:
                                    Toast.makeText(getContext(), "server broken", Toast.LENGTH_SHORT).show();
                                    progressDialog.dismiss();
                                    break;
                                default:
                                    Toast.makeText(getContext(), "Please logout and login again!", Toast.LENGTH_SHORT).show();
                                    progressDialog.dismiss();
                                    break;
                            }
                        }
                    }
                    @Override
                    public void onFailure(Call<M_PickupSubmit> call, Throwable t) {
                        // Network or parse failures only close the dialog, with no message to the
                        // user.
                        progressDialog.dismiss();
                    }
                });
    }
    /**
     * Scans every entry and compares its ID, as text, with the label prefix; for example ID 12
     * gives "12".equals("12"). For a matching entry, only fields that are not null overwrite the
     * form. A null field keeps the text left by the previous selection or typed by the user.
     */
    private void setUIedit(String Id){
        for (int i=0; i< responseOpenLinks.size(); i++){
            if(responseOpenLinks.get(i).getID().toString().equals(Id)){
                if(responseOpenLinks.get(i).getCentreAddress() != null){
                    edt_address_link.setText(responseOpenLinks.get(i).getCentreAddress().toString());
                }
                if(responseOpenLinks.get(i).getCentrePhoneNo() != null){
                    edt_open_phone.setText(responseOpenLinks.get(i).getCentrePhoneNo().toString());
                }
                if(responseOpenLinks.get(i).getCentreContactPerson() != null){
                    edt_open_person.setText(responseOpenLinks.get(i).getCentreContactPerson().toString());
                }
                if(responseOpenLinks.get(i).getPackageId() != null){
                    edt_open_pid.setText(responseOpenLinks.get(i).getPackageId().toString());
                }
                if(responseOpenLinks.get(i).getRefDate() != null){
                    edt_open_date.setText(responseOpenLinks.get(i).getRefDate().toString());
                }
            }
        }
    }
    private void getIDcall(){
        // Uses the stored centre ID to ask the server for that centre's entries.
        centerId = Utils.getCenterId(getContext());
        progressDialog.show();
        RestClient restClient = new RestClient();
        {
            String auth = "Basic " + Utils.getAuthToken(getContext());

            restClient.getService().getOpenLinkCenter(auth,centerId).enqueue(new Callback<M_GetOpenLinkCentre>() {
                @Override
                public void onResponse(Call<M_GetOpenLinkCentre> call, retrofit2.Response<M_GetOpenLinkCentre> response) {
                    if (response.isSuccessful()) {
                        Log.d("TestLink","Test1");
                        boolean isSuccess = response.body().getIsSuccess();
                        String message = response.body().getMessage();
                        try {
                            progressDialog.dismiss();
                            if(isSuccess){
                                // Keeps the server list so setUIedit and openLinkSubmit can look
                                // entries up later. id_value is cleared first, then spinner
                                // entries are appended to it.
                                responseOpenLinks = response.body().getResponseData();
                                id_value.clear();
                                // When the list is empty the spinner stays empty and nothing is
                                // selected. Otherwise the spinner selects its first item once it
                                // has items, which fires onItemSelected and fills the form.
                                for(int i=0;i < responseOpenLinks.size(); i++){
                                    id_value.add(responseOpenLinks.get(i).getID() + "-" +
                                            responseOpenLinks.get(i).getCentreName());
                                    adapter.notifyDataSetChanged();
                                }
                            }else{
                                // A false isSuccess shows the server's message and leaves the
                                // earlier list and spinner unchanged.
                                Toast.makeText(getContext(),message,Toast.LENGTH_LONG).show();
                            }
                        }
                        catch (Exception e){
                            e.printStackTrace();
                            progressDialog.dismiss();
                        }
                    } else {
                        // Same status handling as on submit. The check for a detached fragment
                        // comes first because the toasts need a context.
                        if (getContext() == null) {
                            progressDialog.dismiss();
                            return;
                        }
                        switch (response.code()) {
                            case 404:
                                Toast.makeText(getContext(), "not found", Toast.LENGTH_SHORT).show();
                                progressDialog.dismiss();
                                break;
                            case 500:
                                Toast.makeText(getContext(), "server broken", Toast.LENGTH_SHORT).show();
                                progressDialog.dismiss();
                                break;
                            default:
                                Toast.makeText(getContext(), "Please logout and login again!", Toast.LENGTH_SHORT).show();
                                progressDialog.dismiss();
                                break;
                        }
                    }
                }
                @Override
                public void onFailure(Call<M_GetOpenLinkCentre> call, Throwable t) {
                    // A failed fetch leaves the spinner empty, so submitting afterwards hits the
                    // index lookup in openLinkSubmit and sends nothing.
                    progressDialog.dismiss();
                }
            });
        }
    }
}
