/*
 * Holds the business record read from the POS web API: its name, contact and address fields,
 * receipt texts, currency, tax rate and the catalogue price type. Every field has a getter, but
 * only the price type has a setter, so the other fields change only when the record is read again.
 * Fields that nothing fills keep Java defaults: null strings, 0 numbers and false.
 */
package model;

/**
 * The business of the POS web API (its keys), with the catalogue price type its prices use.
 */
public class Business {

    /**
     * A long, like the price type id.
     */
    private long id;
    private String name;
    private String description;
    private String address1;
    private String address2;
    private String city;
    private String country;
    private String phone;
    private String mobile;
    private String email;
    private String website;
    private String logoUrl;
    private String vatNumber;
    private String registrationNumber;
    private String currency;
    private String postalCode;
    private String timeZone;
    /**
     * Receipt header and footer texts, held as given.
     */
    private String receiptHeader;
    private String receiptFooter;
    /**
     * The catalogue price type whose prices the catalogue uses for this business.
     */
    private long catalogPriceTypeId;
    private boolean isDeleted;
    private String fax;
    private String district;
    private String contactPerson;
    /**
     * A percent or fraction as the API sends it; this class never converts it.
     */
    private double taxRate;
    private String language;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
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

    public String getCountry() {
        return country;
    }

    public String getPhone() {
        return phone;
    }

    public String getMobile() {
        return mobile;
    }

    public String getEmail() {
        return email;
    }

    public String getWebsite() {
        return website;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getVatNumber() {
        return vatNumber;
    }

    public String getRegistrationNumber() {
        return registrationNumber;
    }

    public String getCurrency() {
        return currency;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public String getReceiptHeader() {
        return receiptHeader;
    }

    public String getReceiptFooter() {
        return receiptFooter;
    }

    public long getCatalogPriceTypeId() {
        return catalogPriceTypeId;
    }

    /**
     * The only setter here, so the price type can be changed after the record is read.
     */
    public void setCatalogPriceTypeId(long catalogPriceTypeId) {
        this.catalogPriceTypeId = catalogPriceTypeId;
    }

    /**
     * Named getIsDeleted rather than isDeleted, matching the API key.
     */
    public boolean getIsDeleted() {
        return isDeleted;
    }

    public String getFax() {
        return fax;
    }

    public String getDistrict() {
        return district;
    }

    public String getContactPerson() {
        return contactPerson;
    }

    public double getTaxRate() {
        return taxRate;
    }

    public String getLanguage() {
        return language;
    }
}
