/*
 * Robolectric tests drive the bank account screen, the bank details edit form, the centre profile
 * form and the terms and about pages with clicks and typing. They then check dialogs, toasts and
 * the JSON records RegistrationFixture keeps, seeded with put and read back with stored. Each test
 * keys its records to its own centre number, 601 to 606, so the tests share no data.
 * StartApp.idleUntil runs the looper until a condition holds or a timeout passes; with a condition
 * that never holds it simply lets pending work run for that long.
 */
package com.almerio.gdfapp.activity;

import static com.almerio.gdfapp.activity.RegistrationFixture.answer;
import static com.almerio.gdfapp.activity.RegistrationFixture.app;
import static com.almerio.gdfapp.activity.RegistrationFixture.click;
import static com.almerio.gdfapp.activity.RegistrationFixture.dialog;
import static com.almerio.gdfapp.activity.RegistrationFixture.next;
import static com.almerio.gdfapp.activity.RegistrationFixture.photo;
import static com.almerio.gdfapp.activity.RegistrationFixture.put;
import static com.almerio.gdfapp.activity.RegistrationFixture.signedIn;
import static com.almerio.gdfapp.activity.RegistrationFixture.stored;
import static com.almerio.gdfapp.activity.Screens.text;
import static com.almerio.gdfapp.activity.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.almerio.gdfapp.R;
import com.almerio.gdfapp.constants.InterfaceConsts;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.StartApp;

/**
 * Jobs 7-9: bank account (FragmentWallet's "My A/c details" → MyProfileActivity), centre profile
 * (FragmentWallet's "Update Profile" → DisplayActivity POSITION 11), terms and about us (drawer).
 */
@RunWith(RobolectricTestRunner.class)
public class AccountProfileTest {

    /**
     * Signs the centre in and seeds its bankProfiles record with the given status; the other
     * values derive from the centre number, e.g. 601 gives account 5010004000601, IFSC HDFC0000601
     * and bank id 60100.
     */
    private static void bankAccount(int centre, int status) throws Exception {
        signedIn(centre, 2);
        JsonObject bank = new JsonObject();
        bank.addProperty("status", status);
        bank.addProperty("AccountNumber", "5010004000" + centre);
        bank.addProperty("IFSC", "HDFC0000" + centre);
        bank.addProperty("BankName", "HDFC Bank");
        bank.addProperty("BeneficiaryName", "Test Lab " + centre);
        bank.addProperty("BranchName", "Camp");
        bank.addProperty("bankid", centre * 100);
        put("bankProfiles", centre, bank);
    }

    /** MyProfileActivity once its account details have arrived. */
    private static Activity accountPage(Activity from) throws Exception {
        // With no from, the screen is opened directly; otherwise it must be the next activity
        // started by from. A non-empty account number shows the details have loaded, and the
        // assertion fails after 5000 ms without it.
        Activity a = from == null ? StartApp.open(new Intent(app(), MyProfileActivity.class)) : next(from, MyProfileActivity.class);
        assertTrue(StartApp.idleUntil(() -> text(a.getWindow().getDecorView(), R.id.txt_expand_personal_ac_no).length() > 0, 5000));
        return a;
    }

    /**
     * Reads the text of view id inside the view that dialog(id) returns; callers pass R.id.content
     * for a message body.
     */
    private static String message(int id) {
        return text(dialog(id), id);
    }

    /** The row of a list (in a dialog or screen) showing the text given, tapped. */
    private static void pick(View root, String label) {
        // If the label never appears within 5000 ms, find returns null and the click throws
        // NullPointerException.
        StartApp.idleUntil(() -> find(root, label) != null, 5000);
        find(root, label).performClick();
        // A condition that never holds just runs the looper for 50 ms so the click's effects
        // settle.
        StartApp.idleUntil(() -> false, 50);
    }

