// Stand-in for EasyUpiPayment's PaymentStatusListener (dev.shreyaspatil, not served here): the outcome of a payment.
package dev.shreyaspatil.easyupipayment.listener;

import dev.shreyaspatil.easyupipayment.model.TransactionDetails;

public interface PaymentStatusListener {
    void onTransactionCompleted(TransactionDetails transactionDetails);

    void onTransactionCancelled();
}
