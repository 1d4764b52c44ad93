// Stand-in for EasyUpiPayment's AppNotFoundException (dev.shreyaspatil, not served here): no UPI app to pay
// with. The stand-in never pays, so it never throws this.
package dev.shreyaspatil.easyupipayment.exception;

public class AppNotFoundException extends RuntimeException {
}
