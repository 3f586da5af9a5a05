/*
 * Holds one row of the order_record table, keyed by the code string, as a wide bean whose fields
 * serve several kinds of warehouse and sales documents. Room and Gson both work on the fields,
 * while screens read many values through alias getters that rename a generically named field, such
 * as getDocumentNumber returning zone or getId returning groupId. The String getters turn a null
 * field into an empty string, the Date getters pass null through, and the primitive getters return
 * 0 for anything never set. The caller must set code before storing the record, because it is the
 * only key and it is not generated.
 */
package app.store;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

/**
 * Every field in the class has a getter and a setter, so each one becomes a column of
 * order_record, including label and the date fields declared further down.
 */
@Entity(tableName = "order_record")
public class OrderRecord implements Serializable {
    private String title;
    private String subtitle;
    /**
     * The caller chooses this key rather than Room generating it, so two records given the same
     * code map to the same row.
     */
    @PrimaryKey
    @NonNull
    private String code;
    private String kind;
    private String summary;
    private String detail;
    private String phone;
    private String email;
    private String reference;
    private int statusCode;
    private int priority;
    private float score;

    public void setTitle(String val) { this.title = val; }
    public void setSubtitle(String val) { this.subtitle = val; }
    public void setCode(String val) { this.code = val; }
    public void setKind(String val) { this.kind = val; }
    public void setSummary(String val) { this.summary = val; }
    public void setDetail(String val) { this.detail = val; }
    public void setPhone(String val) { this.phone = val; }
    public void setEmail(String val) { this.email = val; }
    public void setReference(String val) { this.reference = val; }
    public void setStatusCode(int val) { this.statusCode = val; }
    public void setPriority(int val) { this.priority = val; }
    public void setScore(float val) { this.score = val; }

    /**
     * Callers never see null from a String getter: an unset title reads as an empty string, so a
     * blank value and a missing one cannot be told apart here.
     */
    public String getTitle() { return title != null ? title : ""; }
    public String getSubtitle() { return subtitle != null ? subtitle : ""; }
    public String getCode() { return code != null ? code : ""; }
    public String getKind() { return kind != null ? kind : ""; }
    public String getSummary() { return summary != null ? summary : ""; }
    public String getDetail() { return detail != null ? detail : ""; }
    public String getPhone() { return phone != null ? phone : ""; }
    public String getEmail() { return email != null ? email : ""; }
    public String getReference() { return reference != null ? reference : ""; }
    public int getStatusCode() { return statusCode; }
    public int getPriority() { return priority; }
    public float getScore() { return score; }

    private String label;

    /** 2 once the transfer is completed. */
    private int size;
    public void setSize(int val) { this.size = val; }
    public int getSize() { return size; }

    /**
     * The names the WMS lists read these fields under: the document's type code ("twl", "tbl",
     * "wb" transfers, "pst" stock taking), its type name and number, where from and to, when
     * started and completed, how many items, its status and its id.
     */
    public String getAisle() { return getKind(); }
    /**
     * getAisle, getType and getWarehouseType all return kind, so the three names can never differ,
     * and changing any one of them means calling setKind.
     */
    public String getType() { return getKind(); }
    /**
     * None of the alias getters has a field or a setter of its own. To change what getDocumentType
     * or getTransferTo returns, set region or country. Because Gson writes fields, JSON carries
     * these values only under the underlying names such as region, zone and postcode.
     */
    public String getDocumentType() { return getRegion(); }
    public String getDocumentNumber() { return getZone(); }
    public String getTransferFrom() { return getPostcode(); }
    public String getTransferTo() { return getCountry(); }
    /**
     * Started and completed times come from startDate and endDate and can be null, because the
     * Date getters pass null through.
     */
    public Date getStartedOn() { return getStartDate(); }
    public Date getCompletedOn() { return getEndDate(); }
    /**
     * getItemsCount, getModel and getItemCount all read position, so one setPosition call changes
     * all three: setPosition(12) makes each return 12.
     */
    public int getItemsCount() { return getPosition(); }
    /**
     * getStatus returns the int sortOrder field, so a record that never had setSortOrder called
     * reports status 0.
     */
    public int getStatus() { return getSortOrder(); }
    public String getWarehouseType() { return getKind(); }
    /** The document's id, which its lines carry as their category. */
    public int getWeight() { return getGroupId(); }
    public int getModel() { return getPosition(); }
    /** The document's id and item count under the names the sales screens read. */
    public int getId() { return getGroupId(); }
    public int getItemCount() { return getPosition(); }
    /** A sales return's title and how many of its items are still to be received. */
    public String getBatchId() { return getTitle(); }
    /**
     * getReceivableCount reads batchSize, so setBatchSize is what changes the count shown as still
     * to be received.
     */
    public int getReceivableCount() { return getBatchSize(); }
    /**
     * label is declared apart from the other text fields but behaves like them: it is stored as
     * its own column and reads back as an empty string when null.
     */
    public void setLabel(String val) { this.label = val; }
    public String getLabel() { return label != null ? label : ""; }

