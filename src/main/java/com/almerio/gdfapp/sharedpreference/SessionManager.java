/*
 * Writes login, centre, franchise-profile, bank-account and assorted flag values into the "GDF"
 * SharedPreferences file through one Editor obtained in the constructor. Each public method puts a
 * group of related values under the class's key constants and then commits, so callers never
 * handle the editor themselves. Because that single Editor is reused for the life of the instance,
 * any value put but not yet committed is carried along by the next method's commit. The class only
 * writes; reading a value back means opening the same file by PREF_NAME and using these key
 * constants.
 */
package com.almerio.gdfapp.sharedpreference;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

@SuppressWarnings({"unused", "FieldCanBeLocal"})
public class SessionManager {

    // Editor for Shared preferences
    private final SharedPreferences.Editor editor;

    // Context
    private final Context _context;

    // Shared pref mode
    private final int PRIVATE_MODE = 0;

    // Sharedpref file name
    public static final String PREF_NAME = "GDF";

    // All Shared Preferences Keys
    public static final String IS_LOGIN = "IsLoggedIn";

    public static final String KEY_ALERT_FLAG = "alert_flag";

    public static final String KEY_Hold = "hold_record";

    public static final String KEY_Hold_PID = "hold_patientId";

    // User name
    public static final String KEY_USERID = "user";

    // Auth token
    public static final String KEY_AUTHTOKEN = "authToken";


    // Written only by logOutUser, separately from IS_LOGIN, so storing a log-out flag leaves the
    // login flag unchanged.
    public static final String LOG_OUT_USER = "logoutuser";


    public static final String KEY_CENTEREDID = "center_id";


    public static final String KEY_CENTERED_NAME = "center_name";

    public static final String KEY_ACCESSID = "access_id";

    public static final String KEY_FRANCHISE_BALANCE = "franchise_balance";

    public static final String KEY_PRICELIST_GROUPID = "pricelist_groupid";

    public static final String KEY_FRANCHISE_NAME = "franchise_name";


    public static final String KEY_FRAN_EMAIL_ID = "fran_email_id";
    public static final String KEY_FRAN_CONTACT_PERSON = "fran_contact_person";
    public static final String KEY_FRAN_CENTER_NAME = "fran_center_name";
    public static final String KEY_FRAN_MOBILE_NO = "fran_mobile_no";
    public static final String KEY_FRAN_PHONE_NO = "fran_phone_no";
    public static final String KEY_FRAN_AADHAR_NO = "fran_aadhar";
    public static final String KEY_FRAN_CITY = "fran_city";
    public static final String KEY_FRAN_STATE = "fran_state";
    public static final String KEY_FRAN_PINCODE = "fran_pincode";
    // Both createLoginSession and saveUserProfile write this key, so whichever runs last decides
    // the stored address.
    public static final String KEY_FRAN_ADDRESS = "fran_address";

    public static final String KEY_PATIENT_ID = "patientId";
    public static final String KEY_UNIQUE_PACKAGE_ID = "uniquePackageId";


    public static final String KEY_EMPLOYEEID = "employee_id";

    public static final String KEY_LOG_DATE = "logDate";
    public static final String NOTIFICATION_TOKEN = "token";
    public static final String KEY_addressID = "addressID";
    public static final String KEY_DispatchMethodUsed = "DispatchMethodUsed";

    public static final String RIGHTS = "user_rights";
    public static final String SAMPLE_URL = "sampleUrl";

    public static final String KEY_CENTERED_EMAIL = "CenterEmail";
    public static final String KEY_CENTERED_MOBILENUMBER = "CenterMobileNumber";
    public static final String KEY_USEREMAIL = "UserEmail";
    public static final String KEY_USERCENTERED_MOBILENUMBER = "UserMobileNumber";
    public static final String KEY_CENTERED_CODE = "CentreCode";
    public static final String KEY_AccountHolderName = "AccountHolderName";
    public static final String KEY_VirtualAccountNo = "VirtualAccountNo";
    public static final String KEY_IFSCCode = "IFSCCode";
    public static final String KEY_BankName = "BankName";
    public static final String KEY_DOCUMENT_ID = "document_id";
    public static final String KEY_DOC_TYPE_DESC = "DocumentTypeDesc";
    // The four createCovid methods all overwrite this one flag. createCovid1 stores its path under
    // KEY_Covid_P, createCovid2 under KEY_Covid_P2 and createCovid3 under KEY_Covid_P3.
    public static final String KEY_COVID_F = "Flag_Covid";
    public static final String KEY_Covid_P = "Path_Covid";
    public static final String KEY_Covid_P1 = "Path_Covid1";
    public static final String KEY_Covid_P2 = "Path_Covid2";
    public static final String KEY_Covid_P3 = "Path_Covid3";

