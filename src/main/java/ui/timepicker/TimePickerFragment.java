/*
 * Shows a TimePicker preset from an "hh:mm a" string such as "02:05 PM" and reports each change
 * back as "hh:mm a" text. newInstance stores the start time in a plain field that onCreateView
 * parses to preset the picker. setListener must be called before the user turns the picker,
 * because onTimeSet calls the listener without checking it.
 */
package ui.timepicker;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TimePicker;

import androidx.fragment.app.Fragment;

import com.dormedor.corporate.generic.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimePickerFragment extends Fragment {

    private TimePicker timePicker;
    private String time;
    private TimeChangeListener listener;

    static TimePickerFragment newInstance(String time) {
        TimePickerFragment f = new TimePickerFragment();
        // Kept in a field, not in the arguments bundle, so it is only set when the fragment is
        // built through newInstance.
        f.time = time;
        return f;
    }

    /**
     * hourOfDay is 0 to 23. It is padded, parsed with "HH", then formatted with an AM/PM marker: 14
     * and 5 become "14:05", then "02:05 PM" (and 12 stays noon, "12:00 PM").
     */
    private void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        String hour = String.valueOf(hourOfDay);
        String minutes = String.valueOf(minute);

        // Pads single digits, so 5 becomes "05" and the parsed text is always two digits, colon,
        // two digits.
        if (String.valueOf(hourOfDay).length() == 1) {
            hour = "0" + hourOfDay;
        }
        if (String.valueOf(minute).length() == 1) {
            minutes = "0" + minutes;
        }

        Date date = null;
        try {
            date = new SimpleDateFormat("HH:mm", Locale.getDefault()).parse(hour + ":" + minutes);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The pattern uses 12-hour "hh" with the marker "a", so hour 0 becomes "12:xx AM" and hour
        // 13 becomes "01:xx PM".
        String dateFormatted = new SimpleDateFormat("hh:mm a").format(date.getTime());
        listener.onTimeChanged(dateFormatted);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.layout_time_picker, container, false);
        timePicker = rootView.findViewById(R.id.timePicker);

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("hh:mm a", Locale.getDefault());

        try {
            // Reads the same "hh:mm a" form that onTimeSet produces. "02:05 PM" gives HOUR_OF_DAY
            // 14 and minute 5. If the text does not match, the stack trace is printed and the
            // picker keeps its default time.
            Date date = simpleDateFormat.parse(time);
            Calendar calendar = Calendar.getInstance();
            if (date != null) {
                calendar.setTime(date);
                timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
                timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Registered after the preset, so setting the hour and minute above does not trigger
        // onTimeSet or the listener.
        timePicker.setOnTimeChangedListener(this::onTimeSet);
        return rootView;
    }

    void setListener(TimeChangeListener listener) {
        this.listener = listener;
    }

    public interface TimeChangeListener {
        void onTimeChanged(String time);
    }
}
