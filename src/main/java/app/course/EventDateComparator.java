/*
 * Orders events by a start time in milliseconds taken from each event's date entries, earliest
 * first.
 */
package app.course;

import java.util.Comparator;

public class EventDateComparator implements Comparator<Event> {

    private final boolean ascending;

    public EventDateComparator(boolean ascending) {
        this.ascending = ascending;
    }

    @Override
    public int compare(Event event1, Event event2) {
        // Reads entry 0 of both events before anything else, so each event needs at least one
        // entry; that value stands when ascending is false or no entry is active.
        long date1 = event1.getParticipants().get(0).getStartMillis();
        long date2 = event2.getParticipants().get(0).getStartMillis();
        if (ascending) {
            // Prefer the start time of the first active date entry, if any
            for (EventDateTime participant : event1.getParticipants()) {
                if (participant.isActive()) {
                    date1 = participant.getStartMillis();
                    break;
                }
            }
            for (EventDateTime participant : event2.getParticipants()) {
                if (participant.isActive()) {
                    date2 = participant.getStartMillis();
                    break;
                }
            }
        }
        // Long.compare avoids the overflow that subtracting two longs could cause; for example,
        // 1000 against 2000 gives a negative result.
        return Long.compare(date1, date2);
    }
}
