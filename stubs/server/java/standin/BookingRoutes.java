/*
 * The stand-in backend's paths for routine test booking (see StandInBackend): the catalogue of
 * tests, packages and the centre's custom packages priced by its price-list group, the wallet
 * balance against a cart, sample types and vial barcodes, the booking itself and the extra test
 * information a booking may still need. State lives under the seed's "booking" key.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import static standin.StandInBackend.envelope;
import static standin.StandInBackend.on;
import static standin.StandInBackend.picture;

final class BookingRoutes {

    private BookingRoutes() {
    }

    static void register(StandInBackend b) {
        JsonObject s = b.state.getAsJsonObject("booking");

        // Sample-vial pictures, stored by the app (sign-in and splash) and matched to sample types.
        b.on("GET", "api/sampledetails/GetSampleVialImageList", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : s.getAsJsonArray("sampleTypes")) {
                JsonObject img = new JsonObject();
                img.add("Id", e.getAsJsonObject().get("Id"));
                img.addProperty("FileName", b.url() + e.getAsJsonObject().get("FileName").getAsString());
                out.add(img);
            }
            return envelope(true, "Success", out);
        });
        // Each vial's picture, in its colour.
        for (JsonElement e : s.getAsJsonArray("sampleTypes")) {
            int colour = Integer.parseInt(e.getAsJsonObject().get("ColourCode").getAsString().substring(1), 16);
            b.on("GET", e.getAsJsonObject().get("FileName").getAsString(), r -> picture(colour));
        }

        // The wallet; with TestIds/ProductIds (the cart) the balance left after paying for them.
        on(b, "GET", "api/franchise/GetBalance", (c, r) -> {
            List<JsonObject> cart = items(s, c, ids(r.param("TestIds")), ids(r.param("ProductIds")), new ArrayList<>());
            JsonObject data = new JsonObject();
            data.addProperty("CreditBalance", c.get("Balance").getAsInt() - total(s, c, cart));
            data.add("CreditLimit", c.has("CreditLimit") ? c.get("CreditLimit") : new JsonPrimitive(0));
            data.addProperty("FranchiseName", c.get("CentreName").getAsString());
            data.addProperty("PriceListGroupId", c.get("PriceListGroupId").getAsInt());
            data.addProperty("IsInformationPending", c.has("IsInformationPending") ? c.get("IsInformationPending").getAsInt() : 0);
            return envelope(true, "Success", data);
        });

        on(b, "GET", "api/test/GetAllTestsNew", (c, r) -> catalogue(s, c, r, true));
        on(b, "GET", "api/test/getalltestsPricelist", (c, r) -> catalogue(s, c, r, false));

        on(b, "GET", "api/test/GetPriceListDetails", (c, r) -> {
            JsonObject group = s.getAsJsonObject("priceListGroups").getAsJsonObject(r.param("priceListGroupId"));
            if (group == null) return envelope(false, "Price list not found", null);
            JsonArray out = new JsonArray();
            for (JsonObject item : items(s, c, ids(r.param("testIdsstring")), ids(r.param("packageIdsstring")), ids(r.param("packageIdsstring")))) {
                JsonObject row = priced(s, c, item, "TestId", "TestName", "MRP", "NetAmount");
                row.addProperty("TATDisplay", item.get("TAT").getAsString());
                JsonArray members = new JsonArray();
                for (JsonObject t : members(s, item)) {
                    JsonObject m = priced(s, c, t, "TestId", "TestName", "MRP", "NetAmount");
                    m.addProperty("TurnAroundTimeString", t.get("TAT").getAsString());
                    JsonArray metabolites = new JsonArray();
                    for (JsonElement name : t.getAsJsonArray("Metabolites")) {
                        JsonObject mb = new JsonObject();
                        mb.addProperty("MetaboliteId", metabolites.size() + 1);
                        mb.add("MetaboliteName", name);
                        metabolites.add(mb);
                    }
                    m.add("MetabolitesList", metabolites);
                    members.add(m);
                }
                row.add("TestListForPackage", members);
                row.add("SampleTypeList", samples(s, item, 0));
                out.add(row);
            }
            return envelope(true, "Success", out);
        });

        // One row per sample type: the tests' own, then each package's under its id.
        on(b, "GET", "api/franchise/GetSampleTypeWithCustomPackage", (c, r) -> {
            JsonArray out = new JsonArray();
            List<JsonObject> tests = items(s, c, ids(r.param("TestIds")), new ArrayList<>(), new ArrayList<>());
            Set<Integer> seen = new LinkedHashSet<>();
            for (JsonObject t : tests) {
                for (JsonElement row : samples(s, t, 0)) {
                    if (seen.add(row.getAsJsonObject().get("TestSampleTypeId").getAsInt())) out.add(row);
                }
            }
            for (JsonObject p : items(s, c, new ArrayList<>(), ids(r.param("ProductIds")), ids(r.param("customeIds")))) {
                out.addAll(samples(s, p, p.get("Id").getAsInt()));
            }
            return envelope(true, "Success", out);
        });

        b.on("GET", "api/franchise/GetBarcodeGenerationCost", r -> envelope(true, "Success", value(true, b.state.getAsJsonObject("screening").get("barcodeGenerationCost").getAsString())));

        // A barcode may be entered while it is one the lab issued and no booking has used yet.
        b.on("GET", "api/franchise/GetBarcodeStatusForDataEntry", r -> {
            JsonObject code = barcode(b, r.param("barcode"));
            return envelope(true, "Success", value(true, code != null && code.get("PatientId").isJsonNull() ? "True" : "False"));
        });

        // A new vial barcode, charged to the centre's wallet at the barcode cost.
        b.on("GET", "api/franchise/GenerateVialsBarcodeForDataEntry", r -> {
            JsonObject c = b.centreById(r.param("centerId"));
            if (c == null) return envelope(false, "Centre not found", null);
            int cost = b.state.getAsJsonObject("screening").get("barcodeGenerationCost").getAsInt();
            if (c.get("Balance").getAsInt() < cost) {
                return envelope(true, "Insufficient balance in wallet", value(false, null));
            }
            int payload = s.get("nextGeneratedBarcode").getAsInt();
            s.addProperty("nextGeneratedBarcode", payload + 1);
            String code = payload + "" + (1 + (payload - 1) % 9);
            JsonObject issued = new JsonObject();
            issued.add("CentreId", c.get("CentreId"));
            issued.add("PatientId", null);
            b.state.getAsJsonObject("vialBarcodes").add(code, issued);
            c.addProperty("Balance", c.get("Balance").getAsInt() - cost);
            b.log.add("Barcode " + code + " generated for centre " + c.get("CentreId") + ", charged " + cost);
            return envelope(true, "Success", value(true, code));
        });

        on(b, "POST", "api/gd/BookTestWithCustomPackage", (c, r) -> {
            JsonObject in = r.body;
            List<JsonObject> booked = items(s, c, ids(in.getAsJsonArray("TestIds")), ids(in.getAsJsonArray("PackageIds")), ids(in.getAsJsonArray("CustomPackageIds")));
            if (booked.isEmpty()) return envelope(false, "Select at least one test", null);
            // By barcode text: unused barcodes are equal objects, so a repeat is found by its text.
            Map<String, JsonObject> codes = new HashMap<>();
            for (JsonElement e : in.getAsJsonArray("SampleTypes")) {
                JsonObject row = e.getAsJsonObject();
                if (!row.get("IsSampleAvailable").getAsBoolean()) continue;
                String text = row.get("Barcode").getAsString();
                JsonObject code = barcode(b, text);
                if (code == null || !code.get("PatientId").isJsonNull() || codes.containsKey(text)) {
                    return envelope(false, "Barcode " + text + " is not valid", null);
                }
                codes.put(text, code);
            }
            int cost = total(s, c, booked);
            if (c.get("Balance").getAsInt() < cost) return envelope(false, "Insufficient balance in wallet", null);
            c.addProperty("Balance", c.get("Balance").getAsInt() - cost);
            int id = s.get("nextPatientId").getAsInt();
            for (JsonObject code : codes.values()) code.addProperty("PatientId", id);
            s.addProperty("nextPatientId", id + 1);
            JsonObject booking = in.deepCopy();
            booking.addProperty("CentreId", c.get("CentreId").getAsInt());
            booking.addProperty("PatientID", String.valueOf(id));
            booking.addProperty("UniqueId", "GD" + c.get("CentreId").getAsInt() + "-" + id);
            booking.addProperty("EntryDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
            booking.add("Information", new JsonObject());
            booking.add("Files", new JsonArray());
            s.getAsJsonArray("bookings").add(booking);
            JsonObject data = new JsonObject();
            data.add("PatientID", booking.get("PatientID"));
            data.add("UniqueId", booking.get("UniqueId"));
            data.addProperty("IsDataRequired", pending(s, c, booking));
            return envelope(true, "Test booked", data);
        });

        on(b, "GET", "api/gd/GetPatientIncompleteInformationList", (c, r) -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : s.getAsJsonArray("bookings")) {
                JsonObject bk = e.getAsJsonObject();
                if (bk.get("CentreId").getAsInt() != c.get("CentreId").getAsInt() || !pending(s, c, bk)) continue;
                JsonObject row = new JsonObject();
                row.addProperty("PatientId", bk.get("PatientID").getAsInt());
                row.add("UniqueId", bk.get("UniqueId"));
                row.add("PatientName", bk.get("Name"));
                row.add("Gender", bk.get("Gender"));
                row.add("EntryDate", bk.get("EntryDate"));
                out.add(row);
            }
            return envelope(true, "Success", out);
        });

        on(b, "GET", "api/gd/GetIncompleteTestInformation", (c, r) -> {
            JsonObject bk = booking(s, c, r.param("uniqueId"));
            if (bk == null) return envelope(false, "No such booking", null);
            return envelope(true, "Success", form(s, c, bk));
        });

        // Multipart: the files, and a "json" part with the values for the booking's form.
        on(b, "POST", "api/gd/UpdateTestMoreInformation", (c, r) -> {
            Map<String, String[]> parts = r.parts();
            List<String> files = new ArrayList<>();
            for (String[] p : parts.values()) {
                if (p[0] != null) files.add(p[0]);
            }
            JsonObject in = JsonParser.parseString(parts.get("json")[1]).getAsJsonObject();
            JsonObject bk = booking(s, c, in.get("UniquePackageId").getAsString());
            if (bk == null) return envelope(false, "No such booking", null);
            JsonObject values = new JsonObject();
            for (JsonElement e : in.getAsJsonArray("RequiredData")) {
                JsonObject d = e.getAsJsonObject();
                JsonElement v = d.get("Value");
                if (v == null || v.isJsonNull()) continue;
                if (d.get("ControlType").getAsString().equalsIgnoreCase("file")) {
                    for (String name : v.getAsString().split(";")) {
                        if (!name.isEmpty() && !files.contains(name)) return envelope(false, "File " + name + " was not received", null);
                    }
                }
                values.add(d.get("InformationMasterId").getAsInt() + "/" + d.get("DiagnosticTestID").getAsInt(), v);
            }
            for (Map.Entry<String, JsonElement> e : values.entrySet()) bk.getAsJsonObject("Information").add(e.getKey(), e.getValue());
            for (String f : files) bk.getAsJsonArray("Files").add(f);
            return envelope(true, pending(s, c, bk) ? "Saved; more information is still required" : "Information submitted", null);
        });
    }

    /** The price list for the group asked (GetAllTestsNew adds the centre's custom packages). */
    private static Object catalogue(JsonObject s, JsonObject c, StandInBackend.Request r, boolean custom) {
        if (s.getAsJsonObject("priceListGroups").get(r.param("pricelistGroupId")) == null) {
            return envelope(false, "Price list not found", null);
        }
        JsonArray out = new JsonArray();
        for (String kind : custom ? new String[]{"tests", "packages", "customPackages"} : new String[]{"tests", "packages"}) {
            for (JsonElement e : s.getAsJsonArray(kind)) {
                JsonObject item = e.getAsJsonObject();
                if (!visible(c, item)) continue;
                JsonObject row = priced(s, c, item, "PackageId", "PackageName", "Price", "DiscountedPrice");
                row.addProperty("TATDisplay", item.get("TAT").getAsString());
                row.add("SampleTypeList", samples(s, item, 0));
                out.add(row);
            }
        }
        return envelope(true, "Success", out);
    }

    private static boolean visible(JsonObject centre, JsonObject item) {
        return !item.has("CentreId") || item.get("CentreId").getAsInt() == centre.get("CentreId").getAsInt();
    }

    /** id, name, type, MRP and the centre's price under the names a model reads. */
    private static JsonObject priced(JsonObject s, JsonObject c, JsonObject item, String id, String name, String mrp, String net) {
        JsonObject row = new JsonObject();
        row.add(id, item.get("Id"));
        row.add(name, item.get("Name"));
        row.add("Type", item.get("Type"));
        row.add(mrp, item.get("MRP"));
        row.addProperty(net, price(s, c, item));
        return row;
    }

    private static int price(JsonObject s, JsonObject c, JsonObject item) {
        if (item.has("NetAmount")) return item.get("NetAmount").getAsInt();
        JsonElement p = s.getAsJsonObject("priceListGroups").getAsJsonObject(c.get("PriceListGroupId").getAsString()).get(item.get("Id").getAsString());
        return p != null ? p.getAsInt() : item.get("MRP").getAsInt();
    }

    private static int total(JsonObject s, JsonObject c, List<JsonObject> items) {
        int sum = 0;
        for (JsonObject item : items) sum += price(s, c, item);
        return sum;
    }

    /** Comma-separated ids (or a JSON array of them); "0" and blanks mean none. */
    private static List<Integer> ids(Object list) {
        List<Integer> out = new ArrayList<>();
        if (list == null) return out;
        Iterable<?> parts = list instanceof JsonArray ? (JsonArray) list : java.util.Arrays.asList(list.toString().split(","));
        for (Object p : parts) {
            String v = p instanceof JsonElement ? ((JsonElement) p).getAsString() : p.toString().trim();
            if (!v.isEmpty() && !v.equals("0")) out.add(Integer.parseInt(v));
        }
        return out;
    }

    /** The catalogue entries for the ids of each kind that the centre may book. */
    private static List<JsonObject> items(JsonObject s, JsonObject c, List<Integer> tests, List<Integer> packages, List<Integer> custom) {
        List<JsonObject> out = new ArrayList<>();
        String[] kinds = {"tests", "packages", "customPackages"};
        List<?>[] wanted = {tests, packages, custom};
        for (int k = 0; k < 3; k++) {
            for (JsonElement e : s.getAsJsonArray(kinds[k])) {
                JsonObject item = e.getAsJsonObject();
                if (wanted[k].contains(item.get("Id").getAsInt()) && visible(c, item)) out.add(item);
            }
        }
        return out;
    }

    /** The tests an item stands for: a test itself, a package its member tests. */
    private static List<JsonObject> members(JsonObject s, JsonObject item) {
        List<JsonObject> out = new ArrayList<>();
        if (!item.has("TestIds")) {
            out.add(item);
            return out;
        }
        for (JsonElement id : item.getAsJsonArray("TestIds")) {
            for (JsonElement t : s.getAsJsonArray("tests")) {
                if (t.getAsJsonObject().get("Id").getAsInt() == id.getAsInt()) out.add(t.getAsJsonObject());
            }
        }
        return out;
    }

    /** The distinct sample types of an item's tests, as sample rows under the given package id. */
    private static JsonArray samples(JsonObject s, JsonObject item, int packageId) {
        Set<Integer> typeIds = new LinkedHashSet<>();
        for (JsonObject t : members(s, item)) {
            for (JsonElement id : t.getAsJsonArray("SampleTypeIds")) typeIds.add(id.getAsInt());
        }
        JsonArray out = new JsonArray();
        for (int id : typeIds) {
            for (JsonElement e : s.getAsJsonArray("sampleTypes")) {
                JsonObject type = e.getAsJsonObject();
                if (type.get("Id").getAsInt() != id) continue;
                JsonObject row = new JsonObject();
                row.add("SampleName", type.get("SampleName"));
                row.addProperty("PackageId", packageId);
                row.addProperty("PackageName", packageId == 0 ? "" : item.get("Name").getAsString());
                row.addProperty("TestSampleTypeId", String.valueOf(id));
                row.add("ColourCode", type.get("ColourCode"));
                out.add(row);
            }
        }
        return out;
    }

    /** The {Success, EmployeeId, Value} object of the barcode paths. */
    private static JsonObject value(boolean success, String value) {
        JsonObject v = new JsonObject();
        v.addProperty("Success", success);
        v.addProperty("EmployeeId", 0);
        v.addProperty("Value", value);
        return v;
    }

    /** A GD vial barcode of the one pool (state "vialBarcodes"), or null. */
    private static JsonObject barcode(StandInBackend b, String code) {
        JsonElement e = b.state.getAsJsonObject("vialBarcodes").get(code == null ? "" : code.trim());
        return e == null ? null : e.getAsJsonObject();
    }

    private static JsonObject booking(JsonObject s, JsonObject c, String uniqueId) {
        for (JsonElement e : s.getAsJsonArray("bookings")) {
            JsonObject bk = e.getAsJsonObject();
            if (bk.get("UniqueId").getAsString().equals(uniqueId) && bk.get("CentreId").getAsInt() == c.get("CentreId").getAsInt()) return bk;
        }
        return null;
    }

    /** The extra information the booking's tests ask for, with the values given so far. */
    private static JsonArray form(JsonObject s, JsonObject c, JsonObject bk) {
        JsonArray out = new JsonArray();
        Set<Integer> done = new LinkedHashSet<>();
        for (JsonObject item : items(s, c, ids(bk.getAsJsonArray("TestIds")), ids(bk.getAsJsonArray("PackageIds")), ids(bk.getAsJsonArray("CustomPackageIds")))) {
            for (JsonObject t : members(s, item)) {
                if (!t.has("MoreInformation") || !done.add(t.get("Id").getAsInt())) continue;
                JsonArray fields = new JsonArray();
                for (JsonElement e : t.getAsJsonArray("MoreInformation")) {
                    JsonObject f = e.getAsJsonObject().deepCopy();
                    f.add("UniqueId", bk.get("UniqueId"));
                    f.add("DiagnosticTestID", t.get("Id"));
                    f.addProperty("Sequence", fields.size() + 1);
                    JsonElement v = bk.getAsJsonObject("Information").get(f.get("InformationMasterId").getAsInt() + "/" + t.get("Id").getAsInt());
                    f.add("Value", v == null ? JsonNull.INSTANCE : v);
                    fields.add(f);
                }
                JsonObject group = new JsonObject();
                group.add("DiagnosticTestId", t.get("Id"));
                group.add("DiagnosticTestName", t.get("Name"));
                group.add("MoreInformation", fields);
                out.add(group);
            }
        }
        return out;
    }

    /** Whether a mandatory field of the booking's form is still without a value. */
    private static boolean pending(JsonObject s, JsonObject c, JsonObject bk) {
        for (JsonElement g : form(s, c, bk)) {
            for (JsonElement f : g.getAsJsonObject().getAsJsonArray("MoreInformation")) {
                JsonObject field = f.getAsJsonObject();
                if (field.get("IsMandatory").getAsBoolean() && (field.get("Value").isJsonNull() || field.get("Value").getAsString().trim().isEmpty())) return true;
            }
        }
        return false;
    }
}
