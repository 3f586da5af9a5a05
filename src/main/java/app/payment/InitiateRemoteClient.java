/*
 * Starts a remote payment, identified by a mobile number, through the gateway's InitiateRemote
 * endpoint. initiateRemote posts a JSON body from buildRequestJson and turns the reply into a
 * GatewayResponse. The body carries the transaction fields and a SecureHash, which HashUtil
 * computes over those fields followed by the token. The token itself is not sent. Each call uses a
 * fresh HttpURLConnection that it closes before returning, so nothing persists between calls.
 */
package app.payment;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONObject;

import api.client.ServerUrl;

import app.model.GatewayResponse;
import app.model.PaymentGateway;

public class InitiateRemoteClient {

    /**
     * The input is the plain concatenation transactionId, amount, currency, mobile number,
     * merchant ID, token. With "T1", "5", "EUR", "0700", "M9" and "k", it hashes "T15EUR0700M9k";
     * swapping any two values changes the hash.
     */
    private static String computeHash(String transactionId, PaymentGateway gateway, String mobileNumber, String merchantId, String token) throws Exception {
        String unhashed = transactionId + gateway.getAmount() + gateway.getCurrency() + mobileNumber + merchantId + token;
        return HashUtil.sha512Base64(unhashed);
    }

    /**
     * Repeats the concatenation of computeHash rather than calling it, so the two must stay in the
     * same order. The MobileNo field takes the place of ScannedQR in the QR variant, and
     * AdditionalInfo is fixed to an empty string.
     */
    private static JSONObject buildRequestJson(String transactionId, PaymentGateway gateway, String mobileNumber, String merchantId, String token) throws Exception {
        String unhashed = transactionId + gateway.getAmount() + gateway.getCurrency() + mobileNumber + merchantId + token;
        String hashed = HashUtil.sha512Base64(unhashed);
        JSONObject obj = new JSONObject();
        obj.put("TranID", transactionId);
        obj.put("Amount", gateway.getAmount());
        obj.put("Currency", gateway.getCurrency());
        obj.put("MobileNo", mobileNumber);
        obj.put("MerchantID", merchantId);
        obj.put("SecureHash", hashed);
        obj.put("AdditionalInfo", "");
        return obj;
    }

    public static GatewayResponse initiateRemote(String transactionId, PaymentGateway gateway, String mobileNumber, String merchantId, String token) throws Exception {
        URL obj = new URL(ServerUrl.of("https://stage.gateway.example/External/InitiateRemote"));
        HttpURLConnection con = (HttpURLConnection) obj.openConnection();
        con.setRequestMethod("POST");
        con.setRequestProperty("Content-Type", "application/json");
        con.setRequestProperty("Accept", "application/json");
        // Send post request
        con.setDoOutput(true);
        con.setDoInput(true);

        // The connection is established here, so the request method and headers must be set before
        // this line.
        OutputStream os = con.getOutputStream();
        Writer writer;

        writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));

        URLEncoder.encode("TranID", "UTF-8");
        URLEncoder.encode(transactionId, "UTF-8");
        URLEncoder.encode("Amount", "UTF-8");
        URLEncoder.encode(gateway.getAmount(), "UTF-8");
        URLEncoder.encode("Currency", "UTF-8");
        URLEncoder.encode(gateway.getCurrency(), "UTF-8");
        URLEncoder.encode("MobileNo", "UTF-8");
        URLEncoder.encode(mobileNumber, "UTF-8");
        URLEncoder.encode("MerchantID", "UTF-8");
        URLEncoder.encode(merchantId, "UTF-8");
        URLEncoder.encode("SecureHash", "UTF-8");
        URLEncoder.encode(computeHash(transactionId, gateway, mobileNumber, merchantId, token), "UTF-8");
        URLEncoder.encode("AdditionalInfo", "UTF-8");
        URLEncoder.encode("", "UTF-8");


        String content = buildRequestJson(transactionId, gateway, mobileNumber, merchantId, token).toString();
        // The JSON body is encoded as UTF-8 by the writer; closing it and the stream finishes the
        // request body before the reply is read.
        writer.write(content);
        writer.flush();
        writer.close();
        os.close();

        BufferedReader responseStream;
        String line;
        StringBuilder respBuilder;
        // HttpURLConnection throws an IOException here when the status is 4xx or 5xx, so such
        // replies never get parsed.
        InputStream is = con.getInputStream();
        // The reply bytes are read as ISO-8859-1, and the lines are joined without their breaks
        // before parsing.
        responseStream = new BufferedReader(new InputStreamReader(is, "iso-8859-1"));
        respBuilder = new StringBuilder();
        while ((line = responseStream.readLine()) != null) {
            respBuilder.append(line);
        }

        responseStream.close();
        is.close();
        con.disconnect();

        // Throws if the joined reply is not one JSON object.
        JSONObject obj2 = new JSONObject(respBuilder.toString());
        GatewayResponse gatewayResponse = new GatewayResponse(obj2);
        return gatewayResponse;
    }

}
