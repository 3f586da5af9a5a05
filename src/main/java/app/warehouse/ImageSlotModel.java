/*
 * Holds one image slot record that Gson maps from JSON keys such as "SlotImageID" and "Image".
 * Every field carries @Expose, so each one is kept even by a Gson set to skip fields without that
 * annotation. Only the image and the slot image id have getters; the other fields show up only
 * through toString.
 */
package app.warehouse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ImageSlotModel {

    @Expose
    @SerializedName("SlotImageID")
    private Integer slotImageId;

    @Expose
    @SerializedName("Image")
    private String image;

    @Expose
    @SerializedName("AspectRatio")
    private String aspectRatio;

    @Expose
    @SerializedName("SlotImageAutoAnimate")
    private String slotImageAutoAnimate;

    @Expose
    @SerializedName("SlotImageRelationWith")
    private String slotImageRelationWith;

    /**
     * Starts at 0, not null. Gson runs the public no-arg constructor first, so the value stays 0
     * when the JSON has no "SlotImageRelationID" key.
     */
    @Expose
    @SerializedName("SlotImageRelationID")
    private Integer slotImageRelationId = 0;

    @Expose
    @SerializedName("SlotImageRelationUrl")
    private String slotImageRelationUrl;

    @Expose
    @SerializedName("SlotID")
    private Integer slotId;

    @Expose
    @SerializedName("CreationDate")
    private String creationDate;

    @Expose
    @SerializedName("LastUpdateDate")
    private String lastUpdateDate;

    @Expose
    @SerializedName("DeletedDate")
    private String deletedDate;

    public ImageSlotModel() {
    }

    public String getImage() {
        return image;
    }

    public ImageSlotModel(Integer slotImageId, String image) {
        this.slotImageId = slotImageId;
        this.image = image;
    }

    @Override
    public String toString() {
        // String fields are printed inside single quotes and numbers are not; a null field prints
        // as null.
        return "ImageSlotModel{" +
                "slotImageID=" + slotImageId +
                ", slotID=" + slotId +
                ", image='" + image + '\'' +
                ", aspectRatio='" + aspectRatio + '\'' +
                ", slotImageAutoAnimate='" + slotImageAutoAnimate + '\'' +
                ", slotImageRelationWith='" + slotImageRelationWith + '\'' +
                ", slotImageRelationID=" + slotImageRelationId +
                ", SlotImageRelationUrl='" + slotImageRelationUrl + '\'' +
                ", creationDate='" + creationDate + '\'' +
                ", lastUpdateDate='" + lastUpdateDate + '\'' +
                ", deletedDate='" + deletedDate + '\'' +
                '}';
    }

    /**
     * Id-only form: image stays null, so getImage returns null for such objects.
     */
    public ImageSlotModel(Integer slotImageId) {
        this.slotImageId = slotImageId;
    }

    public Integer getSlotImageId() {
        return slotImageId;
    }
}
