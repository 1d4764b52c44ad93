/*
 * The stand-in backend's paths for the main screen: home, drawer, account and contact pages (see StandInBackend).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

import static standin.StandInBackend.envelope;
import static standin.StandInBackend.on;
import static standin.StandInBackend.picture;

final class MainRoutes {

    private MainRoutes() {
    }

    /** The centre's object member (or null), answered as the envelope's data or as "not found". */
    private static Object member(JsonObject centre, String key, String none) {
        JsonElement v = centre.get(key);
        return v == null || v.isJsonNull() ? envelope(false, none, null) : envelope(true, "Success", v);
    }

    private static JsonArray links(JsonObject centre) {
        return centre.has("OpenLinks") ? centre.getAsJsonArray("OpenLinks") : new JsonArray();
    }

    static void register(StandInBackend b) {
        JsonObject s = b.state;

        // The Firebase Realtime Database stand-in reads the home slider's node here: slide name -> image URL.
        b.on("GET", "firebase/gdfimage.json", r -> {
            Map<String, String> slides = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> e : s.getAsJsonObject("gdfimage").entrySet()) {
                slides.put(e.getKey(), b.url() + e.getValue().getAsString());
            }
            return slides;
        });
        // Each slide's picture, in a colour of its own.
        for (Map.Entry<String, JsonElement> e : s.getAsJsonObject("gdfimage").entrySet()) {
            int colour = e.getKey().hashCode();
            b.on("GET", e.getValue().getAsString(), r -> picture(colour));
        }

        on(b, "GET", "api/Home/GetRoleRights", (c, r) -> envelope(true, "Success", c.get("Rights")));
        on(b, "POST", "api/Franchise/SubmitAppVersion", (c, r) -> {
            c.add("AppVersion", r.body);
            return envelope(true, "App version saved", null);
        });
        on(b, "GET", "api/home/PasswordChangeRequired", (c, r) -> {
            JsonObject data = new JsonObject();
            data.addProperty("Required", c.get("IsPasswordChangeRequired").getAsInt() == 1);
            return envelope(true, "Success", data);
        });
        // A message for the centre is handed out once.
        on(b, "GET", "api/franchise/CheckForAppMessage", (c, r) -> {
            Object answer = member(c, "AppMessage", "No message");
            c.remove("AppMessage");
            return answer;
        });
        on(b, "GET", "api/Logistics/IsPickupListAvailableForClient",
                (c, r) -> envelope(true, "Success", c.has("PickupListAvailable") && c.get("PickupListAvailable").getAsBoolean()));
        on(b, "GET", "api/Franchise/GetPendingDocumentDetails", (c, r) -> member(c, "PendingDocument", "No pending document"));
        on(b, "GET", "api/Centre/FindVisitOTP", (c, r) -> member(c, "VisitOTP", "No visit OTP has been requested for your centre"));

        // Open-link centre requests: listed for the centre asked for, and updated from what the app posts.
        on(b, "GET", "api/Logistics/GetOpenLinkCentre", (c, r) -> c.get("CentreId").getAsString().equals(r.param("CentreId"))
                ? envelope(true, "Success", links(c))
                : envelope(false, "No open link requests for centre " + r.param("CentreId"), null));
        on(b, "POST", "api/Logistics/InsertUpdateOpenLinkRquest", (c, r) -> {
            for (JsonElement e : links(c)) {
                JsonObject link = e.getAsJsonObject();
                if (!link.get("ID").getAsString().equals(r.param("ID"))
                        || !link.get("RequestId").getAsString().equals(r.param("RequestId"))) continue;
                link.addProperty("CentreAddress", r.param("Centre_Address"));
                link.addProperty("CentrePhoneNo", r.param("Centre_Phone_No"));
                link.addProperty("CentreContactPerson", r.param("Centre_Contact_Person"));
                link.addProperty("PackageId", r.param("PackageId"));
                link.addProperty("RefDate", r.param("Ref_Date"));
                return envelope(true, "Open link request " + r.param("RequestId") + " updated", null);
            }
            return envelope(false, "No such open link request", null);
        });
    }
}
