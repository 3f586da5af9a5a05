package app.warehouse;

/**
 * Getters only; a field that is never filled reads as null.
 */
public class OrderSummary {
    private String orderNumber;
    private Integer priority;
    private String status;
    private ItemsModel items;

    public String getStatus() {
        return status;
    }

    public ItemsModel getItems() {
        return items;
    }

    public Integer getPriority() {
        return priority;
    }

    public String getOrderNumber() {
        return orderNumber;
    }
}
