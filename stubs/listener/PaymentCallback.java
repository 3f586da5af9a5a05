package listener;

/**
 * Stand-in (stubs/) for the card terminal library's result callback (the LAN terminal's SDK is not
 * served): told once per payment, from the thread that ran it.
 */
public interface PaymentCallback {

    void onError(String errorMessage);

    void onSuccess();
}
