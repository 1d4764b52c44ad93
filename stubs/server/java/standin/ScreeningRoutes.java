/*
 * The stand-in backend's paths for COVID, newborn and prenatal screening, repeat and held samples (see StandInBackend).
 * State "screening" holds the masters (reasons, countries, states, cities, pincodes), the tests and
 * packages by price-list group, the rejected COVID entries, the repeat-sample requests, the hold
 * records with their messages, and the bookings made here; "vialBarcodes" holds the GD vial barcodes,
 * each free until a booking uses it.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.Map;
import java.util.function.Function;

import static standin.StandInBackend.envelope;
import static standin.StandInBackend.find;
import static standin.StandInBackend.now;
import static standin.StandInBackend.on;

final class ScreeningRoutes {

    private ScreeningRoutes() {
    }

    static void register(StandInBackend b) {
        JsonObject s = b.state;
        JsonObject sc = s.getAsJsonObject("screening");

        b.on("GET", "api/test/CovidTestRequestCategory", r -> b.centre(r) == null ? 401 : envelope(true, "Success", sc.get("covidReasons")));
        b.on("GET", "api/home/GetCountryList", r -> b.centre(r) == null ? 401 : envelope(true, "Success", sc.get("countries")));
        b.on("GET", "api/home/GetStateList", r -> b.centre(r) == null ? 401 : envelope(true, "Success", where(sc.getAsJsonArray("states"), "CountryID", r.param("CountryID"))));
        b.on("GET", "api/home/GetCityList", r -> b.centre(r) == null ? 401 : envelope(true, "Success", where(sc.getAsJsonArray("cities"), "StateID", r.param("StateID"))));

        b.on("POST", "api/Gd/GetPincodeMasterData", r -> {
            if (b.centre(r) == null) return 401;
            JsonObject d = place(s, r.param("Pincode"));
            return d == null ? envelope(true, "No data found", null) : envelope(true, "Success", d);
        });

        // The tests and packages of the price-list group asked for; an unknown group has none.
        b.on("GET", "api/test/GetCovidTestId", r -> priced(b, r, sc, "covidTests"));
        b.on("GET", "api/test/GetNbsPackages", r -> priced(b, r, sc, "nbsPackages"));
        b.on("GET", "api/test/GetPreNatalTests", r -> priced(b, r, sc, "prenatalTests"));

        b.on("GET", "api/franchise/GetSampleType", r -> {
            if (b.centre(r) == null) return 401;
            JsonArray rows = new JsonArray();
            for (String id : String.valueOf(r.param("TestIds")).split(",")) {
                JsonElement e = sc.getAsJsonObject("testSampleTypes").get(id.trim());
                if (e != null) rows.addAll(e.getAsJsonArray());
            }
            return envelope(true, rows.size() == 0 ? "No sample type found" : "Success", rows);
        });

        on(b, "POST", "api/gd/BookTest", (c, r) -> {
            return book(s, c, "NBS", r.body, new JsonArray(), booking -> {
                JsonObject d = new JsonObject();
                d.addProperty("PatientID", booking.get("PatientId").getAsString());
                d.addProperty("UniqueId", booking.get("PatientId").getAsString());
                d.addProperty("IsDataRequired", false);
                return envelope(true, "Patient booked", d);
            });
        });

        on(b, "POST", "api/gd/BookTestPrenatal", (c, r) -> {
            Map<String, String[]> parts = r.parts();
            if (!parts.containsKey("PropertyImage")) return envelope(false, "Please attach the scan report", null);
            JsonObject details = JsonParser.parseString(parts.get("json")[1]).getAsJsonObject();
            JsonArray files = new JsonArray();
            files.add(parts.get("PropertyImage")[0]);
            return book(s, c, "PRENATAL", details, files, booking -> envelope(true, "Patient booked", booking.get("PatientId").getAsString()));
        });

        on(b, "POST", "api/gd/BookTestCovid", (c, r) -> {
            Map<String, String[]> parts = r.parts();
            JsonObject details = JsonParser.parseString(parts.get("json")[1]).getAsJsonObject();
            JsonArray files = files(parts, details);
            if (files == null) return envelope(false, "A file named in the details was not uploaded", null);
            return book(s, c, "COVID", details, files, booking -> {
                JsonObject d = new JsonObject();
                d.add("PatientId", booking.get("PatientId"));
                d.add("PatientName", details.get("Name"));
                for (String key : FILE_KEYS) d.add(key, details.get(key));
                return envelope(true, "Patient booked", d);
            });
        });

        on(b, "GET", "api/gd/GetCovidFailedSampleRecords", (c, r) -> {
            return envelope(true, "Success", where(sc.getAsJsonArray("covidRejected"), "CentreId", c.get("CentreId").getAsString()));
        });

        // A resubmission replaces the entry's files; the entry then leaves the rejected list.
        on(b, "POST", "api/gd/UpdateCovidPatientFiles", (c, r) -> {
            Map<String, String[]> parts = r.parts();
            JsonObject details = parts.containsKey("json") ? JsonParser.parseString(parts.get("json")[1]).getAsJsonObject() : new JsonObject();
            JsonArray rejected = sc.getAsJsonArray("covidRejected");
            JsonObject entry = null;
            for (JsonElement e : where(rejected, "CentreId", c.get("CentreId").getAsString())) {
                if (details.has("PatientId") && e.getAsJsonObject().get("PatientId").getAsString().equals(details.get("PatientId").getAsString())) {
                    entry = e.getAsJsonObject();
                }
            }
            if (entry == null) return envelope(false, "No rejected entry for this patient", null);
            JsonArray files = files(parts, details);
            if (files == null || files.size() == 0) return envelope(false, "Please upload the files", null);
            for (String key : FILE_KEYS) {
                if (details.has(key)) entry.add(key, details.get(key));
            }
            rejected.remove(entry);
            entry.add("UploadedFileName", files);
            sc.getAsJsonArray("covidResubmitted").add(entry);
            return envelope(true, "Files updated", entry);
        });

        on(b, "GET", "api/SampleDetails/GetGdfRepeatSampleList", (c, r) -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : open(sc, c.get("CentreId").getAsInt())) {
                JsonObject o = e.getAsJsonObject();
                String barcode = r.param("barcode");
                if (!"0".equals(r.param("patientId")) && !o.get("PatientID").getAsString().equals(r.param("patientId"))) continue;
                if (barcode != null && !barcode.isEmpty() && !barcode.equalsIgnoreCase(o.get("Barcode").getAsString())) continue;
                list.add(o);
            }
            return envelope(true, list.size() == 0 ? "No repeat sample found" : "Success", list);
        });

        // Declared without the session header, so the record is found by its id alone.
        b.on("POST", "api/SampleDetails/TerminateRepeatSample", r -> {
            for (JsonElement e : sc.getAsJsonArray("repeatSamples")) {
                JsonObject o = e.getAsJsonObject();
                if (!o.get("PatientRecordID").getAsString().equals(r.param("patientRecordId"))) continue;
                if (!"Open".equals(o.get("Status").getAsString())) return envelope(false, "This repeat sample is already closed", null);
                o.addProperty("Status", "Terminated");
                o.addProperty("ClosingReason", r.param("closingReason"));
                o.addProperty("ClosedBy", r.param("userId"));
                return envelope(true, "Repeat sample terminated", null);
            }
            return envelope(false, "No such repeat sample", null);
        });

        on(b, "GET", "api/SampleDetails/GetRepeatSampleDetails", (c, r) -> {
            JsonObject d = null;
            double mrp = 0, net = 0;
            for (JsonElement e : open(sc, c.get("CentreId").getAsInt())) {
                JsonObject o = e.getAsJsonObject();
                if (!o.get("PatientID").getAsString().equals(r.param("patientId"))) continue;
                if (d == null) {
                    d = new JsonObject();
                    for (String key : new String[]{"PatientID", "Name", "Age", "Gender", "Address", "HospitalName", "DoctorName"}) {
                        d.addProperty(key, o.get(key).getAsString());
                    }
                    d.add("Tests", new JsonArray());
                    d.add("SampleTypes", new JsonArray());
                }
                JsonObject test = new JsonObject();
                for (String key : new String[]{"TestId", "TestName", "MRP", "NetAmount"}) test.add(key, o.get(key));
                d.getAsJsonArray("Tests").add(test);
                JsonObject sample = new JsonObject();
                sample.add("PackageId", o.get("PackageId"));
                sample.addProperty("TestSampleTypeId", o.get("TestSampleTypeId").getAsString());
                sample.add("SampleName", o.get("TestSampleTypeName"));
                sample.addProperty("Barcode", "");
                d.getAsJsonArray("SampleTypes").add(sample);
                mrp += o.get("MRP").getAsDouble();
                net += o.get("NetAmount").getAsDouble();
            }
            if (d == null) return envelope(false, "No open repeat sample for this patient", null);
            d.addProperty("TotalMRP", String.valueOf(mrp));
            d.addProperty("TotalNetAmount", String.valueOf(net));
            return envelope(true, "Success", d);
        });

        // Re-collection: a new patient entry for the tests sent; their repeat requests are closed.
        on(b, "POST", "api/Gd/GdfRepeatSampleEntry", (c, r) -> {
            return book(s, c, "REPEAT", r.body, new JsonArray(), booking -> {
                for (JsonElement e : open(sc, c.get("CentreId").getAsInt())) {
                    JsonObject o = e.getAsJsonObject();
                    if (o.get("PatientID").getAsString().equals(r.param("PatientID"))
                            && r.body.getAsJsonArray("TestIds").contains(new JsonPrimitive(o.get("TestId").getAsString()))) {
                        o.addProperty("Status", "Re-collected");
                        o.add("NewPatientId", booking.get("PatientId"));
                    }
                }
                return envelope(true, "Repeat sample entered", booking.get("PatientId").getAsString());
            });
        });

        on(b, "GET", "api/Outsourced/GetHoldRecordList", (c, r) -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : where(sc.getAsJsonArray("holdRecords"), "CentreId", c.get("CentreId").getAsString())) {
                JsonObject o = e.getAsJsonObject().deepCopy();
                o.remove("Messages");
                if (o.get("IsOnHold").getAsBoolean()) list.add(o);
            }
            return envelope(true, "Success", list);
        });

        // The record is the hold of the patient asked for, at the centre the query names.
        b.on("GET", "api/Outsourced/GetHoldRecordDetails", r -> {
            JsonObject hold = hold(b, r, sc, r.param("PatientId"));
            return hold == null ? envelope(false, "No hold record found", null) : envelope(true, "Success", hold.get("Messages"));
        });

        b.on("POST", "api/Outsourced/UploadFileMessage", r -> {
            Map<String, String[]> parts = r.parts();
            JsonObject json = JsonParser.parseString(parts.get("json")[1]).getAsJsonObject();
            JsonObject hold = hold(b, r, sc, json.get("PatientId").getAsString());
            if (hold == null) return envelope(false, "No hold record found", null);
            String text = json.get("Response").getAsString().trim();
            if (text.isEmpty()) return envelope(false, "Please enter the response", null);
            JsonArray messages = hold.getAsJsonArray("Messages");
            JsonObject m = new JsonObject();
            m.addProperty("HoldReportDetailsID", 9000 + sc.getAsJsonArray("holdRecords").size() * 100 + messages.size());
            m.add("HoldReportID", hold.get("HoldId"));
            m.add("PatientId", hold.get("PATIENT_ID"));
            m.add("CreateUserName", json.get("CreateUserName"));
            m.addProperty("CreateDateTime", now());
            m.addProperty("ResponseType", 1);
            m.addProperty("Message", text);
            m.addProperty("IsFileRequired", 0);
            String files = "";
            for (Map.Entry<String, String[]> p : parts.entrySet()) {
                if (p.getValue()[0] != null) files += (files.isEmpty() ? "" : ",") + p.getValue()[0];
            }
            m.addProperty("FileName", files);
            messages.add(m);
            return envelope(true, "Response sent", null);
        });
    }

    /** The categories of a COVID entry's six documents. */
    private static final String[] FILE_KEYS = {"PrescriptonFiles", "AdharFrontSideFiles", "AdharBackSideFiles",
            "TRFFrontSideFiles", "TRFBackSideFiles", "VialFile"};

    private static Object priced(StandInBackend b, StandInBackend.Request r, JsonObject sc, String key) {
        if (b.centre(r) == null) return 401;
        JsonElement list = sc.getAsJsonObject(key).get(r.param("priceListGroupId"));
        return list == null ? envelope(true, "No Data Found", new JsonArray()) : envelope(true, "Success", list);
    }

    /** The place of a pincode (city, state and country with their ids), or null; the shop's addresses use it too. */
    static JsonObject place(JsonObject s, String pincode) {
        JsonObject sc = s.getAsJsonObject("screening");
        JsonElement city = sc.getAsJsonObject("pincodes").get(pincode == null ? "" : pincode.trim());
        if (city == null) return null;
        JsonObject c = find(sc.getAsJsonArray("cities"), "CityID", city.getAsString());
        JsonObject st = find(sc.getAsJsonArray("states"), "StateID", c.get("StateID").getAsString());
        JsonObject co = find(sc.getAsJsonArray("countries"), "CountryID", st.get("CountryID").getAsString());
        JsonObject d = new JsonObject();
        d.addProperty("Pincode", Integer.parseInt(pincode.trim()));
        d.add("City", c.get("CityName"));
        d.add("CityId", c.get("CityID"));
        d.add("State", st.get("StateName"));
        d.add("StateId", st.get("StateID"));
        d.add("Country", co.get("CountryName"));
        d.add("CountryId", co.get("CountryID"));
        return d;
    }

    /** The elements whose key holds the value (compared as text). */
    private static JsonArray where(JsonArray list, String key, String value) {
        JsonArray out = new JsonArray();
        for (JsonElement e : list) {
            JsonElement v = e.getAsJsonObject().get(key);
            if (v != null && !v.isJsonNull() && v.getAsString().equals(value)) out.add(e);
        }
        return out;
    }

    private static JsonArray open(JsonObject sc, int centreId) {
        JsonArray out = new JsonArray();
        for (JsonElement e : where(sc.getAsJsonArray("repeatSamples"), "CentreId", String.valueOf(centreId))) {
            if ("Open".equals(e.getAsJsonObject().get("Status").getAsString())) out.add(e);
        }
        return out;
    }

    private static JsonObject hold(StandInBackend b, StandInBackend.Request r, JsonObject sc, String patientId) {
        JsonObject c = b.centre(r);
        if (c == null) return null;
        // A centre the query names is the one searched; else the session's.
        String centreId = r.param("CentreId") != null ? r.param("CentreId") : c.get("CentreId").getAsString();
        for (JsonElement e : where(sc.getAsJsonArray("holdRecords"), "CentreId", centreId)) {
            if (e.getAsJsonObject().get("PATIENT_ID").getAsString().equals(patientId)) return e.getAsJsonObject();
        }
        return null;
    }

    /**
     * Checks that every sample's barcode is a free GD barcode; the first fault's message, or null.
     */
    private static String useBarcodes(JsonObject s, JsonObject details) {
        JsonObject barcodes = s.getAsJsonObject("vialBarcodes");
        JsonArray samples = details.getAsJsonArray("SampleTypes");
        if (samples == null || samples.size() == 0) return "No sample in the booking";
        for (JsonElement e : samples) {
            JsonElement code = e.getAsJsonObject().get("Barcode");
            JsonElement v = code == null || code.isJsonNull() ? null : barcodes.get(code.getAsString());
            if (v == null) return "Barcode " + (code == null ? "" : code) + " is not a GD barcode";
            if (!v.getAsJsonObject().get("PatientId").isJsonNull()) return "Barcode " + code.getAsString() + " is already used";
        }
        return null;
    }

    /**
     * Records a booking under a new patient id, its barcodes marked used by that patient, and
     * answers from it; a booking whose barcodes are not all free GD barcodes is refused.
     */
    private static Object book(JsonObject s, JsonObject c, String kind, JsonObject details, JsonArray files, Function<JsonObject, Object> answer) {
        String error = useBarcodes(s, details);
        if (error != null) return envelope(false, error, null);
        JsonObject sc = s.getAsJsonObject("screening");
        int id = sc.get("nextPatientId").getAsInt();
        sc.addProperty("nextPatientId", id + 1);
        for (JsonElement e : details.getAsJsonArray("SampleTypes")) {
            s.getAsJsonObject("vialBarcodes").getAsJsonObject(e.getAsJsonObject().get("Barcode").getAsString()).addProperty("PatientId", id);
        }
        JsonObject booking = new JsonObject();
        booking.addProperty("PatientId", id);
        booking.add("CentreId", c.get("CentreId"));
        booking.addProperty("Kind", kind);
        booking.add("Details", details);
        booking.add("Files", files);
        sc.getAsJsonArray("bookings").add(booking);
        return answer.apply(booking);
    }

    /**
     * The file names of the uploaded parts; null when the details name a category part that was
     * not uploaded.
     */
    private static JsonArray files(Map<String, String[]> parts, JsonObject details) {
        for (String key : FILE_KEYS) {
            if (details.has(key) && !parts.containsKey(details.get(key).getAsString())) return null;
        }
        JsonArray files = new JsonArray();
        for (String[] p : parts.values()) {
            if (p[0] != null) files.add(p[0]);
        }
        return files;
    }
}
