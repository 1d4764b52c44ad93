/*
 * Drives the new-registration dashboard, the KYC profile steps and the agreement signing for
 * centres of AccessId 1. registering signs a centre in and writes its registration record into the
 * backend with the status flags under test; dashboard opens the screen with FLAG 15 and waits for
 * the details status to load. Tests change the stored record and then reload the screen, by
 * refresh or by opening it again, to see the new statuses. Results are read back with stored() or
 * straight from the backend state, holding the backend lock when touching it directly. Ids 301 to
 * 306 keep each test's records apart.
 */
package com.almerio.gdfapp.activity;

import static com.almerio.gdfapp.activity.RegistrationFixture.answer;
import static com.almerio.gdfapp.activity.RegistrationFixture.app;
import static com.almerio.gdfapp.activity.RegistrationFixture.click;
import static com.almerio.gdfapp.activity.RegistrationFixture.dialog;
import static com.almerio.gdfapp.activity.RegistrationFixture.gpsAt;
import static com.almerio.gdfapp.activity.RegistrationFixture.next;
import static com.almerio.gdfapp.activity.RegistrationFixture.put;
import static com.almerio.gdfapp.activity.RegistrationFixture.sign;
import static com.almerio.gdfapp.activity.RegistrationFixture.signedIn;
import static com.almerio.gdfapp.activity.RegistrationFixture.stored;
import static com.almerio.gdfapp.activity.Screens.text;
import static com.almerio.gdfapp.activity.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import com.almerio.gdfapp.R;
import com.almerio.gdfapp.constants.InterfaceConsts;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import standin.StartApp;

/** Jobs 2-4: the new-registration dashboard, the KYC wizard and signing the agreement. */
@RunWith(RobolectricTestRunner.class)
public class NewRegistrationTest {

    /** A centre of AccessId 1 with its registration status: KYC (0-2), agreement and verification. */
    private static JsonObject registering(int id, int kyc, int agreement, int verified) throws Exception {
        // The returned centre object is the one the password test later reads its new Password
        // from.
        JsonObject centre = signedIn(id, 1);
        JsonObject rec = new JsonObject();
        rec.addProperty("CentreId", id);
        rec.addProperty("CentreName", "Test Lab " + id);
        rec.addProperty("eMail", "lab" + id + "@lab.example");
        // The mobile number is built from the id: for 303 it is "9876500" + 403 = "9876500403",
        // which the KYC and agreement tests check.
        rec.addProperty("MobileNumber", "9876500" + (id + 100));
        // Every other onboarding flag starts at 0, so only the three arguments vary between tests.
        for (String key : new String[]{"IsFirstLogin", "IsPasswordChanged", "IsInitialPaymentDone", "AreImagesUploaded", "IsOnboardingCompleted",
                "IsTrainingCompleted"}) rec.addProperty(key, 0);
        rec.addProperty("IsRegisterationPending", kyc);
        rec.addProperty("IsAgreementDone", agreement);
        rec.addProperty("IsVerified", verified);
        // Calling this again for the same id, as the dashboard test does, stores a new record with
        // the new statuses.
        put("registrations", id, rec);
        return centre;
    }

    /** SignInActivity opens the dashboard with FLAG 15 for a centre of AccessId 1. */
    private static Activity dashboard() throws Exception {
        Activity a = StartApp.open(new Intent(app(), NewRegistartionActivity.class).putExtra("FLAG", 15));
        // A non-empty details status shows that the registration record has loaded; the wait gives
        // up after 5000 ms.
        assertTrue(StartApp.idleUntil(() -> text(a.getWindow().getDecorView(), R.id.tv_c_details).length() > 0, 5000));
        return a;
    }

