/*
 * Holds one payment's amount text and numeric currency code unchanged. getCurrency turns the
 * number into decimal text, so 978 becomes "978", ready to join the request fields.
 */
package app.model;

/**
 * The amount and currency of one sKash payment, as the gateway clients put them in the request
 * and its SecureHash: the amount as the caller formats it ("12.50"), the currency as its ISO 4217
 * number (978 for EUR).
 */
public class PaymentGateway {

    private final String amount;
    private final int currency;

    public PaymentGateway(String amount, int currency) {
        this.amount = amount;
        this.currency = currency;
    }

    public String getAmount() {
        return amount;
    }

    public String getCurrency() {
        return String.valueOf(currency);
    }
}
