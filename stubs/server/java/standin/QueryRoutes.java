/*
 * The stand-in backend's paths for queries (see StandInBackend).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

import static standin.StandInBackend.envelope;
import static standin.StandInBackend.find;
import static standin.StandInBackend.now;
import static standin.StandInBackend.on;

final class QueryRoutes {

    /** A raised query is due this many hours after it is raised. */
    private static final int RESOLUTION_HOURS = 24;
    private static final DateTimeFormatter SHOWN = DateTimeFormatter.ofPattern("dd MMM yyyy hh:mm a", Locale.ENGLISH);

    private QueryRoutes() {
    }

    static void register(StandInBackend b) {
        JsonObject s = b.state;

        // The centre's queries, newest first, each row led by its first message.
        on(b, "GET", "api/qms/GetRaisedQueries", (c, r) -> {
            JsonArray rows = new JsonArray();
            for (JsonElement e : s.getAsJsonArray("queries")) {
                JsonObject q = e.getAsJsonObject();
                if (q.get("CentreId").getAsInt() != c.get("CentreId").getAsInt()) continue;
                JsonObject row = row(q, q.getAsJsonArray("Messages").get(0).getAsJsonObject());
                row.add("ExpectedEndDateTime", q.get("ExpectedEndDateTime"));
                rows.add(row);
            }
            return envelope(true, "Success", reverse(rows));
        });

        on(b, "GET", "api/qms/GetQueryDetailsByQueryId", (c, r) -> {
            JsonObject q = query(s.getAsJsonArray("queries"), c, r.param("queryId"));
            return q == null ? envelope(false, "No such query", null) : envelope(true, "Success", thread(q));
        });

        b.on("GET", "api/qms/GetQmsCategory", r -> {
            if (b.centre(r) == null) return 401;
            JsonArray rows = new JsonArray();
            for (JsonElement e : s.getAsJsonArray("qmsCategories")) {
                JsonObject row = e.getAsJsonObject().deepCopy();
                row.remove("SubCategories");
                rows.add(row);
            }
            return envelope(true, "Success", rows);
        });

        b.on("GET", "api/qms/GetQmsSubCategory", r -> {
            if (b.centre(r) == null) return 401;
            JsonObject cat = find(s.getAsJsonArray("qmsCategories"), "CategoryId", r.param("categoryId"));
            return cat == null ? envelope(false, "No such category", null) : envelope(true, "Success", cat.get("SubCategories"));
        });

        on(b, "POST", "api/qms/RaiseQuery", (c, r) -> {
            JsonObject cat = find(s.getAsJsonArray("qmsCategories"), "CategoryId", r.param("Category"));
            boolean subOk = false;
            for (JsonElement e : cat == null ? new JsonArray() : cat.getAsJsonArray("SubCategories")) {
                subOk |= e.getAsJsonObject().get("SubCategoryId").getAsString().equals(r.param("SubCategory"));
            }
            if (!subOk) return envelope(false, "Select a category and a sub-category", null);
            String text = r.param("Query");
            if (text == null || text.trim().isEmpty()) return envelope(false, "Enter Query...!", null);
            int id = StandInBackend.nextId(s.getAsJsonArray("queries"), "QueryId");
            JsonObject q = new JsonObject();
            q.addProperty("QueryId", id);
            q.addProperty("Ticket", "GDQ" + (1000 + id));
            q.add("CentreId", c.get("CentreId"));
            q.add("Category", cat.get("CategoryId"));
            q.addProperty("SubCategory", Integer.parseInt(r.param("SubCategory")));
            q.addProperty("StatusId", 1);
            q.addProperty("Status", "Open");
            q.addProperty("ExpectedEndDateTime", StandInBackend.timestamp(LocalDateTime.now().plusHours(RESOLUTION_HOURS)));
            q.add("Messages", new JsonArray());
            addMessage(q, c, r);
            s.getAsJsonArray("queries").add(q);
            return envelope(true, "Your query is raised, Ticket ID " + q.get("Ticket").getAsString(), thread(q));
        });

        on(b, "POST", "api/qms/SaveRaisedQueryDetails", (c, r) -> {
            JsonObject q = query(s.getAsJsonArray("queries"), c, r.param("QueryId"));
            if (q == null) return envelope(false, "No such query", null);
            if (q.get("StatusId").getAsInt() == 3) return envelope(false, "This query is closed", null);
            String text = r.param("Query");
            if (text == null || text.trim().isEmpty()) return envelope(false, "Enter a message", null);
            addMessage(q, c, r);
            return envelope(true, "Sent", thread(q));
        });
    }

    private static void addMessage(JsonObject q, JsonObject centre, StandInBackend.Request r) {
        JsonObject m = new JsonObject();
        m.addProperty("Query", r.param("Query").trim());
        m.add("CreatedByName", centre.get("CentreName"));
        m.addProperty("CreatedBy", r.param("CreatedBy"));
        m.addProperty("CreatedOn", now());
        m.addProperty("Flag", 0);
        q.getAsJsonArray("Messages").add(m);
    }

    /** One row of M_QMSLISTResponse: the query's ticket and status with one message. */
    private static JsonObject row(JsonObject q, JsonObject m) {
        JsonObject row = new JsonObject();
        for (String k : new String[]{"Ticket", "QueryId", "Status", "StatusId"}) row.add(k, q.get(k));
        for (String k : new String[]{"Query", "CreatedByName", "CreatedOn", "Flag"}) row.add(k, m.get(k));
        row.addProperty("StrCreatedOn", LocalDateTime.parse(m.get("CreatedOn").getAsString()).format(SHOWN));
        return row;
    }

    private static JsonArray thread(JsonObject q) {
        JsonArray rows = new JsonArray();
        for (JsonElement m : q.getAsJsonArray("Messages")) rows.add(row(q, m.getAsJsonObject()));
        return rows;
    }

    private static JsonArray reverse(JsonArray rows) {
        JsonArray out = new JsonArray();
        for (int i = rows.size() - 1; i >= 0; i--) out.add(rows.get(i));
        return out;
    }

    private static JsonObject query(JsonArray queries, JsonObject centre, String id) {
        for (JsonElement e : queries) {
            JsonObject q = e.getAsJsonObject();
            if (q.get("QueryId").getAsString().equals(id) && q.get("CentreId").equals(centre.get("CentreId"))) return q;
        }
        return null;
    }
}
