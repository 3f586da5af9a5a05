package app.warehouse;

/**
 * Fields are package-private; only routeCode, itemsModel and pickingStatus have getters.
 */
public class PickUpOrderModel {
    Integer pickUpOrderId;
    String packagingOrderNumber;
    Integer pickingStatus;
    Integer priority;
    String salesOrderNumber;
    String documentName;
    String customerCode;
    String customerName;
    String salesPerson;
    String brand;
    ItemsModel itemsModel;
    String routeCode;

    public String getRouteCode() {
        return routeCode;
    }

    public ItemsModel getItemsModel() {
        return itemsModel;
    }

    public Integer getPickingStatus() {
        return pickingStatus;
    }

    @Override
    public String toString() {
        // Each field goes on its own line; the nested itemsModel prints through its own multi-line
        // toString.
        return "PickUpOrderModel{" + "\n" +
                "pickUpOrderId=" + pickUpOrderId + "\n" +
                ", packagingOrderNumber='" + packagingOrderNumber + "\n" +
                ", pickingStatus=" + pickingStatus + "\n" +
                ", priority=" + priority + "\n" +
                ", salesOrderNumber='" + salesOrderNumber + "\n" +
                ", documentName='" + documentName + "\n" +
                ", customerCode='" + customerCode + "\n" +
                ", customerName='" + customerName + "\n" +
                ", salesPerson='" + salesPerson + "\n" +
                ", brand='" + brand + "\n" +
                ", itemsModel=" + itemsModel + "\n" +
                '}';
    }
}
