/*
 * The stand-in backend's paths for wallet and payments (see StandInBackend). Gateway orders, QR
 * codes and collect requests are kept in the state under "wallet"; they stay unpaid (pending, then
 * expired or failed). Only a test may mark one "paid" in the state, as the gateway would report it.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import static standin.StandInBackend.envelope;
import static standin.StandInBackend.find;
import static standin.StandInBackend.on;

final class WalletRoutes {

    /** How long a QR code or a collect request waits for the payment. */
    static final long VALID_MS = 5 * 60 * 1000;

    private static String rsaPublicKey;

    private WalletRoutes() {
    }

    static void register(StandInBackend b) {
        JsonObject w = b.state.getAsJsonObject("wallet");

        // Add-money options, gateways and the centre's UPI IDs.
        b.on("GET", "api/Billing/GetActivePaymentOptions", r -> envelope(true, "Success", w.get("paymentOptions")));
        b.on("GET", "api/Billing/GetActivePaymentGateways", r -> envelope(true, "Success", w.get("gateways")));
        b.on("GET", "api/Billing/GetUPIHandles", r -> envelope(true, "Success", w.get("upiHandles")));
        b.on("GET", "api/Billing/GetPaymentModesForClient", r -> envelope(true, "Success", w.get("paymentModes")));
        b.on("GET", "api/Billing/GetCentreVPAList", r -> envelope(true, "Success", centreVpas(w, r.param("centreId"))));
        b.on("GET", "api/Billing/ValidateVPA", r -> {
            String vpa = r.param("vpa");
            String handle = vpa.substring(vpa.indexOf('@'));
            for (JsonElement h : w.getAsJsonArray("upiHandles")) {
                if (h.getAsString().equals(handle)) return envelope(true, "Valid UPI ID", null);
            }
            return envelope(false, "UPI ID not found with the bank", null);
        });
        b.on("POST", "api/Billing/CreateCentreVPA", r -> {
            JsonObject vpa = r.body.deepCopy();
            vpa.addProperty("VPADisplay", r.param("AppName") + " - " + r.param("VPA"));
            w.getAsJsonArray("vpas").add(vpa);
            return envelope(true, "UPI ID added successfully", null);
        });

        // ICICI dynamic QR and UPI.
        on(b, "GET", "api/Billing/GenerateICICIQR", (c, r) -> {
            JsonObject qr = pending(w, "qrs", "QR", c.get("CentreId").getAsInt(), r.param("amount"), "PENDING");
            JsonObject m = w.getAsJsonObject("merchant");
            JsonObject data = new JsonObject();
            data.addProperty("QRData", "upi://pay?pa=" + m.get("PayeeVpa").getAsString() + "&pn=" + m.get("PayeeName").getAsString()
                    + "&tr=" + qr.get("Id").getAsString() + "&am=" + r.param("amount") + "&cu=INR");
            data.add("UniqueTransactionId", qr.get("Id"));
            data.add("Amount", qr.get("Amount"));
            return envelope(true, "QR generated", data);
        });
        b.on("GET", "api/Billing/GetICICIQRPaymentStatus", r -> {
            JsonObject qr = status(w, "qrs", r.param("transactionId"), "PENDING", "EXPIRED");
            if (qr == null) return envelope(false, "No such transaction", null);
            JsonObject data = new JsonObject();
            data.add("Status", qr.get("Status"));
            data.addProperty("Message", qr.get("Status").getAsString().equals("EXPIRED") ? "QR code expired, payment not received" : "Payment " + qr.get("Status").getAsString().toLowerCase(Locale.ROOT));
            return envelope(true, "Success", data);
        });
        b.on("GET", "api/ICICIUPIMobileAPI/CreateVPAIntent", r -> {
            JsonObject intent = pending(w, "collects", "UPI", Integer.parseInt(r.param("centreId")), r.param("amount"), "Payment Pending");
            JsonObject data = w.getAsJsonObject("merchant").deepCopy();
            data.add("TransactionId", intent.get("Id"));
            data.add("TransactionRefId", intent.get("Id"));
            return envelope(true, "Success", data);
        });
        b.on("GET", "api/ICICIUPIMobileAPI/CreateCollectPayRequest", r -> {
            boolean registered = false;
            for (JsonElement v : centreVpas(w, r.param("centreId"))) {
                registered |= v.getAsJsonObject().get("VPA").getAsString().equals(r.param("centreVPA"));
            }
            if (!registered) return envelope(false, "UPI ID not registered for this centre", null);
            JsonObject collect = pending(w, "collects", "UPI", Integer.parseInt(r.param("centreId")), r.param("amount"), "Payment Pending");
            collect.addProperty("VPA", r.param("centreVPA"));
            b.log.add("UPI collect request " + collect.get("Id").getAsString() + " of " + r.param("amount") + " sent to " + r.param("centreVPA"));
            JsonObject data = new JsonObject();
            data.add("TransactionId", collect.get("Id"));
            return envelope(true, "Collect request sent", data);
        });
        b.on("GET", "api/ICICIUPIMobileAPI/CollectPayRequestStatus", r -> {
            JsonObject collect = status(w, "collects", r.param("transactionId"), "Payment Pending", "Payment Failed");
            return collect == null ? envelope(false, "No such transaction", null) : envelope(true, collect.get("Status").getAsString(), null);
        });

        // Card and net-banking gateways: each order waits for the gateway, which never pays here.
        b.on("GET", "api/RazorPayMobileGateway/CreateOrder", r -> {
            JsonObject order = pending(w, "orders", "order_", Integer.parseInt(r.param("centreId")), r.param("amount"), "created");
            JsonObject data = new JsonObject();
            data.add("OrderId", order.get("Id"));
            data.addProperty("OrderDateTime", new SimpleDateFormat("dd-MM-yyyy hh:mm a", Locale.ENGLISH).format(new Date()));
            return envelope(true, "Order created", data);
        });
        b.on("GET", "api/RazorPayMobileGateway/GetKey", r -> {
            JsonObject data = new JsonObject();
            data.add("KeyId", w.get("razorpayKeyId"));
            return envelope(true, "Success", data);
        });
        b.on("POST", "api/RazorPayMobileGateway/RazorPaymentSuccess", r -> {
            JsonObject order = find(w.getAsJsonArray("orders"), "Id", r.param("razorpay_order_id"));
            if (order == null) return envelope(false, "No such order", null);
            order.add("Report", r.body);
            return credit(b, order) ? envelope(true, "Payment successful", null)
                    : envelope(false, "Payment not received for order " + r.param("razorpay_order_id"), null);
        });
        b.on("POST", "api/RazorPayMobileGateway/RazorPaymentFailure", r -> {
            JsonObject order = find(w.getAsJsonArray("orders"), "Id", r.param("razorpay_order_id"));
            if (order == null) return envelope(false, "No such order", null);
            order.addProperty("Status", "failed");
            order.add("Report", r.body);
            return envelope(true, "Payment failure recorded", null);
        });
        b.on("POST", "api/CCAvenueMobileGateway/GetRSA", r -> {
            JsonObject c = b.centreById(r.param("centreId"));
            JsonObject order = pending(w, "orders", "CCA", c.get("CentreId").getAsInt(), r.param("amount"), "created");
            JsonObject data = new JsonObject();
            data.addProperty("rsaKey", rsaPublicKey());
            data.add("accessCode", w.get("ccavenueAccessCode"));
            data.add("orderId", order.get("Id"));
            data.add("billingName", c.get("CentreName"));
            data.addProperty("billingCountry", "India");
            data.addProperty("redirectURL", b.url() + "api/CCAvenueMobileGateway/Response");
            data.addProperty("cancelURL", b.url() + "api/CCAvenueMobileGateway/Cancel");
            data.addProperty("orderDate", new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(new Date()));
            data.addProperty("orderTime", new SimpleDateFormat("hh:mm a", Locale.ENGLISH).format(new Date()));
            return envelope(true, "Success", data);
        });
        b.on("GET", "api/CCAvenueMobileGateway/GetPaymentStatus", r -> gatewayStatus(b, w, r.param("orderId")));
        b.on("POST", "HDFCMobileGateway/GetEncVal", r -> {
            JsonObject order = pending(w, "orders", "HDFC", Integer.parseInt(r.param("centreId")), r.param("amount"), "created");
            String id = order.get("Id").getAsString();
            JsonObject data = new JsonObject();
            // The real request is encrypted with the gateway's working key, which only it holds.
            data.addProperty("enc_val", Base64.getEncoder().encodeToString(("order_id=" + id + "&amount=" + r.param("amount") + "&currency=INR")
                    .getBytes(StandardCharsets.UTF_8)));
            data.addProperty("redirect_url", b.url() + "HDFCMobileGateway/Response");
            data.addProperty("cancel_url", b.url() + "HDFCMobileGateway/Cancel");
            data.addProperty("order_id", id);
            data.add("access_code", w.get("ccavenueAccessCode"));
            data.add("payment_url", w.get("hdfcPaymentUrl"));
            return envelope(true, "Success", data);
        });
        b.on("GET", "HDFCMobileGateway/GetPaymentStatus", r -> gatewayStatus(b, w, r.param("orderId")));
        b.on("GET", "api/PayUMoneyMobileGateway/GetAccessKeys", r -> envelope(true, "Success", w.get("payu")));

        // Offline payment entries: multipart "file" and "json" parts.
        b.on("POST", "api/billing/PaymentEntry", r -> {
            if (b.centre(r) == null) return 401;
            Map<String, String[]> parts = r.parts();
            String[] json = parts.get("json"), file = parts.get("file");
            if (json == null || file == null || file[0] == null) return envelope(false, "Attachment and payment details are required", null);
            JsonObject entry = JsonParser.parseString(json[1]).getAsJsonObject();
            JsonArray entries = w.getAsJsonArray("entries");
            entry.addProperty("EntryNo", "PE" + (1001 + entries.size()));
            entry.addProperty("FileName", file[0]);
            entries.add(entry);
            return envelope(true, "Payment entry saved", "Entry No. " + entry.get("EntryNo").getAsString() + ", pending verification");
        });
    }

    private static JsonArray centreVpas(JsonObject w, String centreId) {
        JsonArray list = new JsonArray();
        for (JsonElement v : w.getAsJsonArray("vpas")) {
            if (v.getAsJsonObject().get("CentreId").getAsString().equals(centreId)) list.add(v);
        }
        return list;
    }

    /** A new order, QR code or collect request of a centre, waiting for its payment. */
    private static JsonObject pending(JsonObject w, String list, String prefix, int centreId, String amount, String status) {
        JsonArray all = w.getAsJsonArray(list);
        JsonObject p = new JsonObject();
        p.addProperty("Id", prefix + (100001 + all.size()));
        p.addProperty("CentreId", centreId);
        p.addProperty("Amount", Double.parseDouble(amount));
        p.addProperty("Status", status);
        p.addProperty("ExpiresAt", System.currentTimeMillis() + VALID_MS);
        all.add(p);
        return p;
    }

    /** The QR code or collect request; still pending past its time, it has expired unpaid. */
    private static JsonObject status(JsonObject w, String list, String id, String pending, String expired) {
        JsonObject p = find(w.getAsJsonArray(list), "Id", id);
        if (p != null && p.get("Status").getAsString().equals(pending) && System.currentTimeMillis() > p.get("ExpiresAt").getAsLong()) {
            p.addProperty("Status", expired);
        }
        return p;
    }

    /** Adds a paid order's amount to the centre's balance, once; false while it is unpaid. */
    private static boolean credit(StandInBackend b, JsonObject order) {
        String status = order.get("Status").getAsString();
        if (status.equals("paid")) {
            JsonObject c = b.centreById(order.get("CentreId").getAsString());
            c.addProperty("Balance", c.get("Balance").getAsDouble() + order.get("Amount").getAsDouble());
            order.addProperty("Status", "credited");
        }
        return order.get("Status").getAsString().equals("credited");
    }

    private static Object gatewayStatus(StandInBackend b, JsonObject w, String orderId) {
        JsonObject order = find(w.getAsJsonArray("orders"), "Id", orderId);
        if (order == null) return envelope(false, "No such order", null);
        return credit(b, order) ? envelope(true, "Payment successful", null) : envelope(false, "Payment not received", null);
    }

    private static synchronized String rsaPublicKey() {
        if (rsaPublicKey == null) {
            try {
                KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
                generator.initialize(1024);
                rsaPublicKey = Base64.getEncoder().encodeToString(generator.generateKeyPair().getPublic().getEncoded());
            } catch (NoSuchAlgorithmException e) {
                throw new IllegalStateException(e);
            }
        }
        return rsaPublicKey;
    }
}
