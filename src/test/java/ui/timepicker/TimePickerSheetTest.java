/*
 * Tests TimePickerSheet through a host activity that receives its answer as the listener. open
 * shows the sheet and waits until both tab pages exist, turn sets the picker of whichever tab is
 * selected, and each select tap either accepts the time and goes on or is refused with a toast.
 * The first test runs all three slot types and checks that only the chosen slot changes; the
 * second checks both refusals.
 */
package ui.timepicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.os.Bundle;
import android.widget.TimePicker;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.dormedor.corporate.generic.R;
import com.google.android.material.tabs.TabLayout;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.StubBackend;
import model.DateRange;

/**
 * The opening and closing time sheet, in a host that takes its answer as the sheet requires.
 */
@RunWith(RobolectricTestRunner.class)
public class TimePickerSheetTest {

    /**
     * Public and static so Robolectric can build it; the theme is set before super.onCreate, as
     * AppCompat views need an AppCompat theme.
     */
    public static class Host extends AppCompatActivity implements TimePickerSheet.ItemClickListener {
        /**
         * Stays null until the sheet calls back; the tests wait on it and reset it.
         */
        DateRange selected;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
        }

        @Override
        public void onTimeSelected(DateRange model) {
            selected = model;
        }
    }

    /**
     * All three slots are filled, so a test can check that the slots it did not pick keep these
     * values; type chooses the slot the sheet edits.
     */
    private static DateRange slots(int type) {
        DateRange range = new DateRange();
        range.setType(type);
        range.setFirstStart("08:00 AM");
        range.setFirstEnd("11:00 AM");
        range.setSecondStart("01:00 PM");
        range.setSecondEnd("04:00 PM");
        range.setThirdStart("06:00 PM");
        range.setThirdEnd("10:00 PM");
        return range;
    }

    /** Turns the picker of the open tab to that time, as the user would. */
    private static void turn(TimePickerSheet sheet, int hour, int minute) {
        // Assumes the child fragments are listed in tab order: page 0 for the opening, page 1 for
        // the closing.
        int tab = ((TabLayout) sheet.requireView().findViewById(R.id.tabLayout)).getSelectedTabPosition();
        Fragment page = sheet.getChildFragmentManager().getFragments().get(tab);
        TimePicker picker = page.requireView().findViewById(R.id.timePicker);
        // Hours run 0 to 23 here; the expected results show them coming back in the "hh:mm AM"
        // form.
        picker.setHour(hour);
        picker.setMinute(minute);
    }

    private static TimePickerSheet open(Host host, DateRange range) throws InterruptedException {
        TimePickerSheet sheet = TimePickerSheet.newInstance(range);
        sheet.show(host.getSupportFragmentManager(), "time");
        // The sheet's view alone is not enough: the second page's view must exist too before turn
        // can reach its picker.
        StubBackend.runUntil(() -> sheet.getView() != null && sheet.getChildFragmentManager().getFragments().size() == 2
                && sheet.getChildFragmentManager().getFragments().get(1).getView() != null, "the two pickers");
        return sheet;
    }

    @Test
    public void eachOfTheThreeSlotsGetsTheTimesPicked() throws Exception {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        // Each row holds the opening hour and minute, then the closing hour and minute; 15:00
        // becomes "03:00 PM" and 23:00 becomes "11:00 PM" in picked.
        int[][] turns = {{9, 0, 10, 30}, {12, 0, 15, 0}, {17, 15, 23, 0}};
        String[][] picked = {{"09:00 AM", "10:30 AM"}, {"12:00 PM", "03:00 PM"}, {"05:15 PM", "11:00 PM"}};
        for (int type = 0; type < 3; type++) {
            DateRange range = slots(type);
            TimePickerSheet sheet = open(host, range);
            turn(sheet, turns[type][0], turns[type][1]);
            // The first tap accepts the opening and moves to the closing tab, which the next turn
            // then reads.
            sheet.requireView().findViewById(R.id.selectTimingsButton).performClick();
            turn(sheet, turns[type][2], turns[type][3]);
            sheet.requireView().findViewById(R.id.selectTimingsButton).performClick();
            // The callback may come later, so the test waits for it.
            StubBackend.runUntil(() -> host.selected != null, "slot " + type);

            // The sheet hands back the very range it was given, edited in place.
            assertSame(range, host.selected);
            for (int other = 0; other < 3; other++) {
                // Slots other than the chosen one must still hold the values slots(type) puts
                // there.
                String[] expected = other == type ? picked[type] : slot(slots(type), other);
                assertEquals(Arrays.asList(expected), Arrays.asList(slot(range, other)));
            }
            // Reset so the next round's wait needs a new callback.
            host.selected = null;
        }
    }

    /**
     * Types 0 and 1 give the first and second slot; any other value gives the third.
     */
    private static String[] slot(DateRange range, int type) {
        return type == 0 ? new String[]{range.getFirstStart(), range.getFirstEnd()}
                : type == 1 ? new String[]{range.getSecondStart(), range.getSecondEnd()}
                : new String[]{range.getThirdStart(), range.getThirdEnd()};
    }

    @Test
    public void aClosingTimeUnderAnHourAfterTheOpeningOrAnOpeningUnderAnHourAfterTheSlotBeforeIsRefused() throws Exception {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        TimePickerSheet sheet = open(host, slots(0));
        turn(sheet, 9, 0);
        sheet.requireView().findViewById(R.id.selectTimingsButton).performClick();
        // 9:45 is 45 minutes after the 9:00 opening, under an hour, so the closing is refused.
        turn(sheet, 9, 45);
        sheet.requireView().findViewById(R.id.selectTimingsButton).performClick();
        StubBackend.runUntil(() -> ShadowToast.getTextOfLatestToast() != null, "the refusal");
        assertEquals("Closing time error !!", ShadowToast.getTextOfLatestToast());
        assertNull(host.selected);

        // The first toast's text is still the latest one, so the next wait looks for the opening
        // refusal's text exactly.
        sheet.dismiss();
        TimePickerSheet second = open(host, slots(1));
        // In slot 1 the slot before ends at 11:00 AM; 11:30 is only 30 minutes later and is
        // refused.
        turn(second, 11, 30);
        second.requireView().findViewById(R.id.selectTimingsButton).performClick();
        StubBackend.runUntil(() -> "Opening time error !!".equals(ShadowToast.getTextOfLatestToast()), "the opening refusal");
        // The refused opening keeps the sheet on tab 0.
        assertEquals(0, ((TabLayout) second.requireView().findViewById(R.id.tabLayout)).getSelectedTabPosition());
        assertNull(host.selected);
    }
}
