/*
 * Carries one ticket line as Gson maps it from the server's keys. Price, quantity and discount
 * default to the text "0", so a missing key parses as zero. finalPrice defaults to empty text, so
 * it needs its own handling before parsing.
 */
package model;

import com.google.gson.annotations.SerializedName;

/**
 * One line of a ticket. Price, quantity and discount come as the server writes them (text); a
 * negative quantity is a returned line. returned is also set here once the line went back to the
 * cart.
 */
public class TransactionItem {

    @SerializedName("ProductId")
    private int productId;
    /**
     * An int, unlike the text fields around it; getCode turns it into text, so 1207 gives "1207"
     * and a missing key gives "0".
     */
    @SerializedName("ProductCode")
    private int productCode;
    @SerializedName("Name")
    private String name = "";
    @SerializedName("Description")
    private String description = "";
    @SerializedName("UnitName")
    private String unitName = "";
    @SerializedName("Price")
    private String price = "0";
    @SerializedName("Quantity")
    private String quantity = "0";
    @SerializedName("Discount")
    private String discount = "0";
    @SerializedName("FinalPrice")
    private String finalPrice = "";
    @SerializedName("ImageUrl")
    private String image = "";
    /**
     * Defaults to false when the key is missing, and setReturned overwrites whatever the server
     * sent.
     */
    @SerializedName("Returned")
    private boolean returned;

    public int getProductId() {
        return productId;
    }

    public int getProductCode() {
        return productCode;
    }

    public String getCode() {
        return String.valueOf(productCode);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public String getUnitName() {
        return unitName;
    }

    public String getPrice() {
        return price;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getDiscount() {
        return discount;
    }

    public String getFinalPrice() {
        return finalPrice;
    }

    public String getImageUrl() {
        // The field is named image: getImageUrl reads it and setImage writes it.
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public boolean isReturned() {
        return returned;
    }

    public void setReturned(boolean returned) {
        this.returned = returned;
    }
}
