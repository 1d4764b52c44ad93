/*
 * Receives SMS broadcasts, reads the body of the first PDU, strips every non-digit character and
 * rebroadcasts at most the first six digits to this app under the action
 * GDF.SmsMessage.intent.MAIN with extra get_msg. Any failure while parsing is printed and dropped.
 */
package com.almerio.gdfapp.smsreader;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.telephony.SmsMessage;

public class IncomingSms extends BroadcastReceiver {

    final SmsManager sms = SmsManager.getDefault();

    @Override
    public void onReceive(Context context, Intent intent) {
        final Bundle bundle = intent.getExtras();
        if (bundle != null && bundle.containsKey("pdus")) {
            try {
                final Object[] pdusObj = (Object[]) bundle.get("pdus");
                // only the first PDU is read
                SmsMessage currentMessage = SmsMessage
                        .createFromPdu((byte[]) pdusObj[0]);
                currentMessage.getOriginatingAddress();
                String message = currentMessage.getMessageBody();
                // keep at most the first six digits of the message (the OTP)
                String digits = message.replaceAll("\\D+", "");
                // Example: "Code 12 34 56 78" becomes "12345678" and is sent as "123456"; "abc 42"
                // sends "42"; a body with no digits sends an empty string.
                if (digits.length() < 6)
                    digits = digits.substring(0, digits.length());
                else
                    digits = digits.substring(0, 6);

                Intent broad = new Intent("GDF.SmsMessage.intent.MAIN").putExtra("get_msg", digits);
                // Restricting the broadcast to this package means only this app's receivers get
                // the digits.
                broad.setPackage(context.getPackageName());
                context.sendBroadcast(broad);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
