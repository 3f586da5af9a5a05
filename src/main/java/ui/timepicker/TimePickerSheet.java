/*
 * A bottom sheet with FROM and TO tabs, each holding a TimePickerFragment. It checks that the
 * chosen span is at least one hour, then writes the two times back into one slot of a DateRange.
 * newInstance must set the static timeModel before onViewCreated reads it. onViewCreated picks the
 * slot from getType() and the fragments report changes to onTimeChanged, which shows the text and
 * marks it red on error. onClick moves from FROM to TO, or on the TO tab stores both texts and
 * passes the same DateRange object to the host activity.
 */
package ui.timepicker;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.tabs.TabLayout;
import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.helpers.mposhelper.adapters.TabFragmentAdapter;
import com.dormedor.corporate.helpers.mposhelper.utility.CustomViewPager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import model.DateRange;
import app.util.KeyboardUtils;

public class TimePickerSheet extends BottomSheetDialogFragment implements View.OnClickListener, TimePickerFragment.TimeChangeListener {

    private TabLayout tabLayout;
    private TextView startTimeText, endTimeText;
    private CustomViewPager pager;
    private ImageView selectButton;
    private ItemClickListener itemClickListener;
    /**
     * Static, so it is shared by every instance and holds whatever the latest newInstance call
     * passed in.
     */
    private static DateRange timeModel;
    private TimePickerFragment startFragment, endFragment;

    public static TimePickerSheet newInstance(DateRange time) {
        timeModel = time;
        return new TimePickerSheet();
    }

