/*
 * Carries the header and payment figures of one ticket as Gson maps them from the server's keys.
 * Text fields start empty and amounts start at 0, so a summary with missing keys shows blanks and
 * zeros rather than nulls. Every field is read-only, and nothing here derives one amount from
 * another.
 */
package model;

import com.google.gson.annotations.SerializedName;

/**
 * The header and payment of one ticket: who paid, who took it, how much in cash and by card and
 * the change given.
 */
public class TransactionSummary {

    @SerializedName("InvoiceNo")
    private String ticketNumber = "";
    @SerializedName("CustomerName")
    private String customerName = "";
    @SerializedName("CustomerPhone")
    private String customerPhone = "";
    @SerializedName("Date")
    private String date = "";
    @SerializedName("CashierName")
    private String cashierName = "";
    @SerializedName("CashAmount")
    private double cashAmount;
    @SerializedName("CardAmount")
    private double cardAmount;
    /**
     * Kept as received; it is not computed from the cash, card or total figures.
     */
    @SerializedName("ChangeAmount")
    private double changeAmount;
    @SerializedName("TotalPaid")
    private double totalPaid;

    public String getTicketNumber() {
        return ticketNumber;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getCustomerPhone() {
        return customerPhone;
    }

    public String getDate() {
        return date;
    }

    public String getCashierName() {
        return cashierName;
    }

    public double getCashAmount() {
        return cashAmount;
    }

    public double getCardAmount() {
        return cardAmount;
    }

    public double getChangeAmount() {
        return changeAmount;
    }

    public double getTotalPaid() {
        return totalPaid;
    }
}
