/*
 * Records one user's registration for a single event date slot. It links the user, the event and
 * the EventDateTimeID, and keeps registration and attendance as ints from IsRegistered and
 * IsAttended.
 */
package app.course;

import com.google.gson.annotations.SerializedName;

public class EventRegistration {

    @SerializedName("ID")
    private int   id;

    @SerializedName("EventID")
    private int eventId;

    @SerializedName("UserID")
    private int userId;

    @SerializedName("EventDateTimeID")
    private int eventDateTimeId;

    /**
     * Kept as an int, not a boolean, so any value the JSON holds, such as 0, 1 or 2, passes
     * through unchanged; an absent key reads 0.
     */
    @SerializedName("IsRegistered")
    private int isRegistered;

    @SerializedName("IsAttended")
    private int isAttended;

    @SerializedName("DeletedDate")
    private String deletedDate;

    public String getDeletedDate() {
        return deletedDate != null ? deletedDate : "";
    }

    public int getEventDateTimeId() {
        return eventDateTimeId;
    }

    public int getEventId() {
        return eventId;
    }

    public int getId() {
        return id;
    }

    /**
     * getAttended and setAttended work on the isAttended field; the method names drop the is
     * prefix, while the JSON key keeps it.
     */
    public int getAttended() {
        return isAttended;
    }

    public int getRegistered() {
        return isRegistered;
    }

    public int getUserId() {
        return userId;
    }

    public void setDeletedDate(String deletedDate) {
        this.deletedDate = deletedDate;
    }

    public void setEventDateTimeId(int eventDateTimeId) {
        this.eventDateTimeId = eventDateTimeId;
    }

    public void setEventId(int eventId) {
        this.eventId = eventId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setAttended(int attended) {
        isAttended = attended;
    }

    public void setRegistered(int registered) {
        isRegistered = registered;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
