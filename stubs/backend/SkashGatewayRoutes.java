package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;

/**
 * Stand-in (stubs/) for the sKash payment gateway (a billing service, not reachable here): the
 * JSON posts of app.payment's clients. Merchants and their certificates are the seed table
 * skashMerchants; every request's SecureHash (Base64 SHA-512 of its fields and the merchant's
 * certificate) is checked. Initiate (a scanned QR, answered Status 1: accepted) and InitiateRemote
 * (a push to a phone, answered Status 2: waiting for the payer) open a payment in the table
 * skashPayments and answer its TranID; Process answers that payment's Status (and counts the calls in
 * its Polls). A payment stays unpaid (2) unless a test's
 * own call sets its Status to 1 (paid) in skashPayments.
 */
class SkashGatewayRoutes implements StubServer.Routes {

    static final String HOST = "stage.gateway.example/External/";

    @Override
    public void register(StubServer server) {
        server.post(HOST + "Initiate", request -> initiate(server, request, "ScannedQR"));
        server.post(HOST + "InitiateRemote", request -> initiate(server, request, "MobileNo"));
        server.post(HOST + "Process", request -> process(server, request));
    }

    private static StubServer.Reply answer(int status, String tranId, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("Status", status);
        body.addProperty("TranID", tranId);
        body.addProperty("Message", message);
        return StubServer.Reply.json(200, body);
    }

    private static String certificate(StubServer server, String merchantId) {
        for (JsonElement element : server.table("skashMerchants")) {
            JsonObject merchant = element.getAsJsonObject();
            if (merchant.get("MerchantID").getAsString().equals(merchantId)) {
                return merchant.get("Certificate").getAsString();
            }
        }
        return null;
    }

    private static String hash(String text) {
        try {
            return Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-512").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String field(JsonObject body, String name) {
        return body.has(name) ? body.get(name).getAsString() : "";
    }

    private StubServer.Reply initiate(StubServer server, StubServer.Request request, String payerField) {
        JsonObject body = JsonParser.parseString(request.body).getAsJsonObject();
        String merchantId = field(body, "MerchantID");
        String certificate = certificate(server, merchantId);
        String payer = field(body, payerField);
        if (certificate == null) {
            return answer(4, "", "Unknown merchant " + merchantId);
        }
        if (!hash(field(body, "TranID") + field(body, "Amount") + field(body, "Currency") + payer + merchantId + certificate)
                .equals(field(body, "SecureHash"))) {
            return answer(5, "", "Invalid SecureHash");
        }
        String reference = "SK" + (1000 + server.table("skashPayments").size());
        JsonObject payment = new JsonObject();
        payment.addProperty("TranID", reference);
        payment.addProperty("MerchantID", merchantId);
        payment.addProperty("MerchantTranID", field(body, "TranID"));
        payment.addProperty("Amount", field(body, "Amount"));
        payment.addProperty("Currency", field(body, "Currency"));
        payment.addProperty(payerField, payer);
        payment.addProperty("Status", 2);
        server.table("skashPayments").add(payment);
        // a scanned QR is accepted (1) and then polled with Process; a push to a phone waits (2)
        return payerField.equals("ScannedQR") ? answer(1, reference, "Accepted") : answer(2, reference, "Waiting for the payer");
    }

    private StubServer.Reply process(StubServer server, StubServer.Request request) {
        JsonObject body = JsonParser.parseString(request.body).getAsJsonObject();
        String reference = field(body, "ReferenceNo");
        String merchantId = field(body, "MerchantID");
        String certificate = certificate(server, merchantId);
        if (certificate == null || !hash(reference + merchantId + certificate).equals(field(body, "SecureHash"))) {
            return answer(5, reference, "Invalid SecureHash");
        }
        for (JsonElement element : server.table("skashPayments")) {
            JsonObject payment = element.getAsJsonObject();
            if (payment.get("TranID").getAsString().equals(reference) && payment.get("MerchantID").getAsString().equals(merchantId)) {
                payment.addProperty("Polls", payment.has("Polls") ? payment.get("Polls").getAsInt() + 1 : 1);
                int status = payment.get("Status").getAsInt();
                return answer(status, reference, status == 1 ? "Paid" : "Waiting for the payer");
            }
        }
        return answer(6, reference, "Unknown payment " + reference);
    }
}
