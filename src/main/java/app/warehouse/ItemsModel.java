/*
 * Holds one inventory item: its id, box and pallet counts, receiving status, product, and problem
 * and selection flags. The fields are package-private, so classes in app.warehouse can read them
 * directly. The selected flag has a setter but no getter, and toString leaves out both description
 * and selected.
 */
package app.warehouse;

public class ItemsModel {
    Integer itemId;
    /**
     * Defaults to 0, but the five-argument constructor overwrites it with whatever it is passed,
     * including null.
     */
    Integer numberOfBoxes = 0;
    String description = null;
    Integer receivingStatus;
    ProductModel product;
    /**
     * No constructor takes this value, so it stays 0 until setReceivedPallets is called.
     */
    Integer receivedPallets = 0;
    boolean problematic;
    /**
     * Cleared by OutboundQuantityDialog when it hands the item back.
     */
    boolean selected;

    public Integer getNumberOfBoxes() {
        return numberOfBoxes;
    }

    public String getDescription() {
        return description;
    }

    public Integer getItemId() {
        return itemId;
    }

    public Integer getReceivingStatus() {
        return receivingStatus;
    }

    public ProductModel getProduct() {
        return product;
    }

    public Integer getReceivedPallets() {
        return receivedPallets;
    }

    public boolean isProblematic() {
        return problematic;
    }

    public void setNumberOfBoxes(Integer numberOfBoxes) {
        this.numberOfBoxes = numberOfBoxes;
    }

    public void setProblematic(boolean problematic) {
        this.problematic = problematic;
    }

    public void setReceivingStatus(Integer receivingStatus) {
        this.receivingStatus = receivingStatus;
    }

    public void setReceivedPallets(Integer receivedNumberOfPallets) {
        this.receivedPallets = receivedNumberOfPallets;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public String toString() {
        return "ItemsModel{" +
                "itemId=" + itemId +
                "\n, numberOfBoxes=" + numberOfBoxes +
                "\n, receivedNumberOfPallets=" + receivedPallets +
                "\n, itemReceivingStatus=" + receivingStatus +
                "\n, productModel=" + product +
                "\n, isItemProblematicItem=" + problematic +
                "\n}";
    }

    /**
     * receivedPallets, problematic and selected are not parameters, so they keep their defaults of
     * 0, false and false.
     */
    public ItemsModel(Integer itemId, Integer numberOfBoxes, String description, Integer receivingStatus, ProductModel productModel) {
        this.itemId = itemId;
        this.numberOfBoxes = numberOfBoxes;
        this.description = description;
        this.receivingStatus = receivingStatus;
        this.product = productModel;
    }

    public ItemsModel() {
    }
}
