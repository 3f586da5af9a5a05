/*
 * Holds one store as read from the API: identity, address, contact, location, hours, image and the
 * price type it sells at. Only id, name and manager can be changed after loading; every other
 * field is read-only. A few getters return the same values under other names for the screens that
 * read them.
 */
package model;

/**
 * A store (register) of the POS web API (its keys).
 */
public class Register {

    private int id;
    private String name;
    private String code;
    private String address1;
    private String address2;
    private String city;
    private String postalCode;
    private String phone;
    private String email;
    private String manager;
    /**
     * Coordinates are plain doubles, so a store read without them has 0 for both.
     */
    private double latitude;
    private double longitude;
    /**
     * Opening and closing hours stay as received text, and nothing here parses them.
     */
    private String openingHours;
    private String closingHours;
    private String country;
    private String district;
    private String imageUrl;
    private boolean isDeleted;
    private String erpReferenceCode;
    /**
     * A long, like Price's catalogPriceTypeId, so the two compare without conversion.
     */
    private long priceTypeId;
    private String fax;

    public int getId() {
        return id;
    }

    /**
     * Same id as getId.
     */
    public int getRegisterId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public String getAddress1() {
        return address1;
    }

    public String getAddress2() {
        return address2;
    }

    public String getCity() {
        return city;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    public String getManager() {
        return manager;
    }

    public void setManager(String manager) {
        this.manager = manager;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getOpeningHours() {
        return openingHours;
    }

    public String getClosingHours() {
        return closingHours;
    }

    public String getCountry() {
        return country;
    }

    public String getDistrict() {
        return district;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public boolean getIsDeleted() {
        return isDeleted;
    }

    public String getErpReferenceCode() {
        return erpReferenceCode;
    }

    public long getPriceTypeId() {
        return priceTypeId;
    }

    public String getFax() {
        return fax;
    }

    /**
     * Same text as getName.
     */
    public String getPlaceName() {
        return name;
    }

    /**
     * Returns the manager field, so setManager changes what this reads.
     */
    public String getCustomerName() {
        return manager;
    }
}
