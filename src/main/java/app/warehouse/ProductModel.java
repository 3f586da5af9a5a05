/*
 * Holds a product's name, code and category plus its quantity per box and per pallet.
 */
package app.warehouse;

public class ProductModel {
    Integer quantityPerBox = 4;
    Integer quantityPerPallet = 5;
    String name;
    String code;
    String category;

    public Integer getQuantityPerBox() {
        return quantityPerBox;
    }

    public Integer getQuantityPerPallet() {
        return quantityPerPallet;
    }

    public String getCategory() {
        return category;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    /**
     * The quantityPerBox argument is not stored, so every instance keeps the field defaults of 4
     * per box and 5 per pallet.
     */
    public ProductModel(Integer quantityPerBox, String name, String code, String category) {
        this.name = name;
        this.code = code;
        this.category = category;
    }

}
