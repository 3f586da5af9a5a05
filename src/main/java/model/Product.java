/*
 * Keeps one product's catalogue data and its cart state on the same object, so a screen that
 * changes quantity, discount, remark or options changes what every other holder of this instance
 * sees. Many getters are extra names for one field: barcode, price, remark, discount, the
 * variable-price flag and the return flag are each read under several names, so one setter changes
 * all of a field's aliases at once. Add-on categories start as an empty list and the remark as
 * empty text, so neither is null unless a setter passes null.
 */
package model;

import java.util.ArrayList;

/**
 * A product of the point of sale: the store item the catalogue sync reads (field names are the
 * POS web API's keys), with its price and the cart choices (quantity, discount, remark, add-on
 * options) the selling screens keep on it.
 */
public class Product {

    private int id;
    private String barcode;
    private int unitId;
    private String name;
    private String description;
    private int vatCodeId;
    private String imageUrl;
    private int categoryId;
    private boolean isDeleted;
    private String userCode;
    private String erpReferenceCode;
    private boolean isVShop;
    private boolean isVariablePrice;
    private int brandId;
    /**
     * A plain count: setQuantity and the cart flag do not lower it.
     */
    private int stock;
    private String brandName;
    private String sku;
    /**
     * There is a single price field, so after setPrice both getPrice and getBasePrice return the
     * new value and no earlier price is kept.
     */
    private double price;
    private int quantity;
    /**
     * One percent field serves both the default and the custom getters, so a custom discount
     * overwrites the default. For example, a default of 10 followed by setCustomDiscount(15) makes
     * getDefaultDiscount return 15.
     */
    private double discount;
    /**
     * This amount is kept apart from the percent in discount, and neither setter updates the
     * other, so both must be set for them to agree.
     */
    private double discountAmount;
    private String remark = "";
    private boolean shortcut;
    private boolean inCart;
    /**
     * List selection only: setSelected touches this flag and leaves inCart unchanged.
     */
    private boolean selected;
    private boolean returnItem;
    /**
     * Getters hand out this same list, not a copy, so adding to what getAddOnCategories or
     * getAddOns returns changes this product.
     */
    private ArrayList<AddOnCategory> addOnCategories = new ArrayList<>();

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /** The code a scan finds the product by: its barcode. */
    public String getCode() {
        return barcode;
    }

    public int getProductId() {
        return id;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public int getUnitId() {
        return unitId;
    }

    public void setUnitId(int unitId) {
        this.unitId = unitId;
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

    public void setDescription(String description) {
        this.description = description;
    }

    public int getVatCodeId() {
        return vatCodeId;
    }

    public void setVatCodeId(int vatCodeId) {
        this.vatCodeId = vatCodeId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getImage() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public boolean getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(boolean isDeleted) {
        this.isDeleted = isDeleted;
    }

    public String getUserCode() {
        return userCode;
    }

    /**
     * Returns userCode, so setUserCode is what changes the SKU read here.
     */
    public String getSku() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getErpReferenceCode() {
        return erpReferenceCode;
    }

    public void setErpReferenceCode(String erpReferenceCode) {
        this.erpReferenceCode = erpReferenceCode;
    }

    public boolean getIsVShop() {
        return isVShop;
    }

    public void setIsVShop(boolean isVShop) {
        this.isVShop = isVShop;
    }

    public boolean getIsVariablePrice() {
        return isVariablePrice;
    }

    /** A variable (open) price: the cart keeps the price typed for it. */
    public boolean isVariablePrice() {
        return isVariablePrice;
    }

    public boolean hasCustomPrice() {
        return isVariablePrice;
    }

    public boolean isOpenPrice() {
        return isVariablePrice;
    }

    public boolean isOptionPricing() {
        return isVariablePrice;
    }

    public boolean isFixedUnitPrice() {
        return isVariablePrice;
    }

    public void setIsVariablePrice(boolean isVariablePrice) {
        this.isVariablePrice = isVariablePrice;
    }

    public int getBrandId() {
        return brandId;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public double getPrice() {
        return price;
    }

    public double getBasePrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        // No bounds are checked, so a zero or negative quantity is stored as given.
        this.quantity = quantity;
    }

    /** The discount in percent, the product's default until one is chosen. */
    public double getDiscount() {
        return discount;
    }

    public double getDefaultDiscount() {
        return discount;
    }

    public double getDiscountPercent() {
        return discount;
    }

    public double getCustomDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public void setCustomDiscount(double discount) {
        this.discount = discount;
    }

    public double getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(double discountAmount) {
        this.discountAmount = discountAmount;
    }

    public String getRemark() {
        return remark;
    }

    public String getNote() {
        return remark;
    }

    public String getCustomNote() {
        return remark;
    }

    public String getDefaultRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public boolean isShortcut() {
        return shortcut;
    }

    public void setShortcut(boolean shortcut) {
        this.shortcut = shortcut;
    }

    public boolean isInCart() {
        return inCart;
    }

    public void setInCart(boolean inCart) {
        this.inCart = inCart;
    }

    /**
     * Another name for setInCart: both write the flag that isInCart reads.
     */
    public void setAddedToCart(boolean inCart) {
        this.inCart = inCart;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isVisible() {
        // Visible exactly when the deleted flag is false; no other field affects it.
        return !isDeleted;
    }

    /** A returned item: its quantity can only go down and it takes no discount or options. */
    public boolean isFixedItem() {
        return returnItem;
    }

    /**
     * Same return flag as isFixedItem, and only setReturnItem sets it.
     */
    public boolean isLocked() {
        return returnItem;
    }

    public void setReturnItem(boolean returnItem) {
        this.returnItem = returnItem;
    }

    public ArrayList<AddOnCategory> getAddOnCategories() {
        return addOnCategories;
    }

    public ArrayList<AddOnCategory> getAddOns() {
        return addOnCategories;
    }

    public void setAddOnCategories(ArrayList<AddOnCategory> addOnCategories) {
        // Keeps the list passed in, not a copy; passing null makes both add-on getters return
        // null.
        this.addOnCategories = addOnCategories;
    }

    /** PaymentFragment and SelectPaymentFragment: the cart line carries its own (typed) price. */
    public boolean isPriceOverridden() {
        return isVariablePrice;
    }

    public boolean isDiscounted() {
        return isVariablePrice;
    }
}
