package app.course;

import ba.c_2;

/**
 * Unset ints read as 0, so an id of 0 cannot be told from a missing one; null strings read as "".
 */
public class TagAssociation {

    @c_2("ID")
    private int id;

    @c_2("AssociationID")
    private int associationId;

    @c_2("AssociationType")
    private String associationType;

    @c_2("AssociatedID")
    private int associatedId;

    @c_2("AssociatedType")
    private String associatedType;

    @c_2("DeletedDate")
    private String deletedDate;

    /**
     * These labels carry no c_2 key, unlike the fields above, and change only through their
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
     * deletedDate has a getter but no setter, unlike the type and id fields.
     */
    public String getDeletedDate() {
        return deletedDate != null ? deletedDate : "";
    }

    public int getId() {
        return id;
    }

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
