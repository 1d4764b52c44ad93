/*
 * The stand-in backend's paths for sample pickups, pay cash, transport details, free points, the centre's location (see StandInBackend).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import static standin.StandInBackend.envelope;
import static standin.StandInBackend.find;
import static standin.StandInBackend.now;
import static standin.StandInBackend.on;

final class LogisticsRoutes {

    private static final Random TOKENS = new Random();

    private LogisticsRoutes() {
    }

    static void register(StandInBackend b) {
        JsonObject s = b.state;

        // Pickups: the centre's logistic group and its addresses, each with its routes' counts.
        on(b, "GET", "api/Logistics/GetCentrePickupOptions", (c, r) -> {
            JsonObject data = new JsonObject();
            data.addProperty("SampleLogisticGroupId", c.has("SampleLogisticGroupId") ? c.get("SampleLogisticGroupId").getAsInt() : 0);
            JsonArray list = new JsonArray();
            for (JsonElement e : s.getAsJsonArray("addresses")) {
                if (e.getAsJsonObject().get("CenterId").equals(c.get("CentreId"))) list.add(summary(s, c, e.getAsJsonObject()));
            }
            data.add("AddressList", list);
            return envelope(true, "Success", data);
        });
        on(b, "GET", "api/franchise/RequiredDefaultPickupAddress", (c, r) -> {
            JsonObject data = new JsonObject();
            data.addProperty("Required", !c.has("DefaultPickupAddressId") && !c.has("DefaultPickupDeclined"));
            return envelope(true, "Success", data);
        });
        on(b, "POST", "api/Franchise/SetDefaultPickupAddress", (c, r) -> {
            JsonObject a = pickupAddress(s, c, r.param("AddressId"));
            if (a == null || !c.get("CentreId").getAsString().equals(r.param("CentreId"))) return envelope(false, "Address not found", null);
            c.add("DefaultPickupAddressId", a.get("Id"));
            return envelope(true, "Default pickup address set to " + a.get("AddressTitle").getAsString(), null);
        });
        on(b, "POST", "api/Franchise/DisableDefaultPickupAddressPreference", (c, r) -> {
            c.addProperty("DefaultPickupDeclined", true);
            return envelope(true, "You will not be asked for a default pickup address again", null);
        });

        // Routes of an address (AddressId 0: the default pickup address) with today's requests.
        on(b, "GET", "api/Logistics/GetAvailablePickupsForCentreNew", (c, r) -> {
            JsonObject a = pickupAddress(s, c, r.param("AddressId"));
            if (a == null) return envelope(false, "Please select a pickup address", null);
            int id = a.get("Id").getAsInt(), open = 0;
            JsonObject config = find(s.getAsJsonArray("pickupAddresses"), "AddressId", id);
            JsonArray routes = new JsonArray();
            for (JsonObject route : routes(s, id)) {
                JsonObject row = route.deepCopy(), request = request(s, id, route.get("Route_Id"));
                row.add("Centre_ID", c.get("CentreId"));
                row.addProperty("CentreDailyRefId", request == null ? 0 : request.get("RequestId").getAsInt());
                row.addProperty("Todays_PickUp", request == null ? 0 : request.get("Todays_PickUp").getAsInt());
                if (request == null && route.get("IsSlotAvailable").getAsBoolean()) open++;
                routes.add(row);
            }
            JsonArray slots = onDemandSlots(s, config, id);
            JsonObject data = new JsonObject();
            data.addProperty("AvailablePickupCounts", open);
            data.add("AvailableRouteList", routes);
            data.addProperty("Request_Flag", config == null ? 1 : config.get("Request_Flag").getAsInt());
            data.add("OnDemandPickupSlots", slots);
            data.addProperty("IsOnDemandPickupAvailable", config != null && config.get("IsOnDemandPickupAvailable").getAsBoolean() && slots.size() > 0);
            return envelope(true, "Success", data);
        });
        // The route list as the app holds it: Todays_PickUp 1 or 2 keeps or makes a request, 0 or 3 cancels it.
        on(b, "POST", "api/Logistics/PostAvailablePickupsForCentre", (c, r) -> {
            JsonObject a = pickupAddress(s, c, r.param("AddressId"));
            if (a == null) return envelope(false, "Please select a pickup address", null);
            int id = a.get("Id").getAsInt();
            JsonArray requests = s.getAsJsonArray("pickupRequests");
            if (r.body.get("IsUrgentPickup").getAsBoolean()) {
                String slot = r.param("PickUpSlot");
                if (!onDemandSlots(s, find(s.getAsJsonArray("pickupAddresses"), "AddressId", id), id).contains(new JsonPrimitive(slot))) {
                    return envelope(false, "The " + slot + " slot is not available", null);
                }
                JsonObject urgent = newRequest(s, c, id, null, 2);
                urgent.addProperty("PickUpSlot", slot);
                urgent.addProperty("PickupRequestDateTime", r.param("PickupRequestDateTime"));
                requests.add(urgent);
                return envelope(true, "On-demand pickup requested for " + slot + " on " + r.param("PickupRequestDateTime"), null);
            }
            List<String> changes = new ArrayList<>();
            for (JsonElement e : r.body.getAsJsonArray("AvailableRouteList")) {
                JsonObject posted = e.getAsJsonObject();
                JsonObject route = null;
                for (JsonObject candidate : routes(s, id)) if (candidate.get("Route_Id").equals(posted.get("Route_Id"))) route = candidate;
                if (route == null || !route.get("IsSlotAvailable").getAsBoolean()) continue;
                int wanted = posted.get("Todays_PickUp").getAsInt();
                JsonObject request = request(s, id, route.get("Route_Id"));
                String slot = route.get("Time_Slot").getAsString();
                if ((wanted == 1 || wanted == 2) && request == null) {
                    // A route with its executive confirms at once; one without stays pending.
                    requests.add(newRequest(s, c, id, route.get("Route_Id"), route.get("ExecutiveName").isJsonNull() ? 2 : 1));
                    changes.add("Pickup requested for " + slot);
                } else if ((wanted == 0 || wanted == 3) && request != null) {
                    requests.remove(request);
                    changes.add("Pickup cancelled for " + slot);
                }
            }
            return envelope(true, changes.isEmpty() ? "No change in your pickup requests" : String.join("\n", changes), null);
        });

        // Transport consignments: stops for the last-stop field, and the details with their photos.
        on(b, "GET", "api/logistics/GetAvailableStopsForBusDetail", (c, r) -> envelope(true, "Success", s.get("busStops")));
        on(b, "POST", "api/Logistics/UploadTransportDetails", (c, r) -> {
            // Multipart: a "json" part with the details, and a part for each photo they name.
            Map<String, String[]> parts = r.parts();
            if (!parts.containsKey("json")) return envelope(false, "Transport details missing", null);
            JsonObject details = JsonParser.parseString(parts.remove("json")[1]).getAsJsonObject();
            String consignment = details.get("ConsignmentImages").getAsString();
            if (consignment.isEmpty()) return envelope(false, "Please attach the consignment photo", null);
            for (String photo : (consignment + "," + details.get("BusImages").getAsString()).split(",")) {
                if (!photo.isEmpty() && !parts.containsKey(photo)) return envelope(false, "Photo " + photo + " not received", null);
            }
            JsonArray all = s.getAsJsonArray("transportConsignments");
            details.addProperty("ConsignmentId", all.size() + 1);
            details.add("CentreId", c.get("CentreId"));
            JsonArray received = new JsonArray();
            parts.keySet().forEach(received::add);
            details.add("ReceivedFiles", received);
            all.add(details);
            return envelope(true, "Transport details saved, consignment no. " + all.size(), null);
        });

        // Free points near the centre's located address, and the packets dropped there.
        on(b, "GET", "api/Logistics/FindNearByFreePoints", (c, r) -> {
            JsonObject here = find(s.getAsJsonArray("geoLocations"), "CentreId", c.get("CentreId").getAsInt());
            if (here == null) return envelope(false, "Please update your centre's location first", null);
            List<JsonObject> points = new ArrayList<>();
            for (JsonElement e : s.getAsJsonArray("freePoints")) {
                JsonObject p = e.getAsJsonObject().deepCopy();
                p.addProperty("DistanceInMeter", String.valueOf(Math.round(metres(here.get("Latitude").getAsDouble(), here.get("Longitude").getAsDouble(),
                        p.get("Latitude").getAsDouble(), p.get("Longitude").getAsDouble()))));
                points.add(p);
            }
            points.sort((x, y) -> Long.compare(x.get("DistanceInMeter").getAsLong(), y.get("DistanceInMeter").getAsLong()));
            return envelope(true, "Success", points);
        });
        on(b, "POST", "api/Logistics/SamplePacketDropOff", (c, r) -> {
            JsonObject point = find(s.getAsJsonArray("freePoints"), "FreePointId", r.body.get("FreePointId").getAsInt());
            String barcode = r.param("Barcode");
            if (point == null) return envelope(false, "Free point not found", null);
            if (barcode == null || barcode.trim().isEmpty()) return envelope(false, "Please scan the barcode first", null);
            for (JsonElement e : s.getAsJsonArray("packetDrops")) {
                if (e.getAsJsonObject().get("Barcode").getAsString().equals(barcode)) return envelope(false, "Packet " + barcode + " was already dropped", null);
            }
            JsonObject drop = r.body.deepCopy();
            drop.addProperty("DroppedOn", now());
            s.getAsJsonArray("packetDrops").add(drop);
            return envelope(true, "Packet " + barcode + " dropped at " + point.get("FreePointName").getAsString(), null);
        });

        // The location of one of the centre's addresses.
        on(b, "POST", "api/Logistics/UpdateCentreGeoLocationByCentre", (c, r) -> {
            JsonObject a = pickupAddress(s, c, r.param("AddressId"));
            if (a == null || "0".equals(r.param("AddressId"))) return envelope(false, "Address not found", null);
            try {
                Double.parseDouble(r.param("Latitude"));
                Double.parseDouble(r.param("Longitude"));
            } catch (RuntimeException e) {
                return envelope(false, "Location not captured, please try again", null);
            }
            JsonObject located = find(s.getAsJsonArray("geoLocations"), "AddressId", a.get("Id").getAsInt());
            if (located == null) s.getAsJsonArray("geoLocations").add(located = new JsonObject());
            located.add("AddressId", a.get("Id"));
            located.add("CentreId", c.get("CentreId"));
            for (String k : new String[]{"Latitude", "Longitude", "GeoLocationAddress"}) located.add(k, r.body.get(k));
            return envelope(true, "Location of " + a.get("AddressTitle").getAsString() + " updated", null);
        });

        // Pay cash: a sent amount gets a token, which another centre finds and receives (and may reject).
        on(b, "POST", "api/billing/SendCash", (c, r) -> {
            double amount;
            try {
                amount = Double.parseDouble(r.param("Amount"));
            } catch (RuntimeException e) {
                amount = 0;
            }
            if (amount <= 0) return envelope(false, "Please enter a valid amount", null);
            JsonArray all = s.getAsJsonArray("cashTransactions");
            String token;
            do {
                token = String.valueOf(100000 + TOKENS.nextInt(900000));
            } while (find(s.getAsJsonArray("cashTransactions"), "TokenNumber", token) != null);
            JsonObject t = r.body.deepCopy();
            t.addProperty("TransactionId", all.get(all.size() - 1).getAsJsonObject().get("TransactionId").getAsInt() + 1);
            t.addProperty("TokenNumber", token);
            t.add("SenderCentreId", c.get("CentreId"));
            t.add("SenderName", c.get("CentreName"));
            t.addProperty("Amount", amount);
            t.addProperty("CreatedOn", now());
            t.addProperty("Status", "Sent");
            all.add(t);
            JsonObject data = new JsonObject();
            data.addProperty("tokenNumber", token);
            return envelope(true, "Token generated", data);
        });
        on(b, "GET", "api/billing/FindTransactionByToken", (c, r) -> {
            JsonObject t = openToken(s, r.param("tokenNumber"));
            if (t == null) return envelope(false, "No open transaction for token " + r.param("tokenNumber"), null);
            JsonObject data = new JsonObject();
            data.add("SenderName", t.get("SenderName"));
            data.addProperty("Amount", t.get("Amount").getAsString());
            return envelope(true, "Success", data);
        });
        on(b, "POST", "api/billing/ReceiveCash", (c, r) -> {
            JsonObject t = openToken(s, r.param("TokenNumber"));
            if (t == null) return envelope(false, "No open transaction for token " + r.param("TokenNumber"), null);
            t.addProperty("Status", "Received");
            t.add("ReceiverCentreId", c.get("CentreId"));
            t.add("ReceiverAccountId", r.body.get("AccountId"));
            t.add("ReceiverComments", r.body.get("Comments"));
            t.add("ReceiverLatitude", r.body.get("Latitude"));
            t.add("ReceiverLongitude", r.body.get("Longitude"));
            t.addProperty("ReceivedOn", now());
            c.addProperty("Balance", c.get("Balance").getAsDouble() + t.get("Amount").getAsDouble());
            return envelope(true, "Received Rs " + t.get("Amount").getAsString() + " from " + t.get("SenderName").getAsString(), null);
        });
        on(b, "GET", "api/billing/GetCashTransactionHistory", (c, r) -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : s.getAsJsonArray("cashTransactions")) {
                JsonObject t = e.getAsJsonObject();
                boolean received = c.get("CentreId").equals(t.get("ReceiverCentreId"));
                if (!received && !c.get("CentreId").equals(t.get("SenderCentreId"))) continue;
                JsonObject row = new JsonObject();
                row.add("TransactionId", t.get("TransactionId"));
                row.add("Amount", t.get("Amount"));
                row.add("CreatedOn", t.get(received ? "ReceivedOn" : "CreatedOn"));
                row.add("Remark", t.has("RejectionReason") ? t.get("RejectionReason") : t.get(received ? "ReceiverComments" : "Comments"));
                row.add("Status", t.get("Status"));
                rows.add(0, row);
            }
            return envelope(true, "Success", rows);
        });
        on(b, "POST", "api/Billing/RejectCash", (c, r) -> {
            JsonObject t = find(s.getAsJsonArray("cashTransactions"), "TransactionId", r.body.get("transactionId").getAsInt());
            if (t == null || !c.get("CentreId").equals(t.get("ReceiverCentreId")) || !"Received".equals(t.get("Status").getAsString())) {
                return envelope(false, "Only an amount you received can be rejected", null);
            }
            String reason = r.param("ReasonForRejection");
            if (reason == null || reason.trim().isEmpty()) return envelope(false, "Please enter the reason for rejection", null);
            t.addProperty("Status", "Rejected");
            t.addProperty("RejectionReason", reason.trim());
            c.addProperty("Balance", c.get("Balance").getAsDouble() - t.get("Amount").getAsDouble());
            return envelope(true, "Transaction " + t.get("TransactionId").getAsString() + " rejected", null);
        });
    }

    /** One of the centre's addresses by id; id 0 (or none) stands for its default pickup address. */
    private static JsonObject pickupAddress(JsonObject s, JsonObject centre, String addressId) {
        String id = addressId == null || addressId.equals("0") ? (centre.has("DefaultPickupAddressId") ? centre.get("DefaultPickupAddressId").getAsString() : "")
                : addressId;
        JsonObject a = find(s.getAsJsonArray("addresses"), "Id", id);
        return a != null && a.get("CenterId").equals(centre.get("CentreId")) ? a : null;
    }

    private static List<JsonObject> routes(JsonObject s, int addressId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : s.getAsJsonArray("pickupRoutes")) {
            if (e.getAsJsonObject().get("AddressId").getAsInt() == addressId) list.add(e.getAsJsonObject());
        }
        return list;
    }

    private static JsonObject request(JsonObject s, int addressId, JsonElement routeId) {
        for (JsonElement e : s.getAsJsonArray("pickupRequests")) {
            JsonObject q = e.getAsJsonObject();
            if (q.get("AddressId").getAsInt() == addressId && routeId.equals(q.get("Route_Id"))) return q;
        }
        return null;
    }

    private static JsonObject newRequest(JsonObject s, JsonObject centre, int addressId, JsonElement routeId, int status) {
        JsonObject q = new JsonObject();
        q.addProperty("RequestId", StandInBackend.nextId(s.getAsJsonArray("pickupRequests"), "RequestId"));
        q.add("CentreId", centre.get("CentreId"));
        q.addProperty("AddressId", addressId);
        q.add("Route_Id", routeId);
        q.addProperty("Todays_PickUp", status);
        q.addProperty("RequestedOn", now());
        return q;
    }

    /** The address's on-demand slots not yet requested. */
    private static JsonArray onDemandSlots(JsonObject s, JsonObject config, int addressId) {
        JsonArray slots = config == null ? new JsonArray() : config.getAsJsonArray("OnDemandPickupSlots").deepCopy();
        for (JsonElement e : s.getAsJsonArray("pickupRequests")) {
            JsonObject q = e.getAsJsonObject();
            if (q.get("AddressId").getAsInt() == addressId && q.has("PickUpSlot")) slots.remove(q.get("PickUpSlot"));
        }
        return slots;
    }

    /** An address as the pickup list shows it: its route counts and whether its location is still wanted. */
    private static JsonObject summary(JsonObject s, JsonObject centre, JsonObject address) {
        int id = address.get("Id").getAsInt(), available = 0, assigned = 0;
        for (JsonObject route : routes(s, id)) {
            if (!route.get("IsSlotAvailable").getAsBoolean()) continue;
            if (request(s, id, route.get("Route_Id")) == null) available++;
            else assigned++;
        }
        JsonObject row = new JsonObject();
        row.add("CentreId", centre.get("CentreId"));
        row.addProperty("AvailablePickupCounts", available);
        row.addProperty("AssignedPickUpCounts", assigned);
        row.addProperty("AddressId", id);
        row.add("AddressTitle", address.get("AddressTitle"));
        row.add("Address", address.get("Address"));
        row.add("ContactPerson", centre.get("ContactPerson"));
        row.add("ContactNo", centre.get("MobileNo"));
        row.addProperty("LatLongRequired", find(s.getAsJsonArray("geoLocations"), "AddressId", id) == null);
        row.addProperty("IsDefaultForPickUp", address.get("Id").equals(centre.get("DefaultPickupAddressId")));
        return row;
    }

    private static JsonObject openToken(JsonObject s, String token) {
        JsonObject t = find(s.getAsJsonArray("cashTransactions"), "TokenNumber", token);
        return t != null && "Sent".equals(t.get("Status").getAsString()) ? t : null;
    }

    /** Great-circle distance in metres. */
    private static double metres(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }
}
