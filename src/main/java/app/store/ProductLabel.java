/*
 * Plain Serializable holder for one printed label's texts, counts and barcode, filled by Gson from
 * JSON and read through null-safe getters. It is not a Room entity. Its string fields have no
 * setters here, so Gson or Java deserialisation is what fills them, while copies, pageCount and
 * printed can also be set in code.
 */
package app.store;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ProductLabel implements Serializable {

    private int labelId;

    private String labelName;

    private String backText;

    private int copies;

    /**
     * printed is false until it is set or deserialised.
     */
    private boolean printed;

    private String labelCaption;

    private String sideText;

    private int pageCount;

    /**
     * This is the only field carrying SerializedName. Keep that string unchanged when renaming the field.
     */
    @SerializedName("ProductBarcode")
    private String productBarcode;

    private String frontText;

    public ProductLabel() {
    }

    /**
     * Each string getter returns an empty string in place of null.
     */
    public String getFrontText() {
        if (frontText != null) {
            return frontText;
        }
        return "";
    }

    public String getBackText() {
        if (backText != null) {
            return backText;
        }
        return "";
    }

    public int getLabelId() {
        return labelId;
    }

    public int getPageCount() {
        return pageCount;
    }

    public String getLabelName() {
        if (labelName != null) {
            return labelName;
        }
        return "";
    }

    public String getProductBarcode() {
        if (productBarcode != null) {
            return productBarcode;
        }
        return "";
    }

    public String getSideText() {
        if (sideText != null) {
            return sideText;
        }
        return "";
    }

    public String getLabelCaption() {
        if (labelCaption != null) {
            return labelCaption;
        }
        return "";
    }

    public int getCopies() {
        return copies;
    }

    public boolean getPrinted() {
        return printed;
    }

    public void setPageCount(int pagecount) {
        this.pageCount = pagecount;
    }

    public void setPrinted(boolean printed) {
        this.printed = printed;
    }

    public void setCopies(int copies) {
        this.copies = copies;
    }

    /** The names the quantity sheet reads: the image (back text), the name (caption) and the stock (label id). */
    public String getImageUrl() {
        return getBackText();
    }

    /**
     * A label whose caption is null returns an empty string here, as getLabelCaption does.
     */
    public String getName() {
        return getLabelCaption();
    }

    /**
     * Forwards labelId unchanged, so a label with id 12 reports 12.
     */
    public int getQuantity() {
        return getLabelId();
    }
}