    /**
     * Depth-first search, parent before children and children in order; returns the first TextView
     * whose whole text equals label, or null.
     */
    private static View find(View v, String label) {
        if (v instanceof TextView && label.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), label);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void bankAccountIsVerifiedBySelectingTheDepositedAmount() throws Exception {
        // With status 0 the verify chip is offered; the first tap reports a small deposit, and the
        // dialog is closed before the reloaded screen is awaited.
        bankAccount(601, 0);
        Activity page = accountPage(null);
        assertEquals("HDFC0000601", text(page.getWindow().getDecorView(), R.id.txt_expand_personal_ifsc));
        click(page, R.id.verify_ac_btn_chip);
        assertTrue(message(R.id.content).startsWith("A small amount has been sent"));
        click(dialog(R.id.bt_close), R.id.bt_close);

        page = accountPage(page);
        click(page, R.id.select_amt_chip);
        View v = page.getWindow().getDecorView();
        // The deposited amount must appear in the second slot; the wrong choice is first unless
        // first shows the same text, e.g. both "1.5", in which case third is used.
        double sent = stored("bankProfiles", 601).get("AmountSent").getAsDouble();
        assertEquals(String.valueOf(sent), text(v, R.id.second_amount));
        int wrong = text(v, R.id.first_amount).equals(text(v, R.id.second_amount)) ? R.id.third_amount : R.id.first_amount;
        click(page, wrong);
        assertTrue(message(R.id.content).startsWith("The amount does not match"));
        click(dialog(R.id.bt_close), R.id.bt_close);
        // A mismatched pick leaves the record at status 3, not verified.
        assertEquals(3, stored("bankProfiles", 601).get("status").getAsInt());

        // The matching amount verifies the account, and the reloaded page then shows the Approved
        // chip.
        click(page, R.id.second_amount);
        assertEquals("Bank account verified", message(R.id.content));
        click(dialog(R.id.bt_close), R.id.bt_close);
        page = accountPage(page);
        assertEquals(View.VISIBLE, page.findViewById(R.id.status_btn_chip).getVisibility());
        assertEquals("Approved", text(page.getWindow().getDecorView(), R.id.status_btn_chip));
    }

    @Test
    public void bankDetailsAreEditedWithTheBankListAndWaitForVerificationAgain() throws Exception {
        // Seeded at status 1, where the floating button opens UpdateProfileActivity prefilled with
        // the stored account number.
        bankAccount(602, 1);
        Activity page = accountPage(null);
        click(page, R.id.fab_profile);
        Activity edit = next(page, UpdateProfileActivity.class);
        assertEquals("5010004000602", text(edit.getWindow().getDecorView(), R.id.txt_expand_personal_ac_no));
        click(edit, R.id.txt_expand_personal_bank_name);
        // The bank name comes from the list shown in a dialog, not from typing.
        pick(dialog(R.id.recycler_bank_name), "ICICI Bank");
        type(edit, R.id.txt_expand_personal_ac_no, "001234567890");
        type(edit, R.id.txt_expand_personal_ifsc, "ICIC0000602");
        click(edit, R.id.submit_btn);
        // Submitting returns to MyProfileActivity, and the stored record is back at status 0,
        // awaiting verification again.
        accountPage(edit);
        assertEquals("Bank details updated", ShadowToast.getTextOfLatestToast());
        JsonObject bank = stored("bankProfiles", 602);
        assertEquals("ICICI Bank", bank.get("BankName").getAsString());
        assertEquals("001234567890", bank.get("AccountNumber").getAsString());
        assertEquals(0, bank.get("status").getAsInt());
    }

    @Test
    public void improperAccountDetailsOpenTheCorrectionForm() throws Exception {
        // With status 2 the page opens with an error dialog; closing it starts
        // UpdateProfileActivity with bankFlag 1.
        bankAccount(603, 2);
        Activity page = accountPage(null);
        assertEquals("Account details not proper. Submit proper account details.", message(R.id.content));
        click(dialog(R.id.bt_close), R.id.bt_close);
        Activity edit = next(page, UpdateProfileActivity.class);
        assertEquals(1, edit.getIntent().getIntExtra("bankFlag", 0));
        // Here dialog(R.id.bt_close) returns the correction form itself, whose account field is
        // edited directly and whose bt_close submits it.
        View form = dialog(R.id.bt_close);
        ((TextView) form.findViewById(R.id.txt_expand_personal_ac_no)).setText("999000603");
        click(form, R.id.bt_close);
        next(edit, MyProfileActivity.class);
        assertEquals("999000603", stored("bankProfiles", 603).get("AccountNumber").getAsString());
    }

