package model;

/**
 * A statement (invoice) of the POS web API; its number reads register-01-ticket.
 */
public class Transaction {

    private String invoiceNo;

    public String getInvoiceNo() {
        return invoiceNo;
    }
}
