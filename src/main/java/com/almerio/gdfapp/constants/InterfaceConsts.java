/*
 * Holds the backend base address, URLs built from it, broadcast and notification keys, an email
 * regex and the one method every implementer must supply. All fields are compile-time or
 * class-initialisation constants shared with implementers such as CommonMethod.
 */
package com.almerio.gdfapp.constants;

import android.content.Context;

public interface InterfaceConsts {
    public static final String VINAYAK_PC_OPTION_1_INT = "http://203.0.113.20:40090/";
    public static final String VINAYAK_PC_OPTION_2_INT = "http://203.0.113.30:40090/";
    public static final String VINAYAK_PC_OPTION_3_LAN = "http://192.168.0.64:40090/";
    // The backend address: system property gdf.backend.url (ends with "/"). Read once, when this
    // interface is first used, so the property must be set before that.
    public static final String LIVE_DOMAIN = System.getProperty("gdf.backend.url", "http://203.0.113.10:80/");
    public static final String imageURL = LIVE_DOMAIN + "/api/billing/GetImage?ProductImageName=";
    public static final String aboutUs = "http://company.example/aboutus";
    public static final String DOWNLOAD_REPORT = LIVE_DOMAIN + "/api/Reports/DownloadReport?uniquePackageId=";
    public static final String Agreement_without_sign = LIVE_DOMAIN + "/api/gd/DownloadAgreementPendingUnsigned?centerId=668&DocumentId=1&IsSigned=0";
    /**
     * Ends with "centerId=", so callers must append the centre id.
     */
    public static final String AgreementSigned = LIVE_DOMAIN + "api/gd/DownloadAgreement?AgreementType=AGREEMENT&IsSigned=1&centerId=";
    public static final String AgreementSigned_with_sign = LIVE_DOMAIN + "api/gd/DownloadAgreement?AgreementType=AGREEMENT&IsSigned=1&centerId=";
    public static final String Agreement = LIVE_DOMAIN + "api/gd/DownloadAgreement?AgreementType=AGREEMENT&centerId=";
    String REGISTRATION_COMPLETE = "registrationComplete";
    String PUSH_NOTIFICATION = "pushNotification";
    int NOTIFICATION_ID = 100;
    int NOTIFICATION_ID_BIG_IMAGE = 101;
    String EMAIL_PATTERN = "^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
    String PAYMENT_API = "http://pay.example:90/payment/Home/CentrePaymentLoginWithAndroidPaymentData";

    /**
     * Implementers fetch and store the centre's profile; CommonMethod does this asynchronously.
     */
    public abstract void showFranchiseDetails(Context context);
}