    @Test
    public void profileIsEditedWithThePickersAndAPhotoAndTheMobileThenCountsAsVerified() throws Exception {
        signedIn(604, 2);
        // deepCopy keeps edits to centre 604's profile from changing centre 101's record, which it
        // starts from.
        put("franchiseProfiles", 604, stored("franchiseProfiles", 101).deepCopy());
        RegistrationFixture.session().updateConfirmation(false);
        RegistrationFixture.mediaStore();
        Activity display = StartApp.open(new Intent(app(), DisplayActivity.class).putExtra("NAME", "Profile").putExtra("POSITION", 11));
        View v = display.getWindow().getDecorView();
        // The contact name filled in signals that the profile has loaded; the assertion fails
        // after 5000 ms without it.
        assertTrue(StartApp.idleUntil(() -> "Anita Rao".equals(text(v, R.id.edt_contact_name)), 5000));
        assertEquals("Test Lab 604", text(v, R.id.edt_client_name));
        StartApp.idleUntil(() -> false, 1500);

        // the city picker gets the id of the state the profile holds
        click(display, R.id.edt_franchise_city);
        // peek leaves the started request queued, so getNextStartedActivityForResult can take it
        // when the picker's result is delivered; STATE_ID 21 comes from the copied profile.
        Intent cityPick = shadowOf(display).peekNextStartedActivityForResult().intent;
        assertEquals(21, cityPick.getIntExtra("STATE_ID", 0));
        Activity cities = StartApp.open(cityPick);
        pick(cities.getWindow().getDecorView(), "Mumbai");
        // The picker finishes with result code 125, which is handed back to the profile screen
        // unchanged with its result intent.
        assertEquals(125, shadowOf(cities).getResultCode());
        shadowOf(display).receiveResult(shadowOf(display).getNextStartedActivityForResult().intent, 125, shadowOf(cities).getResultIntent());
        assertEquals("Mumbai", text(v, R.id.edt_franchise_city));

        click(display, R.id.edt_franchise_state);
        Activity states = StartApp.open(shadowOf(display).peekNextStartedActivityForResult().intent);
        pick(states.getWindow().getDecorView(), "Maharashtra");
        shadowOf(display).receiveResult(shadowOf(display).getNextStartedActivityForResult().intent, 124, shadowOf(states).getResultIntent());

        click(display, R.id.img_profile);
        // The chooser list is found through the parent of its "Gallery" row; item 1 is clicked,
        // and answer returns a picture row built from front.jpg as the result.
        ListView choices = (ListView) find(dialog(android.R.id.content), "Gallery").getParent();
        choices.performItemClick(choices.getChildAt(1), 1, 1);
        answer(display, new Intent().setData(RegistrationFixture.MediaRows.picture(photo("front.jpg"))));

        type(display, R.id.edt_franchise_address, "14 FC Road");
        click(display, R.id.btn_franchise_submit);
        // Waits up to 5000 ms for any started activity, then requires it to be MainActivity.
        assertTrue(StartApp.idleUntil(() -> shadowOf(display).peekNextStartedActivity() != null, 5000));
        assertEquals(MainActivity.class.getName(), shadowOf(display).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Profile updated", ShadowToast.getTextOfLatestToast());
        // A successful profile save also sets verified_mobile in the "GDF" preferences.
        assertTrue(display.getSharedPreferences("GDF", Context.MODE_PRIVATE).getBoolean("verified_mobile", false));
        JsonObject profile = stored("franchiseProfiles", 604);
        assertEquals("14 FC Road", profile.get("Address").getAsString());
        assertEquals("Mumbai", profile.get("City").getAsString());
        assertEquals("Maharashtra", profile.get("State").getAsString());
        // The uploaded photo becomes the first document of the stored profile, under its original
        // file name.
        assertEquals("front.jpg", profile.getAsJsonArray("Documents").get(0).getAsJsonObject().get("FileName").getAsString());
    }

    @Test
    public void profileWithoutPincodeOrWithABadEmailIsNotSent() throws Exception {
        // The checks run in order: an empty pincode is refused first, then an email with nothing
        // after "@".
        signedIn(605, 2);
        Activity display = StartApp.open(new Intent(app(), DisplayActivity.class).putExtra("NAME", "Profile").putExtra("POSITION", 11));
        StartApp.idleUntil(() -> false, 500);
        type(display, R.id.edt_franchise_pincode, "");
        click(display, R.id.btn_franchise_submit);
        assertEquals("Enter PinCode", ShadowToast.getTextOfLatestToast());
        type(display, R.id.edt_franchise_pincode, "411001");
        type(display, R.id.edt_franchise_email, "anita.rao@");
        click(display, R.id.btn_franchise_submit);
        assertEquals("Enter valid Email", ShadowToast.getTextOfLatestToast());
        StartApp.idleUntil(() -> false, 500);
        // No activity was started, so neither submit went through.
        assertNull(shadowOf(display).getNextStartedActivity());
    }

    @Test
    public void termsAndAboutUsShowTheirPages() throws Exception {
        signedIn(606, 2);
        // The terms page shows the terms string resource, and its back button finishes the
        // activity.
        Activity terms = StartApp.open(new Intent(app(), TermsConditionsActivity.class));
        assertEquals("Terms & Conditions", text(terms.getWindow().getDecorView(), R.id.txt_action_name));
        assertTrue(StartApp.visibleTexts(terms.getWindow().getDecorView()).contains(app().getString(R.string.terms)));
        click(terms, R.id.img_action_back);
        assertTrue(terms.isFinishing());

        // TYPE 1 makes the about page load InterfaceConsts.aboutUs into its WebView.
        Activity about = StartApp.open(new Intent(app(), AboutUs.class).putExtra("TYPE", 1));
        assertEquals("About Us", text(about.getWindow().getDecorView(), R.id.txt_action_name));
        assertEquals(InterfaceConsts.aboutUs, shadowOf((WebView) about.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
