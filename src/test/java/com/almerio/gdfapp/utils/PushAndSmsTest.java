package com.almerio.gdfapp.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.almerio.gdfapp.R;
import com.almerio.gdfapp.activity.MainActivity;
import com.almerio.gdfapp.activity.OTPActivity;
import com.almerio.gdfapp.activity.QMSActivity;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.util.List;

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
        return (tag == null ? b : b.addData("gcm.n.tag", tag)).build();
    }

    @Test
    public void pushIsShownAndOpensTheScreenItsTagNames() throws Exception {
        FirebaseMessageReceiver receiver = Robolectric.setupService(FirebaseMessageReceiver.class);
        receiver.onMessageReceived(new RemoteMessage.Builder("590000000059@fcm.googleapis.com").addData("k", "v").build());
        receiver.onMessageReceived(push("Query answered", "Ticket GDQ1002 has a reply&nbsp", "QMSActivity"));
        receiver.onMessageReceived(push("Offer", "Free pickup today", null));

        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(2, shown.size());
        Notification query = shown.get(0).extras.getString(Notification.EXTRA_TITLE).equals("Query answered") ? shown.get(0) : shown.get(1);
        Notification offer = query == shown.get(0) ? shown.get(1) : shown.get(0);
        assertEquals("Ticket GDQ1002 has a reply", query.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
        assertEquals("notification_channel", query.getChannelId());
        assertEquals(QMSActivity.class.getName(), shadowOf(query.contentIntent).getSavedIntent().getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), shadowOf(offer.contentIntent).getSavedIntent().getComponent().getClassName());

        receiver.onNewToken("fcm-token-2");
        assertEquals("fcm-token-2", app.getSharedPreferences("GDF", 0).getString("token", null));
    }

    /** An SMS-DELIVER PDU (3GPP) from a number, its text in the GSM 7-bit alphabet. */
    private static byte[] pdu(String from, String text) {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        o.write(0x00);
        o.write(0x04);
        o.write(from.length());
        o.write(0x91);
        String d = from.length() % 2 == 1 ? from + "F" : from;
        for (int i = 0; i < d.length(); i += 2) o.write(Character.digit(d.charAt(i + 1), 16) << 4 | Character.digit(d.charAt(i), 16));
        o.write(new byte[]{0, 0, 0x42, 0x30, 0x21, 0x01, 0x00, 0x00, 0x00}, 0, 9);
        o.write(text.length());
        int acc = 0, bits = 0;
        for (char c : text.toCharArray()) {
            acc |= c << bits;
            for (bits += 7; bits >= 8; bits -= 8, acc >>>= 8) o.write(acc & 0xFF);
        }
        if (bits > 0) o.write(acc);
        return o.toByteArray();
    }

    @Test
    public void otpSmsFillsTheOtpScreen() throws Exception {
        Activity otp = StartApp.open(new Intent(app, OTPActivity.class).putExtra("CLIENT_NAME", "Asha Labs")
                .putExtra("EMAIL", "asha@labs.in").putExtra("MOBILE_NUMBER", "9876543210"));
        assertTrue(List.of(shadowOf(otp).getLastRequestedPermission().requestedPermissions).contains(Manifest.permission.RECEIVE_SMS));

        app.sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED")
                .putExtra("pdus", new Object[]{pdu("919800012345", "Your GDF OTP is 482913. Valid for 10 min")}));
        StartApp.idleUntil(() -> false, 200);
        assertEquals("482913", ((EditText) otp.findViewById(R.id.edt_otp)).getText().toString());
    }
}
