// Stand-in for EasyUpiPayment (dev.shreyaspatil, a UPI payment service, not served here). No payment is
// made: startPayment always reports the transaction as cancelled (unpaid) to the listener.
package dev.shreyaspatil.easyupipayment;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import dev.shreyaspatil.easyupipayment.listener.PaymentStatusListener;
import dev.shreyaspatil.easyupipayment.model.PaymentApp;

public class EasyUpiPayment {
    private PaymentStatusListener listener;

    private EasyUpiPayment() {
    }

    /** Answers on the main thread, so a listener set right after this call still hears it. */
    public void startPayment() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onTransactionCancelled();
        });
    }

    public void setPaymentStatusListener(PaymentStatusListener listener) {
        this.listener = listener;
    }

    /** Takes the payment details; nothing is sent anywhere, so they are not kept. */
    public static class Builder {
        public Builder(Activity activity) {
        }

        public Builder with(PaymentApp app) {
            return this;
        }

        public Builder setPayeeVpa(String vpa) {
            return this;
        }

        public Builder setPayeeName(String name) {
            return this;
        }

        public Builder setTransactionId(String id) {
            return this;
        }

        public Builder setTransactionRefId(String refId) {
            return this;
        }

        public Builder setDescription(String description) {
            return this;
        }

        public Builder setAmount(String amount) {
            return this;
        }

        public EasyUpiPayment build() {
            return new EasyUpiPayment();
        }
    }
}