    /**
     * Parses both times as "hh:mm a" and subtracts, then removes whole days and truncates to whole
     * hours. "09:00 AM" to "10:30 AM" is 5,400,000 ms, which gives 1. "10:00 PM" to "01:00 AM" is
     * -75,600,000 ms: days is 0 and the result is -21. A 59-minute span gives 0, and a parse
     * failure returns 0.
     */
    private int durationHours(String time1, String time2) {

        int diffHours = 0;

        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("hh:mm a", Locale.getDefault());

            Date date1 = simpleDateFormat.parse(time1);
            Date date2 = simpleDateFormat.parse(time2);

            long difference = date2.getTime() - date1.getTime();

            int days = (int) (difference / 86400000);

            diffHours = (int) (((difference - (1000 * 60 * 60 * 24 * days)) / (1000 * 60 * 60)));

        } catch (Exception e) {
            e.printStackTrace();
        }
        return diffHours;
    }

    private void tintDrawables(TextView textView, int color) {
        for (Drawable drawable : textView.getCompoundDrawables()) {
            if (drawable != null)
                drawable.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(textView.getContext(), color), PorterDuff.Mode.SRC_IN));
        }
    }

    /**
     * The text color doubles as the error state: onClick tests for appRed, so both must use the
     * same resource. Red also stops paging so the user stays on the faulty tab. Nothing changes
     * while getContext() returns null.
     */
    private void setTimeColor(TextView textView, int color) {
        if (getContext() != null) {
            textView.setTextColor(getContext().getColor(color));
            tintDrawables(textView, color);
            if (color == R.color.appRed) {
                KeyboardUtils.hideKeyboard(getActivity(), textView);
                pager.setEnableSwipe(false);
            } else {
                pager.setEnableSwipe(true);
            }
        }
    }

    @Override
    public void onTimeChanged(String time) {
        // Upper-cases lowercase markers so the shown text uses the "AM"/"PM" form parsed
        // elsewhere.
        String dateTime = time.replace("am", "AM").replace("pm", "PM");

        if (tabLayout.getSelectedTabPosition() == 0) {

            startTimeText.setText(dateTime);
            // For type 0 there is no earlier slot, so hours stays 1 and the start time is never
            // marked red.
            int hours = 1;

            // The start must be at least an hour after the end of the previous slot: type 1 checks
            // against the first end and type 2 against the second end.
            if (timeModel.getType() == 1) {
                hours = durationHours(timeModel.getFirstEnd(), dateTime);
            } else if (timeModel.getType() == 2) {
                hours = durationHours(timeModel.getSecondEnd(), dateTime);
            }

            if (hours < 1) {
                setTimeColor(startTimeText, R.color.appRed);
            } else {
                setTimeColor(startTimeText, R.color.colorPrimaryDark);
            }

        } else if (tabLayout.getSelectedTabPosition() == 1) {

            endTimeText.setText(dateTime);

            if (getContext() != null) {
                // The end time is checked against the start text shown on the FROM tab, so the
                // span must be at least one hour.
                String startTime = startTimeText.getText().toString().trim();
                String endTime = dateTime;

                int hours = durationHours(startTime, endTime);
                if (hours < 1) {
                    setTimeColor(endTimeText, R.color.appRed);
                } else {
                    setTimeColor(endTimeText, R.color.colorPrimaryDark);
                }
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement ItemClickListener, otherwise attaching throws.
        if (context instanceof ItemClickListener) {
            this.itemClickListener = (ItemClickListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement ItemClickListener");
        }
    }


    public interface ItemClickListener {
        void onTimeSelected(DateRange model);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.time_picker_layout, container, false);
        pager = (CustomViewPager) view.findViewById(R.id.masterViewPager);
        tabLayout = (TabLayout) view.findViewById(R.id.tabLayout);
        selectButton = (ImageView) view.findViewById(R.id.selectTimingsButton);
        startTimeText = (TextView) view.findViewById(R.id.startTimeText);
        endTimeText = (TextView) view.findViewById(R.id.endTimeText);
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        itemClickListener = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Type 2 edits the third slot, type 1 the second, and any other type the first. onClick
        // writes back to the same slot.
        if (timeModel.getType() == 2) {
            startTimeText.setText(timeModel.getThirdStart());
            endTimeText.setText(timeModel.getThirdEnd());
        } else if (timeModel.getType() == 1) {
            startTimeText.setText(timeModel.getSecondStart());
            endTimeText.setText(timeModel.getSecondEnd());
        } else {
            startTimeText.setText(timeModel.getFirstStart());
            endTimeText.setText(timeModel.getFirstEnd());
        }

        // Each tab's picker starts from the text just shown, trimmed, in "hh:mm a" form.
        startFragment = TimePickerFragment.newInstance(startTimeText.getText().toString().trim());
        endFragment = TimePickerFragment.newInstance(endTimeText.getText().toString().trim());

        final TabFragmentAdapter adapter = new TabFragmentAdapter(getChildFragmentManager());
        adapter.addFragment("FROM", startFragment);
        adapter.addFragment("TO", endFragment);
        pager.setAdapter(adapter);
        tabLayout.setupWithViewPager(pager);

        startFragment.setListener(this);
        endFragment.setListener(this);

        selectButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.selectTimingsButton) {
            if (tabLayout.getSelectedTabPosition() == 0) {

                // Red is the error color set by setTimeColor. While it is shown, the sheet stays
                // on this tab and only a toast appears.
                if (startTimeText.getTextColors() == ColorStateList.valueOf(getResources().getColor(R.color.appRed))) {
                    KeyboardUtils.showToast(getContext(), "Opening time error !!", Toast.LENGTH_SHORT);
                } else {
                    // With no error on the FROM tab, the button only advances to the TO tab.
                    tabLayout.selectTab(tabLayout.getTabAt(1));
                }

            } else {

                if (endTimeText.getTextColors() == ColorStateList.valueOf(getResources().getColor(R.color.appRed))) {
                    KeyboardUtils.showToast(getContext(), "Closing time error !!", Toast.LENGTH_SHORT);
                } else {

                    if (timeModel.getType() == 2) {
                        timeModel.setThirdStart(startTimeText.getText().toString());
                        timeModel.setThirdEnd(endTimeText.getText().toString());
                    } else if (timeModel.getType() == 1) {
                        timeModel.setSecondStart(startTimeText.getText().toString());
                        timeModel.setSecondEnd(endTimeText.getText().toString());
                    } else {
                        timeModel.setFirstStart(startTimeText.getText().toString());
                        timeModel.setFirstEnd(endTimeText.getText().toString());
                    }
                    // Passes the same DateRange object that newInstance received, now changed in
                    // place, then closes the sheet.
                    itemClickListener.onTimeSelected(timeModel);
                    dismiss();
                }
            }
        }
    }
}
