/*
 * Shows the addresses saved for the current center in a list and lets the user add, edit, delete
 * or deliver to one of them. The list is fetched in onResume, so it loads on first start and
 * reloads each time the user comes back from the editor. AddressAdapter reports row taps through
 * the AddressInterface callbacks implemented here. Editing and adding open EditAddressActivity,
 * delete calls the server and then refetches, and deliver opens MarketingListActivity with the
 * chosen address id. One non-cancelable progress dialog is shown for each request and dismissed on
 * every callback path.
 */
package com.almerio.gdfapp.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.almerio.gdfapp.R;
import com.almerio.gdfapp.controller.AddressAdapter;
import com.almerio.gdfapp.interface_gd.AddressInterface;
import com.almerio.gdfapp.model.AddressLResponse;
import com.almerio.gdfapp.model.AddressListResponse;
import com.almerio.gdfapp.model.SimpleResponse;
import com.almerio.gdfapp.retrofit.RestClient;
import com.almerio.gdfapp.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import toan.android.floatingactionmenu.FloatingActionButton;

public class AddressActivity extends AppCompatActivity implements AddressInterface {
    private RestClient restClient;
    /**
     * Read once in onCreate from Utils and used only for fetching the list; deletes use each
     * address's own center id.
     */
    int centerId;
    private String auth;
    private ProgressDialog progressDialog;
    RecyclerView recyclerView;
    List<AddressListResponse> addList;
    AddressAdapter addressAdapter;
    private FloatingActionButton fab_save_add;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address);

        recyclerView = findViewById(R.id.add_recycler);
        fab_save_add = findViewById(R.id.fab_save_add);

        // The adapter is given this list once, and later contents arrive through UpdateList rather
        // than by changing this reference.
        addList = new ArrayList<>();
        restClient = new RestClient();
        auth = "Basic " + Utils.getAuthToken(this);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading ...");
        progressDialog.setCancelable(false);

        centerId = Utils.getCenterId(this);
        // The adapter must exist before the first fetch in onResume calls onListAddress, and
        // onCreate always runs before onResume.
        getRecyclerView();

        fab_save_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent1 = new Intent(AddressActivity.this,EditAddressActivity.class);
                // flaradd 1 marks the launch as a new address; the edit path instead passes the
                // address fields and no flaradd.
                intent1.putExtra("flaradd",1);
                startActivity(intent1);

            }
        });
    }

    /**
     * Attaches a vertical LinearLayoutManager and a single AddressAdapter to the RecyclerView. The
     * adapter receives this activity as its AddressInterface for row callbacks.
     */
    private void getRecyclerView() {
        addressAdapter = new AddressAdapter(getBaseContext(), addList,this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(addressAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getAddressList();
    }

    /**
     * Fetches the center's addresses and passes them to the adapter. If the server says the call
     * failed, or it answers with a non-2xx code, the list already shown stays as it was and only a
     * toast appears.
     */
    private void getAddressList() {
        progressDialog.show();

        Call<AddressLResponse> call = restClient.getService().AddressListRespon(auth, centerId);
        call.enqueue(new Callback<AddressLResponse>() {
            @Override
            public void onResponse(Call<AddressLResponse> call, Response<AddressLResponse> response) {
                // Only a 2xx response has a body to read here; other codes go to the switch below.
                if (response.isSuccessful()) {
                    boolean success = response.body().getIsSuccess();
                    String message = response.body().getMessage();
                    progressDialog.dismiss();
                    if (success) {
                        // A null list shows a toast and clears whatever the adapter showed
                        // before.
                        if (response.body().getAddrListData() == null) {
                            Toast.makeText(AddressActivity.this, "Address not Available", Toast.LENGTH_SHORT).show();
                            onListAddress(new ArrayList<AddressListResponse>());
                        } else {

                            onListAddress(response.body().getAddrListData());
                        }
                    } else {
                        Toast.makeText(AddressActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    switch (response.code()) {
                        case 404:
                            progressDialog.dismiss();
                            Toast.makeText(AddressActivity.this, "not found", Toast.LENGTH_SHORT).show();
                            break;
                        case 500:
                            progressDialog.dismiss();
                            Toast.makeText(AddressActivity.this, "server broken", Toast.LENGTH_SHORT).show();
                            break;
                        default:
                            progressDialog.dismiss();
                            Toast.makeText(AddressActivity.this, "Please logout and login again!", Toast.LENGTH_SHORT).show();
                            break;
                    }
                }
            }

            @Override
            public void onFailure(Call<AddressLResponse> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(AddressActivity.this, "Unable to load addresses, please try again", Toast.LENGTH_SHORT).show();

            }
        });
    }

    @Override
    public void onListAddress(List<AddressListResponse> addressListResponse) {
        addressAdapter.UpdateList(addressListResponse);
    }

    @Override
    public void onSelectedList(AddressListResponse response) {
        Intent intent1 = new Intent(AddressActivity.this, EditAddressActivity.class);
        intent1.putExtra("edit_address_pass", response.getAddress());
        intent1.putExtra("edit_address_title", response.getAddressTitle());
        intent1.putExtra("edit_address_pincode", response.getPincode());
        intent1.putExtra("center_Id", response.getCenterId());
        intent1.putExtra("id", response.getId());
        intent1.putExtra("IsDefault", response.getIsDefault());
        intent1.putExtra("CityName", response.getCityName());
        intent1.putExtra("CountryName", response.getCountryName());
        intent1.putExtra("StateName", response.getStateName());
        intent1.putExtra("CityId", response.getCityId());
        intent1.putExtra("StateId", response.getStateId());
        intent1.putExtra("CountryId", response.getCountryId());
        startActivity(intent1);
    }


    @Override
    public void onDeleteBtn(AddressListResponse response) {
        int id = response.getId();
        int centerId = response.getCenterId();
        deletAddFromList(id,centerId);
    }

    @Override
    public void onDeliverBtn(AddressListResponse response) {
        Intent intent1 = new Intent(AddressActivity.this, MarketingListActivity.class);
       intent1.putExtra("AddressID", response.getId());
        intent1.putExtra("Adflag",1);
        startActivity(intent1);
    }


    /**
     * Asks the server to delete one address. On success it toasts and calls getAddressList, which
     * shows the dialog again and refreshes the list, so the deleted row disappears only after that
     * fetch returns. On failure the list is left as it was.
     */
    private void deletAddFromList(int id, int centerId) {
        progressDialog.show();
        Call<SimpleResponse> call = restClient.getService().deletAddress(auth, id, centerId);
        call.enqueue(new Callback<SimpleResponse>() {
            @Override
            public void onResponse(Call<SimpleResponse> call, Response<SimpleResponse> response) {
                if (response.isSuccessful()) {
                    boolean success = response.body().getSuccess();
                    String message = response.body().getMessage();
                    progressDialog.dismiss();

                    if (success) {
                        Toast.makeText(AddressActivity.this, "Address delet Successfully!!", Toast.LENGTH_SHORT).show();
                        getAddressList();                    } else {
                        Toast.makeText(AddressActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    switch (response.code()) {
                        case 404:
                            progressDialog.dismiss();
                            Toast.makeText(AddressActivity.this, "not found", Toast.LENGTH_SHORT).show();
                            break;
                        case 500:
                            progressDialog.dismiss();
                            Toast.makeText(AddressActivity.this, "server broken", Toast.LENGTH_SHORT).show();
                            break;
                        default:
                            progressDialog.dismiss();
                            Toast.makeText(AddressActivity.this, "Please logout and login again!", Toast.LENGTH_SHORT).show();
                            break;
                    }
                }
            }

            @Override
            public void onFailure(Call<SimpleResponse> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(AddressActivity.this, "Unable to delete address, please try again", Toast.LENGTH_SHORT).show();

            }
        });
    }
}
