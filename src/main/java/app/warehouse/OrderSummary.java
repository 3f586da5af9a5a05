package app.warehouse;

/**
 * Filled only by its constructor; a field passed as null reads as null.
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

    /**
     * An inbound order as MainView hands it to the receiving, put-away and item info screens.
     */
    public OrderSummary(String orderNumber, Integer priority, String status, ItemsModel items) {
        this.orderNumber = orderNumber;
        this.priority = priority;
        this.status = status;
        this.items = items;
    }
}
