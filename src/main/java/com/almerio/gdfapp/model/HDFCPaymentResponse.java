package com.almerio.gdfapp.model;

/**
 * Payload of HDFCMobileGateway/GetPaymentStatus. Its callers read only the wrapper's success and
 * message, so it declares no fields.
 */
public class HDFCPaymentResponse {
}
