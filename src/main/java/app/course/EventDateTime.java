/*
 * Holds one scheduled date slot of an event, which Gson reads from ids plus separate start and end
 * date and time strings. Alongside the strings it keeps start and end times in milliseconds and
 * active and flagged marks, all of which callers set. EventDateComparator reads the start millis
 * and the active mark to order events.
 */
package app.course;

import com.google.gson.annotations.SerializedName;

public class EventDateTime {

    @SerializedName("EventDateTimeID")
    private int   eventDateTimeId;

    @SerializedName("EventID")
    private int eventId;

    /**
     * Date and time arrive as separate strings and are neither combined nor parsed here;
     * startMillis is set on its own and is never checked against them.
     */
    @SerializedName("EventStartDate")
    private String startDate;

    @SerializedName("EventStartTime")
    private String startTime;

    @SerializedName("EventEndDate")
    private String endDate;

    @SerializedName("EventEndTime")
    private String endTime;

    @SerializedName("DeletedDate")
    private String deletedDate;

    /**
     * These four carry no SerializedName key and change only through their setters; nothing here derives the
     * millis from the date and time strings, so they stay 0 until set.
     */
    private long startMillis;
    private long endMillis;
    private boolean flagged;
    private boolean active;

    /**
     * DeletedDate is only returned as text; no method here treats a non-empty value as deleted.
     */
    public String getDeletedDate() {
        return deletedDate != null ? deletedDate : "";
    }

    public int getEventDateTimeId() {
        return eventDateTimeId;
    }

    public String getEndDate() {
        return endDate != null ? endDate : "";
    }

    public long getEndMillis() {
        return endMillis;
    }

    public String getEndTime() {
        return endTime != null ? endTime : "";
    }

    public int getEventId() {
        return eventId;
    }

    public String getStartDate() {
        return startDate != null ? startDate : "";
    }

    public long getStartMillis() {
        return startMillis;
    }

    public String getStartTime() {
        return startTime != null ? startTime : "";
    }

    /**
     * When sorting ascending, EventDateComparator takes the first entry with this set to true as
     * the event's start time.
     */
    public boolean isActive() {
        return active;
    }

    public boolean isFlagged() {
        return flagged;
    }

    public void setDeletedDate(String deletedDate) {
        this.deletedDate = deletedDate;
    }

    public void setEventDateTimeId(int eventDateTimeId) {
        this.eventDateTimeId = eventDateTimeId;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    /**
     * Nothing checks that end follows start; for example, a start of 5000 and an end of 1000 are
     * both stored as given.
     */
    public void setEndMillis(long endMillis) {
        this.endMillis = endMillis;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setEventId(int eventId) {
        this.eventId = eventId;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setStartMillis(long startMillis) {
        this.startMillis = startMillis;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setFlagged(boolean flagged) {
        this.flagged = flagged;
    }
}
