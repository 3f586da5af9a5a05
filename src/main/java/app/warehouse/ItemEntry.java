/*
 * Holds a quantity, a code, a verified flag and a total. The total has no setter and is set only
 * by the five-argument constructor.
 */
package app.warehouse;

public class ItemEntry {
    private int quantity;
    private int total;
    private String code;
    private boolean verified;

    public int getQuantity() {
        return quantity;
    }

    public int getTotal() {
        return total;
    }

    public String getCode() {
        return code;
    }

    public boolean isVerified() {
        return verified;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public ItemEntry(int quantity, String code, boolean verified) {
        this.quantity = quantity;
        this.code = code;
        this.verified = verified;
    }

    public ItemEntry() {
    }

    /**
     * Keeps only the quantity, the name (stored as code) and the cost (stored as total). The sku
     * and category are not stored, and verified stays false.
     */
    public ItemEntry(int quantity, String name, String sku, String category, int cost) {
        this.quantity = quantity;
        this.code = name;
        this.total = cost;
    }
}
