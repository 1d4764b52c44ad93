/*
 * The stand-in backend's paths for GD shop, marketing material and delivery addresses (see StandInBackend).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.LinkedHashMap;
import java.util.Map;

import static standin.StandInBackend.envelope;
import static standin.StandInBackend.on;
import static standin.StandInBackend.picture;

final class ShopRoutes {

    private ShopRoutes() {
    }

    static void register(StandInBackend b) {
        JsonObject s = b.state;

        // Catalogues: GD shop items, consumable materials, banners and handbills.
        b.on("GET", "api/billing/GetGdShopItems", r -> b.centre(r) == null ? 401 : envelope(true, "Success", s.get("shopItems")));
        b.on("POST", "api/billing/GetOrderProductDetails", r -> b.centre(r) == null ? 401 : envelope(true, "Success", s.get("materials")));
        b.on("GET", "api/billing/GetBannerDetails", r -> b.centre(r) == null ? 401 : envelope(true, "Success", s.get("banners")));
        b.on("GET", "api/billing/GetImage", r -> pictured(s, r.param("ProductImageName")) ? picture(r.param("ProductImageName").hashCode()) : 404);

        // Orders are checked against the catalogue's quantity limits and paid from the centre's wallet.
        b.on("POST", "api/billing/CalculateLogisticsCharges", r -> {
            if (b.centre(r) == null) return 401;
            String refusal = refusal(s, r.body.getAsJsonArray("gridData"));
            return refusal != null ? envelope(false, refusal, null) : envelope(true, "Success", charges(s, r.body));
        });
        on(b, "POST", "api/billing/PlaceNewOrder", (centre, r) -> {
            JsonArray lines = r.body.getAsJsonArray("gridData");
            String refusal = refusal(s, lines);
            if (refusal != null) return envelope(false, refusal, null);
            JsonArray orders = s.getAsJsonArray("productOrders");
            int detail = 0;
            for (JsonElement o : orders) {
                for (JsonElement i : o.getAsJsonObject().getAsJsonArray("Items")) detail = Math.max(detail, i.getAsJsonObject().get("OrderDetailId").getAsInt());
            }
            double amount = (Double) charges(s, r.body).get("Charges");
            JsonArray items = new JsonArray();
            for (JsonElement e : lines) {
                JsonObject p = product(s, e.getAsJsonObject().get("SaleableProductId").getAsInt());
                amount += (p.get("Price").getAsDouble() + p.get("GST").getAsDouble()) * units(e.getAsJsonObject());
                JsonObject item = new JsonObject();
                item.addProperty("OrderDetailId", ++detail);
                item.add("ProductName", p.get("ProductName"));
                item.addProperty("Quantity", units(e.getAsJsonObject()));
                item.addProperty("IsCancelRequest", false);
                items.add(item);
            }
            double balance = centre.get("Balance").getAsDouble();
            if (amount > balance) return envelope(false, "Insufficient balance in wallet", null);
            centre.addProperty("Balance", balance - amount);
            // Kept where the order history reads it, its lines as items, with the rest of what the app
            // posted (delivery address, dispatch method, charges).
            JsonObject order = r.body.deepCopy();
            order.remove("gridData");
            order.add("CentreId", centre.get("CentreId"));
            order.addProperty("OrderId", StandInBackend.nextId(orders, "OrderId"));
            order.addProperty("Date", StandInBackend.now());
            order.addProperty("OrderAmount", amount);
            order.addProperty("IsDispatched", false);
            order.add("Items", items);
            orders.add(order);
            return envelope(true, "Order placed successfully", order.get("OrderId"));
        });

        // Delivery addresses of the signed-in centre, and the pincode master that names their places.
        on(b, "GET", "api/billing/GetAddressDetailListForFranchise", (centre, r) -> {
            JsonArray mine = new JsonArray();
            for (JsonElement e : s.getAsJsonArray("addresses")) {
                if (e.getAsJsonObject().get("CenterId").getAsInt() == centre.get("CentreId").getAsInt()) mine.add(e);
            }
            return envelope(true, "Success", mine);
        });
        on(b, "POST", "api/Billing/DeleteAddressFranchise", (centre, r) -> {
            JsonObject address = address(s, centre, Integer.parseInt(r.param("Id")));
            if (address == null) return envelope(false, "Address not found", null);
            s.getAsJsonArray("addresses").remove(address);
            return envelope(true, "Address deleted", null);
        });
        on(b, "POST", "api/Billing/SaveAddressFranchise", (centre, r) -> {
            String title = r.param("AddressTitle"), text = r.param("Address");
            if (title == null || title.trim().isEmpty() || text == null || text.trim().isEmpty()) {
                return envelope(false, "Please enter the address title and the address", null);
            }
            JsonObject pin = ScreeningRoutes.place(s, r.param("Pincode"));
            if (pin == null) return envelope(false, "Enter Valid PinCode", null);
            int id = r.body.get("Id").getAsInt();
            boolean added = id == 0, isDefault = "true".equalsIgnoreCase(r.param("IsDefault"));
            JsonObject address = added ? new JsonObject() : address(s, centre, id);
            if (address == null) return envelope(false, "Address not found", null);
            JsonArray all = s.getAsJsonArray("addresses");
            for (JsonElement e : all) {
                id = Math.max(id, e.getAsJsonObject().get("Id").getAsInt());
                if (isDefault && e.getAsJsonObject().get("CenterId").equals(centre.get("CentreId"))) e.getAsJsonObject().addProperty("IsDefault", false);
            }
            if (added) {
                address.addProperty("Id", id + 1);
                address.add("CenterId", centre.get("CentreId"));
                all.add(address);
            }
            address.addProperty("AddressTitle", title.trim());
            address.addProperty("Address", text.trim());
            address.add("Pincode", pin.get("Pincode"));
            address.addProperty("IsDefault", isDefault);
            for (String place : new String[]{"City", "State", "Country"}) {
                address.add(place + "Id", pin.get(place + "Id"));
                address.add(place + "Name", pin.get(place));
            }
            return envelope(true, added ? "Address saved" : "Address updated", null);
        });
    }

    /** A product of any catalogue by its SaleableProductId, or null. */
    private static JsonObject product(JsonObject s, int id) {
        for (String catalogue : new String[]{"shopItems", "materials", "banners"}) {
            for (JsonElement e : s.getAsJsonArray(catalogue)) {
                if (e.getAsJsonObject().get("SaleableProductId").getAsInt() == id) return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The units an order line asks for: NumOfUnits as the app sets it, else its Quantity. */
    private static int units(JsonObject line) {
        JsonElement n = line.has("NumOfUnits") ? line.get("NumOfUnits") : line.get("Quantity");
        return n == null || n.isJsonNull() ? 0 : n.getAsInt();
    }

    /** Why the order lines can't be ordered (an unknown product, a quantity past its limits), or null. */
    private static String refusal(JsonObject s, JsonArray lines) {
        if (lines == null || lines.size() == 0) return "Your cart is empty";
        for (JsonElement e : lines) {
            JsonObject p = product(s, e.getAsJsonObject().get("SaleableProductId").getAsInt());
            if (p == null) return "Product not found";
            int units = units(e.getAsJsonObject()), min = p.get("MinQty").getAsInt(), max = p.get("MaxQty").getAsInt();
            if (units < min || units > max) {
                return p.get("ProductName").getAsString() + ": quantity must be between " + min + " and " + max;
            }
        }
        return null;
    }

    /** Logistic charges: boxes of the order's weight at the box rate; nothing for a self pickup (DispatchMethodUsed 1). */
    private static Map<String, Object> charges(JsonObject s, JsonObject body) {
        double weight = 0;
        for (JsonElement e : body.getAsJsonArray("gridData")) {
            weight += product(s, e.getAsJsonObject().get("SaleableProductId").getAsInt()).get("Weight").getAsDouble() * units(e.getAsJsonObject());
        }
        JsonObject rates = s.getAsJsonObject("logistics");
        int boxes = (int) Math.ceil(weight / rates.get("BoxCapacityKg").getAsDouble());
        boolean selfPickup = body.has("DispatchMethodUsed") && body.get("DispatchMethodUsed").getAsInt() == 1;
        double charge = selfPickup ? 0.0 : boxes * rates.get("ChargePerBox").getAsDouble();
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("BoxCount", boxes);
        m.put("Weight", weight);
        m.put("TotalWeight", weight);
        m.put("Charges", charge);
        m.put("TotalCharges", charge);
        return m;
    }

    private static JsonObject address(JsonObject s, JsonObject centre, int id) {
        for (JsonElement e : s.getAsJsonArray("addresses")) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("Id").getAsInt() == id && a.get("CenterId").getAsInt() == centre.get("CentreId").getAsInt()) return a;
        }
        return null;
    }

    /** Whether a catalogue item names this picture. */
    private static boolean pictured(JsonObject s, String name) {
        for (String catalogue : new String[]{"shopItems", "banners"}) {
            for (JsonElement e : s.getAsJsonArray(catalogue)) {
                JsonObject p = e.getAsJsonObject();
                if (p.get("ImageFile").getAsString().equals(name)
                        || (p.has("ImageList") && p.getAsJsonArray("ImageList").contains(new JsonPrimitive(name)))) return true;
            }
        }
        return false;
    }
}
