/*
 * Holds one badge record that Gson fills from JSON, with each annotated field bound to the key in
 * its @SerializedName. Every String getter turns a missing or null value into an empty string, so
 * callers can use the result without a null check. The int and boolean fields fall back to 0 and
 * false when their key is absent. The setters store what they are given, including null, and the
 * getters then hide that null again.
 */
package app.course;

import com.google.gson.annotations.SerializedName;

public class Badge {

    private boolean deleted;

    @SerializedName("BadgeID")
    private int badgeId;

    @SerializedName("BadgeName")
    private String badgeName;

    @SerializedName("BadgeImage")
    private String image;

    @SerializedName("BadgeNature")
    private String badgeNature;

    @SerializedName("BadgeType")
    private String badgeType;

    @SerializedName("BadgeScoreRequired")
    private int scoreRequired;

    /**
     * Gson matches this key exactly as written, so a change to its spelling would leave achieved
     * at false for every record.
     */
    @SerializedName("IsAcheived")
    private boolean achieved;

    @SerializedName("BadgeValidity")
    private String validity;

    @SerializedName("DeletedDate")
    private String deletedDate;

    public Badge() {

    }

    /**
     * Returns "" rather than null when no image was sent; the String getters below all follow this
     * pattern.
     */
    public String getImage() {

        if (this.image != null)

            return this.image;

        return "";
    }

    public String getBadgeName() {

        if (this.badgeName != null)

            return this.badgeName;

        return "";
    }

    public String getBadgeNature() {

        if (this.badgeNature != null)

            return this.badgeNature;

        return "";
    }

    /**
     * Reads 0 when "BadgeScoreRequired" is absent, which a caller cannot tell apart from a real
     * requirement of zero.
     */
    public int getScoreRequired() {

        return this.scoreRequired;
    }

    public String getBadgeType() {

        if (this.badgeType != null)

            return this.badgeType;

        return "";
    }

    public String getValidity() {

        if (this.validity != null)

            return this.validity;

        return "";
    }

    public String getDeletedDate() {

        if (this.deletedDate != null)

            return this.deletedDate;

        return "";
    }

    public int getBadgeId() {

        return this.badgeId;
    }

    public boolean isAchieved() {

        return this.achieved;
    }

    /**
     * Lets code mark a badge as achieved after loading, overriding the value that came from
     * "IsAcheived".
     */
    public void setAchieved(boolean achieved) {

        this.achieved = achieved;
    }

    public void setImage(String image) {

        this.image = image;
    }

    public void setBadgeName(String badgeName) {

        this.badgeName = badgeName;
    }

    public void setBadgeNature(String badgeNature) {

        this.badgeNature = badgeNature;
    }

    public void setScoreRequired(int scoreRequired) {

        this.scoreRequired = scoreRequired;
    }

    public void setBadgeType(String badgeType) {

        this.badgeType = badgeType;
    }

    public void setValidity(String validity) {
        this.validity = validity;
    }

    public void setDeletedDate(String deletedDate) {

        this.deletedDate = deletedDate;
    }

    public void setBadgeId(int badgeId) {

        this.badgeId = badgeId;
    }

    public void placeholder(boolean value) {

    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }
}
