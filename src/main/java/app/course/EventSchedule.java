/*
 * Bundles events under Events and their date slots under EventsDateTime as two separate lists.
 * Nothing here matches slots to events, although each slot carries an EventID.
 */
package app.course;

import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

public class EventSchedule {

    @SerializedName("Events")
    private ArrayList<Event>            events;

    @SerializedName("EventsDateTime")
    private ArrayList<EventDateTime> eventsDateTime;

    public ArrayList<EventDateTime> getEventsDateTime() {
        return eventsDateTime != null ? eventsDateTime : new ArrayList<>();
    }

    public ArrayList<Event> getEvents() {
        return events != null ? events : new ArrayList<>();
    }
}
