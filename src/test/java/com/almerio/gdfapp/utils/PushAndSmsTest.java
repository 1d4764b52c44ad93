/*
 * Drives FirebaseMessageReceiver and OTPActivity under Robolectric. push() builds RemoteMessages
 * that carry the notification title, body and an optional tag as gcm.n. data keys. pushed() sends
 * one such message and opens the screen from the resulting notification's content intent. The push
 * tests read the posted notifications from the shadow NotificationManager and check their title,
 * text, channel and target screen, and that a new token is stored in shared preferences. One test
 * walks screens reachable only by push and works their controls; the SMS test encodes a message
 * with pdu() and broadcasts it while the OTP screen is open.
 */
package com.almerio.gdfapp.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.almerio.gdfapp.R;
import com.almerio.gdfapp.activity.MainActivity;
import com.almerio.gdfapp.activity.MarketingListCartActivity;
import com.almerio.gdfapp.activity.OTPActivity;
import com.almerio.gdfapp.activity.ProfileStepFourActivity;
import com.almerio.gdfapp.activity.QMSActivity;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.StartApp;

/**
 * A push handed to FirebaseMessageReceiver as Firebase would hand it, and an SMS_RECEIVED broadcast
 * reaching IncomingSms (declared in the manifest) while OTPActivity is open, as SignUpActivity opens
 * it (CLIENT_NAME, EMAIL, MOBILE_NUMBER).
 */
