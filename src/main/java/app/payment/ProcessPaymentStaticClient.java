/*
 * Sends a process request for a reference number to the gateway's Process endpoint and wraps the
 * JSON reply in a GatewayResponse. process writes the body from buildRequestJson, which holds
 * ReferenceNo, MerchantID and a SecureHash. HashUtil computes that hash over the reference number,
 * merchant ID and token. The token itself is not part of the body. A fresh connection is opened
 * and disconnected on every call.
 */
package app.payment;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

import api.client.ServerUrl;

import app.model.GatewayResponse;

public class ProcessPaymentStaticClient {

    /**
     * The hash input is referenceNo, merchantID and token with no separators. "R1", "M9" and "k"
     * give "R1M9k", so the order must match buildRequestJson.
     */
    private static String computeHash(String referenceNo, String merchantID, String token) {
        String unhashed = referenceNo + merchantID + token;
        return HashUtil.sha512Base64(unhashed);
    }

    /**
     * Uses the same endpoint, headers and body as ProcessPaymentClient.process. IOException covers
     * connection failures and HTTP error statuses.
     */
    public static GatewayResponse process(String referenceNo, String merchantID, String token) throws IOException, JSONException {
        URL obj;
        HttpURLConnection con;
        obj = new URL(ServerUrl.of("https://stage.gateway.example/External/Process"));
        con = (HttpURLConnection) obj.openConnection();
        con.setRequestMethod("POST");
        con.setRequestProperty("Content-Type", "application/json");
        con.setRequestProperty("Accept", "application/json");
        // Send post request
        con.setDoOutput(true);
        con.setDoInput(true);

        // This call opens the connection, which is why the request method and headers are set
        // above it.
        OutputStream os = con.getOutputStream();
        Writer writer;

        writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));

        URLEncoder.encode("ReferenceNo", "UTF-8");
        URLEncoder.encode(referenceNo, "UTF-8");
        URLEncoder.encode("MerchantID", "UTF-8");
        URLEncoder.encode(merchantID, "UTF-8");
        URLEncoder.encode("SecureHash", "UTF-8");
        URLEncoder.encode(computeHash(referenceNo, merchantID, token), "UTF-8");

        String content = buildRequestJson(referenceNo, merchantID, token).toString();

        // The body goes out as UTF-8; closing the writer and stream ends the request before the
        // reply is read.
        writer.write(content);
        writer.flush();
        writer.close();
        os.close();

        BufferedReader responseStream;
        String line;
        StringBuilder respBuilder;
        // A 4xx or 5xx status makes this throw an IOException rather than return the error body.
        InputStream is = con.getInputStream();
        // The reply is read as ISO-8859-1, and its lines are joined with the line breaks removed.
        responseStream = new BufferedReader(new InputStreamReader(is, "iso-8859-1"));
        respBuilder = new StringBuilder();
        while ((line = responseStream.readLine()) != null) {
            respBuilder.append(line);
        }

        responseStream.close();
        is.close();
        con.disconnect();

        // A non-JSON or non-object body throws JSONException.
        JSONObject obj2 = new JSONObject(respBuilder.toString());
        GatewayResponse response = new GatewayResponse(obj2);
        return response;
    }

    /**
     * Computes the hash from the same concatenation as computeHash and sends it as SecureHash
     * alongside the two plain fields.
     */
    private static JSONObject buildRequestJson(String referenceNo, String merchantID, String token) throws JSONException {
        String unhashed = referenceNo + merchantID + token;
        String hashed = HashUtil.sha512Base64(unhashed);
        JSONObject obj = new JSONObject();
        obj.put("ReferenceNo", referenceNo);
        obj.put("MerchantID", merchantID);
        obj.put("SecureHash", hashed);
        return obj;
    }

}
