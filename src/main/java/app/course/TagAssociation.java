/*
 * Links one tagged item to another through AssociationID with AssociationType and AssociatedID
 * with AssociatedType, plus the row ID and DeletedDate. Two local labels, set only by callers
 * through their setters, sit beside these. Every String getter turns null into an empty string.
 */
package app.course;

import com.google.gson.annotations.SerializedName;

public class TagAssociation {

    @SerializedName("ID")
    private int id;

    @SerializedName("AssociationID")
    private int associationId;

    /**
     * Type strings are accepted as any text, with no check against the matching id.
     */
    @SerializedName("AssociationType")
    private String associationType;

    /**
     * AssociatedID and AssociationID are separate ints, and an absent key reads 0 for either.
     */
    @SerializedName("AssociatedID")
    private int associatedId;

    @SerializedName("AssociatedType")
    private String associatedType;

    @SerializedName("DeletedDate")
    private String deletedDate;

    /**
     * These labels carry no SerializedName key, unlike the fields above, and change only through their
     * setters.
     */
    private String firstLabel;
    private String secondLabel;

    public int getAssociatedId() {
        return associatedId;
    }

    public String getAssociatedType() {
        return associatedType != null ? associatedType : "";
    }

    public int getAssociationId() {
        return associationId;
    }

    public String getAssociationType() {
        return associationType != null ? associationType : "";
    }

    /**
     * DeletedDate has no setter, so outside deserialization it keeps its initial null, which this
     * getter reads as empty.
     */
    public String getDeletedDate() {
        return deletedDate != null ? deletedDate : "";
    }

    public int getId() {
        return id;
    }

    /**
     * Returns an empty string both for an unset label and after setSecondLabel(null).
     */
    public String getSecondLabel() {
        return secondLabel != null ? secondLabel : "";
    }

    public String getFirstLabel() {
        return firstLabel != null ? firstLabel : "";
    }

    public void setAssociatedId(int associatedId) {
        this.associatedId = associatedId;
    }

    public void setAssociatedType(String associatedType) {
        this.associatedType = associatedType;
    }

    public void setAssociationId(int associationId) {
        this.associationId = associationId;
    }

    public void setAssociationType(String associationType) {
        this.associationType = associationType;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSecondLabel(String secondLabel) {
        this.secondLabel = secondLabel;
    }

    public void setFirstLabel(String firstLabel) {
        this.firstLabel = firstLabel;
    }
}
