/*
 * The stand-in backend's paths for registration, KYC, profile, documents and signatures (see StandInBackend).
 * State: the seed's "franchiseProfiles", "registrations" and "bankProfiles" (by centre id), "states",
 * "cities" and "banks"; sign-up OTPs go to "signupOtps", signatures and uploads to "signedAgreements"
 * and "documentSubmissions". A centre's open document request is its "PendingDocument".
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import static standin.StandInBackend.envelope;
import static standin.StandInBackend.find;
import static standin.StandInBackend.on;
import static standin.StandInBackend.pdf;

final class RegistrationRoutes {

    private static final SecureRandom RANDOM = new SecureRandom();

    private RegistrationRoutes() {
    }

    static void register(StandInBackend b) {
        JsonObject s = b.state;

        // Self sign-up: an OTP by SMS, its check, then the new (not yet active) centre.
        b.on("GET", "api/franchise/GenerateOtp", r -> {
            String mobile = r.param("mobileNo");
            if (profileByMobile(s, mobile) != null) return envelope(false, "This mobile number is already registered", null);
            JsonObject otp = new JsonObject();
            otp.addProperty("OTP", String.format("%06d", RANDOM.nextInt(1_000_000)));
            otp.addProperty("EmailID", r.param("emailId"));
            otp.addProperty("Verified", false);
            member(s, "signupOtps").add(mobile, otp);
            b.log.add("SMS to " + mobile + ": " + otp.get("OTP").getAsString() + " is your GD franchise registration OTP");
            return envelope(true, "OTP sent to " + mobile, verified(false));
        });
        b.on("GET", "api/franchise/VerifyOtp", r -> {
            JsonElement otp = member(s, "signupOtps").get(r.param("mobileNo"));
            boolean ok = otp != null && otp.getAsJsonObject().get("OTP").getAsString().equals(r.param("otp"))
                    && otp.getAsJsonObject().get("EmailID").getAsString().equalsIgnoreCase(r.param("emailId"));
            if (ok) otp.getAsJsonObject().addProperty("Verified", true);
            return envelope(true, ok ? "OTP verified" : "Wrong OTP", verified(ok));
        });
        // Sign-up (ClientName, EmailID, MobileNo) and, with IsUpdate=true, the profile update.
        b.on("POST", "api/franchise/FranchiseRegistration", r -> {
            Map<String, String> p = parts(r);
            if ("true".equals(p.get("IsUpdate"))) {
                JsonObject c = b.centre(r);
                return c == null ? (Object) 401 : updateProfile(s, c, p);
            }
            JsonElement otp = member(s, "signupOtps").get(p.get("MobileNo"));
            if (otp == null || !otp.getAsJsonObject().get("Verified").getAsBoolean()) {
                return envelope(false, "Verify the mobile number with its OTP first", null);
            }
            member(s, "signupOtps").remove(p.get("MobileNo"));
            return envelope(true, "Registration successful", account(newCentre(s, p), true));
        });
        on(b, "GET", "api/franchise/GetFranchiseDetails", (c, r) -> {
            JsonObject d = profile(s, c).deepCopy();
            d.addProperty("ID", c.get("CentreId").getAsString());
            d.add("CentreName", c.get("CentreName"));
            return envelope(true, "Success", d);
        });
        b.on("GET", "api/franchise/GetStateByCountryId", r -> envelope(true, "Success",
                matching(s.getAsJsonArray("states"), "StateName", r.param("searchString"), "CountryId", r.param("CountryId"))));
        b.on("GET", "api/franchise/GetCityByStateId", r -> envelope(true, "Success",
                matching(s.getAsJsonArray("cities"), "CityName", r.param("searchString"), "StateID", r.param("StateId"))));

        // The new-registration dashboard, the KYC wizard's submission and the password card.
        on(b, "GET", "api/home/GetCentreRegistrationStatusDetails", (c, r) -> {
            JsonElement rec = member(s, "registrations").get(c.get("CentreId").getAsString());
            return envelope(true, rec == null ? "No registration details" : "Success", rec);
        });
        on(b, "POST", "api/home/SaveCentreRegistrationStatusDetails", (c, r) -> {
            Map<String, String> p = parts(r);
            JsonObject rec = registration(s, c);
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(p.remove("json")).getAsJsonObject().entrySet()) {
                rec.add(e.getKey().equals("email") ? "eMail" : e.getKey(), e.getValue());
            }
            rec.addProperty("AreImagesUploaded", p.isEmpty() ? 0 : 1);
            return envelope(true, "KYC details submitted for verification", rec);
        });
        b.on("POST", "api/home/ChangePassword", r -> {
            JsonObject c = AuthRoutes.byUserName(s, r.param("UserName"));
            if (c == null || !c.get("Password").getAsString().equals(r.param("Password"))) {
                return envelope(false, "Wrong user name or password", null);
            }
            c.addProperty("Password", r.param("newPassword"));
            registration(s, c).addProperty("IsPasswordChanged", 1);
            return envelope(true, "Password changed. Sign in with the new password.", null);
        });

        // The franchise agreement: its PDF (unsigned, or the signed copy) and the signature.
        b.on("GET", "api/gd/DownloadAgreement", r -> {
            JsonObject c = b.centreById(r.param("centerId"));
            JsonElement signed = c == null ? null : member(s, "signedAgreements").get(c.get("CentreId").getAsString());
            if (c == null || "1".equals(r.param("IsSigned")) && signed == null) return 404;
            return pdf("FRANCHISE AGREEMENT", "Centre: " + c.get("CentreName").getAsString() + " (" + c.get("CentreCode").getAsString() + ")",
                    "The centre collects samples for the lab's tests and follows the lab's collection rules.",
                    signed == null ? "Unsigned copy for review" : signature(signed.getAsJsonObject()));
        });
        on(b, "POST", "api/gd/SubmitSignedDetails", (c, r) -> {
            member(s, "signedAgreements").add(c.get("CentreId").getAsString(), signatureRecord(parts(r)));
            registration(s, c).addProperty("IsAgreementDone", 1);
            return envelope(true, "Agreement signed", null);
        });

        // A document the lab asks for after approval: sign it or upload it.
        b.on("GET", "api/gd/DownloadAgreementPendingUnsigned", r -> {
            JsonObject c = b.centreById(r.param("centerId"));
            JsonObject doc = c == null ? null : pending(c, r.param("DocumentId"));
            if (doc == null) return 404;
            return pdf(doc.get("DocumentTypeDesc").getAsString(), "Centre: " + c.get("CentreName").getAsString(),
                    doc.has("InfoBrief") ? doc.get("InfoBrief").getAsString() : "", "Unsigned copy for review");
        });
        on(b, "POST", "api/gd/SubmitSignedDetailsPending", (c, r) -> {
            JsonObject rec = signatureRecord(parts(r));
            return submitPending(s, c, rec, "Document signed");
        });
        on(b, "POST", "api/home/UploadDocumentDetailsPending", (c, r) -> {
            Map<String, String> p = parts(r);
            JsonObject rec = JsonParser.parseString(p.remove("json")).getAsJsonObject();
            JsonArray files = new JsonArray();
            p.values().forEach(files::add);
            rec.add("Files", files);
            return submitPending(s, c, rec, "Document uploaded");
        });

        // Bank account: view, verification by a small deposit, edit and the bank list.
        on(b, "GET", "api/Franchise/GetProfile", (c, r) -> {
            JsonElement bank = member(s, "bankProfiles").get(c.get("CentreId").getAsString());
            return bank == null ? envelope(false, "No bank account details yet", null) : envelope(true, "Success", bank);
        });
        b.on("GET", "RazorPayMobileGateway/AmountSentById", r -> {
            JsonObject bank = bank(s, r);
            if (bank == null) return envelope(false, "No such bank account", null);
            double amount = 1 + RANDOM.nextInt(100) / 100.0;
            bank.addProperty("AmountSent", amount);
            bank.addProperty("status", 3);
            b.log.add("Deposit of Rs " + amount + " to account " + bank.get("AccountNumber").getAsString());
            return envelope(true, "A small amount has been sent to your account. Select the amount you received.", bank);
        });
        b.on("GET", "RazorPayMobileGateway/CheckAmountSentById", r -> {
            JsonObject bank = bank(s, r);
            if (bank == null || !bank.has("AmountSent")
                    || Math.abs(bank.get("AmountSent").getAsDouble() - Double.parseDouble(r.param("amount"))) > 0.001) {
                return envelope(false, "The amount does not match the deposit. Check your account statement.", null);
            }
            bank.addProperty("status", 1);
            return envelope(true, "Bank account verified", bank);
        });
        b.on("GET", "api/Home/GetBankNameDetails", r -> envelope(true, "Success", s.getAsJsonArray("banks")));
        on(b, "POST", "api/Franchise/UpdateProfile", (c, r) -> {
            JsonObject posted = JsonParser.parseString(parts(r).get("json")).getAsJsonObject();
            JsonObject bank = member(s, "bankProfiles").has(c.get("CentreId").getAsString())
                    ? member(s, "bankProfiles").getAsJsonObject(c.get("CentreId").getAsString()) : new JsonObject();
            for (String key : new String[]{"AccountNumber", "BankName", "BeneficiaryName", "IFSC", "BranchName"}) bank.add(key, posted.get(key));
            bank.addProperty("bankid", c.get("CentreId").getAsInt() * 100 + RANDOM.nextInt(100));
            bank.addProperty("status", 0);
            bank.remove("AmountSent");
            member(s, "bankProfiles").add(c.get("CentreId").getAsString(), bank);
            return envelope(true, "Bank details updated", null);
        });
    }

    /** The parts of a multipart body: each field's text, or a file part's file name. */
    static Map<String, String> parts(StandInBackend.Request r) {
        Map<String, String> parts = new LinkedHashMap<>();
        for (Map.Entry<String, String[]> p : r.parts().entrySet()) {
            parts.put(p.getKey(), p.getValue()[0] != null ? p.getValue()[0] : p.getValue()[1]);
        }
        return parts;
    }

    private static JsonObject member(JsonObject s, String key) {
        if (!s.has(key)) s.add(key, new JsonObject());
        return s.getAsJsonObject(key);
    }

    private static JsonObject verified(boolean verified) {
        JsonObject o = new JsonObject();
        o.addProperty("Verified", verified);
        return o;
    }

    private static JsonObject profile(JsonObject s, JsonObject c) {
        JsonObject profiles = member(s, "franchiseProfiles");
        String id = c.get("CentreId").getAsString();
        if (!profiles.has(id)) {
            JsonObject p = new JsonObject();
            p.add("Documents", new JsonArray());
            profiles.add(id, p);
        }
        return profiles.getAsJsonObject(id);
    }

    private static JsonObject profileByMobile(JsonObject s, String mobile) {
        for (Map.Entry<String, JsonElement> e : member(s, "franchiseProfiles").entrySet()) {
            JsonElement m = e.getValue().getAsJsonObject().get("MobileNo");
            if (m != null && m.getAsString().equals(mobile)) return e.getValue().getAsJsonObject();
        }
        return null;
    }

    /** The centre's registration status, begun with every step open when it has none yet. */
    private static JsonObject registration(JsonObject s, JsonObject c) {
        String id = c.get("CentreId").getAsString();
        if (!member(s, "registrations").has(id)) {
            JsonObject rec = new JsonObject();
            rec.add("CentreId", c.get("CentreId"));
            rec.add("CentreName", c.get("CentreName"));
            for (String key : new String[]{"IsFirstLogin", "IsPasswordChanged", "IsInitialPaymentDone", "AreImagesUploaded", "IsAgreementDone",
                    "IsVerified", "IsOnboardingCompleted", "IsTrainingCompleted", "IsRegisterationPending"}) rec.addProperty(key, 0);
            member(s, "registrations").add(id, rec);
        }
        return member(s, "registrations").getAsJsonObject(id);
    }

    private static JsonArray matching(JsonArray rows, String nameKey, String search, String parentKey, String parent) {
        String q = search == null ? "" : search.trim().toLowerCase();
        JsonArray out = new JsonArray();
        for (JsonElement e : rows) {
            JsonObject o = e.getAsJsonObject();
            if (o.get(parentKey).getAsString().equals(parent) && o.get(nameKey).getAsString().toLowerCase().contains(q)) out.add(o);
        }
        return out;
    }

    private static JsonObject newCentre(JsonObject s, Map<String, String> p) {
        JsonArray centres = s.getAsJsonArray("centres");
        int id = StandInBackend.nextId(centres, "CentreId");
        JsonObject c = new JsonObject();
        c.addProperty("CentreId", id);
        c.addProperty("UserName", "centre" + id);
        c.addProperty("Password", "Gd@" + (1000 + RANDOM.nextInt(9000)));
        c.addProperty("AuthToken", UUID.randomUUID().toString());
        c.addProperty("AccessId", 0);
        c.addProperty("CentreName", p.get("ClientName"));
        c.addProperty("CentreCode", "GD" + id);
        c.addProperty("Balance", 0);
        c.addProperty("CenterEmail", p.get("EmailID"));
        c.addProperty("CenterMobileNumber", p.get("MobileNo"));
        c.addProperty("UserEmail", p.get("EmailID"));
        c.addProperty("UserMobileNumber", p.get("MobileNo"));
        c.addProperty("IsVerifiedOnMobile", false);
        c.addProperty("OTPVerificationRequired", false);
        centres.add(c);
        JsonObject profile = profile(s, c);
        profile.addProperty("EmailID", p.get("EmailID"));
        profile.addProperty("MobileNo", p.get("MobileNo"));
        return c;
    }

    /** The account object of the registration answers (the password only when it is new). */
    private static JsonObject account(JsonObject c, boolean withPassword) {
        JsonObject a = new JsonObject();
        a.add("UserID", c.get("UserName"));
        if (withPassword) a.add("Password", c.get("Password"));
        a.addProperty("IsActive", c.get("AccessId").getAsInt() == 2);
        a.add("EmailID", c.get("CenterEmail"));
        a.add("CenterId", c.get("CentreId"));
        a.add("AccessId", c.get("AccessId"));
        a.add("AuthToken", c.get("AuthToken"));
        a.add("CenterEmail", c.get("CenterEmail"));
        a.add("CenterMobileNumber", c.get("CenterMobileNumber"));
        a.add("UserEmail", c.get("UserEmail"));
        a.add("UserMobileNumber", c.get("UserMobileNumber"));
        a.add("CentreCode", c.get("CentreCode"));
        a.add("CenterAddress", c.get("CenterAddress"));
        return a;
    }

    private static Object updateProfile(JsonObject s, JsonObject c, Map<String, String> p) {
        JsonObject profile = profile(s, c);
        c.addProperty("CentreName", p.get("ClientName"));
        for (String key : new String[]{"ContactPerson", "EmailID", "MobileNo", "PhoneNo", "Address", "SalesPerson", "Pincode", "AadharNo"}) {
            profile.addProperty(key, p.get(key));
        }
        JsonObject state = find(s.getAsJsonArray("states"), "StateID", p.get("StateID"));
        if (state != null) profile.add("State", state.get("StateName"));
        JsonObject city = find(s.getAsJsonArray("cities"), "CityID", p.get("CityID"));
        if (city != null) profile.add("City", city.get("CityName"));
        if (p.get("Image") != null && !p.get("Image").equals("null")) {
            JsonArray docs = new JsonArray();
            JsonObject doc = new JsonObject();
            doc.addProperty("FileName", p.get("Image"));
            docs.add(doc);
            profile.add("Documents", docs);
        }
        c.addProperty("IsVerifiedOnMobile", true);
        return envelope(true, "Profile updated", account(c, false));
    }

    private static JsonObject signatureRecord(Map<String, String> p) {
        JsonObject rec = JsonParser.parseString(p.remove("json")).getAsJsonObject();
        rec.addProperty("File", p.values().iterator().next());
        return rec;
    }

    private static String signature(JsonObject rec) {
        return "Signed (mobile " + rec.get("MobileNo").getAsString() + ") at " + rec.get("Latitude").getAsString() + ", "
                + rec.get("Longitude").getAsString() + ": " + rec.get("File").getAsString();
    }

    private static JsonObject pending(JsonObject c, String documentId) {
        JsonObject doc = c.has("PendingDocument") && c.get("PendingDocument").isJsonObject() ? c.getAsJsonObject("PendingDocument") : null;
        return doc != null && doc.get("DocumentId").getAsString().equals(documentId) ? doc : null;
    }

    private static Object submitPending(JsonObject s, JsonObject c, JsonObject rec, String done) {
        if (pending(c, rec.get("DocumentId").getAsString()) == null) return envelope(false, "No such document is pending", null);
        c.remove("PendingDocument");
        rec.add("CentreId", c.get("CentreId"));
        if (!s.has("documentSubmissions")) s.add("documentSubmissions", new JsonArray());
        s.getAsJsonArray("documentSubmissions").add(rec);
        return envelope(true, done, null);
    }

    private static JsonObject bank(JsonObject s, StandInBackend.Request r) {
        JsonElement bank = member(s, "bankProfiles").get(r.param("centreId"));
        return bank != null && bank.getAsJsonObject().get("bankid").getAsString().equals(r.param("bankId")) ? bank.getAsJsonObject() : null;
    }
}
