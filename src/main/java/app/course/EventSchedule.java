package app.course;

import ba.c_2;
import java.util.ArrayList;

/**
 * Both getters never return null; a missing list gives a new empty list that is not stored.
 */
public class EventSchedule {

    @c_2("Events")
    private ArrayList<Event>            events;

    @c_2("EventsDateTime")
    private ArrayList<EventDateTime> eventsDateTime;

    public ArrayList<EventDateTime> getEventsDateTime() {
        return eventsDateTime != null ? eventsDateTime : new ArrayList<>();
    }

    public ArrayList<Event> getEvents() {
        return events != null ? events : new ArrayList<>();
    }
}
