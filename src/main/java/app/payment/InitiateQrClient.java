/*
 * Sends a QR-scan payment initiation to the gateway's Initiate endpoint and returns the reply
 * wrapped in a GatewayResponse. initiate opens a JSON POST and writes the body from
 * buildRequestJson, which signs the transaction fields plus the token with HashUtil's SHA-512
 * Base64 hash. It then reads the whole reply and parses it as a JSON object. The token only feeds
 * the hash and is not one of the body fields. Each call opens and closes its own connection, so
 * calls share no state.
 */
package app.payment;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

import api.client.ServerUrl;

import app.model.GatewayResponse;
import app.model.PaymentGateway;

public class InitiateQrClient {


    /**
     * Concatenates the fields with no separators in a fixed order: transaction ID, amount,
     * currency, scanned QR, merchant ID, token. For example, "T1", "10.00", "USD", "Q", "M9", "k"
     * hash the string "T110.00USDQM9k".
     */
    private static String computeHash(String trnsactionId, PaymentGateway gateway, String scannedQR, String merchantId, String token) throws Exception {
        String unhashed = trnsactionId + gateway.getAmount() + gateway.getCurrency() + scannedQR + merchantId + token;
        return HashUtil.sha512Base64(unhashed);
    }

    /**
     * Builds the same concatenation as computeHash and puts its hash in SecureHash beside the
     * plain fields, so the receiver can only rebuild it with the same field order and token.
     * AdditionalInfo is always sent empty.
     */
    private static JSONObject buildRequestJson(String trnsactionId, PaymentGateway gateway, String scannedQR, String merchantId, String token) throws Exception {
        String unhashed = trnsactionId + gateway.getAmount() + gateway.getCurrency() + scannedQR + merchantId + token;
        String hashed = HashUtil.sha512Base64(unhashed);
        JSONObject obj = new JSONObject();
        obj.put("TranID", trnsactionId);
        obj.put("Amount", gateway.getAmount());
        obj.put("Currency", gateway.getCurrency());
        obj.put("ScannedQR", scannedQR);
        obj.put("MerchantID", merchantId);
        obj.put("SecureHash", hashed);
        obj.put("AdditionalInfo", "");
        return obj;
    }

    public static GatewayResponse initiate(String transactionId, PaymentGateway gateway, String scannedQR, String merchantId, String token) throws Exception {
        URL obj = new URL(ServerUrl.of("https://stage.gateway.example/External/Initiate"));
        HttpURLConnection con = (HttpURLConnection) obj.openConnection();
        con.setRequestMethod("POST");
        con.setRequestProperty("Content-Type", "application/json");
        con.setRequestProperty("Accept", "application/json");
        // Send post request
        con.setDoOutput(true);
        con.setDoInput(true);

        // Getting the output stream opens the connection, so the method and headers above must
        // already be set.
        OutputStream os = con.getOutputStream();
        BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, StandardCharsets.UTF_8));

        URLEncoder.encode("TranID", "UTF-8");
        URLEncoder.encode(transactionId, "UTF-8");
        URLEncoder.encode("Amount", "UTF-8");
        URLEncoder.encode(gateway.getAmount(), "UTF-8");
        URLEncoder.encode("Currency", "UTF-8");
        URLEncoder.encode(gateway.getCurrency(), "UTF-8");
        URLEncoder.encode("ScannedQR", "UTF-8");
        URLEncoder.encode(scannedQR, "UTF-8");
        URLEncoder.encode("MerchantID", "UTF-8");
        URLEncoder.encode(merchantId, "UTF-8");
        URLEncoder.encode("SecureHash", "UTF-8");
        URLEncoder.encode(computeHash(transactionId, gateway, scannedQR, merchantId, token), "UTF-8");
        URLEncoder.encode("AdditionalInfo", "UTF-8");
        URLEncoder.encode("", "UTF-8");


        String content = buildRequestJson(transactionId, gateway, scannedQR, merchantId, token).toString();

        writer.write(content);
        writer.flush();
        writer.close();
        os.close();

        BufferedReader responseStream;
        String line;
        StringBuilder respBuilder;
        // For a 4xx or 5xx status this call throws an IOException, so an error reply body does not
        // reach the JSON parser.
        InputStream is = con.getInputStream();
        // The reply is decoded as ISO-8859-1 although the request was written as UTF-8, and
        // readLine drops line breaks, which JSON parsing tolerates.
        responseStream = new BufferedReader(new InputStreamReader(is, "iso-8859-1"));
        respBuilder = new StringBuilder();
        while ((line = responseStream.readLine()) != null) {
            respBuilder.append(line);
        }

        responseStream.close();
        is.close();
        con.disconnect();

        // A body that is not a single JSON object makes this constructor throw.
        JSONObject obj2 = new JSONObject(respBuilder.toString());
        GatewayResponse gatewayResponse = new GatewayResponse(obj2);
        return gatewayResponse;
    }

}
