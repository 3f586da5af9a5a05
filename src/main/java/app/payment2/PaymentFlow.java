/*
 * Runs one payment against a gateway and reports the outcome through an ActionCallback. The
 * constructor stores the credentials, builds the PaymentGateway, fixes a transaction id from the
 * clock and requires a listener, so every later call reuses that one id. submitPayment and
 * queryPayment each send a first request, print the response, and then either report a result at
 * once or hand the gateway's transaction id to poll. poll blocks the calling thread, sleeping
 * between requests, until a status ends the loop.
 */
package app.payment2;

import app.callback.ActionCallback;
import app.model.GatewayResponse;
import app.model.PaymentGateway;
import app.payment.InitiateQrClient;
import app.payment.InitiateRemoteClient;
import app.payment.ProcessPaymentClient;
import app.payment.ProcessPaymentStaticClient;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class PaymentFlow {

    private PaymentGateway gateway;
    private ActionCallback eventListener;
    private String username, password, merchantCode, transactionId, reference;


    private boolean polling = false;

    /**
     * The listener is checked last, so a null callback throws only after the other fields are set;
     * the exception leaves the caller with no instance.
     */
    public PaymentFlow(String username, String password, String merchantIp, int port, String merchantCode, String reference, ActionCallback events) throws Exception {
        setCredentials(username, password);
        createGateway(merchantIp, port);
        setMerchantCode(merchantCode);
        setReference(reference);
        generateTransactionId();
        setEventListener(events);
    }


    // Queries the transaction status every 3 seconds until a final status arrives
    private void poll(String transactionId) throws Exception {
        // While polling is false the static client is queried: status 2 means keep waiting, 1 ends
        // with onLoadMore, and any other status ends with onItemSelected carrying the message. In
        // the other branch, 7 ends with onRefresh, 3 ends with the message, and anything else
        // calls onDismiss, switches to the static client and keeps looping.
        for (; ; ) {
            if (polling) {
                GatewayResponse process = ProcessPaymentClient.process(transactionId, this.username, this.password);
                if (process.getStatus() == 7) {
                    eventListener.onRefresh();
                    return;
                } else if (process.getStatus() == 3) {
                    eventListener.onItemSelected(process.getMessage());
                    return;
                } else {
                    eventListener.onDismiss();
                    polling = false;
                }
            } else {
                GatewayResponse pResponse = ProcessPaymentStaticClient.process(transactionId, this.username, this.password);
                // A null static response ends the loop with an exception instead of retrying.
                if (pResponse == null) throw new Exception("No valid response!");
                if (pResponse.getStatus() != 2) {
                    if (pResponse.getStatus() == 1) {
                        eventListener.onLoadMore();
                    } else {
                        eventListener.onItemSelected(pResponse.getMessage());
                    }
                    return;
                }
            }
            // Every round that does not return sleeps here, so a response still at status 2 is
            // queried again three seconds later.
            Thread.sleep(3000);
        }
    }

    private void setCredentials(String username, String password) {
        this.username = username;
        this.password = password;
    }

    private void setReference(String reference) {
        this.reference = reference;
    }

    private void createGateway(String merchantIp, int port) throws Exception {
        this.gateway = new PaymentGateway(merchantIp, port);
    }

    private void setEventListener(ActionCallback listener) throws Exception {
        if (listener == null) {
            throw new Exception("Payment Status Event not specified!");
        }

        this.eventListener = listener;
    }


    private void setMerchantCode(String merchantCode) {
        this.merchantCode = merchantCode;
    }

    /**
     * Formats the current time as day, month, four-digit year, hour, minute and second, giving a
     * 14-digit id with one-second resolution.
     */
    private void generateTransactionId() {
        String pattern = "ddMMyyyyHHmmss";
        DateFormat df = new SimpleDateFormat(pattern);
        this.transactionId = df.format(Calendar.getInstance().getTime());
    }

    public void submitPayment() throws Exception {
        GatewayResponse gatewayResponse = InitiateQrClient.initiate(this.transactionId, this.gateway, this.merchantCode, this.username, this.password);
        if (gatewayResponse == null) throw new Exception("No valid response!");
        System.out.println(gatewayResponse.getStatus());
        System.out.println(gatewayResponse.getTransactionId());
        System.out.println(gatewayResponse.getMessage());
        // Status 1 hands the gateway's returned transaction id, not the locally generated one, to
        // poll; any other status is reported at once with its message.
        if (gatewayResponse.getStatus() == 1) {
            poll(gatewayResponse.getTransactionId());
        } else {
            eventListener.onItemSelected(gatewayResponse.getMessage());
        }
    }


    public void queryPayment() throws Exception {
        GatewayResponse gatewayResponse = InitiateRemoteClient.initiateRemote(this.transactionId, this.gateway, this.reference, this.username, this.password);
        if (gatewayResponse == null) throw new Exception("No valid response!");
        System.out.println(gatewayResponse.getStatus());
        System.out.println(gatewayResponse.getTransactionId());
        System.out.println(gatewayResponse.getMessage());
        // Unlike submitPayment, status 1 here is reported as onLoadMore without polling, and only
        // status 2 starts polling.
        if (gatewayResponse.getStatus() == 1) {
            eventListener.onLoadMore();
        } else if (gatewayResponse.getStatus() == 2) {
            poll(gatewayResponse.getTransactionId());
        } else {
            eventListener.onItemSelected(gatewayResponse.getMessage());
        }
    }

}
