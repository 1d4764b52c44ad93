/*
 * The stand-in backend's paths for reports, sample tracking and orders (see StandInBackend).
 * State: "patientOrders" (a centre's patient visits, each with its tests, results and report) and
 * "productOrders" (a centre's shop and material orders, each with its items).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static standin.StandInBackend.envelope;
import static standin.StandInBackend.on;

final class ReportRoutes {

    /** The steps a sample goes through; a visit stands at the least advanced step of its tests. */
    static final List<String> STEPS = Arrays.asList("Data Entered", "Sample Accepted", "Under Processing", "View Report");

    private ReportRoutes() {
    }

    static void register(StandInBackend b) {
        JsonObject s = b.state;

        on(b, "POST", "api/reports/SearchOrders", (c, r) -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (JsonObject o : visits(s, c, r)) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("PatientId", str(o, "PatientId"));
                row.put("Name", str(o, "Name"));
                row.put("NoOfTests", o.getAsJsonArray("Tests").size());
                rows.add(row);
            }
            return envelope(true, rows.isEmpty() ? "No record found" : "Success", rows);
        });

        on(b, "POST", "api/Reports/SearchReport", (c, r) -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (JsonObject o : visits(s, c, r)) {
                Map<String, Object> row = new LinkedHashMap<>();
                for (String k : new String[]{"PatientId", "Name", "CrmNo", "RecordDate", "UniquePackageId"}) row.put(k, str(o, k));
                row.put("Status", status(o));
                rows.add(row);
            }
            return envelope(true, rows.isEmpty() ? "No record found" : "Success", rows);
        });

        on(b, "GET", "api/reports/GetAllTests", (c, r) -> {
            List<JsonObject> tests = new ArrayList<>();
            for (JsonObject o : objects(s, "patientOrders")) {
                if (o.get("CentreId").getAsInt() != c.get("CentreId").getAsInt() || !str(o, "PatientId").equals(r.param("patientId"))) continue;
                for (JsonElement t : o.getAsJsonArray("Tests")) {
                    JsonObject row = t.getAsJsonObject().deepCopy();
                    row.addProperty("RecordDate", str(o, "RecordDate"));
                    tests.add(row);
                }
            }
            return envelope(true, tests.isEmpty() ? "No test found for this patient" : "Success", tests);
        });

        // The report's PDF. Devices from Android 11 open this address in a browser, which sends no
        // session token, so the report is found by its package id alone.
        StandInBackend.Route report = r -> {
            for (JsonObject o : objects(s, "patientOrders")) {
                if (str(o, "UniquePackageId").equals(r.param("uniquePackageId")) && status(o).equals("View Report")) return pdf(o);
            }
            return 404;
        };
        b.on("GET", "api/Reports/DownloadReport", report);

        on(b, "GET", "api/billing/GetCenterOrderListForMobile", (c, r) -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (JsonObject o : objects(s, "productOrders")) {
                if (o.get("CentreId").getAsInt() != c.get("CentreId").getAsInt()) continue;
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("OrderId", o.get("OrderId").getAsInt());
                row.put("Date", str(o, "Date"));
                row.put("OrderAmount", o.get("OrderAmount").getAsDouble());
                row.put("IsDispatched", o.get("IsDispatched").getAsBoolean());
                rows.add(row);
            }
            return envelope(true, "Success", rows);
        });

        b.on("GET", "api/billing/GetCenterOrderListDetailsForMobile", r -> {
            JsonObject o = productOrder(s, b.centre(r), r.param("OrderId"));
            if (o == null) return envelope(false, "Order not found", null);
            JsonArray items = new JsonArray();
            for (JsonElement e : o.getAsJsonArray("Items")) {
                JsonObject item = e.getAsJsonObject().deepCopy();
                item.addProperty("OrderId", o.get("OrderId").getAsInt());
                item.addProperty("IsCancelRequest", item.has("IsCancelRequest") && item.get("IsCancelRequest").getAsBoolean());
                items.add(item);
            }
            return envelope(true, "Success", items);
        });

        // Marks the chosen items of an order not yet dispatched as asked to be cancelled.
        b.on("POST", "api/billing/CreateProductOrderCancellationRequest", r -> {
            JsonObject o = productOrder(s, b.centre(r), r.param("orderId"));
            if (o == null) return envelope(false, "Order not found", null);
            if (o.get("IsDispatched").getAsBoolean()) return envelope(false, "The order is already dispatched", null);
            List<JsonObject> chosen = new ArrayList<>();
            for (JsonElement id : r.body.getAsJsonArray("selectedOrderDetailIds")) {
                JsonObject item = null;
                for (JsonElement e : o.getAsJsonArray("Items")) {
                    if (e.getAsJsonObject().get("OrderDetailId").getAsString().equals(id.getAsString())) item = e.getAsJsonObject();
                }
                if (item == null) return envelope(false, "Item " + id.getAsString() + " is not in the order", null);
                if (item.has("IsCancelRequest") && item.get("IsCancelRequest").getAsBoolean()) {
                    return envelope(false, "Cancellation of item " + id.getAsString() + " is already requested", null);
                }
                chosen.add(item);
            }
            for (JsonObject item : chosen) {
                item.addProperty("IsCancelRequest", true);
                item.addProperty("CancelComment", r.param("comment"));
                item.addProperty("CancelRequestedBy", r.param("LoginId"));
            }
            return envelope(true, "Cancellation request submitted", null);
        });
    }

    private static List<JsonObject> objects(JsonObject s, String key) {
        List<JsonObject> list = new ArrayList<>();
        if (s.has(key)) s.getAsJsonArray(key).forEach(e -> list.add(e.getAsJsonObject()));
        return list;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    /** The least advanced step among a visit's tests. */
    static String status(JsonObject visit) {
        int step = STEPS.size() - 1;
        for (JsonElement t : visit.getAsJsonArray("Tests")) step = Math.min(step, STEPS.indexOf(str(t.getAsJsonObject(), "Status")));
        return STEPS.get(Math.max(step, 0));
    }

    /**
     * The centre's visits that match the search: SearchText is a patient id, CRM number or mobile
     * number, or part of a name; StartDate and EndDate ("yyyy-MM-dd", with a time or not) bound the
     * visit's date when given.
     */
    private static List<JsonObject> visits(JsonObject s, JsonObject centre, StandInBackend.Request r) {
        String text = r.param("SearchText") == null ? "" : r.param("SearchText").trim().toLowerCase(Locale.ROOT);
        String from = bound(r.param("StartDate"), " 00:00:00");
        String to = bound(r.param("EndDate"), " 23:59:59");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject o : objects(s, "patientOrders")) {
            String date = str(o, "RecordDate");
            if (o.get("CentreId").getAsInt() != centre.get("CentreId").getAsInt()) continue;
            if (!from.isEmpty() && date.compareTo(from) < 0 || !to.isEmpty() && date.compareTo(to) > 0) continue;
            if (text.isEmpty() || text.equalsIgnoreCase(str(o, "PatientId")) || text.equalsIgnoreCase(str(o, "CrmNo"))
                    || text.equals(str(o, "Mobile")) || str(o, "Name").toLowerCase(Locale.ROOT).contains(text)) {
                found.add(o);
            }
        }
        return found;
    }

    private static String bound(String date, String dayTime) {
        if (date == null || date.trim().isEmpty()) return "";
        String d = date.trim().replaceAll("\\s+", " ");
        return d.length() == 10 ? d + dayTime : d;
    }

    /** The order of the asking centre with this id, or null. */
    private static JsonObject productOrder(JsonObject s, JsonObject centre, String orderId) {
        for (JsonObject o : objects(s, "productOrders")) {
            if (centre != null && o.get("CentreId").getAsInt() == centre.get("CentreId").getAsInt() && o.get("OrderId").getAsString().equals(orderId)) return o;
        }
        return null;
    }

    /** A one-page PDF of the visit's report: the patient, then each test with its result. */
    static String pdf(JsonObject visit) {
        List<String> lines = new ArrayList<>(Arrays.asList("Laboratory Report", "Patient: " + str(visit, "Name"),
                "Patient ID: " + str(visit, "PatientId") + "    CRM No: " + str(visit, "CrmNo"), "Registered: " + str(visit, "RecordDate"), ""));
        for (JsonElement e : visit.getAsJsonArray("Tests")) {
            JsonObject t = e.getAsJsonObject();
            lines.add(str(t, "TestName") + " (" + str(t, "PackageName") + ")");
            lines.add("    Result: " + str(t, "Result"));
            lines.add("    Sample " + str(t, "Barcode") + " received " + str(t, "SampleRecievedTime"));
        }
        lines.add("");
        lines.add("End of report");
        return StandInBackend.pdf(lines.toArray(new String[0]));
    }
}
