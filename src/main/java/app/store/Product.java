/*
 * Room entity for the product table that also carries Gson names for two timestamps. It stores
 * catalogue, pricing, storage-location, stock-count and audit fields for one product. The DAO
 * inserts it with replace-on-conflict and lists it by category, and LedgerBundle attaches products
 * to a ledger entry through batchId. Most string getters turn null into an empty string, while
 * date getters pass null through. A few getters at the end expose existing fields under other
 * names.
 */
package app.store;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

@Entity(tableName = "product")
public class Product implements Serializable {

    @PrimaryKey
    private long productId;
    /**
     * category is the column findProductsByCategory filters on, and getDocumentId and
     * getLocationId both return it.
     */
    private int category;
    private String name;
    private String model;
    private String brand;
    private int version;
    /**
     * warehouseId and supplierId are numeric ids, while supplier holds a name string; the class
     * keeps them independent.
     */
    private long warehouseId;
    private long supplierId;
    /**
     * Price, cost, discount and the dimensions are single-precision floats, about seven
     * significant digits; taxRate is a whole int.
     */
    private float price;
    private float weight;
    private String color;
    private String size;
    private float height;
    private int warrantyDays;
    private float rating;
    private String material;
    private float length;
    private int reviewCount;
    private float width;
    private float volume;
    private float density;
    /**
     * minStock and reorderLevel are separate ints, and this class compares neither of them with
     * quantity.
     */
    private int minStock;
    private String supplier;
    private int aisle;
    private int shelf;
    private int bin;
    private String sku;
    private String tag;
    private String description;
    private String notes;
    /**
     * batchId is the child column of LedgerBundle's relation: a product appears under the ledger
     * entry whose entryId equals this value.
     */
    private long batchId;
    /**
     * status is also returned by getGrnStatus.
     */
    private int status;

    /**
     * Gson reads and writes this field under created_at and updatedAt under updated_at; all other
     * fields use their Java names as JSON keys.
     */
    @SerializedName("created_at")
    private Date createdAt;

    @SerializedName("updated_at")
    private Date updatedAt;
    /**
     * Each of the three dates has a long millis twin; the class never copies one into the other,
     * so callers keep them in step.
     */
    private Date deletedAt;
    private long createdMillis;
    private long updatedMillis;
    private long deletedMillis;
    private String title;
    private String barcode;
    private String image;
    private int reorderLevel;
    private int packSize;
    private int unitCount;
    /**
     * soldCount and returnCount are long counters, while quantity, unitCount and packSize are
     * ints.
     */
    private long soldCount;
    private long returnCount;
    private int quantity;
    private long lastModified;
    private float cost;
    private float discount;
    private int taxRate;
    private String code;
    private String thumbnail;

    /**
     * Room and Gson both build instances through this no-arg constructor; all numbers start at 0
     * and every object field at null.
     */
    public Product()
    {}

    public long getSupplierId()
    {
        return supplierId;
    }

    /**
     * Assigns without this. because the parameter name differs from the field in case.
     */
    public void setWarrantyDays(int warrantydays){
        warrantyDays = warrantydays;
    }

    /**
     * Returns an empty string for a null title, so callers can use string methods without a null
     * check; most string getters below follow the same rule.
     */
    public String getTitle()
    {
        if(title != null)
        {
            return title;
        }
        return "";
    }

    public void setSupplierId(long supplierid){
        this.supplierId = supplierid;
    }

    public String getName()
    {
        if(name != null)
        {
            return name;
        }
        return "";
    }

    /**
     * Storing null is allowed; getTitle then reports an empty string.
     */
    public void setTitle(final String title){
        this.title = title;
    }

