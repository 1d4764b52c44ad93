/*
 * Callbacks that pass the available payment gateways and report which gateway was selected.
 */
package com.almerio.gdfapp.interface_gd;

import com.almerio.gdfapp.model.PaymentGateways;

import java.util.List;

public interface PaymentGatewayInterface {
    void onAvailablePaymentGatewayList(List<PaymentGateways> paymentGateways);
    void onPaymentGatewaySelected(PaymentGateways paymentGateways);
}
