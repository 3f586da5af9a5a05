/*
 * Holds one pick-up order with its sales order number, picking status, route code, equipment and
 * item. The constructor sets six of the thirteen fields. Packaging order number, priority,
 * document name, customer code, customer name, salesperson and brand stay null unless code in this
 * package sets them directly.
 */
package app.warehouse;

/**
 * Fields are package-private; only routeCode, itemsModel, pickingStatus and equipmentName have
 * getters.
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
    String equipmentName;

    /**
     * A pick-up order as MainView hands it to the picking, packing and item info screens.
     */
    public PickUpOrderModel(Integer pickUpOrderId, String salesOrderNumber, Integer pickingStatus, String routeCode,
                            String equipmentName, ItemsModel itemsModel) {
        this.pickUpOrderId = pickUpOrderId;
        this.salesOrderNumber = salesOrderNumber;
        this.pickingStatus = pickingStatus;
        this.routeCode = routeCode;
        this.equipmentName = equipmentName;
        this.itemsModel = itemsModel;
    }

    public String getRouteCode() {
        return routeCode;
    }

    /**
     * Returns the same ItemsModel object the constructor stored, so changes made through it are
     * seen by every other holder of that object.
     */
    public ItemsModel getItemsModel() {
        return itemsModel;
    }

    public Integer getPickingStatus() {
        return pickingStatus;
    }

    public String getEquipmentName() {
        return equipmentName;
    }

    @Override
    public String toString() {
        // Prints each field on its own line but leaves out routeCode and equipmentName, so two
        // orders that differ only in those fields print the same.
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