    public int getReorderLevel(){
        return reorderLevel;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getUnitCount(){
        return unitCount;
    }

    public void setReorderLevel(int reorderLevel) {
        this.reorderLevel = reorderLevel;
    }

    public int getPackSize(){
        return packSize;
    }

    public void setUnitCount(int unitCount){
        this.unitCount = unitCount;
    }

    public String getColor(){
        if(color != null)
        {
            return color;
        }
        return "";
    }

    public void setPackSize(int packSize){
        this.packSize = packSize;
    }

    public String getSize()
    {
        if(size != null)
        {
            return size;
        }
        return "";
    }

    public void setColor(String color){
        this.color = color;
    }

    public String getMaterial()
    {
        if(material != null)
        {
            return material;
        }
        return "";
    }

    public void setSize(String size){
        this.size = size;
    }

    public String getModel(){
        if(model != null) {
            return model;
        }
        return "";
    }

    public void setMaterial(String material){
        this.material = material;
    }

    public int getBin(){
        return bin;
    }

    public void setModel(String model){
        this.model = model;
    }

    /**
     * Unlike the neighbouring string getters, getTag has no fallback and may return null.
     */
    public String getTag() {
        return tag;
    }

    public void setBin(int bin){
        this.bin = bin;
    }

    /**
     * Returns the stored float as is; nothing here derives it from price or discount.
     */
    public float getCost(){
        return cost;
    }

    public void setTag(final String tag){
        this.tag = tag;
    }

    public float getPrice(){
        return price;
    }

    public void setCost(float cost) {
        this.cost = cost;
    }

    public int getCategory()
    {
        return category;
    }

    public void setPrice(float price){
        this.price = price;
    }

    public String getSku()
    {
        if(sku != null)
        {
            return sku;
        }
        return "";
    }

    public void setCategory(int category){
        this.category = category;
    }

    public String getBrand()
    {
        if(brand != null)
        {
            return brand;
        }
        return "";
    }

    public void setSku(String sku){
        this.sku = sku;
    }

    public int getTaxRate(){
        return taxRate;
    }

    public void setBrand(final String brand){
        this.brand = brand;
    }

    /**
     * The supplier name falls back to an empty string, independent of the numeric supplierId.
     */
    public String getSupplier()
    {
        if(supplier != null)
        {
            return supplier;
        }
        return "";
    }

    public void setTaxRate(int taxRate){
        this.taxRate = taxRate;
    }

    public String getNotes(){
        if(notes != null) {
            return notes;
        }
        return "";
    }

    public void setSupplier(String supplier){
        this.supplier = supplier;
    }

    public String getDescription()
    {
        if(description != null)
        {
            return description;
        }
        return "";
    }

    public void setNotes(String notes){
        this.notes = notes;
    }

    public String getCode()
    {
        if(code != null)
        {
            return code;
        }
        return "";
    }

    public void setDescription(final String description){
        this.description = description;}

    /**
     * Returns null when no update time is set; the date getters do not substitute a default.
     */
    public Date getUpdatedAt(){
        if(updatedAt != null)
        {
            return updatedAt;
        }
        return null;
    }

    public void setCode(final String code){
        this.code = code;
    }

    public long getUpdatedMillis(){
        return updatedMillis;
    }

    public void setUpdatedAt(final Date updatedAt){
        this.updatedAt = updatedAt;
    }

    public float getWidth(){
        return width;
    }

    public void setUpdatedMillis(final long updatedMillis){
        this.updatedMillis = updatedMillis;
    }

    public float getLength(){
        return length;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public long getSoldCount(){
        return soldCount;
    }

    public int getQuantity(){
        return quantity;
    }

    public void setLength(float length) {
        this.length = length;
    }

    public long getReturnCount(){
        return returnCount;
    }

    public void setSoldCount(final long soldCount) {
        this.soldCount = soldCount;
    }

    public void setQuantity(int quantity){
        this.quantity = quantity;
    }

    public String getThumbnail(){
        if(thumbnail != null)
        {
            return thumbnail;
        }
        return "";
    }

    /**
     * Same null pass-through as getUpdatedAt: a fresh product returns null here until setCreatedAt
     * is called.
     */
    public Date getCreatedAt(){
        if(createdAt != null)
        {
            return createdAt;
        }
        return null;
    }

    public void setReturnCount(long returnCount) {
        this.returnCount = returnCount;
    }

    public void setThumbnail(final String thumbnail){
        this.thumbnail = thumbnail;
    }

    public long getCreatedMillis(){
        return createdMillis;
    }

    public void setCreatedAt(final Date createdAt){
        this.createdAt = createdAt;
    }

    public float getDiscount(){
        return discount;
    }

    public void setCreatedMillis(long createdMillis){
        this.createdMillis = createdMillis;
    }

    public long getDeletedMillis(){
        return deletedMillis;
    }

    public void setDiscount(float discount) {
        this.discount = discount;
    }

    /**
     * A null deletedAt is returned as is; no code in this class reads it or deletedMillis to
     * decide anything.
     */
    public Date getDeletedAt(){
        if(deletedAt != null)
        {
            return deletedAt;
        }
        return null;
    }

    public void setDeletedMillis(final long deletedMillis){
        this.deletedMillis = deletedMillis;
    }

    public float getDensity(){
        return density;
    }

    public void setDeletedAt(final Date deletedAt){
        this.deletedAt = deletedAt;
    }

    public float getVolume(){
        return volume;
    }

    public void setDensity(float density) {
        this.density = density;
    }

    public int getReviewCount(){
        return reviewCount;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public long getWarehouseId(){
        return warehouseId;
    }

    public void setReviewCount(int reviewCount){
        this.reviewCount = reviewCount;
    }

    public String getImage()
    {
        if(image != null)
        {
            return image;
        }
        return "";
    }

    public void setWarehouseId(long warehouseId){
        this.warehouseId = warehouseId;
    }

    /**
     * Returns an empty string for null, so an empty result cannot tell an unset barcode from one
     * stored as empty.
     */
    public String getBarcode()
    {
        if(barcode != null)
        {
            return barcode;
        }
        return "";
    }

    public void setBarcode(final String barcode){
        this.barcode = barcode;
    }

    public int getStatus(){
        return status;
    }

    public void setImage(final String image){
        this.image = image;
    }

    public int getVersion(){
        return version;
    }

    public void setStatus(int status){
        this.status = status;
    }

    public int getShelf(){
        return shelf;
    }

    public void setVersion(int version){
        this.version = version;
    }

    public long getProductId(){
        return productId;
    }

    public void setShelf(int shelf){
        this.shelf = shelf;
    }

    public long getLastModified(){
        return lastModified;
    }

    public void setProductId(long productId){
        this.productId = productId;
    }

    public float getHeight(){
        return height;
    }

    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }

    public float getWeight(){
        return weight;
    }

    public void setHeight(float height){
        this.height = height;
    }

    public int getMinStock(){
        return minStock;
    }

    public void setWeight(float weight){
        this.weight = weight;
    }

    public long getBatchId(){
        return batchId;
    }

    public void setMinStock(int minStock){
        this.minStock = minStock;
    }

    public int getAisle(){
        return aisle;
    }

    public void setBatchId(long batchId){
        this.batchId = batchId;
    }

    public float getRating(){
        return rating;
    }

    public void setAisle(int aisle){
        this.aisle = aisle;
    }

    public int getWarrantyDays(){
        return warrantyDays;
    }

    public void setRating(float rating){
        this.rating = rating;
    }

    /** The document the line belongs to, read under this name by the stock-taking screen. */
    public int getDocumentId() {
        // Reads category, so a product in category 7 reports document 7; changing category changes
        // this value and getLocationId together.
        return getCategory();
    }

    /** A sales-return line's status and the document it is posted to. */
    public int getGrnStatus() {
        // Forwards to the status field, so after setStatus(2) this returns 2.
        return getStatus();
    }

    /**
     * Same value as getDocumentId: both forward to getCategory.
     */
    public int getLocationId() {
        return getCategory();
    }
}
