/*
 * Reads the three fields of a gateway JSON reply once, in the constructor. The opt getters turn a
 * missing Status into 0, which counts as a refusal, and a missing TranID or Message into an empty
 * string.
 */
package app.model;

import org.json.JSONObject;

/**
 * The sKash gateway's answer: Status (1 paid or accepted, 2 waiting for the payer, any other a
 * refusal whose Message says why), the gateway's TranID that later Process calls name, and
 * Message.
 */
public class GatewayResponse {

    private final int status;
    private final String transactionId;
    private final String message;

    public GatewayResponse(JSONObject response) {
        status = response.optInt("Status");
        transactionId = response.optString("TranID");
        message = response.optString("Message");
    }

    public int getStatus() {
        return status;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public String getMessage() {
        return message;
    }
}
