// Stand-in for EasyUpiPayment's PaymentApp (dev.shreyaspatil, not served here): which UPI app to pay with.
package dev.shreyaspatil.easyupipayment.model;

public enum PaymentApp {
    ALL
}
