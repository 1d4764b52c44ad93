// Stand-in for EasyUpiPayment's TransactionStatus (dev.shreyaspatil, not served here): the UPI response's
// "Status" value, upper-cased.
package dev.shreyaspatil.easyupipayment.model;

public enum TransactionStatus {
    SUCCESS, FAILURE, SUBMITTED
}
