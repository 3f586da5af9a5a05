/*
 * Holds one event record, with the scalar fields filled by Gson from the annotated keys.
 * Participants and registration details carry no annotation and are set through their setters.
 * Getters never return null: strings become "", the participant list becomes a new empty list and
 * the details become a new EventRegistration. These fallbacks are built fresh on each call and are
 * not stored, so edits to them do not reach the event until they are passed to the matching
 * setter.
 */
package app.course;

import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

public class Event {

    @SerializedName("EventID")
    private int eventId;

    @SerializedName("EventName")
    private String eventName;

    @SerializedName("EventImage")
    private String eventImage;

    @SerializedName("EventDescription")
    private String eventDescription;

    /**
     * Kept as a plain int, so an absent key reads as 0.
     */
    @SerializedName("EventStatus")
    private int eventStatus;

    @SerializedName("EventJoiningLink")
    private String eventJoiningLink;

    /**
     * The getter is isInvited() and the setter is setInvited(), both working on this one field.
     */
    @SerializedName("IsInvited")
    private boolean isInvited;

    @SerializedName("DaysBeforeNotify")
    private int daysBeforeNotify;

    @SerializedName("DeletedDate")
    private  String deletedDate;

    private ArrayList<EventDateTime> participants;

    private EventRegistration details;

    public Event() {

    }

    public int getDaysBeforeNotify() {

        return daysBeforeNotify;
    }

    public String getDeletedDate() {

        if (deletedDate != null)

            return deletedDate;

        return "";
    }

    /**
     * Returns a new EventRegistration when none is set; call setDetails to keep one on the event.
     */
    public EventRegistration getDetails() {

        if (details != null)

            return details;

        return new EventRegistration();
    }

    /**
     * Returns the stored list itself when present, so changes to it show up in the event.
     */
    public ArrayList<EventDateTime> getParticipants() {

        if (participants != null)

            return participants;

        return new ArrayList<>();
    }

    public String getEventDescription() {

        if (eventDescription != null)

            return eventDescription;

        return "";
    }

    public int getEventId() {

        return eventId;
    }

    public String getEventImage() {

        if (eventImage != null)

            return eventImage;

        return "";
    }

    public String getEventJoiningLink() {

        if (eventJoiningLink != null)

            return eventJoiningLink;

        return "";
    }

    public String getEventName() {

        if (eventName != null)

            return eventName;

        return "";
    }

    public int getEventStatus() {

        return eventStatus;
    }

    public boolean isInvited() {

        return isInvited;
    }

    public void setDaysBeforeNotify(int daysBeforeNotify) {
        this.daysBeforeNotify = daysBeforeNotify;
    }

    public void setDeletedDate(String deletedDate) {
        this.deletedDate = deletedDate;
    }

    public void setDetails(EventRegistration details) {
        this.details = details;
    }

    public void setParticipants(ArrayList<EventDateTime> participants) {
        this.participants = participants;
    }

    public void setEventDescription(String eventDescription) {
        this.eventDescription = eventDescription;
    }

    public void setEventId(int eventId) {
        this.eventId = eventId;
    }

    public void setEventImage(String eventImage) {
        this.eventImage = eventImage;
    }

    public void setEventJoiningLink(String eventJoiningLink) {
        this.eventJoiningLink = eventJoiningLink;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setEventStatus(int eventStatus) {
        this.eventStatus = eventStatus;
    }

    /**
     * Writes the isInvited field, because the parameter name differs from the field name.
     */
    public void setInvited(boolean invited) {
        isInvited = invited;
    }
}
