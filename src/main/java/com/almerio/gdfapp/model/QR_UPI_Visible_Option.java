/*
 * Describes one payment option to show, with a name, a code and footer notes read by Gson. Like
 * PaymentModeResponse, it extends BaseResponse parameterised with a List of itself.
 */
package com.almerio.gdfapp.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class QR_UPI_Visible_Option extends BaseResponse<List<QR_UPI_Visible_Option>> {



    @SerializedName("PaymentOptionName")
    private String paymentOptionName;
    @SerializedName("PaymentOptioncode")
    private String paymentOptioncode;
    /**
     * The "FooterNotes" key fills this field. It is null when the key is absent.
     */
    @SerializedName ("FooterNotes")
    private String footerNotesString;

    public String getPaymentOptioncode() {
        return paymentOptioncode;
    }

    public String getPaymentOptionName() {
        return paymentOptionName;
    }

    public String getFooterNotesString() {
        return footerNotesString;
    }
}
