/*
 * Holds one chat message that is mapped to and from Firebase Realtime Database through its
 * no-argument constructor and its getter/setter pairs. Besides text, sender and timing data, it
 * carries optional payloads: string-keyed maps of images, documents, read records and products,
 * and leave, attendance and discount request objects with integer response codes beside them.
 * Every reference-typed getter except the leave group ID turns null into an empty string, an empty
 * map or a new empty object, so readers need no null checks. Channel name and the show-date flag
 * are marked excluded, so they exist only in memory and are never written or read.
 */
package com.dormedor.corporate.helpers.chat.models;

import com.google.firebase.database.Exclude;
import com.google.firebase.database.IgnoreExtraProperties;
import com.dormedor.corporate.helpers.hrm.models.AttendancePostModel;
import com.dormedor.corporate.helpers.hrm.models.LeavePostModel;

import java.util.HashMap;

/**
 * Lets Firebase skip keys in stored data that match no property here, instead of logging a warning
 * for each one.
 */
@IgnoreExtraProperties
public class MessageModel {

    private int actionPerformed;

    private String actionResponse;

    private int approvalStatus;

    private int authorizerId;

    private String authorizerName;

    private HashMap<String, MessageImageModel> images;

    private HashMap<String, MessageFileModel> documents;

    private HashMap<String, ReadTimeModel> readBy;

    private LeavePostModel leaveRequest;

    private int leaveResponse;

    private AttendancePostModel attendanceRequest;

    private int attendanceResponse;

    private DiscountRequestModel discountRequest;

    private HashMap<String, PosProductModel> products;

    private String messageId;

    private String messageText;

    private String referenceMessageId;

    private String senderName;

    /**
     * The underscore is kept on purpose: Firebase derives the property name from getSender_id and
     * setSender_id, so the stored key is sender_id rather than senderId.
     */
    private int sender_id;

    private String targetDate;

    private String targetTime;

    private long time;

    private int type;

    /**
     * Unlike the other string fields, its getter passes null straight through, and the full
     * constructor does not take it, so it stays null until setLeaveGroupID is called.
     */
    private String leaveGroupID;

    private String channelName;

    private boolean isShowDate;

    @Exclude
    public boolean isShowDate() {
        return isShowDate;
    }

    @Exclude
    public void setShowDate(boolean showDate) {
        isShowDate = showDate;
    }

    /**
     * Also excluded from mapping, so a channel name set on one instance is not carried by copies
     * read from the database.
     */
    @Exclude
    public String getChannelName() {
        return channelName != null ? channelName : "";
    }

    @Exclude
    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    /**
     * Firebase needs this no-argument constructor to create an instance before it fills it through
     * the setters; until then numbers are 0, flags false and references null.
     */
    public MessageModel() {

    }

    /**
     * Assigns every field except leaveGroupID, which stays null; the maps and request objects are
     * kept by reference, so later changes to the caller's maps show through this message.
     */
    public MessageModel(int actionPerformed, String actionResponse, int approvalStatus, int authorizerId, String authorizerName, HashMap<String, MessageImageModel> images, HashMap<String, MessageFileModel> documents, HashMap<String, ReadTimeModel> readBy, LeavePostModel leaveRequest, int leaveResponse, AttendancePostModel attendanceRequest, int attendanceResponse, DiscountRequestModel discountRequest, HashMap<String, PosProductModel> products, String messageId, String messageText, String referenceMessageId, String senderName, int sender_id, String targetDate, String targetTime, long time, int type, String channelName, boolean isShowDate) {
        this.actionPerformed = actionPerformed;
        this.actionResponse = actionResponse;
        this.approvalStatus = approvalStatus;
        this.authorizerId = authorizerId;
        this.authorizerName = authorizerName;
        this.images = images;
        this.documents = documents;
        this.readBy = readBy;
        this.leaveRequest = leaveRequest;
        this.leaveResponse = leaveResponse;
        this.attendanceRequest = attendanceRequest;
        this.attendanceResponse = attendanceResponse;
        this.discountRequest = discountRequest;
        this.products = products;
        this.messageId = messageId;
        this.messageText = messageText;
        this.referenceMessageId = referenceMessageId;
        this.senderName = senderName;
        this.sender_id = sender_id;
        this.targetDate = targetDate;
        this.targetTime = targetTime;
        this.time = time;
        this.type = type;
        this.channelName = channelName;
        this.isShowDate = isShowDate;
    }

    public int getActionPerformed() {
        return actionPerformed;
    }

