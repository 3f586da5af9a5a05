/*
 * A bottom-sheet dialog that lets the user pick either a single date or a start and end date, then
 * hands the filled-in DateRange back to the hosting activity. The request lives in a static field
 * set by newInstance, so every instance shares it. onViewCreated builds one or two
 * DatePickerFragment tabs with this dialog as their listener; each picked date goes into the start
 * or end text view, and the confirm button copies those texts into the request before calling
 * onTimingsSelected and dismissing.
 */
package app.picker;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.tabs.TabLayout;
import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.helpers.mposhelper.adapters.TabFragmentAdapter;

import model.DateRange;

public class TimingsDialog extends BottomSheetDialogFragment implements View.OnClickListener, DatePickerFragment.DateSelectedListener {

    /**
     * Selection mode 1 means a start-to-end range; any other value means a single date.
     */
    private static DateRange selectionRequest;

    private TimingsListener listener;
    private ViewPager viewPager;
    private TabLayout tabLayout;

    private ImageView selectTimingsButton;
    private TextView startTimeText, endTimeText, fileHeadingText;

    private DatePickerFragment startPicker, endPicker;

    /**
     * Forces the sheet fully open when it is shown, using the Material design_bottom_sheet
     * container found inside the dialog.
     */
    private static void expandBottomSheet(DialogInterface dialog) {
        FrameLayout bottomSheet = ((BottomSheetDialog) dialog).findViewById(R.id.design_bottom_sheet);
        if (null != bottomSheet) {
            BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    public TimingsDialog() {}

    /**
     * The request is kept in a static field rather than in the arguments; if the process is
     * recreated it is null, and onViewCreated then dismisses the dialog.
     */
    public static TimingsDialog newInstance(DateRange selection) {
        selectionRequest = selection;
        return new TimingsDialog();
    }

    public interface TimingsListener {
        void onTimingsSelected(DateRange timingSelection);
    }

    @Override
    public void onDateSelected(String date) {
        // In range mode the date goes to the text for the visible tab, tab 0 for start and tab 1
        // for end; in single mode it always goes to the start text.
        if(selectionRequest.getSelectionMode() == 1) {
            if(tabLayout.getSelectedTabPosition() == 0) {
                startTimeText.setText(date);
            } else if(tabLayout.getSelectedTabPosition() == 1) {
                endTimeText.setText(date);
            }
        } else {
            startTimeText.setText(date);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The hosting activity must implement TimingsListener, otherwise attaching throws a
        // RuntimeException.
        if(context instanceof TimingsListener) {
            listener = (TimingsListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement ItemClickListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.date_picker_layout, container,
                false);

        // The show listener is set before the dialog appears, so the sheet is expanded on its
        // first display.
        getDialog().setOnShowListener(dialog -> expandBottomSheet(dialog));

        viewPager = view.findViewById(R.id.masterViewPager);
        tabLayout = view.findViewById(R.id.tabLayout);

        selectTimingsButton = view.findViewById(R.id.selectTimingsButton);

        startTimeText = view.findViewById(R.id.startTimeText);
        endTimeText = view.findViewById(R.id.endTimeText);
        fileHeadingText = view.findViewById(R.id.selectFileHeading);

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (selectionRequest == null) {
            dismiss();
            return;
        }

        // An empty title keeps the layout's default heading. The title is also passed to each
        // picker as its mode, which decides whether the picker caps the date at today or starts it
        // at the displayed date.
        if(!selectionRequest.getTitle().equals("")) {
            fileHeadingText.setText(selectionRequest.getTitle());
        }

        startTimeText.setText(selectionRequest.getStartDate());
        endTimeText.setText(selectionRequest.getEndDate());

        // Both pickers are created even in single mode; endPicker is then never added as a page
        // but still gets this dialog as its listener.
        startPicker = DatePickerFragment.newInstance(startTimeText.getText().toString().trim(), selectionRequest.getTitle());
        endPicker = DatePickerFragment.newInstance(endTimeText.getText().toString().trim(), selectionRequest.getTitle());

        TabFragmentAdapter adapter = new TabFragmentAdapter(getChildFragmentManager());
        adapter.addFragment("FROM", startPicker);

        // mode 1 selects a range with separate start and end dates
        if(selectionRequest.getSelectionMode() == 1) {
            adapter.addFragment("TO", endPicker);
            tabLayout.setVisibility(View.VISIBLE);
            endTimeText.setVisibility(View.VISIBLE);
        } else {
            tabLayout.setVisibility(View.GONE);
            endTimeText.setVisibility(View.GONE);
        }

        // The tabs follow the adapter's pages, so in single mode there is one page and the tab bar
        // is hidden.
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);

        startPicker.setListener(this);
        endPicker.setListener(this);
        selectTimingsButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // In range mode, a press while the start tab is selected only moves to the end tab; a
        // press with any other tab selected saves both texts. In single mode the start text is
        // saved as both the start and end date.
        if(v.getId() == R.id.selectTimingsButton) {
            if(selectionRequest.getSelectionMode() == 1) {
                if(tabLayout.getSelectedTabPosition() == 0) {
                    tabLayout.selectTab(tabLayout.getTabAt(1));
                } else {
                    selectionRequest.setStartDate(startTimeText.getText().toString());
                    selectionRequest.setEndDate(endTimeText.getText().toString());
                    listener.onTimingsSelected(selectionRequest);
                    dismiss();
                }
            } else {
                selectionRequest.setStartDate(startTimeText.getText().toString());
                selectionRequest.setEndDate(startTimeText.getText().toString());
                listener.onTimingsSelected(selectionRequest);
                dismiss();
            }
        }
    }

}