    // Set at login by createLoginSession and later overwritten by updateConfirmation.
    public static final String KEY_VERIFIED_ON_MOBILE = "verified_mobile";
    public static final String REGISTRATION_AMOUNT = "registrationAmount";

    // Flag to check whether information is pending
    public static final String KEY_ISINFORMATION_PENDING = "IsInformationPending";

    // Constructor
    public SessionManager(Context context) {

        this._context = context;
        // Mode 0 is the value of Context.MODE_PRIVATE. Every later write goes through this one
        // Editor.
        editor = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE).edit();
        editor.apply();

    }

    /**
     * Create login session
     */
    public void createLoginSession(String userName,String authToken, int centerId, String centername, boolean isLogin,
                                   int accessId, String centreEmail, String centreMobileNumber, String userEmail, String userMobileNumber,
                                   String centreCode,String fran_address,Boolean v_MobileNumber, int registrationAmount) {

        // Storing user login
        editor.putBoolean(IS_LOGIN, isLogin);

        // Storing user name in pref
        editor.putString(KEY_USERID, userName);
        // Storing auth token in pref
        editor.putString(KEY_AUTHTOKEN, authToken);

        // Storing centre id in pref
        editor.putInt(KEY_CENTEREDID, centerId);
        // Logs the centre id as text at error level under the "AuthAndList" tag, so 42 is logged
        // as "42".
        Log.e("AuthAndList" , centerId+"");
        // Storing centre name in pref
        editor.putString(KEY_CENTERED_NAME, centername);

        // Storing access id in pref
        editor.putInt(KEY_ACCESSID, accessId);

        editor.putString(KEY_FRAN_ADDRESS, fran_address);
        editor.putString(KEY_CENTERED_EMAIL, centreEmail);
        editor.putString(KEY_CENTERED_MOBILENUMBER, centreMobileNumber);
        editor.putString(KEY_USEREMAIL, userEmail);
        editor.putString(KEY_USERCENTERED_MOBILENUMBER, userMobileNumber);
        editor.putString(KEY_CENTERED_CODE, centreCode);

        // v_MobileNumber is a Boolean that is unboxed for putBoolean, so null throws
        // NullPointerException here. The puts above are then still pending on the shared editor,
        // and the next method that commits writes them.
        editor.putBoolean(KEY_VERIFIED_ON_MOBILE, v_MobileNumber);
        editor.putInt(REGISTRATION_AMOUNT,registrationAmount);
        // commit changes
        editor.commit();

        // commit() has already written to disk synchronously on the calling thread; apply() then
        // queues the editor's current state asynchronously.
        editor.apply();

    }

    // Stores the rights as one string exactly as given; any parsing is left to whoever reads it.
    public void createRights(String user_rights) {
        editor.putString(RIGHTS, user_rights);
        // commit changes
        editor.commit();
        editor.apply();

    }

    /**
     * Store the log-out flag
     */
    public void logOutUser(boolean isLogin) {
        // Despite the parameter name, the value is stored under LOG_OUT_USER; only updateIsLogin
        // and createLoginSession change IS_LOGIN.
        editor.putBoolean(LOG_OUT_USER, isLogin);

        editor.commit();
        editor.apply();

    }


    // Balance and price-list group are stored as ints, so any fractional balance must already be
    // dropped by the caller.
    public void createAccountBalance(int fran_balance, int pricelist_groupid) {
        editor.putInt(KEY_FRANCHISE_BALANCE, fran_balance);
        editor.putInt(KEY_PRICELIST_GROUPID, pricelist_groupid);
        editor.commit();
        editor.apply();

    }


    // Writes ten profile strings in one commit, replacing the address stored at login under
    // KEY_FRAN_ADDRESS.
    public void saveUserProfile(String fran_center_name, String fran_contact_person
            , String fran_email_id, String fran_mobile_no
            , String fran_phone_no, String fran_address
            , String fran_state, String fran_city, String fran_aadhar, String fran_pincode) {

        editor.putString(KEY_FRAN_CENTER_NAME, fran_center_name);
        editor.putString(KEY_FRAN_CONTACT_PERSON, fran_contact_person);
        editor.putString(KEY_FRAN_EMAIL_ID, fran_email_id);
        editor.putString(KEY_FRAN_MOBILE_NO, fran_mobile_no);
        editor.putString(KEY_FRAN_PHONE_NO, fran_phone_no);
        editor.putString(KEY_FRAN_ADDRESS, fran_address);
        editor.putString(KEY_FRAN_STATE, fran_state);
        editor.putString(KEY_FRAN_CITY, fran_city);
        editor.putString(KEY_FRAN_AADHAR_NO, fran_aadhar);
        editor.putString(KEY_FRAN_PINCODE, fran_pincode);
        editor.commit();

    }

    public void createEmployeeId(int employeeId) {

        editor.putInt(KEY_EMPLOYEEID, employeeId);

        editor.commit();
    }

    // Address id and dispatch method are committed together, so a reader sees both from the same
    // call.
    public void addIDDisMethod(int addresId, int method) {
        editor.putInt(KEY_addressID, addresId);
        editor.putInt(KEY_DispatchMethodUsed, method);
        editor.commit();
    }

    // Patient id and barcode are stored as a pair, and each call replaces both values.
    public void createDuplicateBarcode(String patientId, String barcode) {
        editor.putString(KEY_PATIENT_ID, patientId);
        editor.putString(KEY_UNIQUE_PACKAGE_ID, barcode);
        editor.commit();
        editor.apply();

    }

    // The token goes under the plain key "token", and a new token replaces the old one.
    public void storeNotifoication(String token) {
        editor.putString(NOTIFICATION_TOKEN, token);
        editor.commit();
    }

    // The date string is stored as given, with no parsing or format check.
    public void createLogisticDate(String date) {
        editor.putString(KEY_LOG_DATE, date);
        editor.commit();
    }
    // All four bank-account fields are committed together; a null argument is stored as null by
    // putString.
    public void crateAcount(String AccountHolderName, String   VirtualAccountNo,
                                String IFSCCode,   String BankName) {
        editor.putString(KEY_AccountHolderName, AccountHolderName);
        editor.putString(KEY_VirtualAccountNo, VirtualAccountNo);
        editor.putString(KEY_IFSCCode, IFSCCode);
        editor.putString(KEY_BankName, BankName);
        editor.commit();
        editor.apply();
    }


    // Same null rule as at login: a null Boolean throws NullPointerException during unboxing.
    public void updateConfirmation(Boolean v_MobileNumber) {
        editor.putBoolean(KEY_VERIFIED_ON_MOBILE, v_MobileNumber);
        editor.commit();
        editor.apply();
    }

    // Changes only IS_LOGIN and leaves every other stored login value in place.
    public void updateIsLogin(boolean login) {
        editor.putBoolean(IS_LOGIN, login);
        editor.commit();
    }

    public void updateSampleUrl(String sampleUrl) {
        // Logs the URL at error level under the "JSON" tag before storing it.
        Log.e("JSON", sampleUrl);
        editor.putString(SAMPLE_URL, sampleUrl);
        editor.commit();
        editor.apply();
    }



    // Sets only the shared flag and leaves any stored paths untouched.
    public void createCovid(int flag){
        editor.putInt(KEY_COVID_F, flag);
        editor.commit();
        editor.apply();

    }
    // Logs the path under the "Covid" tag, then stores it with the flag.
    public void createCovid1(int flag, String path){
        editor.putInt(KEY_COVID_F, flag);
        editor.putString(KEY_Covid_P, path);
        Log.e("Covid", path);
        editor.commit();
        editor.apply();
    }
    public void createCovid2(int flag, String path){
        editor.putInt(KEY_COVID_F, flag);
        editor.putString(KEY_Covid_P2, path);
        editor.commit();
    }
    public void createCovid3(int flag, String path){
        editor.putInt(KEY_COVID_F, flag);
        editor.putString(KEY_Covid_P3, path);
        editor.commit();
    }



    // The hold path and the hold patient id are saved by separate methods, so each can change
    // without the other.
    public void saveHoldPath(String path){
        editor.putString(KEY_Hold, path);
        editor.commit();
        editor.apply();
    }

    public void saveHoldPID(String path){
        editor.putString(KEY_Hold_PID, path);
        editor.commit();
        editor.apply();
    }
    // Stores the int as given; no range is enforced here.
    public void flagAlart(int alrte){
        editor.putInt(KEY_ALERT_FLAG, alrte);
        editor.commit();
        editor.apply();
    }
    // Stores the int under KEY_ISINFORMATION_PENDING; this method writes and returns nothing.
    public void isInformationPending(int Pending){
        editor.putInt(KEY_ISINFORMATION_PENDING, Pending);
        editor.commit();
        editor.apply();
    }
    // Despite the get prefix, this writes the id under KEY_DOCUMENT_ID and returns nothing.
    public void getDocumentId(int id){
        editor.putInt(KEY_DOCUMENT_ID, id);
        editor.commit();
        editor.apply();
    }
    // Also writes rather than reads, storing the description string under KEY_DOC_TYPE_DESC.
    public void  getDocumentTypeDesc(String DocType){
        editor.putString(KEY_DOC_TYPE_DESC,  DocType);
        editor.commit();
        editor.apply();
}
}
