/*
 * Hosts the transfer screen: a header with title, date selector and edit icon, above a tabbed
 * ViewPager of transfer status pages. It talks to the rest of the screen only through two view
 * models scoped to the activity, writing the selected date and current tab into one and queueing
 * selection results and drawer requests on the other. onViewCreated runs its setup steps in a
 * fixed order, since setupViews already writes the date into a view model and setupViewPager needs
 * the listeners and observer in place. Each time the observed success flag arrives with data, the
 * pager adapter is rebuilt so the pages reload.
 */
package com.dormedor.corporate.view.fragment.wms.transfer;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import binding.FragmentTransferBinding;
import app.chat.ChatViewModel;
import app.chat.LeavePeriodViewModel;
import app.sync.ProgressFragment;

import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.helpers.wms.adapter.transfer.TransferStatusPagerAdapter;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import common.Resource;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class TransferFragment extends ProgressFragment {
    private FragmentTransferBinding binding;
    private ChatViewModel transferViewModel;
    private LeavePeriodViewModel attendanceViewModel;
    private Calendar selectedDate, todayDate;
    /**
     * Formats a date as two-digit day, two-digit month and four-digit year joined by dashes, for
     * example 07-03 then the year.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.UK);

    public static TransferFragment newInstance() {
        return new TransferFragment();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentTransferBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }


    /**
     * onViewCreated
     *
     * @param view               the view
     * @param savedInstanceState the saved bundle instance
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setupViews and setupViewPager both use the view models created here, so this call has to
        // come first.
        initViewModels();
        setupViews();
        setListeners();
        observeData();
        setupViewPager();
    }


    private void initViewModels() {
        if (getActivity() != null) {
            // Asking the provider with the activity returns the same instances to every fragment
            // of that activity, which is how the date and tab index reach the pager pages.
            transferViewModel = new ViewModelProvider(getActivity()).get(ChatViewModel.class);
            attendanceViewModel = new ViewModelProvider(getActivity()).get(LeavePeriodViewModel.class);
        }
    }

    private void setupViews() {
        binding.header.titleText.setText(getString(R.string.wms_transfer_title));
        selectedDate = Calendar.getInstance();
        todayDate = Calendar.getInstance();
        // Hour, minute and second are zeroed but milliseconds are not, so the later copy into
        // todayDate is what makes the two values exactly equal.
        selectedDate.set(Calendar.HOUR_OF_DAY, 0);
        selectedDate.set(Calendar.MINUTE, 0);
        selectedDate.set(Calendar.SECOND, 0);

        attendanceViewModel.setPeriodADate(selectedDate);

        // Copying the millis rather than taking a second fresh instance makes todayDate identical
        // to the start-of-day selectedDate, which the equality check in updateDateText depends on.
        todayDate.setTimeInMillis(selectedDate.getTimeInMillis());

        binding.header.dateText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        binding.header.dateText.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorPrimary));
        binding.header.dateText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_hrm_calendar, 0);
        binding.header.dateText.setCompoundDrawablePadding(20);
        binding.header.dateText.setCompoundDrawableTintList(ContextCompat.getColorStateList(requireContext(), R.color.colorPrimary));
        binding.header.dateText.setVisibility(View.VISIBLE);

        binding.header.editIcon.setImageResource(R.drawable.ic_edit);
        binding.header.editIcon.setVisibility(View.VISIBLE);


        updateDateText();

    }

    private void setupViewPager() {

        // Pages are managed by the child fragment manager so they belong to this fragment, and an
        // offscreen limit of 3 keeps up to three pages on each side of the current one alive.
        TransferStatusPagerAdapter adapter = new TransferStatusPagerAdapter(requireContext(), getChildFragmentManager());

        binding.viewPager.setAdapter(adapter);
        binding.tabLayout.setupWithViewPager(binding.viewPager);
        binding.viewPager.setOffscreenPageLimit(3);

        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The selected tab index is stored through setPeriodAYear, so for example picking
                // the second tab stores 1.
                attendanceViewModel.setPeriodAYear(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }


    private void observeData() {

        // Observing with the view lifecycle owner stops delivery once this view is destroyed and
        // restarts it for a new view.
        attendanceViewModel.getActionSuccess()
                .observe(getViewLifecycleOwner(), this::onStatusChanged);
    }


    private void setListeners() {
        binding.header.submitButton.setOnClickListener(this::onSubmitClick);
        binding.header.dateText.setOnClickListener(this::onDateClick);
        binding.header.editIcon.setOnClickListener(this::showSelectionSheet);

    }

    private void showSelectionSheet(View view) {
        // The selection sheet returns a type string and a list position, which are handed straight
        // to onSelectionResult.
        CreateTransferSelectionBottomSheet.newInstance((type, position) ->
                onSelectionResult(type, position)
        ).show(getChildFragmentManager(), "createTransferSelectionBottomSheet");
    }

    private void onDateClick(View view) {
        showDatePicker();
    }

    private void onStatusChanged(Resource<Boolean> data) {

        // Only a result carrying data rebuilds the pager, and isAdded keeps a late result from
        // touching a fragment that is no longer attached.
        if (data.getData() != null) {
            if (isAdded()) {
                setupViewPager();
            }
        }
    }


    /**
     * onDateSet
     *
     * @param view        the view
     * @param year        the year
     * @param monthOfYear the month of year
     * @param dayOfMonth  the day of month
     */
    private void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // Only the date fields change, so the zeroed time from setupViews stays; choosing today
        // again gives the same millis as todayDate and shows the today label.
        selectedDate.set(year, monthOfYear, dayOfMonth);
        updateDateText();

        attendanceViewModel.setPeriodADate(selectedDate);
    }

    private void onSubmitClick(View view) {
        transferViewModel.requestDrawerOpen();
    }


    private void onSelectionResult(String value, int position) {

        // Only results of type select are acted on: position 0 queues twl and position 1 queues
        // tbl, each with transfer_from, and any other position shows a toast.
        if ("select".equals(value)) {
            switch (position) {
                case 0: {
                    transferViewModel.setOutboxQueue(new Object[]{"twl", "transfer_from"});
                }
                break;
                case 1: {
                    transferViewModel.setOutboxQueue(new Object[]{"tbl", "transfer_from"});
                }
                break;
                default: {
                    showToast("Incorrect Selection");
                }

            }
        }
    }

    private void updateDateText() {
        // The comparison is on exact millis, which works because both calendars share the same
        // start-of-day time.
        if (todayDate.getTimeInMillis() == selectedDate.getTimeInMillis()) {
            binding.header.dateText.setText(R.string.attendance_today);
        } else {
            binding.header.dateText.setText(dateFormat.format(selectedDate.getTime()));
        }
    }

    private void showDatePicker() {

        DatePickerDialog picker = DatePickerDialog.newInstance(this::onDateSet, selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH));
        // Capping the picker at todayDate keeps future dates from being chosen.
        picker.setMaxDate(todayDate);
        picker.setTitle("Select Date");
        picker.show(getChildFragmentManager(), "AttendanceDatePicker");
    }

}
