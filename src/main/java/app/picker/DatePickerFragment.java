/*
 * A fragment holding one DatePicker that reports each date change to its listener as a dd/MM/yyyy
 * string. newInstance stores the start date and mode in the arguments, so onCreateView can read
 * them back after the fragment is recreated. In the "Select Transaction Dates" mode the picker
 * cannot go past the current time; in any other mode it cannot go before the parsed start date.
 */
package app.picker;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import androidx.fragment.app.Fragment;

import com.dormedor.corporate.generic.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DatePickerFragment extends Fragment {

    private String startDate;
    private String mode;
    private DatePicker datePicker;
    private DateSelectedListener listener;

    static DatePickerFragment newInstance(String startDate, String mode) {
        DatePickerFragment f = new DatePickerFragment();
        f.startDate = startDate;
        f.mode = mode;
        Bundle args = new Bundle();
        args.putString("startDate", startDate);
        args.putString("mode", mode);
        f.setArguments(args);
        return f;
    }

    public interface DateSelectedListener {
        void onDateSelected(String date);
    }

    /**
     * DatePicker months are zero-based, hence month + 1; day and month are padded to two digits,
     * so day 5 of month 0 in year Y becomes 05/01/Y. listener must be set before the user changes
     * the date, because it is called without a null check.
     */
    private void onDateChanged(DatePicker view, int year, int month, int day) {
        String day1, month1;

        if(String.valueOf(day).length() == 1) {
            day1 = "0"+day;
        } else {
            day1 = String.valueOf(day);
        }

        if(String.valueOf(month + 1).length() == 1) {
            month1 = "0"+(month+1);
        } else {
            month1 = String.valueOf(month + 1);
        }

        listener.onDateSelected(day1+"/"+month1+"/"+year);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_date_picker, container, false);
        datePicker = view.findViewById(R.id.datePicker);
        if (getArguments() != null) {
            startDate = getArguments().getString("startDate");
            mode = getArguments().getString("mode");
        }

        try {
            // mode must be non-null here, and the comparison is exact and case-sensitive.
            if (mode.equals("Select Transaction Dates")) {
                datePicker.setMaxDate(Calendar.getInstance().getTimeInMillis());
            } else {
                // startDate is parsed as dd/MM/yyyy with the UK locale; a ParseException is only
                // logged, leaving the picker without a minimum date.
                Date minDate = new SimpleDateFormat("dd/MM/yyyy", Locale.UK).parse(startDate);
                long timeInMilliseconds = minDate.getTime();
                datePicker.setMinDate(timeInMilliseconds);
            }
        }
        catch (ParseException e) {
            e.printStackTrace();
        }

        // The picker always opens at today's date, even when a minimum date is set, and nothing is
        // reported until the user changes the date.
        Calendar calendar = Calendar.getInstance();
        datePicker.init(
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH),
                this::onDateChanged
        );

        return view;
    }

    void setListener(DateSelectedListener listener) {
        this.listener = listener;
    }

}
