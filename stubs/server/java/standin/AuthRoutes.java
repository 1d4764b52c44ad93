/*
 * The stand-in backend's paths for sign-in, OTP login, password reset (issue: sign-in) (see StandInBackend).
 * A centre's record carries what the login answer reads; its OTPVerificationRequired asks for the
 * OTP step and its IsPasswordChangeRequired for a password change. OTPs are made here and "sent"
 * to the backend's log; state "otps" keeps each by its reference id.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;

import static standin.StandInBackend.envelope;
import static standin.StandInBackend.on;

final class AuthRoutes {

    /** The keys of a centre's record that the login answer (ResponseOject) carries as they are. */
    private static final String[] SESSION_KEYS = {"AuthToken", "CentreId", "CentreCode", "AccessId", "EmployeeId",
            "PriceListGroupId", "CenterEmail", "CenterMobileNumber", "UserEmail", "UserMobileNumber", "CenterAddress",
            "IsVerifiedOnMobile", "AccountHolderName", "VirtualAccountNo", "IFSCCode", "BankName", "RegistrationAmount",
            "IsPasswordChangeRequired"};

    private static final SecureRandom RANDOM = new SecureRandom();
    private static int nextReference = 5001;

    private AuthRoutes() {
    }

    static void register(StandInBackend b) {
        JsonObject s = b.state;

        b.on("POST", "api/home/login", r -> {
            JsonObject c = byUserName(s, r.param("UserName"));
            if (c == null || !c.get("Password").getAsString().equals(r.param("Password"))) {
                return envelope(false, "Invalid user name or password", null);
            }
            if (!c.get("OTPVerificationRequired").getAsBoolean()) return envelope(true, "Login successful", session(c));
            JsonObject d = new JsonObject();
            d.addProperty("OTPVerificationRequired", true);
            d.addProperty("MobileNumberMasked", masked(c));
            d.addProperty("OTPReferenceId", sendOtp(b, c, "login"));
            return envelope(true, "OTP sent to " + masked(c), d);
        });

        b.on("POST", "api/home/VerifyLoginOTP", r -> {
            JsonObject otp = otp(s, r, "login");
            if (otp == null) return envelope(false, "Invalid OTP", null);
            s.getAsJsonObject("otps").remove(r.param("ReferenceID"));
            return envelope(true, "Login successful", session(b.centreById(otp.get("CentreId").getAsString())));
        });

        on(b, "POST", "api/Logistics/InsertUpdateFCMToken", (c, r) -> {
            c.addProperty("FCMToken", r.param("FCMToken"));
            return envelope(true, "Token saved", true);
        });

        b.on("POST", "api/Franchise/RequestPasswordResetOTP", r -> {
            JsonObject c = byUserName(s, r.param("UserName"));
            if (c == null) return envelope(false, "No centre has this user name", null);
            JsonObject d = new JsonObject();
            d.addProperty("ReferenceId", Integer.parseInt(sendOtp(b, c, "reset")));
            d.addProperty("MaskedMobileNumber", masked(c));
            return envelope(true, "OTP sent", d);
        });

        b.on("POST", "api/Franchise/VerifyPasswordResetOtp", r -> {
            JsonObject otp = otp(s, r, "reset");
            if (otp == null) return envelope(false, "Invalid OTP", null);
            otp.addProperty("Verified", true);
            JsonObject d = new JsonObject();
            d.addProperty("ReferenceID", Integer.parseInt(r.param("ReferenceID")));
            return envelope(true, "OTP verified", d);
        });

        b.on("POST", "api/Franchise/ResetPassword", r -> {
            JsonElement otp = s.getAsJsonObject("otps").get(r.param("ReferenceID"));
            if (otp == null || !otp.getAsJsonObject().has("Verified")) return envelope(false, "Please verify the OTP first", null);
            if (r.param("Password") == null || !r.param("Password").equals(r.param("ConfirmPassword"))) {
                return envelope(false, "Passwords do not match", null);
            }
            JsonObject c = b.centreById(otp.getAsJsonObject().get("CentreId").getAsString());
            c.addProperty("Password", r.param("Password"));
            c.addProperty("IsPasswordChangeRequired", 0);
            s.getAsJsonObject("otps").remove(r.param("ReferenceID"));
            return envelope(true, "Your password has been changed. Please log in with the new password.", null);
        });
    }

    /** The centre with this user name (in any case), or null. */
    static JsonObject byUserName(JsonObject s, String userName) {
        for (JsonElement e : s.getAsJsonArray("centres")) {
            if (e.getAsJsonObject().get("UserName").getAsString().equalsIgnoreCase(userName)) return e.getAsJsonObject();
        }
        return null;
    }

    /** The login answer for a centre, in ResponseOject's keys. */
    private static JsonObject session(JsonObject c) {
        JsonObject d = new JsonObject();
        d.add("UserID", c.get("UserName"));
        d.add("CenterName", c.get("CentreName"));
        for (String key : SESSION_KEYS) d.add(key, c.get(key));
        d.addProperty("OTPVerificationRequired", false);
        return d;
    }

    private static String masked(JsonObject c) {
        String mobile = c.get("UserMobileNumber").getAsString();
        return "XXXXXX" + mobile.substring(mobile.length() - 4);
    }

    /** Makes an OTP for the centre, "sends" it by SMS (the log) and keeps it; returns its reference id. */
    private static String sendOtp(StandInBackend b, JsonObject c, String purpose) {
        JsonObject otps = b.state.getAsJsonObject("otps");
        String ref = String.valueOf(nextReference++);
        String code = String.format("%06d", RANDOM.nextInt(1_000_000));
        JsonObject otp = new JsonObject();
        otp.addProperty("CentreId", c.get("CentreId").getAsInt());
        otp.addProperty("Purpose", purpose);
        otp.addProperty("OTP", code);
        otps.add(ref, otp);
        b.log.add("SMS to " + c.get("UserMobileNumber").getAsString() + ": " + code + " is your GDF OTP (ref " + ref + ")");
        return ref;
    }

    /** The kept OTP the request names by ReferenceID, if its purpose and code match. */
    private static JsonObject otp(JsonObject s, StandInBackend.Request r, String purpose) {
        JsonElement e = s.getAsJsonObject("otps").get(r.param("ReferenceID"));
        if (e == null) return null;
        JsonObject otp = e.getAsJsonObject();
        return otp.get("Purpose").getAsString().equals(purpose) && otp.get("OTP").getAsString().equals(r.param("OTP")) ? otp : null;
    }
}