    @Test
    public void dashboardShowsEachStepByItsStatus() throws Exception {
        // With all flags at 0, every card shows "Not Completed" and the agreement copy cannot be
        // downloaded.
        registering(301, 0, 0, 0);
        Activity dash = dashboard();
        View v = dash.getWindow().getDecorView();
        assertEquals("Not Completed", text(v, R.id.tv_c_agreement));
        assertEquals("Not Completed", text(v, R.id.tv_c_password));
        assertEquals(View.GONE, v.findViewById(R.id.btn_download_agreement).getVisibility());
        click(dash, R.id.btn_agreement);
        // The agreement button is blocked until KYC is submitted: it only shows a message and
        // starts nothing.
        assertEquals("Please submit KYC details first.", text(dialog(android.R.id.message), android.R.id.message));
        assertNull(shadowOf(dash).getNextStartedActivity());

        // KYC 2 shows "Verification Completed" on the details card, and agreement 1 with
        // verification 0 shows "Completed Pending For Verification".
        registering(301, 2, 1, 0);
        click(dash, R.id.fab_refresh);
        // Refresh starts a new dashboard, and the checks continue on that new activity.
        dash = next(dash, NewRegistartionActivity.class);
        // The condition is never true, so this only runs the loop for 500 ms to let the reload
        // finish.
        StartApp.idleUntil(() -> false, 500);
        v = dash.getWindow().getDecorView();
        assertEquals("Verification Completed", text(v, R.id.tv_c_details));
        assertEquals("Completed Pending For Verification", text(v, R.id.tv_c_agreement));
        // Once the agreement is done, its button is disabled and the download button takes over.
        assertFalse(v.findViewById(R.id.btn_agreement).isEnabled());
        click(dash, R.id.btn_download_agreement);
        Intent pdf = shadowOf(dash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, pdf.getAction());
        // The copy is opened with a view intent on AgreementSigned followed by the centre id,
        // typed as PDF.
        assertEquals(InterfaceConsts.AgreementSigned + 301, pdf.getDataString());
        assertEquals("application/pdf", pdf.getType());

        // Once the centre is verified as well, opening the dashboard shows the final approval
        // dialog, and its OK button returns to sign-in.
        registering(301, 2, 1, 1);
        Activity done = dashboard();
        assertTrue(text(dialog(android.R.id.message), android.R.id.message).contains("Pending For Final Approval"));
        click(dialog(android.R.id.button1), android.R.id.button1);
        assertEquals(SignInActivity.class.getName(), shadowOf(done).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void passwordCardChangesThePasswordOnlyWithTheRightOldOne() throws Exception {
        JsonObject centre = registering(302, 0, 0, 0);
        Activity dash = dashboard();
        // The wrong old password goes first and the right one second, so only the second save
        // should start the sign-in screen.
        for (String old : new String[]{"wrong", "Centre@302"}) {
            click(dash, R.id.btn_client_password);
            View form = dialog(R.id.edt_change_username);
            ((TextView) form.findViewById(R.id.edt_change_username)).setText("centre302");
            ((TextView) form.findViewById(R.id.edt_change_oldpassword)).setText(old);
            ((TextView) form.findViewById(R.id.edt_change_newpassword)).setText("Fresh@302");
            click(form, R.id.btn_change_password_save);
            // After the wrong password nothing starts, so this wait runs out its 3000 ms. After
            // the right password it ends early.
            StartApp.idleUntil(() -> shadowOf(dash).peekNextStartedActivity() != null, 3000);
        }
        assertEquals(SignInActivity.class.getName(), shadowOf(dash).getNextStartedActivity().getComponent().getClassName());
        // Exactly one activity was started, and it came from the correct password.
        assertNull(shadowOf(dash).getNextStartedActivity());
        // The backend marks the password as changed on the registration record.
        assertEquals(1, stored("registrations", 302).get("IsPasswordChanged").getAsInt());
        // The centre object from signedIn now holds the new password.
        assertEquals("Fresh@302", centre.get("Password").getAsString());
    }

    @Test
    public void kycWizardSubmitsTheDetailsAndPhotosForVerification() throws Exception {
        registering(303, 0, 0, 0);
        // a pincode the server already holds is filled in without the Geocoder lookup typing one starts
        synchronized (StartApp.backend()) {
            stored("registrations", 303).addProperty("Pincode", "411004");
        }
        RegistrationFixture.mediaStore();
        Activity dash = dashboard();
        click(dash, R.id.btn_details);
        Activity one = next(dash, ProfileStepOneActivity.class);
        // Step one is filled in from the registration record, here with the mobile number built
        // from id 303.
        assertEquals("9876500403", text(one.getWindow().getDecorView(), R.id.edt_franchise_mobile));
        assertEquals("Test Lab 303", text(one.getWindow().getDecorView(), R.id.edt_client_name));
        click(one, R.id.btn_next_step);

        Activity two = next(one, ProfileStepTwoActivity.class);
        type(two, R.id.edt_franchise_contact, "Meera Joshi");
        type(two, R.id.edt_franchise_address1, "5 Hill Road");
        type(two, R.id.edt_franchise_address2, "Pune, Maharashtra");
        click(two, R.id.btn_next_step);

        // Step two leads straight to step four.
        Activity four = next(two, ProfileStepFourActivity.class);
        // The label of the empty slot is kept to compare with later.
        String noPhoto = text(four.getWindow().getDecorView(), R.id.file_name0);
        type(four, R.id.edt_franchise_aadhar, "123456789012");
        int[] buttons = {R.id.btn_upload_file0, R.id.btn_upload_file1, R.id.btn_upload_file2, R.id.btn_upload_file3};
        // For each of the four slots, the camera option is chosen and an empty result is returned.
        // The files are named camera1.jpg to camera4.jpg in this order, so slot 0 (Aadhar) gets
        // camera1 and slot 3 (centrifuge) gets camera4.
        for (int button : buttons) {
            click(four, button);
            click(dialog(R.id.ll_pick_camera), R.id.ll_pick_camera);
            answer(four, new Intent());
        }
        // The slot label is the "AadharFiles" prefix joined to the file name.
        assertEquals("AadharFilescamera1.jpg", text(four.getWindow().getDecorView(), R.id.file_name0));
        // Before Android 13 the slot's sheet is the legacy one; a photo backed out of there leaves
        // no photo in the slot for the screen to show when it opens again.
        RegistrationFixture.grant(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int sdk = Build.VERSION.SDK_INT;
        // The SDK level is set to Q so the legacy sheet is used. The finally block puts back the
        // real level even when the cancelled photo throws, so later tests see the real SDK.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.Q);
        try {
            Screens.cancelledPhoto(four, R.id.btn_upload_file0);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        assertEquals(noPhoto, text(StartApp.open(four.getIntent()).getWindow().getDecorView(), R.id.file_name0));
        // Step four has its own terms box, separate from the one on step five.
        click(four, R.id.Check_terms);
        click(four, R.id.btn_next_step);

        Activity five = next(four, ProfileStepFiveActivity.class);
        String review = text(five.getWindow().getDecorView(), R.id.tv_registration_review);
        // The review joins the two address lines with ", " and shows the pincode already stored on
        // the server.
        assertTrue(review, review.contains("Pincode : 411004\nAddress : 5 Hill Road, Pune, Maharashtra"));
        click(five, R.id.btn_next_submit);
        // Submitting is refused until step five's terms box is ticked.
        assertEquals("Please accept the terms and conditions", ShadowToast.getTextOfLatestToast());
        click(five, R.id.Check_terms);
        click(five, R.id.btn_next_submit);
        Activity back = next(five, NewRegistartionActivity.class);

        JsonObject rec = stored("registrations", 303);
        // Submitting sets the KYC flag to 1, which the dashboard shows as "Completed Pending For
        // Verification", unlike the 2 that shows "Verification Completed".
        assertEquals(1, rec.get("IsRegisterationPending").getAsInt());
        assertEquals(1, rec.get("AreImagesUploaded").getAsInt());
        assertEquals("camera1.jpg", rec.get("AadharFile").getAsString());
        assertEquals("camera4.jpg", rec.get("CentrifugeFile").getAsString());
        assertEquals("123456789012", rec.get("AadharCardNumber").getAsString());
        assertEquals("411004", rec.get("Pincode").getAsString());
        StartApp.idleUntil(() -> text(back.getWindow().getDecorView(), R.id.tv_c_details).length() > 0, 5000);
        assertEquals("Completed Pending For Verification", text(back.getWindow().getDecorView(), R.id.tv_c_details));
    }

    @Test
    public void kycStepsStopAtTheirFirstMissingField() throws Exception {
        registering(304, 0, 0, 0);
        Activity two = StartApp.open(new Intent(app(), ProfileStepTwoActivity.class));
        // Both an empty pincode and a four-digit one are refused, each with its own toast.
        String[][] pins = {{"", "Enter PinCode number"}, {"4110", "Enter Correct PinCode "}};
        for (String[] pin : pins) {
            type(two, R.id.edt_pincode, pin[0]);
            click(two, R.id.btn_next_step);
            assertEquals(pin[1], ShadowToast.getTextOfLatestToast());
        }
        assertNull(shadowOf(two).getNextStartedActivity());

        // The PINCODE extra lets step four open without going through step two.
        Activity four = StartApp.open(new Intent(app(), ProfileStepFourActivity.class).putExtra("PINCODE", "411004"));
        // The checks run in order: empty, then not 12 digits, then, once the number is valid, the
        // missing Aadhar image.
        String[][] aadhar = {{"", "Enter Aadhar Number"}, {"12345", "Enter 12 Digits Aadhar Number"}, {"123456789012", "Add Aadhar Image"}};
        for (String[] a : aadhar) {
            type(four, R.id.edt_franchise_aadhar, a[0]);
            click(four, R.id.btn_next_step);
            assertEquals(a[1], ShadowToast.getTextOfLatestToast());
        }
        // No failed check may start the next step.
        assertNull(shadowOf(four).getNextStartedActivity());
    }

    @Test
    public void agreementIsReadSignedOnThePadWithTheLocationAndUploaded() throws Exception {
        registering(305, 1, 0, 0);
        // The location that the signature upload and the signed PDF must carry.
        gpsAt(18.5204, 73.8567);
        Activity dash = dashboard();
        click(dash, R.id.btn_agreement);
        Activity agreement = next(dash, SignatureActivity.class);
        // The mob extra carries the centre's mobile, which for id 305 is 9876500405.
        assertEquals("9876500405", agreement.getIntent().getStringExtra("mob"));
        click(agreement, R.id.btn_sign);

        Activity pad = next(agreement, SignatureActivity3.class);
        // Save is disabled until something is drawn on the pad.
        assertFalse(pad.findViewById(R.id.save_button).isEnabled());
        sign(pad, R.id.signature_pad);
        assertTrue(pad.findViewById(R.id.save_button).isEnabled());
        click(pad, R.id.save_button);
        Activity back = next(pad, NewRegistartionActivity.class);

        // The upload is stored under signedAgreements with the centre id as its key.
        JsonObject signed = stored("signedAgreements", 305);
        assertEquals("18.5204", signed.get("Latitude").getAsString());
        assertEquals("73.8567", signed.get("Longitude").getAsString());
        assertEquals("9876500405", signed.get("MobileNo").getAsString());
        assertTrue(signed.get("File").getAsString().startsWith("Agreement"));
        // Waits up to 5000 ms for the reloaded dashboard to show the download button.
        StartApp.idleUntil(() -> back.findViewById(R.id.btn_download_agreement).getVisibility() == View.VISIBLE, 5000);
        assertFalse(back.findViewById(R.id.btn_agreement).isEnabled());
        // Reads the signed copy from the same URL the download button opens.
        try (InputStream in = new URL(InterfaceConsts.AgreementSigned + 305).openStream()) {
            String copy = new String(in.readAllBytes(), StandardCharsets.US_ASCII);
            // In a PDF literal string the parentheses are escaped with a backslash, and the Java
            // literal writes each backslash as \\.
            assertTrue(copy.startsWith("%PDF") && copy.contains("Signed \\(mobile 9876500405\\) at 18.5204, 73.8567"));
        }
    }

    @Test
    public void withGpsOffTheSignatureIsNotSent() throws Exception {
        registering(306, 1, 0, 0);
        LocationManager lm = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        // With both GPS and network providers off, the pad has no location to send.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        Activity pad = StartApp.open(new Intent(app(), SignatureActivity3.class).putExtra("mob", "9876500406"));
        // The disabled-GPS dialog appears as soon as the pad opens.
        assertTrue(text(dialog(android.R.id.message), android.R.id.message).startsWith("Your GPS seems to be disabled"));
        sign(pad, R.id.signature_pad);
        click(pad, R.id.save_button);
        // The condition is never true, so this waits the full 500 ms for any upload to run before
        // checking that none did.
        StartApp.idleUntil(() -> false, 500);
        assertNull(shadowOf(pad).getNextStartedActivity());
        synchronized (StartApp.backend()) {
            // The check is made under the backend lock: no signed agreement may exist for key
            // "306".
            assertFalse(StartApp.backend().state.has("signedAgreements") && StartApp.backend().state.getAsJsonObject("signedAgreements").has("306"));
        }
    }
}
