/*
 * Holds one price row as read from the API; every field is read-only through its getter.
 */
package model;

/**
 * An item price of a catalogue price type (POS web API keys).
 */
public class Price {

    private int id;
    private long catalogPriceTypeId;
    private double itemPrice;
    private boolean isDeleted;
    private String itemUserCode;
    private String lastUpdateDate;

    public int getId() {
        return id;
    }

    public long getCatalogPriceTypeId() {
        return catalogPriceTypeId;
    }

    public double getItemPrice() {
        return itemPrice;
    }

    public boolean getIsDeleted() {
        return isDeleted;
    }

    public String getItemUserCode() {
        return itemUserCode;
    }

    /**
     * The last update date stays as the text it arrived in, and nothing here parses or compares
     * it.
     */
    public String getLastUpdateDate() {
        return lastUpdateDate;
    }
}