    public void setActionPerformed(int actionPerformed) {
        this.actionPerformed = actionPerformed;
    }

    /**
     * Null comes back as an empty string here and in the other string getters, so a caller cannot
     * tell a missing value from one stored as empty.
     */
    public String getActionResponse() {
        return actionResponse != null ? actionResponse : "";
    }

    public void setActionResponse(String actionResponse) {
        this.actionResponse = actionResponse;
    }

    public int getApprovalStatus() {
        return approvalStatus;
    }

    public void setApprovalStatus(int approvalStatus) {
        this.approvalStatus = approvalStatus;
    }

    public int getAuthorizerId() {
        return authorizerId;
    }

    public void setAuthorizerId(int authorizerId) {
        this.authorizerId = authorizerId;
    }

    public String getAuthorizerName() {
        return authorizerName != null ? authorizerName : "";
    }

    public void setAuthorizerName(String authorizerName) {
        this.authorizerName = authorizerName;
    }

    /**
     * When no map is set, a fresh empty map is returned but not stored, so entries put into it are
     * lost; call setImages first to keep additions. getDocuments, getReadBy and getProducts behave
     * the same way.
     */
    public HashMap<String, MessageImageModel> getImages() {
        return images != null ? images : new HashMap<>();
    }

    public void setImages(HashMap<String, MessageImageModel> images) {
        this.images = images;
    }

    public HashMap<String, MessageFileModel> getDocuments() {
        return documents != null ? documents : new HashMap<>();
    }

    public void setDocuments(HashMap<String, MessageFileModel> documents) {
        this.documents = documents;
    }

    public HashMap<String, ReadTimeModel> getReadBy() {
        return readBy != null ? readBy : new HashMap<>();
    }

    public void setReadBy(HashMap<String, ReadTimeModel> readBy) {
        this.readBy = readBy;
    }

    /**
     * Returns a new empty LeavePostModel when none is set; that object is not stored, so setting
     * fields on it leaves this message unchanged. The attendance and discount getters work the
     * same way.
     */
    public LeavePostModel getLeaveRequest() {
        return leaveRequest != null ? leaveRequest : new LeavePostModel();
    }

    public void setLeaveRequest(LeavePostModel leaveRequest) {
        this.leaveRequest = leaveRequest;
    }

    public int getLeaveResponse() {
        return leaveResponse;
    }

    public void setLeaveResponse(int leaveResponse) {
        this.leaveResponse = leaveResponse;
    }

    public AttendancePostModel getAttendanceRequest() {
        return attendanceRequest != null ? attendanceRequest : new AttendancePostModel();
    }

    public void setAttendanceRequest(AttendancePostModel attendanceRequest) {
        this.attendanceRequest = attendanceRequest;
    }

    public int getAttendanceResponse() {
        return attendanceResponse;
    }

    public void setAttendanceResponse(int attendanceResponse) {
        this.attendanceResponse = attendanceResponse;
    }

    public DiscountRequestModel getDiscountRequest() {
        return discountRequest != null ? discountRequest : new DiscountRequestModel();
    }

    public void setDiscountRequest(DiscountRequestModel discountRequest) {
        this.discountRequest = discountRequest;
    }

    public HashMap<String, PosProductModel> getProducts() {
        return products != null ? products : new HashMap<>();
    }

    public void setProducts(HashMap<String, PosProductModel> products) {
        this.products = products;
    }

    public String getMessageId() {
        return messageId != null ? messageId : "";
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getMessageText() {
        return messageText != null ? messageText : "";
    }

    public void setMessageText(String messageText) {
        this.messageText = messageText;
    }

    public String getReferenceMessageId() {
        return referenceMessageId != null ? referenceMessageId : "";
    }

    public void setReferenceMessageId(String referenceMessageId) {
        this.referenceMessageId = referenceMessageId;
    }

    public String getSenderName() {
        return senderName != null ? senderName : "";
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public int getSender_id() {
        return sender_id;
    }

    public void setSender_id(int sender_id) {
        this.sender_id = sender_id;
    }

    public String getTargetDate() {
        return targetDate != null ? targetDate : "";
    }

    public void setTargetDate(String targetDate) {
        this.targetDate = targetDate;
    }

    public String getTargetTime() {
        return targetTime != null ? targetTime : "";
    }

    public void setTargetTime(String targetTime) {
        this.targetTime = targetTime;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getLeaveGroupID() {
        return leaveGroupID;
    }

    public void setLeaveGroupID(String leaveGroupID) {
        this.leaveGroupID = leaveGroupID;
    }
}
