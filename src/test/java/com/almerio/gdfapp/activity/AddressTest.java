/*
 * Robolectric tests of the delivery address list and its form for centre 101: adding a default
 * address, editing one, deleting another, and refusing an unknown pincode or an empty address.
 * Each check compares the screen with the address objects ShopFlow.addresses returns. The edit
 * test relies on those being the same objects the screens change, so edits show without reloading.
 * ShopFlow.settle runs pending work between steps.
 */
package com.almerio.gdfapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.almerio.gdfapp.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.StartApp;

/** Delivery addresses: FragmentSpecialTest's courier card opens AddressActivity with no extras. */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {

    private Activity addresses;

    /** The address list, loaded; the row holding the address given. */
    private View row(JsonObject address) throws Exception {
        StartApp.session(101);
        addresses = StartApp.open(ShopFlow.intent(AddressActivity.class));
        ShopFlow.settle();
        ShopFlow.frame();
        RecyclerView rv = addresses.findViewById(R.id.add_recycler);
        assertEquals(ShopFlow.addresses(101).size(), rv.getAdapter().getItemCount());
        return rv.findViewHolderForAdapterPosition(ShopFlow.addresses(101).indexOf(address)).itemView;
    }

    /** Fills the address form (title, address, pincode with its lookup) and submits it. */
    private void submit(Activity form, String title, String address, String pincode) {
        ((EditText) form.findViewById(R.id.title_address)).setText(title);
        ((EditText) form.findViewById(R.id.edit_address)).setText(address);
        ((EditText) form.findViewById(R.id.pine_code_add)).setText(pincode);
        // Settling before the click lets the pincode lookup fill the city before the form is
        // submitted.
        ShopFlow.settle();
        form.findViewById(R.id.edit_btn_submit).performClick();
        ShopFlow.settle();
    }

    @Test
    public void addANewDefaultAddress() throws Exception {
        row(ShopFlow.addresses(101).get(0));
        addresses.findViewById(R.id.fab_save_add).performClick();
        Activity form = StartApp.next(addresses, 2000);
        assertEquals("Save your address", ((TextView) form.findViewById(R.id.headingAdd)).getText().toString());
        ((CheckBox) form.findViewById(R.id.checkBox)).setChecked(true);
        submit(form, "Lab annexe", "7 FC Road", "422001");
        assertEquals("Nashik", ((TextView) form.findViewById(R.id.city_address)).getText().toString());
        assertEquals("Successfully Save Address", ShadowToast.getTextOfLatestToast());
        assertEquals(AddressActivity.class, StartApp.next(form, 2000).getClass());
        List<JsonObject> mine = ShopFlow.addresses(101);
        JsonObject added = mine.get(mine.size() - 1);
        assertEquals("Lab annexe", added.get("AddressTitle").getAsString());
        assertEquals("Nashik", added.get("CityName").getAsString());
        // Only the newly added address remains the default; every earlier address loses the flag.
        for (JsonObject a : mine) assertEquals(a == added, a.get("IsDefault").getAsBoolean());
    }

    @Test
    public void editKeepsTheDefaultThenDeleteAnother() throws Exception {
        // main ends as the last default address and other as the last non-default one; the store
        // needs at least one of each, or a later call hits null.
        JsonObject main = null, other = null;
        for (JsonObject a : ShopFlow.addresses(101)) {
            if (a.get("IsDefault").getAsBoolean()) main = a; else other = a;
        }
        row(main).findViewById(R.id.edit_address).performClick();
        Activity form = StartApp.next(addresses, 2000);
        assertEquals(main.get("AddressTitle").getAsString(), ((EditText) form.findViewById(R.id.title_address)).getText().toString());
        ((EditText) form.findViewById(R.id.title_address)).setText("Front desk");
        form.findViewById(R.id.edit_btn_submit).performClick();
        ShopFlow.settle();
        assertEquals("Successfully Edit Address", ShadowToast.getTextOfLatestToast());
        // main is the object the store holds, so the edit appears in it directly, and the default
        // flag survives the edit.
        assertEquals("Front desk", main.get("AddressTitle").getAsString());
        assertTrue(main.get("IsDefault").getAsBoolean());

        View otherRow = row(other);
        // The row is tapped and a frame drawn before its delete control is clicked.
        otherRow.findViewById(R.id.add_linearlayout).performClick();
        ShopFlow.frame();
        otherRow.findViewById(R.id.delet_address).performClick();
        ShopFlow.settle();
        assertFalse(ShopFlow.addresses(101).contains(other));
        // After the delete, the list's adapter count matches the store's shrunken size.
        assertEquals(ShopFlow.addresses(101).size(), ((RecyclerView) addresses.findViewById(R.id.add_recycler)).getAdapter().getItemCount());
    }

    @Test
    public void anUnknownPincodeOrAnEmptyAddressIsRefused() throws Exception {
        row(ShopFlow.addresses(101).get(0));
        int count = ShopFlow.addresses(101).size();
        addresses.findViewById(R.id.fab_save_add).performClick();
        Activity form = StartApp.next(addresses, 2000);
        ((EditText) form.findViewById(R.id.pine_code_add)).setText("999999");
        ShopFlow.settle();
        assertEquals("Enter Valid PinCode", ShadowToast.getTextOfLatestToast());
        submit(form, "Lab annexe", "", "411005");
        assertEquals("Please enter the address title and the address", ShadowToast.getTextOfLatestToast());
        // Neither refusal added an address to the store.
        assertEquals(count, ShopFlow.addresses(101).size());
    }
}