    private String longName;
    private String shortName;
    private int tier;
    public void setLongName(String val) { this.longName = val; }
    public void setShortName(String val) { this.shortName = val; }
    public void setTier(int val) { this.tier = val; }
    public String getLongName() { return longName != null ? longName : ""; }
    public String getShortName() { return shortName != null ? shortName : ""; }
    public int getTier() { return tier; }

    private String city;
    private String country;
    private String postcode;
    private String region;
    private String address;
    public void setCity(String val) { this.city = val; }
    public void setCountry(String val) { this.country = val; }
    public void setPostcode(String val) { this.postcode = val; }
    public void setRegion(String val) { this.region = val; }
    public void setAddress(String val) { this.address = val; }
    public String getCity() { return city != null ? city : ""; }
    public String getCountry() { return country != null ? country : ""; }
    public String getPostcode() { return postcode != null ? postcode : ""; }
    public String getRegion() { return region != null ? region : ""; }
    public String getAddress() { return address != null ? address : ""; }

    private String note;
    private String remark;
    private int sortOrder;
    public void setNote(String val) { this.note = val; }
    public void setRemark(String val) { this.remark = val; }
    public void setSortOrder(int val) { this.sortOrder = val; }
    public String getNote() { return note != null ? note : ""; }
    public String getRemark() { return remark != null ? remark : ""; }
    public int getSortOrder() { return sortOrder; }

    /**
     * These dates are stored as given. amountCents is a long, so amounts beyond the int range
     * still fit.
     */
    private Date issueDate;
    private Date dueDate;
    private Date receiptDate;
    private Date expiryDate;
    private Date closeDate;
    private long amountCents;
    private int batchSize;
    private float maxWeight;
    private float minWeight;
    private int yieldCount;

    public void setIssueDate(Date val) { this.issueDate = val; }
    public void setDueDate(Date val) { this.dueDate = val; }
    public void setReceiptDate(Date val) { this.receiptDate = val; }
    public void setExpiryDate(Date val) { this.expiryDate = val; }
    public void setCloseDate(Date val) { this.closeDate = val; }
    public void setAmountCents(long val) { this.amountCents = val; }
    public void setBatchSize(int val) { this.batchSize = val; }
    public void setMaxWeight(float val) { this.maxWeight = val; }
    public void setMinWeight(float val) { this.minWeight = val; }
    public void setYieldCount(int val) { this.yieldCount = val; }

    /**
     * The conditional returns the field in both branches, so these Date getters return null for an
     * unset date, and a caller that formats the date needs its own null check.
     */
    public Date getIssueDate() { return issueDate != null ? issueDate : null; }
    public Date getDueDate() { return dueDate != null ? dueDate : null; }
    public Date getReceiptDate() { return receiptDate != null ? receiptDate : null; }
    public Date getExpiryDate() { return expiryDate != null ? expiryDate : null; }
    public Date getCloseDate() { return closeDate != null ? closeDate : null; }
    public long getAmountCents() { return amountCents; }
    public int getBatchSize() { return batchSize; }
    public float getMaxWeight() { return maxWeight; }
    public float getMinWeight() { return minWeight; }
    public int getYieldCount() { return yieldCount; }

