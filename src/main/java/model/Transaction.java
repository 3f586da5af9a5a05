/*
 * Gson maps each JSON key named in @SerializedName onto its field. Text fields start as empty
 * strings, so a key the server leaves out reads as "" rather than null, and numbers start at 0.
 * The details and selected fields are transient, so Gson neither reads nor writes them. The
 * details start as an empty TransactionDetails until setDetails replaces them, and the selected
 * flag is list state only.
 */
package model;

import com.google.gson.annotations.SerializedName;

/**
 * One sale of the POS web API's statement list (GetRRPosStatement), shown by the transaction
 * history and summed by the total-sales report; its invoice number (the ticket) reads
 * register-01-ticket. Its ticket lines come later (loadEntry) into details.
 */
public class Transaction {

    @SerializedName("Id")
    private String id = "";
    @SerializedName("InvoiceNo")
    private String ticketNumber = "";
    @SerializedName("ReceiptCode")
    private String receiptCode = "";
    @SerializedName("Date")
    private String date = "";
    @SerializedName("DateTime")
    private String dateTime = "";
    @SerializedName("Amount")
    private double amount;
    @SerializedName("TotalPrice")
    private double totalPrice;
    @SerializedName("CustomerName")
    private String customerName = "";
    @SerializedName("CustomerNumber")
    private String customerNumber = "";

    private transient TransactionDetails details = new TransactionDetails();
    private transient boolean selected;

    public String getId() {
        return id;
    }

    public String getTicketNumber() {
        return ticketNumber;
    }

    /**
     * Same ticket number as getTicketNumber, under the server's key name.
     */
    public String getInvoiceNo() {
        return ticketNumber;
    }

    public String getReceiptCode() {
        return receiptCode;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDateTime() {
        return dateTime;
    }

    public double getAmount() {
        return amount;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getCustomerNumber() {
        return customerNumber;
    }

    public TransactionDetails getDetails() {
        return details;
    }

    public void setDetails(TransactionDetails details) {
        this.details = details;
    }

    /**
     * Reads the selected flag that setSelected writes.
     */
    public boolean isHighlighted() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
