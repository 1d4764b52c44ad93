/*
 * A Serializable holder for the six strings of a server-created order, so the whole order can
 * travel in one Intent extra. HDFCCCAvenueActivity requires payment_url and enc_val to be non-null
 * and posts enc_val and access_code to payment_url. It watches redirect_url and cancel_url, and
 * uses order_id for the status query and the status layout. The fields are unchecked, and every
 * setter accepts null.
 */
package com.almerio.gdfapp.ccavenue.model;

import java.io.Serializable;

/**
 * The HDFC order created by HDFCMobileGateway/GetEncVal, handed to HDFCCCAvenueActivity as the
 * Serializable extra "order".
 */
public class orderDetails implements Serializable {

    private String enc_val;
    private String redirect_url;
    private String cancel_url;
    private String order_id;
    private String access_code;
    private String payment_url;

    public String getEnc_val() {
        return enc_val;
    }

    public void setEnc_val(String enc_val) {
        this.enc_val = enc_val;
    }

    public String getRedirect_url() {
        return redirect_url;
    }

    public void setRedirect_url(String redirect_url) {
        this.redirect_url = redirect_url;
    }

    public String getCancel_url() {
        return cancel_url;
    }

    public void setCancel_url(String cancel_url) {
        this.cancel_url = cancel_url;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getAccess_code() {
        return access_code;
    }

    public void setAccess_code(String access_code) {
        this.access_code = access_code;
    }

    public String getPayment_url() {
        return payment_url;
    }

    public void setPayment_url(String payment_url) {
        this.payment_url = payment_url;
    }
}