    private String zone;
    private int slotIndex;
    /**
     * groupId is the document's numeric id as read by getId and getWeight, separate from the code
     * string that the row is keyed on.
     */
    private int groupId;
    private int position;
    public void setZone(String val) { this.zone = val; }
    public void setSlotIndex(int val) { this.slotIndex = val; }
    public void setGroupId(int val) { this.groupId = val; }
    public void setPosition(int val) { this.position = val; }
    public String getZone() { return zone != null ? zone : ""; }
    public int getSlotIndex() { return slotIndex; }
    public int getGroupId() { return groupId; }
    public int getPosition() { return position; }

    private long lastModifiedMillis;
    private long syncToken;
    public void setLastModifiedMillis(long val) { this.lastModifiedMillis = val; }
    public void setSyncToken(long val) { this.syncToken = val; }
    public long getLastModifiedMillis() { return lastModifiedMillis; }
    public long getSyncToken() { return syncToken; }

    private long sizeBytes;
    public void setSizeBytes(long val) { this.sizeBytes = val; }
    public long getSizeBytes() { return sizeBytes; }

    /**
     * startDate and endDate back getStartedOn and getCompletedOn, so a document whose endDate is
     * still null reports no completion time.
     */
    private Date startDate;
    private Date endDate;
    /**
     * Only createdAt and updatedAt carry SerializedName, each with a snake_case name. The other fields have
     * none.
     */
    @SerializedName("created_at")
    private Date createdAt;
    @SerializedName("updated_at")
    private Date updatedAt;
    private Date deletedAt;
    public void setStartDate(Date val) { this.startDate = val; }
    public void setEndDate(Date val) { this.endDate = val; }
    public void setCreatedAt(Date val) { this.createdAt = val; }
    public void setUpdatedAt(Date val) { this.updatedAt = val; }
    public void setDeletedAt(Date val) { this.deletedAt = val; }
    public Date getStartDate() { return startDate != null ? startDate : null; }
    public Date getEndDate() { return endDate != null ? endDate : null; }
    public Date getCreatedAt() { return createdAt != null ? createdAt : null; }
    public Date getUpdatedAt() { return updatedAt != null ? updatedAt : null; }
    public Date getDeletedAt() { return deletedAt != null ? deletedAt : null; }

    private int typeId;
    private int subtypeId;
    private int rank;
    private int rating;
    public void setTypeId(int val) { this.typeId = val; }
    public void setSubtypeId(int val) { this.subtypeId = val; }
    public void setRank(int val) { this.rank = val; }
    public void setRating(int val) { this.rating = val; }
    public int getTypeId() { return typeId; }
    public int getSubtypeId() { return subtypeId; }
    public int getRank() { return rank; }
    public int getRating() { return rating; }

    /**
     * startMillis and endMillis sit beside startDate and endDate as separate fields: setting one
     * of a pair leaves the other unchanged, so callers that use both must set both.
     */
    private long startMillis;
    private long endMillis;
    private int retryCount;
    private int durationSec;
    private int minCount;
    private int maxCount;
    private float latitude;
    private float longitude;
    public void setStartMillis(long val) { this.startMillis = val; }
    public void setEndMillis(long val) { this.endMillis = val; }
    public void setRetryCount(int val) { this.retryCount = val; }
    public void setDurationSec(int val) { this.durationSec = val; }
    public void setMinCount(int val) { this.minCount = val; }
    public void setMaxCount(int val) { this.maxCount = val; }
    public void setLatitude(float val) { this.latitude = val; }
    public void setLongitude(float val) { this.longitude = val; }
    public long getStartMillis() { return startMillis; }
    public long getEndMillis() { return endMillis; }
    public int getRetryCount() { return retryCount; }
    public int getDurationSec() { return durationSec; }
    public int getMinCount() { return minCount; }
    public int getMaxCount() { return maxCount; }
    public float getLatitude() { return latitude; }
    public float getLongitude() { return longitude; }
}