@RunWith(RobolectricTestRunner.class)
public class PushAndSmsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private static RemoteMessage push(String title, String body, String tag) {
        RemoteMessage.Builder b = new RemoteMessage.Builder("590000000059@fcm.googleapis.com").addData("gcm.n.e", "1")
                .addData("gcm.n.title", title).addData("gcm.n.body", body);
        // With a null tag the gcm.n.tag key is left out entirely rather than set empty.
        return (tag == null ? b : b.addData("gcm.n.tag", tag)).build();
    }

    @Test
    public void pushIsShownAndOpensTheScreenItsTagNames() throws Exception {
        FirebaseMessageReceiver receiver = Robolectric.setupService(FirebaseMessageReceiver.class);
        // This message has only a plain data pair and no gcm.n. keys; three messages are sent but
        // two notifications are shown.
        receiver.onMessageReceived(new RemoteMessage.Builder("590000000059@fcm.googleapis.com").addData("k", "v").build());
        receiver.onMessageReceived(push("Query answered", "Ticket GDQ1002 has a reply&nbsp", "QMSActivity"));
        receiver.onMessageReceived(push("Offer", "Free pickup today", null));

        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(2, shown.size());
        // Notifications are told apart by title, not by position, so the test does not depend on
        // the order the shadow returns them in.
        Notification query = shown.get(0).extras.getString(Notification.EXTRA_TITLE).equals("Query answered") ? shown.get(0) : shown.get(1);
        Notification offer = query == shown.get(0) ? shown.get(1) : shown.get(0);
        // The "&nbsp" at the end of the pushed body does not appear in the big text.
        assertEquals("Ticket GDQ1002 has a reply", query.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
        assertEquals("notification_channel", query.getChannelId());
        // The tag names the screen to open: the QMSActivity tag opens QMSActivity, and a push with
        // no tag opens MainActivity.
        assertEquals(QMSActivity.class.getName(), shadowOf(query.contentIntent).getSavedIntent().getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), shadowOf(offer.contentIntent).getSavedIntent().getComponent().getClassName());

        // A push with a title and no body is still shown.
        receiver.onMessageReceived(push("Reminder", null, null));
        assertEquals(3, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().size());

        // The new token is written under "token" in the GDF preferences file.
        receiver.onNewToken("fcm-token-2");
        assertEquals("fcm-token-2", app.getSharedPreferences("GDF", Context.MODE_PRIVATE).getString("token", null));
    }

    /** The screen that a pushed message naming it opens from its notification. */
    private Activity pushed(FirebaseMessageReceiver receiver, String screen) throws Exception {
        // The screen's simple class name serves as title, body suffix and tag. The notification is
        // then found by title, the first match opens, and no match throws.
        receiver.onMessageReceived(push(screen, "Open " + screen, screen));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification n : shadowOf(manager).getAllNotifications()) {
            if (screen.equals(n.extras.getString(Notification.EXTRA_TITLE))) return StartApp.open(shadowOf(n.contentIntent).getSavedIntent());
        }
        throw new AssertionError("no notification for " + screen);
    }

    /**
     * The screens that nothing but a push opens: each opens with its content, and the controls of
     * the material list, the profile form and the documents step do what their code says.
     */
    @Test
    public void screensThatOnlyAPushOpensShowTheirContent() throws Exception {
        // Signs in centre 101 before any pushed screen opens, since those screens read the
        // session.
        StartApp.session(101);
        FirebaseMessageReceiver receiver = Robolectric.setupService(FirebaseMessageReceiver.class);
        // Each pair is a screen's simple class name and a text that must be visible once it opens.
        String[][] shown = {{"ReportStatusActivity", "Sample Status"}, {"WebViewAddMoneyActivity", "GDF"},
                {"AddMoneyRegistrationActivity", "Registration Payment"}, {"CollectionMaterialActivity", "Mad Max: Fury Road"},
                {"Newbornscreen_activity", "GDF"}, {"ProfileActivity", "[Date of birth]"}, {"ProfileStepThreeActivity", "Documents"},
                {"VerifyDetailsActivity", "GDF"}};
        Map<String, Activity> screens = new HashMap<>();
        for (String[] screen : shown) {
            Activity a = pushed(receiver, screen[0]);
            assertEquals(screen[0], a.getClass().getSimpleName());
            assertTrue(screen[0], StartApp.visibleTexts(a.getWindow().getDecorView()).contains(screen[1]));
            screens.put(screen[0], a);
        }

        Activity materials = screens.get("CollectionMaterialActivity");
        assertEquals(5, ((RecyclerView) materials.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        materials.findViewById(R.id.btn_cmaterial).performClick();
        assertEquals(MarketingListCartActivity.class.getName(), shadowOf(materials).getNextStartedActivity().getComponent().getClassName());

        Activity profile = screens.get("ProfileActivity");
        profile.findViewById(R.id.edt_profile_dob).performClick();
        DatePickerDialog birth = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at 0, so month 2 is March and the field shows 05-03-1990 as
        // day-month-year.
        birth.updateDate(1990, 2, 5);
        birth.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The condition is never true, so this just runs the looper for 50 to let the date reach
        // the field.
        StartApp.idleUntil(() -> false, 50);
        assertEquals("05-03-1990", ((EditText) profile.findViewById(R.id.edt_profile_dob)).getText().toString());

        Activity documents = screens.get("ProfileStepThreeActivity");
        ((EditText) documents.findViewById(R.id.edt_franchise_aadhar)).setText("123456789012");
        // An Aadhar number with no image attached is refused with a toast.
        documents.findViewById(R.id.btn_next_step).performClick();
        assertEquals("Attach your documents", ShadowToast.getTextOfLatestToast());
        // Grants camera and storage permissions first, so picking the chooser's first item starts
        // the capture intent.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        documents.findViewById(R.id.btn_aadhar_upload).performClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        Intent camera = shadowOf(documents).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera result carries a 40 by 30 bitmap in "data". The screen then shows the preview
        // and writes a file whose path is sent to the next step.
        shadowOf(documents).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)));
        StartApp.idleUntil(() -> false, 100);
        assertEquals(View.VISIBLE, documents.findViewById(R.id.img_select_image).getVisibility());
        documents.findViewById(R.id.btn_next_step).performClick();
        Intent next = shadowOf(documents).getNextStartedActivity();
        assertEquals(ProfileStepFourActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("123456789012", next.getStringExtra("AADHAR_NO"));
        assertTrue(new File(next.getStringExtra("IMAGE_PATH")).isFile());
    }

    /** An SMS-DELIVER PDU (3GPP) from a number, its text in the GSM 7-bit alphabet. */
    private static byte[] pdu(String from, String text) {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        o.write(0x00);
        o.write(0x04);
        // The address length counts digits, not bytes: a 12-digit number takes 6 bytes below.
        o.write(from.length());
        o.write(0x91);
        // Digits are packed two per byte with the second digit of each pair in the high nibble,
        // and an odd count is padded with F; the pair "91" is written as 0x19.
        String d = from.length() % 2 == 1 ? from + "F" : from;
        for (int i = 0; i < d.length(); i += 2) o.write(Character.digit(d.charAt(i + 1), 16) << 4 | Character.digit(d.charAt(i), 16));
        o.write(new byte[]{0, 0, 0x42, 0x30, 0x21, 0x01, 0x00, 0x00, 0x00}, 0, 9);
        // The length counts characters, not bytes; with 7-bit packing, 8 characters fit in 7
        // bytes.
        o.write(text.length());
        int acc = 0, bits = 0;
        // Each char's 7 bits are ORed into acc above the bits still pending, and each full byte is
        // written and shifted out. For 'Y' (0x59) then 'o' (0x6F): acc becomes 0x37D9, 0xD9 is
        // written, and 6 bits (0x37) remain.
        for (char c : text.toCharArray()) {
            acc |= c << bits;
            for (bits += 7; bits >= 8; bits -= 8, acc >>>= 8) o.write(acc & 0xFF);
        }
        // Fewer than 8 leftover bits are flushed as one final byte.
        if (bits > 0) o.write(acc);
        return o.toByteArray();
    }

    @Test
    public void otpSmsFillsTheOtpScreen() throws Exception {
        Activity otp = StartApp.open(new Intent(app, OTPActivity.class).putExtra("CLIENT_NAME", "Asha Labs")
                .putExtra("EMAIL", "asha@labs.in").putExtra("MOBILE_NUMBER", "9876543210"));
        // Opening the OTP screen requests RECEIVE_SMS among its permissions.
        assertTrue(List.of(shadowOf(otp).getLastRequestedPermission().requestedPermissions).contains(Manifest.permission.RECEIVE_SMS));

        app.sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED")
                .putExtra("pdus", new Object[]{pdu("919800012345", "Your GDF OTP is 482913. Valid for 10 min")}));
        // Runs the looper so the broadcast's handling reaches the open screen; the OTP field then
        // holds the six digits from the text.
        StartApp.idleUntil(() -> false, 200);
        assertEquals("482913", ((EditText) otp.findViewById(R.id.edt_otp)).getText().toString());
    }
}
